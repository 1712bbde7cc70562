/*
 * Drives the Settings screen through an AppHost in Robolectric and checks each result where the
 * app keeps it. Each test calls open() first: it logs in as demo, stores any extra accounts and
 * opens Settings, and it sets the host field that db(), query() and prefs() read through. Actions
 * name views by their id strings. Results are read from the Room database with raw SQL, from the
 * activity's preferences, from MainActivity.sharedObject and from the current navigation
 * destination. The account tests go through accountList(), then choose() or dialogKey(), and so
 * work on the list that the change-account button brings up.
 */
package com.quanotix.tvappxtream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.quanotix.tvappxtream.data.local.TvLiveChannelsDatabase;
import com.quanotix.tvappxtream.data.local.models.UserTable;
import com.quanotix.tvappxtream.ui.main.MainActivity;
import com.quanotix.tvappxtream.ui.main.settings.SettingsFragment;
import com.quanotix.tvappxtream.util.ExtensionsKt;

import java.io.File;
import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * PANELS and TABS line up by index: the tab at index t must show the panel at the same index
     * and hide the other five. For example, btn_remote (3) shows only ly_remote.
     */
    private static final String[] PANELS = {"ly_account", "ly_player", "ly_interface", "ly_remote", "ly_other", "ly_update"};
    private static final String[] TABS = {"btn_account", "btn_player", "btn_interface", "btn_remote", "btn_other", "btn_update"};

    /**
     * Set by open() and replaced by a fresh host in the auto-update test, so every helper below
     * needs open() to have run first.
     */
    private AppHost host;

    /** Logs in as demo (with the given extra accounts stored) and opens Settings from the menu tile. */
    private AppHost open(UserTable... others) throws Exception {
        // These are the values under which UpdateTest expects no update dialog at start, so none
        // covers the screens these tests drive.
        AppHost.server().setUpdate(6, 0);
        host = new AppHost();
        host.login("demo", "demo123");
        // The extra accounts are inserted after the login, so they are stored accounts and not the
        // logged-in one.
        for (UserTable u : others) db().userDao().insertUser(u);
        host.click("iv_setting");
        host.run(1);
        // Every test starts from this destination, so a failure here is in navigation and not in
        // the feature under test.
        assertEquals(R.id.settingsFragment, host.destination());
        return host;
    }

    private TvLiveChannelsDatabase db() {
        // Opens the database with the running activity as context, so assertions read what the app
        // wrote.
        return TvLiveChannelsDatabase.Companion.getInstance(host.activity);
    }

    /**
     * Returns the first column of the first row as text, or null when there is no row. The args
     * bind to the ? placeholders in order. Counts therefore come back as strings, hence the
     * comparisons with "7" and the Long.parseLong call.
     */
    private String query(String sql, Object... args) {
        try (Cursor c = db().getOpenHelper().getReadableDatabase().query(sql, args)) {
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }

    private SharedPreferences prefs() {
        // Activity-level preferences from getPreferences, so these checks read that file and no
        // other.
        return host.activity.getPreferences(Context.MODE_PRIVATE);
    }

    /**
     * Formats in London time with the same pattern the screens use. The value used in the account
     * test falls in winter, when London is on GMT, so the expected text equals the UTC wall time.
     */
    private static String london(long seconds) {
        return DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss").format(Instant.ofEpochSecond(seconds).atZone(ZoneId.of("Europe/London")));
    }

    private void dialogKey(int keyCode) {
        // Keys go to the most recently shown dialog, which in these tests is the one that
        // accountList() opened.
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Both the down and the up event are sent, so a handler that reacts to either half sees a
        // full key press.
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        host.run(0.3);
    }

    private SettingsFragment settings() {
        return host.screen();
    }

    private ListView accountList() {
        host.click("btn_change_account");
        ListView list = host.view("lv_account");
        // Runs before the list is returned, so rows loaded after the click are there when the
        // caller counts them.
        host.run(0.5);
        return list;
    }

    private void choose(ListView list, String userName) {
        // Every row whose user name matches is clicked, so a repeated name would be clicked more
        // than once. When nothing matches, nothing is clicked and the caller's destination check
        // fails. Each row is built with getView because performItemClick needs a row view.
        for (int i = 0; i < list.getCount(); i++) {
            if (((UserTable) list.getItemAtPosition(i)).getUserName().equals(userName)) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, 0);
            }
        }
        // Gives the account switch, and the navigation it starts, time to finish before the caller
        // asserts.
        host.run(2);
    }

    @Test
    public void eachTabShowsItsPanelOnly() throws Exception {
        open();
        for (int t = 0; t < TABS.length; t++) {
            host.click(TABS[t]);
            for (int p = 0; p < PANELS.length; p++) {
                // The message names the tab and the panel, so a failure shows which pair broke.
                // The panel must be visible only when p == t.
                assertEquals(TABS[t] + " " + PANELS[p], p == t, host.view(PANELS[p]).getVisibility() == View.VISIBLE);
            }
        }
    }

    @Test
    public void accountPanelShowsUserExpiryAndStatusFromLogin() throws Exception {
        open();
        assertEquals("demo", ((TextView) host.view("tv_account_name_info")).getText().toString());
        // The expiry epoch shown by the login, formatted as London time.
        assertEquals(london(1924992000L), ((TextView) host.view("tv_expired_date_info")).getText().toString());
        assertEquals("Active", ((TextView) host.view("tv_status_info")).getText().toString());
    }

    @Test
    public void playerChoiceIsStored() throws Exception {
        open();
        ((Spinner) host.view("spinner_player")).setSelection(1);
        // Spinner delivers its selection callback in a posted message, so the test lets the app
        // run before it reads the stored value.
        host.run(0.5);
        assertEquals(1, prefs().getInt("player_pos", -1));
        // Reads through the app's own helper as well, so the key the screen writes and the key the
        // app reads must agree.
        assertEquals(1, ExtensionsKt.getSharedInt("player_pos", host.activity));
    }

    @Test
    public void timeZoneIsStoredAndShiftsTheEpgTimes() throws Exception {
        open();
        ((Spinner) host.view("spinner_timezone")).setSelection(2);
        host.run(0.5);
        // The stored value is the spinner position itself, 2, and it shows up below as a shift of
        // two hours.
        assertEquals(2, ExtensionsKt.getTimeZone(host.activity));
        assertEquals(2, prefs().getInt("spinner_position", -1));
        // Downloads the channels and EPG again, so the programme times are converted with the new
        // zone.
        host.click("btn_update_channel_list");
        // The button turning GONE marks the end of the update. The test waits up to 20 for it.
        assertTrue(host.until(20, () -> host.view("btn_update_channel_list").getVisibility() == View.GONE));
        host.run(1);
        long start = Long.parseLong(query("SELECT startTimestamp FROM allepg LIMIT 1"));
        // For example, a programme that starts at 12:00 London time must be stored with a start
        // text of 14:00:00, two hours for position 2.
        assertEquals(london(start + 2 * 3600), query("SELECT start FROM allepg WHERE startTimestamp = ?", String.valueOf(start)));
    }

    @Test
    public void localTimeZoneKeepsTheAfternoonHourOfTheGmtTime() throws Exception {
        // The default zone is global to the JVM, so it is saved here and restored in finally to
        // keep it from leaking into other tests.
        TimeZone device = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
        try {
            // New York is far from both GMT and GMT+2, so 15:00 becoming 17:00 shows that the
            // result follows only the +2 shift and not the device zone.
            assertEquals("2024-01-01 17:00:00", ExtensionsKt.convertLocalTimeZone("2024-01-01 15:00:00", "GMT+2"));
        } finally {
            TimeZone.setDefault(device);
        }
    }

    @Test
    public void fontSizeIsStoredAndSizesTheListTexts() throws Exception {
        open();
        ((Spinner) host.view("spinner_textsize")).setSelection(3);
        host.run(0.5);
        assertEquals(3, prefs().getInt("fontsize_pos", -1));
        TextView text = new TextView(host.activity);
        ExtensionsKt.setUserSize(text, host.activity);
        // Position 3 must give the size of _8sdp. The delta allows for float rounding.
        assertEquals(host.activity.getResources().getDimension(R.dimen._8sdp), text.getTextSize(), 0.01);
    }

    @Test
    public void newParentalCodeIsStoredForTheAccount() throws Exception {
        open();
        host.click("btn_parental_lock");
        // Four digits fill the pin field. The PinField stub reports completion at exactly four
        // characters, and that is what makes the screen store the code.
        host.type("squareField", "4321");
        host.run(1);
        assertEquals("4321", query("SELECT userParentalCode FROM users WHERE userName = ?", "demo"));
        // The new code must reach both the users row and the shared state the app reads at run
        // time.
        assertEquals("4321", MainActivity.sharedObject.INSTANCE.getParentalPassword());
    }

    @Test
    public void accountListShowsEveryAccountAndMarksTheCurrentOne() throws Exception {
        open(new UserTable("m3uonly", "m3u456", "http://playlist.test/", "MenuM3Fragment", "0000", false));
        ListView list = accountList();
        List<String> marked = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            // Rows are built through the adapter rather than taken from on-screen children, so the
            // check does not depend on layout or scrolling.
            View row = list.getAdapter().getView(i, null, list);
            String name = ((TextView) row.findViewById(R.id.tv_username)).getText().toString();
            // A "*" marks a visible check icon. The expected list needs exactly demo marked, and
            // the order demo then m3uonly.
            marked.add(name + (row.findViewById(R.id.iv_check).getVisibility() == View.VISIBLE ? "*" : ""));
        }
        assertEquals(List.of("demo*", "m3uonly"), marked);
    }

    @Test
    public void addAccountOpensLogin() throws Exception {
        open();
        accountList();
        host.click("btn_add_account");
        assertEquals(R.id.loginFragment, host.destination());
    }

    @Test
    public void choosingAnXtreamAccountReloadsItsChannelsAndOpensTheMenu() throws Exception {
        open(new UserTable("guest", "guest1", "http://iptv.test/", "MenuFragment", "0000", false));
        choose(accountList(), "guest");
        assertEquals(R.id.menuFragment, host.destination());
        assertEquals("1", query("SELECT last FROM users WHERE userName = ?", "guest"));
        // Choosing an account moves the last flag to it and clears it on the account that had it.
        assertEquals("0", query("SELECT last FROM users WHERE userName = ?", "demo"));
        // Back to Settings from the menu, to switch back to demo.
        host.click("iv_setting");
        host.run(1);
        choose(accountList(), "demo");
        assertEquals(R.id.menuFragment, host.destination());
        assertEquals("demo", MainActivity.sharedObject.INSTANCE.getUsername());
        // The channel count has to return to 7 within the wait after switching back.
        assertTrue(host.until(10, () -> Integer.parseInt(query("SELECT COUNT(*) FROM allchannels")) == 7));
    }

    @Test
    public void choosingAnM3uAccountDownloadsItsPlaylistAndOpensTheM3uMenu() throws Exception {
        open(new UserTable("m3uonly", "m3u456", "http://playlist.test/", "MenuM3Fragment", "0000", false));
        File playlist = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "datanew.m3u");
        // Removed first, so a non-empty file proves a new download. Deleting a file that does not
        // exist just returns false.
        playlist.delete();
        choose(accountList(), "m3uonly");
        assertEquals(R.id.menuM3U, host.destination());
        assertTrue(MainActivity.sharedObject.INSTANCE.getM3u());
        assertTrue(host.until(5, () -> playlist.length() > 0));
        // the M3U menu's settings tile: there the channel update is hidden
        host.click("iv_setting_m3u");
        host.run(1);
        // INVISIBLE, not the GONE that marks a finished update, so this checks that the M3U screen
        // hides the button.
        assertEquals(View.INVISIBLE, host.view("btn_update_channel_list").getVisibility());
    }

    @Test
    public void leftOnTheLastAccountAsksAndYesRemovesItAndOpensLogin() throws Exception {
        open();
        accountList();
        dialogKey(KeyEvent.KEYCODE_DPAD_DOWN);
        // With demo as the only account, DOWN then LEFT in the list dialog must ask to remove it.
        dialogKey(KeyEvent.KEYCODE_DPAD_LEFT);
        assertTrue(host.texts().contains("Are you Sure Remove This Account demo"));
        host.click("btn_yes");
        host.run(1);
        // The last stored account is gone, so the app falls back to login.
        assertEquals("0", query("SELECT COUNT(*) FROM users"));
        assertEquals(R.id.loginFragment, host.destination());
    }

    @Test
    public void removingTheActiveAccountSwitchesToAnotherOne() throws Exception {
        open(new UserTable("guest", "guest1", "http://iptv.test/", "MenuFragment", "0000", false));
        accountList();
        dialogKey(KeyEvent.KEYCODE_DPAD_DOWN);
        dialogKey(KeyEvent.KEYCODE_DPAD_UP);
        // DOWN then UP, so LEFT acts on demo, as the confirmation text below checks.
        dialogKey(KeyEvent.KEYCODE_DPAD_LEFT);
        assertTrue(host.texts().contains("Are you Sure Remove This Account demo"));
        host.click("btn_yes");
        host.run(2);
        // group_concat gives "guest" only when that single row is left.
        assertEquals("guest", query("SELECT group_concat(userName) FROM users"));
        assertEquals("guest", MainActivity.sharedObject.INSTANCE.getUsername());
        assertEquals(R.id.menuFragment, host.destination());
    }

    @Test
    public void updatingTheChannelListTwiceKeepsEachChannelOnce() throws Exception {
        open();
        host.click("btn_other");
        host.click("btn_update_channel_list");
        host.run(0.5);
        // The second click comes half a unit after the first, while the first update may still be
        // running.
        host.click("btn_update_channel_list");
        assertTrue(host.until(20, () -> host.view("btn_update_channel_list").getVisibility() == View.GONE));
        assertEquals(7, settings().getStreamListSettings().size());
        // Seven in both lists means the overlapping updates stored no channel twice.
        assertEquals(7, MainActivity.sharedObject.INSTANCE.getStreamList().size());
    }

    @Test
    public void leavingDuringTheEpgDownloadGoesBackToTheMenu() throws Exception {
        open();
        // Cleared so that the check below matches only requests made after this point.
        AppHost.server.actions.clear();
        host.click("btn_other");
        host.click("btn_update_channel_list");
        // Waits for the EPG request, so the back key below lands in the middle of the download.
        assertTrue(host.until(10, () -> AppHost.server.actions.contains("get_short_epg")));
        host.key(KeyEvent.KEYCODE_BACK);
        host.run(3);
        assertEquals(R.id.menuFragment, host.destination());
    }

    @Test
    public void updateChannelListReloadsChannelsAndEpgThenHidesTheButton() throws Exception {
        open();
        host.click("btn_other");
        host.click("btn_update_channel_list");
        assertTrue(host.until(20, () -> host.view("btn_update_channel_list").getVisibility() == View.GONE));
        host.run(1);
        assertEquals("7", query("SELECT COUNT(*) FROM allchannels"));
        assertEquals("7", query("SELECT COUNT(DISTINCT channelId) FROM allepg"));
    }

    @Test
    public void speedTestButtonOpensAndClosesTheWebView() throws Exception {
        open();
        host.click("btn_other");
        host.click("btn_speedTest");
        assertEquals(View.VISIBLE, host.view("wv_speedTest").getVisibility());
        host.click("btn_speedTest");
        assertEquals(View.GONE, host.view("wv_speedTest").getVisibility());
    }

    @Test
    public void autoUpdateOffIsMarkedAndSkipsTheCheckAtNextStart() throws Exception {
        open();
        Button toggle = host.view("btn_update_check");
        assertEquals("ON", toggle.getText().toString());
        // Index 3 of getCompoundDrawables is the bottom drawable. The shadow reports the resource
        // it was created from.
        assertEquals(R.drawable.green, shadowOf(toggle.getCompoundDrawables()[3]).getCreatedFromResId());
        host.click("btn_update_check");
        assertEquals("OFF", toggle.getText().toString());
        assertEquals(R.drawable.red, shadowOf(toggle.getCompoundDrawables()[3]).getCreatedFromResId());
        // The server now reports 7. UpdateTest expects "Update Available" at start for that value,
        // so its absence here can only come from the stored OFF setting.
        AppHost.server().setUpdate(7, 0);
        // A new start, so the setting has to survive outside the host that changed it.
        host = new AppHost();
        host.run(2);
        assertFalse(host.texts().contains("Update Available"));
    }

    @Test
    public void backLeavesSettings() throws Exception {
        open();
        host.key(KeyEvent.KEYCODE_BACK);
        assertEquals(R.id.menuFragment, host.destination());
    }
}
