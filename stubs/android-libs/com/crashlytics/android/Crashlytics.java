// Stand-in for Crashlytics (com.crashlytics.android), a crash-reporting service: only the members this app calls. Reports nothing.
package com.crashlytics.android;

public class Crashlytics {
}
