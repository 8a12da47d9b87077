/*
 * Stand-in for the app's own backend (BuildConfig.API_URL, the calls of retrofitutils.SycnInterface),
 * for the rider-tracking API (RiderRestClient.refreshMap) and for the payment REST APIs
 * (mobikwik/retrofit_utility/*), none of which can be had here. It runs on 127.0.0.1, answers from
 * backend-data.json beside it, and keeps in memory what the app posts (users, addresses, favourites,
 * carts, orders, subscriptions, feedback, device tokens) to answer later calls from it. It takes no
 * payment: every gateway and wallet call answers unpaid / declined.
 */
package com.daltenor.scootsy.backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.function.Function;
import java.util.function.Predicate;

import javax.imageio.ImageIO;

public class BackendStandIn {
    private static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private final HttpServer server;
    private final Map<String, Function<Map<String, String>, JsonElement>> routes = new HashMap<>();
    public final JsonObject data;
    private final JsonObject charges;
    private int nextId = 5000;

    public final Map<String, JsonObject> users = new LinkedHashMap<>();
    public final Map<String, JsonObject> addresses = new LinkedHashMap<>();
    /** Key: owner (user id, or "d:" + device id before login) + "|" + cart kind. */
    public final Map<String, JsonObject> carts = new LinkedHashMap<>();
    public final Map<String, JsonObject> orders = new LinkedHashMap<>();
    /** The time of day that today's delivery slots are checked against. */
    public volatile java.util.function.Supplier<LocalTime> timeOfDay = LocalTime::now;
    public final Map<String, JsonObject> subscriptions = new LinkedHashMap<>();
    /** Key: user id + "|" + entity type ("1" vendor, "2" item). */
    public final Map<String, List<String>> favourites = new HashMap<>();
    /** Key: mobile number; the OTP a sign-up or password reset sent. */
    public final Map<String, String> otps = new HashMap<>();
    public final Map<String, String> deviceTokens = new HashMap<>();
    /** Key: user id; the cards the card gateway keeps for the user (cardId, cardScheme, cardToken, nameoncard). */
    public final Map<String, List<JsonObject>> savedCards = new HashMap<>();
    /** Key: a native card gateway txn token; the order, user and amount it was made for. */
    final Map<String, Map<String, String>> txnTokens = new HashMap<>();
    public final List<JsonObject> feedback = new ArrayList<>();

    public static BackendStandIn start() {
        try {
            return new BackendStandIn();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private BackendStandIn() throws Exception {
        try (InputStream in = BackendStandIn.class.getResourceAsStream("/backend-data.json")) {
            data = new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        charges = data.getAsJsonObject("charges");
        routes();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange ex) throws java.io.IOException {
        String path = ex.getRequestURI().getRawPath().replaceAll("/+", "/");
        byte[] out;
        String type = "application/json";
        try {
            if (path.startsWith("/img/")) {
                out = image(path);
                type = "image/png";
            } else {
                Map<String, String> p = new HashMap<>();
                parseForm(ex.getRequestURI().getRawQuery(), p);
                byte[] body = readAll(ex.getRequestBody());
                String ct = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
                String text = new String(body, StandardCharsets.UTF_8);
                if (ct.contains("json") && text.trim().startsWith("{")) {
                    for (Map.Entry<String, JsonElement> e : new JsonParser().parse(text).getAsJsonObject().entrySet())
                        p.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
                } else if (ct.contains("multipart")) {
                    parseMultipart(text, ct.substring(ct.indexOf("boundary=") + 9), p);
                } else {
                    parseForm(text, p);
                }
                Function<Map<String, String>, JsonElement> h = routes.get(path);
                if (h == null) {
                    ex.sendResponseHeaders(404, -1);
                    ex.close();
                    return;
                }
                JsonElement r;
                synchronized (this) {
                    r = h.apply(p);
                }
                out = new Gson().toJson(r).replace("\"img/", "\"" + url() + "img/").getBytes(StandardCharsets.UTF_8);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            out = new Gson().toJson(env(o("data", status("500", "Server error: " + e)))).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static byte[] readAll(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) b.write(buf, 0, n);
        return b.toByteArray();
    }

    private static void parseForm(String s, Map<String, String> p) {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            try {
                String k = URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), "UTF-8").replaceFirst("^\\?", "");
                p.put(k, i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
            } catch (Exception ignored) {
            }
        }
    }

    private static void parseMultipart(String body, String boundary, Map<String, String> p) {
        for (String part : body.split("--" + boundary)) {
            int n = part.indexOf("name=\""), h = part.indexOf("\r\n\r\n");
            if (n < 0 || h < 0 || part.substring(0, h).contains("filename=")) continue;
            p.put(part.substring(n + 6, part.indexOf('"', n + 6)), part.substring(h + 4).replaceAll("\r\n$", ""));
        }
    }

    /**
     * Every picture asked for under img/ is answered with one 64 by 64 PNG in a single colour
     * picked from the path's hash, where a real image server sends the stored picture.
     */
    private static byte[] image(String path) throws java.io.IOException {
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics g = img.getGraphics();
        g.setColor(Color.getHSBColor((path.hashCode() & 0xff) / 255f, 0.5f, 0.8f));
        g.fillRect(0, 0, 64, 64);
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        ImageIO.write(img, "png", b);
        return b.toByteArray();
    }

    // ---------------------------------------------------------------- JSON helpers

    static JsonObject o(Object... kv) {
        return with(new JsonObject(), kv);
    }

    static JsonObject with(JsonObject j, Object... kv) {
        for (int i = 0; i < kv.length; i += 2) put(j, (String) kv[i], kv[i + 1]);
        return j;
    }

    static void put(JsonObject j, String k, Object v) {
        if (v instanceof JsonElement) j.add(k, (JsonElement) v);
        else if (v instanceof Number) j.add(k, new JsonPrimitive((Number) v));
        else if (v instanceof Boolean) j.add(k, new JsonPrimitive((Boolean) v));
        else if (v != null) j.addProperty(k, v.toString());
    }

    static String s(JsonObject j, String k) {
        JsonElement e = j == null ? null : j.get(k);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static double d(String v) {
        try {
            return Double.parseDouble(v.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    static String money(double v) {
        return v == Math.rint(v) ? String.valueOf((long) v) : String.format(java.util.Locale.US, "%.2f", v);
    }

    static JsonArray arr(Iterable<? extends JsonElement> l) {
        JsonArray a = ja();
        for (JsonElement e : l) a.add(e);
        return a;
    }

    static List<JsonObject> list(JsonArray a) {
        List<JsonObject> l = new ArrayList<>();
        if (a != null) for (JsonElement e : a) l.add(e.getAsJsonObject());
        return l;
    }

    static <T> List<T> page(List<T> l, Map<String, String> p) {
        int per = (int) d(g(p, "max_per_page")), pg = Math.max(1, (int) d(g(p, "pg")));
        if (per <= 0) per = 10;
        return l.subList(Math.min(l.size(), (pg - 1) * per), Math.min(l.size(), pg * per));
    }

    static boolean more(int total, Map<String, String> p) {
        int per = (int) d(g(p, "max_per_page")), pg = Math.max(1, (int) d(g(p, "pg")));
        return total > pg * (per <= 0 ? 10 : per);
    }

    static String g(Map<String, String> p, String k) {
        return p.getOrDefault(k, "");
    }

    static JsonObject ok(String message) {
        return o("data", status("200", message));
    }

    static JsonArray ja(JsonElement... e) {
        JsonArray a = new JsonArray();
        for (JsonElement x : e) a.add(x);
        return a;
    }

    List<JsonObject> dl(String k) {
        return list(data.getAsJsonArray(k));
    }

    double ch(String k) {
        return charges.get(k).getAsDouble();
    }

    static JsonObject err(String message) {
        return o("data", status("400", message));
    }

    static JsonObject status(String code, String message) {
        return o("code", code, "message", message, "new_message", message);
    }

    /** The envelope of every backend answer; "response" mirrors the code and message of the payload. */
    JsonObject env(JsonObject main) {
        JsonObject st = main.has("data") && main.get("data").isJsonObject() ? main.getAsJsonObject("data") : main;
        String code = st.has("code") ? s(st, "code") : "200";
        return o("header", o("version", "1.0", "created_time", LocalDateTime.now().format(STAMP)),
                "response", o("code", code, "message", st.has("message") ? s(st, "message") : "Success"),
                "main_content", main);
    }

    /** Food-store category answers carry their message block ("errror_message") beside main_content. */
    JsonObject beside(JsonObject main) {
        JsonObject e = env(main);
        e.add("errror_message", e.get("response"));
        return e;
    }

    private String id() {
        return String.valueOf(++nextId);
    }

    private void on(String path, Function<Map<String, String>, JsonObject> main) {
        routes.put(path, p -> env(main.apply(p)));
    }

    private void raw(String path, Function<Map<String, String>, JsonElement> h) {
        routes.put(path, h);
    }

    // ---------------------------------------------------------------- catalogue data

    JsonObject vendor(String id) {
        for (JsonObject v : dl("vendors")) if (s(v, "vendor_id").equals(id)) return v;
        return null;
    }

    JsonObject item(String id) {
        for (JsonObject i : dl("items")) if (s(i, "item_id").equals(id)) return i;
        return null;
    }

    JsonObject category(String id) {
        for (JsonObject c : dl("categories")) if (s(c, "category_id").equals(id)) return c;
        return o("category_id", id, "category_name", "");
    }

    List<JsonObject> vendors(String type) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject v : dl("vendors")) if (type.isEmpty() || s(v, "vendor_type_id").equals(type)) l.add(v);
        return l;
    }

    List<JsonObject> items(Predicate<JsonObject> f) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject i : dl("items")) if (f.test(i)) l.add(i);
        return l;
    }

    static double km(double lat1, double lng1, double lat2, double lng2) {
        double r = Math.PI / 180, a = Math.pow(Math.sin((lat2 - lat1) * r / 2), 2)
                + Math.cos(lat1 * r) * Math.cos(lat2 * r) * Math.pow(Math.sin((lng2 - lng1) * r / 2), 2);
        return 12742 * Math.asin(Math.sqrt(a));
    }

    /** A vendor in the shape of the listing rows (RestarurantContributor.ListData and vendor data). */
    JsonObject vendorRow(JsonObject v, Map<String, String> p) {
        JsonObject r = v.deepCopy();
        String id = s(v, "vendor_id");
        with(r, "id", id, "vendor_type_name", module(s(v, "vendor_type_id")), "locality_id", "1");
        for (String k : new String[]{"image", "app_image", "cover_image", "app_thumbnail", "thumbnail"}) put(r, k, "img/v" + id + ".png");
        put(r, "cuisines", arr(cuisines(v)));
        put(r, "openingTime", ja(o("start", "00:00:00", "end", "23:59:59")));
        put(r, "offer_lists", arr(s(v, "offer_name").isEmpty() ? Collections.emptyList()
                : Collections.singletonList(o("offer_name", s(v, "offer_name"), "brief", s(v, "offer_name"), "offer_type", "1"))));
        put(r, "vendor_prep_time", s(v, "order_min_time"));
        double lat = d(g(p, "lat")), lng = d(g(p, "lng"));
        if (lat != 0) put(r, "distance", money(Math.round(km(lat, lng, d(s(v, "latitude")), d(s(v, "longitude"))) * 10) / 10.0));
        return r;
    }

    List<JsonObject> cuisines(JsonObject v) {
        List<JsonObject> l = new ArrayList<>();
        for (String c : s(v, "cuisines_names").split(",\\s*")) if (!c.isEmpty()) l.add(o("id", String.valueOf(l.size() + 1), "name", c, "cuisine_name", c));
        return l;
    }

    String module(String type) {
        for (JsonObject m : dl("modules")) if (s(m, "vendor_type_id").equals(type)) return s(m, "vendor_type_name");
        return "";
    }

    /** Stock of an item, or of one of its sizes when sku names one. */
    int stock(JsonObject it, String sku) {
        if (it.has("quantity_list")) {
            int n = 0;
            for (JsonObject q : list(it.getAsJsonArray("quantity_list")))
                if (sku.isEmpty() || s(q, "item_sku_code").equals(sku)) n += (int) d(s(q, "quantity"));
            return n;
        }
        return it.get("stock").getAsInt();
    }

    void takeStock(JsonObject it, String sku, int n) {
        if (it.has("quantity_list")) {
            for (JsonObject q : list(it.getAsJsonArray("quantity_list")))
                if (sku.isEmpty() || s(q, "item_sku_code").equals(sku)) {
                    int left = (int) d(s(q, "quantity")), t = Math.min(left, n);
                    put(q, "quantity", String.valueOf(left - t));
                    n -= t;
                }
        } else {
            put(it, "stock", it.get("stock").getAsInt() - n);
        }
    }

    /** An item in the shape of RestaurantDetailsContributor.Details (also item details and listings). */
    JsonObject details(JsonObject it) {
        JsonObject r = it.deepCopy(), v = vendor(s(it, "vendor_id")), c = category(s(it, "category_id"));
        String id = s(it, "item_id");
        r.remove("stock");
        with(r, "id", id, "name", s(it, "item_name"), "vendor_name", s(v, "vendor_name"), "vendor_type_id", s(v, "vendor_type_id"),
                "category_name", s(c, "category_name"), "subcategory_id", s(c, "category_id"), "subcategory_name", s(c, "category_name"));
        for (String k : new String[]{"app_image", "thumbnail", "image", "item_app_image"}) put(r, k, "img/i" + id + ".png");
        with(r, "app_image_width", "300", "app_image_height", "300", "selling_price", s(it, "price"), "old_price", s(it, "price"), "is_discount", "0",
                "is_combo_available", it.has("combo") ? "1" : "0", "vendor_item_code", id, "item_sku_code", id, "size", "", "options", "", "is_newly", "0",
                "classification_id", it.has("classification_id") ? s(it, "classification_id") : "0");
        if (!it.has("quantity_list"))
            put(r, "quantity_list", ja(o("vendor_item_code", id, "size", "NOSIZE", "quantity", String.valueOf(stock(it, "")), "item_sku_code", id)));
        put(r, "slider_image_list", ja(o("thumbnail", "img/i" + id + ".png", "priority", "1", "caption", s(it, "item_name"))));
        put(r, "spec", ja(o("name", "Sold by", "value", s(v, "vendor_name"))));
        return r;
    }

    /** Items grouped by category, as {name, details[]} groups. */
    JsonArray groups(List<JsonObject> items, boolean wrapped) {
        Map<String, JsonArray> g = new LinkedHashMap<>();
        for (JsonObject it : items) {
            JsonObject dt = details(it);
            g.computeIfAbsent(s(dt, "category_name"), k -> ja()).add(wrapped ? o("name", s(dt, "item_name"), "details", dt) : dt);
        }
        JsonArray a = ja();
        for (Map.Entry<String, JsonArray> e : g.entrySet()) a.add(o("name", e.getKey(), "itemscount", String.valueOf(e.getValue().size()), "details", e.getValue()));
        return a;
    }

    List<JsonObject> banners(String type) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject b : dl("banners"))
            if (type.isEmpty() || s(b, "vendor_type_id").equals(type)) {
                JsonObject c = b.deepCopy();
                with(c, "app_image", s(b, "image"), "is_featured", "1", "priority", l.size() * 5 + 3, "type_of_list", 0);
                l.add(c);
            }
        return l;
    }

    // ---------------------------------------------------------------- routes

    private void routes() {
        // app configuration, home, location
        on("/update.app.mode.php", this::updateApp);
        on("/check_delivery_timing.php", this::checkDeliveryTiming);
        on("/vendor.listing.details.php", p -> {
            List<JsonElement> rows = new ArrayList<>();
            List<JsonObject> ms = dl("modules");
            for (int i = 0; i < ms.size(); i += 3) {
                JsonArray row = ja();
                for (JsonObject m : ms.subList(i, Math.min(ms.size(), i + 3)))
                    row.add(o("vendor_type_id", s(m, "vendor_type_id"), "vendor_type_name", s(m, "vendor_type_name"),
                            "vendor_type_ios_image", "img/m" + s(m, "vendor_type_id") + ".png", "vendor_type_android_color_code", s(m, "color")));
                rows.add(row);
            }
            return o("data", o("code", "200", "message", "Success", "display", arr(rows)));
        });
        on("/hompage.banner.php", p -> {
            List<JsonObject> b = banners(g(p, "vendor_type_id"));
            return o("item", o("data", arr(b), "loop_banner", 1, "top", Math.min(3, b.size()), "vendor_types", ja(), "level", ja()));
        });
        Function<Map<String, String>, JsonObject> discover = p -> {
            String t = g(p, "vendor_type_id");
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject x : dl("discover")) if (t.isEmpty() || s(x, "vendor_type_id").equals(t)) l.add(x);
            return o("item", o("data", arr(page(l, p)), "totalrecords", String.valueOf(l.size())));
        };
        on("/home.discover.list.php", discover);
        on("/discover.list.php", discover);
        on("/discover.list.details.php", this::discoverDetails);
        on("/search/api.search.street.php", p -> {
            String q = g(p, "search").toLowerCase();
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject x : dl("localities"))
                if ((s(x, "locality_name") + " " + s(x, "street_name")).toLowerCase().contains(q)) {
                    JsonObject c = x.deepCopy();
                    with(c, "id", s(x, "street_id"), "display_name", s(x, "street_name") + ", " + s(x, "locality_name"),
                            "location_name", s(x, "locality_name"));
                    l.add(c);
                }
            return o("list", o("item_count", String.valueOf(l.size()), "data", arr(l)), "data", arr(l), "item_count", String.valueOf(l.size()));
        });
        on("/locality_insert_log.php", p -> {
            double lat = d(g(p, "lat")), lng = d(g(p, "lng"));
            boolean ok = false;
            for (JsonObject v : vendors("")) ok |= km(lat, lng, d(s(v, "latitude")), d(s(v, "longitude"))) <= ch("service_radius_km");
            JsonObject r = status(ok ? "200" : "400", ok ? "We deliver here" : "We do not deliver to this location yet");
            put(r, "is_location_serviceable", ok ? "1" : "0");
            put(r, "result", arr(userAddresses(g(p, "user_id"))));
            return o("data", r);
        });
        on("/addUserDeviceToken.php", p -> {
            deviceTokens.put(g(p, "device_id"), g(p, "device_token"));
            return o("data", o("code", 200, "message", "Token saved"));
        });
        on("/user.info.php", p -> {
            JsonObject u = userBy("user_email", g(p, "email_id"));
            return o("data", u == null ? status("400", "No such user") : o("code", "200", "id", s(u, "user_id")));
        });

