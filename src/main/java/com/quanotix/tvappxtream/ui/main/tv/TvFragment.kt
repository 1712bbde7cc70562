/*
 * Lists live categories and their channels from the view model, plays a chosen stream in an
 * ExoPlayer view, and writes programme data back into the channel table. Every view, the player
 * and the handler are lateinit and set in init, which onCreateView calls right after registering
 * with EventBus. onDestroyView undoes the registration and releases the player. Remote-key events
 * reach onKeyEvent and either toggle the lists and infobar or zap channels.
 */
package com.quanotix.tvappxtream.ui.main.tv

import android.os.Bundle
import android.os.Handler
import android.view.KeyEvent.KEYCODE_BACK
import android.view.KeyEvent.KEYCODE_DPAD_CENTER
import android.view.KeyEvent.KEYCODE_DPAD_DOWN
import android.view.KeyEvent.KEYCODE_DPAD_UP
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import android.widget.VideoView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

import com.daimajia.numberprogressbar.NumberProgressBar
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.ui.PlayerView
import com.quanotix.tvappxtream.R
import com.quanotix.tvappxtream.adapter.ChannelsAdapter
import com.quanotix.tvappxtream.adapter.EpgListAdapter
import com.quanotix.tvappxtream.adapter.TvCategoriesAdapter
import com.quanotix.tvappxtream.common.BaseVMFragment
import com.quanotix.tvappxtream.data.local.models.EpgMediator
import com.quanotix.tvappxtream.data.remote.ApiClient
import com.quanotix.tvappxtream.data.remote.ApiService
import com.quanotix.tvappxtream.eventbus.Event
import com.quanotix.tvappxtream.model.categories.getlivechannelcategory.LiveCategory
import com.quanotix.tvappxtream.model.content.channel_info.EpgList.EpgTable
import com.quanotix.tvappxtream.model.content.channel_info.EpgList.EpgTableItem
import com.quanotix.tvappxtream.model.content.gel_all_channels.Channels
import com.quanotix.tvappxtream.player.PlayerService
import com.quanotix.tvappxtream.util.decodeBase64
import com.quanotix.tvappxtream.util.gone
import com.quanotix.tvappxtream.util.observeOnce
import com.quanotix.tvappxtream.util.showInfoBar
import com.quanotix.tvappxtream.util.toUrl
import com.quanotix.tvappxtream.util.visible

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import kotlin.jvm.internal.Ref

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * Live-TV screen for an Xtream account: categories from the server, their channels from the
 * channel table, the EPG table of the highlighted channel, a video view and an infobar. The list
 * listeners, EPG observers and runnables beside this class drive it through its members.
 */
class TvFragment : BaseVMFragment<TvChannelsCategoryViewModel>() {
    lateinit var lv_channel_category: ListView
    lateinit var lv_channel: ListView
    lateinit var lv_epg_data_channel: ListView
    lateinit var cl_channels_component: View
    lateinit var cl_infobar: ConstraintLayout
    lateinit var infoView: View
    /**
     * Nullable and used only through ?., so a layout without vv_tv still works.
     */
    var vv_tv: VideoView? = null
    lateinit var fullscreen_exoplayer_view: PlayerView
    lateinit var playerService: PlayerService
    /**
     * This is the instance PlayerService holds. init sets it again for each new view after
     * onDestroyView has released the old one.
     */
    lateinit var exoplayer: ExoPlayer

    lateinit var tv_channel_number: TextView
    lateinit var tv_channel_name: TextView
    lateinit var iv_channel_logo: ImageView
    lateinit var pb_time: NumberProgressBar
    lateinit var tv_epg_title: TextView
    lateinit var tv_epg_desc: TextView

    /**
     * Replaced on each category emission. getChannelList reads the category id at the selected
     * position from it.
     */
    var categoryList: MutableList<LiveCategory> = mutableListOf()
    /**
     * getChannelEpg indexes this list by row position, so a position past its end throws.
     */
    val channelList: MutableList<Channels> = mutableListOf()
    var allChannelList: List<Channels> = emptyList()
    val epgMediatorList: MutableList<EpgMediator> = mutableListOf()
    val epgTableListItem: MutableList<EpgTable> = mutableListOf()
    var adapterForListEpg: EpgListAdapter? = null
    lateinit var channelAdapter: ChannelsAdapter
    /**
     * Kept so the next getChannelList call can drop this observer before observing another
     * category.
     */
    var channelsOfCategory: LiveData<List<Channels>>? = null

