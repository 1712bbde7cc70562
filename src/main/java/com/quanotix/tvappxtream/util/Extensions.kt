/*
 * Gathers shared helpers and extension functions: view visibility and focus effects, Glide image
 * loading, stream URL building for live, catch-up, movie and series playback, activity-scoped
 * SharedPreferences access, playback seeking and media-error mapping, and date, time and size
 * formatting. All URL builders join a decoded base address with sharedObject's username and
 * password, so those must be set before any URL is built. The preference helpers read and write
 * through activity.getPreferences. Values stored from one activity class are therefore seen only
 * by that same activity class. showParentalDialog joins several of these pieces: it saves the
 * chosen channel, builds its URL and fills the info view.
 */
package com.quanotix.tvappxtream.util

import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.app.ProgressDialog
import android.content.ContentValues
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.media.MediaPlayer
import android.os.CountDownTimer
import android.os.Handler
import android.util.Base64
import android.util.Log
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import android.widget.Toast
import android.widget.VideoView

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.android.exoplayer2.ExoPlayer
import com.poovam.pinedittextfield.CirclePinField
import com.poovam.pinedittextfield.PinField
import com.quanotix.tvappxtream.R
import com.quanotix.tvappxtream.model.content.channel_info.EpgList.EpgTable
import com.quanotix.tvappxtream.model.content.gel_all_channels.Channels
import com.quanotix.tvappxtream.model.content.series_info.Item
import com.quanotix.tvappxtream.model.content.series_info.SeriesInfo
import com.quanotix.tvappxtream.player.PlayerService
import com.quanotix.tvappxtream.ui.main.MainActivity.sharedObject

import java.io.UnsupportedEncodingException
import java.text.DateFormat
import java.text.DecimalFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.TimeZone

fun View.visible() {
    visibility = View.VISIBLE
}
fun View.gone() {
    visibility = View.GONE
}
fun View.invisible() {
    visibility = View.INVISIBLE
}

/**
 * Blank input returns an empty string at once; otherwise the text is decoded with Base64.DEFAULT
 * and read as UTF-8. If the charset lookup fails, the empty array stays and an empty string comes
 * back, so this never returns null despite the String? type.
 */
fun decodeBase64(coded: String): String? {
    if (coded.isBlank()) {
        return ""
    }
    var valueDecoded = ByteArray(0)
    try {
        valueDecoded = Base64.decode(coded.toByteArray(charset("UTF-8")), Base64.DEFAULT)
    } catch (ignored: UnsupportedEncodingException) {
    }
    return String(valueDecoded, Charsets.UTF_8)
}

/**
 * Replaces any earlier focus listener. It tests this.hasFocus() instead of the callback flag: on
 * gaining focus it writes itemName into selectedItem and scales the view to 120%, and on losing it
 * scales back to 100% and fades selectedItem to full opacity.
 */
fun View.selectedItem(selectedItem: TextView, itemName: String) {
    this.setOnFocusChangeListener { view, hasFocus ->
        if (this.hasFocus()) {
            selectedItem.text = itemName
            this.animate().scaleX(1.2f)
            this.animate().scaleY(1.2f)
        } else {
            selectedItem.animate().alpha(1.0f)
            this.animate().scaleX(1.0f)
            this.animate().scaleY(1.0f)
        }
    }

}

/**
 * Runs on every focus change, gained or lost: it shows listview, passes position to its
 * requestFocus and shows listview1.
 */
fun Button.focusItem(listview: ListView, listview1: ListView, position: Int){
    this.setOnFocusChangeListener { view, hasFocus ->
        listview.visible()
        listview.requestFocus(position)
        listview1.visible()
    }
}

/**
 * Same trigger as the overload above, but it hides listview1 and epg_data_list instead of showing
 * them.
 */
fun Button.focusItem(listview: ListView, listview1: ListView,epg_data_list: ListView, position: Int){
    this.setOnFocusChangeListener { view, hasFocus ->
        listview.visible()
        listview.requestFocus(position)
        listview1.gone()
        epg_data_list.gone()
    }
}

