// Stands for the web services the app calls: Twitter API (oauth2/token, trends, timelines, search), YouTube Data API v3, NBA stats and data, the RSS feeds, and the images they name.
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.time.Instant;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * One handler set on 127.0.0.1, port 443 (HTTPS) and port 80 (HTTP), that answers by the Host
 * header. Its data: stubs/data/server/ (found upward from user.dir, or the folder named by the
 * property replacement.data). The build makes the key material and the hosts file from
 * stubs/data/server/hosts.txt, run at the project root:
 * <pre>
 * mkdir -p target/replacement
 * keytool -genkeypair -keystore target/replacement/keystore.p12 -storetype PKCS12 -storepass changeit \
 *     -keypass changeit -alias replacement -keyalg RSA -dname CN=replacement -validity 3650 \
 *     -ext SAN=$(sed 's/^/dns:/' stubs/data/server/hosts.txt | paste -sd, -)
 * sed 's/^/127.0.0.1 /' stubs/data/server/hosts.txt > target/replacement/hosts
 * </pre>
 * and the JVM that runs the app gets -Djdk.net.hosts.file=target/replacement/hosts
 * -Djavax.net.ssl.trustStore=target/replacement/keystore.p12 -Djavax.net.ssl.trustStorePassword=changeit
 * -Djavax.net.ssl.trustStoreType=PKCS12 (the server reads the keystore named by the property
 * replacement.keystore, default target/replacement/keystore.p12). Times come from Instant.now(),
 * not System.currentTimeMillis(), which Robolectric replaces in the classes it loads.
 */
public class ReplacementServer implements HttpHandler {

    private static final Gson GSON = new GsonBuilder().serializeNulls().create();
    private static final String JSON = "application/json;charset=utf-8";
    private static final DateTimeFormatter TWEET_DATE = DateTimeFormatter.ofPattern("EEE MMM dd HH:mm:ss Z yyyy", Locale.ENGLISH).withZone(ZoneOffset.UTC);
    private static final DateTimeFormatter RFC_1123 = DateTimeFormatter.ofPattern("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.ENGLISH).withZone(ZoneId.of("GMT"));
    private static final DateTimeFormatter RFC_822 = DateTimeFormatter.ofPattern("EEE, dd MMM yyyy HH:mm:ss Z", Locale.ENGLISH).withZone(ZoneOffset.UTC);
    private static final DateTimeFormatter ISO = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.ENGLISH).withZone(ZoneOffset.UTC);
    /** leagueLeaders columns; LeaderFragment reads 1 rank, 2 player, 3 team and the stat columns. */
    private static final List<String> LEADER_HEADERS = Arrays.asList("PLAYER_ID", "RANK", "PLAYER", "TEAM", "GP", "MIN",
            "FGM", "FGA", "FG_PCT", "FG3M", "FG3A", "FG3_PCT", "FTM", "FTA", "FT_PCT", "OREB", "DREB", "REB", "AST",
            "STL", "BLK", "TOV", "PTS", "EFF");

    private static HttpServer http;
    private static HttpsServer https;
    private static ExecutorService executor;

    private final JsonObject twitter = load("twitter.json");
    private final JsonObject youtube = load("youtube.json");
    private final JsonObject nba = load("nba.json");
    private final JsonObject feeds = load("feeds.json");

