/*
 * Stand-in for the app's PHP backend, written from the app's callers (the request keys they put
 * and the model classes they parse the replies with). Every reply is computed from the data file
 * stubs/server/catalogue.json, the state that users change (kept in memory) and the request.
 */
package buyown.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

/**
 * A small HTTP server on 127.0.0.1 (any free port) that answers the app's POSTs to
 * /api_user/*.php, /api_saller/*.php and /chat/*.php with JSON objects, and GET /img/NAME.png with
 * a plain placeholder picture.
 */
public class StubServer {

    private static final String DATA_FILE = "stubs/server/catalogue.json";
    private static final String[] ADDRESS_KEYS = {"first_name", "last_name", "company_name", "country",
            "street_address_1", "street_address_2", "city", "state", "pincode", "phone_num", "email"};

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final Object lock = new Object();
    private final JsonObject data;
    private HttpServer http;
    private ExecutorService executor;

    private final Map<String, JsonObject> users = new LinkedHashMap<>();
    private final Map<String, JsonObject> addresses = new HashMap<>();
    private final Map<String, JsonObject> products = new LinkedHashMap<>();
    private final Map<String, JsonObject> categories = new LinkedHashMap<>();
    private final Map<String, JsonObject> biddingProducts = new LinkedHashMap<>();
    private final List<JsonObject> wishlist = new ArrayList<>();
    private final Map<String, Map<String, Integer>> carts = new HashMap<>();
    private final List<JsonObject> orders = new ArrayList<>();
    private final List<JsonObject> chats = new ArrayList<>();
    private final List<JsonObject> participants = new ArrayList<>();
    private final List<JsonObject> bids = new ArrayList<>();
    private int nextId = 1;

    private StubServer(JsonObject data) {
        this.data = data;
        for (JsonElement e : data.getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject().deepCopy();
            users.put(s(u, "user_id"), u);
        }
        for (JsonElement e : data.getAsJsonArray("addresses")) {
            JsonObject a = e.getAsJsonObject().deepCopy();
            addresses.put(s(a, "user_id"), a);
        }
        for (JsonElement e : data.getAsJsonArray("products")) {
            products.put(s(e.getAsJsonObject(), "product_id"), e.getAsJsonObject());
        }
        for (JsonElement e : data.getAsJsonArray("categories")) {
            categories.put(s(e.getAsJsonObject(), "category_id"), e.getAsJsonObject());
        }
        for (JsonElement e : data.getAsJsonArray("bidding_products")) {
            biddingProducts.put(s(e.getAsJsonObject(), "produt_id"), e.getAsJsonObject());
        }
        for (JsonElement e : data.getAsJsonArray("participants")) {
            participants.add(e.getAsJsonObject().deepCopy());
        }
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        for (JsonElement e : data.getAsJsonArray("chats")) {
            JsonObject c = e.getAsJsonObject().deepCopy();
            c.addProperty("chat_id", newId());
            c.addProperty("post_date", now);
            chats.add(c);
        }
    }

