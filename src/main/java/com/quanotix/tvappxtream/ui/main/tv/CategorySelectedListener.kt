/*
 * Debounces category selection. Each selection hides the EPG list, records the position and posts
 * the fragment's runnable on its handler, so channels are fetched only after the selection has
 * rested for 400 ms.
 */
package com.quanotix.tvappxtream.ui.main.tv

import android.view.View
import android.widget.AdapterView
import com.quanotix.tvappxtream.util.control
import com.quanotix.tvappxtream.util.gone

class CategorySelectedListener(val fragment: TvFragment) : AdapterView.OnItemSelectedListener {
    override fun onItemSelected(parent: AdapterView<*>?, view: View, position: Int, l: Long) {
        fragment.lv_epg_data_channel.gone()
        fragment.positionCategory = position
        fragment.lv_epg_data_channel.gone()
        if (fragment.categoryList.control()) {
            // Cancelling the pending task before replacing it means rapid scrolling through
            // categories loads only the last one.
            fragment.handler.removeCallbacks(fragment.runnable)
            fragment.runnable = CategorySelectRunnable(this, position)
        }
        fragment.handler.postDelayed(fragment.runnable, 400)
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {}
}