    public static synchronized void start() {
        if (http != null) {
            return;
        }
        try {
            char[] password = "changeit".toCharArray();
            KeyStore keyStore = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(System.getProperty("replacement.keystore", "target/replacement/keystore.p12"))) {
                keyStore.load(in, password);
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(keyStore, password);
            SSLContext ssl = SSLContext.getInstance("TLS");
            ssl.init(kmf.getKeyManagers(), null, null);

            InetAddress loopback = InetAddress.getByAddress(new byte[] {127, 0, 0, 1});
            ReplacementServer handler = new ReplacementServer();
            executor = Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "replacement-server");
                t.setDaemon(true);
                return t;
            });
            https = HttpsServer.create(new InetSocketAddress(loopback, 443), 0);
            https.setHttpsConfigurator(new HttpsConfigurator(ssl));
            http = HttpServer.create(new InetSocketAddress(loopback, 80), 0);
            for (HttpServer server : new HttpServer[] {https, http}) {
                server.createContext("/", handler);
                server.setExecutor(executor);
                server.start();
            }
        } catch (Exception e) {
            stop();
            throw new IllegalStateException("replacement server did not start", e);
        }
    }

    public static synchronized void stop() {
        if (https != null) {
            https.stop(0);
        }
        if (http != null) {
            http.stop(0);
        }
        if (executor != null) {
            executor.shutdownNow();
        }
        http = null;
        https = null;
        executor = null;
    }

    public static void main(String[] args) throws InterruptedException {
        start();
        Runtime.getRuntime().addShutdownHook(new Thread(ReplacementServer::stop));
        System.out.println("replacement server on 127.0.0.1:443 and :80");
        Thread.currentThread().join();
    }

    private static JsonObject load(String name) {
        File dir = System.getProperty("replacement.data") != null ? new File(System.getProperty("replacement.data")) : null;
        for (File up = new File(System.getProperty("user.dir")).getAbsoluteFile(); dir == null && up != null; up = up.getParentFile()) {
            if (new File(up, "stubs/data/server").isDirectory()) {
                dir = new File(up, "stubs/data/server");
            }
        }
        try (Reader reader = new InputStreamReader(new FileInputStream(new File(dir, name)), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("replacement data " + name + " in " + dir, e);
        }
    }

    @Override
    public void handle(HttpExchange x) throws IOException {
        try {
            String host = String.valueOf(x.getRequestHeaders().getFirst("Host")).replaceFirst(":\\d+$", "").toLowerCase(Locale.ROOT);
            String path = x.getRequestURI().getRawPath();
            String rawQuery = x.getRequestURI().getRawQuery();
            Map<String, String> query = form(rawQuery);
            switch (host) {
                case "api.twitter.com": twitter(x, path, query); break;
                case "www.googleapis.com": youtube(x, path, query); break;
                case "stats.nba.com": leaders(x, path, query); break;
                case "data.nba.net": nbaData(x, path); break;
                case "pbs.twimg.com":
                case "i.ytimg.com": image(x, path); break;
                default: rss(x, host, path + (rawQuery == null ? "" : "?" + rawQuery));
            }
        } catch (RuntimeException e) {
            send(x, 500, "text/plain", e.toString());
        } finally {
            x.close();
        }
    }

    // ---- Twitter ----

    private void twitter(HttpExchange x, String path, Map<String, String> q) throws IOException {
        if (path.equals("/oauth2/token")) {
            token(x);
            return;
        }
        String auth = x.getRequestHeaders().getFirst("Authorization");
        // A missing or non-Bearer header gets the same 401 with error 89 as a bad token, while
        // Twitter answers a request that has no authentication with 400 and error 215.
        if (auth == null || !auth.startsWith("Bearer ") || !validToken(auth.substring(7).trim())) {
            send(x, 401, JSON, twitterError(89, "Invalid or expired token."));
            return;
        }
        switch (path) {
            case "/1.1/trends/place.json": trends(x, q.get("id")); break;
            case "/1.1/statuses/user_timeline.json": timeline(x, q); break;
            case "/1.1/search/tweets.json": search(x, q); break;
            default: send(x, 404, JSON, twitterError(34, "Sorry, that page does not exist."));
        }
    }

    /** Client-credentials grant: Basic base64(key:secret), both non-empty, and grant_type=client_credentials. */
    private void token(HttpExchange x) throws IOException {
        Map<String, String> body = form(new String(x.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        String auth = x.getRequestHeaders().getFirst("Authorization");
        String[] pair = null;
        try {
            if (auth != null && auth.startsWith("Basic ")) {
                pair = new String(Base64.getDecoder().decode(auth.substring(6).trim()), StandardCharsets.UTF_8).split(":", 2);
            }
        } catch (IllegalArgumentException e) {
            pair = null;
        }
        // Any non-empty key and secret pass, because the secret is never compared with anything,
        // while Twitter issues a token only for an app's real key and secret.
        if (!"POST".equals(x.getRequestMethod()) || pair == null || pair.length != 2 || pair[0].isEmpty() || pair[1].isEmpty()) {
            send(x, 403, JSON, "{\"errors\":[{\"code\":99,\"message\":\"Unable to verify your credentials\",\"label\":\"authenticity_token_error\"}]}");
        } else if (!"client_credentials".equals(body.get("grant_type"))) {
            send(x, 403, JSON, "{\"errors\":[{\"code\":170,\"message\":\"Missing required parameter: grant_type\",\"label\":\"forbidden_missing_parameter\"}]}");
        } else {
            JsonObject token = new JsonObject();
            token.addProperty("token_type", "bearer");
            token.addProperty("access_token", tokenFor(pair[0]));
            send(x, 200, JSON, GSON.toJson(token));
        }
    }

    /** The token names its consumer key and carries a digest of it with the data's salt, so it can be checked without state. */
    private String tokenFor(String key) {
        return Base64.getUrlEncoder().withoutPadding().encodeToString(key.getBytes(StandardCharsets.UTF_8)) + "."
                + digest(twitter.get("tokenSalt").getAsString() + key).substring(0, 32);
    }

    /** An issued token, or a bearer token that the developer portal gave an app ("appTokens" in the data). */
    private boolean validToken(String token) {
        for (JsonElement appToken : twitter.getAsJsonArray("appTokens"))
            if (appToken.getAsString().equals(token))
                return true;
        // Tokens are checked without state, so a token made for any key stays valid as long as the
        // data's salt is unchanged, while Twitter lets a bearer token be invalidated.
        int dot = token.lastIndexOf('.');
        try {
            return dot > 0 && tokenFor(new String(Base64.getUrlDecoder().decode(token.substring(0, dot)), StandardCharsets.UTF_8)).equals(token);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    private void trends(HttpExchange x, String woeid) throws IOException {
        JsonObject place = woeid == null ? null : twitter.getAsJsonObject("places").getAsJsonObject(woeid);
        if (place == null) {
            send(x, 404, JSON, twitterError(34, "Sorry, that page does not exist."));
            return;
        }
        JsonArray trends = new JsonArray();
        for (JsonElement e : place.getAsJsonArray("trends")) {
            String name = e.getAsJsonArray().get(0).getAsString();
            String query = enc(name.contains(" ") ? "\"" + name + "\"" : name);
            JsonObject trend = new JsonObject();
            trend.addProperty("name", name);
            trend.addProperty("url", "http://twitter.com/search?q=" + query);
            trend.add("promoted_content", JsonNull.INSTANCE);
            trend.addProperty("query", query);
            trend.add("tweet_volume", e.getAsJsonArray().get(1));
            trends.add(trend);
        }
        Instant now = Instant.now();
        JsonObject location = new JsonObject();
        location.addProperty("name", place.get("name").getAsString());
        location.addProperty("woeid", Long.parseLong(woeid));
        JsonArray locations = new JsonArray();
        locations.add(location);
        JsonObject result = new JsonObject();
        result.add("trends", trends);
        result.addProperty("as_of", ISO.format(now));
        // Trends are worked out every five minutes; created_at is the start of the current window.
        result.addProperty("created_at", ISO.format(now.minusSeconds(now.getEpochSecond() % 300)));
        result.add("locations", locations);
        JsonArray answer = new JsonArray();
        answer.add(result);
        send(x, 200, JSON, GSON.toJson(answer));
    }

    private static final class Tweet {
        final JsonObject json;
        final long time;
        final int favorites;
        final boolean retweet;
        final boolean reply;
        final String text;

        Tweet(JsonObject json, long time, int favorites, boolean retweet, boolean reply, String text) {
            this.json = json;
            this.time = time;
            this.favorites = favorites;
            this.retweet = retweet;
            this.reply = reply;
            this.text = text;
        }
    }

    /** A user's tweets from the data; a screen name the data lacks gets the data's fallback tweets under its own name. */
    private List<Tweet> tweetsOf(String screenName) {
        JsonObject user = null;
        for (Map.Entry<String, JsonElement> e : twitter.getAsJsonObject("users").entrySet()) {
            if (e.getKey().equalsIgnoreCase(screenName)) {
                screenName = e.getKey();
                user = e.getValue().getAsJsonObject();
            }
        }
        // A screen name the data lacks still gets tweets here, while Twitter answers an unknown
        // user with 404 and error 34.
        JsonArray data = user != null ? user.getAsJsonArray("tweets") : twitter.getAsJsonArray("fallbackTweets");
        String name = user != null ? user.get("name").getAsString() : screenName;
        long userId = Long.parseLong(digest(screenName.toLowerCase(Locale.ROOT)).substring(0, 9), 16);
        JsonObject userJson = new JsonObject();
        userJson.addProperty("id", userId);
        userJson.addProperty("id_str", Long.toString(userId));
        userJson.addProperty("name", name);
        userJson.addProperty("screen_name", screenName);
        userJson.addProperty("profile_image_url", "https://pbs.twimg.com/profile_images/" + userId + "/" + screenName + "_normal.png");
        userJson.addProperty("profile_image_url_https", "https://pbs.twimg.com/profile_images/" + userId + "/" + screenName + "_normal.png");

        long now = Instant.now().toEpochMilli();
        List<Tweet> tweets = new ArrayList<>();
        for (JsonElement e : data) {
            JsonObject d = e.getAsJsonObject();
            long time = now - d.get("min").getAsLong() * 60000L;
            String text = d.get("text").getAsString().replace("{name}", name);
            JsonArray urls = new JsonArray();
            if (d.has("url")) {
                String link = d.get("url").getAsString();
                String shortUrl = "https://t.co/" + digest(link).substring(0, 10);
                int start = text.length() + 1;
                text = text + " " + shortUrl;
                JsonObject url = new JsonObject();
                url.addProperty("url", shortUrl);
                url.addProperty("expanded_url", link);
                url.addProperty("display_url", link.replaceFirst("^https?://", "").replaceFirst("^(.{24}).+$", "$1\u2026"));
                JsonArray indices = new JsonArray();
                indices.add(start);
                indices.add(start + shortUrl.length());
                url.add("indices", indices);
                urls.add(url);
            }
            long id = ((time - 1288834974657L) << 22) | (Long.parseLong(digest(screenName + text).substring(0, 5), 16) & 0x3fffff);
            String replyTo = d.has("replyTo") ? d.get("replyTo").getAsString() : null;
            JsonObject entities = new JsonObject();
            entities.add("urls", urls);
            // A tweet here has only these fields, while Twitter's tweets also carry others such as
            // source, truncated, coordinates and place.
            JsonObject tweet = new JsonObject();
            tweet.addProperty("created_at", TWEET_DATE.format(Instant.ofEpochMilli(time)));
            tweet.addProperty("id", id);
            tweet.addProperty("id_str", Long.toString(id));
            tweet.addProperty("text", text);
            tweet.add("entities", entities);
            tweet.add("user", userJson);
            tweet.addProperty("in_reply_to_screen_name", replyTo);
            tweet.addProperty("retweet_count", d.get("rts").getAsInt());
            tweet.addProperty("favorite_count", d.get("favs").getAsInt());
            tweet.addProperty("lang", "en");
            tweets.add(new Tweet(tweet, time, d.get("favs").getAsInt(), text.startsWith("RT @"), replyTo != null, text));
        }
        return tweets;
    }

    private void timeline(HttpExchange x, Map<String, String> q) throws IOException {
        // Only screen_name is read, so a request that names the user by user_id alone gets 404
        // here, while Twitter accepts either.
        String screenName = q.get("screen_name");
        if (screenName == null || screenName.isEmpty()) {
            send(x, 404, JSON, twitterError(34, "Sorry, that page does not exist."));
            return;
        }
        List<Tweet> tweets = tweetsOf(screenName);
        // Replies and retweets are dropped before count is applied, so up to count tweets always
        // come back, while Twitter takes count tweets first and then filters, which can return
        // fewer.
        tweets.removeIf(t -> ("true".equals(q.get("exclude_replies")) && t.reply) || ("false".equals(q.get("include_rts")) && t.retweet));
        tweets.sort(Comparator.comparingLong((Tweet t) -> t.time).reversed());
        // since_id and max_id are not read, so every call starts from the newest tweet and paging
        // back through a timeline is not possible.
        sendTweets(x, tweets, count(q, 20, 200), null);
    }

    /** Every data user's tweets whose text holds each word of q; "-word" and -filter:retweets exclude, other operators (lang:) are left out of the match. */
    private void search(HttpExchange x, Map<String, String> q) throws IOException {
        String query = q.get("q");
        if (query == null || query.trim().isEmpty()) {
            send(x, 400, JSON, twitterError(25, "Query parameters are missing."));
            return;
        }
        List<String> words = new ArrayList<>();
        List<String> excluded = new ArrayList<>();
        boolean noRetweets = false;
        // Words are split only on whitespace, so a quoted phrase such as a trend's query keeps its
        // quote marks and matches only text that contains them, and OR counts as one more required
        // word, while Twitter matches the phrase and treats OR as an alternative.
        for (String word : query.toLowerCase(Locale.ROOT).trim().split("\\s+")) {
            if (word.equals("-filter:retweets")) {
                noRetweets = true;
            } else if (word.startsWith("-") && word.length() > 1) {
                excluded.add(word.substring(1));
            } else if (!word.contains(":")) {
                words.add(word);
            }
        }
        List<Tweet> found = new ArrayList<>();
        // Only the data's users are searched, and tweets of any age can match, while Twitter's
        // standard search covers public tweets from about the last seven days.
        for (String user : twitter.getAsJsonObject("users").keySet()) {
            for (Tweet t : tweetsOf(user)) {
                String text = t.text.toLowerCase(Locale.ROOT);
                boolean match = !(noRetweets && t.retweet) && (q.get("lang") == null || q.get("lang").equals("en"));
                for (String w : words) {
                    match &= text.contains(w);
                }
                for (String w : excluded) {
                    match &= !text.contains(w);
                }
                if (match) {
                    found.add(t);
                }
            }
        }
        found.sort("popular".equals(q.get("result_type"))
                ? Comparator.comparingInt((Tweet t) -> t.favorites).reversed()
                : Comparator.comparingLong((Tweet t) -> t.time).reversed());
        sendTweets(x, found, count(q, 15, 100), query);
    }

    private void sendTweets(HttpExchange x, List<Tweet> tweets, int count, String query) throws IOException {
        JsonArray statuses = new JsonArray();
        for (Tweet t : tweets.subList(0, Math.min(count, tweets.size()))) {
            statuses.add(t.json);
        }
        if (query == null) {
            send(x, 200, JSON, GSON.toJson(statuses));
            return;
        }
        // The metadata holds only count and query, while Twitter's search_metadata also has
        // max_id, since_id, next_results and completed_in, so a client cannot page on through
        // next_results.
        JsonObject metadata = new JsonObject();
        metadata.addProperty("count", count);
        metadata.addProperty("query", enc(query));
        JsonObject result = new JsonObject();
        result.add("statuses", statuses);
        result.add("search_metadata", metadata);
        send(x, 200, JSON, GSON.toJson(result));
    }

    private static int count(Map<String, String> q, int standard, int max) {
        try {
            return Math.max(1, Math.min(max, Integer.parseInt(q.getOrDefault("count", "" + standard))));
        } catch (NumberFormatException e) {
            return standard;
        }
    }

    private static String twitterError(int code, String message) {
        return "{\"errors\":[{\"code\":" + code + ",\"message\":\"" + message + "\"}]}";
    }

    // ---- YouTube Data API v3 ----

    private void youtube(HttpExchange x, String path, Map<String, String> q) throws IOException {
        String part = q.get("part");
        if (!path.equals("/youtube/v3/videos")) {
            send(x, 404, JSON, youtubeError(404, "Not Found", "notFound", "NOT_FOUND"));
        } else if (q.get("key") == null || q.get("key").isEmpty()) {
            send(x, 403, JSON, youtubeError(403, "The request is missing a valid API key.", "forbidden", "PERMISSION_DENIED"));
        } else if (part == null || part.isEmpty()) {
            send(x, 400, JSON, youtubeError(400, "Required parameter: part", "required", "INVALID_ARGUMENT"));
        } else if (!"mostPopular".equals(q.get("chart")) && q.get("id") == null) {
            send(x, 400, JSON, youtubeError(400, "No filter selected. Expected one of: chart, id, myRated", "missingRequiredParameter", "INVALID_ARGUMENT"));
        } else {
            int max;
            try {
                max = Integer.parseInt(q.getOrDefault("maxResults", "5"));
            } catch (NumberFormatException e) {
                max = -1;
            }
            // Zero is accepted here, and the cap also applies to id lookups, while YouTube takes
            // maxResults from 1 to 50 and does not support it together with id.
            if (max < 0 || max > 50) {
                send(x, 400, JSON, youtubeError(400, "Invalid value for maxResults", "invalidParameter", "INVALID_ARGUMENT"));
                return;
            }
            String region = q.getOrDefault("regionCode", "US").toUpperCase(Locale.ROOT);
            List<String> ids = q.get("id") == null ? null : Arrays.asList(q.get("id").split(","));
            // Part names other than snippet and statistics are skipped without error, while
            // YouTube returns parts such as contentDetails and rejects an unknown part name.
            List<String> parts = Arrays.asList(part.split(","));
            List<JsonObject> videos = new ArrayList<>();
            for (JsonElement e : youtube.getAsJsonArray("videos")) {
                JsonObject v = e.getAsJsonObject();
                boolean inRegion = v.getAsJsonArray("regions").toString().contains("\"" + region + "\"");
                if (ids != null ? ids.contains(v.get("id").getAsString()) : inRegion) {
                    videos.add(v);
                }
            }
            if (ids == null) {
                videos.sort(Comparator.comparingLong((JsonObject v) -> v.get("views").getAsLong()).reversed());
            }
            Instant now = Instant.now();
            JsonArray items = new JsonArray();
            for (JsonObject v : videos.subList(0, Math.min(max, videos.size()))) {
                String id = v.get("id").getAsString();
                JsonObject item = new JsonObject();
                item.addProperty("kind", "youtube#video");
                item.addProperty("id", id);
                if (parts.contains("snippet")) {
                    JsonObject thumbnails = new JsonObject();
                    String[][] sizes = {{"default", "default", "120", "90"}, {"medium", "mqdefault", "320", "180"},
                            {"high", "hqdefault", "480", "360"}, {"standard", "sddefault", "640", "480"}};
                    for (String[] size : sizes) {
                        if (size[0].equals("standard") && !v.get("standard").getAsBoolean()) {
                            continue;
                        }
                        JsonObject thumbnail = new JsonObject();
                        thumbnail.addProperty("url", "https://i.ytimg.com/vi/" + id + "/" + size[1] + ".jpg");
                        thumbnail.addProperty("width", Integer.parseInt(size[2]));
                        thumbnail.addProperty("height", Integer.parseInt(size[3]));
                        thumbnails.add(size[0], thumbnail);
                    }
                    // The snippet holds only these four fields, while YouTube's also has
                    // channelId, description, tags and categoryId, among others.
                    JsonObject snippet = new JsonObject();
                    snippet.addProperty("publishedAt", ISO.format(now.minusSeconds(60L * v.get("minutesAgo").getAsLong())));
                    snippet.addProperty("title", v.get("title").getAsString());
                    snippet.add("thumbnails", thumbnails);
                    snippet.addProperty("channelTitle", v.get("channel").getAsString());
                    item.add("snippet", snippet);
                }
                if (parts.contains("statistics")) {
                    // Only viewCount is sent, while YouTube's statistics also include likeCount,
                    // favoriteCount and commentCount.
                    JsonObject statistics = new JsonObject();
                    statistics.addProperty("viewCount", v.get("views").getAsString());
                    item.add("statistics", statistics);
                }
                items.add(item);
            }
            JsonObject pageInfo = new JsonObject();
            pageInfo.addProperty("totalResults", videos.size());
            pageInfo.addProperty("resultsPerPage", max);
            JsonObject result = new JsonObject();
            result.addProperty("kind", "youtube#videoListResponse");
            result.add("items", items);
            result.add("pageInfo", pageInfo);
            send(x, 200, JSON, GSON.toJson(result));
        }
    }

    private static String youtubeError(int code, String message, String reason, String status) {
        return "{\"error\":{\"code\":" + code + ",\"message\":\"" + message + "\",\"errors\":[{\"message\":\"" + message
                + "\",\"domain\":\"global\",\"reason\":\"" + reason + "\"}],\"status\":\"" + status + "\"}}";
    }

    // ---- NBA stats and data ----

    /** Ranks the season's qualified players by StatCategory, from their season totals (PerMode PerGame, Totals or Per48). */
    private void leaders(HttpExchange x, String path, Map<String, String> q) throws IOException {
        String category = q.getOrDefault("StatCategory", "PTS");
        String perMode = q.getOrDefault("PerMode", "PerGame");
        int column = LEADER_HEADERS.indexOf(category);
        if (!path.equals("/stats/leagueLeaders")) {
            send(x, 404, "text/plain", "Not Found");
            return;
        }
        if (column < 5 || !Arrays.asList("PerGame", "Totals", "Per48").contains(perMode)) {
            send(x, 400, "text/plain", column < 5 ? "StatCategory is not valid." : "PerMode is not valid.");
            return;
        }
        List<double[]> rows = new ArrayList<>();
        List<JsonObject> players = new ArrayList<>();
        // Any Season other than the data's own, or any SeasonType other than Regular Season, gives
        // an empty rowSet, while stats.nba.com returns the leaders for the season asked.
        boolean season = nba.get("season").getAsString().equals(q.getOrDefault("Season", nba.get("season").getAsString()))
                && "Regular Season".equals(q.getOrDefault("SeasonType", "Regular Season"));
        for (JsonElement e : nba.getAsJsonArray("players")) {
            JsonObject p = e.getAsJsonObject();
            JsonArray s = p.getAsJsonArray("totals");
            double[] t = new double[14];
            for (int i = 0; i < t.length; i++) {
                t[i] = s.get(i).getAsDouble();
            }
            // totals: GP MIN FGM FGA FG3M FG3A FTM FTA OREB DREB AST STL BLK TOV
            if (!season || t[0] < nba.get("minGames").getAsInt()) {
                continue;
            }
            double pts = 2 * t[2] + t[4] + t[6];
            double eff = pts + t[8] + t[9] + t[10] + t[11] + t[12] - (t[3] - t[2]) - (t[7] - t[6]) - t[13];
            double per = perMode.equals("Totals") ? 1 : perMode.equals("PerGame") ? t[0] : t[1] / 48;
            double[] row = new double[24];
            row[4] = t[0];
            double[] counted = {t[1], t[2], t[3], 0, t[4], t[5], 0, t[6], t[7], 0, t[8], t[9], t[8] + t[9], t[10], t[11], t[12], t[13], pts, eff};
            for (int i = 0; i < counted.length; i++) {
                row[5 + i] = round(counted[i] / per, perMode.equals("Totals") ? 0 : 1);
            }
            row[5] = perMode.equals("Per48") ? 48 : row[5];
            row[8] = round(t[2] / t[3], 3);
            row[11] = round(t[4] / t[5], 3);
            row[14] = round(t[6] / t[7], 3);
            rows.add(row);
            players.add(p);
        }
        Integer[] order = new Integer[rows.size()];
        for (int i = 0; i < order.length; i++) {
            order[i] = i;
        }
        Arrays.sort(order, (a, b) -> Double.compare(rows.get(b)[column], rows.get(a)[column]));
        JsonArray rowSet = new JsonArray();
        for (int i : order) {
            int rank = 1;
            for (double[] other : rows) {
                rank += other[column] > rows.get(i)[column] ? 1 : 0;
            }
            JsonObject p = players.get(i);
            JsonArray row = new JsonArray();
            row.add(p.get("id"));
            row.add(rank);
            row.add(p.get("first").getAsString() + " " + p.get("last").getAsString());
            row.add(p.get("team"));
            for (int c = 4; c < 24; c++) {
                double v = rows.get(i)[c];
                if (v == Math.rint(v) && (c == 4 || perMode.equals("Totals")) && c != 8 && c != 11 && c != 14) {
                    row.add((long) v);
                } else {
                    row.add(v);
                }
            }
            rowSet.add(row);
        }
        JsonArray headers = new JsonArray();
        LEADER_HEADERS.forEach(headers::add);
        JsonObject resultSet = new JsonObject();
        resultSet.addProperty("name", "LeagueLeaders");
        resultSet.add("headers", headers);
        resultSet.add("rowSet", rowSet);
        JsonObject parameters = new JsonObject();
        q.forEach(parameters::addProperty);
        JsonObject result = new JsonObject();
        result.addProperty("resource", "leagueleaders");
        result.add("parameters", parameters);
        result.add("resultSet", resultSet);
        send(x, 200, JSON, GSON.toJson(result));
    }

    private static double round(double value, int places) {
        double scale = Math.pow(10, places);
        return Double.isFinite(value) ? Math.round(value * scale) / scale : 0;
    }

    private void nbaData(HttpExchange x, String path) throws IOException {
        Matcher players = Pattern.compile("/10s/prod/v1/(\\d{4})/players\\.json").matcher(path);
        JsonObject league = new JsonObject();
        if (path.equals("/prod/v1/current/standings_conference.json")) {
            league.add("standard", standings());
        } else if (players.matches()) {
            Map<String, String> teamIds = new HashMap<>();
            for (JsonElement e : nba.getAsJsonArray("teams")) {
                teamIds.put(e.getAsJsonObject().get("tricode").getAsString(), e.getAsJsonObject().get("teamId").getAsString());
            }
            JsonArray standard = new JsonArray();
            for (JsonElement e : nba.getAsJsonArray("players")) {
                JsonObject p = e.getAsJsonObject();
                // A players list for a season holds those who had started by that season.
                if (p.get("since").getAsInt() <= Integer.parseInt(players.group(1))) {
                    JsonObject player = new JsonObject();
                    player.addProperty("firstName", p.get("first").getAsString());
                    player.addProperty("lastName", p.get("last").getAsString());
                    player.addProperty("personId", p.get("id").getAsString());
                    player.addProperty("teamId", teamIds.get(p.get("team").getAsString()));
                    player.addProperty("isActive", true);
                    standard.add(player);
                }
            }
            league.add("standard", standard);
        } else {
            send(x, 404, "text/plain", "Not Found");
            return;
        }
        JsonObject internal = new JsonObject();
        internal.addProperty("pubDateTime", DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss.SSS", Locale.ENGLISH).withZone(ZoneOffset.UTC).format(Instant.now()));
        JsonObject result = new JsonObject();
        result.add("_internal", internal);
        result.add("league", league);
        send(x, 200, JSON, GSON.toJson(result));
    }

    /** Each team's record, streak and last ten come from its results string (W/L, oldest first); ranks, games behind and clinching from the conference table. */
    private JsonObject standings() {
        int seasonGames = nba.get("seasonGames").getAsInt();
        int playoffSpots = nba.get("playoffSpots").getAsInt();
        JsonObject conference = new JsonObject();
        for (String conf : new String[] {"east", "west"}) {
            List<JsonObject> teams = new ArrayList<>();
            for (JsonElement e : nba.getAsJsonArray("teams")) {
                if (e.getAsJsonObject().get("conference").getAsString().equals(conf)) {
                    teams.add(e.getAsJsonObject());
                }
            }
            teams.sort(Comparator.comparingDouble((JsonObject t) -> pct(t)).reversed().thenComparing(t -> -wins(t.get("results").getAsString(), 'W')));
            int[] w = new int[teams.size()];
            int[] l = new int[teams.size()];
            for (int i = 0; i < teams.size(); i++) {
                w[i] = wins(teams.get(i).get("results").getAsString(), 'W');
                l[i] = wins(teams.get(i).get("results").getAsString(), 'L');
            }
            // The best the first team out can still reach; a team in a playoff spot with more wins
            // has clinched.
            int outBest = w[playoffSpots] + seasonGames - w[playoffSpots] - l[playoffSpots];
            JsonArray table = new JsonArray();
            for (int i = 0; i < teams.size(); i++) {
                JsonObject t = teams.get(i);
                String results = t.get("results").getAsString();
                String lastTen = results.substring(Math.max(0, results.length() - 10));
                int streak = 0;
                while (streak < results.length() && results.charAt(results.length() - 1 - streak) == results.charAt(results.length() - 1)) {
                    streak++;
                }
                double behind = ((w[0] - w[i]) + (l[i] - l[0])) / 2.0;
                String clinched = i < playoffSpots && w[i] > outBest ? "x" : "";
                JsonObject sites = new JsonObject();
                sites.addProperty("teamName", t.get("city").getAsString());
                sites.addProperty("teamNickname", t.get("nickname").getAsString());
                sites.addProperty("teamTricode", t.get("tricode").getAsString());
                JsonObject team = new JsonObject();
                team.addProperty("teamId", t.get("teamId").getAsString());
                team.addProperty("win", Integer.toString(w[i]));
                team.addProperty("loss", Integer.toString(l[i]));
                team.addProperty("winPct", String.format(Locale.ROOT, "%.3f", pct(t)));
                team.addProperty("lossPct", String.format(Locale.ROOT, "%.3f", 1 - pct(t)));
                team.addProperty("gamesBehind", behind == Math.rint(behind) ? Integer.toString((int) behind) : Double.toString(behind));
                team.addProperty("confRank", Integer.toString(i + 1));
                team.addProperty("clinchedPlayoffsCode", clinched);
                team.addProperty("streak", Integer.toString(streak));
                team.addProperty("isWinStreak", results.endsWith("W"));
                team.addProperty("lastTenWin", Integer.toString(wins(lastTen, 'W')));
                team.addProperty("lastTenLoss", Integer.toString(wins(lastTen, 'L')));
                team.add("teamSitesOnly", sites);
                table.add(team);
            }
            conference.add(conf, table);
        }
        JsonObject standard = new JsonObject();
        standard.addProperty("seasonYear", Integer.parseInt(nba.get("season").getAsString().substring(0, 4)));
        standard.addProperty("seasonStageId", 2);
        standard.add("conference", conference);
        return standard;
    }

    private static int wins(String results, char c) {
        return (int) results.chars().filter(ch -> ch == c).count();
    }

    private static double pct(JsonObject team) {
        String results = team.get("results").getAsString();
        return results.isEmpty() ? 0 : (double) wins(results, 'W') / results.length();
    }

    // ---- RSS feeds ----

    /**
     * An RSS 2.0 document for any feed URL. The source (by host and path, else host) names its
     * site, name, topic and date form; a feed the data lacks takes its site from the host and its
     * topic from words in the URL. Items come from the topic's templates, picked and dated by the
     * URL, so feeds differ: the data's offsets (minutes ago, one negative: ahead of now) and one
     * repeated title. A source's "without" leaves the link or the pubDate out of the items it
     * numbers, as some feeds do.
     */
    private void rss(HttpExchange x, String host, String pathAndQuery) throws IOException {
        // Every host that handle does not match, whatever its path, gets a made-up feed with
        // status 200, while a real site answers 404 for a feed it does not have.
        JsonObject sources = feeds.getAsJsonObject("sources");
        String path = pathAndQuery.replaceFirst("\\?.*$", "");
        JsonObject source = sources.has(host + path) ? sources.getAsJsonObject(host + path)
                : sources.has(host) ? sources.getAsJsonObject(host) : new JsonObject();
        String url = (host + pathAndQuery).toLowerCase(Locale.ROOT);
        String site = source.has("site") ? source.get("site").getAsString() : host.replaceFirst("^(feeds?|rss)\\.", "www.");
        String name = source.has("name") ? source.get("name").getAsString() : capitalize(site.replaceFirst("^www\\.", "").replaceFirst("\\.[a-z.]+$", ""));
        String topic = source.has("topic") ? source.get("topic").getAsString() : null;
        for (Map.Entry<String, JsonElement> e : feeds.getAsJsonObject("topics").entrySet()) {
            for (JsonElement word : e.getValue().getAsJsonObject().getAsJsonArray("words")) {
                topic = topic == null && url.contains(word.getAsString()) ? e.getKey() : topic;
            }
        }
        JsonObject templates = feeds.getAsJsonObject("topics").getAsJsonObject(topic == null ? "news" : topic);
        JsonArray items = templates.getAsJsonArray("items");
        JsonArray names = feeds.getAsJsonObject("names").getAsJsonArray(templates.get("names").getAsString());
        JsonArray offsets = feeds.getAsJsonArray("offsets");
        int seed = Integer.parseInt(digest(url).substring(0, 6), 16);
        DateTimeFormatter dates = source.has("numericZone") ? RFC_822 : RFC_1123;
        JsonObject without = source.has("without") ? source.getAsJsonObject("without") : new JsonObject();
        String section = topic == null ? "news" : topic;
        Instant now = Instant.now();

        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<rss version=\"2.0\">\n<channel>\n");
        xml.append("<title>").append(esc(name)).append("</title>\n<link>https://").append(site).append("/</link>\n");
        xml.append("<description>").append(esc(name + " \u2014 latest " + section + " stories")).append("</description>\n");
        xml.append("<language>en-us</language>\n<lastBuildDate>").append(dates.format(now)).append("</lastBuildDate>\n");
        int repeated = feeds.get("repeatedIndex").getAsInt();
        for (int i = 0; i < offsets.size(); i++) {
            // The repeated item takes the template (so the title) of the one before it.
            int pick = i == repeated ? i - 1 : i;
            JsonObject template = items.get((seed + pick) % items.size()).getAsJsonObject();
            int h = Integer.parseInt(digest(url + "#" + pick).substring(0, 6), 16);
            String first = names.get(h % names.size()).getAsString();
            String second = names.get((h % names.size() + 1 + h / names.size() % (names.size() - 1)) % names.size()).getAsString();
            String title = template.get("t").getAsString().replace("{A}", first).replace("{B}", second).replace("{site}", name);
            String description = template.get("d").getAsString().replace("{A}", first).replace("{B}", second).replace("{site}", name);
            String slug = title.toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9]+", "-").replaceAll("^-|-$", "");
            String link = "https://" + site + "/" + section + "/" + slug + "-" + (100000 + (seed + 7919 * i) % 900000);
            long minutes = offsets.get(i).getAsLong() + seed % 9;
            String left = without.has(Integer.toString(i)) ? without.get(Integer.toString(i)).getAsString() : "";
            xml.append("<item>\n<title>").append(esc(title)).append("</title>\n");
            if (!left.equals("link"))
                xml.append("<link>").append(esc(link)).append("</link>\n<guid isPermaLink=\"true\">").append(esc(link)).append("</guid>\n");
            if (!left.equals("pubDate"))
                xml.append("<pubDate>").append(dates.format(now.minusSeconds(60 * minutes))).append("</pubDate>\n");
            xml.append("<description>").append(esc(description)).append("</description>\n</item>\n");
        }
        xml.append("</channel>\n</rss>\n");
        send(x, 200, "application/rss+xml;charset=utf-8", xml.toString());
    }

    private static String capitalize(String s) {
        return s.isEmpty() ? s : Character.toUpperCase(s.charAt(0)) + s.substring(1);
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    // ---- Images ----

    /** A small PNG whose colour follows the path, for profile images and video thumbnails. */
    private void image(HttpExchange x, String path) throws IOException {
        // Every image is a 48 by 48 PNG sent as image/png, even for a .jpg URL and whatever size
        // the name asks for, such as the 480 by 360 hqdefault, while the real hosts send the named
        // format and size.
        int rgb = Integer.parseInt(digest(path).substring(0, 6), 16);
        BufferedImage image = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
        for (int px = 0; px < 48; px++) {
            for (int py = 0; py < 48; py++) {
                image.setRGB(px, py, (px / 12 + py / 12) % 2 == 0 ? rgb : new Color(rgb).darker().getRGB());
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        x.getResponseHeaders().set("Content-Type", "image/png");
        x.sendResponseHeaders(200, png.size());
        x.getResponseBody().write(png.toByteArray());
    }

    // ---- helpers ----

    private static Map<String, String> form(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                if (!pair.isEmpty()) {
                    int eq = pair.indexOf('=');
                    map.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8),
                            eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return map;
    }

    private static String enc(String s) {
        return URLEncoder.encode(s, StandardCharsets.UTF_8);
    }

    private static String digest(String s) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void send(HttpExchange x, int status, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        x.getResponseHeaders().set("Content-Type", type);
        x.sendResponseHeaders(status, bytes.length);
        x.getResponseBody().write(bytes);
    }
}
