/*
 * Holds the update check's answer; only getters exist.
 */
package com.quanotix.tvappxtream.model.appupdate;

/**
 * The update server's answer, read with Gson.
 */
public class UpdateApplicationInfo {

    private int latestVersionCode;

    private String url;

    private String[] releaseNotes;

    /**
     * With no matching JSON key, force and latestVersionCode stay 0, and url and releaseNotes stay
     * null.
     */
    private int force;

    public int getLatestVersionCode() {
        return latestVersionCode;
    }

    public String getUrl() {
        return url;
    }

    public String[] getReleaseNotes() {
        return releaseNotes;
    }

    public int getForce() {
        return force;
    }
}
