/*
 * Shows the favourite series in a grid. onViewCreated runs init, then getAllFav. getAllFav hides
 * the grid, asks the view model for favourites of type "series" and observes them. Each emission
 * binds a new SeriesFavAdapter over contentList and shows the grid again. Selecting an item puts
 * its name and image in the header. Clicking an item stores its contentID as streamId in
 * MainActivity.sharedObject and then opens the series detail screen.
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
import com.bumptech.glide.Glide
import com.quanotix.tvappxtream.R
import com.quanotix.tvappxtream.adapter.series.SeriesFavAdapter
import com.quanotix.tvappxtream.common.BaseVMFragment
import com.quanotix.tvappxtream.data.local.models.FavouriteDatas
import com.quanotix.tvappxtream.ui.main.MainActivity
import com.quanotix.tvappxtream.ui.main.series.SeriesFragmentViewModel
import com.quanotix.tvappxtream.util.gone
import com.quanotix.tvappxtream.util.loadingBar
import com.quanotix.tvappxtream.util.visible
import kotlinx.android.synthetic.main.fragment_series_fav_content.view.*

class SeriesFavContent : BaseVMFragment<SeriesFragmentViewModel>() {
    private lateinit var adapter: SeriesFavAdapter
    lateinit var contentList: MutableList<FavouriteDatas>

    // Created in init. Each emission shows it and then dismisses it.
    lateinit var dialog: Dialog


    // Has to run before getAllFav and before either listener fires, because both lateinit fields
    // are read there.
    private fun init() {
        contentList = ArrayList()
        dialog = loadingBar(context)
    }

    override fun getViewModel(): Class<SeriesFragmentViewModel> {
        return SeriesFragmentViewModel::class.java
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_series_fav_content, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        init()
        getAllFav()
        // Only contentID is stored here; lastVodPosition is left unchanged.
        requireView().gv_series_fav_content.setOnItemClickListener { adapterView, view, i, l ->
            MainActivity.sharedObject.streamId = contentList[i].contentID.toString()
            Navigation.findNavController(view).navigate(R.id.seriesDetailFragment)
        }
        requireView().gv_series_fav_content.setOnItemSelectedListener(object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(adapterView: AdapterView<*>?, view: View?, i: Int, l: Long) {
                requireView().tv_series_fav_content_name.text = contentList[i].name.toString()
                // Loads the favourite's stored imageUrl with Glide. context!! throws if the
                // fragment is no longer attached.
                Glide.with(context!!).load(contentList[i].imageUrl.toString()).into(requireView().iv_series_fav_cover)
            }
            override fun onNothingSelected(adapterView: AdapterView<*>?) {}
        })
    }

    private fun getAllFav() {
        // The grid stays hidden until onChanged makes it visible after the first emission.
        gone(requireView().gv_series_fav_content)
        contentList.clear()
        // Observed with the view as lifecycle owner, so the observer ends with the view; each
        // emission replaces the list.
        viewModel.getFavSeries("series")?.observe(viewLifecycleOwner, object : Observer<List<FavouriteDatas>> {
            override fun onChanged(t: List<FavouriteDatas>?) {
                dialog.show()
                contentList.clear()
                contentList.addAll(t!!)
                adapter = SeriesFavAdapter(context!!, contentList)
                adapter.notifyDataSetChanged()
                requireView().gv_series_fav_content.adapter = adapter
                dialog.dismiss()
                // Made visible only after the new adapter is set.
                visible(requireView().gv_series_fav_content)
            }
        })


    }
}
