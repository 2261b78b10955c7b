package com.dordetro.model

/**
 * Where the card's frame sits on screen (x, y, width, height in px) and, once the template is
 * fitted into it, the size the template suggests and the actual size and offsets it got.
 */
class CordsData(
    var x: Double = 0.0,
    var y: Double = 0.0,
    var width: Double = 0.0,
    var height: Double = 0.0
) {
    var suggestWidth = 0.0
    var suggestHeight = 0.0
    var actualWidth = 0.0
    var actualHeight = 0.0
    var actualX = 0.0
    var actualY = 0.0
    var actualXPercentage = 0.0
    var actualYPercentage = 0.0
    var actualWidthPercentage = 0.0
    var actualHeightPercentage = 0.0
}