/**
 * Only shows listview and passes position to requestFocus; no other list is touched.
 */
fun Button.focusItem(listview: ListView,position: Int){
    this.setOnFocusChangeListener { view, hasFocus ->
        listview.visible()
        listview.requestFocus(position)
    }
}

/**
 * True when the list has at least one element, the same result as isNotEmpty().
 */
fun <E> List<E>.control(): Boolean {
    if (this.size > 0){
        return true
    }
    return false
}

/**
 * Decodes at 200x400 px, shows default_image while loading and on failure, and keeps both source
 * and transformed images in the disk cache.
 */
fun ImageView.setImage(url:String){
    Glide.with(this.context)
        .load(url).override(200, 400)
        .placeholder(R.drawable.default_image)
        .error(R.drawable.default_image)
        .diskCacheStrategy(DiskCacheStrategy.ALL)
        .priority(Priority.HIGH)
        .into(this)
}

/**
 * Integer division drops the remainder, so 125 gives "2 Min" and 59 gives "0 Min".
 */
fun Long.toMinutes() :String{
    val minutes = this / 60
    return "$minutes Min"
}

/**
 * The dialog is already showing when returned; its window is made transparent and its content is
 * replaced by custom_dialog, so the caller only has to dismiss it.
 */
fun loadingBar(context: Context?):Dialog{
    val progressDialog = ProgressDialog.show(context, "", "", true)
    progressDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    progressDialog.setContentView(R.layout.custom_dialog)
    return progressDialog

}

/**
 * Builds the live address as base + "live/" + username + "/" + password + "/" + id + ".ts", so id
 * 42 ends in "/42.ts".
 */
fun Int.toUrl() :String{
    return decodeBase64("aHM4dRneVjCdl20sdL9to6MkFHDdSrUrsNB3MWj2PD5")  + "live/" + sharedObject.username + "/" + sharedObject.password + "/" + toString() + ".ts"
        .replace("", "")
        .replace("ffmpeg", "")

}

/**
 * Cuts the last three characters of start, turns colons into dashes and the space into a colon, so
 * "yyyy-MM-dd HH:mm:ss" becomes "yyyy-MM-dd:HH-mm". A start shorter than three characters throws
 * StringIndexOutOfBoundsException.
 */
fun Int.toUrlCatchUp(start:String) :String{

    val timeNew = start.substring(0, start.length - 3)
        .replace(":", "-")
            .replace(" ",":")
        Log.e("Start:",timeNew)

    // The path is timeshift/user/password/ then a fixed "60" segment, then the reshaped start and
    // the stream id with ".ts".
    val streamUrl = decodeBase64("aHM4dRneVjCdl20sdL9to6MkFHDdSrUrsNB3MWj2PD5")  + "timeshift/" + sharedObject.username + "/" + sharedObject.password + "/" + "60" + "/" + timeNew + "/" + toString() + ".ts"

    return streamUrl
}

/**
 * Every space and every "ffmpeg" substring is stripped from the whole address, credentials
 * included, after the id and extension are joined.
 */
fun String.toVodUrl(container_extension: String) :String{
    return (decodeBase64("aHM4dRneVjCdl20sdL9to6MkFHDdSrUrsNB3MWj2PD5")  + "movie/" + sharedObject.username + "/" + sharedObject.password + "/" + this + "." + container_extension)
        .replace(" ", "")
        .replace("ffmpeg", "")



}

/**
 * Same shape as toVodUrl, with the "series/" path segment in place of "movie/".
 */
fun String.toSeriesUrl(container_extension: String) :String{
    return (decodeBase64("aHM4dRneVjCdl20sdL9to6MkFHDdSrUrsNB3MWj2PD5")   + "series/" + sharedObject.username + "/" + sharedObject.password + "/" + this + "." + container_extension)
        .replace(" ", "")
        .replace("ffmpeg", "")

}

/**
 * Same Glide setup as setImage, but a null or blank url skips the load, so the view keeps whatever
 * drawable it already had.
 */
