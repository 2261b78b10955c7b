package com.dordetro.photopicker.internal;

import java.io.Serializable;

/**
 * A photo placed in a product: where it lives and the source it came from. The editors hand
 * these on through PhotoPickerConstants.
 */
public class ImageDetails implements Serializable {
    private String originalImageUrl;
    private String imageProvider;

    public String getOriginalImageUrl() {
        return originalImageUrl;
    }

    public void setOriginalImageUrl(String originalImageUrl) {
        this.originalImageUrl = originalImageUrl;
    }

    public String getImageProvider() {
        return imageProvider;
    }

    public void setImageProvider(String imageProvider) {
        this.imageProvider = imageProvider;
    }

    // The names some editors use for the same two values.
    public void setImagePath(String path) {
        setOriginalImageUrl(path);
    }

    public void setPath(String path) {
        setOriginalImageUrl(path);
    }

    public void setImageUrl(String url) {
        setOriginalImageUrl(url);
    }

    public void setProvider(String provider) {
        setImageProvider(provider);
    }
}
