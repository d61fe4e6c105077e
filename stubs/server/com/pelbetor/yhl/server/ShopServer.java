// Stand-in for the app's shop server (every /login/... endpoint of its one backend, plus its images and pages), for tests and the start class.
package com.pelbetor.yhl.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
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
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import static com.pelbetor.yhl.server.ShopState.array;
import static com.pelbetor.yhl.server.ShopState.b;
import static com.pelbetor.yhl.server.ShopState.d;
import static com.pelbetor.yhl.server.ShopState.find;
import static com.pelbetor.yhl.server.ShopState.i;
import static com.pelbetor.yhl.server.ShopState.money;
import static com.pelbetor.yhl.server.ShopState.obj;
import static com.pelbetor.yhl.server.ShopState.ofUser;
import static com.pelbetor.yhl.server.ShopState.s;
import static com.pelbetor.yhl.server.ShopState.view;

/**
 * Plain JDK HTTP server on a loopback port. Routes on the path only (the app's hosts are all one
 * backend; the yhl.server setting sends them here) and answers HTTP 200 with
 * {"code":200,"message":...,"data":...}; code 401 where login is needed and the caller is unknown.
 * In a test: {@code ShopServer server = ShopServer.start(0); ... server.baseUrl() ... server.stop();}
 * Alone: {@code java com.pelbetor.yhl.server.ShopServer 8090}.
 */
public class ShopServer {
    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static final String RELOGIN = "登录已失效，请重新登录";
    private static final String[] STATE_FLOW = {"等待商家审核", "商家已同意，请寄回商品", "审核未通过", "退款处理中", "退款完成", "退款完成"};

    private final HttpServer http;
    private final ShopState st;
    private final Random random = new Random();
    private final Map<String, String> nextAnswers = new HashMap<>();

    private ShopServer(HttpServer http) throws IOException {
        this.http = http;
        this.st = new ShopState("http://127.0.0.1:" + http.getAddress().getPort());
    }

    /** Starts the stand-in on 127.0.0.1:port (0 picks a free port) with freshly seeded state. */
    public static ShopServer start(int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        ShopServer server;
        try {
            server = new ShopServer(http);
        } catch (IOException | RuntimeException e) {
            http.stop(0);
            throw e;
        }
        http.createContext("/", server::handle);
        http.start();
        return server;
    }

    /** The value for the yhl.server setting, e.g. http://127.0.0.1:8090. */
    public String baseUrl() {
        return st.base;
    }

    public void stop() {
        http.stop(0);
    }

    /** The SMS code last sent to this phone and not used yet (it is also printed on the console), or null. */
    public String phoneCode(String phone) {
        synchronized (st) {
            return st.phoneCodes.get(phone);
        }
    }

    /** Makes lyVersion/app offer this latest version (an update for apps older than it), forced when upgradeWay is 1. */
    public void setLatestVersion(String latest, int upgradeWay) {
        synchronized (st) {
            st.config.getAsJsonObject("version").addProperty("latest", latest);
            st.config.getAsJsonObject("version").addProperty("upgradeWay", upgradeWay);
        }
    }

    /** A test's own answer to the next request for this path: this body as it is, or HTTP 500 when null. */
    public void answerNext(String path, String body) {
        synchronized (st) {
            nextAnswers.put(path, body);
        }
    }

    public static void main(String[] args) throws IOException {
        ShopServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
        System.out.println("Shop server stand-in on " + server.baseUrl() + " (run the app with -Dyhl.server=" + server.baseUrl() + ")");
    }

    // ---------------------------------------------------------------- HTTP plumbing

    /** A request: path, query/form/multipart fields, JSON body and an uploaded file. */
    static class Req {
        final String method, path;
        final Map<String, String> fields = new HashMap<>();
        JsonObject body = new JsonObject();
        byte[] file;

        Req(HttpExchange ex) throws IOException {
            method = ex.getRequestMethod();
            path = ex.getRequestURI().getPath();
            form(ex.getRequestURI().getRawQuery());
            byte[] raw = ShopState.readAll(ex.getRequestBody());
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            String text = new String(raw, StandardCharsets.UTF_8);
            if (type.toLowerCase().startsWith("multipart/")) {
                multipart(raw, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""));
            } else if (type.toLowerCase().startsWith("application/x-www-form-urlencoded")) {
                form(text);
            } else if (!text.trim().isEmpty()) {
                JsonElement json = JsonParser.parseString(text);
                if (json.isJsonObject()) body = json.getAsJsonObject();
            }
        }

        private void form(String encoded) throws UnsupportedEncodingException {
            if (encoded == null || encoded.isEmpty()) return;
            for (String pair : encoded.split("&")) {
                int eq = pair.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                fields.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }

        private void multipart(byte[] raw, String boundary) {
            String all = new String(raw, StandardCharsets.ISO_8859_1);   // one char per byte
            for (String part : all.split(Pattern.quote("--" + boundary))) {
                int split = part.indexOf("\r\n\r\n");
                int at = part.indexOf("name=\"");
                if (split < 0 || at < 0 || at > split) continue;
                String name = part.substring(at + 6, part.indexOf('"', at + 6));
                byte[] bytes = part.substring(split + 4, Math.max(split + 4, part.length() - 2)).getBytes(StandardCharsets.ISO_8859_1);
                if (part.substring(0, split).contains("filename=")) file = bytes;
                else fields.put(name, new String(bytes, StandardCharsets.UTF_8));
            }
        }

        boolean has(String key) {
            return ShopState.has(body, key) || fields.containsKey(key);
        }

        /** A value from the JSON body, else from the query or form; null when absent. */
        String s(String key) {
            if (ShopState.has(body, key)) return body.get(key).isJsonPrimitive() ? body.get(key).getAsString() : body.get(key).toString();
            return fields.get(key);
        }

        int i(String key, int fallback) {
            try {
                return has(key) ? (int) Double.parseDouble(s(key)) : fallback;
            } catch (NumberFormatException e) {
                return fallback;
            }
        }
    }

