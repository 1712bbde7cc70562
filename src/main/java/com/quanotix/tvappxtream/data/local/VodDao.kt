/*
 * Room access to the allvods table of video-on-demand items. It offers replace-on-conflict
 * inserts, entity deletes, and LiveData reads of all items, one item by num, or items in one
 * category.
 */
package com.quanotix.tvappxtream.data.local

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.quanotix.tvappxtream.model.content.get_all_vods.Vods

@Dao
interface VodDao {


    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertVod(vods: Vods?)

    @Query("SELECT * FROM allvods")
    fun getVods():LiveData<List<Vods>>

    /**
     * A num with no matching row makes the LiveData emit null.
     */
    @Query("SELECT * FROM allvods WHERE num=:num")
    fun getVod(num:Int?):LiveData<Vods>


    @Query("SELECT * FROM allvods WHERE categoryId=:categoryId")
    fun getVodsFromCategory(categoryId:String?):LiveData<List<Vods>>

    @Delete
    fun deleteVod(vods: Vods?)

}
