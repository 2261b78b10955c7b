/*
 * Data class that pairs display text with a mutable status flag.
 */
package com.dordetro.model

data class ItemsViewModel(val text: String, var status: Boolean)
