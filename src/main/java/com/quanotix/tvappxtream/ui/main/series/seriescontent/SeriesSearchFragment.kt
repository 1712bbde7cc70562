/*
 * Search screen over the view model's full series list: init subscribes to the list and builds a
 * SeriesSearchAdapter over allSeries, and each keystroke in the text field passes the text to the
 * adapter's filter. The preview name and cover are not taken from the grid here. Instead, check
 * polls MainActivity.sharedObject.searchVodName and searchVodImage on the main handler every 200
 * ms. Focus on the text field toggles the v_select view, and the soft keyboard is requested when
 * the view is created.
 */
package com.quanotix.tvappxtream.ui.main.series.seriescontent

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.GridView
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.quanotix.tvappxtream.R
import com.quanotix.tvappxtream.adapter.series.SeriesSearchAdapter
import com.quanotix.tvappxtream.common.BaseVMFragment
import com.quanotix.tvappxtream.model.content.get_all_series.Series
import com.quanotix.tvappxtream.ui.main.MainActivity
import com.quanotix.tvappxtream.ui.main.series.SeriesFragmentViewModel
import com.quanotix.tvappxtream.util.gone
import com.quanotix.tvappxtream.util.loadingBar
import com.quanotix.tvappxtream.util.visible

class SeriesSearchFragment : BaseVMFragment<SeriesFragmentViewModel>() {
    override fun getViewModel(): Class<SeriesFragmentViewModel> =
        SeriesFragmentViewModel::class.java

    lateinit var adapter: SeriesSearchAdapter
    lateinit var allSeries: ArrayList<Series>
    lateinit var filteredSeries: ArrayList<Series>
    lateinit var dialog: Dialog

    /**
     * getAll runs before adapter and dialog are assigned; its observer touches them only when
     * LiveData delivers data, which happens once the view lifecycle reaches STARTED, after this
     * method has finished.
     */
    fun init() {
        allSeries = ArrayList()
        filteredSeries = ArrayList()
        getAll()
        // The adapter is built over allSeries itself, so items getAll adds to that list are the
        // ones the adapter works from.
        adapter = SeriesSearchAdapter(context!!, allSeries)
        dialog = context.loadingBar()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_series_search, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        init()
        requireView().findViewById<EditText>(R.id.sv_series).requestFocus()
        requireView().findViewById<EditText>(R.id.sv_series).addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                println("Text [$s]")
                // Filter.filter does its matching on a worker thread and publishes results later,
                // so the grid may trail fast typing.
                adapter.filter.filter(s.toString())
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })
        requireView().findViewById<EditText>(R.id.sv_series)
            .setOnFocusChangeListener { view, hasFocus ->
                if (hasFocus) requireView().findViewById<View>(R.id.v_select).visible() else {
                    requireView().findViewById<View>(R.id.v_select).gone()
                }
            }

        check()
        showKeyboard()
    }

    private fun check() {
        MainActivity().mainHandler.post(object : Runnable {
            override fun run() {
                // requireView throws IllegalStateException once the fragment has no view; catching
                // it skips the postDelayed below, which is what ends the polling chain.
                try {
                    with(requireView()) {
                        findViewById<TextView>(R.id.tv_series_content_name_search).text =
                            MainActivity.sharedObject.searchVodName
                        val imageUrl = MainActivity.sharedObject.searchVodImage
                        // A null or blank URL skips loading, so the cover from the previous tick
                        // stays on screen.
                        if (!imageUrl.isNullOrBlank()) {
                            Glide.with(this@SeriesSearchFragment.context!!)
                                .load(MainActivity.sharedObject.searchVodImage)
                                .placeholder(R.drawable.default_image) // Placeholder image while loading
                                .error(R.drawable.default_image) // Error image if loading fails
                                .diskCacheStrategy(DiskCacheStrategy.ALL) // Cache both the original and resized image
                                .priority(Priority.HIGH)
                                .into(findViewById<ImageView>(R.id.iv_series_cover_search))
                        }
                    }
                    // Refreshes the preview every 200 ms until the view is gone
                    MainActivity().mainHandler.postDelayed(this, 200)
                } catch (e: IllegalStateException) {
                }
            }
        })
    }

    private fun showKeyboard() {
        val imm =
            requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // SHOW_IMPLICIT targets the field that was given focus at the start of onViewCreated.
        imm.showSoftInput(requireView().findViewById(R.id.sv_series), InputMethodManager.SHOW_IMPLICIT)
    }

    private fun getAll() {
        viewModel.getAllSeries()!!
            .observe(viewLifecycleOwner) { it ->
                dialog.show()
                // Removing entries equal to the emitted ones before adding them back keeps a
                // repeated emission from duplicating items that compare equal; the emitted items
                // end up at the tail of the list.
                allSeries.removeAll(it)
                allSeries.addAll(it)
                // The same adapter is re-attached on every emission, which makes the grid reload
                // from the updated allSeries.
                requireView().findViewById<GridView>(R.id.gv_series_content_search).adapter = adapter
                dialog.dismiss()
            }

    }
}
