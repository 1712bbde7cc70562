/*
 * Lets the user type a query that filters the full list of titles shown in a grid. The init method
 * creates the lists, registers the allVods observer and wraps allVods in a VodSearchAdapter. The
 * observer refills allVods and attaches the adapter, and every text change goes to the adapter's
 * filter. The header name and cover are not set from the grid here: check polls searchVodName and
 * searchVodImage in MainActivity.sharedObject every 200 ms and copies them into the views. The
 * search box gets focus and the soft keyboard on creation, and a highlight view follows its focus.
 */
package com.quanotix.tvappxtream.ui.main.vod.vodcontent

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
import androidx.lifecycle.Observer
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.quanotix.tvappxtream.R
import com.quanotix.tvappxtream.adapter.Vods.VodSearchAdapter
import com.quanotix.tvappxtream.common.BaseVMFragment
import com.quanotix.tvappxtream.model.content.get_all_vods.Vods
import com.quanotix.tvappxtream.ui.main.MainActivity
import com.quanotix.tvappxtream.ui.main.vod.VodFragmentViewModel
import com.quanotix.tvappxtream.util.gone
import com.quanotix.tvappxtream.util.loadingBar
import com.quanotix.tvappxtream.util.visible

class VodSearchFragment : BaseVMFragment<VodFragmentViewModel>() {

    override fun getViewModel() = VodFragmentViewModel::class.java
    lateinit var dialog: Dialog
    lateinit var adapter: VodSearchAdapter
    lateinit var filteredVods: ArrayList<Vods>
    /**
     * Passed to VodSearchAdapter and changed in place by the observer rather than replaced.
     */
    lateinit var allVods: ArrayList<Vods>
    fun init() {
        allVods = ArrayList()
        filteredVods = ArrayList()
        // getAll only registers an observer here, and its callback reads adapter, which is
        // assigned on the next line before the view can reach the started state.
        getAll()
        adapter = VodSearchAdapter(context!!, allVods)
        // The observer registered in getAll runs only once the view is started, so dialog is
        // assigned before dialog.show() is reached.
        dialog = loadingBar(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_vod_search, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        init()

        requireView().findViewById<EditText>(R.id.sv_vod).requestFocus()
        requireView().findViewById<EditText>(R.id.sv_vod).addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                println("Text [$s]")
                // Android's Filter.filter runs the filtering off the main thread and publishes
                // results back on it, so each keystroke queues a request with the full current
                // text.
                adapter.getFilter().filter(s.toString())
            }

            override fun afterTextChanged(s: Editable?) {


            }
        })
        // Starts the polling loop, which keeps reposting itself for as long as the view exists.
        check()
        showKeyboard()
        // The v_select view is shown only while the search box has focus, acting as its highlight.
        requireView().findViewById<EditText>(R.id.sv_vod).setOnFocusChangeListener { view, hasFocus ->
            if (hasFocus) {
                visible(requireView().findViewById<View>(R.id.v_select))
            } else {
                gone(requireView().findViewById<View>(R.id.v_select))
            }
        }
    }

    private fun getAll() {


        viewModel.allVods?.observe(viewLifecycleOwner, Observer { vod ->
            dialog.show()
            // Removing entries equal (by equals) to those in the new emission before adding them
            // keeps a repeated emission of the same titles from being listed twice.
            allVods.removeAll(vod)
            allVods.addAll(vod)
             requireView().findViewById<GridView>(R.id.gv_vod_content_search).adapter = adapter
            dialog.dismiss()
        })

    }

    // Refreshes the selected title and cover every 200 ms until the view is gone
    private fun check() {
        MainActivity().mainHandler.post(object : Runnable {
            override fun run() {
                try {
                    // The name is copied even when blank, but a cover is loaded only for a
                    // non-blank URL, so a blank one leaves the previous image in place.
                    requireView().findViewById<TextView>(R.id.tv_vod_content_name_search).text  =  MainActivity.sharedObject.searchVodName
                    if (!MainActivity.sharedObject.searchVodImage.isNullOrBlank()) {
                        Glide.with(context!!)
                            .load(MainActivity.sharedObject.searchVodImage)
                            .placeholder(R.drawable.default_image)
                            .error(R.drawable.default_image)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .priority(Priority.HIGH)
                            .into(requireView().findViewById<ImageView>(R.id.iv_vod_cover_search))
                    }
                    // The repost sits inside the try, so once requireView throws
                    // IllegalStateException after the view is destroyed, the repost is skipped and
                    // the loop ends.
                    MainActivity().mainHandler.postDelayed(this, 200)
                } catch (e: IllegalStateException) {
                }
            }
        })

    }

    fun showKeyboard() {
        val imm =
            context!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // SHOW_IMPLICIT marks this as a request not made directly by the user, so the system may
        // decline to show the keyboard.
        imm.showSoftInput(requireView().findViewById(R.id.sv_vod), InputMethodManager.SHOW_IMPLICIT)
    }


}
