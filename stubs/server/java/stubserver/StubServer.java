package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.GZIPOutputStream;
import javax.imageio.ImageIO;

/**
 * The servers the app talks to, on this machine: the REST API (/rest/), the ringtone storage
 * (/ringstorage/) and the billing server (/iap/). Every answer is computed from the request over
 * the data files (ringtones, categories, collections, keywords, apps, countries, config template);
 * posted profiles, feedback, requests and download reports are kept in memory while it runs.
 *
 * Start: {@code java -cp <test classes>:<gson> stubserver.StubServer [port] [dataDir]}
 * (defaults: system properties stubserver.port / stubserver.data, else 8089 and stubs/server/data).
 */
public final class StubServer {
    public static final int DEFAULT_PORT = 8089;
    /**
     * Largest page that page() returns and the size of a search page: search page 3 starts at
     * offset (3 - 1) * 40 = 80.
     */
    private static final int PAGE = 40;
    /**
     * Ringtones per home page and per country list on the storage homepage, kept equal to PAGE.
     */
    private static final int HOME_PAGE = PAGE;

    private final HttpServer http;
    private final Gson gson = new Gson();
    /**
     * Loaded ringtone records in file order; downloadDone changes their downloads field in place,
     * so reported counts and the downloads sort order shift while the server runs.
     */
    private final List<JsonObject> ringtones = new ArrayList<>();
    private final JsonArray categories;
    private final JsonArray collections;
    private final JsonArray keywords;
    private final JsonArray apps;
    /**
     * countries.json object: countryOf reads its languages map and default, countryInfo its
     * places, homepage the place codes.
     */
    private final JsonObject countries;
    /**
     * Text of config.json with {base} placeholders, filled per request by config().
     */
    private final String configTemplate;

    /**
     * Registered profiles keyed by mobileId|email; an absent field counts as an empty string, so a
     * body with neither field gets the key "|".
     */
    private final Map<String, JsonObject> profiles = new ConcurrentHashMap<>();
    /**
     * Source of profile ids u1, u2, ...; it advances only when a new key is registered.
     */
    private final AtomicInteger profileIds = new AtomicInteger();
    /** The billing server's users: email to device id, from their sign-ins. */
    private final Map<String, String> billingUsers = new ConcurrentHashMap<>();
    /** Feedback, ringtone requests and profile registrations received, in order. */
    public final List<String> posts = new CopyOnWriteArrayList<>();
    /**
     * Click counts per app query value; a request without the app parameter counts under the empty
     * string.
     */
    private final Map<String, Integer> appClicks = new ConcurrentHashMap<>();

    /**
     * All seven data files are read before the port is bound, so a missing or malformed file
     * throws here and no server is created.
     */
    private StubServer(int port, Path data) throws IOException {
        for (JsonElement e : readArray(data.resolve("ringtones.json"))) ringtones.add(e.getAsJsonObject());
        categories = readArray(data.resolve("categories.json"));
        collections = readArray(data.resolve("collections.json"));
        keywords = readArray(data.resolve("keywords.json"));
        apps = readArray(data.resolve("apps.json"));
        countries = JsonParser.parseString(read(data.resolve("countries.json"))).getAsJsonObject();
        configTemplate = read(data.resolve("config.json"));
        // Port 0 binds a free port, which port() then reports; a backlog of 0 uses the system
        // default.
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        // One root context sends every path, known or not, to handle.
        http.createContext("/", this::handle);
    }

    /** Starts a server on 127.0.0.1:port over the data files in dataDir. */
    public static StubServer start(int port, String dataDir) throws IOException {
        StubServer server = new StubServer(port, Paths.get(dataDir));
        // Connections are accepted only from here on, after the constructor has loaded the data
        // and registered the context.
        server.http.start();
        return server;
    }

    /** Starts a server on the port and data of the system properties (or the defaults). */
    public static StubServer start() throws IOException {
        // A missing or non-numeric stubserver.port makes Integer.getInteger fall back to 8089.
        return start(Integer.getInteger("stubserver.port", DEFAULT_PORT),
                System.getProperty("stubserver.data", "stubs/server/data"));
    }

    public int port() {
        // The port actually bound, which differs from the one asked for when 0 was given.
        return http.getAddress().getPort();
    }

    public void stop() {
        // A delay of 0 stops at once, without waiting for exchanges still in progress.
        http.stop(0);
    }