fun loadImage(iv:ImageView,url:String?){
    if (!url.isNullOrBlank()){
    Glide.with(iv.context)
        .load(url).override(200, 400)
        .placeholder(R.drawable.default_image)
        .error(R.drawable.default_image)
        .diskCacheStrategy(DiskCacheStrategy.ALL)
        .priority(Priority.HIGH)
        .into(iv)
    }
}

/**
 * Loads the bundled ic_tv_icon drawable with the same placeholder, error and cache settings.
 */
fun loadImage(iv:ImageView){
    Glide.with(iv.context)
        .load(R.drawable.ic_tv_icon)
        .placeholder(R.drawable.default_image)
        .error(R.drawable.default_image)
        .diskCacheStrategy(DiskCacheStrategy.ALL)
        .priority(Priority.HIGH)
        .into(iv)
}
/**
 * Unlike setImage there is no override, so Glide sizes the image to the view.
 */
fun ImageView.loadUrlImage(url: String){
        Glide.with(this.context)
        .load(url)
        .placeholder(R.drawable.default_image)
        .error(R.drawable.default_image)
        .diskCacheStrategy(DiskCacheStrategy.ALL)
        .priority(Priority.HIGH)
        .into(this)

}

/**
 * The no-argument Handler binds to the calling thread's Looper, so this must run on a Looper
 * thread. The view appears after 700 ms and is hidden 5 s later through its own post queue.
 */
fun View.showInfoBar(){
    Handler().postDelayed({
        visible()
        this.postDelayed({ gone() }, 5000)
    }, 700)

}

// Timer that hides the info view; kept so a later call can cancel it
private var timer: CountDownTimer? = null

/**
 * If the view is already visible, the pending timer is cancelled and nothing hides it until a
 * later call starts a new countdown. Otherwise a 5 s timer ticks each second, keeping the view
 * visible, and makes it invisible on finish. Only one timer is tracked, in the file-level field.
 */
fun showInfo(infoView: View) {
    if (infoView.visibility == View.VISIBLE){
        timer?.cancel()
    }else {
        timer = object : CountDownTimer(5000, 1000) {
            override fun onFinish() {
                infoView.invisible()
            }

            override fun onTick(millisUntilFinished: Long) {
                infoView.visible()
            }
        }.start()
    }
}

fun Context.toast(message:String){
    Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
}

/**
 * The receiver is in milliseconds: 3,725,000 gives 3725 s, so s = 5, m = 2, h = 1 and the result
 * is "1:02:05". Hours wrap at 24.
 */
fun Long.convertSecondsToHMmSs(): String? {
    val seconds = this / 1000
    val s: Long = seconds % 60
    val m: Long = this / (1000 * 60) % 60
    val h: Long = this / (1000 * 60 * 60) % 24
    return String.format("%d:%02d:%02d", h, m, s)
}

/**
 * Also reads milliseconds and drops seconds: 3,725,000 gives "1-02", with hours wrapping at 24.
 */
fun Long.convertToCurrentTime(): String? {
    val m: Long = this / (1000 * 60) % 60
    val h: Long = this / (1000 * 60 * 60) % 24
    return String.format("%d-%02d", h, m)
}
/**
 * Seeks 15000 ms past the current position.
 */
fun VideoView.doForwardVideo() {
    val SEEK_TIME = 15000
    seekTo(currentPosition + SEEK_TIME)
}
/**
 * Seeks 15000 ms before the current position.
 */
fun VideoView.doRewindVideo() {
    val SEEK_TIME = 15000
    seekTo(currentPosition - SEEK_TIME)
}

/**
 * secs is added straight to a position in milliseconds, so callers pass milliseconds, for example
 * 10000 for ten seconds.
 */
fun VideoView.doController(secs:Long) {
    seekTo(currentPosition + secs.toInt())
}
fun ExoPlayer.doController(secs:Long) {
    seekTo(currentPosition + secs.toInt())
}


