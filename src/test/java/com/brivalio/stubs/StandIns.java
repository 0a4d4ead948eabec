package com.brivalio.stubs;

import java.io.IOException;
import java.net.URI;

/** The stand-in servers of the test JVM, started once on the ports the ydj.* settings name. */
public class StandIns {
    private static HttpStandIn http;

    public static synchronized HttpStandIn http() {
        if (http == null) {
            try {
                http = new HttpStandIn().start(URI.create(System.getProperty("ydj.server")).getPort(), null);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return http;
    }
}
