package com.crashlytics.android;

/**
 * Stand-in for the crash-reporting kit that the app starts; it reports nothing.
 */
public class Crashlytics {
}
