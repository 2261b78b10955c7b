/*
 * Declares two aliases, so code using either name gets the same type.
 */
package com.dordetro.database

// The names some screens use for ZoominPreferences, the store of template URLs by product id.
typealias AppPreferences = ZoominPreferences

typealias ZoomInDatabase = ZoominPreferences
