/*
 * Robolectric tests of the Xtream live TV screen. Each test builds an AppHost, which starts the
 * local XtreamServer and MainActivity, logs in the demo account and waits until the menu has
 * filled the allchannels table. It then opens the TvFragment and drives it with remote-control
 * keys. Assertions read list rows, the info bar, the EPG table, progress bars and the path handed
 * to the player. Expected titles come from now(), so the checks match the moment the test runs.
 */
package com.quanotix.tvappxtream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;


import com.daimajia.numberprogressbar.NumberProgressBar;
import com.quanotix.tvappxtream.adapter.ChannelsFromCategoriesAdapter;
import com.quanotix.tvappxtream.adapter.EpgListAdapter;
import com.quanotix.tvappxtream.data.local.TvLiveChannelsDatabase;
import com.quanotix.tvappxtream.databinding.ItemChannelsFromCategoryBinding;
import com.quanotix.tvappxtream.model.categories.channel.GetChannelFromCategory;
import com.quanotix.tvappxtream.ui.main.tv.TvFragment;

import java.util.Base64;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LiveTvTest {

    /** Logs in; the menu then downloads the channels and their EPG into the channel table. */
    private static AppHost loggedIn() throws Exception {
        // The update record (version code 6, force flag 0) must be set before the AppHost is
        // built, because its constructor already starts MainActivity.
        AppHost.server().setUpdate(6, 0);
        AppHost host = new AppHost();
        host.login("demo", "demo123");
        host.run(6);
        // The download runs over real HTTP while the looper advances, so the test polls for up to
        // 20 seconds until all seven channels of the three categories are stored.
        assertTrue(host.until(20, () -> host.rows("SELECT num FROM allchannels").size() == 7));
        return host;
    }

    private static AppHost openLiveTv(AppHost host) {
        host.click("iv_tv");
        assertTrue(host.until(20, () -> host.destination() == R.id.tvFragment));
        ListView channels = host.view("lv_channel");
        // The first category's three channels must be listed first; the extra three seconds let
        // the rows' EPG lines and progress bars fill in.
        assertTrue(host.until(10, () -> channels.getCount() == 3));
        host.run(3);
        return host;
    }

    /** The stand-in server's programme of this half hour (its schedules repeat every half hour). */
    private static String now(String... programmes) {
        // Epoch seconds divided by 1800 give the current half-hour slot, and the remainder by the
        // count picks the programme airing. Example: at 9010 s the slot is 5, and with four
        // programmes 5 % 4 = 1 gives the second.
        return programmes[(int) (System.currentTimeMillis() / 1000 / 1800 % programmes.length)];
    }

    /** A row's text: the row on screen, or the adapter's row for one scrolled away. */
    private static String row(AppHost host, String list, int position, String id) {
        ListView listView = host.view(list);
        // getChildAt counts only visible children, hence the shift: with rows 10 onward on screen,
        // position 12 is child 2. A null child is off screen, and the adapter builds a fresh row.
        View row = listView.getChildAt(position - listView.getFirstVisiblePosition());
        if (row == null) row = listView.getAdapter().getView(position, null, listView);
        return ((TextView) row.findViewById(
                host.activity.getResources().getIdentifier(id, "id", host.activity.getPackageName()))).getText().toString();
    }

    private static String infobar(AppHost host, int id) {
        // The search starts at cl_infobar because the channel rows use the same ids.
        return ((TextView) host.view("cl_infobar").findViewById(id)).getText().toString();
    }

    private static String videoPath(AppHost host) {
        // The shadow records the last path given to setVideoPath; null before any playback becomes
        // an empty string, so endsWith checks fail as assertions instead of throwing.
        String path = shadowOf((VideoView) host.view("vv_tv")).getVideoPath();
        return path == null ? "" : path;
    }

    private static TvFragment tv(AppHost host) {
        return host.screen();
    }

    /** The user moves right from the categories to the channels (the system's focus move). */
    private static void toChannels(AppHost host) {
        host.view("lv_channel").requestFocus();
    }

    @Test
    public void opensWithCategoriesAndTheChannelsOfTheFirst() throws Exception {
        AppHost host = openLiveTv(loggedIn());
        assertTrue(host.texts().containsAll(java.util.List.of("News", "Sports", "Late Night")));
        assertEquals("1", row(host, "lv_channel", 0, "tv_channel_number"));
        assertEquals("World News 24", row(host, "lv_channel", 0, "tv_channel_name"));
        // The EPG line is start and end time with the row's own spacing, then the title now()
        // expects from World News 24's four-programme schedule.
        assertTrue(row(host, "lv_channel", 0, "tv_epg_data").matches(
                " \\d\\d:\\d\\d -   \\d\\d:\\d\\d " + now("Headlines", "World Report", "Business Today", "Weather Watch")));
        assertEquals("Science Now", row(host, "lv_channel", 2, "tv_channel_name"));
    }

    @Test
    public void movingThroughCategoriesShowsTheirChannelsAfterTheDelay() throws Exception {
        AppHost host = openLiveTv(loggedIn());
        host.key(KeyEvent.KEYCODE_DPAD_DOWN);
        // key() runs the looper 0.3 s, which is not yet enough for the category change; after
        // another 0.5 s the two Sports channels are listed.
        assertEquals("World News 24", row(host, "lv_channel", 0, "tv_channel_name"));
        host.run(0.5);
        assertEquals(2, ((ListView) host.view("lv_channel")).getCount());
        assertEquals("Sport One", row(host, "lv_channel", 0, "tv_channel_name"));
        assertEquals("Racing Channel", row(host, "lv_channel", 1, "tv_channel_name"));
    }

    @Test
    public void movingThroughChannelsShowsTheInfoBarAndTheEpgTable() throws Exception {
        AppHost host = openLiveTv(loggedIn());
        toChannels(host);
        host.key(KeyEvent.KEYCODE_DPAD_DOWN);
        host.key(KeyEvent.KEYCODE_DPAD_DOWN);
        // From the first channel, two downs reach the third; the title may arrive later, hence
        // until().
        assertEquals("3", infobar(host, R.id.tv_channel_number));
        assertEquals("Science Now", infobar(host, R.id.tv_channel_name));
        String title = now("Space Hour", "Lab Notes", "Nature Files");
        assertTrue(host.until(3, () -> title.equals(infobar(host, R.id.tv_epg_title))));
        ListView epg = host.view("lv_epg_data_channel");
        // UTC seconds of the day divided by 1800 give the airing row among the day's 48: at 13:15
        // UTC, 47700 / 1800 = 26.
        int playing = (int) (System.currentTimeMillis() / 1000 % 86400 / 1800);
        assertTrue(host.until(3, () -> title.equals(row(host, "lv_epg_data_channel", playing, "tv_title_table_epg"))));
        assertEquals(View.VISIBLE, epg.getVisibility());
        assertEquals(48, epg.getCount());
        // An adapter given only the fragment's first EPG item also has 48 rows, so the adapter
        // itself expands one item into the day's slots.
        assertEquals(48, new EpgListAdapter(host.activity, java.util.List.of(tv(host).getEpgTableListItem().get(0))).getCount());
        assertEquals(playing, epg.getSelectedItemPosition());
        assertTrue(row(host, "lv_epg_data_channel", playing, "tv_start_time_epg").matches(" \\d\\d:\\d\\d"));
        // The airing row's button is visible and empty, the previous row shows REC and the next is
        // hidden; the guards skip a neighbour that does not exist at row 0 or 47.
        Button live = epg.getAdapter().getView(playing, null, epg).findViewById(R.id.btn_rec);
        assertEquals(View.VISIBLE, live.getVisibility());
        assertEquals("", live.getText().toString());
        if (playing > 0) assertEquals("REC", row(host, "lv_epg_data_channel", playing - 1, "btn_rec"));
        if (playing < 47) assertEquals(View.GONE, ((View) epg.getAdapter().getView(playing + 1, null, epg).findViewById(R.id.btn_rec)).getVisibility());
    }

    @Test
    public void progressShowsTheElapsedPartOfTheProgramme() throws Exception {
        AppHost host = openLiveTv(loggedIn());
        toChannels(host);
        host.key(KeyEvent.KEYCODE_DPAD_DOWN);
        // 1800 s over 100 percent is 18 s per percent: 900 s into the half hour gives 50. The
        // delta of 1 allows the clock to tick between readings.
        int elapsed = (int) (System.currentTimeMillis() / 1000 % 1800 / 18);
        View row = ((ListView) host.view("lv_channel")).getChildAt(0);
        assertEquals(elapsed, ((NumberProgressBar) row.findViewById(R.id.pb_time)).getProgress(), 1);
        assertEquals(elapsed, tv(host).pb_time.getProgress(), 1);
        // Zeroing the bar shows that the centre key recomputes it.
        tv(host).pb_time.setProgress(0);
        host.key(KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals(elapsed, tv(host).pb_time.getProgress(), 1);
    }

    @Test
    public void aChannelWithoutProgrammeShowsNoneAndPlays() throws Exception {
        AppHost host = loggedIn();
        // Blanks Sport One's (201) programme fields before the screen opens.
        TvLiveChannelsDatabase.Companion.getInstance(host.activity).tvChannelsDao()
                .updateEpgChannels(201, "", "", "", "", "", "");
        openLiveTv(host);
        host.key(KeyEvent.KEYCODE_DPAD_DOWN);
        host.run(0.5);
        View row = ((ListView) host.view("lv_channel")).getChildAt(0);
        assertEquals("", row(host, "lv_channel", 0, "tv_epg_data"));
        assertEquals(View.GONE, row.findViewById(R.id.pb_time).getVisibility());
        toChannels(host);
        // Down then up leaves the selection back on Sport One, which then plays despite having no
        // programme.
        host.key(KeyEvent.KEYCODE_DPAD_DOWN);
        host.key(KeyEvent.KEYCODE_DPAD_UP);
        host.key(KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(videoPath(host).endsWith("live/demo/demo123/201.ts"));
    }

    @Test
    public void channelsFromACategoryShowTheirNumberAndName() throws Exception {
        AppHost host = new AppHost();
        View row = new ChannelsFromCategoriesAdapter(host.activity, java.util.List.of(new GetChannelFromCategory(
                "", "2", 201, "", 4, "Sport One", "live", "", "", 0, "", 1))).getView(0, null, new ListView(host.activity));
        ((ItemChannelsFromCategoryBinding) row.getTag()).executePendingBindings();
        // The tag is the row's data binding; executePendingBindings applies the values now rather
        // than on the next frame.
        assertEquals("4", ((TextView) row.findViewById(R.id.tv_channel_number)).getText().toString());
        assertEquals("Sport One", ((TextView) row.findViewById(R.id.tv_channel_name)).getText().toString());
    }

    @Test
    public void playingAChannelUsesTheChosenPlayer() throws Exception {
        AppHost host = openLiveTv(loggedIn());
        toChannels(host);
        host.key(KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(videoPath(host).endsWith("live/demo/demo123/101.ts"));
        // The played channel's id is kept under channel_id in the activity's preferences.
        assertEquals(101, host.activity.getPreferences(0).getInt("channel_id", 0));
        host.run(0.5);
        assertEquals(View.GONE, host.view("cl_channels_component").getVisibility());
        assertEquals(View.GONE, host.view("cl_infobar").getVisibility());

        // player_pos 1 selects ExoPlayer; commit() writes synchronously, so the next key already
        // reads it.
        host.activity.getPreferences(0).edit().putInt("player_pos", 1).commit();
        host.key(KeyEvent.KEYCODE_DPAD_CENTER);
        host.key(KeyEvent.KEYCODE_DPAD_DOWN);
        host.key(KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(tv(host).exoplayer.getCurrentMediaItem().playbackProperties.uri.toString().endsWith("live/demo/demo123/102.ts"));
        assertEquals(View.VISIBLE, host.view("fullscreen_exoplayer_view").getVisibility());
    }

    @Test
    public void adultChannelPlaysOnlyWithTheParentalCode() throws Exception {
        AppHost host = openLiveTv(loggedIn());
        host.key(KeyEvent.KEYCODE_DPAD_DOWN);
        host.key(KeyEvent.KEYCODE_DPAD_DOWN);
        host.run(0.5);
        toChannels(host);
        host.key(KeyEvent.KEYCODE_DPAD_DOWN);
        host.key(KeyEvent.KEYCODE_DPAD_CENTER);
        // Two category downs reached Late Night and one channel down reached 302; 1234 leaves the
        // code dialog open and nothing plays.
        host.type("squareField", "1234");
        host.run(0.3);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(videoPath(host).endsWith("/302.ts"));
        host.type("squareField", "0000");
        host.run(0.3);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(videoPath(host).endsWith("live/demo/demo123/302.ts"));
    }

    @Test
    public void keysShowHideAndZap() throws Exception {
        AppHost host = openLiveTv(loggedIn());
        toChannels(host);
        host.key(KeyEvent.KEYCODE_DPAD_CENTER);
        host.run(0.5);
        // While playing, up zaps to the next channel and down to the previous one.
        host.key(KeyEvent.KEYCODE_DPAD_UP);
        assertTrue(videoPath(host).endsWith("/102.ts"));
        host.key(KeyEvent.KEYCODE_DPAD_DOWN);
        assertTrue(videoPath(host).endsWith("/101.ts"));
        host.run(0.5);
        host.key(KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals(View.VISIBLE, host.view("cl_channels_component").getVisibility());
        assertEquals(View.VISIBLE, host.view("cl_infobar").getVisibility());
        host.key(KeyEvent.KEYCODE_BACK);
        assertEquals(View.GONE, host.view("cl_channels_component").getVisibility());
        assertEquals(View.GONE, host.view("cl_infobar").getVisibility());
        assertEquals(R.id.tvFragment, host.destination());
    }

    @Test
    public void endedProgrammesAreFetchedAgain() throws Exception {
        AppHost host = loggedIn();
        // Titles are stored Base64-encoded; the stale times make both programmes count as ended.
        String old = Base64.getEncoder().encodeToString("Old Show".getBytes());
        TvLiveChannelsDatabase.Companion.getInstance(host.activity).tvChannelsDao()
                .updateEpgChannels(103, old, old, "", "", "1000", "1000");
        // the last channel too, whose answer comes after it is counted
        TvLiveChannelsDatabase.Companion.getInstance(host.activity).tvChannelsDao()
                .updateEpgChannels(302, old, old, "", "", "1000", "1000");
        openLiveTv(host);
        String title = now("Space Hour", "Lab Notes", "Nature Files");
        // Science Now (103) is row 2 of News and must get the title now airing.
        assertTrue(host.until(5, () -> row(host, "lv_channel", 2, "tv_epg_data").endsWith(" " + title)));
        host.key(KeyEvent.KEYCODE_DPAD_DOWN);
        host.key(KeyEvent.KEYCODE_DPAD_DOWN);
        host.run(0.5);
        String late = now("Late Show", "After Hours");
        assertTrue(host.until(5, () -> row(host, "lv_channel", 1, "tv_epg_data").endsWith(" " + late)));
    }
}
