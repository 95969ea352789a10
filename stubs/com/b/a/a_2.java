package com.b.a;

/**
 * Stand-in for the crash-reporting kit that the app starts; it reports nothing.
 */
public class a_2 {
}
