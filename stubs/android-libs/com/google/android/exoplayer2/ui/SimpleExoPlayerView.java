// Stand-in for ExoPlayer's SimpleExoPlayerView (com.google.android.exoplayer2.ui), absent from exoplayer-ui 2.14.2: only the members this app calls.
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;

public class SimpleExoPlayerView extends PlayerView {

    public SimpleExoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
