// Stand-in for an Xtream-style IPTV server, for runs and tests on this machine.
package com.quanotix.tvappxtream.stubs.xtream;

import static com.quanotix.tvappxtream.stubs.xtream.Json.obj;

import com.quanotix.tvappxtream.stubs.xtream.XtreamData.Account;
import com.quanotix.tvappxtream.stubs.xtream.XtreamData.Category;
import com.quanotix.tvappxtream.stubs.xtream.XtreamData.Channel;
import com.quanotix.tvappxtream.stubs.xtream.XtreamData.Episode;
import com.quanotix.tvappxtream.stubs.xtream.XtreamData.Movie;
import com.quanotix.tvappxtream.stubs.xtream.XtreamData.Series;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.time.Instant;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * An HTTP server on 127.0.0.1 that answers like an Xtream-style IPTV server from its data file:
 * player_api.php (user info and the actions), get.php (the M3U playlist), app.php (the update record),
 * the APK named by the update record, and the live/timeshift/movie/series stream files.
 * Requests are answered by the last segments of the path and by the query, so absolute-URI requests
 * sent through the JVM's HTTP proxy settings work whatever host and path prefix they name.
 */
public final class XtreamServer {
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final int SLOT = 1800;
    private static final Set<String> LIST_ACTIONS = Set.of("get_live_categories", "get_live_streams",
            "get_vod_categories", "get_vod_streams", "get_series_categories", "get_series");
    private static final byte[] STREAM = streamBytes();

    private final XtreamData data;
    private final ServerSocket http;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    /** The actions asked of player_api.php, in order ("" = the account), for tests to read. */
    public final List<String> actions = new java.util.concurrent.CopyOnWriteArrayList<>();
    private volatile int latestVersionCode;
    private volatile int force;

    private XtreamServer(XtreamData data, int port) throws IOException {
        this.data = data;
        latestVersionCode = data.update.latestVersionCode();
        force = data.update.force();
        http = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
    }

    /** Starts a server on 127.0.0.1 (port 0 = any free port) that answers from dataFile. */
    public static XtreamServer start(int port, Path dataFile) throws IOException {
        XtreamServer server = new XtreamServer(XtreamData.read(dataFile), port);
        server.executor.execute(server::accept);
        return server;
    }

    public int port() {
        return http.getLocalPort();
    }

    public void stop() {
        try {
            http.close();
        } catch (IOException ignored) {
        }
        executor.shutdownNow();
    }

    /** Changes what app.php answers as latestVersionCode and force; a code -S makes it answer status S with an HTML page. */
    public void setUpdate(int versionCode, int force) {
        this.latestVersionCode = versionCode;
        this.force = force;
    }

    /** The bytes served for the APK of the update record. */
    public byte[] apkBytes() {
        return data.update.apk().clone();
    }

    /** Arguments: [port [dataFile]]; port 0 (the default) = any free port. Prints the port. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        Path file = Path.of(args.length > 1 ? args[1] : "stubs/xtream/xtream-data.txt");
        System.out.println(start(port, file).port());
    }

    private void accept() {
        while (!http.isClosed()) {
            try {
                Socket socket = http.accept();
                executor.execute(() -> handle(socket));
            } catch (IOException e) {
                return;
            }
        }
    }

    /** One request a connection. The request target is read as it comes, with no URI parsing: any path is answered. */
    private static final class Exchange {
        final OutputStream out;
        String path = "";
        String rawQuery;
        String host;

