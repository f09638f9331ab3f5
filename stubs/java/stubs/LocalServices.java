/*
 * Stand-in for the outside servers the game calls, reached through the JVM's proxy setting
 * (-Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=<port>), so requests come in absolute form and are
 * told apart by path, whatever host the game names:
 *   /sdk/       the ad SDK configuration (JSON: extra.refresh_rate in s, extra.ads_free_rate in
 *               min, networks with id 107 and location, inetworks)
 *   /internal/  the internal banner, HTML as AdLoader parses it: a text ad, an image ad (PNG or
 *               animated GIF) with its click link and beacon, or "<p>no ads</p>", rotating through
 *               the list given with --ads
 *   /img/N.png, /img/N.gif   banner images drawn here at run time; /beacon/N (1x1 GIF), /click/N
 *   /aap.do     the analytics endpoint: a POSTed session report is read, printed and answered 200
 *   /cell/get   the cell-id lookup: "lat,lon,range" from the table below, "err" for an unknown cell
 * Every answer carries Content-Length.
 *
 * java -cp <classes> stubs.LocalServices <port> [--refresh seconds] [--adfree minutes] [--ads text,png,gif,none]
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageTypeSpecifier;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.metadata.IIOMetadata;
import javax.imageio.metadata.IIOMetadataNode;
import javax.imageio.stream.ImageOutputStream;

public final class LocalServices {
    private static final String[] TEXTS = {
        "Fresh coffee beans roasted daily, delivered to your door",
        "Learn to juggle in a week",
        "City museum: free entry on Sundays",
        "Bike repair while you wait",
    };
    private static final Color[] COLORS = {
        new Color(0x2E7D32), new Color(0x1565C0), new Color(0xC62828), new Color(0x6A1B9A),
    };
    /** mcc/mnc/lac(decimal)/cellid -> lat,lon,range */
    private static final Map<String, String> CELLS = new HashMap<String, String>();
    static {
        CELLS.put("244/5/4660/12345", "60.1699,24.9384,1000");
        CELLS.put("262/1/300/20001", "52.5200,13.4050,800");
        CELLS.put("234/15/2000/31000", "51.5072,-0.1276,1200");
    }

    private final int refreshSeconds;
    private final int adFreeMinutes;
    private final String[] ads;
    private int served;

    LocalServices(int refreshSeconds, int adFreeMinutes, String[] ads) {
        this.refreshSeconds = refreshSeconds;
        this.adFreeMinutes = adFreeMinutes;
        this.ads = ads;
    }

    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(args[0]);
        int refresh = 15, adFree = 1;
        String ads = "text,png,gif";
        for (int i = 1; i + 1 < args.length; i += 2) {
            if (args[i].equals("--refresh")) refresh = Integer.parseInt(args[i + 1]);
            else if (args[i].equals("--adfree")) adFree = Integer.parseInt(args[i + 1]);
            else if (args[i].equals("--ads")) ads = args[i + 1];
            else throw new IllegalArgumentException("unknown option " + args[i]);
        }
        final LocalServices services = new LocalServices(refresh, adFree, ads.split(","));
        HttpServer server = HttpServer.create(new InetSocketAddress(port), 0);
        server.createContext("/", exchange -> {
            try {
                services.handle(exchange);
            } catch (Exception e) {
                e.printStackTrace();
                send(exchange, 500, "text/plain", e.toString().getBytes("UTF-8"));
            }
        });
        server.start();
        System.out.println("local services on port " + port + ", refresh " + refresh + " s, ad-free "
                + adFree + " min, ads " + ads);
    }

    private void handle(HttpExchange exchange) throws IOException {
        URI uri = exchange.getRequestURI();
        String path = uri.getPath() == null ? "" : uri.getPath();
        Map<String, String> query = parseQuery(uri.getRawQuery());
        byte[] body = readAll(exchange.getRequestBody());
        System.out.println(exchange.getRequestMethod() + " " + uri);

        if (path.startsWith("/sdk/")) {
            String json = "{\"extra\":{\"refresh_rate\":\"" + refreshSeconds + "\",\"ads_free_rate\":\"" + adFreeMinutes
                    + "\"},\"networks\":[{\"id\":107,\"param1\":\"internal\",\"location\":\"true\"}],"
                    + "\"inetworks\":[{\"id\":1}]}";
            send(exchange, 200, "application/json", json.getBytes("UTF-8"));
        } else if (path.startsWith("/internal/")) {
            System.out.println("  banner request: hid=" + query.get("hid") + " lat=" + query.get("lat") + " lon=" + query.get("lon"));
            send(exchange, 200, "text/html", banner(exchange).getBytes("UTF-8"));
        } else if (path.startsWith("/img/")) {
            String name = path.substring(5);
            int n = Integer.parseInt(name.substring(0, name.indexOf('.')));
            if (name.endsWith(".gif")) send(exchange, 200, "image/gif", animatedGif(n));
            else send(exchange, 200, "image/png", png(n));
        } else if (path.startsWith("/beacon/")) {
            System.out.println("  beacon for ad " + path.substring(8));
            BufferedImage pixel = new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB);
            send(exchange, 200, "image/gif", encode(pixel, "gif"));
        } else if (path.startsWith("/click/")) {
            String html = "<html><body><p>Landing page of ad " + path.substring(7) + "</p></body></html>";
            send(exchange, 200, "text/html", html.getBytes("UTF-8"));
        } else if (path.equals("/aap.do") && exchange.getRequestMethod().equals("POST")) {
            System.out.println("  analytics report, " + body.length + " bytes");
            try {
                printReport(body);
            } catch (IOException e) {
                System.out.println("  report not readable: " + e);
            }
            send(exchange, 200, "text/plain", new byte[0]);
        } else if (path.equals("/cell/get")) {
            String key = query.get("mcc") + "/" + query.get("mnc") + "/" + query.get("lac") + "/" + query.get("cellid");
            String answer = CELLS.containsKey(key) ? CELLS.get(key) : "err";
            System.out.println("  cell " + key + " -> " + answer);
            send(exchange, 200, "text/plain", answer.getBytes("UTF-8"));
        } else {
            send(exchange, 404, "text/plain", ("no service at " + path).getBytes("UTF-8"));
        }
    }

    /** The next ad of the rotation, in the HTML the game's AdLoader reads. */
    private synchronized String banner(HttpExchange exchange) {
        int n = served++;
        String kind = ads[n % ads.length];
        String base = "http://ads.example/";
        String click = base + "click/" + n, beacon = "<img src=\"" + base + "beacon/" + n + "\" width=\"1\" height=\"1\"/>";
        System.out.println("  serving ad " + n + " (" + kind + ")");
        if (kind.equals("none")) return "<html><body><p>no ads</p></body></html>";
        if (kind.equals("text"))
            return "<html><body><a href=\"" + click + "\">" + TEXTS[n % TEXTS.length] + " &amp; more</a>" + beacon + "</body></html>";
        return "<html><body><a href=\"" + click + "\"><img src=\"" + base + "img/" + n + "." + kind
                + "\" width=\"300\" height=\"50\"/></a>" + beacon + "</body></html>";
    }

    private static BufferedImage frame(int n, int step, int steps) {
        BufferedImage image = new BufferedImage(300, 50, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(COLORS[n % COLORS.length]);
        g.fillRect(0, 0, 300, 50);
        g.setColor(Color.YELLOW);
        g.fillOval(10 + step * 250 / Math.max(1, steps - 1), 10, 30, 30);
        g.setColor(Color.WHITE);
        g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 14));
        g.drawString("Ad " + n + ": " + TEXTS[n % TEXTS.length].split(",")[0], 50, 30);
        g.dispose();
        return image;
    }

    private static byte[] png(int n) throws IOException {
        return encode(frame(n, 0, 1), "png");
    }

    private static byte[] encode(BufferedImage image, String format) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, format, out);
        return out.toByteArray();
    }

    /** Six frames, 300 ms each, looping: the dot crosses the banner. */
    private static byte[] animatedGif(int n) throws IOException {
        ImageWriter writer = ImageIO.getImageWritersByFormatName("gif").next();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageOutputStream stream = ImageIO.createImageOutputStream(out);
        writer.setOutput(stream);
        writer.prepareWriteSequence(null);
        int steps = 6;
        for (int i = 0; i < steps; i++) {
            BufferedImage image = frame(n, i, steps);
            ImageWriteParam param = writer.getDefaultWriteParam();
            IIOMetadata metadata = writer.getDefaultImageMetadata(ImageTypeSpecifier.createFromRenderedImage(image), param);
            String format = metadata.getNativeMetadataFormatName();
            IIOMetadataNode root = (IIOMetadataNode) metadata.getAsTree(format);
            IIOMetadataNode control = child(root, "GraphicControlExtension");
            control.setAttribute("disposalMethod", "none");
            control.setAttribute("userInputFlag", "FALSE");
            control.setAttribute("transparentColorFlag", "FALSE");
            control.setAttribute("delayTime", "30");
            control.setAttribute("transparentColorIndex", "0");
            if (i == 0) {
                IIOMetadataNode app = new IIOMetadataNode("ApplicationExtension");
                app.setAttribute("applicationID", "NETSCAPE");
                app.setAttribute("authenticationCode", "2.0");
                app.setUserObject(new byte[] {1, 0, 0});
                child(root, "ApplicationExtensions").appendChild(app);
            }
            metadata.setFromTree(format, root);
            writer.writeToSequence(new IIOImage(image, null, metadata), param);
        }
        writer.endWriteSequence();
        stream.close();
        return out.toByteArray();
    }

    private static IIOMetadataNode child(IIOMetadataNode root, String name) {
        for (int i = 0; i < root.getLength(); i++)
            if (root.item(i).getNodeName().equals(name)) return (IIOMetadataNode) root.item(i);
        IIOMetadataNode node = new IIOMetadataNode(name);
        root.appendChild(node);
        return node;
    }

    /** Reads the session report as the game's AnalyticsAgent writes it and prints it. */
    private static void printReport(byte[] body) throws IOException {
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(body));
        in.readShort(); in.readShort(); in.readShort();
        long sent = in.readLong();
        System.out.println("  key=" + in.readUTF() + " version=" + in.readUTF() + " agent=" + in.readUTF() + " sent=" + sent);
        in.readLong(); in.readLong();
        int properties = in.readShort();
        for (int i = 0; i < properties * 2; i++) in.readUTF();
        int sessions = in.readShort();
        System.out.println("  " + properties + " device properties, " + sessions + " session(s)");
        for (int s = 0; s < sessions; s++) {
            String version = in.readUTF();
            long start = in.readLong(), duration = in.readLong();
            in.readUTF(); in.readBoolean();
            StringBuilder counts = new StringBuilder();
            for (int i = in.readShort(); i > 0; i--) counts.append(' ').append(in.readUTF()).append('=').append(in.readInt());
            int events = in.readShort();
            for (int e = 0; e < events; e++) {
                in.readUTF();
                for (int p = in.readShort(); p > 0; p--) { in.readUTF(); in.readUTF(); }
            }
            in.readBoolean(); in.readInt();
            for (int t = in.readShort(); t > 0; t--) { in.readLong(); in.readUTF(); in.readUTF(); in.readUTF(); }
            System.out.println("  session " + s + ": version " + version + ", start " + start + ", " + duration + " ms, events:" + counts);
        }
    }

    private static Map<String, String> parseQuery(String raw) throws IOException {
        Map<String, String> query = new HashMap<String, String>();
        if (raw == null) return query;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return query;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        if (body.length > 0) exchange.getResponseBody().write(body);
        exchange.close();
    }
}
