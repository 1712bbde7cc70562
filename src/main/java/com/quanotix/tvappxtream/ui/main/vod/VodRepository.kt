/*
 * Reads and writes saved VODs and favourites in the local database. Reads return the DAO's
 * LiveData directly. Each insert or delete is wrapped in an RxJava Observable that runs the DAO
 * call on the io scheduler and delivers on the main thread. The database and both DAOs open
 * lazily, and every write stores its subscription in databaseDisposible.
 */
package com.quanotix.tvappxtream.ui.main.vod

import android.content.Context
import androidx.lifecycle.LiveData
import com.quanotix.tvappxtream.data.local.FavouriteDao
import com.quanotix.tvappxtream.data.local.TvLiveChannelsDatabase
import com.quanotix.tvappxtream.data.local.VodDao
import com.quanotix.tvappxtream.data.local.models.FavouriteDatas
import com.quanotix.tvappxtream.model.content.get_all_vods.Vods
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class VodRepository(context: Context) {
    /**
     * Each write reassigns this, so it holds only the latest subscription. Reading it before any
     * write throws UninitializedPropertyAccessException.
     */
    lateinit var databaseDisposible: Disposable
    /**
     * The first access through either DAO property calls getInstance. Nothing touches the database
     * until a method here needs a DAO.
     */
    private val db : TvLiveChannelsDatabase by lazy { TvLiveChannelsDatabase.getInstance(context) }
    private val dao : VodDao by lazy { db.vodDao() }
    private val daoFavVod: FavouriteDao by lazy { db.favDao() }

    fun insertVod(vod: Vods){
        insertData(vod)
    }

    fun deleteVod(vod: Vods){
        deleteData(vod)
    }

    fun getAllVods() : LiveData<List<Vods>> = dao.getVods()
    /**
     * num is nullable and passed to the DAO as it is, so the DAO query decides how a null id
     * matches.
     */
    fun getSingleVod(num: Int?) : LiveData<Vods> = dao.getVod(num)

    fun getVodsFromCategory(categoryId: String) : LiveData<List<Vods>> = dao.getVodsFromCategory(categoryId)

    private fun insertData(vod: Vods){
        // fromCallable delays the DAO call until subscribe. subscribeOn moves the call onto an io
        // thread, and observeOn hands the result back to the main thread. Any failure is printed
        // by doOnError before it reaches the subscriber.
        databaseDisposible = Observable.fromCallable { dao.insertVod(vod) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnError(Consumer { it.printStackTrace() })
            .subscribe()



    }

    private fun deleteData(vod: Vods){
        // This is the same pipeline as insertData with the two operators swapped. subscribeOn
        // still moves the source onto the io scheduler wherever it sits in the chain.
        databaseDisposible = Observable.fromCallable { dao.deleteVod(vod) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .doOnError(Consumer { it.printStackTrace() })
            .subscribe()

    }

    // fav
    fun insertFav(favouriteDatas: FavouriteDatas){
        insertFavData(favouriteDatas)
    }
    fun deleteFav(contentId : String,contentType : String){
        deleteFavData(contentId,contentType)
    }
    fun getAllFavVod(contentType: String) : LiveData<List<FavouriteDatas>> = daoFavVod.getFavMovies(contentType)
    fun getAllFavSeries(contentType: String) : LiveData<List<FavouriteDatas>> = daoFavVod.getFavSeries(contentType)
    fun isFav(contentId: String) : LiveData<FavouriteDatas> = daoFavVod.isFav(contentId)
    fun getFavouriteInfo(contentId: String) : LiveData<FavouriteDatas> = daoFavVod.getFavouriteInfo(contentId)

    private fun insertFavData(favouriteDatas: FavouriteDatas){
        // This uses the same background-write pattern as insertData, but with the favourites DAO.
        databaseDisposible = Observable.fromCallable { daoFavVod.insertFav(favouriteDatas) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnError(Consumer { it.printStackTrace() })
            .subscribe()
    }
    private fun deleteFavData(contentId : String,contentType : String){
        // Removes the favourite that matches both the id and the type, off the main thread, and
        // replaces databaseDisposible with this subscription.
        databaseDisposible = Observable.fromCallable { daoFavVod.deleteFav(contentId, contentType) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnError(Consumer { it.printStackTrace() })
            .subscribe()
    }
}