    public static void main(String[] args) throws IOException {
        // A non-numeric args[0] makes parseInt throw before any file is read or port bound.
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("stubserver.port", DEFAULT_PORT);
        String data = args.length > 1 ? args[1] : System.getProperty("stubserver.data", "stubs/server/data");
        StubServer server = start(port, data);
        System.out.println("Stub server on http://127.0.0.1:" + server.port() + "/ (rest/, ringstorage/, iap/)");
    }

    /* ---------- dispatch ---------- */

    private void handle(HttpExchange ex) throws IOException {
        // Only RuntimeExceptions become a 500 carrying the exception text; an IOException
        // propagates to the HttpServer instead, and finally closes the exchange in every case.
        try {
            String path = ex.getRequestURI().getPath();
            // A repeated query key keeps its last value, since put overwrites the earlier one.
            Map<String, String> q = query(ex.getRequestURI().getRawQuery());
            String method = ex.getRequestMethod();
            // The whole body is read for every method, even where the endpoint ignores it.
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            // Prefixes are tried in order and the remainder picks the endpoint: /rest/apps/click
            // becomes apps/click, while /rest without the slash falls through to 404.
            if (path.startsWith("/rest/")) rest(ex, path.substring("/rest/".length()), q, method, body);
            else if (path.startsWith("/ringstorage/")) storage(ex, path.substring("/ringstorage/".length()), q);
            else if (path.startsWith("/iap/")) billing(ex, path.substring("/iap/".length()), method, body);
            else send(ex, 404, "text/plain", "no such path: " + path);
        } catch (RuntimeException e) {
            send(ex, 500, "text/plain", String.valueOf(e));
        } finally {
            ex.close();
        }
    }

    private void rest(HttpExchange ex, String path, Map<String, String> q, String method, String body) throws IOException {
        // Endpoint names match exactly, so a trailing slash gives 404; every json() answer goes
        // out as HTTP 200 even when its status field says 404.
        switch (path) {
            case "categories":
                json(ex, list(categories, "ok"));
                break;
            case "ringtones":
                json(ex, page(ringtonesOf(q), q));
                break;
            case "search": {
                // The app sends the search page (from 1) as "offset"; a page holds PAGE ringtones.
                Map<String, String> paged = new HashMap<>(q);
                // offset=3 gives (3 - 1) * 40 = 80; a missing or non-numeric offset, or one of 0
                // or below, clamps to page 1 and offset 0, while limit is still taken from q.
                paged.put("offset", String.valueOf((Math.max(1, intOf(q.get("offset"), 1)) - 1) * PAGE));
                // A missing keyword searches for "", which finds nothing, so the answer says "0
                // ringtones" with hasnext false.
                json(ex, page(search(q.getOrDefault("keyword", "")), paged));
                break;
            }
            case "home":
                json(ex, home(q));
                break;
            case "collections":
                json(ex, list(collections, "ok"));
                break;
            case "keywords":
                json(ex, keywordList());
                break;
            case "suggestions":
                // At most five suggestions unless limit says otherwise.
                json(ex, suggestions(q.getOrDefault("keyword", ""), intOf(q.get("limit"), 5)));
                break;
            case "apps":
                json(ex, appList());
                break;
            case "apps/click":
                // merge starts an unseen app at 1 and adds 1 on each later click.
                appClicks.merge(q.getOrDefault("app", ""), 1, Integer::sum);
                json(ex, status(200, "clicks " + appClicks.get(q.getOrDefault("app", ""))));
                break;
            case "downloaddone":
                json(ex, downloadDone(q.getOrDefault("id", "")));
                break;
            case "feedback":
            case "request":
                // Only POST is recorded; any other method gets 405 and leaves posts unchanged.
                if (!"POST".equals(method)) { send(ex, 405, "text/plain", "POST only"); break; }
                posts.add(path + " " + body);
                // The number is the size of posts after this add, so it also counts earlier
                // registrations and the other kind of post.
                json(ex, status(200, "received " + path + " #" + posts.size()));
                break;
            case "api/platform/profiles/register":
                // The body is logged before it is parsed, so a malformed body is still recorded
                // and then fails with a 500 from the parser.
                posts.add(path + " " + body);
                json(ex, register(body));
                break;
            case "api/platform/profiles/login":
                json(ex, login(body));
                break;
            case "country/code":
                // Answered as plain text with just the country code, not as JSON.
                send(ex, 200, "text/plain", countryOf(q.get("lang"), ex));
                break;
            case "country/info":
                json(ex, countryInfo(q.get("lang"), ex));
                break;
            case "config":
                // Sent as raw text, since the template is never parsed as JSON.
                send(ex, 200, "application/json", config(ex));
                break;
            case "monitor":
                json(ex, status(200, "up"));
                break;
            default:
                send(ex, 404, "text/plain", "no such endpoint: " + path);
        }
    }

