/*
 * Starts the system installer for an APK at a fixed name in the root of external storage.
 * installApk builds a content or file Uri depending on the platform version and launches the
 * install activity from the held Activity. That Activity defaults to MainActivity.activity.
 */
package com.quanotix.tvappxtream.appupdatechecker

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Environment

import androidx.core.content.FileProvider

import com.quanotix.tvappxtream.ui.main.MainActivity

import java.io.File

class InstallApkToDownloaded(private val activity: Activity = MainActivity.activity) {

    fun installApk() {
        val file = File(Environment.getExternalStorageDirectory(), "TvAppXtream.apk")

        val uri: Uri
        val intent: Intent
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

            // File URIs are not allowed from N on, so share the APK through the FileProvider
            uri = FileProvider.getUriForFile(
                activity,
                "com.quanotix.tvappxtream.provider", file
            )
            intent = Intent(Intent.ACTION_INSTALL_PACKAGE)
            intent.setData(uri)

            // setFlags
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)

        } else {
            uri = Uri.fromFile(file)
            intent = Intent(Intent.ACTION_VIEW)
            intent.setDataAndType(uri, "application/vnd.android.package-archive")
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        activity.startActivity(intent)
    }
}
