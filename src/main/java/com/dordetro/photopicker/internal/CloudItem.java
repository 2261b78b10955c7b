/*
 * Serializable record of one media item from a cloud source: id, unique key, name, URLs,
 * timestamp, size and video flag, plus mutable selected and enabled flags. Equality depends only
 * on the unique key.
 */
package com.dordetro.photopicker.internal;

import java.io.Serializable;

public class CloudItem implements Serializable {
    protected String id;
    protected String uniqueKey;
    protected String name;
    protected String thumbnailUrl;
    protected String url;
    protected long timestamp;
    protected boolean video;
    protected int height;
    protected int width;
    /**
     * New items start enabled and unselected; both flags can be changed through the setters.
     */
    private boolean enabled = true;
    private boolean selected = false;

    public String getName(){
        return name;
    }
    public String getId(){
        return id;
    }
    public String getUniqueKey(){
        return uniqueKey;
    }
    public long getTimestamp(){
        return timestamp;
    }
    public String getThumbnailUrl(){
        return thumbnailUrl;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this)
            return true;
        if (!(obj instanceof CloudItem))
            return false;
        CloudItem cloudItem = (CloudItem) obj;

        // Two items with the same uniqueKey are equal even when their id, name or URLs differ, so
        // uniqueKey, not id, identifies an item.
        return this.getUniqueKey().equals(cloudItem.getUniqueKey());
    }

    public boolean isVideo() {
        return video;
    }
    public boolean isSelected() {
        return selected;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

}
