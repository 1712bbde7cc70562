/*
 * Builds a get.php playlist URL from a base URL and credentials, fetches it asynchronously with
 * Retrofit through ApiInterface, and streams the body into datanew.m3u in the public Downloads
 * folder. The usernames and, on success, the base URL are stored in MainActivity.sharedObject,
 * where the M3U menu later reads them to create the user row. When built with isLogin true, a
 * completed write sets the m3u flag and navigates the given view to the M3U menu.
 */
package com.quanotix.tvappxtream.ui.main.m3uUI.data

import android.os.Environment
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.navigation.Navigation
import com.quanotix.tvappxtream.R
import com.quanotix.tvappxtream.data.remote.apiform3u.ApiInterface
import com.quanotix.tvappxtream.ui.main.MainActivity
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit

/**
 * The view is used only for the navigation after a successful write, and isLogin decides whether
 * that navigation happens.
 */
class M3UDownload(view: View, isLogin: Boolean) {
    val view = view
    val isLogin = isLogin
    /**
     * The answer arrives after this returns, so the returned value is always false. The outcome
     * reaches the caller instead: a saved playlist opens the M3U menu (login), a refused or failed
     * download calls next, and a playlist that cannot be saved is told with a toast. Without a next
     * of its own the caller's user is told with a toast.
     */
    fun downloadFile(url: String, username: String, password: String, next: () -> Unit = {
        Toast.makeText(
            MainActivity.activity,
            "Wrong User Name or Password",
            Toast.LENGTH_LONG
        ).show()
    }): Boolean {
        var saved: Boolean = false
        // Both names are stored before the request, so they are set even when the download later
        // fails.
        MainActivity.sharedObject.username = username
        MainActivity.sharedObject.m3uUserName = username
        val m3uUrl =
            url + "get.php?username=${username}&password=${password}&type=m3u&output=ts"

        // The full playlist URL carries the credentials, so only the base URL is logged
        Log.e("URL", url)

        val retrofit = Retrofit.Builder()
            .baseUrl(url) // Api url
            .build()
        val service = retrofit.create(ApiInterface::class.java)
        val call = service.downloadFile(m3uUrl)

        // On Android, Retrofit delivers these callbacks on the main thread, so the toasts and the
        // navigation inside writeFileTodisk happen on the UI thread.
        call.enqueue(object : Callback<ResponseBody> {
            override fun onResponse(
                call: Call<ResponseBody>,
                response: Response<ResponseBody>
            ) {
                if (response.isSuccessful) {
                    Log.i("Success", url)
                    MainActivity.sharedObject.downloadUrl = url
                    // A null body leaves write null, which is handled like a failed write, with a
                    // toast and no call to next.
                    val write = response.body()?.let { writeFileTodisk(it) }
                    if (write == true) {
                        saved = true
                    } else {
                        Toast.makeText(
                            MainActivity.activity,
                            "The playlist could not be saved",
                            Toast.LENGTH_LONG
                        ).show()
                    }
                } else {
                    // A non-2xx answer, such as refused credentials, goes to next, whose default
                    // shows the wrong credentials toast.
                    saved = false
                    next()
                }
            }

            // Network errors are treated the same way as a refused answer.
            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                next()
            }
        })
        return saved
    }

    fun writeFileTodisk(body: ResponseBody): Boolean {
        return try {
            val fileSD =
                File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "datanew.m3u")
            // Any earlier playlist is removed first; a missing file simply makes delete return
            // false, which is ignored.
            fileSD.delete()

            var inputStream: InputStream? = null
            var outputStream: OutputStream? = null

            try {
                // Copies in 16 KB chunks until read returns -1 at the end of the stream;
                // contentLength can be -1 when unknown and is only logged.
                val fileReader = ByteArray(16384)

                val fileSize = body.contentLength()
                var fileSizeDownloaded = 0
                inputStream = body.byteStream()
                outputStream = FileOutputStream(fileSD)
                while (true) {
                    val read = inputStream.read(fileReader)
                    if (read == -1) {
                        break
                    }
                    outputStream.write(fileReader, 0, read)
                    fileSizeDownloaded += read
                    Log.d(
                        "DownloadTag",
                        "file download: $fileSizeDownloaded of $fileSize"
                    )
                }
                outputStream.flush()
                Log.e("Download:", "Finished")

                // Navigation waits until the whole file is written and flushed, so the menu never
                // opens on a partial playlist.
                if (isLogin) {
                    MainActivity.sharedObject.m3u = true
                    Navigation.findNavController(view).navigate(R.id.to_menuM3U);
                }
                true
            } catch (e: IOException) {
                false
            } finally {
                inputStream?.close()
                outputStream?.close()
            }
        } catch (e: IOException) {
            false
        }
    }
}