        Exchange(Socket socket) throws IOException {
            out = socket.getOutputStream();
            BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.ISO_8859_1));
            String[] line = String.valueOf(in.readLine()).split(" ");
            String target = line.length > 1 ? line[1] : "";
            int scheme = target.indexOf("://");
            if (scheme >= 0) {
                int slash = target.indexOf('/', scheme + 3);
                target = slash < 0 ? "/" : target.substring(slash);
            }
            int q = target.indexOf('?');
            path = q < 0 ? target : target.substring(0, q);
            rawQuery = q < 0 ? null : target.substring(q + 1);
            for (String h = in.readLine(); h != null && !h.isEmpty(); h = in.readLine()) {
                if (h.regionMatches(true, 0, "Host:", 0, 5)) host = h.substring(5).trim();
            }
        }
    }

    private void handle(Socket socket) {
        try (socket) {
            Exchange ex = new Exchange(socket);
            String[] seg = ex.path.split("/");
            String last = seg.length == 0 ? "" : seg[seg.length - 1];
            Map<String, String> q = query(ex.rawQuery);
            String apkName = data.update.url().substring(data.update.url().lastIndexOf('/') + 1);
            // the app's API address is hidden in its code: any path that carries the account is the API
            if (last.equals("get.php") || "m3u".equals(q.get("type"))) {
                playlist(ex, q);
            } else if (last.equals("player_api.php") || q.containsKey("username")) {
                send(ex, 200, "application/json", Json.write(api(q)).getBytes(StandardCharsets.UTF_8));
            } else if (last.equals("app.php") && latestVersionCode < 0) {
                send(ex, -latestVersionCode, "text/html", "<html><body>Server error</body></html>".getBytes(StandardCharsets.UTF_8));
            } else if (last.equals("app.php")) {
                Object record = obj("latestVersion", data.update.latestVersion(), "latestVersionCode", latestVersionCode,
                        "url", data.update.url(), "releaseNotes", data.update.releaseNotes(), "force", force);
                send(ex, 200, "application/json", Json.write(record).getBytes(StandardCharsets.UTF_8));
            } else if (last.equals(apkName)) {
                send(ex, 200, "application/vnd.android.package-archive", data.update.apk());
            } else if (isStream(seg)) {
                // Every stream path that names a known account and id answers with the same 64
                // null packets. A player therefore gets a valid but empty transport stream for any
                // channel, movie or episode, whereas a real Xtream server sends that item's own
                // video.
                send(ex, 200, last.endsWith(".ts") ? "video/mp2t" : "application/octet-stream", STREAM);
            } else {
                send(ex, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (IOException e) {
            // the client went away
        }
    }

    private Object api(Map<String, String> q) {
        Account a = data.account(q.get("username"), q.get("password"));
        String action = q.getOrDefault("action", "");
        actions.add(action);
        if (a == null || !a.xtream()) {
            return LIST_ACTIONS.contains(action) ? List.of() : obj("user_info", obj("auth", 0));
        }
        String cat = q.get("category_id");
        long now = Instant.now().getEpochSecond();
        List<Object> out = new ArrayList<>();
        switch (action) {
            case "":
                return userInfo(a, now);
            case "get_live_categories":
                return categories(data.liveCategories);
            case "get_vod_categories":
                return categories(data.vodCategories);
            case "get_series_categories":
                return categories(data.seriesCategories);
            case "get_live_streams":
                for (Channel c : data.channels) {
                    if (inCategory(cat, c.categoryId())) {
                        out.add(obj("num", c.num(), "name", c.name(), "stream_type", "live", "stream_id", c.id(),
                                "stream_icon", c.icon(), "epg_channel_id", c.epgChannelId(), "added", c.added(),
                                "category_id", c.categoryId(), "custom_sid", "", "tv_archive", c.tvArchive(),
                                "direct_source", "", "tv_archive_duration", c.tvArchive() == 1 ? 1 : 0));
                    }
                }
                return out;
            case "get_vod_streams":
                for (Movie m : data.movies) {
                    if (inCategory(cat, m.categoryId())) {
                        out.add(obj("num", m.num(), "name", m.name(), "stream_type", "movie", "stream_id", m.id(),
                                "stream_icon", m.icon(), "rating", m.rating(), "rating_5based", fiveBased(m.rating()),
                                "added", m.added(), "category_id", m.categoryId(), "container_extension", m.ext(),
                                "custom_sid", "", "direct_source", ""));
                    }
                }
                return out;
            case "get_series":
                for (Series s : data.series) {
                    if (inCategory(cat, s.categoryId())) {
                        Map<String, Object> item = obj("num", s.num(), "series_id", s.id());
                        item.putAll(seriesInfo(s));
                        out.add(item);
                    }
                }
                return out;
            case "get_vod_info":
                for (Movie m : data.movies) {
                    if (String.valueOf(m.id()).equals(q.get("vod_id"))) {
                        return obj("info", obj("movie_image", m.icon(), "tmdb_id", "", "youtube_trailer", "",
                                        "name", m.name(), "director", m.director(), "cast", m.cast(), "plot", m.plot(),
                                        "genre", m.genre(), "releasedate", m.releaseDate(), "rating", m.rating(),
                                        "duration_secs", m.durationSecs(), "duration", String.format("%02d:%02d:%02d",
                                                m.durationSecs() / 3600, m.durationSecs() / 60 % 60, m.durationSecs() % 60),
                                        "bitrate", 0),
                                "movie_data", obj("stream_id", m.id(), "name", m.name(), "added", m.added(),
                                        "category_id", m.categoryId(), "container_extension", m.ext(),
                                        "custom_sid", "", "direct_source", ""));
                    }
                }
                return obj();
            case "get_series_info":
                for (Series s : data.series) {
                    if (String.valueOf(s.id()).equals(q.get("series_id"))) {
                        return seriesDetail(s);
                    }
                }
                return obj();
            case "get_short_epg":
            case "get_simple_data_table":
                for (Channel c : data.channels) {
                    if (String.valueOf(c.id()).equals(q.get("stream_id"))) {
                        if (action.equals("get_short_epg")) {
                            return obj("epg_listings", epg(c, now / SLOT, now / SLOT + 2, now, false));
                        }
                        long day = LocalDate.now(data.server.zone()).atStartOfDay(data.server.zone()).toEpochSecond();
                        return obj("epg_listings", epg(c, day / SLOT, (day + 86400) / SLOT, now, true));
                    }
                }
                return obj("epg_listings", List.of());
            default:
                return List.of();
        }
    }

    private Object userInfo(Account a, long now) {
        XtreamData.Server s = data.server;
        // "active_cons" and "is_trial" are fixed at "0" in this stub, whatever connections are
        // open, while a real Xtream server reports the account's current connection count there.
        return obj("user_info", obj("username", a.user(), "password", a.pass(), "message", "", "auth", 1,
                        "status", a.expDate() > now ? "Active" : "Expired", "exp_date", String.valueOf(a.expDate()),
                        "is_trial", "0", "active_cons", "0", "created_at", a.createdAt(),
                        "max_connections", a.maxConnections(), "allowed_output_formats", List.of("m3u8", "ts", "rtmp")),
                "server_info", obj("url", s.url(), "port", s.port(), "https_port", s.httpsPort(),
                        "server_protocol", "http", "rtmp_port", s.rtmpPort(), "timezone", s.zone().getId(),
                        "timestamp_now", now, "time_now", time(now)));
    }

    private static List<Object> categories(List<Category> categories) {
        List<Object> out = new ArrayList<>();
        for (Category c : categories) {
            out.add(obj("category_id", c.id(), "category_name", c.name(), "parent_id", 0));
        }
        return out;
    }

    /** The fields that get_series and get_series_info's "info" share. */
    private static Map<String, Object> seriesInfo(Series s) {
        return obj("name", s.name(), "cover", s.cover(), "plot", s.plot(), "cast", s.cast(), "director", s.director(),
                "genre", s.genre(), "releaseDate", s.releaseDate(), "last_modified", s.lastModified(),
                "rating", s.rating(), "rating_5based", fiveBased(s.rating()), "backdrop_path", List.of(s.cover()),
                "youtube_trailer", "", "episode_run_time", s.runTime(), "category_id", s.categoryId());
    }

    private Object seriesDetail(Series s) {
        Map<Integer, List<Object>> bySeason = new TreeMap<>();
        for (Episode e : data.episodes) {
            if (e.seriesId() == s.id()) {
                bySeason.computeIfAbsent(e.season(), k -> new ArrayList<>()).add(obj("id", e.id(),
                        "episode_num", e.episodeNum(), "title", e.title(), "container_extension", e.ext(),
                        "info", obj("name", e.title(), "cover", s.cover(), "rating", s.rating(),
                                "plot", "Season " + e.season() + ", episode " + e.episodeNum() + " of " + s.name() + "."),
                        "custom_sid", "", "added", e.added(), "season", e.season(), "direct_source", ""));
            }
        }
        List<Object> seasons = new ArrayList<>();
        Map<String, Object> episodes = obj();
        bySeason.forEach((season, list) -> {
            seasons.add(obj("season_number", season, "name", "Season " + season, "episode_count", list.size(),
                    "cover", s.cover()));
            episodes.put(String.valueOf(season), list);
        });
        return obj("seasons", seasons, "info", seriesInfo(s), "episodes", episodes);
    }

    /** The listings of half-hour slots [fromSlot, toSlot) of a channel; table adds now_playing and has_archive. */
    private List<Object> epg(Channel c, long fromSlot, long toSlot, long now, boolean table) {
        List<Object> out = new ArrayList<>();
        for (long slot = fromSlot; slot < toSlot; slot++) {
            // Listings are made up here by cycling the channel's programmes list over half-hour
            // slots, unlike a real Xtream server, which takes them from its guide data. With three
            // programmes, slot 57000 gets entry 0 (57000 mod 3 = 0) and slot 57001 gets entry 1,
            // so the titles only repeat.
            String title = c.programmes().get((int) Math.floorMod(slot, (long) c.programmes().size()));
            long start = slot * SLOT;
            long stop = start + SLOT;
            Map<String, Object> item = obj("id", String.valueOf(slot * 100000 + c.id()), "epg_id", "1",
                    "title", base64(title), "lang", "en", "start", time(start), "end", time(stop),
                    "description", base64(title + " on " + c.name() + "."), "channel_id", c.epgChannelId(),
                    "start_timestamp", String.valueOf(start), "stop_timestamp", String.valueOf(stop));
            if (table) {
                item.put("now_playing", start <= now && now < stop ? 1 : 0);
                item.put("has_archive", stop <= now && c.tvArchive() == 1 ? 1 : 0);
            }
            out.add(item);
        }
        return out;
    }

    private void playlist(Exchange ex, Map<String, String> q) throws IOException {
        Account a = data.account(q.get("username"), q.get("password"));
        if (a == null) {
            send(ex, 403, "text/plain", "Forbidden".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String host = ex.host;
        if (host == null) {
            host = "127.0.0.1:" + port();
        }
        Map<String, String> groups = new HashMap<>();
        for (Category c : data.liveCategories) {
            groups.put(c.id(), c.name());
        }
        StringBuilder m3u = new StringBuilder("#EXTM3U\n");
        for (Channel c : data.channels) {
            m3u.append("#EXTINF:-1 tvg-id=\"").append(c.epgChannelId()).append("\" tvg-name=\"").append(c.name())
                    .append("\" tvg-logo=\"").append(c.icon()).append("\" group-title=\"")
                    .append(groups.getOrDefault(c.categoryId(), "")).append("\",").append(c.name()).append('\n')
                    .append("http://").append(host).append("/live/").append(a.user()).append('/').append(a.pass())
                    .append('/').append(c.id()).append(".ts\n");
        }
        send(ex, 200, "audio/x-mpegurl", m3u.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** True for .../live|movie|series/user/pass/id.ext and .../timeshift/user/pass/minutes/start/id.ts of a known account and id. */
    private boolean isStream(String[] seg) {
        int n = seg.length;
        // The minutes and start segments of a timeshift path are never read, and the channel's
        // tv_archive value is not checked. Any known channel therefore answers with the same
        // bytes, unlike a real Xtream server, which serves the recorded span from that start.
        boolean timeshift = n >= 6 && seg[n - 6].equals("timeshift");
        if (n < 4 || data.account(seg[n - (timeshift ? 5 : 3)], seg[n - (timeshift ? 4 : 2)]) == null) {
            return false;
        }
        String file = seg[n - 1];
        int dot = file.lastIndexOf('.');
        String id = dot < 0 ? file : file.substring(0, dot);
        String ext = dot < 0 ? "" : file.substring(dot + 1);
        String kind = timeshift ? "live" : seg[n - 4];
        switch (kind) {
            case "live":
                return data.channels.stream().anyMatch(c -> String.valueOf(c.id()).equals(id));
            case "movie":
                return data.movies.stream().anyMatch(m -> String.valueOf(m.id()).equals(id) && m.ext().equals(ext));
            case "series":
                return data.episodes.stream().anyMatch(e -> e.id().equals(id) && e.ext().equals(ext));
            default:
                return false;
        }
    }

    private static boolean inCategory(String wanted, String categoryId) {
        return wanted == null || wanted.isEmpty() || wanted.equals(categoryId);
    }

    private static int fiveBased(String rating) {
        return (int) Math.round(Double.parseDouble(rating) / 2);
    }

    private String time(long epochSecond) {
        return TIME.format(Instant.ofEpochSecond(epochSecond).atZone(data.server.zone()));
    }

    private static String base64(String s) {
        return java.util.Base64.getEncoder().encodeToString(s.getBytes(StandardCharsets.UTF_8));
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                q.put(URLDecoder.decode(key, StandardCharsets.UTF_8),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return q;
    }

    /** 64 MPEG-TS null packets: a small file that is still a valid transport stream. */
    private static byte[] streamBytes() {
        byte[] b = new byte[188 * 64];
        Arrays.fill(b, (byte) 0xFF);
        for (int i = 0; i < b.length; i += 188) {
            b[i] = 0x47;
            b[i + 1] = 0x1F;
            b[i + 3] = 0x10;
        }
        return b;
    }

    private static void send(Exchange ex, int status, String contentType, byte[] body) throws IOException {
        String head = "HTTP/1.1 " + status + (status == 200 ? " OK" : " Error") + "\r\nContent-Type: " + contentType
                + "\r\nContent-Length: " + body.length + "\r\nConnection: close\r\n\r\n";
        ex.out.write(head.getBytes(StandardCharsets.ISO_8859_1));
        ex.out.write(body);
        ex.out.flush();
    }
}
