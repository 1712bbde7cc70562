/*
 * Each function here is a one-line forward with no logic of its own, so its result and exceptions
 * are those of the function it calls. None keeps state, and the order of calls does not matter.
 */
package com.quanotix.tvappxtream.util

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import android.widget.VideoView

import androidx.fragment.app.FragmentActivity

import com.google.android.exoplayer2.ExoPlayer
import com.quanotix.tvappxtream.model.content.channel_info.EpgList.EpgTable
import com.quanotix.tvappxtream.model.content.series_info.Item
import com.quanotix.tvappxtream.model.content.series_info.SeriesInfo

/**
 * The Extensions.kt helpers in the form the screens call them: plain functions for the
 * extensions, extensions for the plain functions.
 */
fun visible(view: View) = view.visible()

fun gone(view: View) = view.gone()

fun showInfoBar(view: View) = view.showInfoBar()

fun selectedItem(view: View, selectedItem: TextView, title: String) = view.selectedItem(selectedItem, title)

fun checkAdult(name: String) = name.checkAdult()

fun setPath(videoView: VideoView, url: String) = videoView.setPath(url)

/**
 * Despite the parameter name, the value goes to convertSecondsToHMmSs unchanged. toString then
 * makes the result a String whatever its type.
 */
fun convertSecondsToHMmSs(millis: Long) = millis.convertSecondsToHMmSs().toString()

fun convertToCurrentTime(millis: Long) = millis.convertToCurrentTime().toString()

fun setUserSize(textView: TextView, context: FragmentActivity) = textView.setUserSize(context)

fun setScroolItem(listView: ListView, list: List<EpgTable>) = listView.setScroolItem(list)

/**
 * decodeBase64(this) passes one argument, so it resolves to the plain function and not back to
 * this extension, which takes none.
 */
fun String.decodeBase64() = decodeBase64(this)

/**
 * Resolves the same way: the two-argument loadImage is called with this ImageView first.
 */
fun ImageView.loadImage(url: String?) = loadImage(this, url)

/**
 * The receiver may be null and is passed on as is.
 */
fun Context?.loadingBar() = loadingBar(this)

fun toSeriesUrl(episodeId: String, containerExtension: String) = episodeId.toSeriesUrl(containerExtension)

fun createAdapter(listView: ListView, context: Context?, list: List<String>) = listView.createAdapter(context, list)

fun loaditem(seriesInfo: SeriesInfo, season: MutableMap<String, List<Item>?>) = seriesInfo.loaditem(season)

fun doForwardVideo(videoView: VideoView) = videoView.doForwardVideo()

fun doRewindVideo(videoView: VideoView) = videoView.doRewindVideo()

fun doController(exoPlayer: ExoPlayer, millis: Long) = exoPlayer.doController(millis)

fun invisible(view: View) = view.invisible()

/**
 * Widens to Long and uses the Long version, so 90 and 90L give the same result.
 */
fun Int.convertSecondsToHMmSs() = toLong().convertSecondsToHMmSs()

fun FragmentActivity.getSpinnerPosition() = getSpinnerPosition(this)

fun android.app.Activity.getSharedPrefAutoUpdate() = getSharedPrefAutoUpdate(this)

fun toVodUrl(streamId: String, containerExtension: String) = streamId.toVodUrl(containerExtension)

fun toast(context: Context, message: String) = context.toast(message)
