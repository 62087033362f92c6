// Replacement for the app's own server (and a Twitter sign-in stand-in), for local runs and tests.
package apiserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.*;
import java.net.*;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.concurrent.*;
import java.util.regex.*;
import java.util.zip.*;
import org.json.JSONObject;

/**
 * A small working replacement for the app's own server, for local runs and tests. It answers the
 * app's calls from the catalogue in catalogue.json and keeps accounts, favourites, follows,
 * playlists, stat counters and searched keywords in memory while it runs. It binds 127.0.0.1 only.
 *
 * <p>Paths, whatever host name a request was sent to:
 * <ul>
 * <li>/api/NAME: the app's calls (categories, genres, recentuploads, mixtapes, singles, search,
 *     fetchTrendingSearchKeywords, artist, followUser, favourite, userFavourite, playlists, playlist,
 *     addplaylist, removeplaylist, addplaylistsong, removeplaylistsong, login, register,
 *     forgotpassword, updateStats); form-encoded POST (or GET); JSON replies.</li>
 * <li>/media/image/KIND/ID.png: a generated placeholder picture; /media/audio/ID.wav: a short
 *     generated tone for each song (byte ranges supported).</li>
 * <li>A plain stand-in for Twitter sign-in as twitter4j calls it (OAuth signatures are not checked):
 *     BASE/twitter/oauth/request_token; BASE/twitter/oauth/authorize, which sends the browser
 *     straight on to the oauth_callback given to request_token with oauth_token and
 *     oauth_verifier; BASE/twitter/oauth/access_token; and the REST base BASE/twitter/1.1/
 *     (users/show.json). Point twitter4j at them with the system properties
 *     twitter4j.oauth.requestTokenURL, twitter4j.oauth.authorizationURL,
 *     twitter4j.oauth.accessTokenURL and twitter4j.restBaseURL.</li>
 * </ul>
 *
 * <p>In process: {@code String base = ApiServer.start(0);} (any free port; returns e.g.
 * http://127.0.0.1:43121; its threads are daemons). Alone: {@code java apiserver.ApiServer PORT}.
 */
public final class ApiServer {
    static final int SAMPLE_RATE = 8000, SECONDS = 2;
    static final int WAV_SIZE = 44 + SAMPLE_RATE * SECONDS;
    static final String DURATION = "0:02";
    private static final Pattern OAUTH_PARAM = Pattern.compile("(\\w+)=\"([^\"]*)\"");

    private final String base;
    private final Store store;
    private final Map<String, byte[]> media = new ConcurrentHashMap<>();
    private final SecureRandom random = new SecureRandom();
    // Twitter stand-in: request token -> {secret, callback, verifier, user id}; user id -> {screen_name, name, created}.
    private final Map<String, String[]> requestTokens = new HashMap<>();
    private final Map<String, String[]> twitterUsers = new HashMap<>();
    private long nextTwitterId = 7100000001L;

    private ApiServer(String base) {
        this.base = base;
        this.store = new Store(base);
    }

    /** Starts a server on 127.0.0.1 (port 0 = any free port) and returns its base URL. */
    public static String start(int port) {
        try {
            HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            String base = "http://127.0.0.1:" + server.getAddress().getPort();
            ApiServer api;
            try {
                api = new ApiServer(base);
            } catch (RuntimeException e) {
                server.stop(0);
                throw e;
            }
            server.createContext("/", api::handle);
            ExecutorService pool = Executors.newFixedThreadPool(4, r -> {
                Thread t = new Thread(r, "api-server");
                t.setDaemon(true);
                return t;
            });
            server.setExecutor(pool);
            // The server's dispatcher thread takes its daemon status from the thread that starts it.
            Thread starter = new Thread(server::start);
            starter.setDaemon(true);
            starter.start();
            starter.join();
            return base;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IllegalStateException(e);
        }
    }

