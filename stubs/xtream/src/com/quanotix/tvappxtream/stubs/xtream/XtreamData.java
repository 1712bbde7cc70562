// Stand-in for an Xtream-style IPTV server, for runs and tests on this machine.
package com.quanotix.tvappxtream.stubs.xtream;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;

/** The content of the server's data file (xtream-data.txt: one "|"-separated record a line; its comments say the fields). */
final class XtreamData {
    record Account(String user, String pass, boolean xtream, long expDate, String createdAt, String maxConnections) {
    }

    record Category(String id, String name) {
    }

    record Channel(int id, int num, String categoryId, String name, String icon, String epgChannelId, String added,
                   int tvArchive, List<String> programmes) {
    }

    record Movie(int id, int num, String categoryId, String name, String icon, String added, String rating, String ext,
                 String plot, String genre, int durationSecs, String releaseDate, String director, String cast) {
    }

    record Series(int id, int num, String categoryId, String name, String cover, String rating, String plot,
                  String genre, String releaseDate, String lastModified, String director, String cast, String runTime) {
    }

    record Episode(String id, int seriesId, int season, int episodeNum, String title, String ext, String added) {
    }

    record Server(String url, String port, String httpsPort, String rtmpPort, ZoneId zone) {
    }

    record Update(String latestVersion, int latestVersionCode, String url, int force, List<String> releaseNotes,
                  byte[] apk) {
    }

    final List<Account> accounts = new ArrayList<>();
    final List<Category> liveCategories = new ArrayList<>();
    final List<Category> vodCategories = new ArrayList<>();
    final List<Category> seriesCategories = new ArrayList<>();
    final List<Channel> channels = new ArrayList<>();
    final List<Movie> movies = new ArrayList<>();
    final List<Series> series = new ArrayList<>();
    final List<Episode> episodes = new ArrayList<>();
    Server server;
    Update update;

    static XtreamData read(Path file) throws IOException {
        XtreamData d = new XtreamData();
        for (String line : Files.readAllLines(file, StandardCharsets.UTF_8)) {
            if (line.isBlank() || line.startsWith("#")) {
                continue;
            }
            String[] f = line.split("\\|", -1);
            switch (f[0]) {
                case "account" -> d.accounts.add(new Account(f[1], f[2], f[3].equals("xtream"), Long.parseLong(f[4]), f[5], f[6]));
                case "server" -> d.server = new Server(f[1], f[2], f[3], f[4], ZoneId.of(f[5]));
                case "live_category" -> d.liveCategories.add(new Category(f[1], f[2]));
                case "vod_category" -> d.vodCategories.add(new Category(f[1], f[2]));
                case "series_category" -> d.seriesCategories.add(new Category(f[1], f[2]));
                case "channel" -> d.channels.add(new Channel(Integer.parseInt(f[1]), Integer.parseInt(f[2]), f[3], f[4], f[5],
                        f[6], f[7], Integer.parseInt(f[8]), List.of(f[9].split(";"))));
                case "movie" -> d.movies.add(new Movie(Integer.parseInt(f[1]), Integer.parseInt(f[2]), f[3], f[4], f[5], f[6],
                        f[7], f[8], f[9], f[10], Integer.parseInt(f[11]), f[12], f[13], f[14]));
                case "series" -> d.series.add(new Series(Integer.parseInt(f[1]), Integer.parseInt(f[2]), f[3], f[4], f[5], f[6],
                        f[7], f[8], f[9], f[10], f[11], f[12], f[13]));
                case "episode" -> d.episodes.add(new Episode(f[1], Integer.parseInt(f[2]), Integer.parseInt(f[3]),
                        Integer.parseInt(f[4]), f[5], f[6], f[7]));
                case "update" -> d.update = new Update(f[1], Integer.parseInt(f[2]), f[3], Integer.parseInt(f[4]),
                        List.of(f[5].split(";")), f[6].getBytes(StandardCharsets.UTF_8));
                default -> throw new IOException("Unknown record in " + file + ": " + line);
            }
        }
        return d;
    }

    /** The account with this username and password, or null. */
    Account account(String user, String pass) {
        for (Account a : accounts) {
            if (a.user().equals(user) && a.pass().equals(pass)) {
                return a;
            }
        }
        return null;
    }
}
