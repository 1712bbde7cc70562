/*
 * Shows the VOD genre list. The view model's vodCategory LiveData fills a ListView, which stays
 * hidden until the first data arrives. init() must run first, because the list, bundle and dialog
 * it creates are lateinit and are used by getCategories() and the click listener. Clicking a row
 * navigates to the content screen, passing that row's id under the key "categoryId".
 */
package com.quanotix.tvappxtream.ui.main.vod.vodcategory

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ListView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.navigation.Navigation
import com.quanotix.tvappxtream.R
import com.quanotix.tvappxtream.adapter.Vods.VodCategoryAdapter
import com.quanotix.tvappxtream.common.BaseVMFragment
import com.quanotix.tvappxtream.model.categories.getvodcategory.VodCategory
import com.quanotix.tvappxtream.ui.main.vod.VodFragmentViewModel
import com.quanotix.tvappxtream.util.gone
import com.quanotix.tvappxtream.util.loadingBar
import com.quanotix.tvappxtream.util.visible

class VodCategoryFragment : BaseVMFragment<VodFragmentViewModel>() {

    lateinit var dialog: Dialog
    lateinit var categoryList: MutableList<VodCategory>
    lateinit var categoryId: Bundle
    private lateinit var adapter: VodCategoryAdapter

    override fun getViewModel(): Class<VodFragmentViewModel> {
        return VodFragmentViewModel::class.java
    }

    /**
     * Creates fresh state each time the view is created, so a recreated view starts with an empty
     * list and a new dialog.
     */
    fun init() {
        categoryList = mutableListOf()
        categoryId = Bundle()
        dialog = loadingBar(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_vod_category, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        init()
        requireView().findViewById<TextView>(R.id.tv_title_content).text =
            "Video on demand / Genres"

        getCategories()
        requireView().findViewById<ListView>(R.id.lv_vod_category).onItemClickListener =
            AdapterView.OnItemClickListener { _, itemView, position, _ ->

                categoryId.putString("categoryId", categoryList[position].categoryId)
                // The same bundle is reused for every click. putString replaces the earlier value,
                // so only the clicked row's id is passed.
                Navigation.findNavController(itemView)
                    .navigate(R.id.to_vodContentFragment, categoryId)
            }

    }

    private fun getCategories() {
        requireView().findViewById<ListView>(R.id.lv_vod_category).gone()
        categoryList.clear()
        // If vodCategory is null, nothing is observed and the list stays gone. Using
        // viewLifecycleOwner stops the callback when this view is destroyed.
        viewModel.vodCategory?.observe(viewLifecycleOwner, Observer {

            dialog.show()
            categoryList.addAll(it)
            adapter = VodCategoryAdapter(context!!, categoryList)
            adapter.notifyDataSetChanged()
            requireView().findViewById<ListView>(R.id.lv_vod_category).adapter = adapter
            requireView().findViewById<ListView>(R.id.lv_vod_category).visible()

            dialog.dismiss()
        })
    }
}