    public static void main(String[] args) throws InterruptedException {
        String base = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("API server at " + base + "/api/");
        System.out.println("-Dtwitter4j.oauth.requestTokenURL=" + base + "/twitter/oauth/request_token");
        System.out.println("-Dtwitter4j.oauth.authorizationURL=" + base + "/twitter/oauth/authorize");
        System.out.println("-Dtwitter4j.oauth.accessTokenURL=" + base + "/twitter/oauth/access_token");
        System.out.println("-Dtwitter4j.restBaseURL=" + base + "/twitter/1.1/");
        Thread.currentThread().join();
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.length() > 1 && path.endsWith("/")) path = path.substring(0, path.length() - 1);
            String method = ex.getRequestMethod();
            boolean read = method.equals("GET") || method.equals("HEAD");
            if (!read && !method.equals("POST")) {
                ex.getResponseHeaders().set("Allow", "GET, HEAD, POST");
                text(ex, 405, "Method not allowed");
            } else if (path.startsWith("/api/")) {
                String name = path.substring(5);
                JSONObject reply = store.call(name, params(ex));
                int code = 200;
                if (reply == null) {
                    reply = Store.fail("Unknown endpoint " + name + ".");
                    code = 404;
                }
                ex.getResponseHeaders().set("Cache-Control", "no-store");
                send(ex, code, "application/json; charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/twitter/")) {
                twitter(ex, path.substring(8), params(ex));
            } else if (path.startsWith("/media/") && read) {
                media(ex, path);
            } else {
                text(ex, 404, "Not found");
            }
        } catch (RuntimeException e) {
            text(ex, 500, "Server error: " + e);
        } finally {
            ex.close();
        }
    }

    // ---- media ----

    private void media(HttpExchange ex, String path) throws IOException {
        Matcher img = Pattern.compile("/media/image/(\\w+)/([\\w-]+)\\.png").matcher(path);
        Matcher wav = Pattern.compile("/media/audio/(\\w+)\\.wav").matcher(path);
        ex.getResponseHeaders().set("Cache-Control", "public, max-age=3600");
        if (img.matches() && store.has(img.group(1), img.group(2))) {
            send(ex, 200, "image/png", media.computeIfAbsent(path, k -> png(k.hashCode())));
        } else if (wav.matches() && store.has("song", wav.group(1))) {
            ranged(ex, "audio/wav", media.computeIfAbsent(path, k -> wav(wav.group(1).hashCode())));
        } else {
            text(ex, 404, "No such media");
        }
    }

    /** Sends the whole body, or one requested byte range of it (players seek with ranges). */
    private static void ranged(HttpExchange ex, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        String range = ex.getRequestHeaders().getFirst("Range");
        Matcher m = range == null ? null : Pattern.compile("bytes=(\\d*)-(\\d*)").matcher(range.trim());
        if (m == null || !m.matches() || (m.group(1).isEmpty() && m.group(2).isEmpty())) {
            send(ex, 200, type, body);
            return;
        }
        long n = body.length, from, to;
        if (m.group(1).isEmpty()) { // last N bytes
            from = Math.max(0, n - Long.parseLong(m.group(2)));
            to = n - 1;
        } else {
            from = Long.parseLong(m.group(1));
            to = m.group(2).isEmpty() ? n - 1 : Math.min(n - 1, Long.parseLong(m.group(2)));
        }
        if (from >= n || from > to) {
            ex.getResponseHeaders().set("Content-Range", "bytes */" + n);
            send(ex, 416, "text/plain; charset=utf-8", new byte[0]);
            return;
        }
        ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + n);
        byte[] part = new byte[(int) (to - from + 1)];
        System.arraycopy(body, (int) from, part, 0, part.length);
        send(ex, 206, type, part);
    }

    /** A 96x96 RGB placeholder: a coloured, striped square with a disc in the middle. */
    static byte[] png(int seed) {
        int size = 96;
        int[] c = {70 + (seed & 0x7f), 70 + ((seed >>> 7) & 0x7f), 70 + ((seed >>> 14) & 0x7f)};
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < size; y++) {
            raw.write(0); // no filter
            for (int x = 0; x < size; x++) {
                int dx = x - size / 2, dy = y - size / 2, d2 = dx * dx + dy * dy;
                int shade = d2 < 36 ? 60 : d2 < 900 ? -60 : ((x + y) / 12) % 2 == 0 ? 30 : 0;
                for (int v : c) raw.write(Math.max(0, Math.min(255, v + shade)));
            }
        }
        Deflater deflater = new Deflater(9);
        deflater.setInput(raw.toByteArray());
        deflater.finish();
        byte[] z = new byte[raw.size() + 64];
        int zlen = deflater.deflate(z);
        ByteBuffer out = ByteBuffer.allocate(8 + 25 + 12 + zlen + 12).put(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(size).putInt(size).put(new byte[] {8, 2, 0, 0, 0}).array());
        chunk(out, "IDAT", Arrays.copyOf(z, zlen));
        chunk(out, "IEND", new byte[0]);
        return out.array();
    }

    private static void chunk(ByteBuffer out, String type, byte[] data) {
        CRC32 crc = new CRC32();
        crc.update(type.getBytes(StandardCharsets.US_ASCII));
        crc.update(data);
        out.putInt(data.length).put(type.getBytes(StandardCharsets.US_ASCII)).put(data).putInt((int) crc.getValue());
    }

    /** A two-second 8 kHz 8-bit mono tone; the pitch depends on the seed. */
    static byte[] wav(int seed) {
        int samples = SAMPLE_RATE * SECONDS, fade = SAMPLE_RATE / 20;
        double freq = 220 * Math.pow(2, Math.floorMod(seed, 24) / 12.0);
        ByteBuffer b = ByteBuffer.allocate(WAV_SIZE).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + samples).put("WAVEfmt ".getBytes(StandardCharsets.US_ASCII))
                .putInt(16).putShort((short) 1).putShort((short) 1).putInt(SAMPLE_RATE).putInt(SAMPLE_RATE) // PCM, mono, bytes/s
                .putShort((short) 1).putShort((short) 8).put("data".getBytes(StandardCharsets.US_ASCII)).putInt(samples);
        for (int i = 0; i < samples; i++) {
            double env = Math.min(1, Math.min(i, samples - 1 - i) / (double) fade);
            b.put((byte) Math.round(128 + 90 * env * Math.sin(2 * Math.PI * freq * i / SAMPLE_RATE)));
        }
        return b.array();
    }

    // ---- Twitter sign-in stand-in ----

    private void twitter(HttpExchange ex, String path, Map<String, String> p) throws IOException {
        Map<String, String> oauth = oauthHeader(ex);
        synchronized (requestTokens) {
            if (path.equals("/oauth/request_token")) {
                String token = token(), secret = token();
                // Request tokens stay in the map until access_token exchanges them and never lapse
                // here, whereas Twitter's request tokens expire after a short time.
                requestTokens.put(token, new String[] {secret, p.getOrDefault("oauth_callback", oauth.getOrDefault("oauth_callback", "oob")), null, null});
                form(ex, "oauth_token=" + token + "&oauth_token_secret=" + secret + "&oauth_callback_confirmed=true");
            } else if (path.equals("/oauth/authorize")) {
                // No sign-in form: the browser goes straight back to the app as the user named by the
                // optional screen_name parameter (default local_listener).
                String token = p.getOrDefault("oauth_token", ""), name = p.getOrDefault("screen_name", "").replaceAll("\\W", "");
                String[] rt = requestTokens.get(token);
                if (rt == null) {
                    send(ex, 400, "text/plain; charset=utf-8", "Unknown or expired request token.".getBytes(StandardCharsets.UTF_8));
                    return;
                }
                rt[2] = token();
                rt[3] = twitterUser(name.isEmpty() ? "local_listener" : name);
                if (rt[1].equals("oob")) {
                    text(ex, 200, "Your verification code is " + rt[2]);
                    return;
                }
                ex.getResponseHeaders().set("Location", rt[1] + (rt[1].contains("?") ? "&" : "?") + "oauth_token=" + enc(token)
                        + "&oauth_verifier=" + enc(rt[2]));
                text(ex, 302, "Signed in; returning to the app.");
            } else if (path.equals("/oauth/access_token")) {
                String token = oauth.getOrDefault("oauth_token", p.getOrDefault("oauth_token", ""));
                String[] rt = requestTokens.get(token);
                // Only the token and verifier are compared; the consumer key in the OAuth header
                // is never looked at, whereas Twitter rejects a request made with an unknown
                // consumer key.
                if (rt == null || rt[2] == null || !rt[2].equals(p.getOrDefault("oauth_verifier", oauth.get("oauth_verifier")))) {
                    text(ex, 401, "Invalid request token or verifier.");
                    return;
                }
                requestTokens.remove(token);
                form(ex, "oauth_token=" + rt[3] + "-" + token() + "&oauth_token_secret=" + token() + "&user_id=" + rt[3]
                        + "&screen_name=" + twitterUsers.get(rt[3])[0]);
            } else if (path.equals("/1.1/users/show.json")) {
                // No OAuth header is required or read for this lookup, and the access tokens
                // handed out above are never checked, whereas Twitter answers users/show.json only
                // to an authenticated request.
                String id = p.getOrDefault("user_id", "");
                for (Map.Entry<String, String[]> e : twitterUsers.entrySet())
                    if (e.getValue()[0].equalsIgnoreCase(p.getOrDefault("screen_name", ""))) id = e.getKey();
                String[] u = twitterUsers.get(id);
                if (u == null) {
                    send(ex, 404, "application/json; charset=utf-8", "{\"errors\":[{\"code\":50,\"message\":\"User not found.\"}]}".getBytes(StandardCharsets.UTF_8));
                    return;
                }
                SimpleDateFormat f = new SimpleDateFormat("EEE MMM dd HH:mm:ss Z yyyy", Locale.US);
                f.setTimeZone(TimeZone.getTimeZone("UTC"));
                String pic = base + "/media/image/user/tw" + id + ".png";
                // Follower, friend, listed, favourite and status counts are fixed at 0, location
                // and description are empty, and protected and verified are false, whereas Twitter
                // reports each account's own values.
                JSONObject user = Store.obj("id", Long.parseLong(id), "id_str", id, "name", u[1], "screen_name", u[0], "location", "",
                        "description", "", "protected", false, "verified", false, "followers_count", 0, "friends_count", 0,
                        "listed_count", 0, "favourites_count", 0, "statuses_count", 0, "created_at", f.format(new Date(Long.parseLong(u[2]) * 1000)),
                        "profile_image_url", pic, "profile_image_url_https", pic, "default_profile_image", false, "lang", "en");
                send(ex, 200, "application/json; charset=utf-8", user.toString().getBytes(StandardCharsets.UTF_8));
            } else {
                text(ex, 404, "Not found");
            }
        }
    }

    /** Finds or creates the stand-in Twitter user with this screen name (local_listener: "Local Listener"); returns its id. */
    private String twitterUser(String screenName) {
        for (Map.Entry<String, String[]> e : twitterUsers.entrySet()) if (e.getValue()[0].equalsIgnoreCase(screenName)) return e.getKey();
        StringBuilder name = new StringBuilder();
        for (String w : screenName.split("_+"))
            if (!w.isEmpty()) name.append(name.length() > 0 ? " " : "").append(Character.toUpperCase(w.charAt(0))).append(w.substring(1));
        String id = Long.toString(nextTwitterId++);
        twitterUsers.put(id, new String[] {screenName, name.length() > 0 ? name.toString() : screenName, Long.toString(System.currentTimeMillis() / 1000)});
        return id;
    }

    private String token() {
        return new java.math.BigInteger(130, random).toString(36);
    }

    private static Map<String, String> oauthHeader(HttpExchange ex) {
        Map<String, String> out = new HashMap<>();
        String h = ex.getRequestHeaders().getFirst("Authorization");
        if (h != null && h.startsWith("OAuth ")) {
            Matcher m = OAUTH_PARAM.matcher(h);
            while (m.find()) out.put(m.group(1), URLDecoder.decode(m.group(2), StandardCharsets.UTF_8));
        }
        return out;
    }

    // ---- plumbing ----

    /** Query-string parameters, then form-encoded body parameters (which win). */
    private static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> p = new HashMap<>();
        decode(p, ex.getRequestURI().getRawQuery());
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (body.length > 0 && (type == null || type.toLowerCase(Locale.ROOT).startsWith("application/x-www-form-urlencoded")))
            decode(p, new String(body, StandardCharsets.UTF_8));
        return p;
    }

    private static void decode(Map<String, String> p, String s) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                p.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
            } catch (IllegalArgumentException ignored) {
                // a malformed %-escape: skip this pair
            }
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        boolean none = body.length == 0 || ex.getRequestMethod().equals("HEAD");
        if (none && body.length > 0) ex.getResponseHeaders().set("Content-Length", Integer.toString(body.length));
        ex.sendResponseHeaders(code, none ? -1 : body.length);
        if (!none) ex.getResponseBody().write(body);
    }

    private static void text(HttpExchange ex, int code, String message) throws IOException {
        send(ex, code, "text/plain; charset=utf-8", message.getBytes(StandardCharsets.UTF_8));
    }

    private static void form(HttpExchange ex, String body) throws IOException {
        ex.getResponseHeaders().set("Cache-Control", "no-store");
        send(ex, 200, "application/x-www-form-urlencoded", body.getBytes(StandardCharsets.UTF_8));
    }

    private static String enc(String s) {
        return URLEncoder.encode(s, StandardCharsets.UTF_8);
    }
}
