/*
 * Reports download-and-extract success, or failure with a message and count.
 */
package com.dordetro.interfaces;

public interface DownloadListener {
	void onSuccessfullyDownloadAndExtract(boolean isFromOff);

	void onErrorWhileDownloadAndExtract(String errorMessage, boolean isFromOff, int count);
}
