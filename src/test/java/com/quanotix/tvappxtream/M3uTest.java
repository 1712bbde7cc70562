/*
 * Robolectric tests of the M3U path, which starts with a login as m3uonly. A successful login
 * saves the playlist as datanew.m3u in the public Downloads folder, records the user and opens the
 * M3U menu. The tests then cover failed logins, switching between stored accounts in the settings,
 * the M3U menu tiles, and live TV. In live TV they check group lists, the parental code, wrapping
 * zaps, the overlay and the last channel coming back after a restart. Focus moves that a device's
 * view root would make are done by move().
 */
package com.quanotix.tvappxtream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import com.quanotix.tvappxtream.data.local.TvLiveChannelsDatabase;
import com.quanotix.tvappxtream.data.local.models.UserTable;

@RunWith(RobolectricTestRunner.class)
public class M3uTest {

    @Test
    public void m3uAccountDownloadsThePlaylistAndOpensTheM3uMenu() throws Exception {
        AppHost host = m3uLogin();
        File playlist = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "datanew.m3u");
        assertTrue(Files.readString(playlist.toPath()).contains("live/m3uonly/m3u456/101.ts"));
        assertEquals(R.id.menuM3U, host.destination());
        // The user row records the menu the account belongs to, MenuM3Fragment here.
        assertEquals(java.util.List.of("m3uonly|MenuM3Fragment"), host.rows("SELECT userName, userProtocol FROM users"));
    }

    @Test
    public void m3uLoginThatGetsNoPlaylistSaysWhyAndStaysOnLogin() throws Exception {
        AppHost.server().setUpdate(6, 0);
        AppHost host = new AppHost();
        host.login("m3uonly", "wrong");
        assertTrue(host.until(10, () -> "Wrong User Name or Password".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(R.id.loginFragment, host.destination());
        // a folder where the playlist goes: the download arrives but cannot be saved
        File playlist = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "datanew.m3u");
        // mkdirs returning true also proves the refused login left nothing at that path.
        assertTrue(new File(playlist, "in-the-way").mkdirs());
        host.login("m3uonly", "m3u456");
        assertTrue(host.until(10, () -> "The playlist could not be saved".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(R.id.loginFragment, host.destination());
    }

    @Test
    public void theM3uAccountInUseIsTheOneMarkedLastAndAFailedSwitchSaysSo() throws Exception {
        AppHost host = m3uLogin();
        TvLiveChannelsDatabase db = TvLiveChannelsDatabase.Companion.getInstance(host.activity);
        // Two more stored accounts: an Xtream one and an M3U one whose password the server
        // refuses.
        db.userDao().insertUser(new UserTable("demo", "demo123", "http://playlist.test/", "MenuFragment", "0000", false));
        db.userDao().insertUser(new UserTable("m3uold", "old", "http://playlist.test/", "MenuM3Fragment", "0000", false));
        host.click("iv_setting_m3u");
        choose(host, "demo");
        // from the Xtream account's settings, the stored M3U account is logged in once more
        host.click("iv_setting");
        host.run(1);
        host.click("btn_change_account");
        host.click("btn_add_account");
        host.login("m3uonly", "m3u456");
        assertEquals(R.id.menuM3U, host.destination());
        // Logging in again marks only m3uonly as the last account.
        assertEquals(java.util.List.of("m3uonly"), host.rows("SELECT userName FROM users WHERE last = 1"));
        // an M3U account whose playlist is refused: the menu opens, the user is told
        host.click("iv_setting_m3u");
        choose(host, "m3uold");
        assertTrue(host.until(10, () -> "Wrong User Name or Password".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(java.util.List.of("m3uold"), host.rows("SELECT userName FROM users WHERE last = 1"));
        // and one whose playlist arrives: no toast
        int toasts = ShadowToast.shownToastCount();
        host.click("iv_setting_m3u");
        choose(host, "m3uonly");
        host.run(2);
        assertEquals(toasts, ShadowToast.shownToastCount());
        assertEquals(java.util.List.of("m3uonly"), host.rows("SELECT userName FROM users WHERE last = 1"));
    }

    @Test
    public void m3uMenuNamesTilesAsksBeforeExitAndOpensLiveTv() throws Exception {
        AppHost host = m3uLogin();
        host.view("iv_movie_m3u").requestFocus();
        // Focusing a tile names it in tv_selected_item.
        assertEquals("Movies", text(host, "tv_selected_item"));
        host.key(KeyEvent.KEYCODE_BACK);
        assertTrue(host.texts().contains("Do you want to exit?"));
        assertEquals(R.id.menuM3U, host.destination());
        host.click("btn_cancel");
        host.click("iv_setting_m3u");
        assertEquals(R.id.settingsFragment, host.destination());
        // The M3U account's settings hide the channel-list update button.
        assertEquals(View.INVISIBLE, host.view("btn_update_channel_list").getVisibility());
        host.key(KeyEvent.KEYCODE_BACK);
        assertEquals(R.id.menuM3U, host.destination());
        host.click("iv_tv_m3u");
        assertEquals(R.id.tvFragment_M3U, host.destination());
    }

    @Test
    public void liveTvListsGroupsAndPlaysTheClickedChannel() throws Exception {
        AppHost host = openLiveTv();
        assertTrue(host.texts().containsAll(java.util.List.of("ALL", "News", "Sports", "Late Night")));
        host.key(KeyEvent.KEYCODE_DPAD_CENTER);
        // After the centre key the channel list must hold focus; left moves to the groups, and
        // down selects News with its three channels.
        move(host, "lv_channel_m3u", View.FOCUS_LEFT);
        host.key(KeyEvent.KEYCODE_DPAD_DOWN);
        ListView channels = host.view("lv_channel_m3u");
        assertEquals(3, channels.getAdapter().getCount());
        move(host, "lv_channel_category_m3u", View.FOCUS_RIGHT);
        host.key(KeyEvent.KEYCODE_DPAD_DOWN);
        host.key(KeyEvent.KEYCODE_DPAD_CENTER);
        // Back in the channels, down picks the second row, City News (102).
        assertTrue(path(host).endsWith("live/m3uonly/m3u456/102.ts"));
        assertEquals("2", text(host, "tv_channel_number"));
        assertEquals("City News", text(host, "tv_channel_name"));
        assertEquals(View.GONE, channels.getVisibility());
    }

    @Test
    public void adultChannelPlaysOnlyAfterTheParentalCode() throws Exception {
        AppHost host = openLiveTv();
        host.key(KeyEvent.KEYCODE_DPAD_CENTER);
        // Six downs from the top reach the seventh channel, 302. path() stays null until the code
        // is accepted.
        for (int i = 0; i < 6; i++) host.key(KeyEvent.KEYCODE_DPAD_DOWN);
        host.key(KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals(null, path(host));
        host.type("squareField", "1234");
        host.run(0.5);
        assertEquals(null, path(host));
        host.type("squareField", "0000");
        host.run(0.5);
        assertTrue(path(host).endsWith("live/m3uonly/m3u456/302.ts"));
        assertEquals("XXX Night", text(host, "tv_channel_name"));
    }

    @Test
    public void zappingPastEitherEndOfTheListWrapsRound() throws Exception {
        AppHost host = openLiveTv();
        host.key(KeyEvent.KEYCODE_DPAD_CENTER);
        host.key(KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(path(host).endsWith("/101.ts"));
        // Down from the first of seven channels wraps to the last, 302, which asks for the code;
        // up from there wraps back to 101.
        host.key(KeyEvent.KEYCODE_DPAD_DOWN);
        host.type("squareField", "0000");
        host.run(0.5);
        assertTrue(path(host).endsWith("/302.ts"));
        host.key(KeyEvent.KEYCODE_DPAD_UP);
        assertTrue(path(host).endsWith("/101.ts"));
    }

    @Test
    public void remoteKeysZapToggleTheOverlayAndTheLastChannelComesBack() throws Exception {
        AppHost host = openLiveTv();
        host.key(KeyEvent.KEYCODE_DPAD_CENTER);
        host.key(KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(path(host).endsWith("/101.ts"));
        host.key(KeyEvent.KEYCODE_DPAD_UP);
        assertTrue(path(host).endsWith("/102.ts"));
        host.key(KeyEvent.KEYCODE_DPAD_UP);
        // Up then down passes 103 and returns to 102.
        host.key(KeyEvent.KEYCODE_DPAD_DOWN);
        assertTrue(path(host).endsWith("/102.ts"));
        host.run(1);
        host.key(KeyEvent.KEYCODE_BACK);
        assertEquals(R.id.tvFragment_M3U, host.destination());
        assertEquals(View.GONE, host.view("cl_infobar").getVisibility());
        host.key(KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals(View.VISIBLE, host.view("lv_channel_m3u").getVisibility());
        // Back hid the info bar; centre shows the channel list again with focus.
        assertTrue(host.view("lv_channel_m3u").hasFocus());

        host.controller.pause().stop().destroy();
        // The application is unchanged, so AppHost skips its reset, and the stored account and
        // last channel survive the new activity.
        host = new AppHost();
        host.run(3);
        host.click("iv_tv_m3u");
        host.run(6);
        assertTrue(path(host).endsWith("/102.ts"));
        // Channel 102 resumes, selected at row 1, with the list hidden; up then continues from it
        // to 103.
        assertEquals(1, ((ListView) host.view("lv_channel_m3u")).getSelectedItemPosition());
        assertEquals(View.GONE, host.view("lv_channel_m3u").getVisibility());
        // zapping goes on from the channel that came back
        host.key(KeyEvent.KEYCODE_DPAD_UP);
        assertTrue(path(host).endsWith("/103.ts"));
    }

    private static AppHost m3uLogin() throws Exception {
        // The update record is set before the activity starts in the AppHost constructor.
        AppHost.server().setUpdate(6, 0);
        AppHost host = new AppHost();
        host.login("m3uonly", "m3u456");
        host.run(2);
        return host;
    }

    private static AppHost openLiveTv() throws Exception {
        AppHost host = m3uLogin();
        host.click("iv_tv_m3u");
        host.run(2);
        return host;
    }

    /** Picks an account in the settings' account list. */
    private static void choose(AppHost host, String userName) {
        host.run(1);
        host.click("btn_change_account");
        host.run(0.5);
        ListView list = host.view("lv_account");
        // Every row whose account has this user name is clicked, each with a freshly built row
        // view.
        for (int i = 0; i < list.getCount(); i++) {
            if (((UserTable) list.getItemAtPosition(i)).getUserName().equals(userName)) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, 0);
            }
        }
        // Two seconds let the account switch and its navigation finish.
        host.run(2);
    }

    /** The remote's left/right moves the focus to the next view that way, as the device's view root does. */
    private static void move(AppHost host, String focused, int direction) {
        View from = host.view(focused);
        assertTrue(from.hasFocus());
        // Fails first if the view lacks focus, then focusSearch picks the neighbour in that
        // direction and takes focus with the same direction.
        from.focusSearch(direction).requestFocus(direction);
        host.run(0.5);
    }

    private static String text(AppHost host, String id) {
        return ((TextView) host.view(id)).getText().toString();
    }

    private static String path(AppHost host) {
        // Unlike the Xtream tests, the raw path is returned, null until a channel has played.
        return shadowOf((VideoView) host.view("vv_tv_m3u")).getVideoPath();
    }
}
