/*
 * Only names the transitions; the constants carry no animation resources, so the code that reads
 * them supplies the animations.
 */
package com.dordetro.utils

/** The fragment transition that showFragment sets for a transaction; None keeps the default. */
enum class AnimationType {
    None, RightInZoomOut, RightInRightOut, LeftInZoomOut, LeftInLeftOut, ZoomInZoomOut, FadeInFadeOut,
    BottomInBottomOut, TransitionSlideInRightCurve
}
