/*
 * Plays channels from an M3U playlist read from a fixed file in the external Download folder.
 * Parsed entries go into list. reloadList turns their group titles into a category list. Choosing
 * a category fills listGroup and builds a channel adapter over it, so every channel position
 * indexes listGroup. Clicking a channel plays its URL, hides the lists and saves the category
 * position, channel position and URL. selectLastChannel reads these back 1.5 s after the view is
 * built. Remote keys arrive as EventBus events between onCreateView and onDestroyView. DPAD_UP and
 * DPAD_DOWN zap through the channel list while it is hidden.
 */
package com.quanotix.tvappxtream.ui.main.m3uUI

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.media.MediaPlayer
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.util.Log
import android.view.KeyEvent.KEYCODE_BACK
import android.view.KeyEvent.KEYCODE_DPAD_CENTER
import android.view.KeyEvent.KEYCODE_DPAD_DOWN
import android.view.KeyEvent.KEYCODE_DPAD_UP
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ImageView
import android.widget.ListView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.VideoView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment

import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.poovam.pinedittextfield.CirclePinField
import com.poovam.pinedittextfield.PinField
import com.quanotix.tvappxtream.R
import com.quanotix.tvappxtream.adapter.m3uadapter.CategoryAdapterM3U
import com.quanotix.tvappxtream.adapter.m3uadapter.ChannelAdapterM3U
import com.quanotix.tvappxtream.eventbus.Event
import com.quanotix.tvappxtream.ui.main.MainActivity
import com.quanotix.tvappxtream.util.SimpleM3UParser
import com.quanotix.tvappxtream.util.checkAdult
import com.quanotix.tvappxtream.util.gone
import com.quanotix.tvappxtream.util.handleExtras
import com.quanotix.tvappxtream.util.setPath
import com.quanotix.tvappxtream.util.sharedPrefM3U
import com.quanotix.tvappxtream.util.showInfoBar
import com.quanotix.tvappxtream.util.visible
import com.quanotix.tvappxtream.util.getSharedM3UCategoryPosition
import com.quanotix.tvappxtream.util.getSharedM3UChannelPosition
import com.quanotix.tvappxtream.util.getSharedM3UChannelUrl

