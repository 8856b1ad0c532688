/*
 * Tests HttpClient's get, post and dispatch against a local JDK HttpServer. One path echoes back
 * what the server received and another answers with a redirect. The server runs only for the
 * length of each test.
 */
package com.talvirio.sdk.http;

import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class HttpClientTest {

    private HttpServer server;
    private String url;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, and the url on the next lines is built from the
        // port it chose.
        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/echo", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            // The echo replies with "method|query|Cookie|body" followed by a newline and "end".
            // The expected strings have no newline, so the client joins the lines it reads, which
            // gives "payloadend" for the body "payload".
            byte[] answer = (exchange.getRequestMethod() + "|" + exchange.getRequestURI().getQuery() + "|"
                    + exchange.getRequestHeaders().getFirst("Cookie") + "|" + body + "\nend").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.createContext("/moved", exchange -> {
            exchange.getResponseHeaders().set("Location", "/echo?from=moved");
            // A 302 with no body that points the client to /echo?from=moved.
            exchange.sendResponseHeaders(302, -1);
            exchange.close();
        });
        server.start();
        url = "http://localhost:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void getPostAndDispatchReachTheServerAndFollowRedirects() throws Exception {
        assertEquals("GET|a=1&b=2|sid=7|end", HttpClient.get(url + "/echo", "a=1&b=2", "sid=7"));
        // An empty cookie string sends no Cookie header, so the echo shows null.
        assertEquals("POST|null|null|payloadend", HttpClient.post(url + "/echo", "payload", ""));
        // dispatch takes "METHOD:url". The redirect is followed, so the echo reports the query
        // from=moved.
        assertEquals("GET|from=moved|null|end", HttpClient.dispatch("GET:" + url + "/moved", null, null));
        assertEquals("POST|null|null|dataend", HttpClient.dispatch("POST:" + url + "/echo", "data", null));
        // PUT is not handled, and dispatch returns an empty string.
        assertEquals("", HttpClient.dispatch("PUT:" + url + "/echo", "data", null));
    }
}
