/*
 * A single no-argument callback signalling that a creation was added or edited.
 */
package com.dordetro.interfaces;

public interface CreationAddedListener {
    public void onCreationAddedEdited();
}