    private void storage(HttpExchange ex, String path, Map<String, String> q) throws IOException {
        if (path.equals("configs.json")) { send(ex, 200, "application/json", config(ex)); return; }
        if (path.equals("homepage.json")) { json(ex, homepage()); return; }
        if (path.equals("originstorage.json")) { json(ex, originStorage(ex)); return; }
        // Any name under img/ gets an image, whether or not some data file mentions it; the colour
        // comes from the whole path, img/ prefix included.
        if (path.startsWith("img/") && path.endsWith(".png")) { send(ex, 200, "image/png", png(path)); return; }
        if (path.endsWith(".wav")) {
            // Stripping .wav turns r12.wav into id r12; a nested path such as a/r12.wav looks up
            // id a/r12 and gets 404.
            JsonObject r = byId(path.substring(0, path.length() - 4));
            if (r == null) { send(ex, 404, "text/plain", "no such ringtone file: " + path); return; }
            send(ex, 200, "audio/wav", wav(r));
            return;
        }
        send(ex, 404, "text/plain", "no such file: " + path);
    }

    /**
     * The billing server: it keeps no purchases (it cannot verify a store purchase), so every
     * user is answered as not subscribed.
     */
    private void billing(HttpExchange ex, String path, String method, String body) throws IOException {
        switch (path) {
            // Answers 404 "no purchase" to every request, whatever the method or body.
            case "getsubcription":
                json(ex, billingStatus(404, "no purchase"));
                break;
            case "signin": {
                // An empty body counts as {}, which maps the empty email to an empty device id; a
                // later sign-in with the same email replaces the stored device id.
                JsonObject request = JsonParser.parseString(body.isEmpty() ? "{}" : body).getAsJsonObject();
                billingUsers.put(str(request, "email"), str(request, "deviceId"));
                json(ex, noPurchase("signed in " + str(request, "email")));
                break;
            }
            case "purchaseinfo": {
                String email = ex.getRequestHeaders().getFirst("email");
                // The email comes from a request header, not the body; a missing or unknown email
                // gets status 404 instead of the empty purchase state.
                if (email != null && billingUsers.containsKey(email)) { json(ex, noPurchase("history of " + email)); break; }
                JsonObject o = billingStatus(404, "no such user");
                o.add("data", null);
                json(ex, o);
                break;
            }
            case "purchase":
            case "cancelsubcription": {
                JsonObject o = billingStatus(404, "no subscription");
                o.add("data", null);
                json(ex, o);
                break;
            }
            case "users":
                String email = ex.getRequestHeaders().getFirst("email");
                // A user is known either by a billing sign-in or by any registered profile with
                // that email.
                boolean known = email != null && (billingUsers.containsKey(email) || profiles.values().stream()
                        .anyMatch(p -> email.equals(str(p, "email"))));
                // DELETE removes every profile with that email and the sign-in; any other method
                // only reports whether the user exists, and an unknown user is never deleted.
                if ("DELETE".equals(method) && known) {
                    profiles.values().removeIf(p -> email.equals(str(p, "email")));
                    billingUsers.remove(email);
                }
                json(ex, known ? billingStatus(200, "DELETE".equals(method) ? "deleted" : "user found") : billingStatus(404, "no such user"));
                break;
            default:
                send(ex, 404, "text/plain", "no such billing endpoint: " + path);
        }
    }

    /* ---------- answers ---------- */

    private JsonObject list(JsonArray data, String message) {
        // The status goes out as the string "200", with the given array as data.
        JsonObject o = status(200, message);
        o.add("data", data);
        return o;
    }

