/*
 * Gives the VOD screens their data from two repositories. Catalogue queries go through MainRepo:
 * categories, per-category lists, details, all VODs and font sizes. Saved VODs and favourites go
 * through VodRepository's local database. Both repositories are created lazily, on first use.
 */
package com.quanotix.tvappxtream.ui.main.vod

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import com.quanotix.tvappxtream.data.local.models.FavouriteDatas
import com.quanotix.tvappxtream.model.FontSize
import com.quanotix.tvappxtream.model.categories.getvodcategory.VodCategory
import com.quanotix.tvappxtream.model.categories.vod.GetVodFromCategory
import com.quanotix.tvappxtream.model.content.get_all_vods.Vods
import com.quanotix.tvappxtream.model.content.vod_info.VodInfo
import com.quanotix.tvappxtream.ui.main.MainRepo

class VodFragmentViewModel(app : Application): AndroidViewModel(app)  {

    private val repository: MainRepo by lazy { MainRepo() }
    /**
     * It is built from the application context, not the context of a single screen.
     */
    private val vodrepo: VodRepository by lazy { VodRepository(app.applicationContext) }
    /**
     * This is a getter, not a stored value. Each read calls the repository again and returns
     * whatever LiveData it gives, so observers should read it once and keep the result.
     */
    val vodCategory: LiveData<List<VodCategory>>? get() = repository.getVodCategories()
    fun getVodsFromCategories(categoryId: String): LiveData<List<GetVodFromCategory>>? = repository.getVodsFromCategory(categoryId)?:null
    fun getVodDetail(vodId: String): LiveData<VodInfo>? = repository.getVodInfo(vodId)?:null
    val allVods : LiveData<List<Vods>>? get() = repository.getAllVods()?:null
    /**
     * This returns at once, because VodRepository runs the write on a background thread.
     */
    fun insertVod(vods: Vods){
        vodrepo.insertVod(vods)
    }
    fun deleteVod(vods: Vods){
        vodrepo.deleteVod(vods)
    }
    val fontSize: List<FontSize> get() = repository.getFontSize()


    fun insertFav(favouriteDatas : FavouriteDatas) = vodrepo.insertFav(favouriteDatas)
    /**
     * Deleting a favourite needs both the content id and the content type.
     */
    fun deleteFav(contentId : String,contentType : String) = vodrepo.deleteFav(contentId,contentType)
    fun getFavMovies(contentType : String) : LiveData<List<FavouriteDatas>>? = vodrepo.getAllFavVod(contentType)
    fun getFavouriteInfo(contentId : String) : LiveData<FavouriteDatas>? = vodrepo.getFavouriteInfo(contentId)
}
