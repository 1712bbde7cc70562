/*
 * Checks the start of the app: the first screen is login, in landscape, with its three input views
 * shown, and a connectivity watch shows "Internet Connection Down" only while its probe fails. The
 * probe port comes from a system property. Pointing it at a closed port brings the dialog up,
 * calling AppHost.server() clears it, and after the activity is destroyed the watch shows nothing.
 */
package com.quanotix.tvappxtream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.pm.ActivityInfo;
import android.view.View;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @After
    public void probeBack() throws Exception {
        // The watch test relies on this call to make the probe succeed again. Running it after
        // each test keeps a closed probe port from leaking into the next one.
        AppHost.server();
    }

    @Test
    public void startOpensTheLoginScreenInLandscape() throws Exception {
        AppHost host = new AppHost();
        assertEquals(R.id.loginFragment, host.destination());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, host.activity.getRequestedOrientation());
        for (String id : new String[] {"et_username", "et_password", "btn_submit"}) {
            assertTrue(id, host.view(id).isShown());
        }
        assertTrue(host.texts().containsAll(java.util.List.of("Username", "Password", "Submit")));
    }

    @Test
    public void connectivityWatchShowsTheDialogOnlyWhileTheProbeFails() throws Exception {
        AppHost host = new AppHost();
        host.run(3);
        assertFalse(host.texts().contains("Internet Connection Down"));

        // Points the probe at a closed port. The dialog must then appear within the wait.
        System.setProperty("tvappxtream.probe.port", String.valueOf(AppHost.closedPort()));
        assertTrue(host.until(5, () -> host.texts().contains("Internet Connection Down")));

        AppHost.server();
        assertTrue(host.until(5, () -> !host.texts().contains("Internet Connection Down")));
    }

    @Test
    public void connectivityWatchEndsWithTheActivity() throws Exception {
        AppHost host = new AppHost();
        host.controller.pause().stop().destroy();
        System.setProperty("tvappxtream.probe.port", String.valueOf(AppHost.closedPort()));
        // With the activity destroyed, the same closed port must not bring the dialog up during
        // the whole wait, so until is expected to time out.
        assertFalse(host.until(5, () -> host.texts().contains("Internet Connection Down")));
    }
}
