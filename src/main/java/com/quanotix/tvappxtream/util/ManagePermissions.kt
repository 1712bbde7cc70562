package com.quanotix.tvappxtream.util

import android.app.Activity

/**
 * The runtime permissions a screen needs, with the request code their answer comes back under.
 */
class ManagePermissions(val activity: Activity, val list: List<String>, val code: Int)
