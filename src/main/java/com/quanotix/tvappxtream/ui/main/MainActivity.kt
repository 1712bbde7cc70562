/*
 * Hosts the app's navigation and holds process-wide state. onCreate resets the shared lists in
 * sharedObject, stores this activity and its contexts in the companion, and starts a connectivity
 * probe that runs every second and shows or hides a dialog. Key presses are posted to EventBus
 * before default handling, and back presses are filtered by the current navigation destination.
 * EPG loading is reported through the linear_layout panel, which several methods show and then
 * hide after a fixed delay. onDestroy must clear mainHandler to stop the repeating probe.
 */
package com.quanotix.tvappxtream.ui.main

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.KeyEvent
import android.view.View
import androidx.core.app.ActivityCompat
import androidx.lifecycle.Observer
import androidx.navigation.fragment.NavHostFragment
import com.awesomedialog.blennersilva.awesomedialoglibrary.AwesomeProgressDialog
import com.crashlytics.android.Crashlytics
import com.quanotix.tvappxtream.R
import com.quanotix.tvappxtream.appupdatechecker.UpdateChecker
import com.quanotix.tvappxtream.common.BaseActivity
import com.quanotix.tvappxtream.data.local.models.EpgMediator
import com.quanotix.tvappxtream.databinding.ActivityMainBinding
import com.quanotix.tvappxtream.eventbus.Event
import com.quanotix.tvappxtream.model.content.channel_info.EpgListingsItem
import com.quanotix.tvappxtream.model.content.gel_all_channels.Channels
import com.quanotix.tvappxtream.ui.main.tv.TvRepository
import com.quanotix.tvappxtream.util.convertLongToTime
import com.quanotix.tvappxtream.util.convertSecondsToHMmSs
import com.quanotix.tvappxtream.util.convertToCurrentTime
import com.quanotix.tvappxtream.util.getSharedPrefAutoUpdate
import com.quanotix.tvappxtream.util.gmtHour
import com.quanotix.tvappxtream.util.gone
import com.quanotix.tvappxtream.util.visible
import io.fabric.sdk.android.Fabric
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_main.*
import kotlinx.android.synthetic.main.activity_main.view.*
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.net.InetSocketAddress
import java.net.Socket
import okhttp3.ResponseBody
import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.AnkoLogger
import org.jetbrains.anko.info

class MainActivity : BaseActivity<ActivityMainBinding, MenuViewModel>(),AnkoLogger {

    override fun getLayoutRes() = R.layout.activity_main
    /**
     * Created on first access from the companion context, so it must not be used before onCreate
     * has assigned context.
     */
    private val tvrepo by lazy {
        TvRepository(context)
    }
    /**
     * Assigned only by writeFileTodisk, where it points at the download target.
     */
    lateinit var file: File

    override fun getViewModelClass() = MenuViewModel::class.java

    /**
     * Built in onCreate before checkInternet starts, because the first probe result can show or
     * hide it.
     */
    lateinit var progressDialog: AwesomeProgressDialog

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        Fabric.with(this,Crashlytics())

        // The companion fields are replaced each time an instance is created, so static readers
        // always see the most recently created activity.
        context = this
        activity = this
        contextApp = applicationContext

        // Asks for write access with request code 10 only when it is not already granted. onCreate
        // carries on without waiting for the user's answer.
        if (ActivityCompat.checkSelfPermission(this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                    10)
        }

        // Resets the shared collections and the parental password on every creation. This drops
        // state from any previous instance and makes these lateinit fields safe to read
        // afterwards.
        sharedObject.streamList= mutableListOf()
        sharedObject.allEpgList= mutableListOf()
        sharedObject.channelList= mutableListOf()
        sharedObject.epgMediatorList= mutableListOf()
        sharedObject.parentalPassword=""

        progressDialog = AwesomeProgressDialog(this)
                .setTitle("Internet Connection Down")
                .setMessage("Please Check Internet Connection and Try Again")
                .setColoredCircle(R.color.dialogErrorBackgroundColor)

        check()

        checkInternet()

        //Setting screen orientation
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE

        //Checking Autoupdate
        if (getSharedPrefAutoUpdate(activity))
            // The update check runs only when the stored auto-update preference is on.
            UpdateChecker(this).updateApp("http://update-server.example")

