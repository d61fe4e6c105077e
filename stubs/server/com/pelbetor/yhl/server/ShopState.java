// Stand-in for the app's shop server (its data: users, goods, carts, orders, reviews, after-sales, coupons), for tests and the start class.
package com.pelbetor.yhl.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * In-memory state of the shop stand-in, seeded from shop-seed.json (on the classpath, else
 * stubs/server/shop-seed.json under the working directory). Entities are Gson objects holding the
 * field names the app's beans read, plus a few of the server's own (userId, deleted, ...).
 */
class ShopState {
    static final String SEED = "shop-seed.json";
    private static final Pattern RELATIVE_TIME = Pattern.compile("now(?:([+-]\\d+)([mhd]))?");

    final String base;
    final long startedAt = System.currentTimeMillis();
    final JsonObject config;
    final JsonObject pages;
    final List<JsonObject> users, categories, brands, banners, goods, seckill, addresses, cart, coupons,
            orders, reviews, afterSales, footprints;
    final Map<String, Integer> sessions = new HashMap<>();      // token -> user id
    final Map<String, String> phoneCodes = new HashMap<>();     // phone -> SMS code
    final Map<String, Integer> flashMemo = new HashMap<>();     // "userId:skuId" -> activityGoodId from checkout
    final Map<Integer, byte[]> uploads = new HashMap<>();
    int lastUserId;
    private int nextId = 10000;

    ShopState(String base) throws IOException {
        this.base = base;
        JsonObject seed = (JsonObject) times(JsonParser.parseString(readSeed().replace("{base}", base)));
        config = seed.getAsJsonObject("config");
        pages = seed.getAsJsonObject("pages");
        users = list(seed, "users");
        categories = list(seed, "categories");
        brands = list(seed, "brands");
        banners = list(seed, "banners");
        goods = list(seed, "goods");
        seckill = list(seed, "seckill");
        addresses = list(seed, "addresses");
        cart = list(seed, "cart");
        coupons = list(seed, "coupons");
        afterSales = list(seed, "afterSales");
        footprints = list(seed, "footprints");
        reviews = new ArrayList<>();
        orders = new ArrayList<>();
        for (JsonObject o : list(seed, "orders")) {
            JsonObject order = makeOrder(i(o, "id"), s(o, "orderSn"), i(o, "userId"), o.getAsJsonArray("goods"),
                    find(addresses, i(o, "addressId")), find(coupons, i(o, "couponId")), null);
            for (String key : new String[]{"orderStatus", "addTime", "payTime", "orderType", "logistics"}) {
                if (o.has(key)) order.add(key, o.get(key));
            }
            orders.add(order);
        }
        for (JsonObject r : list(seed, "reviews")) {
            JsonObject line = orderLine(i(r, "orderGoodsId"));
            JsonObject review = newReview(find(orders, i(line, "orderId")), line);
            review.addProperty("id", i(r, "id"));
            for (String key : new String[]{"score", "content", "url", "anonymity", "time"}) review.add(key, r.get(key));
            review.addProperty("done", true);
            reviews.add(review);
        }
        for (JsonObject a : afterSales) a.addProperty("userId", i(find(orders, i(a, "orderId")), "userId"));
        for (JsonObject order : orders) {
            addPendingReviews(order);
            syncAfterSale(order);
        }
    }

    // ---------------------------------------------------------------- seed and small helpers

