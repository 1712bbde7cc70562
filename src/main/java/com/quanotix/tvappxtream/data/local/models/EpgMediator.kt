/*
 * Holds one stream's programme entry, with its title, description and times all kept as nullable
 * strings.
 */
package com.quanotix.tvappxtream.data.local.models

data class EpgMediator (
    var streamId: Int,
    var contentTitle: String?,
    var contentDesc: String?,
    var startTime:String?,
    var endTime:String?,
    var startTimestamp:String?,
    var stopTimestamp:String?
)
