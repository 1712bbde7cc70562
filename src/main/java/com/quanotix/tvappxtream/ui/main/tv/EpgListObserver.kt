/*
 * LiveData observer for one stream and list position. On each EPG table change it hands the table
 * to EpgListConsumer on the main thread, and any failure goes to EpgListErrorConsumer.
 */
package com.quanotix.tvappxtream.ui.main.tv

import androidx.lifecycle.Observer
import com.quanotix.tvappxtream.model.content.channel_info.EpgList.EpgTable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class EpgListObserver(
    val fragment: TvFragment,
    val streamId: String,
    val position: Int
    ) : Observer<EpgTable?>{
    override fun onChanged(table: EpgTable?) {
        // The emitted 1 carries no data; it only schedules EpgListConsumer on the main thread.
        Single.just(1).observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.computation())
            .subscribe(EpgListConsumer(this, table), EpgListErrorConsumer)
    }
}
