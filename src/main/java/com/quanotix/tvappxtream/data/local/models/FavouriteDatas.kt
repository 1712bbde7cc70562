/*
 * Room row in the favourite table that records a saved item's name, image, content ID and type.
 */
package com.quanotix.tvappxtream.data.local.models

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName ="favourite")
data class FavouriteDatas(
    var name: String?,
    var imageUrl: String?,
    var contentID: String?,
    var contentType: String?,
) {
    /**
     * Declared in the body, so data-class equality and copy ignore it; null lets Room generate the
     * key on insert.
     */
    @PrimaryKey(autoGenerate = true)
    var uid: Long? = null


}
