/*
 * Room row in the users table that holds one login's name, password, server URL, protocol,
 * parental code and last flag.
 */
package com.quanotix.tvappxtream.data.local.models

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "users")
data class UserTable(
    var userName:String,
    var userPassword:String,
    var userUrl:String,
    var userProtocol:String,
    var userParentalCode:String,
    var last:Boolean,
)  {
    /**
     * Kept outside the constructor, so data-class equality ignores it; null means Room assigns the
     * id when the row is inserted.
     */
    @PrimaryKey(autoGenerate = true)
    var uid:Int? = null
}