    /** Loads the data file and starts serving on a free port of 127.0.0.1. */
    public static StubServer start() throws IOException {
        JsonObject data;
        try (Reader reader = new InputStreamReader(new FileInputStream(DATA_FILE), StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(reader).getAsJsonObject();
        }
        StubServer server = new StubServer(data);
        server.http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.executor = Executors.newFixedThreadPool(4, new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, "stub-server");
                t.setDaemon(true);
                return t;
            }
        });
        server.http.setExecutor(server.executor);
        final StubServer self = server;
        server.http.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                self.serve(exchange);
            }
        });
        server.http.start();
        return server;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) throws Exception {
        StubServer server = start();
        System.out.println(server.baseUrl());
        new CountDownLatch(1).await();
    }

    // ---------------------------------------------------------------- HTTP

    private void serve(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if (path.startsWith("/img/") && path.endsWith(".png")) {
                send(exchange, 200, "image/png", png(path.substring(5, path.length() - 4)));
                return;
            }
            JsonObject request = parseBody(exchange.getRequestBody());
            JsonObject reply;
            synchronized (lock) {
                reply = route(path, request);
            }
            if (reply == null) {
                send(exchange, 404, "application/json", json(fail("No such path: " + path)));
            } else {
                send(exchange, 200, "application/json", json(reply));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, "application/json", json(fail("Server error: " + e)));
        } finally {
            exchange.close();
        }
    }

    private JsonObject route(String path, JsonObject q) {
        switch (path) {
            case "/api_user/login.php": return login(q);
            case "/api_user/update_my_account.php": return updateMyAccount(q);
            case "/api_user/list_all_category.php": return listAllCategory();
            case "/api_user/list_product.php": return listProduct(q);
            case "/api_user/list_product_by_product_type.php": return listProductByProductType(q);
            case "/api_user/list_DealsForYou_product.php": return listFlagged(q, "deal");
            case "/api_user/list_special_product.php": return listFlagged(q, "special");
            case "/api_user/list_product_by_brand.php": return listProductByBrand(q);
            case "/api_user/list_same_day_product.php": return listSameDayProduct(q);
            case "/api_user/add_wishlist.php": return addWishlist(q);
            case "/api_user/list_wishlist.php": return listWishlist(q);
            case "/api_user/delete_wishlist.php": return deleteWishlist(q);
            case "/api_user/add_to_cart.php": return addToCart(q);
            case "/api_user/list_cart.php": return listCart(q);
            case "/api_user/delete_my_cart.php": return deleteMyCart(q);
            case "/api_user/list_address.php": return listAddress(q);
            case "/api_user/add_address.php": return addAddress(q);
            case "/api_user/add_cust_order.php": return addCustOrder(q);
            case "/api_user/list_cust_order.php": return listCustOrder(q);
            case "/api_user/list_brand.php": return listBrand();
            case "/api_saller/list_all_store_details.php": return listAllStoreDetails();
            case "/api_saller/list_car_details.php": return listVehicles(null, null);
            case "/api_saller/list_new_last_week_cars.php": return listVehicles("car", "new");
            case "/api_saller/list_used_last_week_cars.php": return listVehicles("car", "used");
            case "/api_saller/list_new_last_week_bike.php": return listVehicles("bike", "new");
            case "/api_saller/list_used_last_week_bike.php": return listVehicles("bike", "used");
            case "/api_saller/list_properites.php": return listProperties();
            case "/api_saller/list_bidding_products_4_user.php": return listBiddingProducts();
            case "/api_saller/list_participate_bidding_product_wise.php": return listParticipants(q);
            case "/api_saller/add_participate.php": return addParticipate(q);
            case "/api_saller/add_bidding_price.php": return addBiddingPrice(q);
            case "/chat/add_chat.php": return addChat(q);
            case "/chat/list_chat.php": return listChat(q);
            default: return null;
        }
    }

    // ---------------------------------------------------------------- account

    private JsonObject login(JsonObject q) {
        String email = s(q, "email");
        String password = s(q, "password");
        for (JsonObject u : users.values()) {
            if (u.has("password") && s(u, "user_email").equalsIgnoreCase(email)
                    && s(u, "password").equals(password)) {
                JsonObject r = ok("Login successful");
                for (String key : new String[]{"user_id", "first_name", "last_name", "phone_num", "user_email"}) {
                    r.addProperty(key, s(u, key));
                }
                r.addProperty("profile_pic", img(s(u, "profile_pic")));
                return r;
            }
        }
        return fail("Invalid email or password");
    }

    private JsonObject updateMyAccount(JsonObject q) {
        JsonObject u = users.get(s(q, "userid"));
        if (u == null) {
            return fail("User not found");
        }
        String fname = s(q, "fname");
        String phone = s(q, "phone");
        String email = s(q, "email");
        if (fname.isEmpty() || phone.isEmpty() || email.isEmpty()) {
            return fail("First name, phone and e-mail are required");
        }
        for (JsonObject other : users.values()) {
            if (other != u && s(other, "user_email").equalsIgnoreCase(email)) {
                return fail("This e-mail is already used by another account");
            }
        }
        u.addProperty("first_name", fname);
        u.addProperty("last_name", s(q, "lname"));
        u.addProperty("phone_num", phone);
        u.addProperty("user_email", email);
        return ok("Account updated successfully");
    }

    // ---------------------------------------------------------------- catalogue

    private JsonObject listAllCategory() {
        JsonArray list = new JsonArray();
        for (JsonObject c : categories.values()) {
            JsonObject item = new JsonObject();
            item.addProperty("category_id", s(c, "category_id"));
            item.addProperty("category_name", s(c, "category_name"));
            JsonArray children = new JsonArray();
            for (JsonElement e : c.getAsJsonArray("children")) {
                JsonObject child = new JsonObject();
                child.addProperty("category_id", s(e.getAsJsonObject(), "category_id"));
                child.addProperty("category_name", s(e.getAsJsonObject(), "category_name"));
                children.add(child);
            }
            item.add("child_category_list", children);
            list.add(item);
        }
        JsonObject r = ok(list.size() + " categories");
        r.add("category_list", list);
        return r;
    }

    /** Products of the category parent_cat and of its child categories. */
    private JsonObject listProduct(JsonObject q) {
        String cat = s(q, "parent_cat");
        List<String> ids = new ArrayList<>();
        ids.add(cat);
        JsonObject parent = categories.get(cat);
        if (parent != null) {
            for (JsonElement e : parent.getAsJsonArray("children")) {
                ids.add(s(e.getAsJsonObject(), "category_id"));
            }
        }
        JsonArray list = new JsonArray();
        for (JsonObject p : products.values()) {
            if (ids.contains(s(p, "category_id"))) {
                list.add(productItem(p, s(q, "userid")));
            }
        }
        return productList(list, true);
    }

    private JsonObject listProductByProductType(JsonObject q) {
        JsonArray list = new JsonArray();
        for (JsonObject p : products.values()) {
            list.add(productItem(p, s(q, "userid")));
        }
        return productList(list, false);
    }

    /** The products marked "deal" (deals for you) or "special" in the data. */
    private JsonObject listFlagged(JsonObject q, String flag) {
        JsonArray list = new JsonArray();
        for (JsonObject p : products.values()) {
            if (p.has(flag) && p.get(flag).getAsBoolean()) {
                list.add(productItem(p, s(q, "userid")));
            }
        }
        return productList(list, flag.equals("deal"));
    }

    private JsonObject listProductByBrand(JsonObject q) {
        JsonArray list = new JsonArray();
        for (JsonObject p : products.values()) {
            if (s(p, "brand_id").equals(s(q, "brand_id"))) {
                list.add(productItem(p, s(q, "userid")));
            }
        }
        return productList(list, false);
    }

    private JsonObject listSameDayProduct(JsonObject q) {
        String state = s(q, "state_same_day_delivery");
        JsonArray list = new JsonArray();
        JsonObject byState = data.getAsJsonObject("same_day_delivery");
        for (Map.Entry<String, JsonElement> entry : byState.entrySet()) {
            if (entry.getKey().equalsIgnoreCase(state)) {
                for (JsonElement id : entry.getValue().getAsJsonArray()) {
                    JsonObject p = products.get(id.getAsString());
                    if (p != null) {
                        list.add(productItem(p, s(q, "userid")));
                    }
                }
            }
        }
        JsonObject r = list.size() > 0 ? ok(list.size() + " products deliver today in " + state)
                : fail("No same-day products for " + state);
        r.add("product_list", list);
        return r;
    }

    private JsonObject listBrand() {
        JsonArray list = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("brands")) {
            JsonObject b = e.getAsJsonObject();
            JsonObject item = new JsonObject();
            item.addProperty("brand_id", s(b, "brand_id"));
            item.addProperty("brand_name", s(b, "brand_name"));
            item.addProperty("product_image", img(s(b, "image")));
            list.add(item);
        }
        JsonObject r = ok(list.size() + " brands");
        r.add("brand_list", list);
        return r;
    }

    private JsonObject listAllStoreDetails() {
        JsonArray list = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("stores")) {
            JsonObject item = e.getAsJsonObject().deepCopy();
            item.addProperty("responce", "1");
            item.addProperty("image", img(s(item, "image")));
            item.addProperty("banner_image", img(s(item, "banner_image")));
            list.add(item);
        }
        JsonObject r = ok(list.size() + " stores");
        r.add("store_details", list);
        return r;
    }

    // ---------------------------------------------------------------- wishlist

    private JsonObject addWishlist(JsonObject q) {
        String user = s(q, "userid");
        String product = s(q, "prod_id");
        String status = s(q, "wishlist_status");
        if (!users.containsKey(user)) {
            return fail("Please sign in first");
        }
        if (!products.containsKey(product)) {
            return fail("Product not found");
        }
        if (status.equals("1")) {
            String id = wishlistId(user, product);
            if (id.isEmpty()) {
                JsonObject w = new JsonObject();
                id = newId();
                w.addProperty("wishlist_id", id);
                w.addProperty("userid", user);
                w.addProperty("product_id", product);
                wishlist.add(w);
            }
            JsonObject r = ok("Product added to wishlist");
            r.addProperty("wishlist_id", id);
            return r;
        }
        if (status.equals("0")) {
            String id = s(q, "wishlist_id");
            for (Iterator<JsonObject> it = wishlist.iterator(); it.hasNext(); ) {
                JsonObject w = it.next();
                boolean same = s(w, "userid").equals(user)
                        && (s(w, "wishlist_id").equals(id) || s(w, "product_id").equals(product));
                if (same) {
                    it.remove();
                    return ok("Product removed from wishlist");
                }
            }
            return fail("Product is not in the wishlist");
        }
        return fail("wishlist_status must be 1 or 0");
    }

    private JsonObject listWishlist(JsonObject q) {
        String user = s(q, "userid");
        JsonArray list = new JsonArray();
        for (JsonObject w : wishlist) {
            if (s(w, "userid").equals(user)) {
                JsonObject p = products.get(s(w, "product_id"));
                JsonObject item = new JsonObject();
                item.addProperty("wishlist_is", s(w, "wishlist_id"));
                item.addProperty("product_id", s(p, "product_id"));
                item.addProperty("product_name", s(p, "product_name"));
                item.addProperty("regular_price", s(p, "regular_price"));
                item.addProperty("sale_price", String.valueOf(salePrice(p)));
                item.addProperty("price", String.valueOf(salePrice(p)));
                item.addProperty("discount_per", s(p, "discount_per"));
                item.addProperty("product_image", img(s(p, "image")));
                list.add(item);
            }
        }
        JsonObject r = list.size() > 0 ? ok(list.size() + " products in wishlist") : fail("Your wishlist is empty");
        r.add("wishlist", list);
        return r;
    }

    private JsonObject deleteWishlist(JsonObject q) {
        String id = s(q, "wishlist_id");
        for (Iterator<JsonObject> it = wishlist.iterator(); it.hasNext(); ) {
            if (s(it.next(), "wishlist_id").equals(id)) {
                it.remove();
                return ok("Product removed from wishlist");
            }
        }
        return fail("Wishlist item not found");
    }

    // ---------------------------------------------------------------- cart and orders

    /**
     * Adds quantity (default 1) of the product to the user's cart; a product already there gets
     * its quantity raised. The product leaves the user's wishlist (the wishlist screen drops the
     * card as "moved to the cart").
     */
    private JsonObject addToCart(JsonObject q) {
        String user = s(q, "userid");
        String product = s(q, "product_id");
        if (!users.containsKey(user)) {
            return withCart(fail("Please sign in first"), user);
        }
        if (!products.containsKey(product)) {
            return withCart(fail("Product not found"), user);
        }
        int quantity = Math.max(1, num(s(q, "quantity"), 1));
        Map<String, Integer> cart = cart(user);
        Integer old = cart.get(product);
        cart.put(product, (old == null ? 0 : old) + quantity);
        for (Iterator<JsonObject> it = wishlist.iterator(); it.hasNext(); ) {
            JsonObject w = it.next();
            if (s(w, "userid").equals(user) && s(w, "product_id").equals(product)) {
                it.remove();
            }
        }
        return withCart(ok("Product added to cart"), user);
    }

    private JsonObject listCart(JsonObject q) {
        String user = s(q, "userid");
        boolean empty = cart(user).isEmpty();
        return withCart(empty ? fail("Your cart is empty") : ok(cart(user).size() + " products in cart"), user);
    }

    private JsonObject deleteMyCart(JsonObject q) {
        Map<String, Integer> cart = cart(s(q, "userid"));
        if (cart.remove(s(q, "product_id")) == null) {
            return fail("Product is not in the cart");
        }
        return ok("Product removed from cart");
    }

    /** mycart_list (an item without product_id when the cart is empty) and the cart total. */
    private JsonObject withCart(JsonObject r, String user) {
        JsonArray list = new JsonArray();
        long total = 0;
        for (Map.Entry<String, Integer> line : cart(user).entrySet()) {
            JsonObject p = products.get(line.getKey());
            JsonObject item = productItem(p, user);
            item.remove("wishlist_id");
            item.addProperty("quantity", String.valueOf(line.getValue()));
            total += (long) salePrice(p) * line.getValue();
            list.add(item);
        }
        if (list.size() == 0) {
            list.add(fail(s(r, "message")));
        }
        r.add("mycart_list", list);
        r.addProperty("total", String.valueOf(total));
        return r;
    }

    private Map<String, Integer> cart(String user) {
        Map<String, Integer> cart = carts.get(user);
        if (cart == null) {
            cart = new LinkedHashMap<>();
            carts.put(user, cart);
        }
        return cart;
    }

    private JsonObject listAddress(JsonObject q) {
        JsonObject a = addresses.get(s(q, "userid"));
        if (a == null) {
            return fail("No address found");
        }
        JsonObject r = ok("Address found");
        r.addProperty("user_id", s(a, "user_id"));
        for (String key : ADDRESS_KEYS) {
            r.addProperty(key, s(a, key));
        }
        return r;
    }

    private JsonObject addAddress(JsonObject q) {
        String user = s(q, "userid").isEmpty() ? s(q, "user_id") : s(q, "userid");
        if (!users.containsKey(user)) {
            return fail("Please sign in first");
        }
        for (String key : new String[]{"first_name", "street_address_1", "city", "state", "pincode", "phone_num"}) {
            if (s(q, key).isEmpty()) {
                return fail("Please fill in " + key.replace('_', ' '));
            }
        }
        JsonObject a = new JsonObject();
        a.addProperty("user_id", user);
        for (String key : ADDRESS_KEYS) {
            a.addProperty(key, s(q, key));
        }
        addresses.put(user, a);
        return ok("Address saved");
    }

    /**
     * Places an order: with a product_id in the request (buy now) that product alone, in the
     * requested quantity (default 1); otherwise the whole cart, which is then emptied.
     */
    private JsonObject addCustOrder(JsonObject q) {
        String user = s(q, "userid");
        if (!users.containsKey(user)) {
            return fail("Please sign in first");
        }
        Map<String, Integer> lines = new LinkedHashMap<>();
        String single = s(q, "product_id");
        if (!single.isEmpty()) {
            if (!products.containsKey(single)) {
                return fail("Product not found");
            }
            lines.put(single, Math.max(1, num(s(q, "quantity"), 1)));
        } else {
            lines.putAll(cart(user));
        }
        if (lines.isEmpty()) {
            return fail("Your cart is empty");
        }
        JsonObject order = new JsonObject();
        String orderId = String.valueOf(1000 + orders.size() + 1);
        order.addProperty("order_id", orderId);
        order.addProperty("userid", user);
        order.addProperty("post_date", date(0));
        order.add("request", q.deepCopy());
        JsonArray items = new JsonArray();
        long total = 0;
        for (Map.Entry<String, Integer> line : lines.entrySet()) {
            JsonObject p = products.get(line.getKey());
            JsonObject item = new JsonObject();
            item.addProperty("product_id", line.getKey());
            item.addProperty("quantity", line.getValue());
            item.addProperty("unit_price", salePrice(p));
            total += (long) salePrice(p) * line.getValue();
            items.add(item);
        }
        order.add("items", items);
        orders.add(order);
        if (single.isEmpty()) {
            cart(user).clear();
        } else {
            // Buy Now put the product in the cart first; the order takes those units out again.
            final int bought = lines.get(single);
            cart(user).computeIfPresent(single, (id, n) -> n > bought ? n - bought : null);
        }
        JsonObject r = ok("Your order has been placed");
        r.addProperty("order_id", orderId);
        r.addProperty("total", String.valueOf(total));
        return r;
    }

    /**
     * One product_list item per ordered line, newest order first: price is the unit price paid,
     * sale_price the line total (the orders screen shows it as the total).
     */
    private JsonObject listCustOrder(JsonObject q) {
        String user = s(q, "userid");
        JsonArray list = new JsonArray();
        for (int i = orders.size() - 1; i >= 0; i--) {
            JsonObject order = orders.get(i);
            if (!s(order, "userid").equals(user)) {
                continue;
            }
            for (JsonElement e : order.getAsJsonArray("items")) {
                JsonObject line = e.getAsJsonObject();
                JsonObject p = products.get(s(line, "product_id"));
                int quantity = line.get("quantity").getAsInt();
                int unit = line.get("unit_price").getAsInt();
                JsonObject item = productItem(p, user);
                item.remove("wishlist_id");
                item.addProperty("order_id", s(order, "order_id"));
                item.addProperty("post_date", s(order, "post_date"));
                item.addProperty("quantity", String.valueOf(quantity));
                item.addProperty("price", String.valueOf(unit));
                item.addProperty("sale_price", String.valueOf((long) unit * quantity));
                list.add(item);
            }
        }
        JsonObject r = list.size() > 0 ? ok(list.size() + " ordered products") : fail("No orders yet");
        r.add("product_list", list);
        return r;
    }

    // ---------------------------------------------------------------- cars, bikes, properties

    /**
     * All vehicles (type and status null), or the vehicles of that type ("car"/"bike") and status
     * ("new"/"used") posted within the last 7 days. Newest first.
     */
    private JsonObject listVehicles(String type, String status) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("vehicles")) {
            JsonObject v = e.getAsJsonObject();
            boolean match = type == null || (s(v, "type").equals(type) && s(v, "status").equals(status)
                    && v.get("days_ago").getAsInt() >= 0 && v.get("days_ago").getAsInt() <= 7);
            if (match) {
                found.add(v);
            }
        }
        sortByDaysAgo(found);
        JsonArray list = new JsonArray();
        for (JsonObject v : found) {
            list.add(posted(v, "img_"));
        }
        if (list.size() == 0) {
            list.add(fail(type == null ? "No vehicles posted yet"
                    : "No " + status + " " + type + " posted in the last week"));
        }
        JsonObject r = new JsonObject();
        r.add("car_details", list);
        return r;
    }

    /** A posted car or property as the app reads it: its date and five image URLs under imageKey 1..5. */
    private JsonObject posted(JsonObject row, String imageKey) {
        JsonObject item = row.deepCopy();
        item.remove("days_ago");
        item.remove("image");
        item.addProperty("responce", "1");
        item.addProperty("post_date", date(row.get("days_ago").getAsInt()));
        for (int i = 1; i <= 5; i++) {
            item.addProperty(imageKey + i, img(s(row, "image"), i - 1));
        }
        return item;
    }

    private JsonObject listProperties() {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("properties")) {
            found.add(e.getAsJsonObject());
        }
        sortByDaysAgo(found);
        JsonArray list = new JsonArray();
        for (JsonObject p : found) {
            JsonObject item = posted(p, "product_image");
            item.addProperty("message", "");
            list.add(item);
        }
        if (list.size() == 0) {
            list.add(fail("No properties posted yet"));
        }
        JsonObject r = new JsonObject();
        r.add("property_details", list);
        return r;
    }

    private static void sortByDaysAgo(List<JsonObject> list) {
        Collections.sort(list, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return Integer.compare(a.get("days_ago").getAsInt(), b.get("days_ago").getAsInt());
            }
        });
    }

    // ---------------------------------------------------------------- bargaining

    /** Every bidding product with its session placed around now, earliest start first. */
    private JsonObject listBiddingProducts() {
        final Map<JsonObject, Long> starts = new IdentityHashMap<>();
        List<JsonObject> items = new ArrayList<>();
        SimpleDateFormat time = new SimpleDateFormat("hh:mm aa");
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        for (JsonObject b : biddingProducts.values()) {
            Calendar start = Calendar.getInstance();
            start.set(Calendar.SECOND, 0);
            start.set(Calendar.MILLISECOND, 0);
            Calendar lastMinute = (Calendar) start.clone();
            lastMinute.set(Calendar.HOUR_OF_DAY, 23);
            lastMinute.set(Calendar.MINUTE, 59);
            start.add(Calendar.MINUTE, b.get("start_in_minutes").getAsInt());
            if (b.has("later_today") && b.get("later_today").getAsBoolean() && start.after(lastMinute)) {
                start = lastMinute;
            }
            Calendar end = (Calendar) start.clone();
            end.add(Calendar.MINUTE, b.get("duration_minutes").getAsInt());
            JsonObject seller = users.get(s(b, "saller_id"));
            JsonObject item = new JsonObject();
            item.addProperty("responce", "1");
            item.addProperty("produt_id", s(b, "produt_id"));
            item.addProperty("saller_id", s(b, "saller_id"));
            item.addProperty("main_category", s(b, "main_category"));
            item.addProperty("sub_category", s(b, "sub_category"));
            item.addProperty("image", img(s(b, "image")));
            for (int i = 1; i <= 4; i++) {
                item.addProperty("image" + i, img(s(b, "image"), i));
            }
            item.addProperty("name", s(b, "name"));
            item.addProperty("min_bid_price", s(b, "min_bid_price"));
            item.addProperty("start_time", time.format(start.getTime()));
            item.addProperty("end_time", time.format(end.getTime()));
            item.addProperty("bidding_date", day.format(start.getTime()));
            item.addProperty("saller_name", fullName(seller));
            item.addProperty("saller_phone", s(seller, "phone_num"));
            item.addProperty("saller_email", s(seller, "user_email"));
            starts.put(item, start.getTimeInMillis());
            items.add(item);
        }
        Collections.sort(items, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return Long.compare(starts.get(a), starts.get(b));
            }
        });
        JsonArray list = new JsonArray();
        for (JsonObject item : items) {
            list.add(item);
        }
        if (list.size() == 0) {
            list.add(fail("No bargaining sessions yet"));
        }
        JsonObject r = new JsonObject();
        r.add("user_bidding_products_details", list);
        return r;
    }

    private JsonObject listParticipants(JsonObject q) {
        String product = s(q, "product_id");
        JsonArray list = new JsonArray();
        for (JsonObject p : participants) {
            if (s(p, "product_id").equals(product)) {
                JsonObject u = users.get(s(p, "user_id"));
                JsonObject item = new JsonObject();
                item.addProperty("participate_id", s(p, "user_id"));
                item.addProperty("product_id", product);
                item.addProperty("product_price", s(p, "price"));
                item.addProperty("user_name", fullName(u));
                item.addProperty("user_phone", s(u, "phone_num"));
                item.addProperty("user_email", s(u, "user_email"));
                item.addProperty("user_notification_id", "");
                list.add(item);
            }
        }
        JsonObject r = list.size() > 0 ? ok(list.size() + " participants") : fail("No participants yet");
        r.add("bidding_user_details", list);
        return r;
    }

    /** Joins the user to the session, at the given price or else the minimum bid price. */
    private JsonObject addParticipate(JsonObject q) {
        String user = s(q, "participate_id");
        String product = s(q, "product_id");
        JsonObject b = biddingProducts.get(product);
        if (!users.containsKey(user)) {
            return fail("Please sign in first");
        }
        if (b == null) {
            return fail("Bargaining product not found");
        }
        if (participant(user, product) != null) {
            return ok("You have already joined this bargaining");
        }
        int price = num(s(q, "price"), -1);
        JsonObject p = new JsonObject();
        p.addProperty("product_id", product);
        p.addProperty("user_id", user);
        p.addProperty("price", price > 0 ? String.valueOf(price) : s(b, "min_bid_price"));
        participants.add(p);
        return ok("You have joined the bargaining");
    }

    /** Records an offer, which must be a whole number below the minimum bid price. */
    private JsonObject addBiddingPrice(JsonObject q) {
        String user = s(q, "participate_id");
        String product = s(q, "product_id");
        JsonObject b = biddingProducts.get(product);
        if (!users.containsKey(user)) {
            return fail("Please sign in first");
        }
        if (b == null) {
            return fail("Bargaining product not found");
        }
        int price = num(s(q, "price"), -1);
        if (price <= 0 || price >= num(s(b, "min_bid_price"), 0)) {
            return fail("Your price must be a whole number below " + s(b, "min_bid_price"));
        }
        JsonObject p = participant(user, product);
        if (p == null) {
            p = new JsonObject();
            p.addProperty("product_id", product);
            p.addProperty("user_id", user);
            participants.add(p);
        }
        p.addProperty("price", String.valueOf(price));
        JsonObject bid = new JsonObject();
        bid.addProperty("product_id", product);
        bid.addProperty("user_id", user);
        bid.addProperty("price", price);
        bid.addProperty("time", System.currentTimeMillis());
        bids.add(bid);
        JsonObject r = ok("Your price has been submitted");
        r.addProperty("bid_count", String.valueOf(bids.size()));
        return r;
    }

    private JsonObject participant(String user, String product) {
        for (JsonObject p : participants) {
            if (s(p, "user_id").equals(user) && s(p, "product_id").equals(product)) {
                return p;
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- chat

    /** fromwhom "0" (the default) is the user's message, "1" the seller's. */
    private JsonObject addChat(JsonObject q) {
        String text = s(q, "s_message");
        if (text.isEmpty() || s(q, "prodid").isEmpty() || !users.containsKey(s(q, "userid"))) {
            return fail("Message, product and user are required");
        }
        JsonObject c = new JsonObject();
        String id = newId();
        c.addProperty("chat_id", id);
        c.addProperty("prodid", s(q, "prodid"));
        c.addProperty("userid", s(q, "userid"));
        c.addProperty("vendorid", s(q, "vendorid"));
        c.addProperty("username", s(q, "username"));
        c.addProperty("fromwhom", s(q, "fromwhom").equals("1") ? "1" : "0");
        c.addProperty("message", text);
        c.addProperty("post_date", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        chats.add(c);
        JsonObject r = ok("Message sent");
        r.addProperty("chat_id", id);
        return r;
    }

    /**
     * The conversation about prodid that userid takes part in (as the user or as the seller), in
     * the order sent. mSender is "user" for the user's messages and "seller" for the seller's.
     */
    private JsonObject listChat(JsonObject q) {
        String product = s(q, "prodid");
        String user = s(q, "userid");
        JsonArray list = new JsonArray();
        for (JsonObject c : chats) {
            if (s(c, "prodid").equals(product) && (s(c, "userid").equals(user) || s(c, "vendorid").equals(user))) {
                JsonObject item = new JsonObject();
                item.addProperty("chat_id", s(c, "chat_id"));
                item.addProperty("prodid", product);
                item.addProperty("userid", s(c, "userid"));
                item.addProperty("vendorid", s(c, "vendorid"));
                item.addProperty("username", s(c, "username"));
                item.addProperty("fromwhom", s(c, "fromwhom"));
                item.addProperty("mtext", s(c, "message"));
                item.addProperty("mSender", s(c, "fromwhom").equals("1") ? "seller" : "user");
                item.addProperty("post_date", s(c, "post_date"));
                list.add(item);
            }
        }
        JsonObject r = list.size() > 0 ? ok(list.size() + " messages") : fail("No messages yet");
        r.add("chat_list", list);
        return r;
    }

    // ---------------------------------------------------------------- helpers

    private JsonObject productItem(JsonObject p, String user) {
        JsonObject o = new JsonObject();
        o.addProperty("responce", "1");
        o.addProperty("product_id", s(p, "product_id"));
        o.addProperty("product_name", s(p, "product_name"));
        o.addProperty("regular_price", s(p, "regular_price"));
        o.addProperty("sale_price", String.valueOf(salePrice(p)));
        o.addProperty("price", String.valueOf(salePrice(p)));
        o.addProperty("discount_per", s(p, "discount_per"));
        o.addProperty("category_id", s(p, "category_id"));
        o.addProperty("brand_id", s(p, "brand_id"));
        o.addProperty("product_image", img(s(p, "image")));
        for (int i = 1; i <= 4; i++) {
            o.addProperty("product_image" + i, img(s(p, "image"), i));
        }
        o.addProperty("wishlist_id", wishlistId(user, s(p, "product_id")));
        return o;
    }

    /**
     * {responce, message, product_list}; an empty list holds one item without product_id when the
     * callers read "no result" that way.
     */
    private JsonObject productList(JsonArray list, boolean markEmpty) {
        JsonObject r = list.size() > 0 ? ok(list.size() + " products") : fail("No product found");
        if (list.size() == 0 && markEmpty) {
            list.add(fail("No product found"));
        }
        r.add("product_list", list);
        return r;
    }

    private static int salePrice(JsonObject p) {
        int regular = num(s(p, "regular_price"), 0);
        return regular - regular * num(s(p, "discount_per"), 0) / 100;
    }

    private String wishlistId(String user, String product) {
        for (JsonObject w : wishlist) {
            if (s(w, "userid").equals(user) && s(w, "product_id").equals(product)) {
                return s(w, "wishlist_id");
            }
        }
        return "";
    }

    private static String fullName(JsonObject u) {
        return (s(u, "first_name") + " " + s(u, "last_name")).trim();
    }

    private String newId() {
        return String.valueOf(nextId++);
    }

    private static String date(int daysAgo) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, -daysAgo);
        return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
    }

    private String img(String name) {
        return img(name, 0);
    }

    /** Slot 0 is the image itself, slot n its n-th extra view. */
    private String img(String name, int slot) {
        if (name.isEmpty()) {
            return "";
        }
        return baseUrl() + "img/" + name + (slot == 0 ? "" : "_" + slot) + ".png";
    }

    private static JsonObject ok(String message) {
        JsonObject r = new JsonObject();
        r.addProperty("responce", "1");
        r.addProperty("message", message);
        return r;
    }

    private static JsonObject fail(String message) {
        JsonObject r = new JsonObject();
        r.addProperty("responce", "0");
        r.addProperty("message", message);
        return r;
    }

    /** The value as text, "" when absent or null. */
    private static String s(JsonObject o, String key) {
        if (o == null || !o.has(key) || o.get(key).isJsonNull()) {
            return "";
        }
        JsonElement e = o.get(key);
        return e.isJsonPrimitive() ? e.getAsString().trim() : e.toString();
    }

    private static int num(String text, int otherwise) {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    private static JsonObject parseBody(InputStream in) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        int n;
        while ((n = in.read(chunk)) > 0) {
            buffer.write(chunk, 0, n);
        }
        String body = new String(buffer.toByteArray(), StandardCharsets.UTF_8).trim();
        try {
            JsonElement e = JsonParser.parseString(body);
            return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException e) {
            return new JsonObject();
        }
    }

    private byte[] json(JsonObject o) {
        return gson.toJson(o).getBytes(StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type",
                type.startsWith("application/json") ? type + "; charset=utf-8" : type);
        exchange.sendResponseHeaders(status, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    /** A 96x96 PNG of one colour taken from the name. */
    private static byte[] png(String name) throws IOException {
        int hash = name.hashCode();
        int red = 60 + ((hash >>> 16) & 0xFF) * 170 / 255;
        int green = 60 + ((hash >>> 8) & 0xFF) * 170 / 255;
        int blue = 60 + (hash & 0xFF) * 170 / 255;
        int size = 96;
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < size; y++) {
            raw.write(0);
            for (int x = 0; x < size; x++) {
                raw.write(red);
                raw.write(green);
                raw.write(blue);
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw.toByteArray());
        deflater.finish();
        ByteArrayOutputStream packed = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        while (!deflater.finished()) {
            packed.write(chunk, 0, deflater.deflate(chunk));
        }
        deflater.end();

        ByteArrayOutputStream header = new ByteArrayOutputStream();
        DataOutputStream h = new DataOutputStream(header);
        h.writeInt(size);
        h.writeInt(size);
        h.writeByte(8);
        h.writeByte(2);
        h.writeByte(0);
        h.writeByte(0);
        h.writeByte(0);

        ByteArrayOutputStream file = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(file);
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
        chunk(out, "IHDR", header.toByteArray());
        chunk(out, "IDAT", packed.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return file.toByteArray();
    }

    private static void chunk(DataOutputStream out, String type, byte[] content) throws IOException {
        byte[] typeBytes = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(typeBytes);
        crc.update(content);
        out.writeInt(content.length);
        out.write(typeBytes);
        out.write(content);
        out.writeInt((int) crc.getValue());
    }
}
