/*
 * Carries a color list, a url and a filter id, which Gson writes to or reads from the JSON keys
 * color, url and filter_id.
 */
package com.dordetro.webservices.request;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public final class FilterPhotoRequest {

    @SerializedName(value = "color")
    private ArrayList<String> color;

    @SerializedName(value = "url")
    private String url;

    /**
     * The Java name filterId differs from the key filter_id, so this annotation is what ties the
     * two together. Renaming the field without it would change the key.
     */
    @SerializedName(value = "filter_id")
    private String filterId;

    public final ArrayList<String> getColor() {
        return this.color;
    }

    public final String getFilterId() {
        return this.filterId;
    }

    public final String getUrl() {
        return this.url;
    }

    /**
     * Keeps the caller's list itself, not a copy, so later edits to that list also change what
     * this object serializes.
     */
    public final void setColor(ArrayList<String> color) {
        this.color = color;
    }

    public final void setFilterId(String filterId) {
        this.filterId = filterId;
    }

    public final void setUrl(String url) {
        this.url = url;
    }
}
