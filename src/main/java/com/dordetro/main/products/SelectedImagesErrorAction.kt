package com.dordetro.main.products

/**
 * Action for selected images error
 */
internal object SelectedImagesErrorAction : (Throwable) -> Unit {
    /**
     * The throwable is neither logged nor rethrown, and nothing else happens.
     */
    override fun invoke(error: Throwable) {
        // Errors are ignored
    }
}
