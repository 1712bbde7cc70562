/*
 * Data-binding adapter for the imageUrl attribute. It loads the URL through Glide at a fixed
 * 200x400 size with full disk caching, and shows the default drawable while loading and on
 * failure.
 */
package com.quanotix.tvappxtream.binding

import android.widget.ImageView

import androidx.databinding.BindingAdapter

import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.quanotix.tvappxtream.R

object ImageBindingAdapter {
    @JvmStatic
    @BindingAdapter("imageUrl")
    fun loadImage(imageView: ImageView, url: String?) {
        // Null or blank URLs skip loading and leave whatever the view already shows.
        if (!url.isNullOrBlank()) {
            Glide.with(imageView.context)
                .load(url)
                .override(200, 400)
                .placeholder(R.drawable.default_image)
                .error(R.drawable.default_image)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .priority(Priority.HIGH)
                .into(imageView)
        }
    }
}
