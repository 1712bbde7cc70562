/*
 * Gives callers the user rows of the app's database through UserDao: each method makes exactly one
 * DAO call with its arguments unchanged, and reads return the DAO's LiveData as is. The database
 * and the DAO are opened lazily, so creating a repository does no database work.
 */
package com.quanotix.tvappxtream.data.repo

import android.content.Context
import androidx.lifecycle.LiveData
import com.quanotix.tvappxtream.data.local.TvLiveChannelsDatabase
import com.quanotix.tvappxtream.data.local.UserDao
import com.quanotix.tvappxtream.data.local.models.UserTable

class UserRepository(context: Context) {
    private val db by lazy { TvLiveChannelsDatabase.getInstance(context) }
    /**
     * dao is built from db, so the first call to any method opens the database through
     * getInstance, and later calls reuse both.
     */
    private val dao: UserDao by lazy { db.userDao() }

    fun getUser(userName: String?): LiveData<UserTable> {
        return dao.getUser(userName)
    }

    /**
     * Writes run directly on the calling thread (the database allows main-thread queries), so
     * they take effect in the order they are called.
     */
    fun insertUser(userTable: UserTable) {
        dao.insertUser(userTable)
    }

    fun getAllUser(): LiveData<List<UserTable>> {
        return dao.getAllUser()
    }

    fun deleteUser(userName: String?) {
        dao.deleteUser(userName)
    }

    fun updateParentalLock(key: String?, userName: String?) {
        dao.updateParentalCode(key, userName)
    }

    fun getLastAddedUser(): LiveData<UserTable> {
        return dao.getLastAddUser()
    }

    fun getLastUser(isLast: Boolean): LiveData<UserTable> {
        return dao.getLastUser(isLast)
    }

    fun setLast(isLast: Boolean, uid: Int?) {
        dao.setLast(isLast, uid)
    }

    fun setClearAllLast(isLast: Boolean) {
        dao.setClearLast(isLast)
    }
}
