/*
 * Holds a width and a height read from the JSON keys of the same names. It is neither final nor a
 * BaseResponse subclass, unlike the data wrappers.
 */
package com.dordetro.webservices.response;

import com.google.gson.annotations.SerializedName;

public class FilestackImageSizeResponse {

    /**
     * A missing key leaves a long field at 0, so a zero width or height can mean the value was
     * absent.
     */
    @SerializedName(value = "width")
    private long width;
    @SerializedName(value = "height")
    private long height;

    public final long getHeight() {
        return this.height;
    }

    public final long getWidth() {
        return this.width;
    }

    public final void setHeight(long height) {
        this.height = height;
    }

    public final void setWidth(long width) {
        this.width = width;
    }
}
