/*
 * Plays one VOD stream full screen with one of two players, picked by the shared int "player_pos".
 * When it is 0, a VideoView plays the stream and onEverySecond updates the info bar once a second;
 * otherwise exoVideoSet hands the URL to PlayerService and a 300 ms poll loop on the fragment's
 * handler does the same job. Both paths fill the info bar from MainActivity.sharedObject. Remote
 * keys arrive through EventBus in onKeyEvent, which checks "player_pos" again on every key. The
 * fragment registers for events in onCreateView and unregisters in onDestroyView, where it also
 * releases the player and clears the handler.
 */
package com.quanotix.tvappxtream.ui.main.vod.vodcontent

import android.annotation.SuppressLint
import android.content.ContentValues
import android.media.MediaPlayer
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.util.TypedValue
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.MediaController
import android.widget.TextView
import android.widget.VideoView

import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.SimpleExoPlayerView
import com.quanotix.tvappxtream.R
import com.quanotix.tvappxtream.common.BaseVMFragment
import com.quanotix.tvappxtream.eventbus.Event
import com.quanotix.tvappxtream.player.PlayerService
import com.quanotix.tvappxtream.ui.main.MainActivity
import com.quanotix.tvappxtream.ui.main.vod.VodFragmentViewModel
import com.quanotix.tvappxtream.util.convertSecondsToHMmSs
import com.quanotix.tvappxtream.util.doController
import com.quanotix.tvappxtream.util.doForwardVideo
import com.quanotix.tvappxtream.util.doRewindVideo
import com.quanotix.tvappxtream.util.getSharedInt
import com.quanotix.tvappxtream.util.gone
import com.quanotix.tvappxtream.util.handleExtras
import com.quanotix.tvappxtream.util.invisible
import com.quanotix.tvappxtream.util.loadImage
import com.quanotix.tvappxtream.util.showInfoBar
import com.quanotix.tvappxtream.util.toVodUrl
import com.quanotix.tvappxtream.util.visible

import io.reactivex.disposables.CompositeDisposable

import kotlinx.android.synthetic.main.fragment_vod_full_screen.view.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.jetbrains.anko.AnkoLogger

