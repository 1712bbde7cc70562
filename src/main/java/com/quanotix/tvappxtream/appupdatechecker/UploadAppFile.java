/*
 * Opens the system package installer on a downloaded APK. It picks the route by Android version,
 * so only one of doInBackground and onPostExecute acts on any device.
 */
package com.quanotix.tvappxtream.appupdatechecker;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;

import androidx.core.content.FileProvider;

import com.google.android.exoplayer2.util.Util;
import com.quanotix.tvappxtream.ui.main.MainActivity;

import java.io.File;

public class UploadAppFile extends AsyncTask<File, Void, Void> {

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    public Void doInBackground(File... params) {
        File sdCard = Environment.getExternalStorageDirectory();
        File file = new File(sdCard, "TvAppXtream.apk");
        // Below API 24, the APK passed as the first argument is opened with ACTION_VIEW and typed
        // as an Android package archive.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            Intent patchIntent = new Intent(Intent.ACTION_VIEW);
            Uri patchUri;
            if(Util.SDK_INT <= Build.VERSION_CODES.M){
               patchUri = Uri.fromFile(params[0]);
            }else{
                patchUri= FileProvider.getUriForFile(MainActivity.context,MainActivity.context.getApplicationContext().getPackageName() + ".provider", params[0]);
            }

            if (patchUri != null) {
                patchIntent.setDataAndType(patchUri, "application/vnd.android.package-archive");
                patchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The read grant lets the installer open the URI it is handed.
                patchIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                MainActivity.context.startActivity(patchIntent);
            }
        }
        return null;
    }


    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);
        // This branch runs on API 24 and up only. It uses the fixed TvAppXtream.apk in the
        // external storage root, not the task argument.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) return;
        File sdCard = Environment.getExternalStorageDirectory();
        File file = new File(sdCard, "TvAppXtream.apk");
        // FileProvider builds a content URI from the package name plus ".provider". That authority
        // must match a provider declared for the app.
        Uri contentUri = FileProvider.getUriForFile(MainActivity.activity, "com.quanotix.tvappxtream" + ".provider", file);
        Intent intent = new Intent(Intent.ACTION_INSTALL_PACKAGE);
        intent.setData(contentUri);
        // setFlags replaces all flags, leaving only the read grant the installer needs to open the
        // content URI.
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        MainActivity.activity.startActivity(intent);
    }

}
