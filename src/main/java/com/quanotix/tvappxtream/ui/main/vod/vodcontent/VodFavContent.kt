/*
 * Lists the movies saved as favourites in a grid and opens the detail screen for the one clicked.
 * onViewCreated runs init, then getAllFav observes the view model's favourites for the "movies"
 * key and, on each emission, refills contentFavList and attaches a new adapter over it. A click
 * puts the item's contentID under "streamId" in the Bundle given to navigation and copies it and
 * the name into MainActivity.sharedObject. Moving the selection shows the focused item's name and
 * its imageUrl cover.
 */
package com.quanotix.tvappxtream.ui.main.vod.vodcontent

import android.app.Dialog
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.GridView
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.navigation.Navigation
import com.bumptech.glide.Glide
import com.quanotix.tvappxtream.R
import com.quanotix.tvappxtream.adapter.Vods.VodFavAdapter
import com.quanotix.tvappxtream.common.BaseVMFragment
import com.quanotix.tvappxtream.data.local.models.FavouriteDatas
import com.quanotix.tvappxtream.ui.main.MainActivity
import com.quanotix.tvappxtream.ui.main.vod.VodFragmentViewModel
import com.quanotix.tvappxtream.util.gone
import com.quanotix.tvappxtream.util.loadingBar
import com.quanotix.tvappxtream.util.visible

class VodFavContent : BaseVMFragment<VodFragmentViewModel>() {
    lateinit var streamId: Bundle
    /**
     * Grid positions index this list, since the adapter is built over it.
     */
    lateinit var contentFavList : MutableList<FavouriteDatas>
    lateinit var dialog: Dialog
    private lateinit var  adapter : VodFavAdapter
    override fun getViewModel() = VodFragmentViewModel::class.java

    /**
     * Must run before getAllFav and the listeners, which use these lateinit fields.
     */
    private fun init() {
        contentFavList = ArrayList()
        dialog = loadingBar(context)
        streamId = Bundle()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_vod_fav_content, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        init()
        getAllFav()

        requireView().findViewById<GridView>(R.id.gv_vod_fav_content).setOnItemClickListener(object :
            AdapterView.OnItemClickListener {
            override fun onItemClick(p0: AdapterView<*>?, v: View?, i: Int, p3: Long) {
                // The Bundle is reused, so each click overwrites the same key.
                streamId.putString("streamId",contentFavList[i].contentID)
                // contentID!! throws if a favourite has no content id.
                MainActivity.sharedObject.streamId = contentFavList[i].contentID!!
                MainActivity.sharedObject.name = contentFavList[i].name.toString()
                // Navigates straight to the destination id, with the Bundle as its arguments.
                Navigation.findNavController(v!!).navigate(R.id.vodDetailFragment,streamId)

            }

        })
        // Listener on item selected
        requireView().findViewById<GridView>(R.id.gv_vod_fav_content)?.onItemSelectedListener = object : AdapterView.OnItemSelectedListener{
            override fun onItemSelected(
                p0: AdapterView<*>?,
                p1: View?,
                position: Int,
                p3: Long
            ) {
                requireView().findViewById<TextView>(R.id.tv_vod_fav_content_name).text = contentFavList[position].name.toString()
                Glide.with(context!!).load(contentFavList[position].imageUrl.toString()).into(requireView().findViewById<ImageView>(R.id.iv_movies_cover))
            }

            override fun onNothingSelected(p0: AdapterView<*>?) {


            }

        }


    }


    private fun getAllFav() {
        // Hidden until the first list arrives; if the view model returns null, ?. skips observing
        // and the grid stays hidden.
        requireView().findViewById<GridView>(R.id.gv_vod_fav_content).gone()
        contentFavList.clear()

        viewModel.getFavMovies("movies")?.observe(viewLifecycleOwner, Observer {
            dialog.show()
            // Each change of the favourites brings the whole list again.
            contentFavList.clear()
            contentFavList.addAll(it)

            // A fresh adapter is created for each emission and set on the grid, replacing the one
            // before.
            adapter = VodFavAdapter(context!!, contentFavList)
            adapter.notifyDataSetChanged()
            requireView().findViewById<GridView>(R.id.gv_vod_fav_content).adapter = adapter
            requireView().findViewById<GridView>(R.id.gv_vod_fav_content).visible()
            dialog.dismiss()
            Log.d("DEBUG :",it.toString())
            Log.d("ContentList :",contentFavList.toString())
        })
    }

}
