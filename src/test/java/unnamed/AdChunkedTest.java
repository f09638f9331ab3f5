/*
 * Checks that ad answers sent with no declared length still become banners, using a local HTTP
 * server set as the game's HTTP proxy. Paths under /sdk/ get the JSON ad configuration and paths
 * under /internal/ alternate between a text ad and an image ad. Any other path, including the
 * image ad's picture, gets a one-colour PNG. The test first waits for the text ad, shown
 * unchanged, and then for the image banner, whose sampled pixel must match the PNG's fill colour.
 */
package unnamed;

import static com.zaldaren.braincube2.engine.GameHarness.waitFor;

import com.sun.net.httpserver.HttpServer;
import com.zaldaren.braincube2.engine.GameHarness;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;

import javax.imageio.ImageIO;

import org.junit.Test;

/** Job 18: the ad configuration and banners sent without a content length, as chunked answers are. */
public class AdChunkedTest {
    @Test
    public void chunkedAnswersAndATextWithAnUnclosedTagMakeBanners() throws Exception {
        // A single fill colour makes any pixel of the decoded banner equal to it, so
        // AdTestKit.colour can tell that the banner came from this PNG.
        BufferedImage green = new BufferedImage(300, 50, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics g = green.getGraphics();
        g.setColor(new java.awt.Color(0x2E7D32));
        g.fillRect(0, 0, 300, 50);
        final ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(green, "png", png);
        // A one-element array lets the handler lambda change the count. Each /internal/ request
        // takes the current value and raises it, so request 0 gets the text ad and request 1 the
        // image ad.
        final int[] served = {0};
        // Port 0 lets the system pick a free port, which is read back for the proxy setting.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            String a = "<html><body><a href=\"http://ads.example/click/";
            byte[] body = png.toByteArray();
            if (path.startsWith("/sdk/")) {
                body = ("{\"extra\":{\"refresh_rate\":\"1\",\"ads_free_rate\":\"1\"},\"networks\":[{\"id\":107,"
                        + "\"location\":\"false\"}],\"inetworks\":[{\"id\":1}]}").getBytes("UTF-8");
            } else if (path.startsWith("/internal/")) {
                // "Save 5 < 10 today" holds a bare '<' that opens no tag, and the text must come
                // through whole.
                body = (served[0]++ % 2 == 0 ? a + "0\">Save 5 < 10 today</a></body></html>"
                        : a + "1\"><img src=\"http://ads.example/img/1.png\"/></a></body></html>").getBytes("UTF-8");
            }
            // With a length of 0 the JDK server sends the body in chunked transfer encoding.
            exchange.sendResponseHeaders(200, 0); // chunked: no Content-Length
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        // Only the http proxy properties are set, so only plain HTTP requests reach this server.
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        // The game starts after the proxy is set, so its first configuration request already goes
        // to the server.
        GameHarness.start();
        waitFor(() -> "Save 5 < 10 today".equals(AdView.getFullText()));
        // A null full text together with a loaded image shows the banner switched from the text ad
        // to the image ad.
        waitFor(() -> AdView.getFullText() == null && AdView.adImage != null && AdTestKit.colour(AdView.adImage) == 0x2E7D32);
        server.stop(0);
    }
}
