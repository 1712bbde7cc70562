package com.quanotix.tvappxtream.util

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import android.widget.VideoView

import androidx.fragment.app.FragmentActivity

import com.quanotix.tvappxtream.model.content.channel_info.EpgList.EpgTable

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

fun convertSecondsToHMmSs(millis: Long) = millis.convertSecondsToHMmSs().toString()

fun convertToCurrentTime(millis: Long) = millis.convertToCurrentTime().toString()

fun setUserSize(textView: TextView, context: FragmentActivity) = textView.setUserSize(context)

fun setScroolItem(listView: ListView, list: List<EpgTable>) = listView.setScroolItem(list)

fun String.decodeBase64() = decodeBase64(this)

fun ImageView.loadImage(url: String?) = loadImage(this, url)

fun invisible(view: View) = view.invisible()

fun toVodUrl(streamId: String, containerExtension: String) = streamId.toVodUrl(containerExtension)

fun toast(context: Context, message: String) = context.toast(message)

fun Int.convertSecondsToHMmSs() = toLong().convertSecondsToHMmSs()
