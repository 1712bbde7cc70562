package com.quanotix.tvappxtream.ui.main.series.seriescategory

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ListView

import androidx.lifecycle.Observer
import androidx.navigation.Navigation

import com.quanotix.tvappxtream.R
import com.quanotix.tvappxtream.adapter.series.SeriesCategoryAdapter
import com.quanotix.tvappxtream.common.BaseVMFragment
import com.quanotix.tvappxtream.model.categories.getseriescategory.SeriesCategory
import com.quanotix.tvappxtream.ui.main.MainActivity
import com.quanotix.tvappxtream.ui.main.series.SeriesFragmentViewModel
import com.quanotix.tvappxtream.util.loadingBar

import kotlinx.android.synthetic.main.fragment_series_category.*

class SeriesCategoryFragment : BaseVMFragment<SeriesFragmentViewModel>() {

    lateinit var categoryList: MutableList<SeriesCategory>
    lateinit var adapter: SeriesCategoryAdapter
    lateinit var dialog: Dialog

    override fun getViewModel() = SeriesFragmentViewModel::class.java

    // Must run before getCategories, because the observer reads both lateinit fields and would
    // throw if they were unassigned. loadingBar shows the dialog at once, so it covers the load
    // until the observer closes it; the observer's show() finds it already showing.
    fun init() {
        categoryList = ArrayList()
        dialog = loadingBar(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        return inflater.inflate(R.layout.fragment_series_category, container, false)

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        init()

        getCategories()

        // Positions map straight into categoryList, which is the same list handed to the adapter,
        // so clicked rows match their entries.
        view.findViewById<ListView>(R.id.lv_series_category).onItemClickListener =
            AdapterView.OnItemClickListener { _, sView, position, _ ->

                MainActivity.sharedObject.categoryId = categoryList[position].categoryId.toString()

                Navigation.findNavController(sView).navigate(R.id.to_seriesContentFragment)

            }

    }

    private fun getCategories() {

        // If the repository returns null, nothing is observed and the list stays empty.
        viewModel.getSeriesCategories()
            ?.observe(viewLifecycleOwner, Observer<List<SeriesCategory>> { list ->

                dialog.show()

                // Each emission replaces the list, and a fresh adapter is built around it.
                categoryList.clear()
                categoryList.addAll(list)

                adapter = SeriesCategoryAdapter(context!!, categoryList)

                lv_series_category.adapter = adapter

                adapter.notifyDataSetChanged()

                dialog.dismiss()

            })
    }

}
