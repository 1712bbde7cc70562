/*
 * Runs on the main thread after EpgListObserver's trigger and rebuilds the fragment's EPG list. It
 * clears epgTableListItem, adds the table once for each listing, and passes every now-playing
 * listing to setEpgtoChannel. It then shows the list with a fresh EpgListAdapter and scrolls it
 * with setScroolItem. A null table leaves the list empty and its view's visibility unchanged.
 */
package com.quanotix.tvappxtream.ui.main.tv

import com.quanotix.tvappxtream.adapter.EpgListAdapter
import com.quanotix.tvappxtream.model.content.channel_info.EpgList.EpgTable
import com.quanotix.tvappxtream.util.setScroolItem
import com.quanotix.tvappxtream.util.visible
import io.reactivex.functions.Consumer

class EpgListConsumer(
    private val observer: EpgListObserver, private val table: EpgTable?)
    : Consumer<Int>{
    /**
     * The emitted integer is ignored; only the table captured at construction is used.
     */
    override fun accept(integer: Int) {
        val fragment = observer.fragment

        //-----------------Epg-Data-list
        fragment.epgTableListItem.clear()
        if (table != null){
            table.epgListings!!.forEach {
                    fragment.epgTableListItem.add(table)
                    // A nowPlaying of 1 marks a listing to pass to setEpgtoChannel along with the
                    // observer's stream id and position.
                    if (it.nowPlaying == 1){
                        fragment.setEpgtoChannel(observer.streamId,it,observer.position)
                    }
                }
            fragment.lv_epg_data_channel.visible()
                fragment.adapterForListEpg = EpgListAdapter(
                    fragment.activity!!, fragment.epgTableListItem)
                fragment.lv_epg_data_channel.adapter = fragment.adapterForListEpg
                fragment.adapterForListEpg?.notifyDataSetChanged()
                setScroolItem(fragment.lv_epg_data_channel, fragment.epgTableListItem)
            }
        }
}
