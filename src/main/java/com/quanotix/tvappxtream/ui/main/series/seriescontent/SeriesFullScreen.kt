/*
 * Plays a series episode full screen with one of two players, chosen by the saved "player_pos"
 * setting. A value of 0 uses a VideoView, and any other value uses an ExoPlayer obtained from
 * PlayerService. onCreateView binds the views and registers for EventBus key events. onViewCreated
 * starts an 8-second poll that loads or reloads the stream for the active player, and it fills the
 * info bar from MainActivity.sharedObject. onKeyEvent receives remote keys and uses them to seek,
 * pause or resume the active player and to show the info bar. Two self-rescheduling loops keep the
 * seek bar, percent and time text current, one per player, and onDestroyView stops the poll and
 * the ExoPlayer loop before releasing the player.
 */
package com.quanotix.tvappxtream.ui.main.series.seriescontent

import android.annotation.SuppressLint
import android.content.ContentValues.TAG
import android.media.MediaPlayer
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.util.TypedValue
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.MediaController
import android.widget.SeekBar
import android.widget.TextView
import android.widget.VideoView
import androidx.core.widget.ContentLoadingProgressBar
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.SimpleExoPlayerView
import com.quanotix.tvappxtream.R
import com.quanotix.tvappxtream.common.BaseVMFragment
import com.quanotix.tvappxtream.eventbus.Event
import com.quanotix.tvappxtream.player.PlayerService
import com.quanotix.tvappxtream.ui.main.MainActivity
import com.quanotix.tvappxtream.ui.main.series.SeriesFragmentViewModel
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
import com.quanotix.tvappxtream.util.toSeriesUrl
import com.quanotix.tvappxtream.util.visible
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.jetbrains.anko.AnkoLogger
import java.util.concurrent.TimeUnit

/**
 * Takes the episode id, name, description, image and container extension from
 * MainActivity.sharedObject rather than from fragment arguments. Only the list of font sizes comes
 * from SeriesFragmentViewModel.
 */
class SeriesFullScreen : BaseVMFragment<SeriesFragmentViewModel>(), AnkoLogger {
    override fun getViewModel(): Class<SeriesFragmentViewModel> =
        SeriesFragmentViewModel::class.java

    lateinit var infoView: View
    lateinit var vv_series: VideoView
    lateinit var exoplayer: ExoPlayer
    lateinit var exo_player_series: SimpleExoPlayerView
    lateinit var iv_pause_play: ImageView
    lateinit var mediaController: MediaController

    lateinit var playerService: PlayerService

    /**
     * Handler that delays ExoPlayer seeks in controller(). It is created in onCreateView, so it
     * runs on the main thread. runnable starts as an empty Runnable so that the first
     * removeCallbacks in controller() has a value to remove.
     */
    lateinit var handler: Handler
    lateinit var runnable: Runnable
    lateinit var tv_controller_info: TextView
    /** The 8-second playback poll, disposed with the view. */
    var poll: Disposable? = null
    /** Runs the one ExoPlayer progress loop; its callbacks are removed with the view. */
    private val progressHandler = Handler(Looper.getMainLooper())
    /**
     * Pending seek offset in milliseconds, built up from arrow and media keys in ExoPlayer mode at
     * plus or minus 30000 per press. controller()'s delayed runnable applies it and resets it to
     * 0.
     */
    var milisecsForController = 0.toLong()