/**
 * Each listed MediaPlayer constant is logged under the tag "DATA" and then thrown as an
 * IllegalStateException, so callers must catch it. Any other value returns normally without
 * logging.
 */
fun handleExtras(extra:Int){
     when(extra){
         MediaPlayer.MEDIA_ERROR_UNSUPPORTED->{
             Log.e("DATA",MediaPlayer.MEDIA_ERROR_UNSUPPORTED.toString())
             throw IllegalStateException(MediaPlayer.MEDIA_ERROR_UNSUPPORTED.toString())
         }
         MediaPlayer.MEDIA_ERROR_MALFORMED->{
             Log.e("DATA",MediaPlayer.MEDIA_ERROR_MALFORMED.toString())
             throw IllegalStateException(MediaPlayer.MEDIA_ERROR_MALFORMED.toString())
         }
         MediaPlayer.MEDIA_ERROR_IO->{
             Log.e("DATA",MediaPlayer.MEDIA_ERROR_IO.toString())
             throw IllegalStateException(MediaPlayer.MEDIA_ERROR_IO.toString())
         }
         MediaPlayer.MEDIA_ERROR_TIMED_OUT->{
             Log.e("DATA", MediaPlayer.MEDIA_ERROR_TIMED_OUT.toString())
             throw IllegalStateException(MediaPlayer.MEDIA_ERROR_TIMED_OUT.toString())
         }
         MediaPlayer.MEDIA_INFO_BUFFERING_START->{
             Log.e("DATA", MediaPlayer.MEDIA_INFO_BUFFERING_START.toString())
             throw IllegalStateException(MediaPlayer.MEDIA_INFO_BUFFERING_START.toString())
         }
         MediaPlayer.MEDIA_INFO_BUFFERING_END->{
             Log.e("DATA", MediaPlayer.MEDIA_INFO_BUFFERING_END.toString())
             throw IllegalStateException(MediaPlayer.MEDIA_INFO_BUFFERING_END.toString())
         }
         MediaPlayer.MEDIA_ERROR_SERVER_DIED->{
             Log.e("DATA", MediaPlayer.MEDIA_ERROR_SERVER_DIED.toString())
             throw IllegalStateException(MediaPlayer.MEDIA_INFO_BUFFERING_END.toString())
         }
         MediaPlayer.MEDIA_ERROR_UNKNOWN->{
             Log.e("DATA", MediaPlayer.MEDIA_ERROR_UNKNOWN.toString())
             throw IllegalStateException(MediaPlayer.MEDIA_ERROR_UNKNOWN.toString())
         }
        MediaPlayer.MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK->{
            Log.e("DATA", MediaPlayer.MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK.toString())
            throw IllegalStateException(MediaPlayer.MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK.toString())
        }

    }

}

/**
 * ArrayAdapter with a bare layout id needs item_season_list to be a single TextView, which shows
 * each string.
 */
fun ListView.createAdapter(context: Context?, list: List<String>){
    this.adapter = ArrayAdapter(context, R.layout.item_season_list, list)
}


/**
 * Writes the twelve fixed season keys into the given map, overwriting any earlier entries.
 * removeAll(setOf(null)) then drops entries whose list is null, so only seasons with data remain.
 * The same map is mutated and returned, and its key order follows the map type passed in.
 */
fun SeriesInfo.loaditem(season:MutableMap<String,List<Item>?>) :Map<String,List<Item>?>{
    season.put("Season 1", episodes?.list1)
    season.put("Season 2", episodes?.list2)
    season.put("Season 3", episodes?.list3)
    season.put("Season 4", episodes?.list4)
    season.put("Season 5", episodes?.list5)
    season.put("Season 6", episodes?.list6)
    season.put("Season 7", episodes?.list7)
    season.put("Season 8", episodes?.list8)
    season.put("Season 9", episodes?.list9)
    season.put("Season 10", episodes?.list10)
    season.put("Season 11", episodes?.list11)
    season.put("Season 12", episodes?.list12)
    season.values.removeAll(setOf(null))

     return season
}

