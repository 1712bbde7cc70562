/*
 * Shows the series of one category in a grid. onViewCreated creates the list and loading dialog,
 * then observes the view model's series for MainActivity.sharedObject.categoryId. Each emission
 * binds a new SeriesContentAdapter over content_list, so grid positions index straight into that
 * list. Selecting an item shows its name and cover. Clicking an item stores its position and
 * seriesId in the shared object and opens the series detail screen, and later loads reselect that
 * stored position.
 */
package com.quanotix.tvappxtream.ui.main.series.seriescontent

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import androidx.lifecycle.Observer
import androidx.navigation.Navigation
import com.quanotix.tvappxtream.R
import com.quanotix.tvappxtream.adapter.series.SeriesContentAdapter
import com.quanotix.tvappxtream.common.BaseVMFragment
import com.quanotix.tvappxtream.model.categories.series.GetSeriesFromCategory
import com.quanotix.tvappxtream.ui.main.MainActivity
import com.quanotix.tvappxtream.ui.main.series.SeriesFragmentViewModel
import com.quanotix.tvappxtream.util.loadImage
import com.quanotix.tvappxtream.util.loadingBar
import kotlinx.android.synthetic.main.fragment_series_content.view.*

class SeriesContentFragment : BaseVMFragment<SeriesFragmentViewModel>() {
    // Backs the grid. Both listeners read this same list, so index i in a listener is a position
    // in it.
    lateinit var content_list: MutableList<GetSeriesFromCategory>
    lateinit var adapter: SeriesContentAdapter
    lateinit var dialog: Dialog

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_series_content, container, false)
    }

    override fun getViewModel(): Class<SeriesFragmentViewModel> {
        return SeriesFragmentViewModel::class.java
    }

    // Must run before getContent. content_list and dialog are lateinit, and reading either one
    // earlier throws.
    fun init(){
        content_list = ArrayList()
        dialog = loadingBar(context)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        init()
        // The category id is read once, at view creation. A later change to
        // sharedObject.categoryId is not seen by this view.
        getContent(MainActivity.sharedObject.categoryId)
        requireView().gv_series_content?.setOnItemSelectedListener( object: AdapterView.OnItemSelectedListener{
            override fun onItemSelected(adapterView: AdapterView<*>?, view: View?, i: Int, l: Long) {
                requireView().tv_series_content_name.text=content_list[i].name.toString()
                loadImage(requireView().iv_series_cover,content_list[i].cover.toString())
            }

            override fun onNothingSelected(adapterView: AdapterView<*>?) {

            }

        })

        requireView().gv_series_content.setOnItemClickListener { adapterView, view, i, l ->
            MainActivity.sharedObject.lastVodPosition=i
            // The position is kept so that setSelection in onChanged can return to this item.
            // streamId carries the chosen series' id.
            MainActivity.sharedObject.streamId = content_list[i].seriesId.toString()
            Navigation.findNavController(view).navigate(R.id.to_seriesDetailFragment)
        }
    }

    private fun getContent(categoryId:String) {
        // Observed with the fragment itself as lifecycle owner. If the view model returns null,
        // nothing is observed and the grid stays unfilled.
        viewModel.getSeriesFromCategories(categoryId)?.observe(
            this,
            object : Observer<List<GetSeriesFromCategory>> {
                override fun onChanged(t: List<GetSeriesFromCategory>?) {
                    dialog.show()
                    content_list.addAll(t!!)
                    // The adapter is built over content_list itself, so it shows whatever that
                    // list holds at this point.
                    adapter = SeriesContentAdapter(context!!, content_list)
                    adapter.notifyDataSetChanged()
                    requireView().gv_series_content.adapter = adapter
                    dialog.dismiss()
                    // Return to the item that was last opened
                    requireView().gv_series_content.setSelection(MainActivity.sharedObject.lastVodPosition)
                    requireView().gv_series_content.requestFocus(MainActivity.sharedObject.lastVodPosition)

                }
            })
    }
}
