package com.dordetro.utils.downloadprogress;

/**
 * Declares no members, so implementing it adds no behaviour and only marks the type.
 */
public interface DownloadProgressMarker {
}
