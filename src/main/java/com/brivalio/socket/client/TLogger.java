package com.brivalio.socket.client;

/**
 * Logger handle of the socket client (it logs through android.util.Log itself).
 */
public class TLogger {
    private static final TLogger LOGGER = new TLogger();

    public static TLogger getLogger() {
        return LOGGER;
    }
}
