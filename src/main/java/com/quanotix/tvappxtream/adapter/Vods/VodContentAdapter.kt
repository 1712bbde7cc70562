/*
 * Shows the GetVodFromCategory entries of one list in an AdapterView, one ItemVodContentBinding
 * row per entry. getView inflates a row only when the view has none to recycle. It keeps the
 * binding in the row's tag, so a reused row skips inflation. It then sets the entry at that
 * position as vodContent.
 */
package com.quanotix.tvappxtream.adapter.Vods

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import com.quanotix.tvappxtream.databinding.ItemVodContentBinding
import com.quanotix.tvappxtream.model.categories.vod.GetVodFromCategory

class VodContentAdapter(private val context: Context , private val datasource : List<GetVodFromCategory>) : BaseAdapter() {
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // A recycled view carries its binding in the tag
        val binding = if (convertView == null) {
            ItemVodContentBinding.inflate(LayoutInflater.from(context),parent,false).apply {
                root.tag = this
            }
        } else {
            convertView.tag as ItemVodContentBinding
        }

        // The cast turns the Any returned by getItem back into the type that the vodContent
        // variable expects.
        binding.vodContent = getItem(position) as GetVodFromCategory

        return binding.root

    }

    override fun getItem(position: Int): Any {
        return datasource.get(position)
    }

    override fun getCount(): Int {
        return datasource.size
    }

    override fun getItemId(position: Int): Long {
        return 0L
    }
}
