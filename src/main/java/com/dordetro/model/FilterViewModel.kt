/*
 * Immutable pair of a filter icon value and its position.
 */
package com.dordetro.model

data class FilterViewModel(val icon_filter: Int, val position_filter: Int)
