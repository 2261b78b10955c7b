/*
 * Hands back the CreationsItem once a creation has been saved.
 */
package com.dordetro.interfaces;

import com.dordetro.database.CreationsItem;

public interface CreationSavedListener {
	void onCreationSaved(CreationsItem creationsItem);
}
