/*
 * Plain stand-in for the MagicWindow SDK (not served by any registry): initialising does nothing.
 */
package com.zxinsight;

public class MagicWindowSDK {
    public static void initSDK(MWConfiguration config) {
    }
}
