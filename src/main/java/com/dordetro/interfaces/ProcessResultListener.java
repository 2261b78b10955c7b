/*
 * Delivers the outcome of a process as a single string.
 */
package com.dordetro.interfaces;

public interface ProcessResultListener {
	void onProcessResult(String result);
}