fun setSharedInt(intValue:Int,key:String, activity: FragmentActivity){

    // apply() writes asynchronously, so the value can be read back at once from memory but may not
    // yet be on disk.
    val sharedPref = activity.getPreferences(Context.MODE_PRIVATE)
    with(sharedPref.edit()) {
        putInt(key, intValue)
        apply()
    }

}

fun setSharedString(value:String,key:String, activity: FragmentActivity){

    val sharedPref = activity.getPreferences(Context.MODE_PRIVATE)
    with(sharedPref.edit()) {
        putString(key, value)
        apply()
    }

}

/**
 * Returns 0 when the key was never stored.
 */
fun getSharedInt(key:String,activity: FragmentActivity) :Int{
    val sharedPref = activity.getPreferences(Context.MODE_PRIVATE)
    return sharedPref.getInt(key, 0)

}

/**
 * The default is a dimen resource id, not a pixel size. setUserSize passes the result to
 * getDimension, so anything stored under this key must also be a dimen id.
 */
fun getSharedIntTextSize(key:String,activity: FragmentActivity) :Int{
    val sharedPref = activity.getPreferences(Context.MODE_PRIVATE)
    return sharedPref.getInt(key, R.dimen._5sdp)

}

fun getSharedString(key:String,activity: FragmentActivity) :String{
    val sharedPref = activity.getPreferences(Context.MODE_PRIVATE)
    // The non-null default means getString returns "" for a missing key.
    return sharedPref.getString(key,"")!!

}

/**
 * Both values go in one edit, so the zone offset and spinner position are always saved together.
 */
fun setSharedTimeZone(spinnerPosition:Int,timeZone: Int,activity: FragmentActivity){

    val sharedPref = activity.getPreferences(Context.MODE_PRIVATE)
    with(sharedPref.edit()) {
        putInt("time_zone", timeZone)
        putInt("spinner_position", spinnerPosition)
        apply()
    }

}

fun getTimeZone(activity: FragmentActivity) :Int{
    val sharedPref = activity.getPreferences(Context.MODE_PRIVATE)
    return sharedPref.getInt("time_zone", 0)


}

fun getSpinnerPosition(activity: FragmentActivity) :Int{
    val sharedPref = activity.getPreferences(Context.MODE_PRIVATE)
    return sharedPref.getInt("spinner_position", 0)


}

/**
 * commit() writes synchronously and blocks the calling thread until the preference file is
 * written.
 */
fun sharedPref(channelId: Int, activity: FragmentActivity, channelNo: Int) {
    val sharePref = activity.getPreferences(Context.MODE_PRIVATE)
    with(sharePref.edit()) {
        putInt("channel_id", channelId)
        putInt("channel_no", channelNo)
        commit()

    }
}

/**
 * Position reads default to -1 further down, which marks an M3U selection that was never saved.
 */
fun sharedPrefM3U(categoryPosition:Int,channelPosition:Int,channelUrl:String, activity: FragmentActivity) {
    val sharePref = activity.getPreferences(Context.MODE_PRIVATE)
    with(sharePref.edit()) {
        putInt("category_position", categoryPosition)
        putInt("channel_position", channelPosition)
        putString("channel_url",channelUrl)
        commit()

    }
}

fun sharedPrefFirstTime(firstTime:Boolean,activity: FragmentActivity){
    val sharePref = activity.getPreferences(Context.MODE_PRIVATE)
    with(sharePref.edit()) {
        putBoolean("firsttime",firstTime)
        commit()
    }
}

fun sharedPrefAutoUpdate(autoUpdate:Boolean,activity: FragmentActivity){
    val sharePref = activity.getPreferences(Context.MODE_PRIVATE)
    with(sharePref.edit()) {
        putBoolean("autoUpdate",autoUpdate)
        apply()
    }
}

fun getSharedPrefAutoUpdate(activity: Activity) :Boolean{
    val sharePref = activity.getPreferences(Context.MODE_PRIVATE)
    // Auto update counts as on until it is stored as false.
    return sharePref.getBoolean("autoUpdate", true)
}

