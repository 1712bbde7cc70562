/*
 * Copies a remote file into one fixed local file on a background thread. Then, on the main thread,
 * it passes the saved file to UploadAppFile only if the copy finished.
 */
package com.quanotix.tvappxtream.appupdatechecker;

import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * Downloads the new APK to TvAppXtream.apk on external storage, then hands it to the installer.
 */
public class DownloadFileFromUrl extends AsyncTask<String, Void, File> {

    @Override
    protected File doInBackground(String... urls) {
        // Same path on every run; FileOutputStream truncates any earlier download there.
        File file = new File(Environment.getExternalStorageDirectory(), "TvAppXtream.apk");
        // Only the first URL is read, and at least one must be passed. Both streams close when the
        // block ends, on success or error.
        try (InputStream input = new URL(urls[0]).openStream();
             OutputStream output = new FileOutputStream(file)) {
            byte[] data = new byte[16384];
            int count;
            // Copies in 16384-byte chunks until read returns -1, writing only count bytes of each
            // chunk, so a short final read adds no stray bytes.
            while ((count = input.read(data)) != -1) {
                output.write(data, 0, count);
            }
            return file;
        } catch (IOException e) {
            Log.e("DownloadFileFromUrl", e.toString());
            // null tells onPostExecute to start nothing.
            return null;
        }
    }

    @Override
    protected void onPostExecute(File file) {
        if (file != null) {
            new UploadAppFile().execute(file);
        }
    }
}
