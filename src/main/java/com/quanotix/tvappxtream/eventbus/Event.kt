/*
 * Wraps one integer key code in a data class, so instances compare equal by that code.
 */
package com.quanotix.tvappxtream.eventbus

data class Event(
val keyCode: Int
)