fun getSharedPrefFirst(activity: Activity) :Boolean {
    val sharePref = activity.getPreferences(Context.MODE_PRIVATE)
    return sharePref.getBoolean("firsttime", false)

}

fun getSharedPref(activity: Activity) :Int {
    val sharePref = activity.getPreferences(Context.MODE_PRIVATE)
    // Channel id reads 0 when none was saved.
    return sharePref.getInt("channel_id", 0)

}

fun getSharedM3UCategoryPosition(activity: Activity):Int{
    val sharePref = activity.getPreferences(Context.MODE_PRIVATE)
    return sharePref.getInt("category_position", -1)

}
fun getSharedM3UChannelPosition(activity: Activity):Int{
    val sharePref = activity.getPreferences(Context.MODE_PRIVATE)
    return sharePref.getInt("channel_position", -1)

}
fun getSharedM3UChannelUrl(activity: Activity):String{
    val sharePref = activity.getPreferences(Context.MODE_PRIVATE)
    return sharePref.getString("channel_url", "")!!

}

fun getSharedPrefSort(activity: FragmentActivity) :Int {
    val sharePref = activity.getPreferences(Context.MODE_PRIVATE)
    // The channel number defaults to 1, not 0 like the channel id.
    return sharePref.getInt("channel_no", 1)

}

/**
 * Plays the live URL for streamId without looping; the prepared listener starts playback once the
 * media is ready.
 */
fun VideoView.setPath(streamId: Int){
    this.setVideoPath(streamId.toUrl())
    this.setOnPreparedListener {
        it.isLooping = false
        it.start()
    }
    this.start()
}

/**
 * A blank url is ignored and leaves the current video untouched.
 */
fun VideoView.setPath(url: String){
    if (!url.isBlank()) {
        this.setVideoPath(url)
        this.setOnPreparedListener {
            it.isLooping = false
            it.start()
        }
        this.start()
    }
}

/**
 * Same steps as the single-argument overload, driven by streamId.toUrl().
 */
fun VideoView.setPath(streamId: Int, activity: FragmentActivity){
    this.setVideoPath(streamId.toUrl())
    this.setOnPreparedListener {
        it.isLooping = false
        it.start()
    }
    this.start()
}

/**
 * Searches only the first table's listings for the first entry with nowPlaying == 1 and selects
 * that row. If none is found, it selects list.count() - 1, which is 0 for one table and -1 for an
 * empty list.
 */
fun ListView.setScroolItem(list: List<EpgTable>){
    var endListing = -1
    if (list.count() > 0) {
       for (i :Int in list[0].epgListings.orEmpty().indices){
           val nowPlaying = list[0].epgListings?.get(i)?.nowPlaying
           if (nowPlaying == 1) {
               endListing = i
               break
           }

       }
     }
    if (endListing >= 0){
        this.setSelection(endListing)
    }else{
        this.setSelection(list.count() - 1)
    }
}

/**
 * The wrapper removes itself after the first delivery, so the caller's observer gets exactly one
 * value. Since only the wrapper is registered, removeObserver(observer) would not cancel it early.
 */
fun <T> LiveData<T>.observeOnce(lifecycleOwner: LifecycleOwner, observer: Observer<T>) {
    observe(lifecycleOwner, object : Observer<T> {
        override fun onChanged(t: T?) {
            observer.onChanged(t)
            removeObserver(this)
        }
    })
}

/**
 * Case-sensitive prefix test: "XXX Movies" is true, "xxx" and strings shorter than three
 * characters are false.
 */
fun String.checkAdult(): Boolean {
    return if (this.take(3) == "XXX"  ){
        true
    }else{
        false
    }
}

/**
 * Shows the PIN dialog and compares each completed entry with sharedObject.parentalPassword. A
 * wrong PIN leaves the dialog open. A match dismisses it, saves the channel id and number, and
 * plays through the VideoView when the "player_pos" preference is 0. Otherwise it plays through
 * PlayerService with spaces and "ffmpeg" stripped, then fills the info view's number, name and
 * logo. context, streamId and num must be non-null on that path.
 */