    /** A billing user's answer: status 200 with a purchase state that holds no purchase. */
    private static JsonObject noPurchase(String message) {
        JsonObject o = billingStatus(200, message);
        JsonObject state = new JsonObject();
        state.addProperty("orderId", "");
        state.addProperty("productId", "");
        state.addProperty("message", "no purchase");
        o.add("data", state);
        return o;
    }

    /** The billing server's status answer (numeric status). */
    private static JsonObject billingStatus(int code, String message) {
        JsonObject o = new JsonObject();
        // Numeric status here, so clients see 200 where status() sends "200".
        o.addProperty("status", code);
        o.addProperty("message", message);
        return o;
    }

    private static JsonObject status(int code, String message) {
        JsonObject o = new JsonObject();
        // The code is written as a JSON string ("200"), unlike billingStatus and profileAnswer,
        // which write a number.
        o.addProperty("status", String.valueOf(code));
        o.addProperty("message", message);
        return o;
    }

    /** The ringtones of a category (cat=id or one of the enum_ lists) or of a collection. */
    private List<JsonObject> ringtonesOf(Map<String, String> q) {
        List<JsonObject> out = new ArrayList<>();
        String collection = q.get("collection");
        String cat = q.getOrDefault("cat", "");
        for (JsonObject r : ringtones) {
            boolean in;
            // A collection parameter takes precedence over cat and may name the collection either
            // by the value listed on the ringtone or by its id in collections.json.
            if (collection != null) in = has(r, "collections", collection) || collectionIdMatches(r, collection);
            else switch (cat) {
                // These three keep every ringtone and differ only in the sort below.
                case "enum_trending": case "enum_new_ringtone": case "enum_top_down": in = true; break;
                // Each record must carry notification and vip; one without them throws here and
                // the request ends in a 500.
                case "enum_notify": in = r.get("notification").getAsBoolean(); break;
                case "enum_premium_ringtone": in = r.get("vip").getAsInt() == 1; break;
                case "enum_christmas_ringtone": in = has(r, "categories", "cat_christmas"); break;
                // An unknown cat, or an absent one (""), keeps only the ringtones that list
                // exactly that category id.
                default: in = has(r, "categories", cat);
            }
            if (in) out.add(r);
        }
        // The sort follows cat even for collection requests; List.sort is stable, so ties keep
        // file order.
        Comparator<JsonObject> order;
        switch (cat) {
            // Negating gives descending order: trend 9 comes before trend 3.
            case "enum_trending": order = Comparator.comparingInt(r -> -r.get("trend").getAsInt()); break;
            // Dates are compared as text, so the order is chronological only when every date uses
            // the same zero-padded, year-first form.
            case "enum_new_ringtone": order = Comparator.comparing((JsonObject r) -> r.get("date").getAsString()).reversed(); break;
            default: order = Comparator.comparingInt(r -> -r.get("downloads").getAsInt());
        }
        out.sort(order);
        return out;
    }

    private boolean collectionIdMatches(JsonObject r, String id) {
        for (JsonElement c : collections) {
            JsonObject co = c.getAsJsonObject();
            // Translates an id to its hashtag through collections.json, then checks whether the
            // ringtone lists that hashtag.
            if (id.equals(str(co, "id")) && has(r, "collections", str(co, "hashtag"))) return true;
        }
        return false;
    }

    private List<JsonObject> search(String keyword) {
        // Locale.ROOT keeps lower-casing independent of the device locale, and matching is by
        // substring: "rock" matches an artist named "Rockers".
        String k = keyword.trim().toLowerCase(Locale.ROOT);
        List<JsonObject> out = new ArrayList<>();
        // A blank keyword returns no results rather than the whole catalogue.
        if (k.isEmpty()) return out;
        for (JsonObject r : ringtones) {
            // Category ids are turned into names first, so searching a category's name finds its
            // ringtones.
            String text = (str(r, "name") + " " + str(r, "artist") + " " + categoryNames(r)).toLowerCase(Locale.ROOT);
            if (text.contains(k)) out.add(r);
        }
        out.sort(Comparator.comparingInt(r -> -r.get("downloads").getAsInt()));
        return out;
    }

