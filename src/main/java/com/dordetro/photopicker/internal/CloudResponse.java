package com.dordetro.photopicker.internal;

/**
 * One page of a cloud source's listing: the folder shown, its items, and the token of the next
 * page ("" when there is none).
 */
public class CloudResponse {
    public String provider;
    public String directory;
    public String nextToken = "";
    public CloudItem[] items = new CloudItem[0];
}