        // listings, menus, items
        on("/restaurant.listv2.php", this::listing);
        on("/restaurant.listv3.php", this::listing);
        on("/search/api.search.php", p -> p.containsKey("group_item") || p.containsKey("category") ? bookListing(p) : listing(p));
        on("/search/api.search.category.php", p -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject v : vendors(g(p, "vendor_type_id")))
                for (JsonObject c : cuisines(v)) {
                    JsonObject f = o("name", s(c, "name"), "type", "cuisine");
                    if (!l.contains(f)) l.add(f);
                }
            for (String c : new String[]{"Rs. 0-150", "Rs. 151-300", "Rs. 301-1000"}) l.add(o("name", c, "type", "costby"));
            for (String c : new String[]{"Rating", "Delivery time", "Distance"}) l.add(o("name", c, "type", "sort"));
            return o("list", o("totalrecords", String.valueOf(l.size()), "item_count", String.valueOf(l.size()), "data", arr(l)));
        });
        on("/search/api.item.search.php", p -> {
            String q = g(p, "search").toLowerCase(), ids = "~" + g(p, "vendor_ids").replace(",", "~") + "~";
            String t = g(p, "vendor_type_id");
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject it : items(i -> s(i, "item_name").toLowerCase().contains(q)))
                if (ids.contains("~" + s(it, "vendor_id") + "~") || (ids.equals("~~") && (t.isEmpty() || s(vendor(s(it, "vendor_id")), "vendor_type_id").equals(t))))
                    l.add(details(it));
            return o("item", o("data", arr(page(l, p)), "totalrecords", String.valueOf(l.size()), "item_count", String.valueOf(l.size())));
        });
        on("/item.listv7.php", this::menu);
        on("/item.listv7_paging.php", this::menu);
        on("/item.subscription.list.php", p -> {   // the storefront names only the module: its (one) store's products
            if (g(p, "vendor_id").isEmpty() && !vendors(g(p, "vendor_type_id")).isEmpty()) p.put("vendor_id", s(vendors(p.get("vendor_type_id")).get(0), "vendor_id"));
            return menu(p);
        });
        on("/preorder.category.list.php", p -> {   // the menu of the store that takes pre-orders
            Map<String, String> q = new HashMap<>(p);
            for (JsonObject v : dl("vendors")) if ("1".equals(s(v, "preorder")) && g(q, "vendor_id").isEmpty()) q.put("vendor_id", s(v, "vendor_id"));
            return menu(q);
        });
        on("/item.listv7.gift_catsubcat.php", p -> {
            List<JsonObject> l = items(i -> s(i, "vendor_id").equals(p.get("vendor_id"))
                    && (g(p, "subcategory_id").isEmpty() ? s(i, "category_id").equals(p.get("category_id")) : s(i, "category_id").equals(p.get("subcategory_id"))));
            List<JsonElement> ds = new ArrayList<>();
            for (JsonObject it : page(l, p)) ds.add(details(it));
            return o("item", o("totalrecords", String.valueOf(l.size()), "item_count", String.valueOf(ds.size()), "data", arr(ds),
                    "fav_items", String.join(",", fav(g(p, "user_id"), "2"))), "next_page_call", more(l.size(), p) ? "1" : "0");
        });
        on("/item.Details.php", p -> {
            JsonObject it = item(g(p, "item_id"));
            if (it == null || !s(it, "vendor_id").equals(p.getOrDefault("vendor_id", s(it, "vendor_id"))))
                return err("This item is no longer available");
            return o("data", o("code", "200", "list", details(it)));
        });
        on("/item.like.php", p -> {
            JsonObject me = item(g(p, "item_id"));
            String cat = p.getOrDefault("category_id", s(me, "category_id"));
            List<JsonElement> l = new ArrayList<>();
            for (JsonObject it : items(i -> s(i, "category_id").equals(cat) && !s(i, "item_id").equals(p.get("item_id")))) l.add(details(it));
            return o("data", arr(l));
        });
        on("/combo.items.php", p -> {
            JsonObject it = item(g(p, "item_id"));
            JsonArray groups = it == null || !it.has("combo") ? ja() : it.getAsJsonArray("combo").deepCopy();
            for (JsonObject grp : list(groups)) put(grp, "item_id", g(p, "item_id"));
            return o("item", o("item_id", g(p, "item_id"), "data", groups));
        });
        on("/book.home.php", p -> {
            List<JsonObject> books = items(i -> s(vendor(s(i, "vendor_id")), "vendor_type_id").equals("8"));
            List<JsonElement> cats = new ArrayList<>(), bycat = new ArrayList<>(), ds = new ArrayList<>();
            for (JsonElement g : groups(books, false)) {
                JsonObject go = g.getAsJsonObject();
                JsonObject first = go.getAsJsonArray("details").get(0).getAsJsonObject();
                // each category with its sub-categories: the data file holds none, so the list is empty
                cats.add(o("id", s(first, "category_id"), "category_id", s(first, "category_id"), "name", s(go, "name"), "category_name", s(go, "name"), "child", ja()));
                // a category row of the book home shows three of its books
                if (go.getAsJsonArray("details").size() >= 3)
                    bycat.add(o("category_id", s(first, "category_id"), "category_name", s(go, "name"), "items", go.get("details")));
            }
            for (JsonObject b : books) ds.add(details(b));
            List<JsonElement> bn = new ArrayList<>();
            for (JsonObject b : banners("8")) bn.add(o("img", s(b, "image"), "deep_link", s(b, "action_id")));
            JsonArray tm = ja();
            for (JsonObject v : vendors("8")) tm.addAll(tasteMakers(v));
            return o("banner", arr(bn), "category", arr(cats), "group_content_category", arr(bycat),
                    "group_content_block", ja(o("id", "1", "name", "New arrivals", "by_line", "Fresh on the shelf", "items", arr(ds))),
                    "group_content_overlay", ja(), "fav_items_list", favItems(g(p, "user_id")),
                    "openingTime", ja(o("start", "00:00", "end", "23:59")), "transit_time", "240", "order_min_value", "0",
                    "item", o("item_count", String.valueOf(ds.size()), "teastemaker_list", tm));
        });
        on("/sos.item.listV3.php", p -> storefront("6", p));
        on("/toy.item.listV2.php", p -> storefront("10", p));
        on("/electronics.item.listV2.php", p -> storefront(p.getOrDefault("vendor_type_id", "14"), p));
        on("/pod.item.list.php", p -> storefront("20", p));
        on("/pod.item.list.catsubcat.php", p -> {
            String sub = g(p, "subcategory_id");
            List<JsonObject> l = items(i -> s(i, "vendor_id").equals(p.get("vendor_id")) && (sub.isEmpty() || s(i, "category_id").equals(sub)));
            return o("item", o("data", groups(page(l, p), true), "totalrecords", String.valueOf(l.size())), "next_page_call", more(l.size(), p) ? "1" : "0");
        });
        on("/item.listv7_catsubcat.php", p -> {
            List<JsonObject> l = items(i -> s(i, "vendor_id").equals(p.get("vendor_id")) && s(i, "category_id").equals(p.get("category_id")));
            List<JsonElement> ds = new ArrayList<>();
            for (JsonObject it : page(l, p)) ds.add(details(it));
            return o("data", o("code", "200", "data", arr(ds), "totalrecords", String.valueOf(l.size()), "item_count", String.valueOf(ds.size())));
        });
        raw("/category.layout.php", p -> beside(storeCategories(p)));
        raw("/category.layout_foodhall.php", p -> beside(foodHallCategories(p)));
        on("/item.listing.v1.php", this::storeCategoryItems);
        on("/foodhall.item.listV2.php", this::foodHallItems);
        on("/foodhall.item.subcategory.php", this::foodHallItems);

        // favourites
        on("/user.favourite.add.php", p -> {
            toggleFav(g(p, "user_id"), p.getOrDefault("entity_type", "1"), g(p, "entity_id"), g(p, "action"));
            List<JsonElement> l = new ArrayList<>();
            for (String id : fav(g(p, "user_id"), "1")) l.add(vendorRow(vendor(id), p));
            return o("data", o("code", "200", "message", "Favourites updated", "list", arr(l)));
        });
        on("/user.favourite.addV1.php", p -> {
            String uid = g(p, "user_id");
            if (users.get(uid) == null) return err("Please login to add favourites");
            toggleFav(uid, p.getOrDefault("entity_type", "2"), g(p, "entity_id"), g(p, "action"));
            return o("data", o("code", "200", "message", "Favourites updated", "list", o("fav_items", String.join(",", fav(uid, "2")))));
        });
        on("/user.favourite.listV1.php", p -> {
            List<JsonObject> l = new ArrayList<>();
            for (String id : fav(g(p, "user_id"), "1")) {
                JsonObject v = vendor(id);
                if (v != null && (g(p, "vendor_type_id").isEmpty() || s(v, "vendor_type_id").equals(p.get("vendor_type_id")))) l.add(vendorRow(v, p));
            }
            JsonObject m = listingContent(l, p);
            put(m, "data", l.isEmpty() ? status("400", "You have no favourites yet") : status("200", "Success"));
            return m;
        });

        // account
        on("/user.registartion.php", this::register);
        on("/user.login.php", p -> {
            JsonObject u = userBy("user_email", g(p, "user_email"));
            if (u == null) u = userBy("user_mobile_no", g(p, "user_email"));
            if (u == null || !s(u, "user_password").equals(g(p, "user_password")))
                return err("Invalid email or password");
            if (!"1".equals(s(u, "verified"))) return err("Please verify your mobile number first");
            return o("data", userData(u, "Login successful"));
        });
        on("/user.facebook.php", p -> {
            JsonObject u = userBy("facebook_id", p.getOrDefault("fb_id", "x"));
            return o("data", u == null ? status("400", "No account for this Facebook user") : userData(u, "Welcome back"));
        });
        on("/user.mobile.verification.php", p -> {
            String m = g(p, "user_mobile_no");
            JsonObject u = userBy("user_mobile_no", m);
            if (u == null || !g(p, "code").equals(otps.get(m))) return err("The OTP is not correct");
            otps.remove(m);
            put(u, "verified", "1");
            return o("data", userData(u, "Mobile number verified"));
        });
        on("/user.forgotpassword.mobile.php", p -> {
            String m = g(p, "user_mobile_no");
            JsonObject u = userBy("user_mobile_no", m);
            if (u == null) return err("No account with this mobile number");
            JsonObject r = status("200", "An OTP has been sent to " + m);
            put(r, "user_id", s(u, "user_id"));
            put(r, "mobile_code", sendOtp(m));
            return o("data", r);
        });
        on("/user.password.php", p -> {
            JsonObject u = users.get(g(p, "user_id"));
            String pw = g(p, "user_password");
            if (u == null || pw.length() < 6) return err(u == null ? "No such user" : "The password must have at least 6 characters");
            put(u, "user_password", pw);
            return ok("Your password has been changed");
        });
        on("/user.edit.php", p -> {
            JsonObject u = users.get(g(p, "user_id"));
            if (u == null) return err("No such user");
            for (String k : new String[]{"user_first_name", "user_last_name", "user_gender", "user_dob", "user_anniversary"})
                if (p.containsKey(k)) put(u, k, p.get(k));
            if (!g(p, "user_password").isEmpty()) put(u, "user_password", p.get("user_password"));
            if (g(p, "user_mobile").matches("\\d{10}")) put(u, "user_mobile_no", p.get("user_mobile"));
            return o("data", userData(u, "Profile updated"));
        });
        on("/user.profile_image_upload.php", p -> {
            JsonObject u = users.get(g(p, "user_id"));
            if (u == null) return err("No such user");
            put(u, "user_profile_pic", "img/u" + s(u, "user_id") + ".png");
            return o("data", userData(u, "Picture updated"));
        });
        on("/user.image.delete.php", p -> {
            JsonObject u = users.get(g(p, "user_id"));
            if (u == null) return err("No such user");
            put(u, "user_profile_pic", "");
            return o("data", userData(u, "Picture removed"));
        });
        on("/user.mobile.update.v1.php", this::mobileUpdate);
        on("/user.mobile.update.v2.php", this::mobileUpdate);
        on("/user.cart.map.php", p -> {
            String uid = g(p, "user_id"), dev = "d:" + g(p, "device_id");
            for (String k : new ArrayList<>(carts.keySet()))
                if (k.startsWith(dev + "|")) {
                    JsonObject c = carts.remove(k);
                    if (c.getAsJsonArray("lines").size() > 0) carts.put(uid + k.substring(dev.length()), c);
                }
            return ok("Cart mapped");
        });
        on("/feedback.add.php", p -> {
            if (g(p, "feedback").trim().isEmpty()) return err("Please write your feedback");
            feedback.add(o("user_id", g(p, "user_id"), "feedback", p.get("feedback"), "date", LocalDateTime.now().format(STAMP)));
            return ok("Thank you for your feedback");
        });

        // addresses
        on("/user.address.v2.php", this::address);
        on("/user.address.v3.php", this::address);

        // cart, checkout, payment
        on("/cart_v1.php", p -> cart(p, "1"));
        on("/cart.multivendorV1.php", p -> cart(p, "2"));
        on("/cart.multivendor.foodV1.php", p -> cart(p, "f" + g(p, "vendor_type_id")));
        on("/vendor.delivery.timingsv4.php", p -> o("data", o("code", "200", "message", "Success", "delivery_timings", arr(timings(g(p, "vendor_id"), null)))));
        on("/vendor.delivery.timings.date.php", p -> o("data", o("code", "200", "message", "Success", "delivery_timings", arr(timings(g(p, "vendor_id"), p.get("delivery_date"))))));
        on("/vendor.delivery_timing.preorder.cart_item.php", p -> {
            List<JsonElement> days = new ArrayList<>();
            for (JsonObject t : timings("", null)) {
                List<JsonElement> ls = new ArrayList<>();
                for (JsonElement sl : t.getAsJsonArray("data")) ls.add(o("text", sl.getAsString(), "value", sl.getAsString(), "status_id", "1", "status_text", "Available"));
                days.add(o("date", s(t, "date"), "display_text", s(t, "display_text"), "data", arr(ls)));
            }
            return o("data", o("code", "200", "message", "Success", "delivery_timings", arr(days)));
        });
        on("/coupon.php", this::promo);
        on("/user.order.php", p -> validate(p, "1"));
        on("/user.order.multivendor.php", p -> validate(p, "2"));
        on("/user.order.multivendor.food.php", p -> validate(p, "f" + g(p, "vendor_type_id")));
        on("/user.order.checkout.php", p -> checkout(p, "1"));
        on("/user.order.multivendor.checkout.php", p -> checkout(p, "2"));
        on("/user.order.multivendor.food.checkout.php", p -> checkout(p, "f" + g(p, "vendor_type_id")));
        on("/payment.mode.php", this::paymentMode);
        on("/user.order.payment.php", this::pay);
        on("/pay.later.email.sms.trigger.php", p -> {
            JsonObject c = cartOfOrder(g(p, "order_id"));
            return o("data", c == null ? status("400", "No such order") : status("200", "A payment link has been sent"));
        });
        on("/user.order.payment1.php", p -> err("No payment was received for this order"));

        // orders, tracking, ratings
        on("/user.order.history.v2.php", this::orderHistory);
        on("/user.order.details.php", p -> {
            JsonObject or = orders.get(g(p, "order_id"));
            if (or == null || !s(or, "user_id").equals(g(p, "user_id"))) return err("No such order");
            return o("data", orderView(or));
        });
        on("/user.order.current.location.php", p -> {
            JsonObject[] pos = rider(g(p, "order_id"));
            if (pos == null) return err("No such order");
            return o("data", o("code", "200", "lat", s(pos[2], "latitude"), "lng", s(pos[2], "longitude"), "move", s(pos[2], "move")));
        });
        raw("/rider.location.php", p -> {
            JsonObject[] pos = rider(g(p, "order_id"));
            if (pos == null) return o("status", "error", "message", "No such order");
            return o("status", "ok", "data", o("pickupLocation", pos[0], "dropLocation", pos[1], "riderLocation", pos[2]));
        });
        on("/get_feedback_questions_list.php", p -> o("data", data.get("feedback_questions")));
        on("/user.order.feedback.php", p -> {
            JsonObject or = orders.get(g(p, "order_id"));
            if (or == null || !s(or, "user_id").equals(g(p, "user_id"))) return err("No such order");
            if (stage(or) != 3) return err("You can rate an order once it is delivered");
            with(or, "order_rating", (int) d(p.getOrDefault("feedback_type", "0")), "order_rating_shown", 1, "user_feedback", g(p, "feedback_exp"));
            feedback.add(o("user_id", s(or, "user_id"), "order_id", s(or, "id"), "rating", g(p, "feedback_type"), "feedback", g(p, "feedback_exp")));
            return ok("Thank you for rating your order");
        });

        // subscriptions
        on("/user.order.subscription.history.php", this::subscriptionList);
        on("/user.order.subscription.details.php", this::subscriptionDetail);
        on("/subscription_cart_item_delivery_timing.php", p -> {
            JsonObject dl = delivery(g(p, "order_id"));
            if (dl == null) return o("code", "400", "message", "No such delivery");
            List<JsonElement> dates = new ArrayList<>(), slots = new ArrayList<>();
            for (int i = 1; i <= 7; i++) {
                LocalDate dt = LocalDate.now().plusDays(i);
                dates.add(o("date", dt.toString(), "week_day", dt.getDayOfWeek().getDisplayName(java.time.format.TextStyle.SHORT, java.util.Locale.US)));
            }
            List<JsonElement> sl = list2(data.getAsJsonArray("slots"));
            for (int i = 0; i < Math.min(4, sl.size()); i++)
                slots.add(o("status", i == (int) d(s(dl, "time_slot")) ? 1 : 0, "value", String.valueOf(i), "text", sl.get(i).getAsString()));
            return o("code", "200", "message", "Success", "data", o("reschedule_dates", arr(dates), "time_slot", arr(slots),
                    "days_of_week", ja(), "daily_weekly", o("daily", 1, "weekly", 0)));
        });
        on("/user.order.subscription.reschedule.php", p -> {
            JsonObject dl = delivery(g(p, "order_id"));
            JsonObject cal;
            try {
                cal = new JsonParser().parse(g(p, "item_subscription_calender_data")).getAsJsonObject();
            } catch (RuntimeException e) {
                cal = null;
            }
            if (dl == null || cal == null) return err(dl == null ? "No such delivery" : "Please pick a date and slot");
            if (!"2".equals(s(dl, "subs_order_status"))) return err("This delivery can no longer be changed");
            LocalDate to = LocalDate.parse(s(cal, "reshedule_date"));
            if (!to.isAfter(LocalDate.now())) return err("Please pick a future date");
            with(dl, "delivery_date", to.toString(), "time_slot", s(cal, "time_slot"),
                    "delivery_slot_time", list2(data.getAsJsonArray("slots")).get((int) d(s(cal, "time_slot"))).getAsString());
            return ok("Delivery rescheduled");
        });

        // backend side of the payment gateways: nothing is ever paid
        for (String path : new String[]{"/paytm/v2/generateChecksum.php", "/paytm/generateChecksum3.php"})
            raw(path, p -> o("CHECKSUMHASH", Integer.toHexString(new java.util.TreeMap<>(p).toString().hashCode())));
        // the native card gateway: a txn token stands for the order, user and amount it was made for
        on("/nativepaytm/initiate_transaction_v1.php", p -> {
            if (cartOfOrder(g(p, "ORDER_ID")) == null || !users.containsKey(g(p, "CUST_ID"))) return err("No such order");
            String token = Integer.toHexString(new java.util.TreeMap<>(p).toString().hashCode()) + id();
            txnTokens.put(token, p);
            List<JsonObject> nb = new ArrayList<>(), saved = new ArrayList<>();
            for (JsonObject b : dl("banks"))
                nb.add(o("channelCode", s(b, "code"), "channelName", s(b, "name"), "isDisabled", o("status", "false"),
                        "hasLowSuccess", o("status", String.valueOf(b.has("low_success")), "msg", s(b, "low_success"))));
            for (JsonObject c : savedCards.getOrDefault(g(p, "CUST_ID"), new ArrayList<>()))
                saved.add(o("paymentMode", "CREDIT_CARD", "channelCode", s(c, "cardScheme").toUpperCase(), "issuingBank", s(c, "issuingBank"), "hasLowSuccess", o("status", "false"), "authModes", ja(new JsonPrimitive("otp")),
                        "cardDetails", o("cardId", s(c, "cardId"), "cardType", "CREDIT_CARD", "firstSixDigit", s(c, "cardToken").substring(0, 6),
                                "lastFourDigit", s(c, "cardToken").substring(s(c, "cardToken").length() - 4))));
            return o("data", o("code", "200", "message", "Success", "txnToken", token,
                    "fetch_NB_pg_Channels", o("body", o("resultInfo", o("resultStatus", "S", "resultCode", "0000", "resultMsg", "Success"),
                            "nbPayOption", o("paymentMode", "NET_BANKING", "displayName", "Net Banking", "payChannelOptions", arr(nb)))),
                    "fetch_payment_option", o("body", o("resultInfo", o("resultStatus", "S", "resultCode", "0000", "resultMsg", "Success"),
                            "merchantPayOption", o("savedInstruments", arr(saved))))));
        });
        on("/nativepaytm/fetch_bin_details.php", p -> {
            // The card scheme comes from the BIN's leading digits by these patterns alone, and any
            // other BIN is answered as not supported, where a real BIN lookup answers from card
            // records.
            String bin = g(p, "BIN_VALUE"), scheme = bin.matches("4\\d{5}") ? "VISA" : bin.matches("(5[1-5]|2[2-7])\\d{4}") ? "MASTER"
                    : bin.matches("(60|65|81|82|508)\\d+") ? "RUPAY" : bin.matches("3[47]\\d{4}") ? "AMEX" : "";
            boolean live = g(txnTokens.getOrDefault(g(p, "TOKEN_ID"), new HashMap<>()), "ORDER_ID").equals(g(p, "ORDER_ID"));
            JsonObject info = !live ? o("resultStatus", "F", "resultCode", "1006", "resultMsg", "Session expired")
                    : scheme.isEmpty() ? o("resultStatus", "F", "resultCode", "2004", "resultMsg", "Card not supported")
                    : o("resultStatus", "S", "resultCode", "0000", "resultMsg", "Success");
            return o("data", o("code", "200", "binresponse", o("body", o("resultInfo", info, "authModes", ja(new JsonPrimitive("otp")),
                    "binDetail", o("bin", bin, "paymentMode", "CREDIT_CARD", "channelCode", scheme, "channelName", scheme)))));
        });
        // its payment page (Constants.PAYTM_POST_URL): the bank declines; the answer is what the page hands back to the app
        raw("/theia/processTransaction", p -> {
            Map<String, String> t = txnTokens.getOrDefault(g(p, "txnToken"), new HashMap<>());
            boolean live = g(t, "ORDER_ID").equals(g(p, "orderId"));
            return o("MID", g(p, "mid"), "ORDERID", g(p, "orderId"), "TXNAMOUNT", g(t, "TXN_AMOUNT"), "CURRENCY", "INR", "PAYMENTMODE", g(p, "paymentMode"),
                    "GATEWAYNAME", g(p, "channelCode"), "TXNID", "", "BANKTXNID", "", "TXNDATE", LocalDateTime.now().format(STAMP), "STATUS", "TXN_FAILURE",
                    "RESPCODE", live ? "227" : "330", "RESPMSG", live ? "Transaction declined by the bank" : "Invalid txn token");
        });
        // signs the fields the card gateway's card calls send (their JSON as data_string)
        raw("/mobikwik/generatechecksum.php", p -> {
            String signed = new Gson().toJson(new java.util.TreeMap<>(p));
            // The checksum is the hex of String.hashCode over the sorted fields, and nothing here
            // checks it, where a payment gateway's checksum is keyed with the merchant's secret
            // and checked by the gateway.
            return o("data", o("data_string", signed, "checksum", Integer.toHexString(signed.hashCode())));
        });
        for (String path : new String[]{"/mobikwik/transactiondetailsenryption.php",
                "/mobikwik/transactiondetailsenryptionsavecard.php", "/mobikwikwallet/generatechecksum.php",
                "/mobikwikwallet/generatechecksumfornewtoken.php", "/mobikwikwallet/verificationOauth.php", "/mobikwikwallet/unlinkaccount.php"})
            raw(path, p -> o("data", o("string", new java.util.TreeMap<>(p).toString(), "checksum", Integer.toHexString(new java.util.TreeMap<>(p).toString().hashCode()))));
        on("/mobwik.netbanking.list.php", p -> o("data", new JsonObject()));
        // the wallets link a number by OTP but hold no money: balances are 0 and every debit is declined
        raw("/paytmwallet/signinOTP.php", p -> {
            sendOtp(g(p, "phone"));
            return o("status", "SUCCESS", "state", g(p, "phone"), "message", "OTP sent");
        });
        raw("/paytmwallet/verificationOTP.php", p -> {
            if (!g(p, "otp").equals(otps.get(g(p, "state"))) || !users.containsKey(g(p, "user_id")))
                return o("status", "FAILURE", "message", "The OTP is not correct");
            otps.remove(g(p, "state"));
            put(users.get(g(p, "user_id")), "paytm_wallet", g(p, "state"));
            return o("access_token", walletToken(g(p, "state")), "resourceOwnerId", g(p, "state"));
        });
        raw("/paytmwallet/checkUserBalance.php", p -> users.containsKey(g(p, "user_id")) && !s(users.get(g(p, "user_id")), "paytm_wallet").isEmpty()
                ? o("status", "SUCCESS", "token", walletToken(s(users.get(g(p, "user_id")), "paytm_wallet")), "response", o("totalBalance", 0, "paytmWalletBalance", 0))
                : o("status", "FAILURE", "statusMessage", "Wallet not linked", "statusCode", "403"));
        raw("/paytmwallet/unlinkaccount.php", p -> o("status", "FAILURE", "statusMessage", "Wallet not linked", "statusCode", "403"));
        raw("/paytmwallet/withdrawScw.php", p -> o("Status", "TXN_FAILURE", "ResponseCode", "227", "ResponseMessage", "Transaction declined",
                "OrderId", g(p, "OrderId"), "TxnAmount", d(g(p, "TxnAmount"))));
        raw("/nativePayTmResponse.php", p -> o("STATUS", "TXN_FAILURE", "RESPMSG", "Transaction declined"));
        // payment providers' own REST APIs (MobikwikWalletRestClient, PaytmRestClient, ZaakPayRestClient)
        Function<Map<String, String>, JsonElement> declined = p -> o("status", "FAILURE", "statuscode", "199", "statusdescription", "Wallet payments are declined", "orderid", g(p, "orderid"),
                "debitedamount", "0", "balanceamount", "0");
        for (String path : new String[]{"/createwalletuser", "/tokenregenerate"})
            raw(path, declined);
        // Every number is told it has a wallet, where a wallet provider answers by whether that
        // number holds one.
        raw("/querywallet", p -> o("status", "SUCCESS", "statuscode", "0", "statusdescription", "The number has a wallet"));
        raw("/otpgenerate", p -> {
            sendOtp(g(p, "cell"));
            return o("status", "SUCCESS", "statuscode", "0", "statusdescription", "OTP sent");
        });
        raw("/tokengenerate", p -> g(p, "otp").equals(otps.get(g(p, "cell"))) && otps.remove(g(p, "cell")) != null
                ? o("status", "SUCCESS", "statuscode", "0", "token", walletToken(g(p, "cell")))
                : o("status", "FAILURE", "statuscode", "155", "statusdescription", "The OTP is not correct"));
        raw("/userbalance", p -> g(p, "token").equals(walletToken(g(p, "cell"))) ? o("status", "SUCCESS", "statuscode", "0", "balanceamount", "0") : declined.apply(p));
        raw("/debitwallet", p -> g(p, "token").equals(walletToken(g(p, "cell"))) ? o("status", "FAILURE", "statuscode", "1", "statusdescription", "Insufficient balance",
                "orderid", g(p, "orderid"), "debitedamount", "0", "balanceamount", "0") : declined.apply(p));
        raw("/merchant-status/getTxnStatus", p -> o("STATUS", "TXN_FAILURE", "RESPCODE", "227", "RESPMSG", "Transaction declined",
                "ORDERID", g(p, "ORDERID"), "TXNAMOUNT", "0", "TXNID", "", "BANKTXNID", ""));
        raw("/transactU", p -> o("responseCode", "180", "responseDescription", "Transaction declined", "doRedirect", "false", "cards", ja()));
        raw("/fetchCardU", p -> o("responseCode", "100", "responseDescription", "Cards fetched", "cards", arr(cardsOf(p))));
        raw("/removeCardU", p -> {
            String id = s(new JsonParser().parse(g(p, "data")).getAsJsonObject(), "cardId");
            List<JsonObject> cards = cardsOf(p);
            for (JsonObject c : cards)
                if (s(c, "cardId").equals(id)) {
                    cards.remove(c);
                    return o("responseCode", "100", "responseDescription", "Card deleted", "cards", ja(c));
                }
            return o("responseCode", "181", "responseDescription", "No such card", "cards", ja());
        });
    }

    /** The saved cards of the user the card gateway's signed data names by e-mail (the app's own, or user id + "@mail.example"). */
    List<JsonObject> cardsOf(Map<String, String> p) {
        String email = s(new JsonParser().parse(g(p, "data")).getAsJsonObject(), "email");
        JsonObject u = userBy("user_email", email);
        return savedCards.computeIfAbsent(u != null ? s(u, "user_id") : email.replace("@mail.example", ""), k -> new ArrayList<>());
    }

    static List<JsonElement> list2(JsonArray a) {
        List<JsonElement> l = new ArrayList<>();
        for (JsonElement e : a) l.add(e);
        return l;
    }

    // ---------------------------------------------------------------- config

    JsonObject updateApp(Map<String, String> p) {
        JsonObject c = data.getAsJsonObject("config"), r = c.deepCopy();
        String v = p.getOrDefault("app_version", s(c, "latest_version"));
        with(r, "code", "200", "update", newer(s(c, "min_version"), v) ? "Forced" : newer(s(c, "latest_version"), v) ? "Regular" : "No", "message", newer(s(c, "latest_version"), v) ? s(c, "message") : "",
                "user_logout", g(p, "user_id").isEmpty() || users.containsKey(p.get("user_id")) ? "0" : "1", "is_user_id_replace", "0",
                "user_id_string", g(p, "user_id"), "app_cache_key", "1");
        JsonObject near = Collections.min(dl("localities"), Comparator.comparingDouble(l ->
                km(d(g(p, "lat")), d(g(p, "lng")), d(s(l, "latlong").split(",")[0]), d(s(l, "latlong").split(",")[1]))));
        // the mode (rain, ...) and the blocker notice of the locality nearest to the point asked about
        with(r, "mode_card", s(near, "mode").isEmpty() ? 0 : 1, "is_ops_mode_on", s(near, "mode").isEmpty() ? "0" : "1", "name_of_mode", s(near, "mode"),
                "blocker_notification", s(near, "blocker").equals("1") ? 1 : 0);
        JsonObject due = null;
        for (JsonObject or : orders.values())
            if (s(or, "user_id").equals(g(p, "user_id")) && stage(or) == 3 && or.get("order_rating_shown").getAsInt() == 0) due = or;
        with(r, "is_feedback_pending", due == null ? 0 : 1, "is_feedback_order_id", s(due, "id"), "vendor_type_id", s(due, "vendor_type_id"),
                "allow_dismiss", "Yes");
        // the concierge, for the users who have it
        for (Map.Entry<String, JsonElement> e : data.getAsJsonObject("concierge").entrySet()) r.add(e.getKey(), e.getValue());
        put(r, "charlie_bhai", (int) d(s(users.get(g(p, "user_id")), "charlie_bhai")));
        return o("data", r);
    }

    static boolean newer(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int u = i < x.length ? (int) d(x[i]) : 0, w = i < y.length ? (int) d(y[i]) : 0;
            if (u != w) return u > w;
        }
        return false;
    }

    JsonObject checkDeliveryTiming(Map<String, String> p) {
        for (JsonObject c : ownerCarts(p))
            for (Map.Entry<String, JsonElement> e : c.getAsJsonObject("slots").entrySet()) {
                JsonObject sl = e.getValue().getAsJsonObject();
                if (!slotOpen(e.getKey(), s(sl, "delivery_date"), s(sl, "delivery_slot")))
                    return err("The delivery slot you picked has passed. Please pick another one.");
            }
        return ok("Success");
    }

    // ---------------------------------------------------------------- listings

    JsonObject listing(Map<String, String> p) {
        String t = g(p, "vendor_type_id"), q = g(p, "search").toLowerCase(), cl = g(p, "classification");
        List<String> cu = Arrays.asList(g(p, "cuisine").toLowerCase().split("[~,]"));
        java.util.regex.Matcher cost = java.util.regex.Pattern.compile("(\\d+)-(\\d+)").matcher(g(p, "price_range"));
        boolean costed = cost.find();
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject v : vendors(t)) {
            double min = d(s(v, "order_min_value"));
            if (!(s(v, "vendor_name") + " " + s(v, "cuisines_names")).toLowerCase().contains(q)
                    || !cu.stream().anyMatch(c -> Arrays.asList(s(v, "cuisines_names").toLowerCase().split(",\\s*")).contains(c) || c.isEmpty())
                    || (cl.equals("1") && !"1".equals(s(v, "pure_veg"))) || (cl.equals("2") && "1".equals(s(v, "pure_veg")))
                    || (costed && (min < d(cost.group(1)) || min > d(cost.group(2))))) continue;
            l.add(vendorRow(v, p));
        }
        String by = (g(p, "order_by") + g(p, "tab_name") + g(p, "sort")).toLowerCase();
        if (by.contains("fast") || by.contains("time") || by.contains("tab3")) l.sort(Comparator.comparingDouble(v -> d(s(v, "order_min_time"))));
        else if (by.contains("offer") || by.contains("tab4")) l.removeIf(v -> !"1".equals(s(v, "is_offer_available")));
        else if (by.contains("dist") && l.size() > 0 && l.get(0).has("distance")) l.sort(Comparator.comparingDouble(v -> d(s(v, "distance"))));
        else l.sort(Comparator.comparingDouble(v -> -d(s(v, "rating"))));
        return listingContent(l, p);
    }

    /** Banners placed among the rows of a list of n rows: none lies past its end. */
    static List<JsonObject> inList(List<JsonObject> b, int n) {
        for (JsonObject x : b) put(x, "priority", Math.min(x.get("priority").getAsInt(), n));
        return b;
    }

    JsonObject listingContent(List<JsonObject> l, Map<String, String> p) {
        List<JsonObject> pg = page(l, p);
        boolean served = d(g(p, "lat")) == 0;
        for (JsonObject v : vendors(g(p, "vendor_type_id")))
            served |= km(d(g(p, "lat")), d(g(p, "lng")), d(s(v, "latitude")), d(s(v, "longitude"))) <= ch("service_radius_km");
        return o("alert_message", o("code", served ? 0 : 200, "message", served ? "" : "We do not deliver to this location yet"),
                "banners", arr(inList(banners(p.getOrDefault("vendor_type_id", "x")), l.size())), "item", o("data", arr(pg), "totalrecords", String.valueOf(l.size()),
                "item_count", String.valueOf(pg.size()), "next_page_call", more(l.size(), p) ? "1" : "", "message", l.isEmpty() ? "No stores found" : ""));
    }

    JsonObject bookListing(Map<String, String> p) {
        String cat = g(p, "category"), q = g(p, "search").toLowerCase();
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject it : items(i -> s(vendor(s(i, "vendor_id")), "vendor_type_id").equals(p.getOrDefault("vendor_type_id", "8"))
                && (cat.isEmpty() || s(i, "category_id").equals(cat) || s(category(s(i, "category_id")), "category_name").equalsIgnoreCase(cat))
                && s(i, "item_name").toLowerCase().contains(q))) l.add(details(it));
        return o("item", o("item_count", String.valueOf(l.size()), "totalrecords", String.valueOf(l.size()), "data", arr(page(l, p))));
    }

    JsonObject discoverDetails(Map<String, String> p) {
        JsonObject li = null;
        for (JsonObject x : dl("discover")) if (s(x, "list_id").equals(g(p, "list_id"))) li = x;
        if (li == null) return err("This list is no longer available");
        List<JsonObject> l = new ArrayList<>();
        for (String id : s(li, "in_list_ids").split(",")) {
            JsonObject x = "1".equals(s(li, "type_of_list")) ? vendor(id) : item(id);
            if (x != null) l.add(with("1".equals(s(li, "type_of_list")) ? vendorRow(x, p) : details(x), "vendor_locality", s(vendor(s(x, "vendor_id")), "locality_name")));
        }
        return o("item", o("list_detail", o("listId", s(li, "list_id"), "heading", s(li, "heading"), "sub_heading", s(li, "sub_heading"), "vendorTypeId", s(li, "vendor_type_id"),
                "typeOfList", s(li, "type_of_list"), "actionType", s(li, "action_type"), "inListIds", s(li, "in_list_ids"), "images", s(li, "images"), "isFeatured", s(li, "is_featured")),
                "data", arr(page(l, p)), "totalrecords", String.valueOf(l.size()), "item_count", String.valueOf(l.size())));
    }

    JsonObject menu(Map<String, String> p) {
        JsonObject v = vendor(g(p, "vendor_id"));
        if (v == null) return err("This store is not available");
        String cat = g(p, "category_id");
        List<JsonObject> l = items(i -> s(i, "vendor_id").equals(s(v, "vendor_id")) && (cat.isEmpty() || s(i, "category_id").equals(cat)));
        List<JsonObject> rec = new ArrayList<>();
        for (JsonObject i : l) if ("1".equals(s(i, "is_recommend"))) rec.add(i);
        JsonArray g = ja();   // a category tab holds its sections (the items' "section", else one), each with its items; only Recommended is flat
        for (JsonElement c : groups(l, false)) {
            Map<String, JsonArray> sections = new LinkedHashMap<>();
            for (JsonElement it : c.getAsJsonObject().getAsJsonArray("details"))
                sections.computeIfAbsent(s(it.getAsJsonObject(), "section").isEmpty() ? s(c.getAsJsonObject(), "name") : s(it.getAsJsonObject(), "section"), k -> ja()).add(it);
            JsonArray secs = ja();
            for (Map.Entry<String, JsonArray> e : sections.entrySet()) secs.add(o("name", e.getKey(), "itemscount", String.valueOf(e.getValue().size()), "details", e.getValue()));
            g.add(o("name", s(c.getAsJsonObject(), "name"), "itemscount", s(c.getAsJsonObject(), "itemscount"), "details", secs));
        }
        if (!rec.isEmpty()) {
            JsonArray recGroups = groups(rec, false);
            JsonObject top = recGroups.get(0).getAsJsonObject();
            JsonArray all = ja();
            for (JsonElement x : recGroups) all.addAll(x.getAsJsonObject().getAsJsonArray("details"));
            put(top, "name", "Recommended");
            put(top, "details", all);
            JsonArray withTop = ja();
            withTop.add(top);
            withTop.addAll(g);
            g = withTop;
        }
        String uid = g(p, "user_id");
        JsonArray tm = tasteMakers(v);
        return o("vendor", o("data", with(vendorRow(v, p), "cuisines", s(v, "cuisines_names"))), "item", o("totalrecords", String.valueOf(l.size()), "item_count", String.valueOf(l.size()),
                "fav_items", String.join(",", fav(uid, "2")), "fav_items_list", favItems(uid), "teastemaker_list_count", String.valueOf(tm.size()), "teastemaker_list", tm, "data", g));
    }

    /** The store's taste makers, each with the items they pick. */
    JsonArray tasteMakers(JsonObject v) {
        JsonArray a = ja();
        for (JsonObject t : dl("taste_makers")) {
            if (!s(t, "vendor_id").equals(s(v, "vendor_id"))) continue;
            JsonArray picks = ja();
            for (String id : s(t, "item_ids").split(",")) if (item(id) != null) picks.add(details(item(id)));
            a.add(o("tastemaker", o("name", s(t, "name"), "image", s(t, "image"), "description", s(t, "description")), "list", picks));
        }
        return a;
    }

    JsonArray favItems(String uid) {
        JsonArray a = ja();
        for (String id : fav(uid, "2")) if (item(id) != null) a.add(details(item(id)));
        return a;
    }

    /** Single-store storefronts (POD, SOS, kids, electronics): the module's first store and its items by category. */
    JsonObject storefront(String type, Map<String, String> p) {
        List<JsonObject> vs = vendors(type);
        if (vs.isEmpty()) return err("This store is not available here");
        JsonObject v = vs.get(0);
        List<JsonObject> l = items(i -> s(i, "vendor_id").equals(s(v, "vendor_id")));
        List<JsonElement> subs = new ArrayList<>();
        for (JsonElement g : groups(l, true)) {
            JsonObject first = g.getAsJsonObject().getAsJsonArray("details").get(0).getAsJsonObject().getAsJsonObject("details");
            subs.add(o("id", s(first, "category_id"), "category_id", s(first, "category_id"), "name", s(first, "category_name"), "category_name", s(first, "category_name"),
                    "subcategory_id", s(first, "category_id"), "subcategory_name", s(first, "category_name"), "image", "img/c" + s(first, "category_id") + ".png",
                    "app_image", "img/c" + s(first, "category_id") + ".png", "vendor_id", s(v, "vendor_id"), "vendor_type_id", type));
        }
        JsonObject vr = vendorRow(v, p);
        put(vr, "cuisines", s(v, "cuisines_names"));
        List<JsonObject> b = banners(type);
        JsonArray tm = tasteMakers(v);
        return o("vendor", vr, "vendor_id", s(v, "vendor_id"), "vendor_name", s(v, "vendor_name"), "vendor_type_id", type, "vendor_type_name", module(type),
                "order_min_value", s(v, "order_min_value"), "order_min_time", s(v, "order_min_time"), "newly_order_min_time", s(v, "order_min_time"), "openingTime", vr.get("openingTime"),
                "item", o("totalrecords", String.valueOf(l.size()), "item_count", String.valueOf(l.size()), "banner", b.isEmpty() ? "" : s(b.get(0), "image"),
                        "vendor_ids", s(v, "vendor_id"), "fav_items", String.join(",", fav(g(p, "user_id"), "2")), "category_array", arr(subs),
                        "sub_category_array", arr(subs), "fav_items_list", favItems(g(p, "user_id")), "teastemaker_list_count", String.valueOf(tm.size()),
                        "teastemaker_list", tm, "data", groups(l, true), "vendor_details", ja(vr)));
    }

    JsonObject vendorType(String type) {
        List<JsonObject> vs = vendors(type);
        String id = vs.isEmpty() ? "" : s(vs.get(0), "vendor_id");
        return o("id", id, "name", vs.isEmpty() ? module(type) : s(vs.get(0), "vendor_name"), "display_name", module(type), "image", "img/m" + type + ".png",
                "app_image", "img/m" + type + ".png", "image_alt", module(type), "priority", "1", "layout_type", "1", "cart_type", "2", "delivery_type", "1");
    }

    JsonObject storeCategories(Map<String, String> p) {
        String type = p.getOrDefault("vendor_type_id", "4");
        Map<String, JsonObject> cats = new LinkedHashMap<>();
        for (JsonObject v : vendors(type))
            for (JsonObject it : items(i -> s(i, "vendor_id").equals(s(v, "vendor_id")))) {
                JsonObject c = category(s(it, "category_id"));
                cats.put(s(c, "category_id"), o("display_cat_id", s(c, "category_id"), "name", s(c, "category_name"), "display_name", s(c, "category_name"), "vendor_type_id", type,
                        "vendor_type_name", module(type), "image", "img/c" + s(c, "category_id") + ".png"));
            }
        if (cats.isEmpty()) return o("data", ja(), "code", "400", "message", "No stores deliver to this location yet");
        return o("data", ja(o("display_category_main", arr(cats.values()), "vendor_type_details", arr(Collections.singletonList(vendorType(type))))));
    }

    JsonObject storeCategoryItems(Map<String, String> p) {
        String type = p.getOrDefault("vendor_type_id", "4"), cat = g(p, "display_cat_id");
        List<JsonObject> l = items(i -> s(vendor(s(i, "vendor_id")), "vendor_type_id").equals(type) && (cat.isEmpty() || s(i, "category_id").equals(cat)));
        List<JsonObject> pg = page(l, p);
        Map<String, JsonArray> byVendor = new LinkedHashMap<>();
        for (JsonObject it : pg) byVendor.computeIfAbsent(s(it, "vendor_id"), k -> ja()).add(details(it));
        List<JsonElement> out = new ArrayList<>();
        for (Map.Entry<String, JsonArray> e : byVendor.entrySet()) {
            JsonObject v = vendor(e.getKey());
            JsonObject vd = vendorRow(vendor(e.getKey()), p);
            with(vd, "vendor_app_image", s(vd, "app_image"), "vendor_locality_name", s(vd, "locality_name"), "vendor_order_min_time", s(vd, "order_min_time"),
                    "vendor_display_time", s(vd, "order_min_time") + " mins", "vendor_type_name", module(type), "vendor_mid_night_chargers", "0");
            out.add(o("vendor_details", vd, "item_details", e.getValue()));
        }
        boolean empty = l.isEmpty();
        return o("data", arr(out), "next_page_call", more(l.size(), p) ? "1" : "0", "totalitems", String.valueOf(l.size()),
                "errror_message", empty ? status("400", "No items in this category") : status("200", ""));
    }

    JsonObject foodHallCategories(Map<String, String> p) {
        String type = p.getOrDefault("vendor_type_id", "21");
        List<JsonObject> vs = vendors(type);
        if (vs.isEmpty()) return o("data", ja(), "code", "400", "message", "The food hall does not deliver here yet");
        String hall = s(vs.get(0), "vendor_id");
        List<JsonElement> cats = new ArrayList<>();
        for (JsonObject c : dl("categories")) {
            String cid = s(c, "category_id");
            int n = items(i -> s(i, "vendor_id").equals(hall) && s(i, "category_id").equals(cid)).size();
            boolean link = "1".equals(s(c, "deeplink"));
            if (n > 0 || (link && cid.startsWith("21")))
                cats.add(o("id", cid, "name", s(c, "category_name"), "count", n, "image", "img/c" + cid + ".png", "subcategory", ja(),
                        "vendor_type_id", link ? s(c, "vendor_type_id") : type, "vendor_id", link ? s(c, "vendor_id") : hall, "deeplink", link ? "1" : "0"));
        }
        return o("data", ja(o("category", arr(cats), "vendor_type_details", arr(Collections.singletonList(vendorType(type))))));
    }

    JsonObject foodHallItems(Map<String, String> p) {
        String cat = g(p, "subcategory_id").isEmpty() ? g(p, "category_id") : p.get("subcategory_id");
        List<JsonObject> l = items(i -> s(i, "vendor_id").equals(g(p, "vendor_id")) && (cat.isEmpty() || s(i, "category_id").equals(cat)));
        JsonObject m = storefront(p.getOrDefault("vendor_type_id", "21"), p);
        JsonObject it = m.getAsJsonObject("item");
        if (it == null) return m;
        put(it, "data", groups(page(l, p), true));
        put(it, "totalrecords", String.valueOf(l.size()));
        put(m, "next_page_call", more(l.size(), p) ? "1" : "0");
        return m;
    }

    // ---------------------------------------------------------------- favourites

    List<String> fav(String uid, String type) {
        return favourites.getOrDefault(uid + "|" + type, Collections.emptyList());
    }

    void toggleFav(String uid, String type, String id, String action) {
        List<String> l = favourites.computeIfAbsent(uid + "|" + type, k -> new ArrayList<>());
        boolean remove = action.toLowerCase().matches("remove|delete|0|unfav") || (action.isEmpty() && l.contains(id));
        l.remove(id);
        if (!remove && !id.isEmpty()) l.add(id);
    }

    // ---------------------------------------------------------------- users

    JsonObject userBy(String key, String value) {
        if (value == null || value.isEmpty()) return null;
        for (JsonObject u : users.values()) if (s(u, key).equalsIgnoreCase(value)) return u;
        return null;
    }

    /** The token a wallet stand-in gives a linked number. */
    static String walletToken(String number) {
        return "w" + Integer.toHexString(("wallet" + number).hashCode());
    }

    String sendOtp(String mobile) {
        // The OTP is only kept in otps and printed to standard error, where a real backend texts
        // the code to that number.
        String otp = String.valueOf(100000 + new java.util.Random().nextInt(900000));
        otps.put(mobile, otp);
        System.err.println("BackendStandIn: OTP for " + mobile + " is " + otp);
        return otp;
    }

    JsonObject userData(JsonObject u, String message) {
        JsonObject r = o("code", "200", "message", message, "User_id", s(u, "user_id"), "uname", (s(u, "user_first_name") + " " + s(u, "user_last_name")).trim(),
                "mobile_no", s(u, "user_mobile_no"), "charlie_bhai", (int) d(s(u, "charlie_bhai")), "is_promo_code_applicable", orderCount(s(u, "user_id")) == 0 ? 1 : 0,
                "promo_code_name", orderCount(s(u, "user_id")) == 0 ? "WELCOME50" : "", "promo_code_message", orderCount(s(u, "user_id")) == 0 ? "50% off your first order" : "");
        for (String k : new String[]{"user_first_name", "user_last_name", "user_email", "user_mobile_no", "user_dob", "user_anniversary", "user_gender", "user_profile_pic"})
            put(r, k, s(u, k));
        return r;
    }

    int orderCount(String uid) {
        int n = 0;
        for (JsonObject or : orders.values()) if (s(or, "user_id").equals(uid)) n++;
        return n;
    }

    JsonObject register(Map<String, String> p) {
        String email = g(p, "user_email").trim(), mobile = g(p, "user_mobile").trim(), fb = g(p, "facebook_id");
        boolean facebook = "2".equals(p.get("registartion_type"));
        JsonObject old = userBy("user_email", email);
        if (facebook && old != null) {
            put(old, "facebook_id", fb);
            return o("data", userData(old, "Welcome back"));
        }
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return err("Please enter a valid email address");
        if (old != null) return err("An account with this email already exists");
        if (!facebook && !mobile.matches("\\d{10}")) return err("Please enter a valid 10-digit mobile number");
        if (!mobile.isEmpty() && userBy("user_mobile_no", mobile) != null) return err("An account with this mobile number already exists");
        if (!facebook && g(p, "user_password").length() < 6) return err("The password must have at least 6 characters");
        String id = id();
        JsonObject u = o("user_id", id, "user_email", email, "user_password", g(p, "user_password"), "user_first_name", g(p, "user_first_name"),
                "user_last_name", g(p, "user_last_name"), "user_gender", g(p, "user_gender"), "user_mobile_no", mobile,
                "user_dob", g(p, "user_dob"), "user_anniversary", "", "user_profile_pic", "", "facebook_id", fb, "verified", facebook ? "1" : "0");
        users.put(id, u);
        if (facebook) return o("data", userData(u, "Account created"));
        sendOtp(mobile);
        return o("data", userData(u, "An OTP has been sent to " + mobile));
    }

    JsonObject mobileUpdate(Map<String, String> p) {
        JsonObject u = users.get(g(p, "user_id"));
        String m = g(p, "mobile_no");
        if (u == null) return err("No such user");
        if (!m.matches("\\d{10}")) return err("Please enter a valid 10-digit mobile number");
        if (g(p, "otp_code").isEmpty()) {
            sendOtp(m);
            return ok("An OTP has been sent to " + m);
        }
        if (!p.get("otp_code").equals(otps.get(m))) return err("The OTP is not correct");
        otps.remove(m);
        put(u, "user_mobile_no", m);
        return o("data", userData(u, "Mobile number updated"));
    }

    // ---------------------------------------------------------------- addresses

    List<JsonObject> userAddresses(String uid) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject a : addresses.values()) if (s(a, "user_id").equals(uid)) l.add(a);
        return l;
    }

    static final String[][] ADDRESS_FIELDS = {{"name", "ship_name"}, {"address", "ship_address"}, {"flat_no", "flat_no"}, {"apartment_name", "apartment_name"},
            {"city", "ship_city"}, {"state", "ship_state"}, {"country", "ship_country"}, {"pincode", "ship_pincode"}, {"locality", "ship_area"},
            {"landmark", "ship_landmark"}, {"mobile_no", "ship_mobile_no"}, {"phone_no", "ship_phone_no"}, {"locality_id", "locality_id"},
            {"street_id", "street_id"}, {"street", "ship_street"}, {"address_type", "address_type"}, {"address_lat", "latitude"}, {"address_lng", "longitude"},
            {"formatted_address", "formatted_address"}, {"administrative_area_level_1", "administrative_area_level_1"},
            {"administrative_area_level_2", "administrative_area_level_2"}, {"sublocality_level_1", "sublocality_level_1"},
            {"sublocality_level_2", "sublocality_level_2"}, {"sublocality_level_3", "sublocality_level_3"}, {"route", "route"}, {"neighborhood", "neighborhood"},
            {"postal_code", "ship_pincode"}, {"set_as_default", "set_as_default"}};

    JsonObject address(Map<String, String> p) {
        String uid = g(p, "user_id"), action = p.getOrDefault("action", "getlist");
        if (!users.containsKey(uid)) return addressAnswer(uid, "400", "Please login to manage addresses");
        String aid = g(p, "user_profile_id");
        JsonObject a = addresses.get(aid);
        if (!action.equals("getlist") && !action.equals("add") && (a == null || !s(a, "user_id").equals(uid))) return addressAnswer(uid, "400", "No such address");
        String msg = "Success";
        if (action.equals("delete")) {
            addresses.remove(aid);
            msg = "Address deleted";
        } else if (action.equals("add") || action.equals("update") || action.equals("edit")) {
            a = action.equals("add") ? o("id", id(), "user_id", uid, "is_pin_address", p.containsKey("address_lat") ? 1 : 0) : a.deepCopy();
            for (String[] f : ADDRESS_FIELDS) if (p.containsKey(f[0]) && !p.get(f[0]).isEmpty()) put(a, f[1], p.get(f[0]));
            if (s(a, "latitude").isEmpty() && !g(p, "lat").isEmpty()) {
                put(a, "latitude", p.get("lat"));
                put(a, "longitude", p.get("lng"));
            }
            String err = s(a, "ship_address").isEmpty() && s(a, "flat_no").isEmpty() ? "Please enter the address"
                    : !s(a, "ship_mobile_no").isEmpty() && !s(a, "ship_mobile_no").matches("\\d{10}") ? "Please enter a valid 10-digit mobile number" : null;
            if (err != null) return addressAnswer(uid, "400", err);
            if ("1".equals(s(a, "set_as_default"))) for (JsonObject x : userAddresses(uid)) put(x, "set_as_default", "0");
            addresses.put(s(a, "id"), a);
            msg = action.equals("add") ? "Address added" : "Address updated";
        }
        return addressAnswer(uid, "200", msg);
    }

    /** The address list answer; its block sits both at main_content and at main_content.data. */
    JsonObject addressAnswer(String uid, String code, String message) {
        JsonObject b = o("code", code, "message", message, "add_edit_type", s(data.getAsJsonObject("config"), "add_edit_type"), "result", arr(userAddresses(uid)));
        JsonObject m = b.deepCopy();
        m.add("data", b);
        return m;
    }

    // ---------------------------------------------------------------- cart

    String owner(Map<String, String> p) {
        String uid = g(p, "user_id");
        return users.containsKey(uid) ? uid : "d:" + g(p, "device_id");
    }

    JsonObject cartOf(Map<String, String> p, String kind) {
        return carts.computeIfAbsent(owner(p) + "|" + kind, k -> o("kind", kind, "lines", ja(), "promo_code", "", "slots", new JsonObject(),
                "remarks", new JsonObject(), "order_id", "", "address_id", ""));
    }

    List<JsonObject> ownerCarts(Map<String, String> p) {
        List<JsonObject> l = new ArrayList<>();
        for (Map.Entry<String, JsonObject> e : carts.entrySet()) if (e.getKey().startsWith(owner(p) + "|")) l.add(e.getValue());
        return l;
    }

    JsonObject cart(Map<String, String> p, String kind) {
        JsonObject c = cartOf(p, kind);
        JsonArray lines = c.getAsJsonArray("lines");
        String action = p.getOrDefault("action", "get"), iid = g(p, "item_id"), sku = g(p, "item_sku_code");
        if (sku.equals(iid)) sku = "";
        if (action.equals("delete_cart")) {
            carts.remove(owner(p) + "|" + kind);
            return o("data", cartData(cartOf(p, kind), p, "Cart cleared"));
        }
        if (action.equals("add_remarks")) {
            put(c.getAsJsonObject("remarks"), g(p, "vendor_id"), g(p, "remarks"));
        } else if (action.equals("add") || action.equals("delete")) {
            JsonObject it = item(iid);
            if (it == null) return err("This item is no longer available");
            int qty = action.equals("delete") ? 0 : (int) d(p.getOrDefault("item_quantity", "1"));
            if (kind.equals("1"))
                for (JsonObject l : list(lines))
                    if (!s(l, "vendor_id").equals(s(it, "vendor_id")))
                        return err("Your cart has items from " + s(vendor(s(l, "vendor_id")), "vendor_name") + ". Please clear it first.");
            JsonObject line = null;
            for (JsonObject l : list(lines))
                if (s(l, "item_id").equals(iid) && s(l, "item_sku_code").equals(sku) && s(l, "item_combo_data").equals(g(p, "item_combo_data")) && !l.has("offer_id")) line = l;
            // a customisation sent with action_type "add" adds its units to the same customisation's line
            if (line != null && g(p, "action_type").equals("add") && !action.equals("delete")) qty += line.get("qty").getAsInt();
            if (qty > stock(it, sku)) return err("We seem to be out of stock! Only " + stock(it, sku) + " left.");
            if (line == null && qty > 0) {
                line = o("item_id", iid, "vendor_id", s(it, "vendor_id"), "item_sku_code", sku, "item_combo_data", g(p, "item_combo_data"),
                        "item_combo_total_price", g(p, "item_combo_total_price"), "item_is_combo", p.getOrDefault("item_is_combo", "0"),
                        "item_subscription_calender_data", g(p, "item_subscription_calender_data"));
                lines.add(line);
            }
            if (line != null) {
                if (qty <= 0) lines.remove(line);
                else put(line, "qty", qty);
            }
            put(c, "order_id", "");
            JsonObject of = offer(g(p, "offer_id"));
            if (!g(p, "offer_item_ids").isEmpty()) {
                if (of == null || !offerMet(of, lines) || claimed(of, lines) || g(p, "offer_item_ids").split(",").length > (int) d(s(of, "no_of_free_items")))
                    return err("This offer is not available");
                for (String f : g(p, "offer_item_ids").split(","))
                    if (!of.get("free_item_ids").toString().contains("\"" + f + "\"")) return err("This offer is not available");
                for (String f : g(p, "offer_item_ids").split(","))
                    lines.add(o("item_id", f, "vendor_id", s(of, "vendor_id"), "item_sku_code", "", "item_combo_data", "", "item_combo_total_price", "",
                            "item_is_combo", "0", "item_subscription_calender_data", "", "offer_id", s(of, "offer_id"), "qty", 1));
            }
            for (JsonObject l : list(lines)) if (l.has("offer_id") && !offerMet(offer(s(l, "offer_id")), lines)) lines.remove(l);
        }
        String msg = action.equals("add") ? "Item added to cart" : action.equals("delete") ? "Item removed" : "Success";
        JsonObject data = cartData(c, p, msg);
        // an add that meets an offer not yet claimed lets the user choose its free items
        for (JsonObject of : dl("offers"))
            if (action.equals("add") && g(p, "offer_item_ids").isEmpty() && s(of, "buy_item_id").equals(iid) && offerMet(of, lines) && !claimed(of, lines)) {
                List<JsonElement> free = new ArrayList<>();
                for (JsonElement f : of.getAsJsonArray("free_item_ids")) free.add(details(item(f.getAsString())));
                with(data, "offer_added", "1", "offer_name", s(of, "offer_name"), "free_items", o("offer_name", s(of, "offer_name"), "offer_case", s(of, "offer_case"),
                        "offer_id", s(of, "offer_id"), "no_of_free_items", s(of, "no_of_free_items"), "free_item_condition", s(of, "free_item_condition"), "free_items_lists", arr(free)));
            }
        return o("data", data);
    }

    JsonObject offer(String id) {
        for (JsonObject x : dl("offers")) if (s(x, "offer_id").equals(id)) return x;
        return null;
    }

    /** Whether the cart holds the offer's bought item in the quantity the offer asks. */
    boolean offerMet(JsonObject of, JsonArray lines) {
        if (of == null) return false;
        int n = 0;
        for (JsonObject l : list(lines)) if (s(l, "item_id").equals(s(of, "buy_item_id")) && !l.has("offer_id")) n += l.get("qty").getAsInt();
        return n >= of.get("buy_qty").getAsInt();
    }

    boolean claimed(JsonObject of, JsonArray lines) {
        for (JsonObject l : list(lines)) if (s(l, "offer_id").equals(s(of, "offer_id"))) return true;
        return false;
    }

    /** A customisation's unit price: the item's own price when it carries forward, plus each chosen option's price times its quantity. */
    double comboPrice(JsonObject it, String combo) {
        double total = "1".equals(s(it, "carry_forward_charges")) ? d(s(it, "price")) : 0;
        for (Map.Entry<String, JsonElement> e : new com.google.gson.JsonParser().parse(combo).getAsJsonObject().entrySet())
            for (JsonObject grp : list(e.getValue().getAsJsonArray()))
                for (Map.Entry<String, JsonElement> g : grp.entrySet())
                    for (JsonObject chosen : list(g.getValue().getAsJsonArray()))
                        for (JsonObject cg : list(it.getAsJsonArray("combo")))
                            for (JsonObject opt : list(cg.getAsJsonArray("sub_item")))
                                if (s(cg, "_id").equals(g.getKey()) && s(opt, "sid").equals(s(chosen, "sid"))) total += d(s(opt, "price")) * d(s(chosen, "quantity"));
        return total;
    }

    /** The shown form of a line's customisation: a {name, value} pair per chosen group. */
    JsonArray comboShown(String combo) {
        JsonArray out = ja();
        if (combo.isEmpty()) return out;
        for (Map.Entry<String, JsonElement> e : new com.google.gson.JsonParser().parse(combo).getAsJsonObject().entrySet())
            for (JsonObject grp : list(e.getValue().getAsJsonArray()))
                for (Map.Entry<String, JsonElement> g : grp.entrySet()) {
                    List<String> names = new ArrayList<>();
                    for (JsonObject o : list(g.getValue().getAsJsonArray())) names.add(s(o, "name"));
                    if (!names.isEmpty()) out.add(o("name", s(list(g.getValue().getAsJsonArray()).get(0), "entity_name"), "value", String.join(", ", names)));
                }
        return out;
    }

    /** Prices a cart: item totals, container charges, tax, delivery and convenience fees, and the promo discount. */
    JsonObject cartData(JsonObject c, Map<String, String> p, String message) {
        Map<String, List<JsonObject>> byVendor = new LinkedHashMap<>();
        for (JsonObject l : list(c.getAsJsonArray("lines"))) byVendor.computeIfAbsent(s(l, "vendor_id"), k -> new ArrayList<>()).add(l);
        double rate = ch("tax_rate"), grandItems = 0, grandTotal = 0;
        int count = 0;
        List<JsonObject> sessions = new ArrayList<>();
        List<JsonElement> counts = new ArrayList<>();
        for (Map.Entry<String, List<JsonObject>> e : byVendor.entrySet()) {
            JsonObject v = vendor(e.getKey());
            double amount = 0, container = 0;
            List<JsonElement> rows = new ArrayList<>();
            for (JsonObject l : e.getValue()) {
                JsonObject it = item(s(l, "item_id"));
                int q = l.get("qty").getAsInt();
                double unit = l.has("offer_id") ? 0 : it.has("combo") && !s(l, "item_combo_data").isEmpty() ? comboPrice(it, s(l, "item_combo_data")) : d(s(it, "price"));
                amount += unit * q;
                container += d(s(it, "container_charges")) * q;
                count += q;
                String size = "";
                if (it.has("quantity_list"))
                    for (JsonObject qq : list(it.getAsJsonArray("quantity_list"))) if (s(qq, "item_sku_code").equals(s(l, "item_sku_code"))) size = s(qq, "size");
                rows.add(o("item_id", s(l, "item_id"), "item_name", s(it, "item_name"), "product_availability_status", stock(it, s(l, "item_sku_code")) >= q ? "1" : "0",
                        "vendor_name", s(v, "vendor_name"), "vendor_type_id", s(v, "vendor_type_id"), "vendor_id", e.getKey(), "item_combo_arr_data_android", comboShown(s(l, "item_combo_data")),
                        "item_sku_code", s(l, "item_sku_code").isEmpty() ? s(l, "item_id") : s(l, "item_sku_code"), "vendor_item_code", s(l, "item_id"), "size", size,
                        "options", "", "image", "img/i" + s(l, "item_id") + ".png", "qty", String.valueOf(q), "price", money(unit), "amount", money(unit * q),
                        "container_charges", money(d(s(it, "container_charges")) * q), "item_subscription_calender_data", s(l, "item_subscription_calender_data"),
                        "item_subscription_calculated_data", ja(), "comments", "", "free_item", l.has("offer_id") ? "1" : "0", "item_combo_data", s(l, "item_combo_data"),
                        "item_is_combo", s(l, "item_is_combo")));
                if (!l.has("offer_id")) counts.add(o("item_id", s(l, "item_id"), "count", String.valueOf(q)));
            }
            double tax = Math.round(amount * rate / 100.0), minOrder = d(s(v, "order_min_value"));
            double delivery = amount >= ch("free_delivery_above") ? 0 : ch("delivery_charge");
            double conv = amount < minOrder ? ch("convenience_fee") : 0;
            double total = amount + tax + container + delivery + conv;
            grandItems += amount;
            grandTotal += total;
            sessions.add(o("vendor_type_id", s(v, "vendor_type_id"), "vendor_id", e.getKey(), "vendor_name", s(v, "vendor_name"), "is_gift_wrap", s(v, "is_gift_wrap").isEmpty() ? "0" : s(v, "is_gift_wrap"),
                    "item_list", arr(rows), "amount", money(amount),
                    "tax_details", delivery == 0 ? ja(o("id", "1", "tax_id", "1", "tax_display_name", "GST", "tax_rate", money(rate), "amount", money(tax)))
                            : ja(o("id", "1", "tax_id", "1", "tax_display_name", "GST", "tax_rate", money(rate), "amount", money(tax)),
                            o("id", "DC1", "tax_id", "2", "tax_display_name", "Delivery charges", "amount", money(delivery), "is_info", 1, "is_mode_info_title", "Delivery charges",
                                    "is_mode_info_desc", "Orders of Rs. " + money(ch("free_delivery_above")) + " or more from a store are delivered free.")),
                    "total_items", String.valueOf(e.getValue().size()), "container_charges", money(container), "total_extra_charges", money(delivery),
                    "delivery_charges", money(delivery), "total_amount", money(total), "total_discounted_amount", money(total), "promo_code", "", "discount_type", "",
                    "discount_value", "", "discount_amount", "0", "order_id", s(c, "order_id"), "convenience_fees", money(conv), "min_order_value", s(v, "order_min_value"),
                    "mid_night_chargers", "0", "vendor_locality_name", s(v, "locality_name"), "is_convoFee", conv > 0 ? 1 : 0, "is_midFee", 0, "is_fee_popup_show", conv > 0 ? 1 : 0,
                    "remarks", s(c.getAsJsonObject("remarks"), e.getKey())));
        }
        JsonObject promo = promoFor(s(c, "promo_code"));
        double discount = promo == null || promoError(promo, c, s(c, "owner_user"), grandItems) != null ? 0 : discount(promo, grandItems);
        if (discount > 0) {
            JsonObject first = sessions.get(0);
            with(first, "promo_code", s(promo, "promo_code"), "discount_type", s(promo, "discount_type"), "discount_value", s(promo, "discount_value"),
                    "discount_amount", money(discount), "total_discounted_amount", money(d(s(first, "total_amount")) - discount));
        }
        return o("code", "200", "message", message, "user_id", g(p, "user_id"), "device_id", g(p, "device_id"), "id", s(c, "order_id"),
                "offer_added", "0", "cart_session_value", arr(sessions), "grand_total_items", String.valueOf(count), "grand_total_amount", money(Math.round(grandTotal)),
                "grand_total_discounted_amount", money(Math.round(grandTotal - discount)), "coupon_discounted_amount", money(discount), "cart_type", s(c, "kind"),
                "gift_default_message", "", "cart_items_unique_count_android", arr(counts),
                "insert_date", LocalDateTime.now().format(STAMP), "modified_date", LocalDateTime.now().format(STAMP));
    }

    JsonObject promoFor(String code) {
        for (JsonObject x : dl("promos")) if (s(x, "promo_code").equalsIgnoreCase(code) && !code.isEmpty()) return x;
        return null;
    }

    String promoError(JsonObject promo, JsonObject c, String uid, double amount) {
        if (amount < d(s(promo, "min_amount"))) return "Add items worth Rs. " + money(d(s(promo, "min_amount")) - amount) + " more to use " + s(promo, "promo_code");
        if (promo.has("first_order_only") && promo.get("first_order_only").getAsBoolean() && orderCount(uid) > 0) return s(promo, "promo_code") + " is valid on your first order only";
        if (promo.has("vendor_type_ids"))
            for (JsonObject l : list(c.getAsJsonArray("lines")))
                if (!promo.get("vendor_type_ids").toString().contains("\"" + s(vendor(s(l, "vendor_id")), "vendor_type_id") + "\""))
                    return s(promo, "promo_code") + " is not valid on these items";
        return null;
    }

    static double discount(JsonObject promo, double amount) {
        double v = d(s(promo, "discount_value"));
        double x = "percent".equals(s(promo, "discount_type")) ? Math.round(amount * v) / 100.0 : v;
        return Math.min(amount, promo.has("max_discount") ? Math.min(x, d(s(promo, "max_discount"))) : x);
    }

    /** The cart the app last changed (coupon.php names none). */
    JsonObject currentCart(Map<String, String> p) {
        JsonObject last = null;
        for (JsonObject c : ownerCarts(p)) if (c.getAsJsonArray("lines").size() > 0) last = c;
        return last;
    }

    JsonObject promo(Map<String, String> p) {
        JsonObject c = currentCart(p);
        if (c == null) return err("Your cart is empty");
        put(c, "owner_user", g(p, "user_id"));
        String code = g(p, "promo_code").trim();
        if (p.getOrDefault("action", "add").matches("remove|delete")) {
            put(c, "promo_code", "");
            return o("data", promoAnswer(c, p, "200", "Promo code removed"));
        }
        JsonObject promo = promoFor(code);
        if (promo == null) return o("data", promoAnswer(c, p, "400", "The promo code " + code + " is not valid"));
        double items = 0;
        for (JsonElement sv : cartData(c, p, "").getAsJsonArray("cart_session_value")) items += d(s(sv.getAsJsonObject(), "amount"));
        String err = promoError(promo, c, g(p, "user_id"), items);
        if (err != null) return o("data", promoAnswer(c, p, "400", err));
        put(c, "promo_code", s(promo, "promo_code"));
        return o("data", promoAnswer(c, p, "200", s(promo, "promo_code") + " applied. You save Rs. " + money(discount(promo, items))));
    }

    JsonObject promoAnswer(JsonObject c, Map<String, String> p, String code, String message) {
        JsonObject cd = cartData(c, p, message);
        return o("code", code, "message", message, "grand_total_items", s(cd, "grand_total_items"), "grand_total_amount", s(cd, "grand_total_amount"),
                "grand_total_discounted_amount", s(cd, "grand_total_discounted_amount"), "coupon_discounted_amount", s(cd, "coupon_discounted_amount"));
    }

    // ---------------------------------------------------------------- delivery slots, validation, checkout

    List<JsonObject> timings(String vendorId, String onDate) {
        JsonObject v = vendor(vendorId);
        double prep = v == null ? 0 : d(s(v, "order_min_time"));
        List<JsonObject> days = new ArrayList<>();
        int n = data.get("slot_days").getAsInt();
        for (int i = 0; i < n; i++) {
            LocalDate day = LocalDate.now().plusDays(i);
            if (onDate != null && !day.toString().equals(onDate)) continue;
            List<JsonElement> open = new ArrayList<>();
            for (JsonElement sl : data.getAsJsonArray("slots"))
                if (i > 0 || LocalTime.parse(sl.getAsString().substring(0, 5)).isAfter(timeOfDay.get().plusMinutes((long) prep))) open.add(sl);
            if (open.isEmpty()) continue;
            days.add(o("date", day.toString(), "display_text", i == 0 ? "Today" : i == 1 ? "Tomorrow" : day.format(DateTimeFormatter.ofPattern("EEEE, d MMM", java.util.Locale.US)),
                    "error", "", "data", arr(open)));
        }
        return days;
    }

    boolean slotOpen(String vendorId, String date, String slot) {
        for (JsonObject t : timings(vendorId, date)) for (JsonElement sl : t.getAsJsonArray("data")) if (sl.getAsString().equals(slot)) return true;
        return false;
    }

    JsonObject cartByKind(Map<String, String> p, String kind) {
        JsonObject c = carts.get(owner(p) + "|" + kind);
        return c == null || c.getAsJsonArray("lines").size() == 0 ? null : c;
    }

    JsonObject validate(Map<String, String> p, String kind) {
        JsonObject c = cartByKind(p, kind);
        if (c == null) return err("Your cart is empty");
        JsonObject chosen;
        try {
            chosen = new JsonParser().parse(p.getOrDefault("delivery_timings", "{}")).getAsJsonObject();
        } catch (RuntimeException e) {
            chosen = new JsonObject();
        }
        JsonObject slots = new JsonObject();
        for (JsonObject l : list(c.getAsJsonArray("lines"))) {
            String vid = s(l, "vendor_id");
            // a pre-order cart sends its picked slot under "preorder" beside the vendor's first slot
            JsonObject sl = chosen.has("preorder") ? chosen.getAsJsonObject("preorder") : chosen.getAsJsonObject(vid);
            if (sl == null || !slotOpen(vid, s(sl, "delivery_date"), s(sl, "delivery_slot"))) {
                JsonObject r = status("400", "The delivery slot for " + s(vendor(vid), "vendor_name") + " is no longer available. Please pick another one.");
                put(r, "delivery_timings", arr(timings(vid, null)));
                return o("data", r);
            }
            slots.add(vid, sl);
        }
        put(c, "slots", slots);
        JsonObject cd = cartData(c, p, "Success");
        return o("data", o("code", "200", "message", "Success", "new_message", "", "grand_total_amount", s(cd, "grand_total_amount"),
                "grand_total_discounted_amount", s(cd, "grand_total_discounted_amount"), "cart_session_value", cd.get("cart_session_value")));
    }

    JsonObject checkout(Map<String, String> p, String kind) {
        JsonObject c = cartByKind(p, kind);
        if (c == null) return err("Your cart is empty");
        if (!users.containsKey(g(p, "user_id"))) return err("Please login to place your order");
        JsonObject a = addresses.get(g(p, "user_address_id").isEmpty() ? s(c, "address_id") : g(p, "user_address_id"));
        if (a == null || !s(a, "user_id").equals(p.get("user_id"))) return err("Please select a delivery address");
        for (JsonObject l : list(c.getAsJsonArray("lines"))) {
            JsonObject v = vendor(s(l, "vendor_id"));
            if (!s(a, "latitude").isEmpty() && km(d(s(a, "latitude")), d(s(a, "longitude")), d(s(v, "latitude")), d(s(v, "longitude"))) > ch("service_radius_km"))
                return err(s(v, "vendor_name") + " does not deliver to this address");
        }
        with(c, "address_id", s(a, "id"), "gift_recipient_name", g(p, "gift_recipient_name"), "gift_message", g(p, "gift_message"));
        if (!"1".equals(p.get("only_address_validation"))) {
            double items = 0;
            for (JsonElement sv : cartData(c, p, "").getAsJsonArray("cart_session_value")) items += d(s(sv.getAsJsonObject(), "amount"));
            for (JsonObject l : list(c.getAsJsonArray("lines"))) {
                JsonObject v = vendor(s(l, "vendor_id"));
                double vendorAmount = 0;
                for (JsonObject x : list(c.getAsJsonArray("lines")))
                    if (s(x, "vendor_id").equals(s(v, "vendor_id"))) vendorAmount += d(s(item(s(x, "item_id")), "price")) * x.get("qty").getAsInt();
                if (vendorAmount < d(s(v, "order_min_value")) && ch("convenience_fee") <= 0)
                    return err("The minimum order for " + s(v, "vendor_name") + " is Rs. " + s(v, "order_min_value"));
            }
            put(c, "order_id", id());
        }
        JsonObject cd = cartData(c, p, "Success");
        return o("data", o("code", "200", "message", "Success", "new_message", "", "grand_total_amount", s(cd, "grand_total_amount"),
                "grand_total_discounted_amount", s(cd, "grand_total_discounted_amount"), "cart_session_value", cd.get("cart_session_value")));
    }

    JsonObject paymentMode(Map<String, String> p) {
        JsonObject u = users.get(g(p, "user_id"));
        double credit = u == null ? 0 : data.get("paylater_limit").getAsDouble() - payLaterUsed(s(u, "user_id"));
        return o("data", o("code", "200", "message", "Success", "COD", "1", "PAY_LATER", credit > 0 ? "1" : "0", "PAY_LATER_CREDIT", money(Math.max(0, credit)),
                "ONLINE", "1", "ONLINE_CITRUS", "1".equals(s(data.getAsJsonObject("config"), "which_gateway")) ? "1" : "0", "ONLINE_PAYTM", "1", "ONLINE_JIO", "0", "ONLINE_CITRUS_WALLET", "1".equals(s(data.getAsJsonObject("config"), "which_gateway")) ? "1" : "0", "ONLINE_PAYTM_WALLET", "1",
                "PAY_LATER_TEXT", "Pay later from your credit~~Settle by " + LocalDate.now().plusDays(15), "PAY_LATER_TEXT1", "Available credit Rs. " + money(Math.max(0, credit)), "PAY_LATER_LIMIT", money(data.get("paylater_limit").getAsDouble()),
                "PAY_LATER_DUE", credit > 0 ? "No" : "Yes", "PAY_LATER_DUE_TEXT", "Due", "PAY_LATER_DUE_DATE", LocalDate.now().plusDays(15).toString(),
                "COD_POSITION", 1, "PAYLATER_POSITION", 2, "PAYTM_POSITION", 3, "CITRUS_POSITION", 4,
                "display_sequence", ja(o("key", "COD", "name", "Cash on delivery"), o("key", "PAY_LATER", "name", "Pay later"),
                        o("key", "ONLINE_PAYTM", "name", "Paytm")),
                "MOBIKWIK", ja(), "mobikwik_wallet_token", "", "which_gateway", s(data.getAsJsonObject("config"), "which_gateway")));
    }

    double payLaterUsed(String uid) {
        double n = 0;
        for (JsonObject or : orders.values())
            if (s(or, "user_id").equals(uid) && "PAYLATER".equals(s(or, "payment_mode")) && stage(or) != 4) n += d(s(or, "total_discounted_amount"));
        return n;
    }

    JsonObject cartOfOrder(String orderId) {
        for (Map.Entry<String, JsonObject> e : carts.entrySet()) if (!orderId.isEmpty() && s(e.getValue(), "order_id").equals(orderId)) return e.getValue();
        return null;
    }

    /** Places the orders of a checked-out cart by cash on delivery or pay-later; online modes are never paid here. */
    JsonObject pay(Map<String, String> p) {
        String oid = g(p, "order_id"), mode = g(p, "payment_mode").toUpperCase().replace("_", "").replace(" ", "");
        JsonObject c = cartOfOrder(oid);
        if (c == null) return err(orders.containsKey(oid) ? "This order has already been placed" : "No such order");
        if (!"success".equalsIgnoreCase(g(p, "status"))) return err("The order was not placed");
        if (!mode.equals("COD") && !mode.equals("PAYLATER")) return err("No payment was received for this order");
        String uid = g(p, "user_id");
        JsonObject u = users.get(uid);
        if (u == null || !carts.containsKey(uid + "|" + s(c, "kind")) || carts.get(uid + "|" + s(c, "kind")) != c) return err("No such order");
        JsonObject cd = cartData(c, p, "");
        if (mode.equals("PAYLATER") && d(s(cd, "grand_total_discounted_amount")) > data.get("paylater_limit").getAsDouble() - payLaterUsed(uid))
            return err("This order is above your pay-later credit");
        for (JsonObject l : list(c.getAsJsonArray("lines"))) {
            JsonObject it = item(s(l, "item_id"));
            if (stock(it, s(l, "item_sku_code")) < l.get("qty").getAsInt()) return err(s(it, "item_name") + " has just gone out of stock");
        }
        JsonObject a = addresses.get(s(c, "address_id")), shown = cartData(c, p, "");
        List<String> placed = new ArrayList<>();
        for (JsonElement se : cd.getAsJsonArray("cart_session_value")) {
            JsonObject or = se.getAsJsonObject(), slot = c.getAsJsonObject("slots").getAsJsonObject(s(or, "vendor_id"));
            String id = placed.isEmpty() ? oid : oid + "-" + (placed.size() + 1);
            JsonObject tax = or.getAsJsonArray("tax_details").get(0).getAsJsonObject();
            JsonArray lines = or.getAsJsonArray("item_list");
            for (JsonObject l : list(lines)) {
                with(l, "order_id", id, "app_image", s(l, "image"), "status", "1");
            }
            for (JsonObject l : list(c.getAsJsonArray("lines")))
                if (s(l, "vendor_id").equals(s(or, "vendor_id"))) takeStock(item(s(l, "item_id")), s(l, "item_sku_code"), l.get("qty").getAsInt());
            Object[] kv = {"id", id, "order_date", LocalDateTime.now().format(STAMP), "placed_at", System.currentTimeMillis(), "stage", 0, "rider_progress", 0,
                    "user_id", uid, "user_name", (s(u, "user_first_name") + " " + s(u, "user_last_name")).trim(), "user_email", s(u, "user_email"),
                    "user_mobile_no", s(u, "user_mobile_no"), "address_id", s(a, "id"), "user_address", shipTo(a), "address", a, "total_amount", s(or, "amount"),
                    "total_paid_amount", "0", "delivery_date", s(slot, "delivery_date"), "delivery_slot_time", s(slot, "delivery_slot"), "payment_mode", mode,
                    "payment_mode_full", mode.equals("COD") ? "Cash on delivery" : "Pay later", "payment_status", "Unpaid", "change_amount", g(p, "change_amount"),
                    "gift_recipient_name", s(c, "gift_recipient_name"), "is_express_order", "0", "order_rating", 0, "order_rating_shown", 0, "user_feedback", "", "order_details", lines,
                    "payment_details", ja(o("title", "Item total", "amount", s(or, "amount")), o("title", "GST", "amount", s(tax, "amount"), "tax_rate", s(tax, "tax_rate")),
                            o("title", "Container charges", "amount", s(or, "container_charges")), o("title", "Delivery charges", "amount", s(or, "delivery_charges")),
                            o("title", "Convenience fee", "amount", s(or, "convenience_fees")), o("title", "Discount", "amount", s(or, "discount_amount")))};
            for (int i = 0; i < kv.length; i += 2) put(or, (String) kv[i], kv[i + 1]);
            or.remove("item_list");
            orders.put(id, or);
            placed.add(id);
            if ("11".equals(s(or, "vendor_type_id"))) subscribe(or);
        }
        carts.remove(uid + "|" + s(c, "kind"));
        JsonObject r = status("200", "Your order " + String.join(", ", placed) + " has been placed");
        with(r, "grand_total_amount", s(shown, "grand_total_amount"), "grand_total_discounted_amount", s(shown, "grand_total_discounted_amount"),
                "cart_session_value", shown.get("cart_session_value"));
        return o("data", r);
    }

    static JsonObject shipTo(JsonObject a) {
        return o("address_id", s(a, "id"), "ship_name", s(a, "ship_name"), "ship_address", s(a, "ship_address"), "ship_landmark", s(a, "ship_landmark"),
                "ship_street", s(a, "ship_street"), "ship_area", s(a, "ship_area"), "ship_zone", "", "ship_city", s(a, "ship_city"),
                "ship_country", s(a, "ship_country"), "ship_pincode", s(a, "ship_pincode"), "address_type", s(a, "address_type"),
                "lat", s(a, "latitude"), "lng", s(a, "longitude"));
    }

    // ---------------------------------------------------------------- orders

    static final String[] STAGES = {"Order placed", "Confirmed", "Out for delivery", "Delivered", "Cancelled"};

    /** 0 placed, 1 confirmed, 2 picked up, 3 delivered, 4 cancelled: the stored stage, advanced by elapsed time. */
    int stage(JsonObject or) {
        int st = or.get("stage").getAsInt();
        if (st == 4) return 4;
        long mins = (System.currentTimeMillis() - or.get("placed_at").getAsLong()) / 60000;
        return Math.min(3, Math.max(st, (int) (mins / charges.get("stage_minutes").getAsLong())));
    }

    JsonObject orderView(JsonObject or) {
        JsonObject r = or.deepCopy();
        int st = stage(or);
        r.remove("address");
        with(r, "order_status", String.valueOf(st), "current_order_status", String.valueOf(st), "is_express_order", "0", "is_express_order_name", "",
                "is_gift_wrap", s(or, "gift_recipient_name").isEmpty() ? "0" : "1", "order_pending", st == 0 ? "1" : "0",
                "order_confirmed_from_customer", "1", "order_confirmed_from_vendor", st >= 1 && st < 4 ? "1" : "0",
                "order_allocated", st >= 1 && st < 4 ? "1" : "0", "order_at_vendor", st >= 1 && st < 4 ? 1 : 0,
                "order_collected", st >= 2 && st < 4 ? "1" : "0", "order_delivered", st == 3 ? "1" : "0", "order_approved", st >= 1 && st < 4 ? "1" : "0",
                "order_canceled", st == 4 ? "1" : "0", "is_Canceled_order", st == 4 ? "1" : "0", "order_abandoned", "0", "order_paid", st == 3 ? "1" : "0");
        if (st == 3) {
            with(r, "payment_status", "Paid", "total_paid_amount", s(or, "total_discounted_amount"), "delivered_on", s(or, "delivery_date"));
        }
        with(r, "payment_recieved_amount", s(r, "total_paid_amount"), "show_track", st < 3 ? "1" : "0", "track_on_map", st == 2 ? "1" : "0");
        String[] slot = s(or, "delivery_slot_time").split(" - ");
        with(r, "delivery_slot_start", slot[0], "delivery_slot_end", slot.length > 1 ? slot[1] : "", "revised_delivery_slot_time", "",
                "new_update_display", STAGES[st], "new_update_display_flag", st == 3 ? "6" : st == 4 ? "9" : "1", "order_rider_id", st >= 2 ? "1" : "",
                "order_rider_name", st == 1 || st == 2 ? "Ravi" : "", "order_rider_number", st == 1 || st == 2 ? "9800000000" : "",
                "order_rider_info_shown", st == 1 || st == 2 ? 1 : 0, "order_rider_img", "img/rider1.png", "ht_mapview", "0", "ht_task_id", "",
                "combo_full_data_android", ja(), "order_rating_shown", st != 3 ? 0 : or.get("order_rating_shown").getAsInt() == 0 ? 1 : 2);
        return r;
    }

    JsonObject orderHistory(Map<String, String> p) {
        String uid = g(p, "user_id"), q = g(p, "vendor_search_name").toLowerCase();
        String type = g(p, "vendor_type"), st = g(p, "filter_order_status").toLowerCase(), days = g(p, "filter_time");
        String[] price = g(p, "filter_price").split("-");
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject or : orders.values()) {
            JsonObject v = orderView(or);
            if (!s(or, "user_id").equals(uid) || !s(or, "vendor_name").toLowerCase().contains(q)) continue;
            if (!type.isEmpty() && !Arrays.asList(type.split("~")).contains(s(or, "vendor_type_id"))) continue;
            if (!st.isEmpty() && (st.equals("pending") ? stage(or) >= 3 : !s(v, "new_update_display").toLowerCase().contains(st))) continue;
            if (d(days) > 0 && LocalDateTime.parse(s(or, "order_date"), STAMP).isBefore(LocalDateTime.now().minusDays((long) d(days)))) continue;
            double amt = d(s(or, "total_discounted_amount"));
            if (price.length == 2 && (amt < d(price[0]) || (d(price[1]) > 0 && amt > d(price[1])))) continue;
            l.add(v);
        }
        Collections.reverse(l);
        return o("item", o("totalrecords", String.valueOf(l.size()), "item_count", String.valueOf(l.size()), "data", arr(page(l, p)), "filters", filters()));
    }


    JsonObject filters() {
        List<JsonElement> sts = new ArrayList<>(), types = new ArrayList<>();
        for (String x : new String[]{"Delivered", "Pending"}) sts.add(o("name", x, "value", x));
        for (JsonObject m : dl("modules")) types.add(o("name", s(m, "vendor_type_name"), "value", s(m, "vendor_type_id")));
        return o("order_status", arr(sts), "vendor_type", arr(types), "time", ja(o("name", "Last week", "value", "7"), o("name", "Last month", "value", "30"),
                        o("name", "Last 3 months", "value", "90"), o("name", "Last year", "value", "365")),
                "price", ja(o("name", "Below Rs. 1000", "value", "0-1000"), o("name", "Rs. 1000 - 2000", "value", "1000-2000"),
                        o("name", "Rs. 2000 - 3000", "value", "2000-3000"), o("name", "Above Rs. 3000", "value", "3000-0")));
    }

    /** Pickup, drop and rider positions of an order: the rider leaves the vendor once the order is picked up and moves a step per poll. */
    JsonObject[] rider(String orderId) {
        JsonObject or = orders.get(orderId);
        if (or == null) {
            JsonObject dl = delivery(orderId);
            if (dl == null) return null;
            or = orders.get(s(dl, "order_id"));
        }
        JsonObject v = vendor(s(or, "vendor_id")), a = or.getAsJsonObject("address");
        double vlat = d(s(v, "latitude")), vlng = d(s(v, "longitude"));
        double alat = s(a, "latitude").isEmpty() ? vlat : d(s(a, "latitude")), alng = s(a, "longitude").isEmpty() ? vlng : d(s(a, "longitude"));
        int st = stage(or);
        double before = or.get("rider_progress").getAsDouble();
        double f = st < 2 ? 0 : st >= 3 ? 1 : Math.min(1, before + ch("rider_step"));
        put(or, "rider_progress", f);
        return new JsonObject[]{o("latitude", vlat, "longitude", vlng), o("latitude", alat, "longitude", alng),
                o("latitude", vlat + (alat - vlat) * f, "longitude", vlng + (alng - vlng) * f, "move", f != before)};
    }

    // ---------------------------------------------------------------- subscriptions

    void subscribe(JsonObject or) {
        for (JsonElement le : or.getAsJsonArray("order_details")) {
            JsonObject l = le.getAsJsonObject(), it = item(s(l, "item_id"));
            String sid = id();
            int days = Math.max(1, (int) d(s(it, "no_of_days")));
            LocalDate first = s(or, "delivery_date").isEmpty() ? LocalDate.now().plusDays(1) : LocalDate.parse(s(or, "delivery_date"));
            JsonArray dl = ja();
            for (int i = 0; i < days; i++)
                dl.add(o("id", sid + "-" + (i + 1), "subscription_id", sid, "order_id", s(or, "id"), "delivery_date", first.plusDays(i).toString(),
                        "delivery_slot_time", s(or, "delivery_slot_time"), "time_slot", "0", "subs_order_status", "2", "vendor_id", s(or, "vendor_id"),
                        "vendor_name", s(or, "vendor_name"), "vendor_type_id", s(or, "vendor_type_id"), "user_id", s(or, "user_id"), "item_id", s(l, "item_id")));
            subscriptions.put(sid, o("id", sid, "order_id", s(or, "id"), "user_id", s(or, "user_id"), "item_id", s(l, "item_id"), "item_name", s(l, "item_name"),
                    "item_image", s(l, "app_image"), "item_price", s(l, "price"), "qty", s(l, "qty"), "vendor_id", s(or, "vendor_id"), "vendor_name", s(or, "vendor_name"),
                    "no_of_days", String.valueOf(days), "order_date", s(or, "order_date"), "total_amount", s(or, "total_discounted_amount"), "deliveries", dl));
        }
    }

    JsonObject delivery(String id) {
        for (JsonObject sb : subscriptions.values()) for (JsonObject dl : list(sb.getAsJsonArray("deliveries"))) if (s(dl, "id").equals(id)) return dl;
        return null;
    }

    /** Delivery status as the subscription screen reads it: 1 closed (past), 2 editable, 3 on the way (today), 4 delivered. */
    static String deliveryStatus(JsonObject dl) {
        LocalDate day = LocalDate.parse(s(dl, "delivery_date"));
        if (day.isBefore(LocalDate.now())) return "4";
        if (day.isEqual(LocalDate.now())) return "3";
        return "2".equals(s(dl, "subs_order_status")) && day.isAfter(LocalDate.now().plusDays(0)) ? "2" : "1";
    }

    JsonObject subscriptionList(Map<String, String> p) {
        String uid = g(p, "user_id"), q = g(p, "vendor_search_name").toLowerCase();
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject sb : subscriptions.values()) {
            if (!s(sb, "user_id").equals(uid) || !(s(sb, "item_name") + s(sb, "vendor_name")).toLowerCase().contains(q)) continue;
            int left = 0;
            for (JsonObject dl : list(sb.getAsJsonArray("deliveries"))) if (!deliveryStatus(dl).equals("4")) left++;
            l.add(o("id", s(sb, "id"), "item_id", s(sb, "item_id"), "item_name", s(sb, "item_name"), "item_image", s(sb, "item_image"), "item_price", s(sb, "item_price"),
                    "status", left > 0 ? "Active" : "Completed", "vendor_name", s(sb, "vendor_name"),
                    "item_subscription_data", ja(o("name", "Quantity", "value", s(sb, "qty")), o("name", "Days", "value", s(sb, "no_of_days")),
                            o("name", "Deliveries left", "value", String.valueOf(left)))));
        }
        return o("item", o("data", arr(page(l, p)), "filters", filters(), "totalrecords", String.valueOf(l.size()), "item_count", String.valueOf(l.size())));
    }

    JsonObject subscriptionDetail(Map<String, String> p) {
        JsonObject sb = subscriptions.get(g(p, "order_id"));
        if (sb == null || !s(sb, "user_id").equals(g(p, "user_id"))) return err("No such subscription");
        JsonObject or = orders.get(s(sb, "order_id"));
        List<JsonElement> ds = new ArrayList<>();
        for (JsonObject dl : list(sb.getAsJsonArray("deliveries"))) {
            JsonObject x = dl.deepCopy();
            String st = deliveryStatus(dl);
            with(x, "subs_order_status", st, "new_update_display", st.equals("4") ? "Delivered" : st.equals("3") ? "On the way" : s(dl, "delivery_slot_time"),
                    "order_status", st.equals("4") ? "Delivered" : "Scheduled", "total_amount", money(d(s(sb, "item_price")) * d(s(sb, "qty"))),
                    "order_confirmed_from_vendor", st.equals("3") || st.equals("4") ? "1" : "0", "order_collected", st.equals("3") ? "1" : "0",
                    "order_delivered", st.equals("4") ? "1" : "0");
            ds.add(x);
        }
        return o("data", o("details", arr(ds), "user_address", shipTo(or.getAsJsonObject("address")),
                "payment", ja(o("title", "Item total", "amount", s(or, "total_amount")), o("title", "Delivery charges", "amount", s(or, "delivery_charges")),
                        o("title", "Discount", "amount", s(or, "discount_amount"))),
                "calander_data", ja(o("name", "Starts on", "value", s(ds.get(0).getAsJsonObject(), "delivery_date")),
                        o("name", "Ends on", "value", s(ds.get(ds.size() - 1).getAsJsonObject(), "delivery_date")), o("name", "Time slot", "value", s(or, "delivery_slot_time"))),
                "sub_data", o("id", s(sb, "id"), "status", "1", "item_id", s(sb, "item_id"), "item_name", s(sb, "item_name"), "item_image", s(sb, "item_image"),
                        "no_of_days", s(sb, "no_of_days"), "order_date", s(sb, "order_date"), "qty", s(sb, "qty"), "item_price", s(sb, "item_price"),
                        "total_amount", s(sb, "total_amount"), "user_id", s(sb, "user_id"))));
    }
}
