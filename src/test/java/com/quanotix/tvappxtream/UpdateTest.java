/*
 * Checks the update offer at start. The server is set to report a version code and a force flag, a
 * new host starts, and the newest alert dialog that is still showing is inspected. The offer shows
 * the release notes and closes on Cancel, and a force flag of 1 turns that button into Exit. No
 * dialog shows for 6 or for the negative codes. Accepting downloads the APK, whose bytes must
 * match the server's, then starts one installer activity whose action depends on the API level.
 */
package com.quanotix.tvappxtream;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Environment;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class UpdateTest {

    private AppHost host;

    private AlertDialog startWithUpdate(int versionCode, int force) throws Exception {
        AppHost.server().setUpdate(versionCode, force);
        host = new AppHost();
        host.run(2);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        // getLatestAlertDialog can return a dialog from an earlier start, so a dialog that is not
        // showing counts as no offer, and the caller gets null.
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    @Test
    public void updateIsOfferedWithTheReleaseNotesAndCancelCloses() throws Exception {
        AlertDialog dialog = startWithUpdate(7, 0);
        assertEquals("Update Available", shadowOf(dialog).getTitle().toString());
        // Each note line ends with a newline, including the last one.
        assertEquals("Faster channel switching\nEPG shows the next programme\nBug fixes\n", shadowOf(dialog).getMessage().toString());
        assertEquals("Cancel", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        host.run(0.2);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void forcedUpdateOffersExit() throws Exception {
        assertEquals("Exit", startWithUpdate(7, 1).getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
    }

    @Test
    public void noUpdateAtTheSameVersion() throws Exception {
        assertEquals(null, startWithUpdate(6, 0));
    }

    @Test
    public void anErrorStatusOrAnHtmlPageOffersNoUpdate() throws Exception {
        assertEquals(null, startWithUpdate(-500, 0));
        // Two starts in one test. Each must leave no offer showing.
        assertEquals(null, startWithUpdate(-200, 0));
    }

    @Test
    public void updateDownloadsTheApkAndStartsTheInstaller() throws Exception {
        AlertDialog dialog = startWithUpdate(7, 0);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        File apk = new File(Environment.getExternalStorageDirectory(), "TvAppXtream.apk");
        // Waits until an activity start is recorded. peek leaves the intent queued for
        // getNextStartedActivity below.
        assertTrue(host.until(10, () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null));
        // The whole file must be on disk and match the server's bytes exactly.
        assertArrayEquals(AppHost.server().apkBytes(), Files.readAllBytes(apk.toPath()));
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_INSTALL_PACKAGE, install.getAction());
        // The installer gets a content URI for the APK rather than a file path.
        assertEquals("content://com.quanotix.tvappxtream.provider/external/TvAppXtream.apk", install.getData().toString());
    }

    @Test
    public void belowApi24TheInstallerStartsOnce() throws Exception {
        AlertDialog dialog = startWithUpdate(7, 0);
        int sdk = Build.VERSION.SDK_INT;
        // SDK_INT is a static global, so it is restored in finally, so that later tests see the
        // real level.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 23);
        try {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            assertTrue(host.until(10, () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null));
            // Extra running time, so that a second start, if any, is recorded before the count
            // below.
            host.run(1);
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        assertEquals(Intent.ACTION_VIEW, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());
        // A null second intent proves the installer was started exactly once.
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
