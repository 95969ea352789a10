package com.mobvista.msdk.out;

/**
 * Stand-in for a MobVista frame of campaigns.
 */
public class Frame {
}
