/*
 * Data class carrying one flag that records whether back was pressed.
 */
package com.melvetia.stalker.eventbus

data class BackPressedEvent(
    val isPressed: Boolean
)
