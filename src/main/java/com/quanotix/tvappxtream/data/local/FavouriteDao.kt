/*
 * Room access to the favourite table. Rows are selected by contentType for lists and by contentID
 * for single lookups, and reads come back as LiveData.
 */
package com.quanotix.tvappxtream.data.local

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.quanotix.tvappxtream.data.local.models.FavouriteDatas

@Dao
interface FavouriteDao {


    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertFav(favouriteDatas: FavouriteDatas)


    /**
     * getFavSeries and getFavMovies run the same query. Which list comes back depends only on the
     * contentType string passed.
     */
    @Query("SELECT * FROM favourite WHERE contentType=:contentType")
    fun getFavSeries(contentType: String):LiveData<List<FavouriteDatas>>

    @Query("SELECT * FROM favourite WHERE contentType=:contentType")
    fun getFavMovies(contentType: String):LiveData<List<FavouriteDatas>>


    /**
     * isFav and getFavouriteInfo share one query. The LiveData emits null when no row has this
     * contentID, so a null means the item is not a favourite.
     */
    @Query("SELECT * FROM favourite Where contentID=:contentId")
    fun isFav(contentId: String):LiveData<FavouriteDatas>

    @Query("SELECT * FROM favourite where contentID = :contentId")
    fun getFavouriteInfo(contentId: String): LiveData<FavouriteDatas>



    /**
     * A row is removed only when both contentID and contentType match.
     */
    @Query("DELETE FROM favourite WHERE contentID=:contentId AND contentType=:contentType")

    fun deleteFav(contentId: String,contentType:String)
}
