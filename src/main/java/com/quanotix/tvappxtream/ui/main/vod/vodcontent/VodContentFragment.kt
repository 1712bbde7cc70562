/*
 * Shows the movies of one category in a grid and opens a detail screen for the one clicked.
 * onViewCreated first runs init to read the category id from the arguments, then getContent
 * observes the view model's list for that id, fills content_list and attaches an adapter built
 * over it. A click copies the item's fields into MainActivity.sharedObject and passes its stream
 * id in a Bundle to the detail destination, while moving the selection shows the focused item's
 * name and cover. lastVodPosition is written on click and read after loading, so the grid selects
 * the item opened last.
 */
package com.quanotix.tvappxtream.ui.main.vod.vodcontent

import android.app.Dialog
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.GridView
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.navigation.Navigation
import com.bumptech.glide.Glide
import com.quanotix.tvappxtream.R
import com.quanotix.tvappxtream.adapter.Vods.VodContentAdapter
import com.quanotix.tvappxtream.common.BaseVMFragment
import com.quanotix.tvappxtream.model.categories.vod.GetVodFromCategory
import com.quanotix.tvappxtream.ui.main.MainActivity
import com.quanotix.tvappxtream.ui.main.vod.VodFragmentViewModel
import com.quanotix.tvappxtream.util.Constants.ARG_CATEGORY_ID
import com.quanotix.tvappxtream.util.gone
import com.quanotix.tvappxtream.util.loadingBar
import com.quanotix.tvappxtream.util.visible

class VodContentFragment : BaseVMFragment<VodFragmentViewModel>() {



    /**
     * Holds the items the grid shows; because the adapter is built over this same list, a grid
     * position indexes it directly.
     */
    lateinit var content_list: MutableList<GetVodFromCategory>

    lateinit var streamId: Bundle
    lateinit var dialog: Dialog
    private lateinit var  adapter : VodContentAdapter
    var categoryId =""
    override fun getViewModel() = VodFragmentViewModel::class.java
    /**
     * Must run before getContent and the listeners, since they all use these lateinit fields.
     */
    fun init() {
        content_list = ArrayList()
        // Both !! throw if the fragment was opened without arguments or without ARG_CATEGORY_ID.
        categoryId =  arguments!!.getString(ARG_CATEGORY_ID)!!
        streamId = Bundle()
        dialog = loadingBar(context)

    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_vod_content, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        init()
        Log.e("CategoryId: ", categoryId)
        getContent(categoryId)
        requireView().findViewById<GridView>(R.id.gv_vod_content).setOnItemClickListener(object : AdapterView.OnItemClickListener{
            override fun onItemClick(p0: AdapterView<*>?, v: View?, i: Int, p3: Long) {
                // The detail screen can read these from sharedObject, while only the stream id
                // also goes in the navigation Bundle.
                MainActivity.sharedObject.container_extension = content_list[i].containerExtension.toString()
                MainActivity.sharedObject.streamId = content_list[i].streamId.toString()
                MainActivity.sharedObject.image = content_list[i].streamIcon.toString()
                MainActivity.sharedObject.name = content_list[i].name.toString()
                MainActivity.sharedObject.lastVodPosition=i
                // One Bundle is kept for the fragment's life, so each click overwrites the
                // "streamId" key.
                streamId.putString("streamId",content_list[i].streamId.toString())
                Navigation.findNavController(v!!).navigate(R.id.to_vodDetailFragment,streamId)

            }

        })
        // Listener on item selected
        requireView().findViewById<GridView>(R.id.gv_vod_content)?.onItemSelectedListener = object : AdapterView.OnItemSelectedListener{
            override fun onItemSelected(
                p0: AdapterView<*>?,
                p1: View?,
                position: Int,
                p3: Long
            ) {
                // Called when focus moves over the grid, not on click, so the header follows the
                // highlighted item.
                val tvContentName = requireView().findViewById<TextView>(R.id.tv_vod_content_name)
                tvContentName.text = content_list[position].name.toString()
                Glide.with(context!!).load(content_list[position].streamIcon.toString())
                    .into(requireView().findViewById<ImageView>(R.id.iv_series_cover))
            }

            override fun onNothingSelected(p0: AdapterView<*>?) {


            }

        }

    }
    private fun getContent(categoryId: String) {
        // The grid stays hidden until the first list arrives, and also stays hidden if the view
        // model returns null, because ?. then skips observing.
        requireView().findViewById<GridView>(R.id.gv_vod_content).gone()
        content_list.clear()
        // Tied to viewLifecycleOwner, so the observer is dropped when the view is destroyed.
        viewModel.getVodsFromCategories(categoryId)?.observe(viewLifecycleOwner, Observer {content ->
            dialog.show()
            content_list.addAll(content)
            adapter = VodContentAdapter(context!!, content_list)
            adapter.notifyDataSetChanged()
            requireView().findViewById<GridView>(R.id.gv_vod_content).adapter = adapter
            requireView().findViewById<GridView>(R.id.gv_vod_content).visible()
            dialog.dismiss()
            // Runs after the adapter is set so the position exists; with lastVodPosition 5 the
            // sixth item is selected and focused.
            requireView().findViewById<GridView>(R.id.gv_vod_content).setSelection(MainActivity.sharedObject.lastVodPosition)
            requireView().findViewById<GridView>(R.id.gv_vod_content).requestFocus()
        })


    }
}
