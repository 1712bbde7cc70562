/*
 * Robolectric tests of the main menu reached after a login against the fake server that
 * AppHost.server() returns. Each test starts from loggedIn. The tests check what the first login
 * writes to the local database, that a second start reopens the menu from the saved account
 * without fetching channels, that an added account gets its own channel and EPG fetch, the caption
 * of each focused tile, and the exit dialog. The server's recorded actions list outlives each
 * host, so tests clear it before the steps whose requests they count.
 */
package com.quanotix.tvappxtream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {

    /**
     * Configures the shared server before the host is created, then logs in with the demo account
     * that every test here uses.
     */
    private AppHost loggedIn() throws Exception {
        AppHost.server().setUpdate(6, 0);
        AppHost host = new AppHost();
        host.login("demo", "demo123");
        return host;
    }

    @Test
    public void firstLoginStoresChannelsAccountAndEpg() throws Exception {
        AppHost host = loggedIn();
        // The regex accepts any one digit before "/7", so it matches whichever channel's EPG is
        // being fetched when the text is polled.
        assertTrue(host.until(5, () -> host.texts().stream().anyMatch(t -> t.matches("Downloading epgs of channels : \\d/7"))));
        assertTrue(host.until(10, () -> host.texts().contains("Downloaded All Epg, Addding to Channel List, Please Wait...")));
        // Rows come back as their columns joined by "|", so one string means exactly one stored
        // user: name demo, protocol MenuFragment, parental code 0000 and last set to 1.
        assertEquals(List.of("demo|MenuFragment|0000|1"), host.rows("SELECT userName, userProtocol, userParentalCode, last FROM users"));
        assertEquals(7, host.rows("SELECT num FROM allchannels").size());
        // The query returns nothing only when every channel has both a title and a start time, so
        // the wait ends once each channel's EPG has been written.
        assertTrue(host.until(5, () -> host.rows("SELECT title FROM allchannels WHERE title IS NULL OR startTimestamp IS NULL").isEmpty()));
        // the channel's current programme, as the server's clock gives it (titles stay base64 until shown)
        String[] row = host.rows("SELECT title, startTimestamp, stopTimestamp FROM allchannels WHERE streamId = 101").get(0).split("\\|");
        long now = System.currentTimeMillis() / 1000;
        // The start is inclusive and the stop exclusive, so the stored programme must span the
        // test's current second; with start 100 and stop 200, a now of 100 to 199 passes.
        assertTrue(Long.parseLong(row[1]) <= now && now < Long.parseLong(row[2]));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void savedAccountOpensTheMenuWithoutFetchingChannelsAgain() throws Exception {
        AppHost host = loggedIn();
        // Advances the first host so the work that follows the login finishes before its activity
        // is destroyed.
        host.run(8);
        host.controller.pause().stop().destroy();
        // Cleared so the check at the end sees only the requests made by the second host.
        AppHost.server().actions.clear();
        AppHost again = new AppHost();
        // The new host never logs in, so any menu it reaches must come from the saved account.
        again.run(3);
        assertEquals(R.id.menuFragment, again.destination());
        assertEquals("demo", com.quanotix.tvappxtream.ui.main.MainActivity.sharedObject.INSTANCE.getUsername());
        assertFalse(AppHost.server().actions.contains("get_live_streams"));
    }

    @Test
    public void addedAccountWhoseNameIsPartOfTheLastOneGetsItsChannelsAndOneEpgDownload() throws Exception {
        // The first account is saved and its activity destroyed, and the next host starts from
        // that stored state.
        loggedIn().controller.pause().stop().destroy();
        AppHost host = new AppHost();
        host.run(3);
        host.click("iv_setting");
        host.click("btn_change_account");
        host.click("btn_add_account");
        List<String> actions = AppHost.server().actions;
        // Cleared after the navigation so only the requests made by the new login are counted.
        actions.clear();
        // "dem" is a prefix of "demo", yet it must be handled as a separate account that downloads
        // its own channels.
        host.login("dem", "dem123");
        assertTrue(host.until(10, () -> actions.contains("get_live_streams")));
        host.run(5);
        // Exactly seven short-EPG requests means one for each of the seven channels, with no
        // second pass.
        assertEquals(7, actions.stream().filter("get_short_epg"::equals).count());
    }

    @Test
    public void focusedTileShowsItsName() throws Exception {
        AppHost host = loggedIn();
        // Each tile id is paired with the caption that tv_selected_item must show while that tile
        // has focus.
        String[][] tiles = {{"iv_tv", "Live TV"}, {"iv_movie", "Movies"}, {"iv_series", "Series"}, {"iv_setting", "Settings"}};
        for (String[] tile : tiles) {
            host.view(tile[0]).requestFocus();
            assertEquals(tile[1], host.<android.widget.TextView>view("tv_selected_item").getText().toString());
        }
    }

    @Test
    public void backOpensTheExitDialogWhoseYesEndsTheApp() throws Exception {
        AppHost host = loggedIn();
        host.run(8);
        host.key(KeyEvent.KEYCODE_BACK);
        assertTrue(host.texts().containsAll(List.of("Yes", "Cancel")));
        host.click("btn_cancel");
        assertFalse(host.texts().contains("Yes"));
        assertEquals(R.id.menuFragment, host.destination());

        host.key(KeyEvent.KEYCODE_BACK);
        SecurityManager before = System.getSecurityManager();
        // A manager that permits everything but throws on exit turns System.exit into an exception
        // the test can catch, so the test JVM keeps running.
        System.setSecurityManager(new SecurityManager() {
            @Override public void checkPermission(java.security.Permission perm) { }
            @Override public void checkExit(int status) { throw new SecurityException("exit " + status); }
        });
        try {
            host.view("btn_yes").performClick();
            // Reached only if the click returned without the app calling exit.
            throw new AssertionError("the app did not end");
        } catch (SecurityException e) {
            // The message carries the status passed to exit, so this checks that Yes ends the app
            // with status 1.
            assertEquals("exit 1", e.getMessage());
        } finally {
            // Put back in finally, so later tests run under the previous manager even when an
            // assertion fails.
            System.setSecurityManager(before);
        }
    }
}