fun showParentalDialog(context: FragmentActivity?,position: Int,channelList : List<Channels>,infoView:View,vv_tv:VideoView?,player: PlayerService){
    var v = LayoutInflater.from(context).inflate(R.layout.dialog_password,null)
    var password: String? = null
    val alert = AlertDialog.Builder(context).setView(v).show()

    v.findViewById<CirclePinField>(R.id.squareField).setOnTextCompleteListener(object : PinField.OnTextCompleteListener {
        override fun onTextComplete(enteredText: String): Boolean {
            password = enteredText
            if (enteredText == sharedObject.parentalPassword) {
                alert.dismiss()
                sharedPref(channelList[position].streamId!!, context!!, channelList[position].num!!)
                if (getSharedInt("player_pos", context!!) == 0) {
                    vv_tv?.setPath(channelList[position].streamId!!, context!!)
                } else {
                    player.play(context!!,channelList[position].streamId!!.toUrl().replace(" ", "")
                            .replace("ffmpeg",""))
                }

                val tv_channel_number = infoView.findViewById<TextView>(R.id.tv_channel_number)
                tv_channel_number.text = channelList[position].num.toString()
                val tv_channel_name = infoView.findViewById<TextView>(R.id.tv_channel_name)
                tv_channel_name.text = channelList[position].name
                val iv_channel_logo = infoView.findViewById<ImageView>(R.id.iv_channel_logo)
                loadImage(iv_channel_logo,channelList[position].streamIcon)
            }

            return false;
        }
    });
}

/**
 * Formats epoch milliseconds as "yyyy-MM-dd HH:mm:ss" in GMT, so 0 gives the epoch start at
 * 00:00:00.
 */
fun convertLongToTime(time: Long): String {
    val date = Date(time)
    val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
    format.timeZone = TimeZone.getTimeZone("gmt")
    return format.format(date)
}

fun currentTimeToLong(): Long {
    return System.currentTimeMillis()
}
@Throws(ParseException::class)
fun convertDateToLong(date: String): Long {
    // Parses in the device's default zone and returns epoch milliseconds. Any text not matching
    // "yyyy.MM.dd HH:mm" throws ParseException.
    val df = SimpleDateFormat("yyyy.MM.dd HH:mm")
    return df.parse(date).time
}

fun gmtHour():String{
    // Uses the locale's default time style, so the output shape varies by device locale, with the
    // clock shown in GMT.
    val df = DateFormat.getTimeInstance()
    df.timeZone = TimeZone.getTimeZone("gmt")
    return df.format(Date())

}

/**
 * tempSize, kilobytes and megabytes are size divided by 1024 once, twice and three times. For
 * 2,097,152 only tempSize/1024 = 2 exceeds 1, giving "2.00 mb/s". For 5000, size/1024 gives "4.88
 * kb/s". Only those two branches append a unit.
 */
fun formatFileSize(size: Double): String {
    val tempSize = size / 1024.0

    val kilobytes = tempSize / 1024.0
    val megabytes = kilobytes / 1024.0

    val df = DecimalFormat("0.00")

    val sizeAsGB = df.format(megabytes / 1024.0)

    return when {
        megabytes / 1024.0 > 1 -> "$sizeAsGB "
        kilobytes / 1024.0 > 1 -> df.format(kilobytes / 1024.0)
        tempSize / 1024.0 > 1 -> "${ df.format(tempSize / 1024.0)} mb/s"
        size / 1024.0 > 1 -> "${df.format(size / 1024.0)} kb/s"
        else -> df.format(size)
    }
}

fun showExit(context: Context?){
    val view = LayoutInflater.from(context).inflate(R.layout.dialog_exit,null)
    val yes = view.findViewById<Button>(R.id.btn_yes)

    val cancel = view.findViewById<Button>(R.id.btn_cancel)

    // context must be non-null here. "Yes" ends the whole process with exit status 1, and "Cancel"
    // just dismisses the dialog.
    val dialog = androidx.appcompat.app.AlertDialog.Builder(context!!)
            .setView(view).show()
    dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    dialog.show()
    yes.setOnClickListener {
        System.exit(1)
    }

    cancel.setOnClickListener {
        dialog.dismiss()
    }
}