    /** Thrown by a route to answer {"code":code,"message":message,"data":null}. */
    static class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int code;

        Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private static Fail fail(String message) {
        return new Fail(400, message);
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            Req r = new Req(ex);
            JsonObject answer;
            synchronized (st) {
                if (nextAnswers.containsKey(r.path)) {
                    String body = nextAnswers.remove(r.path);
                    if (body == null) ex.sendResponseHeaders(500, -1);
                    else send(ex, "application/json; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
                    ex.close();
                    return;
                }
                if (r.path.startsWith("/img/")) {
                    send(ex, "image/png", png(r.path));
                    return;
                }
                byte[] upload = r.path.startsWith("/login/files/") ? st.uploads.get(ShopState.number(r.path.replaceAll("\\D", ""))) : null;
                if (upload != null) {
                    send(ex, "image/jpeg", upload);
                    return;
                }
                if (st.pages.has(r.path)) {
                    String html = "<html><head><meta charset=\"utf-8\"></head><body>" + s(st.pages, r.path) + "</body></html>";
                    send(ex, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
                    return;
                }
                st.closeOverdueOrders();
                try {
                    answer = route(r);
                } catch (Fail f) {
                    answer = envelope(f.code, f.getMessage(), null);
                }
            }
            send(ex, "application/json; charset=utf-8", GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, "application/json; charset=utf-8", GSON.toJson(envelope(500, "服务器错误：" + e, null)).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** A small solid PNG whose colour follows the path, so different pictures look different. */
    private static byte[] png(String path) throws IOException {
        BufferedImage image = new BufferedImage(120, 120, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((path.hashCode() & 0xffff) / 65535f, 0.35f, 0.9f);
        for (int y = 0; y < 120; y++) for (int x = 0; x < 120; x++) image.setRGB(x, y, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static JsonObject envelope(int code, String message, JsonElement data) {
        return obj("code", code, "message", message, "data", data);
    }

    private static JsonObject ok(String message, JsonElement data) {
        return envelope(200, message, data);
    }

    private static JsonObject ok(JsonElement data) {
        return ok("成功", data);
    }

    /** {list, hasNextPage} for the currentPage (1-based) and pageSize asked for, default 1 and 10. */
    private static JsonObject page(List<JsonObject> all, Req r) {
        int size = r.i("pageSize", 10) > 0 ? r.i("pageSize", 10) : 10;
        int from = Math.min(all.size(), (Math.max(1, r.i("currentPage", 1)) - 1) * size);
        int to = Math.min(all.size(), from + size);
        return obj("list", array(all.subList(from, to)), "hasNextPage", to < all.size());
    }

    // ---------------------------------------------------------------- who is asking

    private static boolean blank(String value) {
        return value == null || value.isEmpty();
    }

    /**
     * The caller: by token (query, form or multipart field) when one is sent, else by the id field
     * named (userId, uid, id) if that user is logged in. Throws 401 otherwise.
     */
    private JsonObject me(Req r, String idKey) {
        JsonObject user = null;
        if (!blank(r.s("token"))) {
            user = st.userByToken(r.s("token"));
        } else if (idKey != null && r.has(idKey)) {
            user = find(st.users, r.i(idKey, 0));
        }
        if (!st.loggedIn(user)) throw new Fail(401, RELOGIN);
        return user;
    }

    /** For requests with no token nor user id (address save, footprint): the last user who logged in. */
    private JsonObject meOrLast(Req r) {
        if (!blank(r.s("token"))) return me(r, null);
        JsonObject user = find(st.users, st.lastUserId);
        if (!st.loggedIn(user)) throw new Fail(401, RELOGIN);
        return user;
    }

    /** Requests naming an object (cart line, order, review, after-sale) act for its owner, who must be the token's user or logged in. */
    private void owner(Req r, JsonObject object) {
        if (object == null || b(object, "deleted")) throw fail("数据不存在");
        JsonObject user = !blank(r.s("token")) ? st.userByToken(r.s("token")) : find(st.users, i(object, "userId"));
        if (!st.loggedIn(user) || i(user, "id") != i(object, "userId")) throw new Fail(401, RELOGIN);
    }

    // ---------------------------------------------------------------- routes

    private JsonObject route(Req r) throws Exception {
        String p = r.path;
        if (p.startsWith("/login/goods/findGoodsById/")) return goodsDetail(r, ShopState.number(p.substring(p.lastIndexOf('/') + 1)));
        switch (p) {
            // account
            case "/login/User/login": return login(r);
            case "/login/User/getPhoneCode": return sendCode(r);
            case "/login/User/checkCode": return checkCode(r);
            case "/login/User/updatePassword": return updatePassword(r);
            case "/login/User/getUser": return userInfo(r);
            case "/login/User/updateLogout": st.deleteUser(me(r, null)); return ok("账号已注销", null);
            case "/login/lyVersion/sele": return ok(st.config.get("about"));
            case "/login/lyVersion/app": return version(r);
            // addresses
            case "/login/api/address/list": return addressList(r);
            case "/login/api/address/save": return saveAddress(r);
            case "/login/api/address/setDefault": return setDefaultAddress(r);
            case "/login/api/address/delete": return deleteAddress(r);
            // home, catalogue, search
            case "/login/lyBanner/queryLyBanner": return ok(obj("list", array(st.banners)));
            case "/login/api/index": return home();
            case "/login/api/killMall": return flashList(r);
            case "/login/api/homeClassify": return classify();
            case "/login/api/get2Category": return filterPanel();
            case "/login/api/getGenre": return goodsList(r);
            case "/login/api/search": return search(r);
            // goods detail
            case "/login/goods/getSpec": return spec(r);
            case "/login/goods/getRecom": return ok(goodsItems(bestSelling(6)));
            case "/login/goods/step": return "POST".equals(r.method) ? addFootprint(r) : footprints(r);
            // reviews
            case "/login/Comment/seleSkuAllComment": return goodsReviews(r);
            case "/login/Comment/seleDataBySkuId": return goodsReviewCounts(r);
            case "/login/Comment/seleUserAllComment": return pendingReviews(r);
            case "/login/Comment/seleOnUserAllComment": return writtenReviews(r);
            case "/login/Comment/getCommentByOrderId": return orderPendingReviews(r);
            case "/login/Comment/updateComments": return writeReviews(r);
            // cart
            case "/login/cart/add": return cartAdd(r);
            case "/login/cart/query": return cartList(r);
            case "/login/cart/update": return cartUpdate(r);
            case "/login/cart/delete": return cartDelete(r);
            // orders
            case "/login/order/checkout": return checkout(r);
            case "/login/order/submit": return submit(r);
            case "/login/order/query": return orderList(r);
            case "/login/order/cancelOrder": return ok(obj("result", st.config.get("cancelReasons")));
            case "/login/order/orderReason": return changeOrder(r);
            case "/login/order/logistics": return logistics(r);
            // after-sales
            case "/login/lyAfterSale/getReason": return ok(st.config.get("afterSaleReasons"));
            case "/login/lyAfterSale/applySale": return applyAfterSale(r, 1);
            case "/login/lyAfterSale/userRefund": return applyAfterSale(r, 2);
            case "/login/lyAfterSale/applySaleLog": return afterSaleList(r);
            case "/login/lyAfterSale/applySaleInfo": return afterSaleDetail(r);
            // coupons, payment, upload
            case "/login/coupon/myCoupon": return myCoupons(r);
            case "/login/pay/payWays": return payWays(r);
            case "/login/api/pay/ali/app": return alipay(r, "alipay.trade.app.pay", false);
            case "/login/api/pay/ali/app/hbfq": return alipay(r, "alipay.trade.app.pay", true);
            case "/login/api/pay/ali/yuzhifu": return alipay(r, "alipay.fund.auth.order.app.freeze", false);
            case "/login/api/wx/pay/app": return wechatPay(r);
            case "/login/fileUploads": return upload(r);
            default: return envelope(404, "接口不存在：" + p, null);
        }
    }

    // ---------------------------------------------------------------- account

    /** With a code: the SMS code sent to the phone (a new phone becomes a new user); else the password. */
    private JsonObject login(Req r) {
        String phone = String.valueOf(r.s("phone")), code = r.s("code"), password = r.s("password");
        JsonObject user = st.userByPhone(phone);
        if (!blank(code)) {
            if (!code.equals(st.phoneCodes.get(phone))) throw fail("验证码错误");
            st.phoneCodes.remove(phone);
            if (user == null) user = st.addUser(phone);
        } else if (user == null || blank(password) || !password.equals(s(user, "password"))) {
            throw fail("手机号或密码错误");
        }
        JsonObject userInfo = obj("id", i(user, "id"), "userName", s(user, "userName"), "headUrl", s(user, "headUrl"));
        return ok("登录成功", obj("token", st.login(user), "userInfo", userInfo));
    }

    private JsonObject sendCode(Req r) {
        String phone = String.valueOf(r.s("phone"));
        if (!phone.matches("1\\d{10}")) throw fail("请输入正确的手机号");
        String code = String.format("%06d", random.nextInt(1000000));
        st.phoneCodes.put(phone, code);
        System.out.println("[shop server] SMS code for " + phone + ": " + code);
        return ok("验证码已发送", null);
    }

    private JsonObject checkCode(Req r) {
        String phone = String.valueOf(r.s("phone"));
        if (!String.valueOf(r.s("code")).equals(st.phoneCodes.get(phone))) throw fail("验证码错误");
        st.phoneCodes.remove(phone);
        return ok("验证成功", null);
    }

    private JsonObject updatePassword(Req r) {
        JsonObject user = st.userByPhone(String.valueOf(r.s("phone")));
        if (user == null) throw fail("该手机号未注册");
        user.addProperty("password", r.s("newPassword"));
        return ok("设置密码成功", null);
    }

    /** The counters of the Mine tab, counted from the user's orders, after-sales, cart, footprints and reviews. */
    private JsonObject userInfo(Req r) {
        JsonObject user = me(r, "id");
        int unpaid = 0, unreceived = 0, uncomment = 0, afterSale = 0, written = 0;
        for (JsonObject order : ofUser(st.orders, user)) {
            int status = i(order, "orderStatus");
            unpaid += status == 0 ? 1 : 0;
            unreceived += status == 2 ? 1 : 0;
            uncomment += status == 3 && i(order, "commentType") == 0 ? 1 : 0;
        }
        for (JsonObject a : ofUser(st.afterSales, user)) afterSale += ShopState.open(a) ? 1 : 0;
        for (JsonObject review : ofUser(st.reviews, user)) written += b(review, "done") ? 1 : 0;
        return ok(obj("unpaid", unpaid, "unreceived", unreceived, "uncomment", uncomment, "afterSale", afterSale,
                "cartTotal", ofUser(st.cart, user).size(), "footprint", ofUser(st.footprints, user).size(),
                "sumcomment", written, "headUrl", s(user, "headUrl")));
    }

    /** Update data only when the app's version (a common param) is older than the latest. */
    private JsonObject version(Req r) {
        JsonObject v = st.config.getAsJsonObject("version");
        String[] mine = String.valueOf(r.s("version")).split("\\."), latest = s(v, "latest").split("\\.");
        int cmp = 0;
        for (int k = 0; cmp == 0 && k < Math.max(mine.length, latest.length); k++) {
            cmp = Integer.compare(k < latest.length ? ShopState.number(latest[k]) : 0, k < mine.length ? ShopState.number(mine[k]) : 0);
        }
        return cmp > 0 && r.has("version") ? ok("发现新版本", view(v, "latest")) : ok("已是最新版本", null);
    }

    // ---------------------------------------------------------------- addresses

    private JsonObject addressList(Req r) {
        List<JsonObject> list = ofUser(st.addresses, me(r, null));
        list.sort(Comparator.comparingInt(a -> -i(a, "type")));
        JsonArray data = new JsonArray();
        for (JsonObject address : list) data.add(view(address, "userId"));
        return ok(data);
    }

    /** Creates (no id) or updates (id) an address; type 1 makes it the default. */
    private JsonObject saveAddress(Req r) {
        JsonObject user = meOrLast(r);
        JsonObject address;
        if (r.i("id", 0) > 0) {
            address = find(st.addresses, r.i("id", 0));
            if (address == null || i(address, "userId") != i(user, "id")) throw fail("地址不存在");
        } else {
            address = obj("id", st.nextId(), "userId", i(user, "id"));
            st.addresses.add(address);
        }
        for (String key : new String[]{"recipient", "phone", "regionId", "regionName", "shippingAddress"}) {
            address.addProperty(key, r.s(key));
        }
        address.addProperty("type", r.i("type", 0));
        if (i(address, "type") == 1) makeDefault(address);
        return ok("保存成功", null);
    }

    private void makeDefault(JsonObject address) {
        for (JsonObject other : st.addresses) {
            if (i(other, "userId") == i(address, "userId")) other.addProperty("type", other == address ? 1 : 0);
        }
    }

    private JsonObject ownAddress(JsonObject user, int id) {
        JsonObject address = find(st.addresses, id);
        if (address == null || i(address, "userId") != i(user, "id")) throw fail("地址不存在");
        return address;
    }

    private JsonObject setDefaultAddress(Req r) {
        makeDefault(ownAddress(me(r, null), r.i("id", 0)));
        return ok("设置成功", null);
    }

    private JsonObject deleteAddress(Req r) {
        st.addresses.remove(ownAddress(me(r, null), r.i("id", 0)));
        return ok("删除成功", null);
    }

    /** The default address, else the first, else null. */
    private JsonObject defaultAddress(JsonObject user) {
        List<JsonObject> list = ofUser(st.addresses, user);
        for (JsonObject a : list) if (i(a, "type") == 1) return a;
        return list.isEmpty() ? null : list.get(0);
    }

    // ---------------------------------------------------------------- home, catalogue, search

    private List<JsonObject> onShelf() {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject spu : st.goods) if (i(spu, "shelfStatus") != 1) list.add(spu);
        return list;
    }

    /** The most sold goods on shelf, at most count. */
    private List<JsonObject> bestSelling(int count) {
        List<JsonObject> list = onShelf();
        list.sort(Comparator.comparingInt(spu -> -i(spu, "saleNum")));
        return list.subList(0, Math.min(count, list.size()));
    }

    private List<JsonObject> ofGenre(int genre) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject spu : onShelf()) if (spu.getAsJsonArray("genres").contains(new JsonPrimitive(genre))) list.add(spu);
        return list;
    }

    private static JsonArray goodsItems(List<JsonObject> spus) {
        JsonArray a = new JsonArray();
        for (JsonObject spu : spus) a.add(ShopState.goodsItem(spu));
        return a;
    }

    private List<JsonObject> runningFlashSales() {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject f : st.seckill) if (st.flash(i(f, "id")) != null) list.add(f);
        return list;
    }

    /** Home sections: genre 1/2/3 goods, best sellers, running flash sales (endTime: the first to end), brands, categories. */
    private JsonObject home() {
        JsonArray flash = new JsonArray(), brands = new JsonArray(), categories = new JsonArray();
        String endTime = "";
        for (JsonObject f : runningFlashSales()) {
            flash.add(st.flashItem(f));
            if (endTime.isEmpty() || s(f, "endTime").compareTo(endTime) < 0) endTime = s(f, "endTime");
        }
        for (JsonObject b : st.brands) brands.add(obj("brandId", i(b, "id"), "name", s(b, "name"), "image", s(b, "image")));
        for (JsonObject c : st.categories) categories.add(obj("categoryId", i(c, "id"), "name", s(c, "name"), "image", s(c, "image")));
        return ok(obj("goodMall", goodsItems(ofGenre(1)), "handpick", goodsItems(ofGenre(2)), "boom", goodsItems(ofGenre(3)),
                "stochasticList", goodsItems(bestSelling(st.goods.size())), "skillMall", flash, "endTime", endTime,
                "brand", brands, "category", categories));
    }

    private JsonObject flashList(Req r) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject f : runningFlashSales()) list.add(st.flashItem(f));
        return ok(page(list, r));
    }

    /** Classify tab: typeId 0 with every brand and the best sellers, then one entry per category. */
    private JsonObject classify() {
        JsonArray data = new JsonArray();
        data.add(classifyEntry(0, "热门推荐", st.brands, bestSelling(6)));
        for (JsonObject category : st.categories) {
            List<JsonObject> brands = new ArrayList<>(), spus = new ArrayList<>();
            for (JsonObject brand : st.brands) if (i(brand, "categoryId") == i(category, "id")) brands.add(brand);
            for (JsonObject spu : onShelf()) if (i(spu, "categoryId") == i(category, "id")) spus.add(spu);
            data.add(classifyEntry(i(category, "id"), s(category, "name"), brands, spus));
        }
        return ok(data);
    }

    private static JsonObject classifyEntry(int typeId, String typeName, List<JsonObject> brands, List<JsonObject> spus) {
        JsonArray brandList = new JsonArray(), spuList = new JsonArray();
        for (JsonObject b : brands) brandList.add(obj("brandId", i(b, "id"), "brandName", s(b, "name"), "brandImage", s(b, "image")));
        for (JsonObject g : spus) spuList.add(obj("spuId", i(g, "id"), "caption", s(g, "caption"), "image", s(g, "image")));
        return obj("typeId", typeId, "typeName", typeName, "brandData", obj("fatherName", "品牌", "brandList", brandList),
                "spuData", obj("fatherName", "热销商品", "spuList", spuList));
    }

    /** Filter panel: categories with their brands. */
    private JsonObject filterPanel() {
        JsonArray data = new JsonArray();
        for (JsonObject category : st.categories) {
            JsonArray brands = new JsonArray();
            for (JsonObject b : st.brands) {
                if (i(b, "categoryId") == i(category, "id")) brands.add(obj("brandId", i(b, "id"), "brandName", s(b, "name")));
            }
            data.add(obj("categoryId", i(category, "id"), "categoryName", s(category, "name"), "categoryList", brands));
        }
        return ok(data);
    }

    private static List<Integer> ints(Req r, String key) {
        List<Integer> list = new ArrayList<>();
        if (ShopState.has(r.body, key) && r.body.get(key).isJsonArray()) {
            for (JsonElement e : r.body.getAsJsonArray(key)) list.add(e.getAsInt());
        }
        return list;
    }

    /** Goods by genre, categories (catrgoryIds; [-1] or none = all) and brands (none = all); type 1/2 sales down/up, 3/4 price up/down. */
    private JsonObject goodsList(Req r) {
        int genre = r.i("genre", 0), type = r.i("type", 0);
        List<Integer> categories = ints(r, "catrgoryIds"), brands = ints(r, "brandIds");
        categories.remove(Integer.valueOf(-1));
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject spu : genre > 0 ? ofGenre(genre) : onShelf()) {
            if ((categories.isEmpty() || categories.contains(i(spu, "categoryId"))) && (brands.isEmpty() || brands.contains(i(spu, "brandId")))) {
                list.add(ShopState.goodsItem(spu));
            }
        }
        if (type == 1 || type == 2) list.sort(Comparator.comparingInt(o -> (type == 1 ? -1 : 1) * i(o, "saleNum")));
        if (type == 3 || type == 4) list.sort(Comparator.comparingDouble(o -> (type == 3 ? 1 : -1) * d(o, "price")));
        JsonObject data = page(list, r);
        JsonObject brand = brands.size() == 1 ? find(st.brands, brands.get(0)) : null;
        data.addProperty("bannerUrl", s(brand, "bannerUrl"));
        return ok(data);
    }