    /**
     * VideoView position saved when the user pauses, and sought back to when playback resumes.
     */
    var stopPosition = 0

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        val view =
            inflater.inflate(R.layout.fragment_series_full_screen, container, false)
        // Registered here and unregistered in onDestroyView, so onKeyEvent only receives keys
        // while the view exists.
        EventBus.getDefault().register(this)
        infoView = view.findViewById(R.id.cl_infobar)
        vv_series = view.findViewById(R.id.vv_series)
        iv_pause_play = view.findViewById(R.id.iv_pause_play)
        exo_player_series = view.findViewById(R.id.exo_player_series)
        playerService = PlayerService()
        exoplayer = playerService.getPlayer(requireContext())
        // RESIZE_MODE_FILL stretches the video to the size of the view and ignores its aspect
        // ratio.
        exo_player_series.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FILL
        exo_player_series.player = exoplayer
        tv_controller_info = view.findViewById(R.id.tv_controller_info)
        handler = Handler()
        runnable = Runnable {}
        return view
    }

    /**
     * Stops any earlier VideoView playback and leaves the VideoView with no media controller, so
     * remote keys and the info bar drive playback. It then shows the info bar.
     */
    fun init() {
        vv_series.stopPlayback()
        mediaController = MediaController(context)
        mediaController.setAnchorView(vv_series)
        vv_series.setMediaController(null)
        showInfoBar(infoView)
    }

    @SuppressLint("CheckResult")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        init()

        // The saved player choice picks the backend here. Every key handler reads the same setting
        // again, so a key always goes to the player chosen by the current value.
        if (getSharedInt("player_pos", requireActivity()) == 0) {
            // Polls every 8 seconds, with the first tick after 8 seconds. Whenever playback is not
            // running and the user has not paused it, it sets the path again, which starts the
            // stream and retries after a stop.
            poll = Observable.interval(8, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        // iv_pause_play is only shown by a user pause, so its visibility marks a
                        // deliberate pause and keeps the poll from reloading the stream.
                        if (!vv_series.isPlaying && iv_pause_play.visibility != View.VISIBLE) {
                            vv_series.setVideoPath(
                                toSeriesUrl(
                                    MainActivity.sharedObject.episodeId,
                                    MainActivity.sharedObject.container_extension
                                )
                            )
                            Log.i("Playing", "True")
                        }
                    },
                    { e ->
                        e.printStackTrace()
                        Log.e("Playing", "False")
                    })
            // Runs once setVideoPath has prepared the stream. It starts playback, hides the
            // loading spinner, sets the seek bar maximum to the duration in milliseconds and
            // starts the once-a-second progress loop.
            vv_series.setOnPreparedListener { mp ->
                mp.isLooping = false
                vv_series.start()
                val pb_load: ContentLoadingProgressBar = requireView().findViewById(R.id.pb_load)
                gone(pb_load)
                Log.i(TAG, "Duration = " + vv_series.duration)

                Log.i(
                    "Duration as Hour: ",
                    vv_series.duration.convertSecondsToHMmSs()
                )
                vv_series.seekTo(vv_series.currentPosition)
                val pb_time = infoView.findViewById<SeekBar>(R.id.pb_time)
                pb_time.progress = vv_series.currentPosition
                pb_time.max = vv_series.duration
                infoView.findViewById<SeekBar>(R.id.pb_time).postDelayed(onEverySecond, 1000)
            }
            vv_series.start()

            // Returning true marks every info event as handled. The events are only logged.
            vv_series.setOnInfoListener { mp, _, _ ->
                Log.e("Info", mp.toString())

                true
            }

            val pb_time = infoView.findViewById<SeekBar>(R.id.pb_time)
            pb_time.progress = vv_series.duration

        } else {
            // Starts the stream, and restarts it only when the player really stopped (failed or
            // ended), not while it is buffering or paused by the user.
            poll = Observable.interval(8, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        // The first tick finds no media item, so it loads the stream. After
                        // pausePlayer clears playWhenReady, an idle or ended player is left alone
                        // until play is pressed.
                        if ((exoplayer.playbackState == Player.STATE_IDLE || exoplayer.playbackState == Player.STATE_ENDED)
                            && (exoplayer.playWhenReady || exoplayer.currentMediaItem == null)) {
                            exoVideoSet(MainActivity.sharedObject.episodeId)
                            Log.i("PlayingOnExo", "True")
                        }
                    },
                    { e ->
                        e.printStackTrace()
                        Log.e("PlayingOnExo", "False")
                    })
        }


        val tv_series_description = infoView.findViewById<TextView>(R.id.tv_series_description)
        tv_series_description.text = MainActivity.sharedObject.desc

        val tv_series_name = infoView.findViewById<TextView>(R.id.tv_series_name)
        tv_series_name.text = MainActivity.sharedObject.name

        // getDimension returns pixels, so COMPLEX_UNIT_PX applies the size without scaling it
        // again. The size is the view model's entry at the saved "fontsize_pos" index, and the
        // name uses the same entry.
        infoView.findViewById<TextView>(R.id.tv_series_description).setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            resources.getDimension(viewModel.getFontSize()[getSharedInt("fontsize_pos", requireActivity())].sizeRes)
        )

        infoView.findViewById<TextView>(R.id.tv_series_name).setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            resources.getDimension(viewModel.getFontSize()[getSharedInt("fontsize_pos", requireActivity())].sizeRes)
        )

        val itemImage = infoView.findViewById<ImageView>(R.id.iv_series_poster)
        loadImage(itemImage, MainActivity.sharedObject.image)

        visible(infoView)

        Log.e(
            "Message: ",
            toSeriesUrl(
                MainActivity.sharedObject.episodeId,
                MainActivity.sharedObject.container_extension
            )
        )

        // Returning true reports each error as handled, so VideoView does not go on to call a
        // completion listener. Each listed code passes its extra to handleExtras, and any other
        // code is dropped with no further action.
        vv_series.setOnErrorListener { _, what, extra ->
            when (what) {
                MediaPlayer.MEDIA_INFO_BUFFERING_START -> handleExtras(extra)

                MediaPlayer.MEDIA_INFO_BUFFERING_END -> handleExtras(extra)

                MediaPlayer.MEDIA_ERROR_SERVER_DIED -> handleExtras(extra)

                MediaPlayer.MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK -> handleExtras(extra)

                MediaPlayer.MEDIA_ERROR_IO -> handleExtras(extra)

                MediaPlayer.MEDIA_ERROR_MALFORMED -> handleExtras(extra)

                MediaPlayer.MEDIA_ERROR_TIMED_OUT -> handleExtras(extra)

                MediaPlayer.MEDIA_ERROR_UNSUPPORTED -> handleExtras(extra)

                MediaPlayer.MEDIA_ERROR_UNKNOWN -> handleExtras(extra)
            }

            true
        }
    }

    @Subscribe
    fun onKeyEvent(event: Event) {
        when (event.keyCode) {
            // Back first closes the info bar, and only leaves the screen when the info bar is
            // already hidden.
            KeyEvent.KEYCODE_BACK -> {
                if (infoView.visibility == View.VISIBLE) {
                    gone(infoView)
                } else {
                    requireActivity().onBackPressed()
                }
            }
            KeyEvent.KEYCODE_DPAD_LEFT -> {
                if (getSharedInt("player_pos", requireActivity()) == 0) {
                    doRewindVideo(vv_series)
                    showInfoBar(infoView)
                } else {
                    // ExoPlayer seeks are batched. Each press moves the pending offset by 30
                    // seconds, and controller() applies the total later.
                    milisecsForController -= 30000
                    controller()
                }

                showInfoBar(infoView)
            }
            KeyEvent.KEYCODE_DPAD_RIGHT -> {
                if (getSharedInt("player_pos", requireActivity()) == 0) {
                    doForwardVideo(vv_series)
                    showInfoBar(infoView)
                } else {
                    milisecsForController += 30000
                    controller()
                }

                showInfoBar(infoView)
            }
            KeyEvent.KEYCODE_MEDIA_FAST_FORWARD -> {
                if (getSharedInt("player_pos", requireActivity()) == 0) {
                    doForwardVideo(vv_series)
                    showInfoBar(infoView)
                } else {
                    milisecsForController += 30000
                    controller()
                }

                showInfoBar(infoView)
            }
            KeyEvent.KEYCODE_MEDIA_REWIND -> {
                if (getSharedInt("player_pos", requireActivity()) == 0) {
                    doRewindVideo(vv_series)
                    showInfoBar(infoView)
                } else {
                    milisecsForController -= 30000
                    controller()
                }

                showInfoBar(infoView)
            }
            KeyEvent.KEYCODE_MEDIA_PAUSE -> {
                if (getSharedInt("player_pos", requireActivity()) == 0) {
                    // In VideoView mode this key toggles. It either pauses and shows the pause
                    // icon, or it seeks to stopPosition, starts playback and restarts the progress
                    // loop, which ends itself while paused.
                    if (vv_series.isPlaying) {
                        stopPosition = vv_series.currentPosition
                        vv_series.pause()
                        visible(iv_pause_play)
                    } else {
                        vv_series.seekTo(stopPosition)
                        infoView.findViewById<SeekBar>(R.id.pb_time).postDelayed(onEverySecond, 1000)
                        vv_series.start()
                        gone(iv_pause_play)
                        showInfoBar(infoView)
                    }
                } else {
                    // With ExoPlayer this key only pauses. Resuming needs Play or Play/Pause.
                    pausePlayer()
                }

                showInfoBar(infoView)
            }

            KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE -> {
                if (getSharedInt("player_pos", requireActivity()) == 0) {
                    if (vv_series.isPlaying) {
                        stopPosition = vv_series.currentPosition
                        vv_series.pause()
                        visible(iv_pause_play)
                    } else {
                        infoView.findViewById<SeekBar>(R.id.pb_time).postDelayed(onEverySecond, 1000)
                        vv_series.start()
                        // This branch seeks to the saved position after start, while the Pause
                        // branch seeks before start.
                        vv_series.seekTo(stopPosition)
                        gone(iv_pause_play)
                        showInfoBar(infoView)
                    }
                } else {
                    if (exoplayer.isPlaying) {
                        pausePlayer()
                    } else {
                        startPlayer()
                    }
                    showInfoBar(infoView)
                }
            }

            // In VideoView mode Play toggles just like Play/Pause. With ExoPlayer it only resumes.
            KeyEvent.KEYCODE_MEDIA_PLAY -> {
                if (getSharedInt("player_pos", requireActivity()) == 0) {
                    if (vv_series.isPlaying) {
                        stopPosition = vv_series.currentPosition
                        vv_series.pause()
                        visible(iv_pause_play)
                    } else {
                        infoView.findViewById<SeekBar>(R.id.pb_time).postDelayed(onEverySecond, 1000)
                        vv_series.start()
                        vv_series.seekTo(stopPosition)
                        gone(iv_pause_play)
                        showInfoBar(infoView)
                    }
                } else {
                    startPlayer()
                }

                showInfoBar(infoView)
            }
        }
    }


    override fun onDetach() {
        super.onDetach()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the player obtained in onCreateView, after stopping the poll and the progress
        // loop that use it.
        poll?.dispose()
        progressHandler.removeCallbacksAndMessages(null)
        playerService.releasePlayer()

        // Paired with the register call in onCreateView, so no key event reaches this fragment
        // after its views are gone.
        EventBus.getDefault().unregister(this)
    }

    /**
     * Switches the display from the VideoView to the ExoPlayer view. It then hands PlayerService
     * the episode URL built from streamId and the shared container extension. The poll calls this
     * on every tick where the player is idle or ended, so it can run many times for one view.
     */
    private fun exoVideoSet(streamId: String) {
        if (vv_series != null) {
            vv_series.stopPlayback()
        }
        gone(vv_series)
        visible(exo_player_series)
        playerService.play(
            requireContext(),
            toSeriesUrl(streamId, MainActivity.sharedObject.container_extension)
        )

        visible(infoView)

        exoplayer.seekTo(exoplayer.currentPosition)
        val pb_time = infoView.findViewById<SeekBar>(R.id.pb_time)
        pb_time.max = exoplayer.duration.toInt()
        val timeElapsed = exoplayer.currentPosition
        val progress = timeElapsed - exoplayer.currentPosition
        pb_time.progress = progress.toInt()
        visible(pb_time)
        // Ends the loop of an earlier call, so one loop runs however often the poll calls this.
        progressHandler.removeCallbacksAndMessages(null)
        // Refreshes the ExoPlayer progress every 300 ms. It reschedules itself on every run,
        // whatever the playback state, and sizes the seek bar once the duration is known.
        progressHandler.postDelayed(object : Runnable {
            override fun run() {
                if (infoView.findViewById<SeekBar>(R.id.pb_time) != null) {
                    val pb_time = infoView.findViewById<SeekBar>(R.id.pb_time)
                    pb_time.max = exoplayer.duration.toInt()
                    pb_time.progress = exoplayer.currentPosition.toInt()
                }
                if (exoplayer.isPlaying) {
                    val tv_progress_percent =
                        infoView.findViewById<TextView>(R.id.tv_progress_percent)
                    // Worked example: a position of 600000 ms out of 2400000 ms gives 600000 * 100
                    // / 2400000 = 25, shown as "%25".
                    tv_progress_percent.text = "%" + exoplayer.currentPosition * 100 / exoplayer.duration

                    val tv_duration_time = infoView.findViewById<TextView>(R.id.tv_duration_time)
                    tv_duration_time.text =
                        "${exoplayer.currentPosition.convertSecondsToHMmSs()} / ${exoplayer.duration.convertSecondsToHMmSs()}"
                }
                progressHandler.postDelayed(this, 300)
            }
        }, 300)
    }

    /**
     * VideoView progress loop. It updates the seek bar on every run but only reschedules itself
     * while the video is playing, so a pause ends the loop. Each resume, and each prepare, posts
     * it again.
     */
    private val onEverySecond = object : Runnable {
        override fun run() {
            if (infoView.findViewById<SeekBar>(R.id.pb_time) != null) {
                val pb_time = infoView.findViewById<SeekBar>(R.id.pb_time)
                pb_time.progress = vv_series.currentPosition
            }

            if (vv_series.isPlaying) {
                infoView.findViewById<SeekBar>(R.id.pb_time).postDelayed(this, 1000)
                val tv_progress_percent = infoView.findViewById<TextView>(R.id.tv_progress_percent)
                // currentPosition is widened to Long before being multiplied by 100. Without that,
                // positions above Int.MAX_VALUE / 100, about 21474836 ms, would overflow. For
                // example, 90000 of 360000 ms gives "%25".
                tv_progress_percent.text = "%" + vv_series.currentPosition.toLong() * 100 / vv_series.duration

                val tv_duration_time = infoView.findViewById<TextView>(R.id.tv_duration_time)
                tv_duration_time.text =
                    "${vv_series.currentPosition.convertSecondsToHMmSs()} / ${vv_series.duration.convertSecondsToHMmSs()}"
            }
        }
    }

    /**
     * Pauses by clearing playWhenReady, which keeps the loaded stream and position. The cleared
     * flag also stops the poll from reloading an idle or ended player.
     */
    private fun pausePlayer() {


        // Pause ExoPlayer
        exoplayer.playWhenReady = false
        exoplayer.playbackState
    }

    /**
     * Resumes by setting playWhenReady. If the player is idle or ended, the next poll tick reloads
     * the stream because playWhenReady is now true.
     */
    private fun startPlayer() {
        exoplayer.playWhenReady = true
        exoplayer.playbackState
    }

    /**
     * Debounces ExoPlayer seeks. It shows the pending offset and previews the target position on
     * the seek bar. It then cancels the previous delayed runnable and posts a new one, so
     * doController applies the total offset only one second after the last press. Example: three
     * right presses within a second add up to 90000 ms and cause a single seek.
     */
    private fun controller() {
        Log.i("Forward sec:", milisecsForController.convertSecondsToHMmSs())

        visible(tv_controller_info)

        if (milisecsForController < 0) {
            // A negative offset is formatted from its absolute value with a leading minus sign.
            // For example, -60000 shows "-" followed by the formatted 60000.
            tv_controller_info.text = "-" + (-1 * (milisecsForController)).convertSecondsToHMmSs()
            val pb_time = infoView.findViewById<SeekBar>(R.id.pb_time)
            val progress = exoplayer.currentPosition + milisecsForController
            pb_time.progress = progress.toInt()
        } else {
            tv_controller_info.text = milisecsForController.convertSecondsToHMmSs()
            val pb_time = infoView.findViewById<SeekBar>(R.id.pb_time)
            val progress = exoplayer.currentPosition + milisecsForController
            pb_time.progress = progress.toInt()
        }

        handler.removeCallbacks(runnable)
        runnable = object : Runnable {
            override fun run() {
                doController(exoplayer, milisecsForController)
                // Reset after the seek is applied, so the next press starts a new offset from
                // zero.
                milisecsForController = 0.toLong()
                Log.i("Forward sec:", milisecsForController.convertSecondsToHMmSs())

                invisible(tv_controller_info)
                val pb_time = infoView.findViewById<SeekBar>(R.id.pb_time)
                // Resyncs the seek bar to the real position after the seek, replacing the preview
                // set above.
                pb_time.progress = exoplayer.currentPosition.toInt()
            }
        }
        handler.postDelayed(runnable, 1000)

    }
}
