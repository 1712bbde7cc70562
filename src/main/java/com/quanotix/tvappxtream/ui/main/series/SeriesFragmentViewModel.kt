/*
 * Thin view model that forwards every call unchanged to one of two repositories. MainRepo serves
 * the series catalog, series info and font size, and VodRepository serves favourites. Both
 * repositories are created lazily on first use and kept for the view model's lifetime.
 */
package com.quanotix.tvappxtream.ui.main.series

import android.app.Application

import androidx.lifecycle.AndroidViewModel

import com.quanotix.tvappxtream.data.local.models.FavouriteDatas
import com.quanotix.tvappxtream.ui.main.MainRepo
import com.quanotix.tvappxtream.ui.main.vod.VodRepository

class SeriesFragmentViewModel(app: Application) : AndroidViewModel(app) {

    private val repository by lazy { MainRepo() }
    /**
     * Only the application context is passed, so the repository holds no Activity reference.
     */
    private val vodRepo by lazy { VodRepository(app.applicationContext) }

    fun getSeriesCategories() = repository.getSeriesCategories()

    fun getAllSeries() = repository.getAllSeries()


    fun getSeriesFromCategories(categoryId: String) = repository.getSeriesFromCategory(categoryId)

    fun getSeries(seriesId: String) = repository.getSeriesInfo(seriesId)

    fun insertFavSeries(favouriteDatas: FavouriteDatas) = vodRepo.insertFav(favouriteDatas)

    /**
     * Deleting a favourite needs both id and type, while getFavouriteInfo looks it up by id alone.
     */
    fun deleteFavSeries(contentId: String, contentType: String) =
        vodRepo.deleteFav(contentId, contentType)
    fun getFavSeries(contentType: String) = vodRepo.getAllFavSeries(contentType)

    fun getFavouriteInfo(contentId: String) = vodRepo.getFavouriteInfo(contentId)

    fun getFontSize() = repository.getFontSize()
}
