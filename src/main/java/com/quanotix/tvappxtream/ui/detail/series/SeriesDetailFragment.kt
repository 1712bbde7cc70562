/*
 * Shows one series whose id comes from the shared object, lets the user pick a season and then an
 * episode, and starts playback either in the app's own player or in VLC. When the series info
 * arrives, loaditem is given the season map, and the map's keys become the season list in
 * lv_season. A season click copies that season's episodes into episodeList. An episode click
 * writes the episode's id, name, description and container extension into sharedObject and enables
 * the view button. The player dialog then plays from those sharedObject values. The favourite
 * button's click listener is swapped each time the observed favourite state changes.
 */
package com.quanotix.tvappxtream.ui.detail.series

import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ListView
import android.widget.TextView
import android.widget.Toast

import androidx.lifecycle.Observer
import androidx.navigation.Navigation

import com.quanotix.tvappxtream.R
import com.quanotix.tvappxtream.adapter.series.SeriesEpisodesAdapter
import com.quanotix.tvappxtream.common.BaseVMFragment
import com.quanotix.tvappxtream.data.local.models.FavouriteDatas
import com.quanotix.tvappxtream.model.content.series_info.Item
import com.quanotix.tvappxtream.ui.main.MainActivity.sharedObject
import com.quanotix.tvappxtream.ui.main.series.SeriesFragmentViewModel
import com.quanotix.tvappxtream.util.createAdapter
import com.quanotix.tvappxtream.util.loadUrlImage
import com.quanotix.tvappxtream.util.loadingBar
import com.quanotix.tvappxtream.util.loaditem
import com.quanotix.tvappxtream.util.toSeriesUrl
import com.quanotix.tvappxtream.util.toast

import kotlinx.android.synthetic.main.fragment_series_detail.*

class SeriesDetailFragment : BaseVMFragment<SeriesFragmentViewModel>() {
    // Loading bar shown while the season list is built; assigned in onCreateView.
    lateinit var dialog:Dialog
    // Label of the last clicked season. It stays empty until a season is clicked and is put into
    // the episode name passed to the player.
    private var seasonNumber:String=""
    private lateinit var lv_season: ListView
    // Season label mapped to its episodes. A null value is allowed; the season click handler then
    // leaves the episode list empty.
    private lateinit var season :MutableMap<String,List<Item>?>
    // Holds the same order as the rows of lv_season, so a clicked position maps straight to its
    // key in season.
    private lateinit var seasonList:MutableList<String>
    // The same list object is shown by the episode adapter and indexed by the episode click
    // handler. It is cleared and refilled on each season click.
    private lateinit var episodeList:MutableList<Item>
    private lateinit var adapterEpisode: SeriesEpisodesAdapter

    override fun getViewModel(): Class<SeriesFragmentViewModel> {
        return SeriesFragmentViewModel::class.java
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val v = inflater.inflate(R.layout.fragment_series_detail, container, false)
        season = HashMap()
        seasonList= ArrayList()
        episodeList = ArrayList()
        // LiveData sends values only once the fragment is started, so lv_season and dialog,
        // assigned below, are already set when the observer runs.
        getSeriesInfo(sharedObject.streamId)
        lv_season= v.findViewById(R.id.lv_season)
        dialog = loadingBar(context)
        Log.e("Series ID: ",sharedObject.streamId)
        return v
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        Log.e("Series ID: ",sharedObject.streamId)
        // Every season click builds a new adapter over episodeList and moves focus to the
        // episodes.
        lv_season.setOnItemClickListener { parent, view, position, id ->
           episodeList.clear()
            seasonNumber=seasonList.get(position)
            season[seasonList[position]]?.let { episodeList.addAll(it) }
            adapterEpisode= SeriesEpisodesAdapter(context!!,episodeList)
            adapterEpisode.notifyDataSetChanged()
            lv_episodes.adapter = adapterEpisode
            lv_episodes.requestFocus()
        }

        // Records the chosen episode for the player. With a series "Show", season "Season 2" and
        // episode 3 titled "Pilot", the name becomes "Show Season 2-Episode:3-Pilot".
        lv_episodes.setOnItemClickListener { parent, view, position, id ->
            sharedObject.episodeId=episodeList[position].id.toString()
            sharedObject.desc=tv_series_description.text.toString()
            sharedObject.name="${tv_series_name.text} ${seasonNumber}-Episode:${episodeList[position].episodeNum}-${episodeList[position].title}"
            sharedObject.container_extension=episodeList[position].containerExtension.toString()
            // The view button is enabled here, so playback is started only after an episode has
            // been picked.
            btn_view.setEnabled(true)
            btn_view.requestFocus()
        }

        btn_view.setOnClickListener() {
           showSelectPlayerDialog()
        }

        selectFavouriteSeries(sharedObject.streamId)

    }

