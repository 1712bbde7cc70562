/*
 * Shows one VOD title's details, lets the user mark it as a favourite and starts playback in the
 * in-app player or in VLC. onViewCreated calls init first, so the stream id and loading dialog
 * exist before getItem observes the view model and fills the views. The detail observer also
 * writes the container extension, image, name and plot into MainActivity.sharedObject, and
 * vlcPlayerSet reads the extension back from there. The favourite button's click action is
 * reassigned each time the observed favourite record changes.
 */
package com.quanotix.tvappxtream.ui.detail.vod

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
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.lifecycle.Observer
import androidx.navigation.Navigation

import com.quanotix.tvappxtream.R
import com.quanotix.tvappxtream.common.BaseVMFragment
import com.quanotix.tvappxtream.data.local.models.FavouriteDatas
import com.quanotix.tvappxtream.model.content.vod_info.VodInfo
import com.quanotix.tvappxtream.ui.main.MainActivity
import com.quanotix.tvappxtream.ui.main.vod.VodFragmentViewModel
import com.quanotix.tvappxtream.util.loadingBar
import com.quanotix.tvappxtream.util.setImage
import com.quanotix.tvappxtream.util.toast
import com.quanotix.tvappxtream.util.toVodUrl

/**
 * Gets its view model from BaseVMFragment through the class returned by getViewModel.
 */
class VodDetailFragment : BaseVMFragment<VodFragmentViewModel>() {


    /**
     * Stays empty until init copies the "streamId" argument into it in onViewCreated.
     */
    var streamId = ""
    /**
     * Created in init; getItem's observer shows and dismisses it, so init must run before any
     * detail arrives.
     */
    lateinit var dialog: Dialog
    override fun getViewModel() = VodFragmentViewModel::class.java

