package com.quanotix.tvappxtream.player

import android.content.Context

import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.SimpleExoPlayer

/**
 * Owns the one ExoPlayer of a screen: getPlayer hands it to the view, play streams a URL in it.
 */
class PlayerService {
    private var player: SimpleExoPlayer? = null

    fun getPlayer(context: Context): ExoPlayer {
        return player ?: SimpleExoPlayer.Builder(context).build().also { player = it }
    }

    fun play(context: Context, url: String) {
        val exoPlayer = getPlayer(context)
        exoPlayer.setMediaItem(MediaItem.fromUri(url))
        exoPlayer.prepare()
        exoPlayer.playWhenReady = true
    }

    fun releasePlayer() {
        player?.release()
        player = null
    }
}
