/*
 * Declares no methods, so implementers take on no callbacks.
 */
package com.dordetro.interfaces;

public interface PlaceholderListener {
}
