/*
 * Pairs a time-zone label shown to the user with an integer value.
 */
package com.quanotix.tvappxtream.model

class TimeZone(
    var timeZoneText: String,
    var timeZoneValue: Int
)
