/*
 * Robolectric tests of the movie screens: the hub opened from the menu's Movies tile, the genre,
 * all, latest and search grids, the details page, favourites kept in the local database, the
 * VideoView and ExoPlayer players, and handing a stream to VLC. hub logs in and opens the hub.
 * details builds on hub by opening one of the five movies from All Movies and waiting for the
 * director text, which fills in only after the movie info has arrived. cover reads the address
 * from Glide's request stored on an image view, and icon reads the resource a drawable was created
 * from, so images are checked without loading them.
 */
package com.quanotix.tvappxtream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.quanotix.tvappxtream.data.local.TvLiveChannelsDatabase;
import com.quanotix.tvappxtream.data.local.models.FavouriteDatas;
import com.quanotix.tvappxtream.model.content.get_all_vods.Vods;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MoviesTest {

    /** Logs in and picks the Movies tile. */
    private static AppHost hub() throws Exception {
        AppHost.server().setUpdate(6, 0);
        AppHost host = new AppHost();
        host.login("demo", "demo123");
        host.click("iv_movie");
        return host;
    }

    /**
     * The view is looked up again on every poll because it may not exist yet when waiting starts,
     * and the wait ends only when exactly count children are laid out.
     */
    private static AdapterView<?> loaded(AppHost host, String id, int count) {
        assertTrue(host.until(10, () -> host.view(id) != null && ((AdapterView<?>) host.view(id)).getChildCount() == count));
        return host.view(id);
    }

    private static void pick(AppHost host, AdapterView<?> list, int position) {
        // Goes through the list's own item-click path with the row's view, as the remote's OK
        // does, then lets the resulting navigation run.
        list.performItemClick(list.getChildAt(position), position, 0);
        host.run(0.5);
    }

    /** The address Glide was asked to load into the image. */
    private static Object cover(AppHost host, String id) {
        // Glide keeps its request on the view under glide_custom_view_target_tag. Null means
        // nothing was requested for this view; otherwise the request's model field is the address
        // that was passed to load.
        Object request = ((View) host.view(id)).getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag);
        return request == null ? null : ReflectionHelpers.getField(request, "model");
    }

    private static int icon(AppHost host, String id) {
        // Robolectric records the resource id a drawable was built from, so the result can be
        // compared with R.drawable ids.
        return shadowOf(((ImageView) host.view(id)).getDrawable()).getCreatedFromResId();
    }

    private static AppHost details(int position) throws Exception {
        AppHost host = hub();
        host.click("btn_all");
        pick(host, loaded(host, "gv_vod_content", 5), position);
        assertTrue(host.until(10, () -> ((TextView) host.view("tv_director")).length() > 0));
        return host;
    }

    /** BACK once the overlay of the EPG download after the login is gone (BACK would only hide it). */
    private static void back(AppHost host) {
        // Waits up to 20 for the overlay to reach GONE, because a BACK sent while it shows would
        // only hide it and not leave the screen.
        assertTrue(host.until(20, () -> host.view("linear_layout").getVisibility() == View.GONE));
        host.key(KeyEvent.KEYCODE_BACK);
    }

    @Test
    public void moviesTileOpensTheHubWithFiveButtons() throws Exception {
        AppHost host = hub();
        assertEquals(R.id.vodFragment, host.destination());
        assertTrue(host.texts().containsAll(List.of("All Movies", "Genres", "Favourites", "Latest", "Search")));
    }

    @Test
    public void genreListsItsMoviesAndTheSelectedCover() throws Exception {
        AppHost host = hub();
        host.click("btn_category");
        AdapterView<?> genres = loaded(host, "lv_vod_category", 2);
        assertTrue(host.texts().containsAll(List.of("Video on demand / Genres", "Action", "Comedy")));
        pick(host, genres, 1);
        assertEquals(R.id.vodContentFragment, host.destination());
        loaded(host, "gv_vod_content", 2);
        // Moves focus to the second movie of the genre, whose name and cover must then show in the
        // side panel.
        host.key(KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals("Office Hours", ((TextView) host.view("tv_vod_content_name")).getText().toString());
        assertEquals("http://img.example/office.jpg", cover(host, "iv_series_cover"));
    }

    @Test
    public void allMoviesListsEveryMovie() throws Exception {
        AppHost host = hub();
        host.click("btn_all");
        assertEquals(5, loaded(host, "gv_vod_content", 5).getCount());
    }

    @Test
    public void latestListsTheNewestFirst() throws Exception {
        AppHost host = hub();
        host.click("btn_best");
        AdapterView<?> latest = loaded(host, "gv_vod_content_lt", 5);
        // Stream ids in the order the Latest grid must show them; 1102 comes before 1003, so the
        // order is not by id.
        int[] newestFirst = {1102, 1003, 1002, 1101, 1001};
        for (int i = 0; i < newestFirst.length; i++) {
            assertEquals(newestFirst[i], (int) ((Vods) latest.getItemAtPosition(i)).getStreamId());
        }
    }

    @Test
    public void searchKeepsNamesContainingTheTextInAnyCase() throws Exception {
        AppHost host = hub();
        host.click("btn_search");
        loaded(host, "gv_vod_content_search", 5);
        // "oN" mixes case on purpose: of the five names, only Iron Harbor and The Wrong Wedding
        // contain "on" when case is ignored.
        host.type("sv_vod", "oN");
        AdapterView<?> found = loaded(host, "gv_vod_content_search", 2);
        assertEquals("Iron Harbor", ((Vods) found.getItemAtPosition(0)).getName());
        assertEquals("The Wrong Wedding", ((Vods) found.getItemAtPosition(1)).getName());
        // Focus goes to the cover inside the second result's row, the view that updates the side
        // panel.
        found.getChildAt(1).findViewById(R.id.iv_item_vod_cover_search).requestFocus();
        host.run(0.5);
        assertEquals("The Wrong Wedding", ((TextView) host.view("tv_vod_content_name_search")).getText().toString());
        assertEquals("http://img.example/wedding.jpg", cover(host, "iv_vod_cover_search"));
    }

    @Test
    public void searchSkipsAMovieWithoutNameAndShowsNoOtherCoverForOneWithoutIcon() throws Exception {
        AppHost host = hub();
        host.click("btn_search");
        AdapterView<?> grid = loaded(host, "gv_vod_content_search", 5);
        // allVods is the search screen's source list; adding to it and notifying the adapter
        // brings in two extra movies without the server.
        List<Vods> all = ReflectionHelpers.getField(host.screen(), "allVods");
        // The first extra movie has no name and must never match. The second, Quiet Night, has no
        // icon.
        all.add(new Vods("", "10", 1004, "1712600000", 6, null, "movie", "5", 2.5, "", "", "mp4"));
        all.add(new Vods("", "10", 1005, "1712700000", 7, "Quiet Night", "movie", "5", 2.5, "", "", "mp4"));
        ((BaseAdapter) grid.getAdapter()).notifyDataSetChanged();
        host.run(0.5);
        host.type("sv_vod", "quiet");
        AdapterView<?> found = loaded(host, "gv_vod_content_search", 1);
        assertEquals("Quiet Night", ((Vods) found.getItemAtPosition(0)).getName());
        // No Glide request is made for the nameless icon, so the recycled cell cannot show an
        // earlier movie's image and keeps default_image instead.
        assertEquals(null, cover(host, "iv_item_vod_cover_search"));
        assertEquals(R.drawable.default_image, icon(host, "iv_item_vod_cover_search"));
    }

    @Test
    public void detailsShowTheVodInfo() throws Exception {
        AppHost host = details(0);
        assertEquals(R.id.vodDetailFragment, host.destination());
        // Name, rating, genre, release date, plot, director, cast and duration, as the info
        // request returns them for the first movie.
        assertTrue(host.texts().containsAll(List.of("Fast Lane", "7.4", "Action", "2019-05-10",
                "A courier races across the city against the clock.", "Ann Reyes", "Tom Hale, Mia Cruz", "6420")));
        assertEquals("http://img.example/fastlane.jpg", cover(host, "iv_movie_poster"));
    }

    @Test
    public void heartAddsAndRemovesAFavouriteMovie() throws Exception {
        AppHost host = details(1);
        host.click("btn_fav");
        // The heart's drawable changes to the red one once the favourite has been stored.
        assertTrue(host.until(5, () -> icon(host, "btn_fav") == R.drawable.ic_favorite_red));
        assertEquals("Movie added to fav as successfully", ShadowToast.getTextOfLatestToast());
        back(host);
        // Two BACKs go from the details to the grid and then to the hub, where btn_fav is the
        // Favourites button rather than the heart.
        back(host);
        host.click("btn_fav");
        pick(host, loaded(host, "gv_vod_fav_content", 1), 0);
        // Opened from favourites, the details must load the movie again and show the heart as
        // already set.
        assertTrue(host.until(10, () -> host.texts().contains("Iron Harbor") && icon(host, "btn_fav") == R.drawable.ic_favorite_red));
        host.click("btn_fav");
        assertTrue(host.until(5, () -> icon(host, "btn_fav") == R.drawable.ic_favorite));
        back(host);
        // After the heart is cleared on the details, BACK lands on the favourites grid, which must
        // then be empty.
        assertEquals(R.id.vodFavContent, host.destination());
        host.run(1);
        assertEquals(0, ((AdapterView<?>) host.view("gv_vod_fav_content")).getCount());
    }

    @Test
    public void favouritesListAMovieOnceAfterItWasRemovedAndAddedAgain() throws Exception {
        AppHost host = details(1);
        host.click("btn_fav");
        assertTrue(host.until(5, () -> icon(host, "btn_fav") == R.drawable.ic_favorite_red));
        back(host);
        back(host);
        host.click("btn_fav");
        pick(host, loaded(host, "gv_vod_fav_content", 1), 0);
        assertTrue(host.until(10, () -> icon(host, "btn_fav") == R.drawable.ic_favorite_red));
        host.click("btn_fav");
        assertTrue(host.until(5, () -> icon(host, "btn_fav") == R.drawable.ic_favorite));
        // Added again on the same details page straight after being removed.
        host.click("btn_fav");
        assertTrue(host.until(5, () -> icon(host, "btn_fav") == R.drawable.ic_favorite_red));
        back(host);
        host.run(1);
        // The remove-then-add sequence must leave the movie in favourites exactly once.
        assertEquals(1, ((AdapterView<?>) host.view("gv_vod_fav_content")).getCount());
    }

    @Test
    public void aFavouriteTheServerNoLongerHasOpensItsDetailsWithoutLoadingForever() throws Exception {
        AppHost host = hub();
        // A favourite stored only in the local database, under a name the server's movie list does
        // not have.
        TvLiveChannelsDatabase.Companion.getInstance(host.activity).favDao().insertFav(new FavouriteDatas("Old Film", "", "1999", "movies"));
        host.click("btn_fav");
        // The same server is reached through the static field, and clearing its actions lets the
        // wait below see only the info request made for this favourite.
        AppHost.server.actions.clear();
        pick(host, loaded(host, "gv_vod_fav_content", 1), 0);
        assertTrue(host.until(10, () -> AppHost.server.actions.contains("get_vod_info")));
        host.run(1);
        assertEquals(R.id.vodDetailFragment, host.destination());
        // The details screen's dialog must have closed even though the server had no info for this
        // movie.
        assertTrue(!((Dialog) ReflectionHelpers.getField(host.screen(), "dialog")).isShowing());
    }

    @Test
    public void inAppPlayerPlaysPausesAndSeeks() throws Exception {
        AppHost host = details(0);
        host.click("btn_view");
        assertTrue(host.texts().containsAll(List.of("Current Player", "VLC Player")));
        host.click("btn_current_player");
        assertEquals(R.id.vodFullScreen, host.destination());
        VideoView video = host.view("vv_vod");
        // The stream path ends with the account's user name and password, then the stream id and
        // its container extension.
        assertTrue(shadowOf(video).getVideoPath().endsWith("movie/demo/demo123/1001.mp4"));
        shadowOf(video).setDuration(6_420_000);
        // Registering media info for the "prepared" source lets setDataSource succeed on the
        // shadow MediaPlayer that is handed to onPrepared.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("prepared"), new ShadowMediaPlayer.MediaInfo(6_420_000, 0));
        MediaPlayer player = new MediaPlayer();
        player.setDataSource("prepared");
        shadowOf(video).getOnPreparedListener().onPrepared(player);
        host.run(1.5);
        // 6,420,000 ms is 6,420 s, which is 1 h 47 min, so the time text reads 0:00:00 / 1:47:00
        // at the start.
        assertTrue(host.texts().containsAll(List.of("Fast Lane", "A courier races across the city against the clock.", "0:00:00 / 1:47:00")));
        assertEquals("http://img.example/fastlane.jpg", cover(host, "iv_movie_poster"));
        host.key(KeyEvent.KEYCODE_DPAD_RIGHT);
        host.key(KeyEvent.KEYCODE_DPAD_RIGHT);
        host.key(KeyEvent.KEYCODE_DPAD_LEFT);
        // Each key moves playback by 15 s: 0 + 15,000 + 15,000 − 15,000 = 15,000 ms.
        assertEquals(15_000, video.getCurrentPosition());
        host.run(1);
        assertTrue(host.texts().contains("0:00:15 / 1:47:00"));
        host.key(KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE);
        // PLAY_PAUSE toggles, and the pause icon is visible only while paused.
        assertTrue(!video.isPlaying() && host.view("iv_pause_play").getVisibility() == View.VISIBLE);
        host.key(KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE);
        assertTrue(video.isPlaying() && host.view("iv_pause_play").getVisibility() == View.GONE);
        host.key(KeyEvent.KEYCODE_MEDIA_PLAY);
        assertTrue(video.isPlaying());
        host.key(KeyEvent.KEYCODE_MEDIA_PAUSE);
        // PAUSE sent twice leaves playback paused, so PAUSE does not toggle the way PLAY_PAUSE
        // does.
        host.key(KeyEvent.KEYCODE_MEDIA_PAUSE);
        assertTrue(!video.isPlaying() && host.view("iv_pause_play").getVisibility() == View.VISIBLE);
        host.key(KeyEvent.KEYCODE_MEDIA_PLAY);
        assertTrue(video.isPlaying() && host.view("iv_pause_play").getVisibility() == View.GONE);
    }

    @Test
    public void playerSettingPlaysThroughExoPlayer() throws Exception {
        AppHost host = details(1);
        // player_pos 1 in the activity's preferences selects ExoPlayer, which is checked below by
        // which view is visible.
        host.activity.getPreferences(Context.MODE_PRIVATE).edit().putInt("player_pos", 1).commit();
        host.click("btn_view");
        host.click("btn_current_player");
        SimpleExoPlayerView exo = host.view("exo_player_vod");
        assertEquals(View.VISIBLE, exo.getVisibility());
        assertEquals(View.GONE, host.view("vv_vod").getVisibility());
        // The second movie's stream has the mkv extension.
        assertTrue(exo.getPlayer().getCurrentMediaItem().playbackProperties.uri.toString().endsWith("movie/demo/demo123/1002.mkv"));
    }

    @Test
    public void exoPlayerShowsTheLengthSeeksOnceAndStopsWhenLeft() throws Exception {
        AppHost host = details(1);
        host.activity.getPreferences(Context.MODE_PRIVATE).edit().putInt("player_pos", 1).commit();
        host.click("btn_view");
        host.click("btn_current_player");
        // the film plays, at one minute of 100
        List<Long> seeks = new ArrayList<>();
        int[] calls = {0};
        // A dynamic proxy implements ExoPlayer. It reports playing at 60,000 ms of 6,000,000 ms,
        // records the last argument of each seekTo as the target position, and counts every call
        // made to it.
        ExoPlayer playing = (ExoPlayer) Proxy.newProxyInstance(ExoPlayer.class.getClassLoader(), new Class<?>[] {ExoPlayer.class}, (p, m, a) -> {
            calls[0]++;
            switch (m.getName()) {
                case "isPlaying": return true;
                case "getDuration": return 6_000_000L;
                case "getCurrentPosition": return 60_000L;
                case "seekTo": seeks.add((Long) a[a.length - 1]); return null;
                // Identity-based hashCode and equals keep the proxy usable as a key and listener
                // holder.
                case "hashCode": return System.identityHashCode(p);
                case "equals": return p == a[0];
                case "toString": return "player";
                // Any other method returns zero or false when its type is primitive, since a
                // primitive return cannot be null, and null otherwise.
                default: return m.getReturnType() == long.class ? 0L : m.getReturnType() == int.class ? 0 : m.getReturnType() == boolean.class ? false : null;
            }
        });
        ReflectionHelpers.setField(host.screen(), "exoplayer", playing);
        host.run(0.5);
        // The progress bar's maximum comes from the player's duration.
        assertEquals(6_000_000, ((ProgressBar) host.view("pb_time")).getMax());
        for (int i = 0; i < 4; i++) host.key(KeyEvent.KEYCODE_DPAD_RIGHT);
        host.run(1.5);
        // Four RIGHT presses lead to a single seek once they stop, to 60,000 + 4 × 30,000 =
        // 180,000 ms.
        assertEquals(List.of(180_000L), seeks);
        back(host);
        assertEquals(R.id.vodFullScreen, host.destination());
        // The first BACK only hides the info bar and stays on the player screen.
        assertEquals(View.GONE, host.view("cl_infobar").getVisibility());
        back(host);
        assertEquals(R.id.vodDetailFragment, host.destination());
        int left = calls[0];
        host.run(1);
        // An unchanged call count over one second means nothing keeps polling the player after its
        // screen is left.
        assertEquals(left, calls[0]);
    }

    @Test
    public void vlcIsAskedForAndTheStorePageOpensWhenItIsMissing() throws Exception {
        AppHost host = details(0);
        host.click("btn_view");
        host.click("btn_vlc");
        Intent vlc = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("org.videolan.vlc", vlc.getComponent().getPackageName());
        assertEquals("video/*", vlc.getType());
        assertTrue(vlc.getStringExtra("url").endsWith("movie/demo/demo123/1001.mp4"));
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() == null);

        // no VLC on the device now: only the store app is there
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ComponentName store = new ComponentName("com.android.vending", "com.android.vending.AssetBrowserActivity");
        shadowOf(host.activity.getPackageManager()).addActivityIfNotPresent(store);
        IntentFilter market = new IntentFilter(Intent.ACTION_VIEW);
        market.addCategory(Intent.CATEGORY_DEFAULT);
        market.addDataScheme("market");
        shadowOf(host.activity.getPackageManager()).addIntentFilterForActivity(store, market);
        host.click("btn_view");
        host.click("btn_vlc");
        // When VLC cannot be started, the app opens VLC's page in the store through a market URI.
        assertEquals("market://details?id=org.videolan.vlc", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
    }
}
