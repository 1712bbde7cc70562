/*
 * Pairs a text-size label with the dimension resource it stands for.
 */
package com.quanotix.tvappxtream.model

import androidx.annotation.DimenRes

class FontSize(
    var textSize: String,
    @DimenRes var sizeRes: Int
)