    var positionCategory = 0
    var positionChn = 0
    /**
     * -1 until a channel is played. From -1, UP yields 0 and plays the first row, while DOWN
     * yields -2 and is rejected by changeChannel.
     */
    var selectedChannelPosition = -1
    var selectedStreamId = 0
    var nowPlaying = false
    /**
     * Tracks whether the lists and infobar count as shown, as in TvFragment_M3U.
     */
    var visible = true

    /**
     * Created in init on the main thread, so posted runnables run there. onDestroyView and BACK
     * drop every pending one.
     */
    lateinit var handler: Handler
    var runnable: Runnable = InitRunnable

    override fun getViewModel(): Class<TvChannelsCategoryViewModel> = TvChannelsCategoryViewModel::class.java

    /**
     * Must run before any other member touches a view or the player. infoView is assigned after
     * cl_infobar because it aliases that view. context!! throws if the fragment is detached.
     */
    fun init(view: View) {
        lv_channel_category = view.findViewById(R.id.lv_channel_category)
        lv_channel = view.findViewById(R.id.lv_channel)
        lv_epg_data_channel = view.findViewById(R.id.lv_epg_data_channel)
        cl_channels_component = view.findViewById(R.id.cl_channels_component)
        cl_infobar = view.findViewById(R.id.cl_infobar)
        infoView = cl_infobar
        vv_tv = view.findViewById(R.id.vv_tv)
        fullscreen_exoplayer_view = view.findViewById(R.id.fullscreen_exoplayer_view)
        tv_channel_number = view.findViewById(R.id.tv_channel_number)
        tv_channel_name = view.findViewById(R.id.tv_channel_name)
        iv_channel_logo = view.findViewById(R.id.iv_channel_logo)
        pb_time = view.findViewById(R.id.pb_time)
        tv_epg_title = view.findViewById(R.id.tv_epg_title)
        tv_epg_desc = view.findViewById(R.id.tv_epg_desc)

        playerService = PlayerService()
        exoplayer = playerService.getPlayer(context!!)
        fullscreen_exoplayer_view.player = exoplayer

        handler = Handler()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view itself.
        val view = inflater.inflate(R.layout.fragment_tv, container, false)
        // Paired with unregister in onDestroyView. EventBus throws if the same subscriber
        // registers twice, so each view must keep this pair.
        EventBus.getDefault().register(this)
        init(view)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // getChannelList assigns this adapter to lv_channel, so it must exist before
        // getChannelList first runs. Otherwise the lateinit access throws.
        channelAdapter = ChannelsAdapter(activity!!, channelList)
        lv_channel_category.onItemSelectedListener = CategorySelectedListener(this)
        lv_channel.onItemSelectedListener = ChannelSelectedListener(this)
        lv_channel.onItemClickListener = ChannelClickListener(this)

        // A null LiveData means nothing is observed. Each emission rebuilds the category adapter
        // and moves focus to that list.
        viewModel.getTvCategories()?.observe(viewLifecycleOwner, Observer {
            categoryList = it.toMutableList()
            lv_channel_category.adapter = TvCategoriesAdapter(activity!!, categoryList)
            lv_channel_category.requestFocus()
        })

        // Programmes that have ended are fetched again, one channel per 200 ms tick.
        viewModel.getChannelsFromLive()?.observeOnce(viewLifecycleOwner, Observer {
            allChannelList = it
            // zip completes when the channel list runs out, which also stops the 200 ms timer. For
            // example, 300 channels take about a minute. interval emits on RxJava's computation
            // scheduler, so the consumer runs off the main thread.
            Observable.zip(Observable.fromIterable(allChannelList),
                Observable.interval(200, TimeUnit.MILLISECONDS), ChannelWithEpgCombiner)
                .subscribe(EpgUpdateConsumer(this, Ref.IntRef(),
                    Ref.ObjectRef<ApiClient>().apply { element = ApiClient() },
                    Ref.ObjectRef<ApiService>().apply { element = ApiClient.create() }), EpgErrorLogger)
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
        // Drops runnables that would otherwise touch views of the destroyed layout.
        handler.removeCallbacksAndMessages(null)
        playerService.releasePlayer()
    }

    /**
     * Shows the channels of the category at position. Only the latest category is observed, so
     * an EPG written to the table refreshes its rows without bringing back an earlier category.
     */
    fun getChannelList(position: Int) {
        channelsOfCategory?.removeObservers(viewLifecycleOwner)
        // Throws IndexOutOfBoundsException while categoryList is empty, as it is before the first
        // category emission.
        channelsOfCategory = viewModel.getChannelsFromLive(categoryList[position].categoryId)
        lv_channel.adapter = channelAdapter
        channelsOfCategory?.observe(viewLifecycleOwner, Observer {
            // Each emission hands the adapter a fresh copy, so table writes for this category
            // redraw its rows.
            channelAdapter.updateChannelList(it.toMutableList())
        })
    }

    fun exoVideoSet(streamId: Int) {
        // The VideoView is stopped and hidden before the ExoPlayer view is shown, so only one of
        // them plays.
        vv_tv?.stopPlayback()
        vv_tv?.gone()
        fullscreen_exoplayer_view.visible()
        // PlayerService reuses its single player, so each call replaces the previous stream.
        playerService.play(activity!!, streamId.toUrl())
    }

    fun getEpgListForChannel(streamId: String, position: Int) {
        // Each call adds another observer on viewLifecycleOwner. All of them end only when the
        // view is destroyed.
        viewModel.getChannelEpg(streamId)?.observe(viewLifecycleOwner, EpgListObserver(this, streamId, position))
    }

    fun getChannelEpg(position: Int, title: TextView, desc: TextView) {
        // Titles and descriptions are stored base64 encoded. toString turns a null field into the
        // text "null" before decoding.
        title.text = decodeBase64(channelList[position].title.toString())
        desc.text = decodeBase64(channelList[position].description.toString())
    }

    /**
     * Writes the programme playing now to the channel's row, then selects the row again.
     */
    fun setEpgtoChannel(streamId: String, item: EpgTableItem, position: Int) {
        Observable.fromCallable {
            // streamId.toInt() throws on a non-numeric id, and inside fromCallable that error goes
            // to ErrorLogConsumer. Null fields are written as the text "null".
            viewModel.updateChannelforEpg(streamId.toInt(), item.title.toString(), item.description.toString(),
                item.start.toString(), item.end.toString(), item.startTimestamp.toString(), item.stopTimestamp.toString())
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(EpgUpdatedConsumer(this, position), ErrorLogConsumer)
    }

    fun refreshEpg(list: List<EpgMediator>) {
        // Runs on the caller's thread with no thread switch, writing one update per mediator in
        // list order.
        list.forEach {
            viewModel.updateChannelforEpg(it.streamId, it.contentTitle.toString(), it.contentDesc.toString(),
                it.startTime.toString(), it.endTime.toString(), it.startTimestamp.toString(), it.stopTimestamp.toString())
        }
    }

    /**
     * With the default posting mode this runs on the thread that posts the event, so key events
     * must be posted from the main thread for the view changes here.
     */
    @Subscribe
    fun onKeyEvent(event: Event) {
        when (event.keyCode) {
            // Brings back the lists and infobar and puts focus on the channel list.
            KEYCODE_DPAD_CENTER -> {
                visible = true
                cl_channels_component.visible()
                lv_channel_category.visible()
                cl_infobar.visible()
                lv_channel.requestFocus()
            }

            // Toggles visibility. The first BACK hides the lists, EPG and infobar and drops
            // pending runnables. The next BACK only sets the flag and shows nothing, and the one
            // after that hides again.
            KEYCODE_BACK -> {
                if (visible) {
                    cl_channels_component.gone()
                    lv_epg_data_channel.gone()
                    cl_infobar.gone()
                    handler.removeCallbacksAndMessages(null)
                    visible = false
                } else {
                    visible = true
                }
            }

            // Zapping only works while the lists are hidden. UP moves to the next position.
            KEYCODE_DPAD_UP -> if (cl_channels_component.visibility == View.GONE) changeChannel(1)

            // DOWN moves to the previous position, again only while the lists are hidden.
            KEYCODE_DPAD_DOWN -> if (cl_channels_component.visibility == View.GONE) changeChannel(-1)
        }
    }

    /**
     * Zaps relative to the last played position through the normal click handler.
     */
    private fun changeChannel(increment: Int) {
        val newPosition = selectedChannelPosition + increment
        // Example: with 10 rows, UP from position 9 gives 10, which is out of range, so nothing
        // happens. DOWN from 4 gives 3.
        if (newPosition !in 0 until lv_channel.count) return
        lv_channel.setSelection(newPosition)
        // Fires ChannelClickListener as a real click would, using a fresh row view built without a
        // parent.
        lv_channel.performItemClick(
            lv_channel.adapter.getView(newPosition, null, null),
            newPosition,
            newPosition.toLong()
        )
        // Only the infobar comes back. The channel lists stay gone, so further UP and DOWN keys
        // keep zapping.
        visible = true
        cl_infobar.showInfoBar()
    }
}
