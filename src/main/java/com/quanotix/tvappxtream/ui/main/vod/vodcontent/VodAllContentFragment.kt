/*
 * Shows every VOD title in a GridView fed by the view model's allVods LiveData, with a preview
 * pane for the selected cell. Moving the selection shows that item's name and loads its icon
 * through Glide. Clicking a cell copies its container extension, stream id, icon, name and
 * position into sharedObject, then navigates to the detail screen with the stream id in a bundle.
 * lastVodPosition is stored on click and applied after each data load, so returning here reselects
 * the title that was opened.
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
import com.quanotix.tvappxtream.ui.main.MainActivity.sharedObject
import com.quanotix.tvappxtream.ui.main.vod.VodFragmentViewModel
import com.quanotix.tvappxtream.util.gone
import com.quanotix.tvappxtream.util.loadingBar
import com.quanotix.tvappxtream.util.visible

class VodAllContentFragment : BaseVMFragment<VodFragmentViewModel>(){

    lateinit var dialog: Dialog
    lateinit var content_list : MutableList<Vods>
    lateinit var streamId : Bundle
    private lateinit var adapter: VodAllContentAdapter

    override fun getViewModel(): Class<VodFragmentViewModel> {
        return VodFragmentViewModel::class.java
    }

    /**
     * Must run before getContent(), which clears content_list and shows the dialog. A new view
     * starts from an empty list.
     */
    fun init(){
        content_list = mutableListOf()
        streamId = Bundle()
        dialog = loadingBar(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_vod_all, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        init()
        getContent()

        requireView().findViewById<GridView>(R.id.gv_vod_content).onItemClickListener =
            AdapterView.OnItemClickListener { _, itemView, position, _ ->

                sharedObject.container_extension = content_list[position].containerExtension.toString()
                sharedObject.streamId = content_list[position].streamId.toString()
                sharedObject.image = content_list[position].streamIcon.toString()
                sharedObject.name = content_list[position].name.toString()
                // Saved so that getContent() can restore the selection when this screen is shown
                // again.
                sharedObject.lastVodPosition = position

                streamId.putString("streamId", content_list[position].streamId.toString())
                Navigation.findNavController(itemView)
                    .navigate(R.id.to_vodDetailFragment, streamId)
            }

        // Fires when the selected cell changes through key navigation, not on clicks. It only
        // updates the name text and the cover image, using position as the index into
        // content_list.
        requireView().findViewById<GridView>(R.id.gv_vod_content)
            ?.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?,
                itemView: View?,
                position: Int,
                id: Long
            ) {
                requireView().findViewById<TextView>(R.id.tv_vod_content_name).text =
                    content_list[position].name.toString()

                Glide.with(context!!)
                    .load(content_list[position].streamIcon.toString())
                    .into(requireView().findViewById<ImageView>(R.id.iv_series_cover))

            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
    }

    private fun getContent() {
        requireView().findViewById<GridView>(R.id.gv_vod_content).gone()
        content_list.clear()
        // Runs on each LiveData emission while the view is alive. If allVods is null, the grid is
        // never filled and stays gone.
        viewModel.allVods?.observe(viewLifecycleOwner, Observer {

            dialog.show()
            content_list.addAll(it)

            // A new adapter over the same list is built on each emission and set on the grid,
            // which then redraws from it.
            adapter = VodAllContentAdapter(context!!, content_list)
            adapter.notifyDataSetChanged()
            requireView().findViewById<GridView>(R.id.gv_vod_content).adapter = adapter
            requireView().findViewById<GridView>(R.id.gv_vod_content).visible()

            dialog.dismiss()
            // Return to the item that was opened last
            requireView().findViewById<GridView>(R.id.gv_vod_content).setSelection(sharedObject.lastVodPosition)
            // Focus is requested after setSelection so that the restored cell is where key input
            // starts.
            requireView().findViewById<GridView>(R.id.gv_vod_content).requestFocus()

        })
    }
}