class VodFullScreen : BaseVMFragment<VodFragmentViewModel>(), AnkoLogger {
    var disposables = CompositeDisposable()
    lateinit var playerService: PlayerService
    lateinit var exoplayer: ExoPlayer
    lateinit var exo_player_vod : SimpleExoPlayerView
    lateinit var handler: Handler
    /**
     * Holds the pending deferred seek; controller swaps it for a new Runnable on each seek key.
     */
    lateinit var runnable: Runnable
    lateinit var mediaController: MediaController
    lateinit var tv_controller_info: TextView
    lateinit var infoView : View
    lateinit var vv_vod: VideoView
    var milisec = 0
    /**
     * VideoView position in ms saved on pause and restored by seekTo on resume, since the resume
     * paths seek back to it before start.
     */
    var stopPosition = 0
    /**
     * Signed seek offset in ms built up by ExoPlayer seek keys, 30000 per press; for example three
     * right presses then one left give 60000.
     */
    var milisecsForController: Long = 0
    override fun getViewModel() = VodFragmentViewModel::class.java

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_vod_full_screen, container, false)
        EventBus.getDefault().register(this)
        exo_player_vod = view.findViewById(R.id.exo_player_vod)
        infoView = view.findViewById<View>(R.id.cl_infobar)
        vv_vod = view.findViewById(R.id.vv_vod)
        playerService = PlayerService()
        // The player from getPlayer is attached to the view on the next lines, so the ExoPlayer
        // view renders what this player plays.
        exoplayer = playerService.getPlayer(context!!)
        // RESIZE_MODE_FILL stretches the video to the view's bounds, ignoring its aspect ratio.
        exo_player_vod.resizeMode= AspectRatioFrameLayout.RESIZE_MODE_FILL
        exo_player_vod.player = exoplayer
        tv_controller_info = view.findViewById(R.id.tv_controller_info)
        handler = Handler()
        // Gives the lateinit field a value, so controller's first removeCallbacks(runnable) can
        // read it without an UninitializedPropertyAccessException.
        runnable = Runnable {

        }
        return view
    }

    /**
     * Stops any VideoView playback and leaves the VideoView without a MediaController, so the only
     * controls are the info bar and the key handling below.
     */
    fun init() {
        vv_vod.stopPlayback()
        mediaController = MediaController(context)
        mediaController.setAnchorView(vv_vod)
        vv_vod.setMediaController(null)
        showInfoBar(infoView)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        init()
        // Player choice: 0 selects the VideoView path, any other value selects ExoPlayer.
        if (getSharedInt("player_pos",activity!!) == 0) {
            vv_vod.setVideoPath(toVodUrl(MainActivity.sharedObject.streamId,
                    MainActivity.sharedObject.container_extension)
            )

            // Runs once the stream is prepared and the duration is known. It sets the bar max to
            // the duration in ms and starts the one-second update loop.
            vv_vod.setOnPreparedListener(MediaPlayer.OnPreparedListener {
                it.isLooping = false
                it.start()
                Log.i(ContentValues.TAG, "Duration = ${vv_vod.duration}")
                Log.i("Duration as Hour: ", vv_vod.duration.convertSecondsToHMmSs())

                vv_vod.seekTo(vv_vod.currentPosition)
                infoView.pb_time.progress = vv_vod.currentPosition

                infoView.pb_time.max = vv_vod.duration
                infoView.pb_time.postDelayed(onEverySecond, 1000)
            })
            vv_vod.requestFocus()
            vv_vod.start()
            infoView.pb_time.progress = vv_vod.duration

        } else {
            exoVideoSet( MainActivity.sharedObject.streamId )
        }
        infoView.tv_movie_description.text = MainActivity.sharedObject.desc
        infoView.tv_movie_name.text = MainActivity.sharedObject.name

        // The font index comes from the shared int "fontsize_pos" and indexes viewModel.fontSize,
        // so an index outside that list throws. COMPLEX_UNIT_PX is used because getDimension
        // returns pixels.
        infoView.tv_movie_description.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                resources.getDimension(viewModel.fontSize[getSharedInt("fontsize_pos", activity!!)].sizeRes)
        )
        infoView.tv_movie_name.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                resources.getDimension(viewModel.fontSize[getSharedInt("fontsize_pos", activity!!)].sizeRes)
        )
        loadImage(infoView.iv_movie_poster, MainActivity.sharedObject.image)

        visible(infoView)
        Log.e("Message: ",  toVodUrl(MainActivity.sharedObject.streamId,
                MainActivity.sharedObject.container_extension))
        // The listed codes are passed to handleExtras with the extra value. Returning true tells
        // VideoView the error is handled, so it neither shows its own error dialog nor calls its
        // completion listener.
        vv_vod.setOnErrorListener { mp, what, extra ->
            when (what) {
                MediaPlayer.MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK, MediaPlayer.MEDIA_ERROR_TIMED_OUT, MediaPlayer.MEDIA_ERROR_SERVER_DIED, MediaPlayer.MEDIA_ERROR_IO, MediaPlayer.MEDIA_ERROR_MALFORMED, MediaPlayer.MEDIA_ERROR_UNSUPPORTED, MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_INFO_BUFFERING_END, MediaPlayer.MEDIA_INFO_BUFFERING_START -> {
                    handleExtras(extra)
                }
            }
            true
        }
    }
    override fun onDetach() {
        super.onDetach()
    }

    /**
     * Switches from the VideoView to the ExoPlayer view and starts the stream. Spaces and the
     * substring "ffmpeg" are removed from the built URL before playback.
     */
    private fun exoVideoSet(streamId: String) {
        vv_vod.stopPlayback()
        gone(vv_vod)
        visible(exo_player_vod)
        playerService.play(
                context!!,
                toVodUrl(
                        streamId,
                        MainActivity.sharedObject.container_extension
                )
                        .replace(" ", "")
                        .replace("ffmpeg", "")
        )
        visible(infoView)
        exoplayer.duration
        exoplayer.seekTo(exoplayer.currentPosition)
        infoView.pb_time.max = exoplayer.duration.toInt()
        infoView.pb_time.progress = (exoplayer.currentPosition - exoplayer.currentPosition).toInt()
        visible(infoView.pb_time)
        // The fragment's handler, so onDestroyView can stop this loop.
        val delayHandler = handler
        val delay = 300.toLong()
        // Reposts itself every 300 ms whatever the play state; the bar max and the percent and
        // time texts change only while playing, when the duration is known.
        val runnable: Runnable = object : Runnable {
            override fun run() {
                if (infoView.pb_time != null) {
                    infoView.pb_time.progress = exoplayer.currentPosition.toInt()
                }
                if (exoplayer.isPlaying) {
                    infoView.pb_time.max = exoplayer.duration.toInt()
                    // Integer division truncates the percent; a position of 30000 and a duration
                    // of 120000 give "%25".
                    infoView.tv_progress_percent.text = "%" + exoplayer.currentPosition * 100 / exoplayer.duration
                    infoView.tv_duration_time.text =  exoplayer.currentPosition.convertSecondsToHMmSs() + " / " + exoplayer.duration.convertSecondsToHMmSs()
                }
                delayHandler.postDelayed(this, delay)
            }
        }
        delayHandler.postDelayed(runnable, delay)

    }

    /**
     * Refreshes the VideoView progress and reposts itself only while playing. The loop therefore
     * ends on pause or completion, and the play handlers in onKeyEvent post it again.
     */
    private val onEverySecond: Runnable = object : Runnable {
        @SuppressLint("SetTextI18n")
        override fun run() {
            if (infoView.pb_time != null) {
                infoView.pb_time.progress = vv_vod.currentPosition
            }

            if (vv_vod.isPlaying) {
                infoView.pb_time.postDelayed(this, 1000)
                // The Long conversion keeps position * 100 from overflowing Int, which would
                // happen past about 21.4 million ms.
                infoView.tv_progress_percent.text = "%" + vv_vod.currentPosition.toLong() * 100 / vv_vod.duration
                infoView.tv_duration_time.text =  vv_vod.currentPosition.convertSecondsToHMmSs() + " / " + vv_vod.duration.convertSecondsToHMmSs()
            }
        }
    }

    /**
     * Handles remote keys from EventBus. Every branch re-reads "player_pos", so each key is routed
     * to the same player that onViewCreated chose.
     */
    @Subscribe
    fun onKeyEvent(event: Event) {
        when (event.keyCode) {
            // The first Back press only hides a visible info bar; a press while it is hidden goes
            // to the activity.
            KeyEvent.KEYCODE_BACK -> {
                if (infoView.visibility == View.VISIBLE) {
                    gone(infoView)
                } else {
                    activity!!.onBackPressed()
                }
            }
            // VideoView path: a pause saves the position and shows the pause icon, and a resume
            // seeks to the saved position, restarts the update loop and hides the icon. ExoPlayer
            // path: toggles between startPlayer and pausePlayer.
            KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE -> {
                if (getSharedInt("player_pos", activity!!) == 0) {
                    if (vv_vod.isPlaying) {
                        stopPosition = vv_vod.currentPosition
                        vv_vod.pause()
                        visible(view!!.iv_pause_play)
                    } else {
                        vv_vod.seekTo(stopPosition)
                        infoView.pb_time.postDelayed(onEverySecond, 1000)
                        vv_vod.start()
                        gone(view!!.iv_pause_play)
                        showInfoBar(infoView)
                    }
                } else {
                    if(exoplayer.isPlaying){
                        pausePlayer()
                    }else{
                        startPlayer()
                    }
                }
                showInfoBar(infoView)
            }

            // On VideoView, pausing only acts if playback is running, so a repeated pause key
            // keeps the first saved stopPosition.
            KeyEvent.KEYCODE_MEDIA_PAUSE -> {
                if (getSharedInt("player_pos", activity!!) == 0) {
                    if (vv_vod.isPlaying) {
                        stopPosition = vv_vod.currentPosition
                        vv_vod.pause()
                        visible(view!!.iv_pause_play)
                    }
                } else {
                    pausePlayer()
                }
                showInfoBar(infoView)
            }
            // On VideoView, resuming only acts if playback is stopped. This keeps a second
            // onEverySecond loop from being posted while one is already running.
            KeyEvent.KEYCODE_MEDIA_PLAY -> {
                if (getSharedInt("player_pos", activity!!) == 0) {
                    if (!vv_vod.isPlaying) {
                        vv_vod.seekTo(stopPosition)
                        infoView.pb_time.postDelayed(onEverySecond, 1000)
                        vv_vod.start()
                        gone(view!!.iv_pause_play)
                        showInfoBar(infoView)
                    }
                } else {
                    startPlayer()
                }
                showInfoBar(infoView)
            }


            // VideoView seeks at once through doRewindVideo. ExoPlayer instead subtracts 30 s from
            // the pending offset and leaves the actual seek to controller.
            KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent.KEYCODE_MEDIA_REWIND -> {
                if (getSharedInt("player_pos", activity!!) == 0) {
                    vv_vod.doRewindVideo()
                } else {
                    milisecsForController -= 30000
                    controller()
                }
                showInfoBar(infoView)
            }

            // Mirror of the rewind branch: ExoPlayer adds 30 s per press to the pending offset.
            KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_MEDIA_FAST_FORWARD -> {
                if (getSharedInt("player_pos", activity!!) == 0) {
                    vv_vod.doForwardVideo()
                } else {
                    milisecsForController += 30000
                    controller()
                }
                showInfoBar(infoView)
            }
        }


    }

    /**
     * Clearing playWhenReady pauses ExoPlayer while keeping its position and buffer; setting it
     * again in startPlayer resumes from there.
     */
    private fun pausePlayer() {
        exoplayer.playWhenReady = false
        exoplayer.playbackState
    }

    private fun startPlayer() {
        exoplayer.playWhenReady = true
        exoplayer.playbackState
    }

    /**
     * Releases the player through PlayerService before the view goes away.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        playerService.releasePlayer()
        // Stops the ExoPlayer poll loop and a pending seek, which would otherwise outlive the view.
        handler.removeCallbacksAndMessages(null)
        EventBus.getDefault().unregister(this)
    }

    // Collects the seek offset from repeated key presses and applies it one second after the last one
    private fun controller() {
        Log.i("Forward sec:", milisecsForController.convertSecondsToHMmSs())
        visible(tv_controller_info)

        if(milisecsForController < 0){
            tv_controller_info.text="-"+(milisecsForController*-1).convertSecondsToHMmSs()
            infoView.pb_time.progress = (exoplayer.currentPosition+milisecsForController).toInt()
        }else{
            tv_controller_info.text=milisecsForController.convertSecondsToHMmSs()
            infoView.pb_time.progress = (exoplayer.currentPosition+milisecsForController).toInt()
        }

        // Cancelling the previous pending seek restarts the one-second window, so a burst of
        // presses triggers a single seek with the summed offset.
        handler.removeCallbacks(runnable)
        runnable = Runnable {
            // Applies the total offset through doController, then resets it to 0 so the next burst
            // starts from zero. It also hides the label and sets the bar back to the real
            // position.
            exoplayer.doController(milisecsForController)
            milisecsForController = 0
            Log.i("Forward sec:", milisecsForController.convertSecondsToHMmSs())
            invisible(tv_controller_info)
            infoView.pb_time.progress = exoplayer.currentPosition.toInt()
        }
        handler.postDelayed(runnable, 1000)
    }
}
