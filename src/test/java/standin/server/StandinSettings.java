package standin.server;

import com.xiaomi.ai.android.core.Engine;
import com.xiaomi.ai.capability.utils.DomainCrypto;

import java.io.IOException;

/** Starts the stand-in server and points the app at it with the two settings (README), and undoes both. */
public final class StandinSettings {
    private StandinSettings() {
    }

    public static StandinServer start() throws IOException {
        StandinServer server = StandinServer.start(0);
        System.setProperty(Engine.KEY_CONNECT_URL, server.speechUrl());
        System.setProperty(DomainCrypto.KEY_REQUEST_URL, server.httpUrl());
        return server;
    }

    public static void stop(StandinServer server) {
        System.clearProperty(Engine.KEY_CONNECT_URL);
        System.clearProperty(DomainCrypto.KEY_REQUEST_URL);
        server.stop();
    }
}
