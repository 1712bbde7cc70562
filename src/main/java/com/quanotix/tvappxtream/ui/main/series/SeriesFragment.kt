/*
 * Series menu screen: it inflates the series layout and, once the view exists, resets a shared
 * position value and wires five buttons. Each button finds the NavController from this view and
 * navigates to one destination: all series, categories, favourites, latest or search. The view
 * model type is handed to BaseVMFragment through getViewModel, though this fragment calls none of
 * its methods.
 */
package com.quanotix.tvappxtream.ui.main.series

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button

import androidx.navigation.Navigation

import com.quanotix.tvappxtream.R
import com.quanotix.tvappxtream.common.BaseVMFragment
import com.quanotix.tvappxtream.ui.main.MainActivity

class SeriesFragment : BaseVMFragment<SeriesFragmentViewModel>() {

    override fun getViewModel() = SeriesFragmentViewModel::class.java

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(R.layout.fragment_series, container, false)

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // This runs on every view creation, including a return from the back stack, so the shared
        // position is zero before any destination is opened.
        MainActivity.sharedObject.lastVodPosition = 0

        view.findViewById<Button>(R.id.btn_all).setOnClickListener {

            // findNavController walks up from this view to the hosting NavHostFragment, so the
            // listeners work only after the view is attached.
            Navigation.findNavController(view).navigate(R.id.to_seriesAllContentFragment)

        }

        view.findViewById<Button>(R.id.btn_category).setOnClickListener {

            Navigation.findNavController(view).navigate(R.id.to_seriesCategory)

        }

        view.findViewById<Button>(R.id.btn_fav).setOnClickListener {

            Navigation.findNavController(view).navigate(R.id.seriesFavContent)

        }

        view.findViewById<Button>(R.id.btn_best).setOnClickListener {

            Navigation.findNavController(view).navigate(R.id.action_seriesFragment_to_seriesLatest)

        }

        view.findViewById<Button>(R.id.btn_search).setOnClickListener {

            Navigation.findNavController(view).navigate(R.id.action_seriesFragment_to_seriesSearchFragment2)

        }
        
    }

}