    /** offset/limit (limit at most 40) of the list, with hasnext. */
    private JsonObject page(List<JsonObject> all, Map<String, String> q) {
        // Example with 95 ringtones: offset 40, limit 40 returns items 40 to 79 with hasnext true
        // (80 < 95); offset 80 returns 80 to 94 with hasnext false; an offset past the end returns
        // an empty page.
        int offset = Math.max(0, intOf(q.get("offset"), 0));
        // limit is clamped to 1..40, so limit=0 gives one item and limit=100 gives 40.
        int limit = Math.min(PAGE, Math.max(1, intOf(q.get("limit"), PAGE)));
        JsonArray data = new JsonArray();
        for (int i = offset; i < Math.min(all.size(), offset + limit); i++) data.add(toApp(all.get(i)));
        // The message gives the size of the whole list, not of this page.
        JsonObject o = list(data, all.size() + " ringtones");
        o.addProperty("hasnext", offset + limit < all.size());
        return o;
    }

    /** The home list, HOME_PAGE ringtones a page (page 0 first); pageId is the next page. */
    private JsonObject home(Map<String, String> q) {
        // page=2 covers trending indices 80 to 119; pageId is page + 1 even when this page came
        // back empty, and the answer carries no status field.
        int page = Math.max(0, intOf(q.get("page"), 0));
        // Trending order, highest trend first, and no other query parameter is read.
        List<JsonObject> all = ringtonesOf(Map.of("cat", "enum_trending"));
        JsonArray data = new JsonArray();
        for (int i = page * HOME_PAGE; i < Math.min(all.size(), (page + 1) * HOME_PAGE); i++) data.add(toApp(all.get(i)));
        JsonObject o = new JsonObject();
        o.add("data", data);
        o.addProperty("pageId", String.valueOf(page + 1));
        return o;
    }

    /** The ringtone as the app reads it (files on the storage by id). */
    private JsonObject toApp(JsonObject r) {
        JsonObject o = new JsonObject();
        String id = str(r, "id");
        o.addProperty("id", id);
        o.addProperty("name", str(r, "name"));
        // url and path are relative names that storage() serves as /ringstorage/<id>.wav.
        o.addProperty("url", id + ".wav");
        o.addProperty("path", id + ".wav");
        o.addProperty("hometype", r.get("global").getAsBoolean() ? "global" : "none");
        o.addProperty("isVip", r.get("vip").getAsInt());
        o.addProperty("count", r.get("downloads").getAsInt());
        // Seconds to whole milliseconds by truncation: 12.3456 s becomes 12345 ms.
        o.addProperty("duration", (int) (r.get("seconds").getAsDouble() * 1000));
        // Category ids joined by commas: ["a","b"] becomes "a,b".
        o.addProperty("categories", String.join(",", strings(r.getAsJsonArray("categories"))));
        o.addProperty("datatype", "data");
        return o;
    }

    private JsonObject keywordList() {
        JsonObject k = new JsonObject();
        k.addProperty("id", "0");
        // Every keyword goes into one entry with id "0": ["pop","rock"] gives the name "pop,rock".
        k.addProperty("name", String.join(",", strings(keywords)));
        JsonArray data = new JsonArray();
        data.add(k);
        return list(data, "ok");
    }

    /** Categories and ringtones whose name holds the text, at most limit. */
    private JsonObject suggestions(String text, int limit) {
        // decode works on top of query()'s own decoding, so text still holding %XX escapes is
        // decoded once more, and a bad escape leaves it as it is.
        String k = decode(text).trim().toLowerCase(Locale.ROOT);
        JsonArray data = new JsonArray();
        for (JsonElement c : categories) {
            JsonObject co = c.getAsJsonObject();
            // Categories come first and can fill the limit: with limit 5 and three matching
            // categories, at most two ringtones follow; empty text or a limit of 0 or less yields
            // nothing.
            if (data.size() < limit && !k.isEmpty() && str(co, "name").toLowerCase(Locale.ROOT).contains(k))
                data.add(suggestion(str(co, "name"), str(co, "id"), "category", str(co, "id")));
        }
        for (JsonObject r : ringtones) {
            if (data.size() < limit && !k.isEmpty() && str(r, "name").toLowerCase(Locale.ROOT).contains(k))
                data.add(suggestion(str(r, "name"), str(r, "id"), "keyword", str(r, "name")));
        }
        return list(data, "ok");
    }

    private static JsonObject suggestion(String name, String id, String type, String searchkey) {
        JsonObject s = new JsonObject();
        s.addProperty("name", name);
        s.addProperty("id", id);
        s.addProperty("type", type);
        s.addProperty("searchkey", searchkey);
        return s;
    }

