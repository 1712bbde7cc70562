/*
 * Robolectric tests of the login screen, each on a fresh AppHost against the local XtreamServer.
 * They cover an Xtream login that opens the menu, empty fields, an M3U login that waits for
 * storage permission, and a wrong password.
 */
package com.quanotix.tvappxtream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.quanotix.tvappxtream.ui.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Test
    public void xtreamAccountLogsInAndOpensTheMenu() throws Exception {
        AppHost host = new AppHost();
        host.login("demo", "demo123");
        assertEquals(R.id.menuFragment, host.destination());
        // The account's expiry and status from the server's answer are kept in MainActivity's
        // shared object.
        assertEquals("1924992000", MainActivity.sharedObject.INSTANCE.getExpireDate());
        assertEquals("Active", MainActivity.sharedObject.INSTANCE.getStatus());
        // One more second lets the menu lay out its tile captions before they are read.
        host.run(1);
        assertEquals(true, host.texts().containsAll(java.util.List.of("Live TV", "Movies", "Series", "Settings")));
    }

    @Test
    public void emptyFieldsShowTheToastAndStay() throws Exception {
        AppHost host = new AppHost();
        host.click("btn_submit");
        assertEquals("It mustn't be empty please enter current account information!", ShadowToast.getTextOfLatestToast());
        assertEquals(R.id.loginFragment, host.destination());
    }

    @Test
    public void pressAfterStorageIsAllowedLogsInTheM3uAccount() throws Exception {
        AppHost host = new AppHost();
        // Without write permission the M3U login stays put; once granted, one more press completes
        // it, since the account answer from the first press is still held.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        host.login("m3uonly", "m3u456");
        assertEquals(R.id.loginFragment, host.destination());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        host.click("btn_submit");
        assertTrue(host.until(10, () -> host.destination() == R.id.menuM3U));
    }

    @Test
    public void wrongPasswordDoesNotOpenTheMenu() throws Exception {
        AppHost host = new AppHost();
        host.login("demo", "wrong");
        host.run(2);
        assertEquals(R.id.loginFragment, host.destination());
    }
}
