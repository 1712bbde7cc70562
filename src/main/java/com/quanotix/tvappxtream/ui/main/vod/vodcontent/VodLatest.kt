/*
 * Shows the newest video-on-demand titles in a grid. Once the view exists, it builds fresh lists
 * and a loading dialog, then observes the view model's allVods LiveData. Each emission is copied
 * into content_list, and the 20 entries with the highest added value go into latestContentList,
 * which backs a new VodAllContentAdapter on the grid. The grid is then revealed and focused at the
 * saved position. Selecting a cell shows its name and cover in the header views, and clicking one
 * copies its fields into MainActivity.sharedObject and navigates to the detail screen with the
 * stream id in a Bundle.
 */
package com.quanotix.tvappxtream.ui.main.vod.vodcontent

import android.app.Dialog
import android.os.Bundle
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
import com.quanotix.tvappxtream.adapter.Vods.VodAllContentAdapter
import com.quanotix.tvappxtream.common.BaseVMFragment
import com.quanotix.tvappxtream.model.content.get_all_vods.Vods
import com.quanotix.tvappxtream.ui.main.MainActivity
import com.quanotix.tvappxtream.ui.main.vod.VodFragmentViewModel
import com.quanotix.tvappxtream.util.gone
import com.quanotix.tvappxtream.util.loadingBar
import com.quanotix.tvappxtream.util.visible

class VodLatest : BaseVMFragment<VodFragmentViewModel>() {

    lateinit var dialog: Dialog
    private lateinit var adapter: VodAllContentAdapter
    lateinit var content_list: MutableList<Vods>
    /**
     * Reused as the navigation arguments on every click, with the streamId key overwritten each
     * time.
     */
    lateinit var streamId: Bundle
    /**
     * Backs the grid adapter, so a grid position in either listener indexes straight into this
     * list.
     */
    lateinit var latestContentList: MutableList<Vods>
    override fun getViewModel() = VodFragmentViewModel::class.java

    /**
     * Runs from onViewCreated before getContent, because the observer and both listeners read
     * these lateinit fields and would throw UninitializedPropertyAccessException if they were
     * unassigned.
     */
    fun init() {
        content_list = ArrayList()
        latestContentList = ArrayList()
        streamId = Bundle()
        dialog = loadingBar(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_vod_latest, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        init()
        getContent()


        requireView().findViewById<GridView>(R.id.gv_vod_content_lt)
            .setOnItemClickListener(object : AdapterView.OnItemClickListener {
                override fun onItemClick(
                    p0: AdapterView<*>?,
                    view: View,
                    position: Int,
                    p3: Long
                ) {
                    // Stores the clicked title and its grid position in the activity-wide
                    // sharedObject, so getContent can restore that selection with setSelection
                    // when this view is built again.
                    MainActivity.sharedObject.container_extension =
                        latestContentList[position].containerExtension.toString()
                    MainActivity.sharedObject.streamId =
                        latestContentList[position].streamId.toString()
                    MainActivity.sharedObject.image =
                        latestContentList[position].streamIcon.toString()
                    MainActivity.sharedObject.name = latestContentList[position].name.toString()
                    MainActivity.sharedObject.lastVodPosition = position
                    streamId.putString("streamId", latestContentList[position].streamId.toString())
                    // The controller is found from the clicked cell's view tree, and the action
                    // must be defined for this destination in the navigation graph.
                    Navigation.findNavController(view)
                        .navigate(R.id.action_vodLatest_to_vodDetailFragment, streamId)
                }

            })
        requireView().findViewById<GridView>(R.id.gv_vod_content_lt)?.onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    adapter: AdapterView<*>?,
                    view: View?,
                    position: Int,
                    l: Long
                ) {
                    // Runs as the grid selection moves, for example with D-pad keys, and keeps the
                    // header name and cover in step with the selected position.
                    requireView().findViewById<TextView>(R.id.tv_vod_content_name_lt).text =
                        latestContentList[position].name.toString()
                    Glide.with(context!!)
                        .load(latestContentList[position].streamIcon.toString())
                        .into(requireView().findViewById<ImageView>(R.id.iv_series_cover_lt))
                }

                override fun onNothingSelected(p0: AdapterView<*>?) {

                }

            }

    }

    private fun getContent() {

        val gvVodContent = requireView().findViewById<GridView>(R.id.gv_vod_content_lt)
        // The grid stays hidden until the observer has filled and attached a new adapter.
        gone(gvVodContent)
        content_list.clear()
        latestContentList.clear()
        // LiveData delivers only while the view is started. If allVods is null, nothing loads
        // and the grid stays hidden. When fewer than 20 titles exist, take(20) keeps all of them,
        // for example all 7 of 7.
        viewModel.allVods?.observe(viewLifecycleOwner, Observer { vod ->
            dialog.show()
            content_list.addAll(vod)
            content_list.sortedByDescending { s -> s.added }.take(20)
            // The 20 most recently added titles
            latestContentList.addAll(content_list.sortedByDescending { s -> s.added }.take(20))
            // A new adapter is built on each emission from the sorted list, instead of updating an
            // existing one.
            adapter = VodAllContentAdapter(context!!, latestContentList)
            adapter.notifyDataSetChanged()
            requireView().findViewById<GridView>(R.id.gv_vod_content_lt).adapter = adapter


            val gvVodContents = requireView().findViewById<GridView>(R.id.gv_vod_content_lt)
            visible(gvVodContents)
            dialog.dismiss()
            // Reuses the position saved by the click listener, so returning from the detail screen
            // lands on the same title; requestFocus then sends D-pad input to the grid.
            requireView().findViewById<GridView>(R.id.gv_vod_content_lt)
                .setSelection(MainActivity.sharedObject.lastVodPosition)
            requireView().findViewById<GridView>(R.id.gv_vod_content_lt)
                .requestFocus()

        })


    }
}