import java.io.FileNotFoundException

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class TvFragment_M3U : Fragment() {
    lateinit var m3uParser: SimpleM3UParser
    /**
     * Every entry parsed from the playlist. It stays empty when the playlist file is missing.
     */
    lateinit var list: List<SimpleM3UParser.M3U_Entry>
    lateinit var maplist: List<SimpleM3UParser.M3U_Entry>
    /**
     * Entries of the current category. ChannelAdapterM3U is given this same list, so it is cleared
     * and refilled in place rather than replaced.
     */
    lateinit var listGroup: ArrayList<SimpleM3UParser.M3U_Entry>

    lateinit var categoryListview: ListView
    lateinit var channelListView: ListView
    lateinit var epgListView: ListView

    var videoChannel: VideoView? = null

    /**
     * -1 until a channel is played or restored. From -1, changeChannel(1) lands on position 0.
     */
    var selectedChannelPosition = -1
    var selectedCategoryPosition = -1
    var channelUrl: String = ""

    lateinit var categoryAdapter: CategoryAdapterM3U
    lateinit var channelAdapter: ChannelAdapterM3U
    /**
     * Set to false when a channel starts. BACK reads it to decide whether to hide the lists or
     * only flip the flag.
     */
    var visible = true
    lateinit var infobar: ConstraintLayout

    lateinit var handler: Handler
    var runnable: Runnable = Runnable {}

    /**
     * Called from onCreateView before the view is returned, so every lateinit view field is bound
     * when onViewCreated runs.
     */
    fun init(view: View) {

        m3uParser = SimpleM3UParser()
        list = emptyList()
        maplist = emptyList()
        listGroup = ArrayList()

        categoryListview = view.findViewById(R.id.lv_channel_category_m3u)
        channelListView = view.findViewById(R.id.lv_channel_m3u)
        epgListView = view.findViewById(R.id.lv_epg_data_channel_m3u)
        videoChannel = view.findViewById(R.id.vv_tv_m3u)
        infobar = view.findViewById(R.id.cl_infobar)

        handler = Handler()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_tv_m3u, container, false)
        // Paired with the unregister in onDestroyView, so key events reach this fragment only
        // while its view exists.
        EventBus.getDefault().register(this)
        init(view)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Focus starts on the categories, so the first D-pad moves walk the groups.
        categoryListview.requestFocus()

        try {
            // If the file is not found, the exception skips reloadList and neither list gets an
            // adapter.
            list = m3uParser.parse("${Environment.getExternalStorageDirectory()}/Download/datanew.m3u")
            reloadList()

        }catch (e: FileNotFoundException){

        }

        // Moving the highlight only updates the info bar text and logo; nothing plays until the
        // item is clicked.
        channelListView.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            @SuppressLint("CheckResult")
            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {

                // Shows a 1-based number, so position 3 appears as "4".
                infobar.findViewById<TextView>(R.id.tv_channel_number)?.let {
                    it.text = (position + 1).toString()
                }

                infobar.findViewById<TextView>(R.id.tv_channel_name)?.let {
                    it.text = listGroup[position].name
                }
                try {
                    // view!! throws once the fragment's view is gone; the catch below discards
                    // that and any Glide failure.
                    Glide.with(this@TvFragment_M3U.view!!.findViewById<ConstraintLayout>(R.id.cl_infobar).findViewById<ImageView>(R.id.iv_channel_logo).context)
                        .load(listGroup[position].tvgLogo.toString())
                        .placeholder(R.drawable.default_image)
                        .error(R.drawable.default_image)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .priority(Priority.HIGH)
                        .into(this@TvFragment_M3U.view!!.findViewById<ConstraintLayout>(R.id.cl_infobar).findViewById<ImageView>(R.id.iv_channel_logo))
                }catch (e: java.lang.Exception){

                }

            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }

        channelListView.onItemClickListener = object : AdapterView.OnItemClickListener {

            override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {

                // Names that checkAdult flags go through the PIN dialog, which repeats the steps
                // below only after a matching PIN.
                if (checkAdult(listGroup[position].name.toString())){
                    showParentalDialog(position)
                }else{

                    selectedChannelPosition = position
                    channelUrl = listGroup[position].url

                    videoChannel?.let {
                        setPath(it, listGroup[position].url)

                    }

                    infobar.findViewById<TextView>(R.id.tv_channel_number)?.let {
                        it.text = (position + 1).toString()
                    }

                    infobar.findViewById<TextView>(R.id.tv_channel_name)?.let {
                        it.text = listGroup[position].name
                    }
                    try {
                        Glide.with(this@TvFragment_M3U.view!!.findViewById<ConstraintLayout>(R.id.cl_infobar).findViewById<ImageView>(R.id.iv_channel_logo).context)
                            .load(listGroup[position].tvgLogo.toString())
                            .into(this@TvFragment_M3U.view!!.findViewById<ConstraintLayout>(R.id.cl_infobar).findViewById<ImageView>(R.id.iv_channel_logo))
                    }catch (e: Exception){

                    }


                    // Hiding all three lists and showing the info bar leaves the video on its own
                    // screen, which is the state the UP/DOWN zap keys require.
                    gone(channelListView)
                    gone(categoryListview)
                    gone(epgListView)
                    showInfoBar(infobar)

                    // With this false, the next BACK sets it back to true without showing
                    // anything; DPAD_CENTER is what brings the lists back.
                    visible = false

                    // These three values are what selectLastChannel reads back on the next start.
                    sharedPrefM3U(selectedCategoryPosition,
                        selectedChannelPosition, channelUrl, activity!!
                    )
                }
            }
        }

        // Returning true reports every error as handled, so VideoView does not show its own error
        // dialog.
        videoChannel?.setOnErrorListener(object : MediaPlayer.OnErrorListener {
            override fun onError(mp: MediaPlayer, what: Int, extra: Int): Boolean {
                when (what) {
                    MediaPlayer.MEDIA_ERROR_UNSUPPORTED -> {
                        handleExtras(extra)
                    }

                    MediaPlayer.MEDIA_ERROR_MALFORMED -> {
                        handleExtras(extra)
                    }

                    MediaPlayer.MEDIA_ERROR_IO -> {
                        handleExtras(extra)
                    }

                    // A timeout shows the buffering spinner instead of passing the extra code to
                    // handleExtras.
                    MediaPlayer.MEDIA_ERROR_TIMED_OUT -> {
                        visible(view.findViewById<ProgressBar>(R.id.pb_buffering))
                    }

                    MediaPlayer.MEDIA_ERROR_UNKNOWN -> {
                        handleExtras(extra)
                    }

                    MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START -> {
                        mp.reset()
                    }

                    MediaPlayer.MEDIA_ERROR_SERVER_DIED -> {
                        handleExtras(extra)
                    }

                    MediaPlayer.MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK -> {
                        handleExtras(extra)
                    }

                    MediaPlayer.MEDIA_INFO_BUFFERING_START -> {
                        visible(view.findViewById<ProgressBar>(R.id.pb_buffering))
                    }

                    MediaPlayer.MEDIA_INFO_BUFFERING_END -> {
                        gone(view.findViewById<ProgressBar>(R.id.pb_buffering))
                    }
                }
                return true
            }
        })

        // Shows the spinner while playback buffers and hides it when buffering ends.
        videoChannel?.setOnInfoListener { mp, what, extra ->

            when (what) {
                MediaPlayer.MEDIA_INFO_BUFFERING_START -> {
                    visible(view.findViewById<ProgressBar>(R.id.pb_buffering))

                }

                MediaPlayer.MEDIA_INFO_BUFFERING_END -> {
                    gone(view.findViewById<ProgressBar>(R.id.pb_buffering))

                }
            }
            true
        }

        // Waits 1.5 s on the main thread before restoring the saved channel.
        Handler().postDelayed({
            selectLastChannel()
        }, 1500)


    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Builds "ALL" plus each distinct group title in first-seen order. Titles News, Sport, News
     * give [ALL, News, Sport]. Each contains check scans the list built so far.
     */
    fun reloadList() {
        if (list.isNotEmpty()) {
            val groupNames: ArrayList<String> = ArrayList()
            groupNames.add("ALL")
            for (i in list.indices) {
                if (!groupNames.contains(list[i].groupTitle)) {
                    groupNames.add(list[i].groupTitle)
                }
            }

            for (groupName in groupNames) {
                Log.e("Hash", groupName + "\n")
            }

            groupNames.toTypedArray()

            // The adapter shows groupNames in order, so a row position is also an index into
            // groupNames for getChannelList.
            categoryAdapter = CategoryAdapterM3U(activity!!, groupNames)
            categoryListview.adapter = categoryAdapter
            categoryAdapter.notifyDataSetChanged()

            // Clicking and highlighting a category do the same work. listGroup is cleared first
            // because getChannelList only appends to it.
            categoryListview.onItemClickListener =
                AdapterView.OnItemClickListener { _, _, position, _ ->

                    listGroup.clear()
                    getChannelList(groupNames, position)
                    channelAdapter = ChannelAdapterM3U(activity!!, listGroup)
                    channelListView.adapter = channelAdapter
                    channelAdapter.notifyDataSetChanged()

                    // Set after the rebuild, so sharedPrefM3U saves the category whose channels
                    // are now listed.
                    selectedCategoryPosition = position

                }

            // Highlighting a category rebuilds the channel list at once. The setSelection in
            // selectLastChannel may also go through here.
            categoryListview.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parent: AdapterView<*>?,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    listGroup.clear()
                    getChannelList(groupNames, position)
                    channelAdapter = ChannelAdapterM3U(activity!!, listGroup)
                    channelListView.adapter = channelAdapter
                    channelAdapter.notifyDataSetChanged()

                    selectedCategoryPosition = position
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {
                }
            }
        }
    }

    /**
     * Appends to listGroup and returns that same list. With [ALL, News, Sport] and position 1,
     * only entries titled News are added; position 0 adds all of them. An out-of-range position is
     * caught and adds nothing.
     */
    fun getChannelList(
        groupNames: ArrayList<String>,
        position: Int
    ): List<SimpleM3UParser.M3U_Entry> {
        try {
            if (groupNames[position] != "ALL") {
                for (entry in list) {
                    if (groupNames[position] == entry.groupTitle.toString()) {
                        listGroup.add(entry)
                    }
                }
            } else {
                for (entry in list) {
                    listGroup.add(entry)
                }
            }
        } catch (e: Exception) {

        }
        return listGroup
    }


    /**
     * Uses EventBus's default thread mode, so it runs on the thread that posts the Event.
     */
    @Subscribe
    fun onKeyEvent(event: Event){
        when (event.keyCode){
            // Shows the channel and category lists and the info bar, but not the EPG list, and
            // moves focus to the channels.
            KEYCODE_DPAD_CENTER -> {
                visible = true

                visible(channelListView)
                visible(categoryListview)
                visible(infobar)

                channelListView.requestFocus()
            }

            // When visible, hides everything and clears every pending post on handler. Otherwise
            // it only sets the flag, leaving the views as they are.
            KEYCODE_BACK -> {

                if (visible) {

                    gone(channelListView)
                    gone(categoryListview)
                    gone(epgListView)
                    gone(infobar)

                    handler.removeCallbacksAndMessages(null)

                    visible = false
                } else {
                    visible = true
                }
            }

            // Zapping works only while the channel list is hidden. UP steps +1 and DOWN steps -1
            // through listGroup.
            KEYCODE_DPAD_UP -> {
                if (channelListView.visibility == View.GONE) {
                    changeChannel(1)
                    showInfoBar(infobar)
                }
            }

            KEYCODE_DPAD_DOWN -> {
                if (channelListView.visibility == View.GONE) {


                    changeChannel(-1)


                    showInfoBar(infobar)

                }
            }
        }
    }

    /**
     * Zaps relative to the last played position. With channel 4 playing, UP plays position 5; past
     * either end of the list it wraps round to the other end.
     * performItemClick goes through the normal click handler, including the adult check and saving
     * the choice.
     */
    private fun changeChannel(increment: Int) {
        // mod keeps the result non-negative: position 0 with DOWN in a 10-channel list gives
        // (-1).mod(10) = 9, where % would give -1.
        val newPosition = (selectedChannelPosition + increment).mod(channelListView.count)
        channelListView.setSelection(newPosition)
        // getView builds a new row with no recycled view or parent. Only the position matters to
        // the click handler.
        channelListView.performItemClick(
            channelListView.adapter.getView(newPosition, null, null),
            newPosition,
            newPosition.toLong()
        )
        // Runs after the click handler has set visible to false, so a zap leaves the flag true.
        handler.removeCallbacks(runnable)
        visible = true
        showInfoBar(infobar)

    }

    /**
     * Restores the last session. A stored -1 for either position ends it early, and any exception
     * stops the restore silently.
     */
    private fun selectLastChannel() {

        try {
            if (getSharedM3UCategoryPosition(activity!!) != -1){
                if (getSharedM3UChannelPosition(activity!!) != -1){
                    selectedChannelPosition = getSharedM3UChannelPosition(activity!!)
                    getSharedM3UCategoryPosition(activity!!)

                    videoChannel?.let {
                        // Plays the saved URL directly, so playback does not depend on the rebuilt
                        // channel list matching the saved index.
                        setPath(it, getSharedM3UChannelUrl(activity!!))
                    }

                    // Highlights the saved category, which can rebuild listGroup through the
                    // category selection listener.
                    categoryListview.setSelection(getSharedM3UCategoryPosition(activity!!))

                    visible = true

                    // After another 4 s, moves the channel highlight to the saved position and
                    // hides every list and the info bar.
                    Handler().postDelayed({
                        try {
                            channelListView.requestFocus(getSharedM3UChannelPosition(activity!!))
                            channelListView.setSelection(getSharedM3UChannelPosition(activity!!))
                            gone(infobar)
                            gone(channelListView)
                            gone(categoryListview)
                            gone(epgListView)

                        }catch (_:Exception){

                        }

                    }, 4000)
                }else return
            }else return
        }catch (e: Exception){

        }

    }

    /**
     * Shows a PIN dialog for flagged channels. When the PIN matches
     * MainActivity.sharedObject.parentalPassword, it runs the same play, info bar, hide and save
     * steps as a normal click, after closing the dialog. A wrong PIN changes nothing and leaves
     * the dialog open.
     */
    private fun showParentalDialog(position: Int) {

        val view = LayoutInflater.from(context).inflate(R.layout.dialog_password, null)

        var password: String? = null

        val alertDialog =  AlertDialog.Builder(context)
            .setView(view)
            .show()


        view.findViewById<CirclePinField>(R.id.squareField).setOnTextCompleteListener(object: PinField.OnTextCompleteListener{
            override fun onTextComplete(enteredText: String): Boolean {
                password = enteredText

                // Both sides may be null. Kotlin's == compares the values, and two nulls count as
                // equal.
                if (password == MainActivity.sharedObject.parentalPassword){
                    alertDialog.dismiss()
                    // position indexes listGroup as it was when the dialog opened; the category
                    // selection listener can clear and refill that list while the dialog is open.
                    selectedChannelPosition = position
                    channelUrl = listGroup[position].url

                    videoChannel?.let {
                        setPath(it, listGroup[position].url)

                    }

                    infobar.findViewById<TextView>(R.id.tv_channel_number)?.let {
                        it.text = (position + 1).toString()
                    }

                    infobar.findViewById<TextView>(R.id.tv_channel_name)?.let {
                        it.text = listGroup[position].name
                    }
                    try {
                        Glide.with(this@TvFragment_M3U.view!!.findViewById<ConstraintLayout>(R.id.cl_infobar).findViewById<ImageView>(R.id.iv_channel_logo).context)
                            .load(listGroup[position].tvgLogo.toString())
                            .into(this@TvFragment_M3U.view!!.findViewById<ConstraintLayout>(R.id.cl_infobar).findViewById<ImageView>(R.id.iv_channel_logo))
                    }catch (e: Exception){

                    }

                    gone(channelListView)
                    gone(categoryListview)
                    gone(epgListView)
                    showInfoBar(infobar)

                    visible = false

                    sharedPrefM3U(selectedCategoryPosition,
                        selectedChannelPosition, channelUrl, activity!!
                    )
                }
                return false
            }
        })
    }
}
