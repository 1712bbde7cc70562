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
import com.quanotix.tvappxtream.adapter.series.SeriesAllContentAdapter
import com.quanotix.tvappxtream.common.BaseVMFragment
import com.quanotix.tvappxtream.model.content.get_all_series.Series
import com.quanotix.tvappxtream.ui.main.MainActivity
import com.quanotix.tvappxtream.ui.main.series.SeriesFragmentViewModel
import com.quanotix.tvappxtream.util.loadImage
import com.quanotix.tvappxtream.util.loadingBar
import com.quanotix.tvappxtream.util.visible
import kotlinx.android.synthetic.main.fragment_series_all_content.view.*

class SeriesAllContentFragment : BaseVMFragment<SeriesFragmentViewModel>() {
    private lateinit var adapter: SeriesAllContentAdapter
    lateinit var contentList: MutableList<Series>
    lateinit var dialog: Dialog

    fun init() {
        contentList = ArrayList()
        dialog = loadingBar(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_series_all_content, container, false)
    }

    override fun getViewModel(): Class<SeriesFragmentViewModel> {
        return SeriesFragmentViewModel::class.java
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // init must run before getContent, which clears contentList and uses the dialog. Both are
        // lateinit, so reading either earlier throws. init's loadingBar shows the dialog at once, so
        // it covers the load until the observer closes it.
        init()
        getContent()
        // Position i indexes contentList directly. This works because the adapter is built over
        // that same list.
        requireView().gv_series_content?.setOnItemSelectedListener(object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(adapterView: AdapterView<*>?, view: View?, i: Int, l: Long) {
                requireView().tv_series_content_name.text = contentList[i].name.toString()
                loadImage(requireView().iv_series_cover, contentList[i].cover.toString())
            }

            override fun onNothingSelected(adapterView: AdapterView<*>?) {}
        })

        requireView().gv_series_content.setOnItemClickListener { adapterView, view, i, l ->
            MainActivity.sharedObject.lastVodPosition = i
            MainActivity.sharedObject.streamId = contentList[i].seriesId.toString()
            Navigation.findNavController(view).navigate(R.id.to_seriesDetailFragment)
        }
    }

    private fun getContent() {
        contentList.clear()
        // If getAllSeries returns null, nothing is observed and the grid is never filled. Observed
        // with the view as lifecycle owner; each emission replaces the list.
        viewModel.getAllSeries()?.observe(viewLifecycleOwner, object : Observer<List<Series>> {
            override fun onChanged(t: List<Series>?) {
                dialog.show()
                contentList.clear()
                // A null emission throws here.
                contentList.addAll(t!!)
                adapter = SeriesAllContentAdapter(context!!, contentList)
                adapter.notifyDataSetChanged()
                requireView().gv_series_content.adapter = adapter
                visible(requireView().gv_series_content)
                dialog.dismiss()
                // Return to the item that was last opened
                requireView().gv_series_content.setSelection(MainActivity.sharedObject.lastVodPosition)
                requireView().gv_series_content.requestFocus(
                        MainActivity.sharedObject.lastVodPosition
                )
            }

        })

    }
}