    private JsonObject appList() {
        JsonObject o = new JsonObject();
        // Sends the loaded apps array itself, without a status field.
        o.add("data", apps);
        return o;
    }

    private JsonObject downloadDone(String id) {
        JsonObject r = byId(id);
        if (r == null) return status(404, "no such ringtone: " + id);
        // The increment changes the shared record, so pages sorted by downloads reflect it at
        // once; locking on the record keeps two reports made together from losing one.
        synchronized (r) {
            r.addProperty("downloads", r.get("downloads").getAsInt() + 1);
        }
        return status(200, "downloads " + r.get("downloads").getAsInt());
    }

    private JsonObject register(String body) {
        // An empty body counts as {}, and a body that is not a JSON object ends in a 500.
        JsonObject p = JsonParser.parseString(body.isEmpty() ? "{}" : body).getAsJsonObject();
        String key = str(p, "mobileId") + "|" + str(p, "email");
        // A new key gets a fresh id, createdDate in epoch milliseconds, vipStatus "0" and active
        // true; registering {mobileId:"m1",email:"a@b"} twice returns the same u1 record.
        JsonObject stored = profiles.computeIfAbsent(key, k -> {
            JsonObject n = p.deepCopy();
            n.addProperty("id", "u" + profileIds.incrementAndGet());
            n.addProperty("createdDate", System.currentTimeMillis());
            n.addProperty("vipStatus", "0");
            n.addProperty("active", true);
            return n;
        });
        // On every call, the first included, the body's non-null fields are copied onto the stored
        // profile except id, so a client keeps its id but can overwrite vipStatus, active or
        // createdDate.
        for (Map.Entry<String, JsonElement> e : p.entrySet()) {
            if (!e.getKey().equals("id") && !e.getValue().isJsonNull()) stored.add(e.getKey(), e.getValue());
        }
        return profileAnswer(200, "registered", stored);
    }

    private JsonObject login(String body) {
        JsonObject p = JsonParser.parseString(body.isEmpty() ? "{}" : body).getAsJsonObject();
        // Looks up mobileId|email first and never creates or changes a profile.
        JsonObject stored = profiles.get(str(p, "mobileId") + "|" + str(p, "email"));
        if (stored == null && !str(p, "id").isEmpty()) {
            // Only when that key misses and the body carries an id does it scan every profile for
            // that id, such as u3.
            for (JsonObject s : profiles.values()) if (str(p, "id").equals(str(s, "id"))) stored = s;
        }
        return stored == null ? profileAnswer(404, "not registered", null) : profileAnswer(200, "logged in", stored);
    }

    private static JsonObject profileAnswer(int code, String message, JsonObject data) {
        JsonObject o = new JsonObject();
        // Numeric status like billingStatus; a 404 answer carries no profile.
        o.addProperty("status", code);
        o.addProperty("message", message);
        o.add("data", data);
        return o;
    }

    /** The country of the language asked (lang=xx, else Accept-Language), else the default. */
    private String countryOf(String lang, HttpExchange ex) {
        String l = lang;
        if (l == null || l.isEmpty()) {
            String header = ex.getRequestHeaders().getFirst("Accept-Language");
            // The first tag of Accept-Language, up to -, _, comma or semicolon: "pt-BR,pt;q=0.9"
            // gives "pt"; an absent header gives "".
            l = header == null ? "" : header.split("[-_,;]")[0];
        }
        JsonObject languages = countries.getAsJsonObject("languages");
        JsonElement c = languages.get(l.toLowerCase(Locale.ROOT));
        // An unknown or empty language falls back to countries.default; a countries file without
        // languages or default ends in a 500.
        return c != null ? c.getAsString() : countries.get("default").getAsString();
    }

    private JsonObject countryInfo(String lang, HttpExchange ex) {
        String country = countryOf(lang, ex);
        // The place is looked up by the code exactly as countryOf returned it, and a country
        // missing from places gets empty city and region rather than an error.
        JsonObject place = countries.getAsJsonObject("places").getAsJsonObject(country);
        JsonObject o = new JsonObject();
        // The caller's own address, as the server sees it.
        o.addProperty("ip", ex.getRemoteAddress().getAddress().getHostAddress());
        o.addProperty("hostname", "localhost");
        o.addProperty("city", place == null ? "" : str(place, "city"));
        o.addProperty("region", place == null ? "" : str(place, "region"));
        o.addProperty("country", country);
        return o;
    }

