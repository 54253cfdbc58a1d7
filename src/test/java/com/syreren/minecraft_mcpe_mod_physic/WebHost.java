/*
 * Serves files from stubs/web over HTTP on a fixed local port for tests, and pumps Robolectric's
 * main looper while the app's background threads finish. A test calls start before the app fetches
 * anything, then waitFor with its own condition. The caller owns the returned server and must stop
 * it, or the port stays bound for later tests.
 */
package com.syreren.minecraft_mcpe_mod_physic;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

/** Serves stubs/web where the app looks for its web host, as stubs/serve.sh does. */
class WebHost {

    static HttpServer start() throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 8089), 0);
        server.createContext("/", exchange -> {
            // The request path is resolved under stubs/web relative to the working directory, so
            // /a/b.json maps to stubs/web/a/b.json.
            Path file = Paths.get("stubs/web", exchange.getRequestURI().getPath());
            byte[] body = Files.isRegularFile(file) ? Files.readAllBytes(file) : null;
            // A missing file or a directory gives 404; length -1 tells the server there is no
            // body.
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            if (body != null) {
                exchange.getResponseBody().write(body);
            }
            exchange.close();
        });
        server.start();
        return server;
    }

    /** Runs the main looper while the app's threads work, until done or 10 s have passed. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            // Each round runs queued main-thread tasks so posted callbacks can fire; 400 rounds of
            // 25 ms make the limit.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        // One more idle runs tasks posted just before the condition turned true.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