    lateinit var vodId: Bundle
    /**
     * Only getItem's observer overwrites this default, with the movie's direct source as text.
     */
    var directSource = "directLink"
    fun init() {
        // Both !! operators throw if the fragment has no arguments or no "streamId" string.
        streamId = arguments!!.getString("streamId")!!
        dialog = loadingBar(requireContext())


    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_vod_detail, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        init()
        Log.e("streamId: ", streamId)
        getItem(streamId)

        Log.e("Detail:", directSource)
        requireView().findViewById<Button>(R.id.btn_view).setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View?) {

                showSelectPlayerDialog()
            }

        })
       // Uses the id kept in MainActivity.sharedObject, not the argument read in init.
       selectFavouriteMovie(MainActivity.sharedObject.streamId)


    }



    /**
     * The observer runs again on every emission, refilling the views and sharedObject each time;
     * nothing is observed if getVodDetail returns null.
     */
    private fun getItem(streamId: String) {
        viewModel.getVodDetail(streamId)?.observe(viewLifecycleOwner,object : Observer<VodInfo> {
            override fun onChanged(info: VodInfo?) {
                dialog.show()
                // info!! throws on a null emission, and fields that are null show as the text
                // "null" through toString.
                requireView().findViewById<ImageView>(R.id.iv_movie_poster).setImage(info!!.info?.movieImage.toString())
                requireView().findViewById<TextView>(R.id.tv_rating).text = info.info?.rating.toString()
                requireView().findViewById<TextView>(R.id.tv_genre).text = info.info?.genre.toString()
                requireView().findViewById<TextView>(R.id.tv_release_date).text = info.info?.releasedate.toString()
                requireView().findViewById<TextView>(R.id.tv_movie_description).text = info.info?.plot
                requireView().findViewById<TextView>(R.id.tv_director).text = info.info?.director
                requireView().findViewById<TextView>(R.id.tv_actors).text = info.info?.cast.toString()
                requireView().findViewById<TextView>(R.id.tv_duration_time).text = info.info?.durationSecs?.toString()
                requireView().findViewById<TextView>(R.id.tv_movie_name).text = info.movieData?.name.toString()
                // vlcPlayerSet later builds the stream URL from this extension, so VLC gets a
                // correct URL only after a detail has been delivered.
                MainActivity.sharedObject.container_extension = info.movieData?.containerExtension.toString()
                MainActivity.sharedObject.image = info.info?.movieImage.toString()
                MainActivity.sharedObject.name = info.movieData?.name.toString()
                directSource = info.movieData?.directSource.toString()
                MainActivity.sharedObject.desc = info.info?.plot.toString()
                dialog.dismiss()



                }

            })

    }

    /**
     * A non-null record means the title is already a favourite: the icon turns red and a click
     * deletes it. A null record leaves the icon unchanged, and a click inserts the title.
     */
    fun selectFavouriteMovie(streamId:String){
            viewModel.getFavouriteInfo(streamId)?.observe(viewLifecycleOwner,object : Observer<FavouriteDatas>{
                override fun onChanged(datas: FavouriteDatas?) {
                    if (datas!= null){
                        Log.d("Fav:",datas.toString())
                        requireView().findViewById<ImageButton>(R.id.btn_fav).setImageResource(R.drawable.ic_favorite_red)
                        requireView().findViewById<ImageButton>(R.id.btn_fav).setOnClickListener(object : View.OnClickListener{
                            override fun onClick(view: View?) {
                                deleteFav(MainActivity.sharedObject.streamId)
                                // The icon is reset right away, but the click still deletes until
                                // the observer receives a new value.
                                requireView().findViewById<ImageButton>(R.id.btn_fav).setImageResource(R.drawable.ic_favorite)

                            }

                        })

                    }
                    else{
                        requireView().findViewById<ImageButton>(R.id.btn_fav).setOnClickListener(object : View.OnClickListener{
                            override fun onClick(view: View?) {
                                insertFav(MainActivity.sharedObject.streamId)

                            }

                        })
                    }
                }
            })
        }


        /**
         * Each call adds a new observer bound to the fragment's lifecycle, not the view's. Every
         * later emission of this detail source therefore inserts the record again and shows the
         * toast again.
         */
        internal fun insertFav(streamId:String){
        viewModel.getVodDetail(streamId)?.observe(this,object : Observer<VodInfo>{
            override fun onChanged(info: VodInfo?) {
                // Stores name, poster, stream id as text and the type tag "movies"; deleteFav
                // removes by the same id and tag.
                viewModel.insertFav(FavouriteDatas(info!!.movieData?.name,info.info?.movieImage,info.movieData?.streamId.toString(),"movies"))
                Toast.makeText(requireActivity(),"Movie added to fav as successfully",Toast.LENGTH_LONG).show()

            }

        })
    }
     internal fun deleteFav(streamId: String){
        viewModel.getVodDetail(streamId)?.observe(this,object : Observer<VodInfo>{
            override fun onChanged(info: VodInfo?) {
                viewModel.deleteFav(info!!.movieData?.streamId.toString(),"movies")
                toast(requireContext(),"Movie removed to fav as succesfully")

            }

        })
    }





    private fun vlcPlayerSet() {
        try {
            val intent = Intent(Intent.ACTION_MAIN)
            intent.component =
                ComponentName("org.videolan.vlc", "org.videolan.vlc.gui.video.VideoPlayerActivity")
            val url = toVodUrl(streamId, MainActivity.sharedObject.container_extension)
                .replace(" ", "")
                .replace("ffmpeg", "")


            intent.putExtra("url", url)
            intent.setDataAndType(Uri.parse(url), "video/*")

            startActivity(intent)


         } catch (e: Exception) {

             // VLC could not be started: send the user to its store page
             try {

                 // Opens the store app page first; if no app handles the market scheme, the inner
                 // catch falls back to the web page.
                 val mIntent = Intent(
                     Intent.ACTION_VIEW,
                     Uri.parse("market://details?id=" + "org.videolan.vlc")
                 )
                 startActivity(mIntent)

             } catch (ex: ActivityNotFoundException) {

                 var mIntent = Intent(
                     Intent.ACTION_VIEW,
                     Uri.parse("https://play.google.com/store/apps/details?id=" + "org.videolan.vlc")
                 )
                 // Any exception from this launch is not caught here.
                 startActivity(mIntent)

             }
         }
    }

    fun showSelectPlayerDialog(){
        // A new dialog is built on each click of the view button.
        val selectDialog = Dialog(requireContext())
        selectDialog.setContentView(R.layout.player_select_dialog)
        val currentPlayer = selectDialog.findViewById<Button>(R.id.btn_current_player)
        val vlcPlayer = selectDialog.findViewById<Button>(R.id.btn_vlc)
        val tvDetail = selectDialog.findViewById<TextView>(R.id.tv_deail)
        currentPlayer.setOnClickListener(object : View.OnClickListener{
            override fun onClick(p0: View?) {
                // Navigates before dismissing; the full-screen destination receives no arguments
                // from here.
                Navigation.findNavController(requireView()).navigate(R.id.to_vodFullScreen)
                selectDialog.dismiss()
            }

        })
        vlcPlayer.setOnClickListener(object : View.OnClickListener{
            override fun onClick(p0: View?) {
                vlcPlayerSet()
                selectDialog.dismiss()
            }

        })
        selectDialog.show()
    }



}
