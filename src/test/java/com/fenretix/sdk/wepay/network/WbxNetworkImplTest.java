/*
 * Drives the wallet SDK's OIO HTTP client against a loopback HttpServer started fresh for each
 * test. A declared service posts a token, and the answer must come back either as a right-side
 * entity or as a typed Failure. Both an error envelope and a port that refuses connections must
 * give a Failure. A separate test checks that UrlRewriterImpl swaps a URL's host for its resolved
 * address, keeps the port, path and query, and reuses one lookup for later URLs.
 */
package com.fenretix.sdk.wepay.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fenretix.common.utils.result.Either;
import com.fenretix.common.volley.oio.Call;
import com.fenretix.common.volley.oio.Dns;
import com.fenretix.common.volley.oio.OIORun;
import com.fenretix.common.volley.oio.UrlRewriterImpl;
import com.fenretix.common.volley.oio.http.Body;
import com.fenretix.common.volley.oio.http.MediaType;
import com.fenretix.common.volley.oio.http.POST;
import com.fenretix.sdk.wepay.platform.exception.ErrorCode;
import com.fenretix.sdk.wepay.platform.exception.Failure;
import com.sun.net.httpserver.HttpServer;
import com.velbevo.ccp.TestBackend;
import com.welmebex.service.sdk.net.bean.ServiceBeans;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

/** The OIO client against a local HTTP server; the DNS rewrite of its URLs. */
@RunWith(RobolectricTestRunner.class)
public class WbxNetworkImplTest {

    /** An annotated service as the SDK declares them. */
    public interface TokenService {
        /**
         * The path and MediaType declared here are what the server context and the Content-Type
         * check in the first test rely on.
         */
        @POST("oio/validateToken")
        @MediaType("application/vnd.fenretix-v1.0+json")
        Call<ServiceBeans.ValidateTokenResult> validateToken(@Body Object body);
    }

    private HttpServer server;
    /**
     * Holds the Content-Type and body of the last request, joined by a space; it is written on the
     * server's thread and read on the test's thread.
     */
    private final AtomicReference<String> received = new AtomicReference<>();

    /** Answers a known token with the envelope's data, any other with the wallet's error code. */
    @Before
    public void startServer() throws IOException {
        // Port 0 lets the system choose a free loopback port, which is read back when the base URL
        // is set below.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/oio/validateToken", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            received.set(exchange.getRequestHeaders().getFirst("Content-Type") + " " + body);
            // A body naming token t-1 gets code 000000 with data; any other body gets the
            // EJ0000302 error envelope.
            String answer = body.contains("\"token\":\"t-1\"")
                    ? "{\"code\":\"000000\",\"data\":{\"status\":\"1\",\"urlWithParams\":\"https://services.test/?t=t-1\"}}"
                    : "{\"code\":\"EJ0000302\",\"message\":\"token 无效\"}";
            byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
            // The length is sent before the body, so the client reads exactly these bytes.
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        System.setProperty(WbxNetworkImpl.BASE_URL_PROPERTY, "http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }

    @After
    public void stopServer() {
        server.stop(0);
        // Clearing the property keeps later tests from pointing at this stopped server.
        System.clearProperty(WbxNetworkImpl.BASE_URL_PROPERTY);
    }

    /** The call as the SDK runs it: ApiHandler.request on an OIORun worker, the answer on the main thread. */
    private static Either<Failure, ServiceBeans.ValidateTokenResult> validate(String token) throws InterruptedException {
        TokenService service = WbxNetworkImpl.getInstance().getOIO().create(TokenService.class);
        // ValidateToken(token, false) is posted as the JSON the first test expects, with
        // isEncryption false.
        Call<ServiceBeans.ValidateTokenResult> call = service.validateToken(new ServiceBeans.ValidateToken(token, false));
        AtomicReference<Either<Failure, ServiceBeans.ValidateTokenResult>> result = new AtomicReference<>();
        OIORun run = new OIORun(1);
        // The request's URI keys the fetch, and the error callback turns any exception into an
        // AssertionError.
        run.fetchAndUse(call.request().uri(), () -> ApiHandler.request(call), result::set, e -> { throw new AssertionError(e); });
        assertTrue(TestBackend.await(() -> result.get() != null));
        // Each call makes its own OIORun of size 1 and disposes of it once the result is in.
        run.dispose();
        return result.get();
    }

    @Test
    public void postsTheBodyAndReadsTheEntity() throws Exception {
        Either<Failure, ServiceBeans.ValidateTokenResult> result = validate("t-1");

        assertTrue(result.isRight());
        // Takes urlWithParams from the right side, or null from a failure.
        assertEquals("https://services.test/?t=t-1", result.either(f -> null, r -> r.urlWithParams));
        assertEquals("application/vnd.fenretix-v1.0+json {\"token\":\"t-1\",\"isEncryption\":false}", received.get());
    }

    @Test
    public void errorEnvelopeAndDeadPortAreFailures() throws Exception {
        // The token t-2 misses the server's t-1 check, so the server answers with the error
        // envelope, which is read here as the failure side.
        Failure refused = validate("t-2").either(f -> f, r -> null);
        assertEquals(ErrorCode.EJ0000302, ((Failure.WbxResultError) refused).getErrorEnum());
        // The envelope's message becomes the failure's cause.
        assertEquals("token 无效", refused.getCause());

        int deadPort;
        // Binding port 0 and then closing the socket at once leaves a loopback port with no
        // listener.
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            deadPort = socket.getLocalPort();
        }
        System.setProperty(WbxNetworkImpl.BASE_URL_PROPERTY, "http://127.0.0.1:" + deadPort + "/");
        // With the base URL pointed at that port, the call must give a connection failure rather
        // than a result error.
        assertTrue(validate("t-1").either(f -> f, r -> null) instanceof Failure.NetworkConnectionError);
    }

    @Test
    public void urlRewriterUsesTheResolvedAddressForTheCacheTime() {
        AtomicInteger lookups = new AtomicInteger();
        AtomicReference<byte[]> address = new AtomicReference<>(new byte[]{127, 0, 0, 1});
        // The Dns stub counts its lookups and answers with whatever address the reference holds; a
        // rewrite exception fails the test. The 1000 is the cache time named in the test.
        UrlRewriterImpl rewriter = new UrlRewriterImpl(new Dns() {
            @Override
            public List<InetAddress> lookup(String host) throws java.net.UnknownHostException {
                lookups.incrementAndGet();
                return Collections.singletonList(InetAddress.getByAddress(host, address.get()));
            }

            @Override
            public void onRewriteUrlException(Exception exception) {
                throw new AssertionError(exception);
            }
        }, 1000);

        assertEquals("http://127.0.0.1:8080/wallet/pay?a=1", rewriter.rewriteUrl("http://wallet.test:8080/wallet/pay?a=1"));
        address.set(new byte[]{10, 0, 0, 2});
        assertEquals("http://127.0.0.1:8080/wallet/query", rewriter.rewriteUrl("http://wallet.test:8080/wallet/query"));
        // Only the host is replaced, not the same text in the query.
        assertEquals("http://127.0.0.1:8080/wallet/back?to=wallet.test", rewriter.rewriteUrl("http://wallet.test:8080/wallet/back?to=wallet.test"));
        // All three rewrites together cost a single lookup.
        assertEquals(1, lookups.get());
    }
}
