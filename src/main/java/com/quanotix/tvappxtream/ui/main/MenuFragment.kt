/*
 * Runs the main menu screen of a TV streaming app. Four image buttons lead to live TV, movies,
 * series and settings. When the view is created, the code compares the last recorded user with the
 * logged-in username. If they differ, or no channels are stored, it clears the channel table and
 * downloads the channel list again. The download chain runs getAll, then recordUser, then
 * getEpgList, which requests one programme guide per stream id and hands the results to
 * MainActivity. Most state is shared through sharedObject. init must run first, because it creates
 * the dialog and lists that every later step uses.
 */
package com.quanotix.tvappxtream.ui.main

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.navigation.Navigation
import com.quanotix.tvappxtream.R
import com.quanotix.tvappxtream.common.BaseVMFragment
import com.quanotix.tvappxtream.data.local.models.EpgMediator
import com.quanotix.tvappxtream.data.local.models.UserTable
import com.quanotix.tvappxtream.data.remote.ApiClient
import com.quanotix.tvappxtream.eventbus.Event
import com.quanotix.tvappxtream.model.content.channel_info.Epg
import com.quanotix.tvappxtream.model.user.User
import com.quanotix.tvappxtream.ui.main.MainActivity.sharedObject
import com.quanotix.tvappxtream.ui.main.tv.TvRepository
import com.quanotix.tvappxtream.util.decodeBase64
import com.quanotix.tvappxtream.util.getSharedPrefFirst
import com.quanotix.tvappxtream.util.loadingBar
import com.quanotix.tvappxtream.util.selectedItem
import com.quanotix.tvappxtream.util.sharedPrefFirstTime
import com.quanotix.tvappxtream.util.showExit
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class MenuFragment : BaseVMFragment<MenuViewModel>() {

    /**
     * Created on first access; the !! throws if the fragment has no context at that moment.
     */
    private val tvrepo by lazy { TvRepository(context!!) }
    lateinit var iv_tv: ImageView
    lateinit var iv_movie: ImageView
    lateinit var iv_series: ImageView
    lateinit var iv_setting: ImageView
    lateinit var tv_selected_item: TextView
    lateinit var list: List<Int>
    lateinit var dialog: Dialog
    /**
     * Stays empty until the getLastUser observer in init delivers a row, and checkCurrentUser
     * compares it with the current username.
     */
    var lastUser: String = ""
    var currentUser: String = ""

    /**
     * Holds the stream ids collected by getAll in this view; its size is the target count that
     * getEpgList waits for.
     */
    lateinit var streamList: MutableList<String>

    var mainRepo: MainRepo = MainRepo()

    override fun getViewModel(): Class<MenuViewModel> {
        return MenuViewModel::class.java
    }

    /**
     * Binds the four buttons and the label, resets mainAccount, creates the lists and loading
     * dialog, and shows the dialog; later branches are responsible for dismissing it.
     */
    fun init(view: View) {
        iv_tv = view.findViewById(R.id.iv_tv)
        iv_movie = view.findViewById(R.id.iv_movie)
        iv_series = view.findViewById(R.id.iv_series)
        iv_setting = view.findViewById(R.id.iv_setting)
        tv_selected_item = view.findViewById(R.id.tv_selected_item)
        // A uid of 0 skips marking any stored user as the last one.
        if (sharedObject.uid != 0)
            viewModel.setLastUser(true, sharedObject.uid)
        selectedItem(iv_tv, tv_selected_item, "Live TV")
        selectedItem(iv_movie, tv_selected_item, "Movies")
        selectedItem(iv_series, tv_selected_item, "Series")
        selectedItem(iv_setting, tv_selected_item, "Settings")
        sharedObject.mainAccount = 0
        list = ArrayList<Int>()
        dialog = loadingBar(context)
        streamList = ArrayList<String>()
        dialog.show()

        // Each emission overwrites lastUser; a null row leaves the previous value in place.
        viewModel.getLastUser(true).observe(viewLifecycleOwner, Observer {
            if (it != null) {
                lastUser = it.userName
                Log.e("UserName", it.userName)
            }
        })

        // Copies the stored parental code for the current username into shared state; a missing
        // row keeps whatever value was already there.
        viewModel.getRepoUser(sharedObject.username)!!.observe(viewLifecycleOwner, Observer {
            if (it != null)
                sharedObject.parentalPassword = it.userParentalCode
        })

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // Registered here and unregistered in onDestroyView, so onKeyEvent receives events only
        // while the view exists.
        EventBus.getDefault().register(this)
        return inflater.inflate(R.layout.fragment_menu, container, false)
    }

    @SuppressLint("CheckResult")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init(view)
        // Read here but consulted only by firstTime.
        firstTimeDone = getSharedPrefFirst(activity!!)
        // checkCurrentUser returns before its observers run, so this takes the dismiss branch; the
        // observers then clear the channels of another user and download them through getAll,
        // which shows the dialog again.
        if (!checkCurrentUser()) {
            viewModel.removeChannels()
            Log.e("Check Current  User  ", "False")

        } else {
            Log.e("Check Current  User  ", "True")
            dialog.dismiss()
        }

        Log.e("Content", checkCurrentUser().toString())
        for (item in sharedObject.streamList) {
            Log.e("Stream List", item)
        }
        // Resets the last channel to 0, then uses the stored channels: an empty or null list
        // starts a fresh download, otherwise the app goes to the TV screen.
        iv_tv.setOnClickListener {
            sharedObject.lastChannel = 0
            // Every click adds another observer owned by the view, so it goes with the view.
            viewModel.getAllChannelFromDatabase()!!.observe(viewLifecycleOwner, Observer { it ->
                if (it == null || it.isEmpty()) {
                    getAll()
                } else {
                    dialog.dismiss()
                    Navigation.findNavController(view)
                        .navigate(R.id.to_tvFragment)
                }
            })
        }


        iv_series.setOnClickListener {
            Navigation.findNavController(view)
                .navigate(R.id.to_seriesFragment)
        }



        iv_movie.setOnClickListener {
            Navigation.findNavController(view)
                .navigate(R.id.to_fragment_vod)
        }

        iv_setting.setOnClickListener {
            Navigation.findNavController(view)
                .navigate(R.id.action_menuFragment_to_settingsFragment)
        }

    }

    /**
     * Shows the dialog and observes the remote channel list. Each channel is appended to both
     * stream lists and inserted into the database. If the list is null, or arrives empty,
     * recordUser never runs and the dialog stays up.
     */
    fun getAll() {
        dialog.show()
        var live = viewModel.getAllChannels()
        if (live != null) {
            live.observe(viewLifecycleOwner, Observer { it ->
                var counter = 0
                for (item in it) {
                    counter++
                    sharedObject.streamList.add(item.streamId.toString())
                    viewModel.insertChannels(item)
                    streamList.add(item.streamId.toString())

                    // Fires on the last item only. For example, with 3 channels the counter
                    // reaches 3 on the third pass, so recordUser runs once per emission of the
                    // list.
                    if (it.size == counter) {
                        recordUser()
                    }
                }
            })
        }
    }

    /**
     * Fetches a programme guide for every stream id in streamList, rate-limited by a timer, and
     * keeps the first listing of each non-empty reply. It reports progress to MainActivity and,
     * once all replies have arrived, gives the collected list to it.
     */
    @SuppressLint("CheckResult", "LongLogTag", "SetTextI18n")
    fun getEpgList() {
        val apiClient = ApiClient()
        val api = ApiClient.create()
        var channelCount = 0
        val streamIds = Observable.fromIterable(streamList)
        // zip stops when the id source completes, so the timer runs only as long as there are ids
        // to send.
        val interval: Observable<Long> = Observable.interval(200, TimeUnit.MILLISECONDS)
        (activity as MainActivity).showEpgProgress()
        // Pairs each stream id with a tick so requests go out one every 200 ms
        Observable.zip(streamIds, interval, BiFunction { item: String, _: Long -> item })
            .observeOn(Schedulers.io())
            .subscribeOn(Schedulers.io())
            .subscribe({
                // channelCount counts replies on the main thread, a failed request as an empty
                // one, so the check below holds once every reply has arrived. With 500 ids, the
                // last request leaves about 100 s after start (500 × 200 ms).
                apiClient.getEpgData(
                    api,
                    sharedObject.username,
                    sharedObject.password,
                    it
                )
                    .onErrorReturnItem(Epg(null))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe({ t: Epg ->
                        channelCount++
                        if (!t.epgListings.isNullOrEmpty()) {
                            // Only listing 0 is kept; toString turns any null field into the text
                            // "null" rather than failing.
                            sharedObject.epgMediatorList.add(
                                EpgMediator(
                                    it.toInt(),
                                    t.epgListings?.get(0)?.title.toString(),
                                    t.epgListings?.get(0)?.description.toString(),
                                    t.epgListings?.get(0)?.start.toString(),
                                    t.epgListings?.get(0)?.end.toString(),
                                    t.epgListings?.get(0)?.startTimestamp.toString(),
                                    t.epgListings?.get(0)?.stopTimestamp.toString()
                                )
                            )
                        }
                        // The activity lookups use as?, so a reply that arrives after the fragment
                        // detaches is skipped without a cast failure.
                        Log.e(
                            "ChannelSize / CurrentChannel",
                            streamList.size.toString() + "  " + channelCount.toString()
                        )
                        (activity as? MainActivity)?.showEpgSetProgress(
                            streamList.size.toString(),
                            channelCount.toString()
                        )
                        // With an empty streamList no reply ever arrives, so this final step is
                        // never reached.
                        if (streamList.size == channelCount) {
                            (activity as? MainActivity)?.showEpgSetProgress()
                            (activity as? MainActivity)?.setRepoToEpg(sharedObject.epgMediatorList)
                        }
                    }) { t: Throwable? -> t?.printStackTrace() }
            }, { t: Throwable? -> t?.printStackTrace() })
    }


    /**
     * Loads the remote user, then looks up the stored row under that username. If there is no row,
     * one is inserted and the next emission of the query handles it; if the row exists, that user
     * is marked as the last user and guide loading starts.
     */
    private fun recordUser() {
        viewModel.getUser()!!.observe(viewLifecycleOwner, Observer { user ->
            val storedUser = viewModel.getRepoUser(user.userInfo!!.username.toString())!!
            storedUser.observe(viewLifecycleOwner, Observer { userTable ->

                if (userTable == null) {
                    // Builds the row from the remote username and password, a decoded constant,
                    // and fixed literals.
                    viewModel.insertUser(
                        UserTable(
                            user.userInfo!!.username.toString(),
                            user.userInfo!!.password.toString(),
                            decodeBase64("aHR0cDovLzEub25saW5lc3RyZWFtLmNsdWI6ODg4MC8").toString(),
                            "MenuFragment",
                            "0000",
                            true
                        )
                    )

                    Log.e("Added", "User Added to Database")
                } else {
                    Log.e("Added", "Already Added to Database")
                    // setLastUser writes the users table, which makes this query emit again.
                    storedUser.removeObservers(viewLifecycleOwner)
                    // Runs only after the observer has been removed, so the write it causes does
                    // not trigger this branch again.
                    viewModel.setLastUser(true, userTable.uid)
                    dialog.dismiss()
                    getEpgList()
                }
            })
        })
    }

    /**
     * Uses sharedObject.username as the current user. A mismatch with lastUser clears the channels
     * and downloads them again; a match downloads only if the stored list is empty. The
     * assignments to result happen inside the observers.
     */
    private fun checkCurrentUser(): Boolean {
        var result = true
        val user = viewModel.getUser()
        if (user != null) {
            user.observe(viewLifecycleOwner, Observer { _: User? ->
                currentUser = sharedObject.username
                if (lastUser != currentUser) {
                    Log.e("Reject", "Kullanici Ekli Degil")
                    viewModel.removeChannels()
                    getAll()
                    // Has no effect on the value already returned to onViewCreated.
                    result = false
                } else {
                    Log.e("Passed", "Mevcut Kullanici ekli")
                    viewModel.getAllChannelFromDatabase()!!.observe(viewLifecycleOwner, Observer { it ->
                        if (it.isEmpty()) {
                            Log.e("Channels Ne", "have to add")
                            result = false
                            getAll()
                        } else {
                            Log.e("Have channels", "Okay")
                            result = true
                        }
                    })

                }
            })
        }
        return result
    }

    /**
     * Loaded from shared preferences in onViewCreated; firstTime uses it to choose between
     * counting emissions and dismissing the dialog at once.
     */
    var firstTimeDone: Boolean = false
    var count = 0

    /**
     * Observes the stored channels. An empty or null list starts a download. Otherwise, if
     * first-time setup is not done, it counts emissions; if setup is done, it only dismisses the
     * dialog. Every emission appends the whole list to sharedObject.channelList again.
     */
    fun firstTime() {
        val storedChannels = viewModel.getAllChannelFromDatabase()
        if (storedChannels != null) {
            storedChannels.observe(viewLifecycleOwner, Observer { it ->
                if (it == null || it.isEmpty()) {
                    dialog.show()
                    getAll()
                } else if (!firstTimeDone) {
                    count++
                    Log.i("Channels:", " Already downloaded")
                    // On the fourth emission it saves the first-time flag, closes the dialog and
                    // records the user.
                    if (count == 4) {
                        sharedPrefFirstTime(true, (activity)!!)
                        dialog.dismiss()
                        recordUser()
                    }
                } else {
                    dialog.dismiss()
                }
                sharedObject.channelList.addAll(it)
            })
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe
    fun onKeyEvent(event: Event) {
        // Only the back key reacts, by showing the exit prompt; every other key code is ignored
        // here.
        if (event.keyCode == KeyEvent.KEYCODE_BACK) {
            showExit(context)
        }
    }

}
