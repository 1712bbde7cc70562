/*
 * Shows the VOD menu screen: it inflates its layout, sets the shared last VOD position back to 0,
 * and wires five buttons. Each button navigates through the navigation graph to a different VOD
 * listing or search screen. getViewModel hands VodFragmentViewModel to BaseVMFragment as the model
 * class, though no code here reads the model.
 */
package com.quanotix.tvappxtream.ui.main.vod

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.navigation.Navigation
import com.quanotix.tvappxtream.R
import com.quanotix.tvappxtream.common.BaseVMFragment
import com.quanotix.tvappxtream.ui.main.MainActivity

class VodFragment : BaseVMFragment<VodFragmentViewModel>(){
    override fun getViewModel() = VodFragmentViewModel::class.java
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_vod, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // This runs on every view creation, so any screen that reads sharedObject.lastVodPosition
        // after leaving this menu sees 0 until it stores a new value.
        MainActivity.sharedObject.lastVodPosition = 0

        // Each listener gets the NavController from the fragment's view and fires an action id
        // from the navigation graph. The id must be valid from this destination, or navigate
        // throws.
        requireView().findViewById<Button>(R.id.btn_all).setOnClickListener {
            Navigation.findNavController(view!!).navigate(R.id.to_vodAllContentFragment)
        }
        requireView().findViewById<Button>(R.id.btn_category).setOnClickListener {
            Navigation.findNavController(view!!).navigate(R.id.to_vod_category)
        }

        requireView().findViewById<Button>(R.id.btn_fav).setOnClickListener {
            Navigation.findNavController(view!!).navigate(R.id.to_vodFavContent)
        }
        requireView().findViewById<Button>(R.id.btn_best).setOnClickListener {
            Navigation.findNavController(view!!).navigate(R.id.action_vodFragment_to_vodLatest)
        }
        requireView().findViewById<Button>(R.id.btn_search).setOnClickListener {
            Navigation.findNavController(view!!).navigate(R.id.action_vodFragment_to_vodSearchFragment)
        }


    }

    fun init(){

    }
}
