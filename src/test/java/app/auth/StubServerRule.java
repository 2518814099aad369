package app.auth;

import stub.StubServer;

/** One stub server for the whole run; the app's ApiClient is pointed at it before first use. */
public final class StubServerRule {
    private static StubServer server;

    private StubServerRule() {
    }

    public static synchronized StubServer server() {
        if (server == null) {
            server = StubServer.start(0);
            System.setProperty("nspotr.baseUrl", server.baseUrl());
        }
        return server;
    }
}
