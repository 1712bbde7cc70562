/*
 * Room access to the allchannels table of live channels. Besides replace-on-conflict inserts,
 * whole-table deletes and LiveData reads, it writes the current programme fields straight into a
 * channel row by streamId.
 */
package com.quanotix.tvappxtream.data.local

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.quanotix.tvappxtream.model.content.gel_all_channels.Channels

@Dao
interface TvLiveChannelsDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertChannel(channels: Channels?)

    @Query("SELECT * FROM allchannels")
    fun getChannels():LiveData<List<Channels>>

    @Query("SELECT * FROM allchannels WHERE categoryId=:categoryId")
    fun getChannelsFromCategory(categoryId:String?):LiveData<List<Channels>>

    @Query("SELECT * FROM allchannels WHERE streamId=:streamId")
    fun getChannel(streamId:String?):LiveData<Channels>

    @Query("DELETE FROM allchannels")
    fun removeChannels()

    /**
     * Returns only the stream ids, typed Int, whereas getChannel takes streamId as a String.
     */
    @Query("SELECT streamId FROM allchannels")
    fun getChannelStreamId():LiveData<List<Int>>

    /**
     * Copies one programme's title, description, times and timestamps into the row with this
     * streamId. end is back-quoted because END is an SQL keyword. If no row has the id, nothing
     * changes.
     */
    @Query("UPDATE allchannels SET title= :contentTitle, description= :contentDesc,start= :startTime, `end`= :endTime, startTimestamp= :startTimestamp,stopTimestamp= :stopTimestamp WHERE streamId= :streamId")
    fun updateEpgChannels(streamId: Int, contentTitle: String,contentDesc:String, startTime: String, endTime: String,
                          startTimestamp: String,stopTimestamp:String)
}