    // Each emission fills the detail views, stores the cover in sharedObject.image and adds the
    // sorted season keys to seasonList.
    private fun getSeriesInfo(seriesID: String){
        viewModel.getSeries(seriesID)?.observe(this, Observer {
            tv_series_name.text=  it.info?.name
            iv_series_poster.loadUrlImage(it.info?.cover.toString())
            sharedObject.image=it.info?.cover.toString()
            tv_rating.text=it.info?.rating
            tv_genre.text=it.info?.genre
            tv_release_date.text=it.info?.releaseDate
            tv_series_description.text=it.info?.plot
            tv_director.text=it.info?.director
            tv_actors.text=it.info?.cast
            tv_duration_time.text=it.info?.episodeRunTime
            tv_title_content.text="Series / All /${it.info?.name}"

            loaditem(it,season)
            dialog.show()
            // This log sorts the keys as text, so "Season 10" is listed before "Season 2". The
            // list shown below uses numeric order.
            Log.i("Season: ",season.toSortedMap().keys.toString())
            // Keys are "Season N", sorted by their number: "Season 2" comes before "Season 10".
            seasonList.addAll(season.keys.sortedBy { it.removePrefix("Season ").toInt() })
            createAdapter(lv_season,context,seasonList)
            dialog.dismiss()
            lv_season.requestFocus()

        })
    }

    // Each emission replaces the click listener. A stored favourite makes a tap delete it and
    // reset the icon at once. With no favourite, a tap inserts one.
    private fun selectFavouriteSeries(streamId: String) {
        viewModel.getFavouriteInfo(streamId)?.observe(this, Observer {
            if (it != null){
                Log.d("Fav:", it.toString())
                btn_fav.setImageResource(R.drawable.ic_favorite_red)
                btn_fav.setOnClickListener(View.OnClickListener { deleteFav(sharedObject.streamId)
                    btn_fav.setImageResource(R.drawable.ic_favorite)
                })
            } else {
                btn_fav.setOnClickListener(View.OnClickListener {  insertFav(sharedObject.streamId)
                })
            }
        })
    }

    // Observes the series again, and every emission inserts a favourite record of name, cover, id
    // and type "series", then shows a toast.
    internal fun insertFav(streamId: String) {
        viewModel.getSeries(streamId)?.observe(this, Observer {
            viewModel.insertFavSeries(FavouriteDatas(it.info?.name,it.info?.cover,streamId,"series"))
            Toast.makeText(activity, "Series added to fav as successfully", Toast.LENGTH_LONG).show()
        })
    }
    internal fun deleteFav(streamId: String) {
        // Deletes by stream id together with the "series" type, matching the type used by
        // insertFav.
        viewModel.deleteFavSeries(streamId,"series")
        context!!.toast("Series removed to fav as successfully")
    }

    // Opens the episode in VLC; falls back to the store page when VLC can't be launched
    private fun vlcPlayerSet() {
        // Targets VLC's player activity directly and passes the URL both as an extra and as the
        // intent data.
        try {
            val vlcIntent = Intent(Intent.ACTION_MAIN)
            vlcIntent.setComponent(
                ComponentName(
                    "org.videolan.vlc",
                    "org.videolan.vlc.gui.video.VideoPlayerActivity"
                )
            )
            // The URL is built from the episode id and its container extension, and every "ffmpeg"
            // is removed from it.
            val currentVideoUrl = sharedObject.episodeId.toSeriesUrl(sharedObject.container_extension).replace("ffmpeg","")
            vlcIntent.putExtra("url", currentVideoUrl)
            vlcIntent.setDataAndType(Uri.parse(currentVideoUrl), "video/*")
            startActivity(vlcIntent)
        } catch (e: Exception) {
            try {
                startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=org.videolan.vlc")
                    )
                )
            } catch (anfe: ActivityNotFoundException) {
                // Used when no app handles the market scheme; a failure here is not caught.
                startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=org.videolan.vlc")
                    )
                )
            }

        }
    }
    fun showSelectPlayerDialog() {
        // A new dialog is made on each call. This local dialog hides the loading-bar field of the
        // same name.
        val dialog = Dialog(context)
        dialog.setContentView(R.layout.player_select_dialog)
        val btnCurrentPlayer = dialog.findViewById(R.id.btn_current_player) as Button
        val btnVlc = dialog.findViewById(R.id.btn_vlc) as Button
        val tv_detail = dialog.findViewById(R.id.tv_deail) as TextView
        btnCurrentPlayer.setOnClickListener {
            Navigation.findNavController(view!!).navigate(R.id.to_seriesFullScreen)
            dialog.dismiss()
        }
        btnVlc.setOnClickListener {
            vlcPlayerSet()
            dialog.dismiss()
        }
        dialog.show()
    }

}