@SuppressLint("SimpleDateFormat")
@Throws(ParseException::class)
fun convertLocalTimeZone(dateTime: String, timeZone: String):String {
    // One formatter serves both steps: it parses the text as GMT, then reformats the same instant
    // in timeZone. For example, 12:00:00 with "GMT+02:00" becomes 14:00:00, and a zone id Java
    // does not recognise falls back to GMT, leaving the text unchanged.
    val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
    dateFormat.timeZone = TimeZone.getTimeZone("GMT")
    val gmtDate = dateFormat.parse(dateTime)
    dateFormat.timeZone = TimeZone.getTimeZone(timeZone)
    val dateAsStringShownInTimeZone = dateFormat.format(gmtDate).toString()
    Log.i(ContentValues.TAG, dateAsStringShownInTimeZone)
    Log.i("TimeZone",dateFormat.format(gmtDate).toString())
    return dateAsStringShownInTimeZone
}

/**
 * timestamp is in seconds and is multiplied by 1000. hour is added as whole hours before
 * formatting in the Europe/London zone, so -2 shows a time two hours earlier. Any exception yields
 * "".
 */
fun getDateCurrentTimeZone(timestamp: Long,hour:Int): String? {
    return try{
        val calendar = Calendar.getInstance()
        val tz = TimeZone.getTimeZone("Europe/London")
        calendar.timeInMillis = timestamp * 1000
        calendar.add(Calendar.HOUR,hour)
        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        sdf.timeZone = tz
        sdf.format(calendar.time)
    }catch (e: Exception) {
        ""
    }

}

/**
 * Same as the overload above with no hour shift.
 */
fun getDateCurrentTimeZone(timestamp: Long): String? {
    return try{
        val calendar = Calendar.getInstance()
        val tz = TimeZone.getTimeZone("Europe/London")
        calendar.timeInMillis = timestamp * 1000
        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        sdf.timeZone = tz
        sdf.format(calendar.time)
    }catch (e: Exception) {
        ""
    }

}

/**
 * localTime must be a whole number of hours, such as "3" or "-2". toInt runs before the try in the
 * callee, so non-numeric text throws NumberFormatException here.
 */
fun getDateCurrentTimeNewXXX(timestamp: Long, localTime: String, serverTime: String): String? =
    getDateCurrentTimeZone(timestamp, localTime.toInt())


fun View.setSplashAnim(){
    // Plays the scale animation once on this view.
    this.startAnimation(AnimationUtils.loadAnimation(context,
            R.anim.scale))
}

/**
 * Turns the stored font_size dimen id into pixels and applies it as a raw pixel size, so the text
 * does not scale again.
 */
fun TextView.setUserSize(context: FragmentActivity){
    setTextSize(TypedValue.COMPLEX_UNIT_PX,context.resources.getDimension(getSharedIntTextSize("font_size",context)))
}


// Returns position given the rate in 0~100; rates above 100 give 0.
fun getPositionByRate(rate: Float): Int {
    // Piecewise linear mapping with joins at 1 to 30, 10 to 90, 30 to 150, 50 to 180 and 100 to
    // 240. For example, rate 20 gives 90 + 10 * 3 = 120. Negative rates fall in the first branch
    // and give negative positions.
    return if (rate <= 1) {
        (rate * 30).toInt()
    } else if (rate <= 10) {
        (30 + rate * 6).toInt()
    } else if (rate <= 30) {
        (90 + (rate - 10) * 3).toInt()
    } else if (rate <= 50) {
        (150 + (rate - 30) * 1.5).toInt()
    } else if (rate <= 100) {
        (180 + (rate - 50) * 1.2).toInt()
    } else {
        0
    }
}
