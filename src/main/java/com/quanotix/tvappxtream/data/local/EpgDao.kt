/*
 * Room access to the allepg table of EPG entries. Inserts overwrite conflicting rows, and reads
 * return LiveData that emits again whenever the table changes.
 */
package com.quanotix.tvappxtream.data.local

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.quanotix.tvappxtream.model.content.channel_info.EpgList.EpgTableItem

@Dao
interface EpgDao {


    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertEpg(epg: EpgTableItem?)

    @Query("SELECT * FROM allepg")
    fun getAllEpg():LiveData<List<EpgTableItem>>

    @Query("SELECT * FROM allepg WHERE id=:id")
    fun getEpg(id:String?):LiveData<EpgTableItem>

    /**
     * Matching on channelId returns every EPG entry for one channel, or an empty list if there are
     * none.
     */
    @Query("SELECT * FROM allepg WHERE channelId=:channelId")
    fun getEpgFromChannelId(channelId:String?):LiveData<List<EpgTableItem>>



    @Delete
    fun deleteChannel(epg: EpgTableItem?)

    /**
     * Clears every EPG row, unlike deleteChannel, which removes one matching entity.
     */
    @Query("DELETE FROM allepg")
    fun removeEpg()
}