        Log.e("Current Time:",gmtHour())
        Log.e("Current Timestamp","${System.currentTimeMillis()}")
        Log.e("Current Timestamp",convertLongToTime(System.currentTimeMillis()))
        Log.e("Current Extraction:","${System.currentTimeMillis()-60000}")
        Log.e("Current Extraction:",convertSecondsToHMmSs(System.currentTimeMillis()-60000))
        Log.e("Current Extraction:",convertToCurrentTime(System.currentTimeMillis()-60000))

        // Both observers only log the user name and skip null results. They follow this activity's
        // lifecycle.
        viewModel.getLastUser(true).observe(this, Observer {
            if (it!=null)
                Log.e("Last User",it.userName)
        })

        viewModel.getLastAddedUser().observe(this, Observer {
            if (it!=null)
                Log.e("Last Added User",it.userName)
        })

    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Every key press is broadcast as an Event before default handling, so subscribers see
        // keys the activity may also consume. The series and movie players handle BACK themselves.
        val onPlayerScreen = NavHostFragment.findNavController(supportFragmentManager.findFragmentById(R.id.my_nav_host_fragment)!!).currentDestination?.id in listOf(R.id.seriesFullScreen, R.id.vodFullScreen)
        EventBus.getDefault().post(Event(keyCode))
        info{"KEY CODE --> $keyCode"}
        // Returning true without calling super consumes BACK on the two player destinations, so
        // default back handling is skipped there. The Event has already been posted to
        // subscribers.
        if (keyCode == KeyEvent.KEYCODE_BACK && onPlayerScreen) return true
        return super.onKeyDown(keyCode, event)
    }
    @SuppressLint("RestrictedApi")
    override fun onBackPressed() {
        // An open EPG panel takes the first back press and only hides itself.
        if (linear_layout.visibility == View.VISIBLE) {
            gone(linear_layout)
        } else {
            val navController = NavHostFragment.findNavController(supportFragmentManager.findFragmentById(R.id.my_nav_host_fragment)!!)
            // Back is ignored on the two main screens and their M3U counterparts. Every other
            // destination falls through to default navigation.
            when(navController.currentDestination?.id) {
                R.id.tvFragment -> return
                R.id.menuFragment -> return
                R.id.menuM3U, R.id.tvFragment_M3U -> return
            }
            super.onBackPressed()
        }
    }

    /**
     * Only logs each shared stream entry when the current destination is the TV screen. Any other
     * destination does nothing.
     */
    fun check() {
        val navController = NavHostFragment.findNavController(supportFragmentManager.findFragmentById(R.id.my_nav_host_fragment)!!)
        when(navController.currentDestination?.id) {
            R.id.tvFragment -> {
                for (i in sharedObject.streamList)
                    Log.e("MainActivityList ", i.toString())
                return
            }
        }
    }

    /**
     * Copies the response body into datanew.m3u in the public Downloads directory in 16384-byte
     * chunks and logs the running total against contentLength. contentLength can be -1 when the
     * length is unknown. Returns true after flushing and false on any IOException, and both
     * streams are closed in finally.
     */
    private fun writeFileTodisk(body: ResponseBody): Boolean {
        try {
            val dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
            file = File(dir, "datanew.m3u")
            var inputStream: InputStream? = null
            var outputStream: OutputStream? = null

            try {
                val fileReader = ByteArray(16384)

                val fileSize = body.contentLength()
                var fileSizeDownloaded: Long = 0

                inputStream = body.byteStream()
                outputStream = FileOutputStream(file)

                while (true) {
                    val read = inputStream!!.read(fileReader)

                    if (read == -1) {
                        break
                    }

                    outputStream.write(fileReader, 0, read)

                    fileSizeDownloaded += read.toLong()

                    Log.d("DownloadTag", "file download: $fileSizeDownloaded of $fileSize")
                }

                outputStream.flush()
                return true
            } catch (e: IOException) {
                return false
            } finally {
                inputStream?.close()

                outputStream?.close()
            }
        } catch (e: IOException) {
            return false
        }
    }

    /**
     * Bound to the main looper, so the probe runnable and the dialog updates it triggers run on
     * the UI thread.
     */
    val mainHandler = Handler(Looper.getMainLooper())
    fun checkInternet(){
        // This runnable reposts itself every 1000 ms on the main looper until onDestroy removes it.
        mainHandler.post(object : Runnable {
            override fun run() {
                // Each tick starts a new asynchronous probe. The next tick is scheduled at once,
                // without waiting for this probe's result, so a slow probe can overlap with later
                // ones.
                checkConnection()
                mainHandler.postDelayed(this,1000)
            }
        })
    }

    @SuppressLint("CheckResult")
    fun checkConnection() {
          // The result arrives on the main thread: false shows the dialog and true hides it.
          // Repeated show calls while offline act on the same dialog instance.
          hasInternetConnection().subscribe(Consumer { isConnected->
                 if (isConnected) {
                  progressDialog.hide()
                 } else {
                   progressDialog.show()
                 }
            })

    }

    fun hasInternetConnection(): Single<Boolean> {
        return Single.fromCallable {
            try {
                // Connect to Google DNS to check for connection
                val timeoutMs = 1500
                val socket = Socket()
                // System properties can override the host and port. Without them the default
                // address on port 53 is used. Any IOException, including a connect that takes
                // longer than 1500 ms, yields false.
                val socketAddress = InetSocketAddress(System.getProperty("tvappxtream.probe.host", "8.8.8.8"), Integer.getInteger("tvappxtream.probe.port", 53))

                socket.connect(socketAddress, timeoutMs)
                socket.close()

                true
            } catch (e: IOException) {
                false
            }

        }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Writes each mediator's programme title, description, times and timestamps into the
     * repository under its streamId. Every value is passed as text through toString.
     */
    fun setRepoToEpg(epgListing: List<EpgMediator>) {
        var i=0
        epgListing.forEach {mediator->
            i++
           tvrepo.updateChannel(mediator.streamId,
                   mediator.contentTitle.toString(),
                   mediator.contentDesc.toString(),
                   mediator.startTime.toString()
                   ,mediator.endTime.toString(),
                   mediator.startTimestamp.toString(),
                   mediator.stopTimestamp.toString())
        }

        // i is incremented once per element, so after the loop it equals the list size. The panel
        // is therefore hidden 10 s later, even for an empty list where both values are 0.
        if (epgListing.size==i) {
            Handler().postDelayed({
                gone(linear_layout)
            }, 10000)
        }
    }

    fun showEpgProgress() {
        // Shows the panel and hides it after 5 s whether or not loading has finished. Each call
        // posts its own independent hide.
        visible(linear_layout)
        Handler().postDelayed({
            gone(linear_layout)
        }, 5000)
    }

    fun showEpgSetProgress(streamSize: String, progressCount: String) {
        // Only changes the text. For example, streamSize "120" and progressCount "45" show 45/120.
        // Visibility is left to the other methods.
        linear_layout.tv_description_epg.text="Downloading epgs of channels : $progressCount/$streamSize"
    }

    fun showEpgSetProgress() {
        // The no-argument overload marks completion: it sets the final text, shows the panel and
        // hides it after 3 s.
        linear_layout.tv_description_epg.text="Downloaded All Epg, Addding to Channel List, Please Wait..."
        visible(linear_layout)
        Handler().postDelayed({
            gone(linear_layout)
        }, 3000)
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes every pending callback on mainHandler, which stops the repeating probe. Hides
        // posted through separate Handler() instances are not affected.
        mainHandler.removeCallbacksAndMessages(null)
    }

    /**
     * Mutable state shared across screens for the whole process. Its lateinit fields throw if read
     * before they are assigned, and here only the four lists and parentalPassword are set, in
     * onCreate.
     */
    object sharedObject{
        lateinit var username:String
        lateinit var password:String
        lateinit var downloadUrl:String
        lateinit var container_extension:String
        lateinit var name:String
        lateinit var streamId:String
        lateinit var categoryId:String
        lateinit var episodeId:String
        lateinit var image:String
        lateinit var desc:String
        var m3u=false
        var uid: Int =0
        lateinit var streamList:MutableList<String>
        var mainAccount: Int=0
        var lastVodPosition=0
        var lastChannel=0
        lateinit var allEpgList:List<EpgListingsItem>
        lateinit var channelList:MutableList<Channels>
        lateinit var epgMediatorList:MutableList<EpgMediator>
        lateinit var parentalPassword:String
        var expireDate:String="-"
        var status:String="Active"
        var timeStamp:String="0"
        var m3uUserName:String=""
        var searchVodName:String=""
        var searchVodImage:String=""
    }

    object player{
        /**
         * Global flag that starts as true. Nothing in this class changes it.
         */
        var isPlaying=true
    }


    companion object {
        lateinit var activity: Activity
        lateinit var context:Context
        lateinit var contextApp:Context
    }
}
