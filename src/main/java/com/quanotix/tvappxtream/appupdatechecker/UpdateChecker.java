/*
 * Checks a remote endpoint for a newer app build and, if one exists, asks the user to install it.
 * updateApp sets the update client's base URL, fetches the body asynchronously and parses it as
 * JSON into UpdateApplicationInfo. If the latest version code beats the hard-coded current one, it
 * stores the APK URL and shows the dialog. The dialog's update button passes that stored URL to a
 * DownloadFileFromUrl task. Its other button either closes the dialog or, for a forced update,
 * exits the process.
 */
package com.quanotix.tvappxtream.appupdatechecker;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.quanotix.tvappxtream.R;
import com.quanotix.tvappxtream.api_update.APIServiceUpdate;
import com.quanotix.tvappxtream.api_update.RetrofitClientUpdate;
import com.quanotix.tvappxtream.model.appupdate.UpdateApplicationInfo;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class UpdateChecker {

    public Context context;

    public UpdateChecker(Context context) {
        this.context = context;
    }

    /**
     * Set only in onResponse, and only when a newer version is found; until then it is null.
     */
    private String apkUrl;

    public void downloadNewVersion() {
        System.out.println(this.context.getApplicationInfo());
    }

    /**
     * Runs from the dialog's update button and uses the URL that updateApp saved.
     */
    private void downloadapk(){
        new DownloadFileFromUrl().execute(apkUrl);
    }

    public void showUpdateDialog(UpdateApplicationInfo updateApplicationInfo, Long size){
        boolean isCancelable;
        int force;
        String buttonName = "Cancel";
        force = updateApplicationInfo.getForce();
        // A force value of 1 makes the dialog non-cancelable and relabels the negative button
        // Exit. Any other value, such as 0, keeps Cancel and lets the back button dismiss the
        // dialog.
        if(force == 1){
            isCancelable = false;
            buttonName = "Exit";
        }else{
            isCancelable = true;
        }
        String msg = "";
        Log.d("c","ccccccccc");
        String releaseNotes[] = updateApplicationInfo.getReleaseNotes();
        // Each note gets its own trailing newline, so {"Fix A","Fix B"} becomes "Fix A\nFix B\n".
        for (String note : releaseNotes){
            msg = msg.concat(note).concat("\n");
        }
        new AlertDialog.Builder(context, AlertDialog.THEME_TRADITIONAL)
                .setTitle("Update Available")
                .setMessage(msg)
                .setPositiveButton(R.string.update_ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        downloadapk();
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(buttonName, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        if(isCancelable){
                            dialog.cancel();
                        } else{
                            // On a forced update, declining ends the whole process.
                            System.exit(0);
                        }
                    }
                })
                .setIcon(android.R.drawable.ic_dialog_info)
                .setCancelable(isCancelable)
                .show();
    }

    public void updateApp(String url){

        // This is a static field, so every later user of RetrofitClientUpdate sees this base URL.
        RetrofitClientUpdate.BASE_URL = url;
        Retrofit retrofit = RetrofitClientUpdate.getClient();
        APIServiceUpdate apiServiceUpdate = retrofit.create(APIServiceUpdate.class);
        Call<ResponseBody> call = apiServiceUpdate.getUpdateInfo();
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // A non-2xx reply becomes an IOException, which the catch below only prints,
                    // so no dialog appears.
                    if (!response.isSuccessful()) throw new IOException("HTTP " + response.code());
                    String responseText = response.body().string();
                    if(responseText.length() != 0){
                        Log.d("decryptedString",responseText);
                        Gson gson = new Gson();
                        UpdateApplicationInfo updateApplicationInfo = gson.fromJson(responseText, UpdateApplicationInfo.class);
                        int latestV = updateApplicationInfo.getLatestVersionCode();
                        Long size = response.body().contentLength();
                        // 6 is the version code of this build
                        if(latestV > 6){
                            // A server version code of 7 shows the dialog, while 6 or lower does
                            // nothing.
                            apkUrl = updateApplicationInfo.getUrl();
                            showUpdateDialog(updateApplicationInfo, size);
                        }
                    }

                } catch (IOException | JsonParseException e) {
                    e.printStackTrace();
                }

            }

            // Network failures end here with no dialog and no log.
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }

}
