/*
 * Room access to the users table. A boolean last column marks the current user, and setClearLast
 * followed by setLast moves that mark from one user to another.
 */
package com.quanotix.tvappxtream.data.local

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.quanotix.tvappxtream.data.local.models.UserTable

@Dao
interface UserDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertUser(user: UserTable?)

    /**
     * Passing true fetches the marked user. If several rows are marked, the LiveData carries only
     * one of them, and it emits null if none is marked.
     */
    @Query("SELECT * FROM users WHERE last=:isLast")
    fun getLastUser(isLast: Boolean):LiveData<UserTable>

    @Query("SELECT * FROM users")
    fun getAllUser():LiveData<List<UserTable>>

    @Query("UPDATE users SET last=:isLast WHERE uid=:uid")
    fun setLast(isLast: Boolean,uid: Int?)

    /**
     * Updates every row, since there is no WHERE clause. Calling it with false before
     * setLast(true, uid) leaves only that uid marked.
     */
    @Query("UPDATE users SET last =:isLast")
    fun setClearLast(isLast: Boolean)


    @Query("DELETE FROM users WHERE userName=:userName")
    fun deleteUser(userName:String?)

    @Query("UPDATE users SET userParentalCode=:userParentalCode where userName=:userName")
    fun updateParentalCode(userParentalCode:String?,userName: String?)

    @Query("SELECT * FROM users WHERE userName=:userName")
    fun getUser(userName: String?):LiveData<UserTable>

    /**
     * Takes the row with the highest uid, which is the newest user as long as uid grows with each
     * insert.
     */
    @Query("SELECT * FROM users ORDER BY uid DESC LIMIT 1")
    fun getLastAddUser():LiveData<UserTable>
}
