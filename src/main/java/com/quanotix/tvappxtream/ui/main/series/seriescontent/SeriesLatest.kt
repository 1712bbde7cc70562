/*
 * Shows up to twenty series from the view model's full list, ranked by rating with the highest
 * first, in a grid with a preview panel for the focused cell. onViewCreated runs init to create
 * the lists and loading dialog, then getContent subscribes to the series LiveData, and each
 * emission rebuilds both lists and a fresh adapter. The selection and click listeners index
 * latestContentList by grid position, so that list must stay the one given to the adapter. A click
 * stores the position and series id in MainActivity.sharedObject before navigating, and the stored
 * position re-selects the cell on the next load.
 */
package com.quanotix.tvappxtream.ui.main.series.seriescontent

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.GridView
import android.widget.ImageView
import android.widget.TextView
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

class SeriesLatest : BaseVMFragment<SeriesFragmentViewModel>() {
    override fun getViewModel(): Class<SeriesFragmentViewModel> =
        SeriesFragmentViewModel::class.java

    private lateinit var adapter: SeriesAllContentAdapter
    /**
     * Holds the whole emitted list, while latestContentList holds the ranked subset that the grid
     * shows and the listeners read.
     */
    lateinit var contentList: MutableList<Series>
    lateinit var dialog: Dialog
    lateinit var latestContentList: MutableList<Series>


    /**
     * Must run before getContent, which clears these lateinit lists and would throw if they were
     * not yet assigned.
     */
    fun init() {
        contentList = ArrayList()
        latestContentList = ArrayList()
        dialog = context.loadingBar()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_series_latest, container, false)

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        init()
        getContent()
        requireView().findViewById<GridView>(R.id.gv_series_content_slt).onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parent: AdapterView<*>?,
                    v: View?,
                    position: Int,
                    id: Long
                ) {
                    // Position is valid for latestContentList because that same list backs the
                    // adapter.
                    requireView().findViewById<TextView>(R.id.tv_series_content_name_slt).text =
                        latestContentList[position].name.toString()
                    val imageView =
                        requireView().findViewById<ImageView>(R.id.iv_series_cover_slt)
                    imageView.loadImage(latestContentList[position].cover.toString())
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {
                }
            }
        requireView().findViewById<GridView>(R.id.gv_series_content_slt).onItemClickListener =
            object : AdapterView.OnItemClickListener {
                override fun onItemClick(
                    p0: AdapterView<*>?,
                    itemView: View?,
                    position: Int,
                    id: Long
                ) {
                    MainActivity.sharedObject.lastVodPosition = position
                    // Navigation carries no arguments, so the chosen id reaches the detail screen
                    // only through this shared object.
                    MainActivity.sharedObject.streamId = latestContentList[position].seriesId.toString()
                    val navController = Navigation.findNavController(itemView!!)
                    navController.navigate(R.id.action_seriesLatest_to_seriesDetailFragment)
                }
            }
    }

    private fun getContent() {
        contentList.clear()
        latestContentList.clear()
        // Observed with the view as lifecycle owner; each emission rebuilds both lists and the
        // adapter.
        viewModel.getAllSeries()?.observe(viewLifecycleOwner) { it ->
            dialog.show()
            contentList.clear()
            contentList.addAll(it)

            // Ratings that do not parse give null, which sorts last in descending order, so "7",
            // "abc", "8.1" become 8.1, 7, abc; take keeps at most twenty and fewer if the list is
            // shorter.
            val newList = contentList.sortedByDescending { it.rating?.toDoubleOrNull() }.take(20)
            latestContentList.clear()
            latestContentList.addAll(newList)
            adapter = SeriesAllContentAdapter(requireContext(), latestContentList)
            adapter.notifyDataSetChanged()

            requireView().findViewById<GridView>(R.id.gv_series_content_slt).adapter = adapter
            requireView().findViewById<GridView>(R.id.gv_series_content_slt).visible()
            dialog.dismiss()
            // Reuses the position saved by the last click, so returning from the detail screen
            // re-selects that cell.
            requireView().findViewById<GridView>(R.id.gv_series_content_slt)
                .setSelection(MainActivity.sharedObject.lastVodPosition)
            requireView().findViewById<GridView>(R.id.gv_series_content_slt)
                .requestFocus(MainActivity.sharedObject.lastVodPosition)
        }

    }
}