    private JsonObject search(Req r) {
        String words = String.valueOf(r.has("message") ? r.s("message") : "").trim().toLowerCase();
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject spu : onShelf()) {
            if (s(spu, "caption").toLowerCase().contains(words)) list.add(ShopState.goodsItem(spu));
        }
        return ok(page(list, r));
    }

    // ---------------------------------------------------------------- goods detail

    /** The spu (with a running flash sale's activityGoodId: at its price and end time). */
    private JsonObject goodsDetail(Req r, int id) {
        JsonObject flash = st.flash(r.i("activityGoodId", 0));
        JsonObject spu = find(st.goods, id);
        if (spu == null) throw fail("商品不存在");
        JsonObject sku = ShopState.defaultSku(spu);
        double low = ShopState.lowestPrice(spu), market = d(spu, "marketPrice");
        JsonObject goods = obj("id", i(spu, "id"), "skuId", i(sku, "id"), "num", i(sku, "stock"),
                "name", s(spu, "name"), "caption", s(spu, "caption"), "image", s(spu, "image"),
                "minAmount", flash != null ? String.valueOf(d(flash, "seckillPrice")) : low < market ? String.valueOf(low) : "",
                "maxAmount", String.valueOf(market), "discountsString", s(spu, "discountsString"),
                "rotateImage", join(spu.getAsJsonArray("rotateImage")), "images", join(spu.getAsJsonArray("images")),
                "specItems", GSON.toJson(ShopState.specGroups(spu, s(sku, "color"), s(sku, "version"))),
                "paraItems", GSON.toJson(spu.get("params")), "shelfStatus", i(spu, "shelfStatus"),
                "payKey", s(spu, "payKey"), "payValue", s(spu, "payValue"));
        return ok(obj("goodsSpu", goods, "endTime", flash != null ? s(flash, "endTime") : ""));
    }

    private static String join(JsonArray a) {
        List<String> parts = new ArrayList<>();
        for (JsonElement e : a) parts.add(e.getAsString());
        return String.join(",", parts);
    }

    /** The sku for colour and version; with one of them missing, no skuId and the stock of all that match. */
    private JsonObject spec(Req r) {
        JsonObject spu = st.spu(r.i("spuId", 0));
        if (spu == null) throw fail("商品不存在");
        String color = blank(r.s("color")) ? null : r.s("color"), version = blank(r.s("version")) ? null : r.s("version");
        JsonObject chosen = null;
        int stock = 0;
        for (JsonElement e : spu.getAsJsonArray("skus")) {
            JsonObject sku = e.getAsJsonObject();
            if ((color == null || s(sku, "color").equals(color)) && (version == null || s(sku, "version").equals(version))) {
                stock += i(sku, "stock");
                if (color != null && version != null) chosen = sku;
            }
        }
        return ok(obj("skuId", chosen == null ? "" : String.valueOf(i(chosen, "id")), "num", String.valueOf(stock),
                "name", s(spu, "name"), "image", s(spu, "image"),
                "price", String.valueOf(chosen == null ? ShopState.lowestPrice(spu) : d(chosen, "price")), "promotionPrice", "",
                "spec", GSON.toJson(ShopState.specGroups(spu, color, version))));
    }

    /** Records a visit, newest first, one per goods (and flash sale). */
    private JsonObject addFootprint(Req r) {
        JsonObject user = meOrLast(r);
        String activityGoodId = r.has("activityGoodId") ? r.s("activityGoodId") : "";
        st.footprints.removeIf(f -> i(f, "userId") == i(user, "id") && i(f, "spuId") == r.i("spuId", 0)
                && s(f, "activityGoodId").equals(activityGoodId));
        st.footprints.add(0, obj("userId", i(user, "id"), "spuId", r.i("spuId", 0), "activityGoodId", activityGoodId,
                "title", r.s("title"), "pictureUrl", r.s("pictureUrl"), "price", r.s("price")));
        return ok(null);
    }

    private JsonObject footprints(Req r) {
        JsonArray data = new JsonArray();
        for (JsonObject f : ofUser(st.footprints, me(r, null))) data.add(view(f, "userId"));
        return ok(data);
    }

    // ---------------------------------------------------------------- reviews

    private static Comparator<JsonObject> newestFirst(String timeKey) {
        return Comparator.comparing((JsonObject o) -> s(o, timeKey)).thenComparingInt(o -> i(o, "id")).reversed();
    }

    /** Written reviews of a spu for a score tab: 0 all, 5 good (4-5), 3 medium, 1 bad (0-2), 2 with pictures. */
    private List<JsonObject> goodsReviewsFor(int spuId, int tab) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject review : st.reviews) {
            int score = i(review, "score");
            boolean in = tab == 5 ? score >= 4 : tab == 3 ? score == 3 : tab == 1 ? score <= 2 : tab != 2 || !s(review, "url").isEmpty();
            if (b(review, "done") && i(review, "spuId") == spuId && in) list.add(review);
        }
        list.sort(newestFirst("time"));
        return list;
    }

    /** The spu asked about (the app may send a flash-sale id). */
    private int reviewedSpu(Req r) {
        return i(st.spu(r.i("spuId", 0)), "id");
    }

    private JsonObject goodsReviews(Req r) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject review : goodsReviewsFor(reviewedSpu(r), r.i("score", 0))) {
            JsonArray lines = new JsonArray();
            lines.add(ShopState.reviewItem(review));
            items.add(obj("orderSn", s(find(st.orders, i(review, "orderId")), "orderSn"), "lyComments", lines));
        }
        return ok(page(items, r));
    }

    private JsonObject goodsReviewCounts(Req r) {
        int spuId = reviewedSpu(r);
        return ok(obj("allSum", goodsReviewsFor(spuId, 0).size(), "onSum", goodsReviewsFor(spuId, 5).size(),
                "inSum", goodsReviewsFor(spuId, 3).size(), "underSum", goodsReviewsFor(spuId, 1).size(),
                "imageSum", goodsReviewsFor(spuId, 2).size()));
    }

    private List<JsonObject> userOrders(JsonObject user) {
        List<JsonObject> list = ofUser(st.orders, user);
        list.sort(newestFirst("addTime"));
        return list;
    }

    private JsonArray pendingOf(JsonObject order) {
        JsonArray lines = new JsonArray();
        for (JsonObject review : st.reviews) {
            if (i(review, "orderId") == i(order, "id") && !b(review, "done")) lines.add(ShopState.reviewItem(review));
        }
        return lines;
    }

    /** To review: the user's orders with pending reviews, newest first. */
    private JsonObject pendingReviews(Req r) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject order : userOrders(me(r, "uid"))) {
            JsonArray lines = pendingOf(order);
            if (lines.size() > 0) items.add(obj("orderSn", s(order, "orderSn"), "lyComments", lines));
        }
        return ok(page(items, r));
    }

    private JsonObject writtenReviews(Req r) {
        JsonObject user = me(r, "uid");
        List<JsonObject> written = ofUser(st.reviews, user), items = new ArrayList<>();
        written.sort(newestFirst("time"));
        for (JsonObject review : written) {
            if (!b(review, "done")) continue;
            items.add(obj("userName", i(review, "anonymity") == 1 ? "匿名用户" : s(user, "userName"), "userUrl", s(user, "headUrl"),
                    "comments", s(review, "content"), "url", s(review, "url")));
        }
        return ok(page(items, r));
    }

    private JsonObject orderPendingReviews(Req r) {
        JsonObject order = find(st.orders, r.i("orderId", 0));
        owner(r, order);
        JsonArray lines = pendingOf(order);
        return ok(lines.size() == 0 ? "该订单没有待评价的商品" : "成功", obj("list", lines));
    }

    /** {"comment":[{id, score, comments, url, anonymity, orderId}]}: writes each pending review; an order with none left gets commentType 1. */
    private JsonObject writeReviews(Req r) {
        if (!ShopState.has(r.body, "comment") || r.body.getAsJsonArray("comment").size() == 0) throw fail("请填写评价");
        List<JsonObject> orders = new ArrayList<>();
        for (JsonElement e : r.body.getAsJsonArray("comment")) {
            JsonObject c = e.getAsJsonObject();
            JsonObject review = find(st.reviews, i(c, "id"));
            owner(r, review);
            review.addProperty("score", i(c, "score"));
            review.addProperty("content", s(c, "comments"));
            review.addProperty("url", s(c, "url"));
            review.addProperty("anonymity", i(c, "anonymity"));
            review.addProperty("time", ShopState.now());
            review.addProperty("done", true);
            orders.add(find(st.orders, i(review, "orderId")));
        }
        for (JsonObject order : orders) st.addPendingReviews(order);
        return ok("评价成功", null);
    }

    // ---------------------------------------------------------------- cart

    private static JsonArray line(int skuId, int number) {
        JsonArray lines = new JsonArray();
        lines.add(obj("skuId", skuId, "number", number));
        return lines;
    }

    private JsonObject cartList(Req r) {
        JsonArray data = new JsonArray();
        for (JsonObject cartLine : ofUser(st.cart, me(r, "userId"))) {
            JsonObject item = st.quote(line(i(cartLine, "skuId"), i(cartLine, "number")), null).getAsJsonArray("goods").get(0).getAsJsonObject();
            item.addProperty("id", i(cartLine, "id"));
            data.add(item);
        }
        return ok(data);
    }

    /** The sku, on shelf and with at least number in stock. */
    private JsonObject skuFor(int skuId, int number) {
        JsonObject sku = st.sku(skuId);
        if (sku == null || i(st.spuOf(sku), "shelfStatus") == 1) throw fail("商品不存在或已下架");
        if (i(sku, "stock") < number) throw fail("库存不足");
        return sku;
    }

    /** Adds to the line of the same sku, or a new line. */
    private JsonObject cartAdd(Req r) {
        JsonObject user = me(r, "userId");
        int skuId = r.i("skuId", 0), number = r.i("number", 1);
        JsonObject cartLine = null;
        for (JsonObject other : ofUser(st.cart, user)) if (i(other, "skuId") == skuId) cartLine = other;
        skuFor(skuId, number + i(cartLine, "number"));
        if (cartLine == null) st.cart.add(cartLine = obj("id", st.nextId(), "userId", i(user, "id"), "skuId", skuId, "number", 0));
        cartLine.addProperty("number", number + i(cartLine, "number"));
        return ok("添加成功", null);
    }

    /** Sets a line's number and sku. */
    private JsonObject cartUpdate(Req r) {
        JsonObject cartLine = find(st.cart, r.i("id", 0));
        owner(r, cartLine);
        int skuId = r.i("skuId", i(cartLine, "skuId")), number = r.i("number", i(cartLine, "number"));
        skuFor(skuId, number);
        cartLine.addProperty("skuId", skuId);
        cartLine.addProperty("number", number);
        return ok("修改成功", null);
    }

    private JsonObject cartDelete(Req r) {
        List<JsonObject> lines = new ArrayList<>();
        for (String id : String.valueOf(r.s("cartId")).split(",")) {
            JsonObject cartLine = find(st.cart, ShopState.number(id.trim()));
            owner(r, cartLine);
            lines.add(cartLine);
        }
        st.cart.removeAll(lines);
        return ok("删除成功", null);
    }

    // ---------------------------------------------------------------- checkout and orders

    /**
     * The lines {skuId, number[, cartLineId]} of a checkout or submit: from cartId ("1,2": the
     * user's cart lines, or order-goods ids for "buy again"), else from skuId and number.
     */
    private JsonArray orderLines(Req r, JsonObject user) {
        JsonArray lines = new JsonArray();
        if (r.has("cartId")) {
            for (String text : String.valueOf(r.s("cartId")).split(",")) {
                int id = ShopState.number(text.trim());
                JsonObject cartLine = find(st.cart, id), orderLine = st.orderLine(id);
                if (cartLine != null && i(cartLine, "userId") == i(user, "id")) {
                    lines.add(obj("skuId", i(cartLine, "skuId"), "number", i(cartLine, "number"), "cartLineId", id));
                } else if (orderLine != null && i(find(st.orders, i(orderLine, "orderId")), "userId") == i(user, "id")) {
                    lines.add(obj("skuId", i(orderLine, "skuId"), "number", i(orderLine, "number")));
                } else if (!text.trim().isEmpty()) {
                    throw fail("商品不存在");
                }
            }
        } else {
            lines = line(r.i("skuId", 0), r.i("number", 1));
        }
        if (lines.size() == 0) throw fail("请选择商品");
        for (JsonElement e : lines) skuFor(i(e.getAsJsonObject(), "skuId"), i(e.getAsJsonObject(), "number"));
        return lines;
    }

    /** The running flash sale of a buy-now line: checkout sends activityGoodId, it is kept for the submit, which does not. */
    private JsonObject flashFor(Req r, JsonObject user, JsonArray lines) {
        if (r.has("cartId")) return null;
        JsonObject first = lines.get(0).getAsJsonObject();
        String key = i(user, "id") + ":" + i(first, "skuId");
        if (r.path.endsWith("/checkout")) {
            st.flashMemo.remove(key);
            if (r.i("activityGoodId", -1) > 0) st.flashMemo.put(key, r.i("activityGoodId", -1));
        }
        if (!st.flashMemo.containsKey(key)) return null;
        JsonObject flash = st.flash(st.flashMemo.get(key));
        if (flash == null) throw fail("秒杀活动已结束");
        if (i(flash, "seckillSurplusNumber") < i(first, "number")) throw fail("秒杀商品已抢光");
        return flash;
    }

    /** Confirm-order screen: default address, money from prices, flash-sale price and freight, and the coupons that apply. */
    private JsonObject checkout(Req r) {
        JsonObject user = me(r, "userId");
        JsonArray lines = orderLines(r, user);
        JsonObject q = st.quote(lines, flashFor(r, user, lines));
        JsonObject address = defaultAddress(user);
        JsonArray coupons = new JsonArray();
        for (JsonObject coupon : ofUser(st.coupons, user)) if (st.usable(coupon, d(q, "amount"))) coupons.add(st.couponView(coupon));
        for (JsonElement e : q.getAsJsonArray("goods")) e.getAsJsonObject().remove("cartLineId");
        return ok(obj("checkedAddress", address == null ? null : view(address, "userId"), "orderTotalPrice", d(q, "total"), "sumDiscountedPrice", d(q, "saved"),
                "shippingFee", String.valueOf(d(q, "freight")), "actualPrice", money(d(q, "amount") + d(q, "freight")),
                "checkedGoodsList", q.get("goods"), "couponList", coupons));
    }

    /** Places an unpaid order: stock and flash-sale quantity taken, coupon used, cart lines removed. */
    private JsonObject submit(Req r) {
        JsonObject user = me(r, "userId");
        JsonArray lines = orderLines(r, user);
        JsonObject flash = flashFor(r, user, lines);
        JsonObject address = ownAddress(user, r.i("addressId", 0));
        JsonObject coupon = r.i("couponId", -1) > 0 ? find(st.coupons, r.i("couponId", -1)) : null;
        boolean couponOk = coupon != null && i(coupon, "userId") == i(user, "id") && st.usable(coupon, d(st.quote(lines, flash), "amount"));
        if (r.i("couponId", -1) > 0 && !couponOk) throw fail("优惠券不可用");
        int id = st.nextId();
        String orderSn = "YH" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + id;
        JsonObject order = st.makeOrder(id, orderSn, i(user, "id"), lines, address, coupon, flash);
        st.orders.add(order);
        for (JsonElement e : lines) {
            JsonObject orderLine = e.getAsJsonObject();
            JsonObject sku = st.sku(i(orderLine, "skuId"));
            sku.addProperty("stock", i(sku, "stock") - i(orderLine, "number"));
            if (flash != null) flash.addProperty("seckillSurplusNumber", i(flash, "seckillSurplusNumber") - i(orderLine, "number"));
            st.cart.remove(find(st.cart, i(orderLine, "cartLineId")));
        }
        if (coupon != null) coupon.addProperty("used", true);
        if (!r.has("cartId")) st.flashMemo.remove(i(user, "id") + ":" + i(lines.get(0).getAsJsonObject(), "skuId"));
        return ok("下单成功", obj("orderInfo", obj("orderSn", orderSn)));
    }

    /** The user's orders, newest first; orderStatus filters (none: all). */
    private JsonObject orderList(Req r) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject order : userOrders(me(r, "userId"))) {
            if (!r.has("orderStatus") || i(order, "orderStatus") == r.i("orderStatus", -1)) list.add(ShopState.orderView(order));
        }
        return ok(page(list, r));
    }

    /** One endpoint, three jobs: deleteStatus deletes; typeRemark/remarks cancels an unpaid order; else (orderStatus 3) confirms receipt. */
    private JsonObject changeOrder(Req r) {
        JsonObject order = find(st.orders, r.i("id", 0));
        owner(r, order);
        int status = i(order, "orderStatus");
        if (r.has("deleteStatus")) {
            order.addProperty("deleted", true);
            return ok("删除成功", null);
        }
        if (r.has("remarks") || r.has("typeRemark")) {
            if (status != 0) throw fail("该订单不能取消");
            st.closeOrder(order);
            return ok("订单已取消", null);
        }
        if (status != 2) throw fail("该订单不能确认收货");
        order.addProperty("orderStatus", 3);
        st.addPendingReviews(order);
        return ok("已确认收货", null);
    }

    /** Tracking of a paid order (newest event first); before shipping, one "preparing" event. */
    private JsonObject logistics(Req r) {
        JsonObject order = find(st.orders, r.i("orderId", 0));
        owner(r, order);
        int status = i(order, "orderStatus");
        if (status < 1 || status > 3) return ok(obj("status", "400", "message", "该订单暂无物流信息"));
        JsonObject logistics = order.getAsJsonObject("logistics");
        JsonArray events = logistics != null ? logistics.getAsJsonArray("data") : new JsonArray();
        if (logistics == null) events.add(obj("context", "商家正在备货，等待发货", "ftime", s(order, "payTime")));
        return ok(obj("status", "200", "message", "ok", "state", logistics != null ? s(logistics, "state") : "0",
                "shippingName", logistics != null ? s(logistics, "shippingName") : "待分配", "nu", s(logistics, "nu"),
                "from", s(st.config, "warehouse"), "to", s(order, "province") + s(order, "city") + s(order, "district"),
                "data", events));
    }

    // ---------------------------------------------------------------- after-sales

    /** type 1: return of one goods line of a completed order; type 2: refund of a paid order not yet received. */
    private JsonObject applyAfterSale(Req r, int type) {
        JsonObject order = find(st.orders, r.i("orderId", 0));
        owner(r, order);
        JsonObject orderLine = type == 1 ? st.orderLine(r.i("orderGoodsId", 0)) : null;
        for (JsonObject a : st.afterSales) {
            if (i(a, "orderId") == i(order, "id") && ShopState.open(a) && (type == 2 || i(a, "orderGoodsId") == i(orderLine, "id"))) {
                throw fail("已有处理中的申请");
            }
        }
        JsonObject a = obj("id", st.nextId(), "type", type, "state", 0, "userId", i(order, "userId"), "orderId", i(order, "id"),
                "orderGoodsId", i(orderLine, "id"), "createTime", ShopState.now(), "flows", new JsonArray(),
                "reason", r.s("reason"), "description", r.s("description"));
        st.afterSales.add(a);
        st.syncAfterSale(order);
        return ok("提交成功", null);
    }

    /** The user's after-sale records, newest first, with the goods line (a refund: the order's first line). */
    private JsonObject afterSaleList(Req r) {
        List<JsonObject> records = ofUser(st.afterSales, me(r, null)), items = new ArrayList<>();
        records.sort(newestFirst("createTime"));
        for (JsonObject a : records) {
            JsonObject order = find(st.orders, i(a, "orderId"));
            JsonObject goods = i(a, "orderGoodsId") > 0 ? st.orderLine(i(a, "orderGoodsId"))
                    : order.getAsJsonArray("lyOrderGoods").get(0).getAsJsonObject();
            items.add(obj("afterSaleId", i(a, "id"), "orderNum", s(order, "orderSn"), "createTime", s(a, "createTime"),
                    "skuName", s(goods, "skuName"), "retailPrice", d(goods, "retailPrice"), "number", i(goods, "number"),
                    "listPicUrl", s(goods, "listPicUrl"), "state", i(a, "state")));
        }
        return ok(page(items, r));
    }

    /** One record with its flow; a return not rejected shows where to send the goods. */
    private JsonObject afterSaleDetail(Req r) {
        JsonObject a = find(st.afterSales, r.i("id", 0));
        owner(r, a);
        JsonObject back = i(a, "type") == 1 && i(a, "state") != 2 ? st.config.getAsJsonObject("returnAddress") : null;
        JsonObject sale = obj("state", i(a, "state"), "createTime", s(a, "createTime"),
                "orderNum", s(find(st.orders, i(a, "orderId")), "orderSn"), "reason", s(a, "reason"), "description", s(a, "description"),
                "consigneeAdress", s(back, "address"), "consigneeName", s(back, "name"), "consigneePhone", s(back, "phone"),
                "stateFlow", STATE_FLOW[Math.min(i(a, "state"), STATE_FLOW.length - 1)]);
        return ok(obj("lyAfterSale", sale, "lyAfterSaleFlowList", a.get("flows")));
    }

    // ---------------------------------------------------------------- coupons, payment, upload

    /** type 1 unused, 2 used, 3 expired. */
    private JsonObject myCoupons(Req r) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject coupon : ofUser(st.coupons, me(r, "userId"))) {
            if (st.couponStatus(coupon) == r.i("type", 1)) list.add(st.couponView(coupon));
        }
        return ok(page(list, r));
    }

    /** Pay types; Alipay instalment labels are worked out from the price asked about. */
    private JsonObject payWays(Req r) {
        double price = r.has("price") ? Double.parseDouble(r.s("price")) : 0;
        JsonArray data = new JsonArray();
        for (JsonElement e : st.config.getAsJsonArray("payWays")) {
            JsonObject way = view(e.getAsJsonObject(), "installments");
            JsonArray dtos = null;
            if (e.getAsJsonObject().has("installments")) {
                dtos = new JsonArray();
                for (JsonElement k : e.getAsJsonObject().getAsJsonArray("installments")) {
                    int n = i(k.getAsJsonObject(), "num"), free = i(k.getAsJsonObject(), "free");
                    dtos.add(obj("key", String.format(Locale.ROOT, "¥%.2f×%d期", price / n, n), "value", free == 100 ? "（免手续费）" : "（含手续费）",
                            "num", n, "free", free));
                }
            }
            way.add("dtos", dtos);
            data.add(way);
        }
        return ok(data);
    }

    /** The caller's unpaid order named by orderNum. */
    private JsonObject payableOrder(Req r) {
        JsonObject order = st.orderBySn(String.valueOf(r.s("orderNum")));
        owner(r, order);
        if (i(order, "orderStatus") != 0) throw fail("订单不是待付款状态");
        return order;
    }

    /** An Alipay order string for the stored order's amount (the pay stand-in takes it; the order stays unpaid). */
    private JsonObject alipay(Req r, String method, boolean instalments) {
        JsonObject order = payableOrder(r);
        // A real Alipay app-pay order string carries app_id, charset, timestamp, version, a JSON
        // biz_content holding out_trade_no and total_amount, and an RSA sign. This one is unsigned
        // and puts those two fields at top level. For an actualPrice of 12.5 it reads
        // total_amount=12.50.
        String text = "method=" + method + "&out_trade_no=" + s(order, "orderSn")
                + "&total_amount=" + String.format(Locale.ROOT, "%.2f", d(order, "actualPrice"));
        // Alipay expects the instalment fields inside biz_content's extend_params. Here they are
        // appended as top-level pairs, and a request without fqNum or free gives 3 periods and 0
        // percent.
        if (instalments) text += "&hb_fq_num=" + r.i("fqNum", 3) + "&hb_fq_seller_percent=" + r.i("free", 0);
        return ok(new JsonPrimitive(text));
    }

    /** WeChat app-pay fields for the stored order (the pay stand-in takes them; the order stays unpaid). */
    private JsonObject wechatPay(Req r) {
        JsonObject order = payableOrder(r);
        String prepayId = "wx" + s(order, "orderSn"), nonce = Long.toHexString(random.nextLong());
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        return ok(obj("appid", s(st.config, "wechatAppId"), "partnerid", s(st.config, "wechatPartnerId"), "prepayid", prepayId,
                "package", "Sign=WXPay", "noncestr", nonce, "timestamp", timestamp,
                "sign", Integer.toHexString((prepayId + nonce + timestamp).hashCode()).toUpperCase()));
    }

    /** Multipart part "files": kept in memory and served back at the answered URL. */
    private JsonObject upload(Req r) {
        me(r, null);
        if (r.file == null || r.file.length == 0) throw fail("请选择文件");
        int id = st.nextId();
        st.uploads.put(id, r.file);
        return ok("上传成功", new JsonPrimitive(st.base + "/login/files/" + id + ".jpg"));
    }
}
