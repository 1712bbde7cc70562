/*
 * Robolectric tests of the series screens: the hub opened from the menu's series tile, the
 * category, all, best-rated and search grids, the details page with its seasons and episodes,
 * favourites, and playing an episode in VideoView, ExoPlayer or VLC. One AppHost is kept in a
 * field that openHub sets, and chooseEpisode builds on it to reach Harbor Lights' first episode
 * with the play button pressed. pick waits for a row by adapter position and clicks it.
 * progressLoops walks the main looper's pending messages to count ExoPlayer progress callbacks.
 */
package com.quanotix.tvappxtream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;


import com.google.android.exoplayer2.ExoPlayer;
import com.quanotix.tvappxtream.model.content.get_all_series.Series;
import com.quanotix.tvappxtream.ui.main.MainActivity;
import com.quanotix.tvappxtream.ui.main.series.seriescontent.SeriesFullScreen;
import com.quanotix.tvappxtream.ui.main.series.seriescontent.SeriesSearchFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class SeriesTest {

    private AppHost host;

    /** Logs in and opens the series hub from the menu's series tile. */
    private void openHub() throws Exception {
        AppHost.server().setUpdate(6, 0);
        host = new AppHost();
        host.login("demo", "demo123");
        host.click("iv_series");
    }

    /**
     * Reads the adapter's count rather than the laid-out children, so rows off screen still count;
     * it is zero until an adapter is set.
     */
    private int count(String id) {
        AdapterView<?> list = host.view(id);
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount();
    }

    private String text(String id) {
        return ((TextView) host.view(id)).getText().toString();
    }

    /** Waits for a list's rows, then chooses one as the remote's OK does. */
    private void pick(String id, int position) {
        assertTrue(host.until(10, () -> count(id) > position));
        host.run(0.5);
        AdapterView<?> list = host.view(id);
        // getChildAt takes an index among the visible children, so the position is shifted by the
        // first visible one; position 5 with first visible 3 clicks child 2.
        list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, 0);
        host.run(1);
    }

    /** BACK once the menu's EPG download notice is gone (while it shows, BACK only hides it). */
    private void back() {
        // isShown is false when the view or any of its parents is hidden.
        assertTrue(host.until(20, () -> !host.view("linear_layout").isShown()));
        host.key(KeyEvent.KEYCODE_BACK);
    }

    private int heart() {
        return shadowOf(((ImageView) host.view("btn_fav")).getDrawable()).getCreatedFromResId();
    }

    /** How many ExoPlayer progress loops of the player screen wait on the main thread. */
    private int progressLoops() {
        int loops = 0;
        // mMessages is the head of the queue's linked list of pending messages and next links
        // them; both are read by reflection because MessageQueue offers no way to iterate.
        for (Message m = ReflectionHelpers.getField(Looper.getMainLooper().getQueue(), "mMessages"); m != null;
                m = ReflectionHelpers.getField(m, "next")) {
            // A message counts only when its Runnable's class name contains exoVideoSet, which
            // identifies the player screen's progress runnable.
            if (m.getCallback() != null && m.getCallback().getClass().getName().contains("exoVideoSet")) loops++;
        }
        return loops;
    }

    /** Opens Harbor Lights (501) from All and chooses its first episode. */
    private void chooseEpisode() throws Exception {
        openHub();
        host.click("btn_all");
        pick("gv_series_content", 0);
        pick("lv_season", 0);
        pick("lv_episodes", 0);
        host.click("btn_view");
    }

    @Test
    public void seriesTileOpensTheHubWithFiveButtons() throws Exception {
        openHub();
        assertEquals(R.id.seriesFragment, host.destination());
        for (String id : new String[] {"btn_all", "btn_category", "btn_fav", "btn_best", "btn_search"}) {
            assertTrue(id, host.view(id).isShown());
        }
    }

    @Test
    public void categoriesListTheirSeries() throws Exception {
        openHub();
        host.click("btn_category");
        // Two categories are expected, and the first one holds two series, Harbor Lights and then
        // The Firm.
        assertTrue(host.until(10, () -> count("lv_series_category") == 2));
        assertTrue(host.texts().containsAll(java.util.List.of("Drama", "Documentary")));
        pick("lv_series_category", 0);
        assertEquals(R.id.seriesContentFragment, host.destination());
        assertTrue(host.until(10, () -> count("gv_series_content") == 2));
        assertTrue(host.until(3, () -> text("tv_series_content_name").equals("Harbor Lights")));
        host.key(KeyEvent.KEYCODE_DPAD_RIGHT);
        // RIGHT moves the selection to the second series, whose name then shows in the panel.
        assertEquals("The Firm", text("tv_series_content_name"));
    }

    @Test
    public void allSeriesAndTheBestRatedTwenty() throws Exception {
        openHub();
        host.click("btn_all");
        assertTrue(host.until(10, () -> count("gv_series_content") == 3));
        pick("gv_series_content", 1);
        assertEquals(R.id.seriesDetailFragment, host.destination());
        // Picking the second row stores its series id, 502, in the app-wide singleton.
        assertEquals("502", MainActivity.sharedObject.INSTANCE.getStreamId());
        back();
        // The first BACK returns to the grid and the second to the hub, where btn_best is the
        // best-rated button.
        back();
        host.click("btn_best");
        assertEquals(R.id.seriesLatest, host.destination());
        assertTrue(host.until(10, () -> count("gv_series_content_slt") == 3));
        AdapterView<?> grid = host.view("gv_series_content_slt");
        // With only three series, all appear; Wild Coasts comes first and Harbor Lights last.
        assertEquals("Wild Coasts", ((Series) grid.getAdapter().getItem(0)).getName());
        assertEquals("Harbor Lights", ((Series) grid.getAdapter().getItem(2)).getName());
        assertTrue(host.until(3, () -> text("tv_series_content_name_slt").equals("Wild Coasts")));
    }

    @Test
    public void searchKeepsMatchingNamesAndOpensDetails() throws Exception {
        openHub();
        host.click("btn_search");
        assertTrue(host.until(10, () -> count("gv_series_content_search") == 3));
        // a series that comes without a name matches no search
        ((SeriesSearchFragment) host.screen()).getAllSeries().add(
                new Series("", "", "", 4, "6.0", 701, "", null, "", "21", "", null, "", "", "", 3));
        // Among the named series only The Firm contains "fir", and the nameless one added above
        // must not match.
        host.type("sv_series", "fir");
        host.run(1);
        assertEquals(1, count("gv_series_content_search"));
        AdapterView<?> grid = host.view("gv_series_content_search");
        View cover = grid.getChildAt(0).findViewById(R.id.iv_item_series_cover_search);
        cover.requestFocus();
        host.run(1);
        assertEquals("The Firm", text("tv_series_content_name_search"));
        // Clicking the cover itself must open that series' details.
        cover.performClick();
        host.run(1);
        assertEquals(R.id.seriesDetailFragment, host.destination());
        assertTrue(host.until(10, () -> text("tv_series_name").equals("The Firm")));
    }

    @Test
    public void detailsShowTheSeriesSeasonsAndEpisodes() throws Exception {
        openHub();
        host.click("btn_all");
        pick("gv_series_content", 0);
        assertTrue(host.until(10, () -> text("tv_series_name").equals("Harbor Lights")));
        assertEquals("7.9", text("tv_rating"));
        assertEquals("Drama", text("tv_genre"));
        assertEquals("2020-01-15", text("tv_release_date"));
        assertEquals("Life in a small fishing town.", text("tv_series_description"));
        assertEquals("Ann Reyes", text("tv_director"));
        assertEquals("Mia Cruz, Jo Bell", text("tv_actors"));
        // Each field is checked against the info the server returns for Harbor Lights.
        assertEquals("45", text("tv_duration_time"));
        assertEquals("http://img.example/harbor.jpg", MainActivity.sharedObject.INSTANCE.getImage());
        assertEquals(2, count("lv_season"));
        // Play stays disabled until an episode has been chosen.
        assertFalse(host.view("btn_view").isEnabled());
        pick("lv_season", 1);
        assertEquals(2, count("lv_episodes"));
        // Episode rows are captioned as "Episode:", the episode number, a hyphen and the title.
        assertTrue(host.texts().contains("Episode:1-New Season"));
        pick("lv_episodes", 1);
        assertTrue(host.view("btn_view").isEnabled());
        // The chosen episode's id is stored in the app-wide singleton.
        assertEquals("50112", MainActivity.sharedObject.INSTANCE.getEpisodeId());
    }

    @Test
    public void favouritesAddListOpenAndRemove() throws Exception {
        openHub();
        host.click("btn_all");
        pick("gv_series_content", 1);
        assertTrue(host.until(10, () -> text("tv_series_name").equals("The Firm")));
        assertEquals(R.drawable.ic_favorite, heart());
        host.click("btn_fav");
        assertTrue(host.until(5, () -> heart() == R.drawable.ic_favorite_red));
        assertEquals("Series added to fav as successfully", ShadowToast.getTextOfLatestToast());
        back();
        back();
        host.click("btn_fav");
        assertEquals(R.id.seriesFavContent, host.destination());
        assertTrue(host.until(10, () -> count("gv_series_fav_content") == 1));
        pick("gv_series_fav_content", 0);
        assertEquals(R.id.seriesDetailFragment, host.destination());
        assertTrue(host.until(10, () -> text("tv_series_name").equals("The Firm")));
        assertEquals(R.drawable.ic_favorite_red, heart());
        host.click("btn_fav");
        // The heart turns white at once, with no wait.
        assertEquals(R.drawable.ic_favorite, heart());
        // added again on the details, it shows once when the favourites come back
        host.run(2);
        host.click("btn_fav");
        assertTrue(host.until(5, () -> heart() == R.drawable.ic_favorite_red));
        back();
        assertTrue(host.until(5, () -> count("gv_series_fav_content") == 1));
        host.run(2);
        // Two more seconds after the row appears confirm that no duplicate row arrives later.
        assertEquals(1, count("gv_series_fav_content"));
        pick("gv_series_fav_content", 0);
        assertTrue(host.until(10, () -> text("tv_series_name").equals("The Firm")));
        host.click("btn_fav");
        assertEquals(R.drawable.ic_favorite, heart());
        back();
        // The last removal followed by BACK must leave the favourites grid empty.
        assertTrue(host.until(5, () -> count("gv_series_fav_content") == 0));
    }

    @Test
    public void episodePlaysInTheVideoViewWithItsInfoAndKeys() throws Exception {
        chooseEpisode();
        host.click("btn_current_player");
        assertEquals(R.id.seriesFullScreen, host.destination());
        VideoView video = host.view("vv_series");
        // a VideoView without a stream does not play (Robolectric's counts start() alone as playing)
        video.stopPlayback();
        assertTrue(host.until(10, () -> shadowOf(video).getVideoPath() != null));
        assertTrue(shadowOf(video).getVideoPath().endsWith("series/demo/demo123/50101.mp4"));
        // The title joins the series name, the season number and the episode caption.
        assertEquals("Harbor Lights Season 1-Episode:1-Arrival", text("tv_series_name"));
        assertEquals("Life in a small fishing town.", text("tv_series_description"));
        shadowOf(video).setDuration(2700000);
        shadowOf(video).getOnPreparedListener().onPrepared(new MediaPlayer());
        host.key(KeyEvent.KEYCODE_DPAD_RIGHT);
        // In the VideoView player one RIGHT moves 15 s from the start, to 15,000 ms.
        assertEquals(15000, video.getCurrentPosition());
        host.key(KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE);
        assertFalse(video.isPlaying());
        assertTrue(host.view("iv_pause_play").isShown());
        // the 8-second poll leaves a paused episode alone (a new path would start it from the beginning)
        video.setVideoPath(null);
        // Nine seconds cover one run of the 8-second poll while the episode is paused.
        host.run(9);
        assertNull(shadowOf(video).getVideoPath());
        host.key(KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE);
        assertTrue(video.isPlaying());
        // Plays for six seconds before leaving, so the poll is running when the screen closes.
        host.run(6);
        back();
        assertEquals(R.id.seriesDetailFragment, host.destination());
        // and ends with the screen: the stopped view of the closed screen gets no path again
        video.stopPlayback();
        video.setVideoPath(null);
        host.run(9);
        assertNull(shadowOf(video).getVideoPath());
    }

    @Test
    public void episodePlaysInExoPlayerWhenChosenInSettings() throws Exception {
        chooseEpisode();
        // Set after the episode is chosen but before the player opens, so the player screen sees
        // it when it starts.
        host.activity.getPreferences(Context.MODE_PRIVATE).edit().putInt("player_pos", 1).commit();
        host.click("btn_current_player");
        ExoPlayer player = ((SeriesFullScreen) host.screen()).getExoplayer();
        assertTrue(host.until(10, () -> player.getCurrentMediaItem() != null));
        assertTrue(player.getCurrentMediaItem().playbackProperties.uri.toString().endsWith("series/demo/demo123/50101.mp4"));
        host.key(KeyEvent.KEYCODE_DPAD_RIGHT);
        // In ExoPlayer one RIGHT moves 30 s, shown as 0:00:30 from a start at zero.
        assertEquals("0:00:30", text("tv_controller_info"));
        // a paused episode stays paused through the 8-second poll, with one progress loop
        host.key(KeyEvent.KEYCODE_MEDIA_PAUSE);
        assertFalse(player.getPlayWhenReady());
        host.run(9);
        assertFalse(player.getPlayWhenReady());
        // Exactly one progress loop is pending, so pausing and the poll add no second loop.
        assertEquals(1, progressLoops());
        // the loop ends with the screen
        back();
        assertEquals(R.id.seriesDetailFragment, host.destination());
        // Within two seconds of leaving, no progress loop is left in the queue.
        assertTrue(host.until(2, () -> progressLoops() == 0));
    }

    @Test
    public void vlcGetsTheEpisodeOnce() throws Exception {
        chooseEpisode();
        host.click("btn_vlc");
        Intent vlc = shadowOf(host.activity).getNextStartedActivity();
        assertEquals("org.videolan.vlc", vlc.getComponent().getPackageName());
        assertTrue(vlc.getStringExtra("url").endsWith("series/demo/demo123/50101.mp4"));
        // A second call returns null, so the episode was handed to VLC only once.
        assertNull(shadowOf(host.activity).getNextStartedActivity());
    }
}
