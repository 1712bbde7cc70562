/*
 * Forwards the menu screen's requests to repositories: MainRepo for channel lists, EPG data, the
 * user and settings lists; TvRepository for stored channels and EPG rows; and UserRepository for
 * saved user profiles. Each method that returns LiveData hands back the repository's LiveData
 * unchanged, so callers observe it directly. Insert, delete and update calls return nothing to the
 * caller.
 */
package com.quanotix.tvappxtream.ui.main

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData

import com.quanotix.tvappxtream.data.local.models.UserTable
import com.quanotix.tvappxtream.data.repo.UserRepository
import com.quanotix.tvappxtream.model.FontSize
import com.quanotix.tvappxtream.model.TimeZone
import com.quanotix.tvappxtream.model.content.channel_info.Epg
import com.quanotix.tvappxtream.model.content.channel_info.EpgList.EpgTableItem
import com.quanotix.tvappxtream.model.content.gel_all_channels.Channels
import com.quanotix.tvappxtream.model.user.User
import com.quanotix.tvappxtream.ui.main.tv.TvRepository
import com.quanotix.tvappxtream.ui.main.vod.VodRepository

class MenuViewModel(app: Application) : AndroidViewModel(app) {

    /**
     * Lazy delegation builds each repository on first access and then reuses it for the view
     * model's lifetime. The TV and user repositories receive the application context, not an
     * activity context.
     */
    private val repository by lazy { MainRepo() }
    private val tvrepo by lazy { TvRepository(app.applicationContext) }
    private val userRepository by lazy { UserRepository(app.applicationContext) }
    private val vodrepo by lazy { VodRepository(app.applicationContext) }

    //Tv Section
    //live tv section
    fun getAllChannels(): LiveData<List<Channels>>? {
        return repository.getAllLive()
    }

    /**
     * Channels come from TvRepository here, while getAllChannels reads them from MainRepo.
     */
    fun getAllChannelFromDatabase(): LiveData<List<Channels>>? {
        return tvrepo.getChannelsFromCategory()
    }

    fun getAllChannelStreamId(): LiveData<List<Int>>? {
        return tvrepo.getChannelStreamId()
    }

    fun insertChannels(channels: Channels) {
        return tvrepo.insertTvChannels(channels)
    }

    fun insertEpg(epgTableItem: EpgTableItem) {
        return tvrepo.insertChannelEpg(epgTableItem)
    }

    fun removeChannels() {
        return tvrepo.deleteTvChannels()
    }

    fun removeEpg() {
        return tvrepo.removeEpg()
    }

    fun getChannelEpgData(streamId: String): LiveData<Epg>? {
        return repository.getLiveEpgData(streamId)
    }

    /**
     * All seven values are passed positionally in the repository's order. Because six of them are
     * Strings, a reordered signature would still compile but store values in the wrong fields, so
     * changes must be mirrored here.
     */
    fun updateChannelforEpg(
        streamId: Int,
        contentTitle: String,
        contentDesc: String,
        startTime: String,
        endTime: String,
        startTimestamp: String,
        stopTimestamp: String
    ) {
        tvrepo.updateChannelEpg(
            streamId,
            contentTitle,
            contentDesc,
            startTime,
            endTime,
            startTimestamp,
            stopTimestamp
        )
    }

    fun getUser(): LiveData<User>? {
        return repository.getUser()
    }

    /**
     * A null userName is passed straight through to UserRepository without a check.
     */
    fun getRepoUser(userName: String?): LiveData<UserTable>? {
        return userRepository.getUser(userName)
    }

    //user section here
    fun insertUser(userTable: UserTable) {
        return userRepository.insertUser(userTable)
    }

    fun getAllUserList(): LiveData<List<UserTable>> {
        return userRepository.getAllUser()
    }

    fun deleteUser(userName: String?) {
        userRepository.deleteUser(userName)
    }

    fun updateParentalLock(key: String?, userName: String?) {
        userRepository.updateParentalLock(key, userName)
    }

    fun getLastAddedUser(): LiveData<UserTable> {
        return userRepository.getLastAddedUser()
    }

    /**
     * The boolean is handed to the repository as the value to match; which row counts as the last
     * user is decided there.
     */
    fun getLastUser(isLast: Boolean): LiveData<UserTable> {
        return userRepository.getLastUser(isLast)
    }

    fun setLastUser(isLast: Boolean, uid: Int?) {
        return userRepository.setLast(isLast, uid)
    }

    fun setAllLast(isLast: Boolean) {
        return userRepository.setClearAllLast(isLast)
    }

    fun setLastM3S(isLast: Boolean) {
    }

    fun getGmtList(): List<String> {
        return repository.getGmtList()
    }

    fun getFontSize(): List<FontSize> {
        return repository.getFontSize()
    }

    fun getTimeZone(): List<TimeZone> {
        return repository.getTimeZone()
    }

    /**
     * This returns the list of EpgTableItem rows for the stream, unlike getChannelEpgData, which
     * yields a single Epg.
     */
    fun getChannelEpg(streamId: String): LiveData<List<EpgTableItem>>? {
        return repository.getEpgTableListItem(streamId)
    }


}