    /** The config template with this server's own address. */
    private String config(HttpExchange ex) {
        return configTemplate.replace("{base}", base(ex));
    }

    private String base(HttpExchange ex) {
        String host = ex.getRequestHeaders().getFirst("Host");
        // Host is used as sent, port included; without it the bound loopback port is used.
        return "http://" + (host != null ? host : "127.0.0.1:" + port()) + "/";
    }

    /** The storage homepage: the first home page of each country the data knows, and "ot". */
    private JsonObject homepage() {
        // Ordered by downloads, highest first.
        List<JsonObject> top = ringtonesOf(Map.of("cat", "enum_top_down"));
        JsonArray info = new JsonArray();
        List<String> codes = new ArrayList<>();
        codes.add("ot");
        // The codes follow the key order of places, each lower-cased, after "ot".
        for (String c : countries.getAsJsonObject("places").keySet()) codes.add(c.toLowerCase(Locale.ROOT));
        for (int n = 0; n < codes.size(); n++) {
            JsonObject s = new JsonObject();
            s.addProperty("country", codes.get(n));
            // Every country list is page 1.
            s.addProperty("pageId", "1");
            JsonArray list = new JsonArray();
            // Country n gets the same top list rotated by n: with exactly 40 ringtones, country 1
            // lists indices 1 to 39 and then 0; an empty catalogue gives empty lists, and the loop
            // bound keeps % from dividing by zero.
            for (int i = 0; i < Math.min(HOME_PAGE, top.size()); i++) {
                JsonObject r = top.get((i + n) % top.size());
                JsonObject d = new JsonObject();
                d.addProperty("id", str(r, "id"));
                d.addProperty("name", str(r, "name"));
                d.addProperty("path", str(r, "id") + ".wav");
                d.addProperty("hometype", r.get("global").getAsBoolean() ? "global" : "none");
                list.add(d);
            }
            s.add("ringtones", list);
            info.add(s);
        }
        JsonObject o = new JsonObject();
        o.add("serverInfo", info);
        return o;
    }

    private JsonObject originStorage(HttpExchange ex) {
        JsonObject o = new JsonObject();
        o.addProperty("lang", "en_OT");
        o.addProperty("folderSupport", "ringstorage");
        // Both storage addresses point back at this server's /ringstorage/, so file requests
        // return here too.
        o.addProperty("storageOrigin", base(ex) + "ringstorage/");
        o.addProperty("storageNCVN", base(ex) + "ringstorage/");
        return o;
    }

    /* ---------- generated files ---------- */

