package com.mobvista.msdk.out;

import com.mobvista.msdk.MobVistaSDK;

/**
 * Stand-in for the MobVista SDK's factory: one SDK per process.
 */
public class MobVistaSDKFactory {
    private static final MobVistaSDK sdk = new MobVistaSDK();

    public static MobVistaSDK getMobVistaSDK() {
        return sdk;
    }
}
