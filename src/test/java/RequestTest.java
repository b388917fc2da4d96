import com.sun.net.httpserver.HttpServer;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class RequestTest {
    private HttpServer server;
    private String base;

    @Before
    public void startServer() throws IOException {
        // Port 0 lets the system choose a free port, which is read back into base below.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Answers with an X-Reply header (sent as X-reply) and two lines: the method and path,
        // then the request's body and its X-Test header.
        server.createContext("/echo", exchange -> {
            // The body is read in full before any answer is sent; for a GET without data it is
            // empty.
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            byte[] answer = (exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath() + "\n"
                    + body + "|" + exchange.getRequestHeaders().get("X-Test")).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("X-Reply", "yes");
            if (exchange.getRequestMethod().equals("HEAD")) {
                // A length of -1 tells HttpServer that no body follows, as a HEAD answer must have
                // none; the X-Reply header is still sent.
                exchange.sendResponseHeaders(200, -1);
            } else {
                exchange.sendResponseHeaders(200, answer.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(answer);
                }
            }
            exchange.close();
        });
        server.createContext("/moved", exchange -> {
            exchange.getResponseHeaders().add("Location", "/echo");
            // The relative Location sends a client that follows redirects on to /echo.
            exchange.sendResponseHeaders(302, -1);
            exchange.close();
        });
        server.createContext("/missing", exchange -> {
            // This gives an error status with no body, which Get is expected to turn into null.
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        });
        server.createContext("/slow", exchange -> {
            try {
                // The handler sleeps 3 seconds before answering, so a call with a short timeout
                // gives up first.
                Thread.sleep(3000);
            } catch (InterruptedException ignored) {
            }
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void getGivesCodeBodyAndHeaders() {
        Response response = new Get(base + "/echo").call();
        assertEquals(200, response.getCode());
        // The empty body leaves nothing between the newline and "|", and the missing X-Test header
        // gives null, which prints as "null".
        assertEquals("GET /echo\n|null", response.getContent());
        assertEquals(Collections.singletonList("yes"), response.getHeaders().get("X-reply"));
    }

    @Test
    public void getGivesNullForNonHttpRefusedAndErrorStatus() throws IOException {
        int closedPort;
        // The socket is bound to port 0 and closed at once, which yields a port that very likely
        // has no listener, so connecting to it is refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        // All three failure kinds give null instead of a Response: a non-HTTP URL, a refused
        // connection and a 404 status.
        assertNull(new Get("file:///").call());
        assertNull(new Get("http://127.0.0.1:" + closedPort + "/echo").call());
        assertNull(new Get(base + "/missing").call());
    }

    @Test
    public void headGivesCodeHeadersAndEmptyContent() {
        Response response = new Head(base + "/echo").call();
        assertEquals(200, response.getCode());
        // For HEAD the content is the empty string, not null.
        assertEquals("", response.getContent());
        assertEquals(Collections.singletonList("yes"), response.getHeaders().get("X-reply"));
    }

    @Test
    public void postSendsDataAsBody() {
        Response response = new Post(base + "/echo", "hello").call();
        assertEquals(200, response.getCode());
        assertEquals("POST /echo\nhello|null", response.getContent());
    }

    @Test
    public void headersReachServer() {
        Get get = new Get(base + "/echo", Collections.singletonMap("X-Test", "map"));
        // The handler prints the header's list of values, so one value shows as [map].
        assertEquals("GET /echo\n|[map]", get.call().getContent());
        // A null header map is accepted, and addHeader still adds to the request afterwards.
        Post post = new Post(base + "/echo", "data", null);
        post.addHeader("X-Test", "added");
        assertEquals("POST /echo\ndata|[added]", post.call().getContent());
    }

    @Test
    public void redirectIsFollowedUnlessTurnedOff() {
        // The 302 from /moved is followed to /echo, which answers 200; with redirects turned off,
        // the 302 itself comes back.
        assertEquals(200, new Head(base + "/moved").call().getCode());
        Head head = new Head(base + "/moved");
        head.setCanRedirect(false);
        assertEquals(302, head.call().getCode());
    }

    @Test
    public void timeoutBoundsTheRequest() {
        Get get = new Get(base + "/slow");
        get.setTimeout(300);
        assertNull(get.call());
    }
}
