/*
 * Stand-in for the Baidu AI open platform server (https://aip.baidubce.com), which can't be reached
 * here: POST /oauth/2.0/token (client credentials -> access_token, expires_in) and
 * POST /rest/2.0/image-process/v1/selfie_anime (form fields type, image=<base64 image>; answers
 * {"image": <base64 PNG>}, a colour-quantised copy of the sent image). Wrong credentials, a wrong or
 * missing token and an undecodable image get Baidu-style error JSON. Plain JDK HTTP server on
 * loopback; the app is pointed at it with the system property baidu.api.base.
 */
package baiduai;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

public final class BaiduAiServer {
    /** Lifetime of a token in seconds (Baidu's: 30 days). */
    public static final long EXPIRES_IN = 2592000;

    private final HttpServer server;
    private final String clientId;
    private final String clientSecret;
    /** Issued tokens and when they expire (ms). */
    private final Map<String, Long> tokens = new ConcurrentHashMap<>();

    private BaiduAiServer(int port, String clientId, String clientSecret) throws IOException {
        this.clientId = clientId;
        this.clientSecret = clientSecret;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/oauth/2.0/token", this::token);
        server.createContext("/rest/2.0/image-process/v1/selfie_anime", this::selfieAnime);
        server.start();
    }

    /** Starts a server on loopback (port 0 = a free one) that accepts the given client credentials. */
    public static BaiduAiServer start(int port, String clientId, String clientSecret) throws IOException {
        return new BaiduAiServer(port, clientId, clientSecret);
    }

    /** The value for the system property baidu.api.base. */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** Usage: BaiduAiServer [port [client_id client_secret]]; defaults 8765 and the app's placeholders. */
    public static void main(String[] args) throws IOException {
        BaiduAiServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8765,
                args.length > 2 ? args[1] : "YOUR_CLIENT_ID", args.length > 2 ? args[2] : "YOUR_CLIENT_SECRET");
        System.out.println("Baidu AI stand-in listening on " + s.baseUrl());
    }

    private void token(HttpExchange exchange) throws IOException {
        Map<String, String> query = form(exchange.getRequestURI().getRawQuery());
        if (!"POST".equals(exchange.getRequestMethod())
                || !"client_credentials".equals(query.get("grant_type"))) {
            answer(exchange, 400, "{\"error\":\"unsupported_grant_type\",\"error_description\":\"The authorization grant type is not supported\"}");
        } else if (!clientId.equals(query.get("client_id")) || !clientSecret.equals(query.get("client_secret"))) {
            answer(exchange, 401, "{\"error\":\"invalid_client\",\"error_description\":\"unknown client id\"}");
        } else {
            String token = "24." + UUID.randomUUID().toString().replace("-", "");
            tokens.put(token, System.currentTimeMillis() + EXPIRES_IN * 1000);
            answer(exchange, 200, "{\"access_token\":\"" + token + "\",\"expires_in\":" + EXPIRES_IN
                    + ",\"scope\":\"public brain_all_scope\"}");
        }
    }

    private void selfieAnime(HttpExchange exchange) throws IOException {
        Map<String, String> query = form(exchange.getRequestURI().getRawQuery());
        Map<String, String> body = form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        Long expiry = tokens.get(query.getOrDefault("access_token", ""));
        if (expiry == null || expiry < System.currentTimeMillis()) {
            answer(exchange, 200, "{\"error_code\":110,\"error_msg\":\"Access token invalid or no longer valid\"}");
            return;
        }
        BufferedImage image = null;
        try {
            image = ImageIO.read(new ByteArrayInputStream(Base64.getMimeDecoder().decode(body.getOrDefault("image", ""))));
        } catch (IllegalArgumentException | IOException e) {
            // not base64 or not an image: answered below
        }
        if (image == null) {
            answer(exchange, 200, "{\"error_code\":216201,\"error_msg\":\"image format error\"}");
            return;
        }
        BufferedImage anime = new BufferedImage(image.getWidth(), image.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                // Four levels per channel: flat, poster-like colours.
                int rgb = image.getRGB(x, y);
                int r = (rgb >> 16 & 0xff) / 64 * 85, g = (rgb >> 8 & 0xff) / 64 * 85, b = (rgb & 0xff) / 64 * 85;
                anime.setRGB(x, y, r << 16 | g << 8 | b);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(anime, "png", png);
        answer(exchange, 200, "{\"image\":\"" + Base64.getEncoder().encodeToString(png.toByteArray()) + "\"}");
    }

    private static Map<String, String> form(String text) {
        Map<String, String> fields = new HashMap<>();
        if (text == null) return fields;
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                fields.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return fields;
    }

    private static void answer(HttpExchange exchange, int status, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
