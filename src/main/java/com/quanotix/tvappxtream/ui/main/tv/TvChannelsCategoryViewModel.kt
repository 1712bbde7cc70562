/*
 * Exposes channel, category, EPG and font-size data by forwarding each call unchanged to one of
 * two repositories, MainRepo or TvRepository. Both are created lazily on first use and then kept
 * for the view model's lifetime, and the view model stores no data of its own. Nearly every getter
 * passes on the repository's nullable LiveData as it is, while getFontSize returns a plain list.
 */
package com.quanotix.tvappxtream.ui.main.tv

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData

import com.quanotix.tvappxtream.model.FontSize
import com.quanotix.tvappxtream.model.categories.getlivechannelcategory.LiveCategory
import com.quanotix.tvappxtream.model.content.channel_info.Epg
import com.quanotix.tvappxtream.model.content.channel_info.EpgList.EpgTable
import com.quanotix.tvappxtream.model.content.gel_all_channels.Channels
import com.quanotix.tvappxtream.ui.main.MainRepo

class TvChannelsCategoryViewModel(app: Application) : AndroidViewModel(app) {
    private val repository: MainRepo by lazy {
        MainRepo()
    }
    private val tvrepo: TvRepository by lazy {
        // Uses the application context, which the AndroidViewModel keeps for its whole life.
        TvRepository(app.applicationContext)
    }

    fun getTvCategories() : LiveData<List<LiveCategory>>? {
        return repository.getTvCategories()
    }

    fun getChannelEpg(streamId: String) : LiveData<EpgTable?>? {
        return repository.getEpgTableList(streamId)
    }

    fun getChannelsFromLive(): LiveData<List<Channels>>? {
        return tvrepo.getChannelsFromCategory()
    }

    /**
     * The category id may be null and goes to the repository unchanged.
     */
    fun getChannelsFromLive(categoryId: String?): LiveData<List<Channels>>? {
        return tvrepo.getChannelsFromCategory(categoryId)
    }

    fun getAllChannelStreamId() : LiveData<List<Int>>? {
        return tvrepo.getChannelStreamId()
    }

    fun getChannelEpgData(streamId: String) : LiveData<Epg>? {
        return repository.getLiveEpgData(streamId)
    }

    fun getSingleChannel(streamId: String) : LiveData<Channels>? {
        return tvrepo.getSingleTvChannels(streamId)
    }

    fun getFontSize() : List<FontSize> {
        return repository.getFontSize()
    }

    /**
     * Forwards the seven EPG fields to TvRepository in the same order, with no checks here.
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
        tvrepo.updateChannelEpg(streamId, contentTitle, contentDesc, startTime, endTime, startTimestamp, stopTimestamp)
    }
}
