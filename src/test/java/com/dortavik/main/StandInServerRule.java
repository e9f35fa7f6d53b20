package com.dortavik.main;

import com.dortavik.main.network.Endpoints;
import com.dortavik.standin.server.StandInServer;
import com.dortavik.standin.server.Store;

import org.junit.rules.ExternalResource;

/**
 * Runs the stand-in server (stubs/) for one test, freshly seeded, at the app's setting server_url.
 * Use in a Robolectric test: {@code @Rule public StandInServerRule server = new StandInServerRule();}
 */
public class StandInServerRule extends ExternalResource {

    private StandInServer server;

    @Override
    protected void before() throws Throwable {
        server = StandInServer.start(Endpoints.serverUrl);
    }

    @Override
    protected void after() {
        server.stop();
    }

    /** The server's data, to arrange a test or read what a call stored. */
    public Store store() {
        return server.store();
    }
}
