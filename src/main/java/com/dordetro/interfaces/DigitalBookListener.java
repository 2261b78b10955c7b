/*
 * Reports a printed digital book with its order id and manifest details, or its cancellation or
 * error.
 */
package com.dordetro.interfaces;

import com.dordetro.model.ManifestDetails;

public interface DigitalBookListener {
    public void onGetDigitalBookPrinted(String orderId, ManifestDetails manifestDetails);
    public void onCancelOrErrorWhileDigitalBookPrinted();
}
