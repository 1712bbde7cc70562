/*
 * Feeds a list of Vods to an AdapterView, binding each item into an ItemAllVodsBinding row and
 * reusing recycled rows through the binding kept in their tag. getCount and getItem both read
 * dataSource, which setFilter can swap for another list. Rows follow whichever list was set last
 * once the view asks for them again.
 */
package com.quanotix.tvappxtream.adapter.Vods

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import com.quanotix.tvappxtream.databinding.ItemAllVodsBinding
import com.quanotix.tvappxtream.model.content.get_all_vods.Vods

class VodAllContentAdapter(private var context: Context, private var dataSource : List<Vods>) :
    BaseAdapter() {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // A recycled view carries its binding in the tag
        val binding = if (convertView == null) {
            ItemAllVodsBinding.inflate(LayoutInflater.from(context),parent,false).apply {
                root.tag = this
            }
        } else {
            convertView.tag as ItemAllVodsBinding
        }
        // getItem is declared to return Any, so the cast gives back the Vods type that the binding
        // variable needs.
        binding.allVodContent = getItem(position) as Vods
        return binding.root
    }

    override fun getItem(position: Int): Any {
        return dataSource.get(position)
    }

    override fun getCount(): Int {
        return dataSource.size
    }
    public fun setFilter(arrayList: ArrayList<Vods>){
        // Only the reference is replaced; the passed ArrayList is read directly from now on.
        this.dataSource = arrayList
    }
    override fun getItemId(position: Int): Long {
         return 0L
    }

}