    private static String readSeed() throws IOException {
        InputStream in = ShopState.class.getResourceAsStream("/" + SEED);
        if (in == null) in = new FileInputStream("stubs/server/" + SEED);
        try {
            return new String(readAll(in), StandardCharsets.UTF_8);
        } finally {
            in.close();
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    /** Replaces "now", "now-5m", "now+26h", "now-3d" anywhere in the seed with a time relative to start-up. */
    private JsonElement times(JsonElement e) {
        if (e.isJsonObject()) {
            JsonObject o = e.getAsJsonObject();
            for (String key : new ArrayList<>(o.keySet())) o.add(key, times(o.get(key)));
        } else if (e.isJsonArray()) {
            JsonArray a = e.getAsJsonArray();
            for (int k = 0; k < a.size(); k++) a.set(k, times(a.get(k)));
        } else if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
            Matcher m = RELATIVE_TIME.matcher(e.getAsString());
            if (m.matches()) {
                long shift = m.group(1) == null ? 0 : Long.parseLong(m.group(1))
                        * ("m".equals(m.group(2)) ? 60000L : "h".equals(m.group(2)) ? 3600000L : 86400000L);
                return new JsonPrimitive(format(startedAt + shift));
            }
        }
        return e;
    }

    private static List<JsonObject> list(JsonObject seed, String key) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray(key)) result.add(e.getAsJsonObject());
        return result;
    }

    int nextId() {
        return nextId++;
    }

    static String format(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }

    static String now() {
        return format(System.currentTimeMillis());
    }

    static long millis(String time) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time).getTime();
        } catch (ParseException | NullPointerException e) {
            return 0;
        }
    }

    static double money(double value) {
        return Math.round(value * 100) / 100.0;
    }

    static boolean has(JsonObject o, String key) {
        return o != null && o.has(key) && !o.get(key).isJsonNull();
    }

    static String s(JsonObject o, String key) {
        return has(o, key) ? o.get(key).getAsString() : "";
    }

    static int i(JsonObject o, String key) {
        return (int) d(o, key);
    }

    static double d(JsonObject o, String key) {
        try {
            return has(o, key) ? Double.parseDouble(o.get(key).getAsString()) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The whole number in text, else 0. */
    static int number(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException | NullPointerException e) {
            return 0;
        }
    }

    static boolean b(JsonObject o, String key) {
        return has(o, key) && o.get(key).getAsBoolean();
    }

    static JsonObject find(List<JsonObject> list, int id) {
        for (JsonObject o : list) if (i(o, "id") == id) return o;
        return null;
    }

    static List<JsonObject> ofUser(List<JsonObject> list, JsonObject user) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject o : list) if (i(o, "userId") == i(user, "id") && !b(o, "deleted")) result.add(o);
        return result;
    }

    /** {"k1": v1, "k2": v2, ...} from strings, numbers, booleans, Gson elements and null. */
    static JsonObject obj(Object... keysAndValues) {
        JsonObject o = new JsonObject();
        for (int k = 0; k < keysAndValues.length; k += 2) {
            Object v = keysAndValues[k + 1];
            o.add((String) keysAndValues[k], v instanceof JsonElement ? (JsonElement) v
                    : v instanceof Number ? new JsonPrimitive((Number) v)
                    : v instanceof Boolean ? new JsonPrimitive((Boolean) v)
                    : v == null ? JsonNull.INSTANCE : new JsonPrimitive(v.toString()));
        }
        return o;
    }

    static JsonArray array(List<JsonObject> items) {
        JsonArray a = new JsonArray();
        for (JsonObject o : items) a.add(o);
        return a;
    }

    /** A copy of o without the server's own keys. */
    static JsonObject view(JsonObject o, String... hidden) {
        JsonObject copy = o.deepCopy();
        for (String key : hidden) copy.remove(key);
        return copy;
    }

    // ---------------------------------------------------------------- users and sessions

    JsonObject userByPhone(String phone) {
        for (JsonObject u : users) if (s(u, "phone").equals(phone)) return u;
        return null;
    }

    JsonObject userByToken(String token) {
        Integer id = sessions.get(token);
        return id == null ? null : find(users, id);
    }

    boolean loggedIn(JsonObject user) {
        return user != null && sessions.containsValue(i(user, "id"));
    }

    JsonObject addUser(String phone) {
        int id = nextId();
        JsonObject u = obj("id", id, "phone", phone, "password", "", "userName", "用户" + phone.substring(phone.length() - 4),
                "headUrl", base + "/img/head-" + id + ".png");
        users.add(u);
        return u;
    }

    String login(JsonObject user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, i(user, "id"));
        lastUserId = i(user, "id");
        return token;
    }

    /** Deletes the account: the user and every session of it. */
    void deleteUser(JsonObject user) {
        users.remove(user);
        sessions.values().removeIf(id -> id == i(user, "id"));
        if (lastUserId == i(user, "id")) lastUserId = 0;
    }

    // ---------------------------------------------------------------- goods, specs, prices

    JsonObject sku(int skuId) {
        for (JsonObject spu : goods) {
            for (JsonElement e : spu.getAsJsonArray("skus")) {
                if (i(e.getAsJsonObject(), "id") == skuId) return e.getAsJsonObject();
            }
        }
        return null;
    }

    JsonObject spuOf(JsonObject sku) {
        for (JsonObject spu : goods) if (spu.getAsJsonArray("skus").contains(sku)) return spu;
        return null;
    }

    /** The spu with this id, or the spu of the flash sale with this id (the app mixes the two ids up in places). */
    JsonObject spu(int id) {
        JsonObject spu = find(goods, id);
        if (spu == null && find(seckill, id) != null) spu = find(goods, i(find(seckill, id), "spuId"));
        return spu;
    }

    static String specText(JsonObject sku) {
        return s(sku, "color") + " " + s(sku, "version");
    }

    static double lowestPrice(JsonObject spu) {
        double low = Double.MAX_VALUE;
        for (JsonElement e : spu.getAsJsonArray("skus")) low = Math.min(low, d(e.getAsJsonObject(), "price"));
        return low;
    }

    /** The first sku in stock, else the first. */
    static JsonObject defaultSku(JsonObject spu) {
        JsonArray skus = spu.getAsJsonArray("skus");
        for (JsonElement e : skus) if (i(e.getAsJsonObject(), "stock") > 0) return e.getAsJsonObject();
        return skus.get(0).getAsJsonObject();
    }

    /** The spec groups of a spu as the app reads them: options checked as chosen, shown when some sku with them is in stock. */
    static JsonArray specGroups(JsonObject spu, String color, String version) {
        JsonArray groups = new JsonArray();
        String[] keys = {"color", "version"};
        for (int g = 0; g < 2; g++) {
            List<String> names = new ArrayList<>();
            for (JsonElement e : spu.getAsJsonArray("skus")) {
                String name = s(e.getAsJsonObject(), keys[g]);
                if (!names.contains(name)) names.add(name);
            }
            JsonArray options = new JsonArray();
            for (String name : names) {
                String other = g == 0 ? version : color;
                boolean inStock = false;
                for (JsonElement e : spu.getAsJsonArray("skus")) {
                    JsonObject sku = e.getAsJsonObject();
                    inStock |= s(sku, keys[g]).equals(name) && (other == null || s(sku, keys[1 - g]).equals(other)) && i(sku, "stock") > 0;
                }
                options.add(obj("specName", name, "check", name.equals(g == 0 ? color : version), "show", inStock ? 1 : 0));
            }
            groups.add(obj("name", spu.getAsJsonArray("specNames").get(g), "options", options));
        }
        return groups;
    }

    /** The flash sale with this id while it runs, else null. */
    JsonObject flash(int activityGoodId) {
        JsonObject f = find(seckill, activityGoodId);
        return f != null && millis(s(f, "endTime")) > System.currentTimeMillis() ? f : null;
    }

    /** Goods list item (home sections, lists, search, recommendations). */
    static JsonObject goodsItem(JsonObject spu) {
        return obj("id", i(spu, "id"), "spuId", i(spu, "id"), "caption", s(spu, "caption"), "image", s(spu, "image"),
                "price", lowestPrice(spu), "minAmount", lowestPrice(spu), "maxAmount", d(spu, "marketPrice"),
                "saleNum", i(spu, "saleNum"), "payKey", s(spu, "payKey"), "newProdict", i(spu, "newProdict"));
    }

    /** Flash-sale item (home section and list). */
    JsonObject flashItem(JsonObject f) {
        JsonObject spu = find(goods, i(f, "spuId"));
        return obj("id", i(f, "id"), "goodsSpuId", i(spu, "id"), "caption", s(spu, "caption"), "image", s(spu, "image"),
                "seckillPrice", d(f, "seckillPrice"), "oldPrice", d(spu, "marketPrice"), "maxAmount", d(spu, "marketPrice"),
                "saleNum", i(f, "seckillNumber") - i(f, "seckillSurplusNumber"), "payKey", s(spu, "payKey"),
                "seckillNumber", i(f, "seckillNumber"), "seckillSurplusNumber", i(f, "seckillSurplusNumber"));
    }

    double freight(double goodsAmount) {
        return goodsAmount >= d(config, "freeShippingOver") ? 0 : d(config, "shippingFee");
    }

    /**
     * Prices lines of {skuId, number}: each line gets the goods fields the app shows and its unit
     * price (the flash-sale price when flash is given). Answers {goods, total, saved, amount, freight}.
     */
    JsonObject quote(JsonArray lines, JsonObject flash) {
        JsonArray priced = new JsonArray();
        double total = 0, saved = 0;
        for (JsonElement e : lines) {
            JsonObject line = e.getAsJsonObject().deepCopy();
            JsonObject sku = sku(i(line, "skuId"));
            JsonObject spu = spuOf(sku);
            double price = d(sku, "price");
            double paid = flash != null ? d(flash, "seckillPrice") : price;
            int number = i(line, "number");
            line.addProperty("spuId", i(spu, "id"));
            line.addProperty("skuName", s(spu, "name"));
            line.addProperty("spec", specText(sku));
            line.addProperty("listPicUrl", s(spu, "image"));
            line.addProperty("retailPrice", paid);
            priced.add(line);
            total += price * number;
            saved += (price - paid) * number;
        }
        return obj("goods", priced, "total", money(total), "saved", money(saved), "amount", money(total - saved),
                "freight", freight(total - saved));
    }

    // ---------------------------------------------------------------- coupons

    boolean expired(JsonObject coupon) {
        return millis(s(coupon, "sendEndDate")) < System.currentTimeMillis();
    }

    boolean usable(JsonObject coupon, double amount) {
        return !b(coupon, "used") && !expired(coupon) && amount >= d(coupon, "min");
    }

    /** 1 unused, 2 used, 3 expired: the app's coupon tabs. */
    int couponStatus(JsonObject coupon) {
        return b(coupon, "used") ? 2 : expired(coupon) ? 3 : 1;
    }

    JsonObject couponView(JsonObject coupon) {
        long day = 86400000L, now = System.currentTimeMillis();
        int status = couponStatus(coupon);
        int couponType = status == 2 ? 3 : status == 3 ? 4
                : millis(s(coupon, "sendEndDate")) - now < 3 * day ? 2
                : now - millis(s(coupon, "getTime")) < 3 * day ? 1 : 0;
        return obj("couponId", i(coupon, "id"), "name", s(coupon, "name"), "typePrice", d(coupon, "typePrice"),
                "minPoint", d(coupon, "min") > 0 ? "满" + i(coupon, "min") + "可用" : "无门槛",
                "platformType", s(coupon, "platformType"), "sendEndDate", s(coupon, "sendEndDate"), "couponType", couponType);
    }

    // ---------------------------------------------------------------- orders

    JsonObject orderLine(int orderGoodsId) {
        for (JsonObject order : orders) {
            for (JsonElement e : order.getAsJsonArray("lyOrderGoods")) {
                if (i(e.getAsJsonObject(), "id") == orderGoodsId) return e.getAsJsonObject();
            }
        }
        return null;
    }

    JsonObject orderBySn(String orderSn) {
        for (JsonObject order : orders) if (s(order, "orderSn").equals(orderSn)) return order;
        return null;
    }

    /** A new unpaid order: goods lines from {id?, skuId, number}, address snapshot, money from prices, freight, flash sale and coupon. */
    JsonObject makeOrder(int id, String orderSn, int userId, JsonArray lines, JsonObject address, JsonObject coupon, JsonObject flash) {
        JsonObject q = quote(lines, flash);
        JsonArray goodsLines = q.getAsJsonArray("goods");
        for (JsonElement e : goodsLines) {
            JsonObject line = e.getAsJsonObject();
            if (!has(line, "id")) line.addProperty("id", nextId());
            line.addProperty("orderId", id);
            line.remove("cartLineId");
        }
        double couponValue = coupon != null ? d(coupon, "typePrice") : 0;
        double actual = money(Math.max(0, d(q, "amount") + d(q, "freight") - couponValue));
        String[] region = s(address, "regionName").split("\\s+");
        boolean split = region.length == 3;
        JsonObject order = obj("id", id, "orderSn", orderSn, "userId", userId, "orderStatus", 0, "addTime", now(),
                "cancelOrder", i(config, "cancelMinutes"), "consignee", s(address, "recipient"), "mobile", s(address, "phone"),
                "province", split ? region[0] : s(address, "regionName"), "city", split ? region[1] : "",
                "district", split ? region[2] : "", "address", s(address, "shippingAddress"),
                "actualPrice", actual, "orderPrice", actual, "freightPrice", d(q, "freight"),
                "discountedPrice", money(d(q, "saved") + couponValue), "orderType", "", "payTime", "",
                "refundLogo", 0, "commentType", 0, "afterSaleId", 0, "lyOrderGoods", goodsLines);
        if (coupon != null) order.addProperty("couponId", i(coupon, "id"));
        if (flash != null) order.addProperty("activityGoodId", i(flash, "id"));
        return order;
    }

    /** The order as the app reads it. */
    static JsonObject orderView(JsonObject order) {
        return view(order, "userId", "deleted", "logistics", "couponId", "activityGoodId");
    }

    /** Closes an unpaid order: status 5, stock, flash-sale quantity and coupon given back. */
    void closeOrder(JsonObject order) {
        order.addProperty("orderStatus", 5);
        for (JsonElement e : order.getAsJsonArray("lyOrderGoods")) {
            JsonObject line = e.getAsJsonObject();
            JsonObject sku = sku(i(line, "skuId"));
            sku.addProperty("stock", i(sku, "stock") + i(line, "number"));
            JsonObject f = find(seckill, i(order, "activityGoodId"));
            if (f != null) f.addProperty("seckillSurplusNumber", i(f, "seckillSurplusNumber") + i(line, "number"));
        }
        JsonObject coupon = find(coupons, i(order, "couponId"));
        if (coupon != null) coupon.addProperty("used", false);
    }

    /** Unpaid orders close by themselves cancelOrder minutes after they were placed. */
    void closeOverdueOrders() {
        for (JsonObject order : orders) {
            if (i(order, "orderStatus") == 0
                    && millis(s(order, "addTime")) + i(order, "cancelOrder") * 60000L < System.currentTimeMillis()) {
                closeOrder(order);
            }
        }
    }

    // ---------------------------------------------------------------- reviews

    private JsonObject newReview(JsonObject order, JsonObject line) {
        return obj("id", nextId(), "orderId", i(order, "id"), "orderGoodsId", i(line, "id"), "userId", i(order, "userId"),
                "spuId", i(line, "spuId"), "caption", s(line, "skuName"), "spec", s(line, "spec"), "image", s(line, "listPicUrl"),
                "done", false);
    }

    JsonObject reviewOf(int orderGoodsId) {
        for (JsonObject r : reviews) if (i(r, "orderGoodsId") == orderGoodsId) return r;
        return null;
    }

    /** A completed order has one review per goods line; commentType is 1 once all are written. */
    void addPendingReviews(JsonObject order) {
        if (i(order, "orderStatus") != 3) return;
        boolean allDone = true;
        for (JsonElement e : order.getAsJsonArray("lyOrderGoods")) {
            JsonObject review = reviewOf(i(e.getAsJsonObject(), "id"));
            if (review == null) reviews.add(review = newReview(order, e.getAsJsonObject()));
            allDone &= b(review, "done");
        }
        order.addProperty("commentType", allDone ? 1 : 0);
    }

    /** The pending-review item as the app reads it (LyComments). */
    static JsonObject reviewItem(JsonObject review) {
        return obj("id", review.get("id"), "orderId", review.get("orderId"), "caption", review.get("caption"),
                "spec", review.get("spec"), "image", review.get("image"), "paths", new JsonArray());
    }

    // ---------------------------------------------------------------- after-sales

    /** refundLogo and afterSaleId of an order follow its latest after-sale record. */
    void syncAfterSale(JsonObject order) {
        JsonObject latest = null;
        for (JsonObject a : afterSales) if (i(a, "orderId") == i(order, "id") && (latest == null || i(a, "id") > i(latest, "id"))) latest = a;
        int state = latest == null ? -1 : i(latest, "state");
        order.addProperty("refundLogo", state < 0 ? 0 : state == 2 ? 2 : state >= 4 ? 3 : 1);
        order.addProperty("afterSaleId", latest == null ? 0 : i(latest, "id"));
    }

    static boolean open(JsonObject afterSale) {
        int state = i(afterSale, "state");
        return state == 0 || state == 1 || state == 3;
    }
}
