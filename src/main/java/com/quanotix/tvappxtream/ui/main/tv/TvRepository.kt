/*
 * Wraps the local database of live TV channels and EPG entries for UI code. Reads hand back the
 * DAO's results unchanged, several as LiveData. Most writes run on RxJava's io scheduler and log
 * their outcome. The database and both DAOs are created only on first use, so constructing the
 * repository does no database work. Each Rx-based write stores its subscription in the shared
 * databaseDisposeble field, replacing the previous one, so only the latest subscription is held.
 */
package com.quanotix.tvappxtream.ui.main.tv

import android.content.Context
import android.os.AsyncTask
import android.util.Log
import androidx.lifecycle.LiveData
import com.quanotix.tvappxtream.data.local.EpgDao
import com.quanotix.tvappxtream.data.local.TvLiveChannelsDao
import com.quanotix.tvappxtream.data.local.TvLiveChannelsDatabase
import com.quanotix.tvappxtream.model.content.channel_info.EpgList.EpgTableItem
import com.quanotix.tvappxtream.model.content.gel_all_channels.Channels
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class TvRepository(context: Context) {
    /**
     * getInstance runs on the first access; dao and epgDao both come from this db, so they share
     * one database instance.
     */
    private val db by lazy { TvLiveChannelsDatabase.getInstance(context) }
    private val dao by lazy { db.tvChannelsDao() }
    private val epgDao by lazy { db.epgDao() }

    /**
     * Every call asks the DAO again instead of keeping one result.
     */
    fun getChannelsFromCategory() = dao.getChannels()
    fun getChannelStreamId() = dao.getChannelStreamId()

    /**
     * Reading this before any write method has run throws UninitializedPropertyAccessException,
     * because it is lateinit.
     */
    lateinit var databaseDisposeble: Disposable

    /**
     * Inserts only params[0]: extra arguments are ignored, and an empty call throws an
     * index-out-of-bounds exception in the background step.
     */
    private class InsertData(val dao: TvLiveChannelsDao) : AsyncTask<Channels, Void?, Void?>(){
        override fun doInBackground(vararg params: Channels): Void? {
            dao.insertChannel(params[0])
            return null
        }
        override fun onPostExecute(result: Void?) {
            Log.e("TvChannels:","TV Channels Added")
        }
    }

    fun insertTvChannels(channels: Channels){
        return insertData(channels)
    }

    fun deleteTvChannels(){
        return deleteData()
    }

    fun getSingleTvChannels(streamId: String): LiveData<Channels>{
        return dao.getChannel(streamId)
    }

    fun updateChannelEpg(streamId: Int, contentTitle: String, contentDesc: String, startTime: String, endTime: String, startTimestamp: String, stopTimestamp: String){
        return updateChannel(streamId, contentTitle, contentDesc, startTime, endTime, startTimestamp, stopTimestamp)
    }

    /**
     * Overload of the no-argument getChannelsFromCategory; a null categoryId is passed straight to
     * the DAO.
     */
    fun getChannelsFromCategory(categoryId: String?): LiveData<List<Channels>>{
        return dao.getChannelsFromCategory(categoryId)
    }

    /**
     * fromCallable runs the insert on an io thread and observeOn moves the signals to the main
     * thread. With no error consumer, an error is printed by doOnError and then passed on to
     * RxJava's global error handling.
     */
    private fun insertData(channels: Channels) {
        databaseDisposeble = Observable.fromCallable {
            dao.insertChannel(channels)
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnError { it.printStackTrace() }
            .subscribe()
    }

    private fun deleteData(){
        // The empty error consumer ends the error path after doOnError has printed the trace, so a
        // failed delete only shows in the log.
        databaseDisposeble = Observable.fromCallable { dao.removeChannels() }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnError { it.printStackTrace() }
            .subscribe({
                Log.e("Removed","All Channels Removed from Database")
            }){}
    }

    /**
     * On failure the stack trace is printed twice: once in doOnError and once in the error
     * consumer.
     */
    fun updateChannel(streamId: Int, contentTitle: String, contentDesc: String, startTime: String, endTime: String, startTimestamp: String, stopTimestamp: String){
        databaseDisposeble = Observable.fromCallable {
            dao.updateEpgChannels(streamId, contentTitle, contentDesc, startTime, endTime, startTimestamp, stopTimestamp)
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnError { it.printStackTrace() }
            .subscribe({
                Log.d("TAG::", "Update to Database for $streamId")
            }) {
                Log.w("TAG::", "Failed update to Database for $streamId")
                it.printStackTrace()
            }
    }

    fun insertChannelEpg(epgTableItem: EpgTableItem){
        return insertEpgData(epgTableItem)
    }

    fun deleteChannelEpg(epgTableItem: EpgTableItem){
        return deleteEpgData(epgTableItem)
    }

    /**
     * Unlike the Rx-based writes, this calls the DAO directly on the caller's thread.
     */
    fun removeEpg() = epgDao.removeEpg()

    fun getAllEpg(): LiveData<List<EpgTableItem>>{
        return epgDao.getAllEpg()
    }

    fun getChannelsEpg(channelId: String?) = epgDao.getEpgFromChannelId(channelId)

    fun insertEpgData(epgTableItem: EpgTableItem){
        // Single.just(1) only triggers the work. The insert runs inside the success consumer on an
        // io thread, and the printed "it" is always 1.
        databaseDisposeble = Single.just(1).subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .doOnError {
                it.printStackTrace()
            }
            .subscribe({
                epgDao.insertEpg(epgTableItem)
                System.out.print("$it True ")
            }){
                it.printStackTrace()
            }
    }

    private fun deleteEpgData(epgTableItem: EpgTableItem){
        // Same scheduling as insertData: delete on io, signals on main, no completion log.
        databaseDisposeble = Observable.fromCallable { epgDao.deleteChannel(epgTableItem) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnError { it.printStackTrace() }
            .subscribe()
    }

    /**
     * Same shape as InsertData but for one EpgTableItem. Only params[0] is inserted.
     */
    private class InsertDataEpg(val dao: EpgDao) : AsyncTask<EpgTableItem, Void?, Void?>(){
        override fun doInBackground(vararg params: EpgTableItem): Void? {
            dao.insertEpg(params[0])
            return null
        }
        override fun onPostExecute(result: Void?) {
            Log.e("Epg:","TV Channels Added")
        }
    }


}