    /** A mono 16-bit 8 kHz WAV: a tone whose pitch follows the ringtone id, as long as its data says. */
    static byte[] wav(JsonObject r) {
        int rate = 8000;
        // 2.5 seconds gives 20000 samples, a 40000-byte data chunk and a 40044-byte file.
        int samples = (int) (rate * r.get("seconds").getAsDouble());
        // 330 Hz plus (hash mod 12) steps of 55 Hz, so twelve pitches from 330 to 935 Hz; floorMod
        // keeps a negative hash in 0..11.
        double freq = 330 + Math.floorMod(r.get("id").getAsString().hashCode(), 12) * 55;
        ByteBuffer b = ByteBuffer.allocate(44 + samples * 2).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + samples * 2).put("WAVE".getBytes(StandardCharsets.US_ASCII));
        // PCM format 1, one channel, 8000 Hz, byte rate 8000 * 2 = 16000, block align 2, 16 bits
        // per sample.
        b.put("fmt ".getBytes(StandardCharsets.US_ASCII)).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(rate).putInt(rate * 2).putShort((short) 2).putShort((short) 16);
        b.put("data".getBytes(StandardCharsets.US_ASCII)).putInt(samples * 2);
        for (int i = 0; i < samples; i++) {
            // Linear ramps over the first and last 0.05 s (400 samples) bring the ends down to
            // silence; peak amplitude is 12000 out of 32767.
            double fade = Math.min(1.0, Math.min(i, samples - i) / (rate * 0.05));
            b.putShort((short) (Math.sin(2 * Math.PI * freq * i / rate) * 12000 * fade));
        }
        return b.array();
    }

    /** A 48x48 PNG in a colour of its name (category, collection and app images). */
    private static byte[] png(String name) throws IOException {
        BufferedImage img = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
        // Hue from the name's hash mod 360 at fixed saturation 0.5 and brightness 0.9;
        // String.hashCode is fixed by the language, so a name gets the same flat colour on every
        // run.
        Color color = Color.getHSBColor(Math.floorMod(name.hashCode(), 360) / 360f, 0.5f, 0.9f);
        for (int y = 0; y < 48; y++) for (int x = 0; x < 48; x++) img.setRGB(x, y, color.getRGB());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    /* ---------- helpers ---------- */

    private JsonObject byId(String id) {
        // Linear scan in file order: the first record with the id wins, and an unknown id gives
        // null.
        for (JsonObject r : ringtones) if (id.equals(str(r, "id"))) return r;
        return null;
    }

    private String categoryNames(JsonObject r) {
        StringBuilder sb = new StringBuilder();
        for (String id : strings(r.getAsJsonArray("categories"))) {
            for (JsonElement c : categories) {
                // Category ids with no entry in categories add nothing.
                if (id.equals(str(c.getAsJsonObject(), "id"))) sb.append(str(c.getAsJsonObject(), "name")).append(' ');
            }
        }
        return sb.toString();
    }

    private static boolean has(JsonObject r, String field, String value) {
        // Exact, case-sensitive match; a missing field counts as an empty array.
        return strings(r.getAsJsonArray(field)).contains(value);
    }

    private static List<String> strings(JsonArray a) {
        List<String> out = new ArrayList<>();
        // A missing array gives an empty list, and a number element becomes its text: 5 gives "5".
        if (a != null) for (JsonElement e : a) out.add(e.getAsString());
        return out;
    }

    private static String str(JsonObject o, String field) {
        JsonElement e = o.get(field);
        // Missing and JSON null both give "", so callers cannot tell them apart.
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static int intOf(String s, int dflt) {
        try {
            // Spaces are trimmed (" 7 " gives 7); null, blank or non-numeric text gives dflt.
            return s == null ? dflt : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return dflt;
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new LinkedHashMap<>();
        if (raw == null) return q;
        // "a&b=1" gives a="" and b="1"; empty parts from "&&" are skipped, and only the first =
        // splits, so "x=a=b" gives x="a=b".
        for (String part : raw.split("&")) {
            if (part.isEmpty()) continue;
            int eq = part.indexOf('=');
            q.put(decode(eq < 0 ? part : part.substring(0, eq)), eq < 0 ? "" : decode(part.substring(eq + 1)));
        }
        return q;
    }

    private static String decode(String s) {
        try {
            // A + becomes a space; a bad escape such as %zz leaves the string undecoded instead of
            // failing.
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }

    private static String read(Path p) throws IOException {
        return new String(Files.readAllBytes(p), StandardCharsets.UTF_8);
    }

    private static JsonArray readArray(Path p) throws IOException {
        return JsonParser.parseString(read(p)).getAsJsonArray();
    }

    private void json(HttpExchange ex, JsonObject o) throws IOException {
        // Always HTTP 200; any error is carried by the status field inside the JSON.
        send(ex, 200, "application/json", gson.toJson(o));
    }

    private static void send(HttpExchange ex, int code, String type, String text) throws IOException {
        // charset=utf-8 is added to match the UTF-8 bytes written.
        send(ex, code, type + "; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        // The REST service answers gzipped to a client that takes it.
        String accepts = ex.getRequestHeaders().getFirst("Accept-Encoding");
        // Only /rest/ answers with a body are compressed, and any Accept-Encoding value containing
        // "gzip" qualifies.
        if (ex.getRequestURI().getPath().startsWith("/rest/") && accepts != null && accepts.contains("gzip") && bytes.length > 0) {
            ByteArrayOutputStream zipped = new ByteArrayOutputStream();
            // Closing the GZIP stream writes its trailer, so the bytes are complete only after
            // this block.
            try (GZIPOutputStream out = new GZIPOutputStream(zipped)) {
                out.write(bytes);
            }
            bytes = zipped.toByteArray();
            ex.getResponseHeaders().set("Content-Encoding", "gzip");
        }
        // -1 tells HttpServer there is no body; otherwise it expects exactly this many bytes,
        // which is why the length is taken after compression.
        ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
