package sellerapi;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in of the seller API: an HTTP server on 127.0.0.1 that routes by path only (the app calls
 * many hosts; its HTTP client sends them all here) and answers
 * {"code":0,"msg":"…","data":…} from the in-memory {@link Store}. A refusal has a non-zero code
 * and a message for the seller. Each area of the app registers its endpoints from its own file.
 */
public class SellerApi {

    /** A refusal about the request itself: a wrong value, an unknown id. */
    public static final int CODE_REFUSED = 1;
    public static final int CODE_MISSING = 400;
    public static final int CODE_NOT_SIGNED_IN = 401;
    public static final int CODE_NO_SHOP = 403;
    public static final int CODE_NOT_FOUND = 404;
    public static final int CODE_ERROR = 500;

    /** Where uploaded and seeded images are served: GET /img/&lt;id&gt;. */
    static final String IMAGE_PATH = "/img/";

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final HttpServer server;
    private final String baseUrl;
    private final Store store;
    private final Map<String, Handler> routes = new HashMap<>();

    /** One endpoint: gets the request, returns the answer's data or throws a {@link Refusal}. */
    public interface Handler {
        Object handle(Request request);
    }

    /** A refusal answered as {"code":code,"msg":message}. */
    public static class Refusal extends RuntimeException {
        public final int code;

        public Refusal(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /**
     * One request: its parameters (query, urlencoded or multipart fields, the last one of a name
     * wins) and the URLs of its uploaded files by part name.
     */
    public static class Request {
        public final String path;
        public final Map<String, String> params;
        public final Map<String, List<String>> files;
        private final Store store;

        Request(String path, Map<String, String> params, Map<String, List<String>> files, Store store) {
            this.path = path;
            this.params = params;
            this.files = files;
            this.store = store;
        }

        /** The parameter, or null when it is absent or empty. */
        public String param(String name) {
            String value = params.get(name);
            return value == null || value.trim().isEmpty() ? null : value.trim();
        }

        /** The parameter, refusing the request when it is absent or empty. */
        public String require(String name) {
            String value = param(name);
            if (value == null) {
                throw new Refusal(CODE_MISSING, "缺少参数：" + name);
            }
            return value;
        }

        /** The URL of the first file uploaded as part name, or null. */
        public String file(String name) {
            List<String> urls = files.get(name);
            return urls == null || urls.isEmpty() ? null : urls.get(0);
        }

        /** The seller whose sign the request carries; refuses when it has none or an unknown one. */
        public Store.User user() {
            Store.User user = store.userBySign(param("sign"));
            if (user == null) {
                throw new Refusal(CODE_NOT_SIGNED_IN, "请先登录");
            }
            return user;
        }

        /**
         * The shop of _shopId (else the seller's current shop), which the signed-in seller must
         * be allowed to act for.
         */
        public Store.Shop shop() {
            Store.User user = user();
            String shopId = param("_shopId") != null ? param("_shopId") : user.currentShopId;
            if (shopId == null) {
                throw new Refusal(CODE_NO_SHOP, "请先选择店铺");
            }
            Store.Shop shop = store.shop(shopId);
            if (shop == null || !store.mayActFor(user, shop)) {
                throw new Refusal(CODE_NO_SHOP, "店铺不存在或无权管理");
            }
            return shop;
        }
    }

    private SellerApi(int port) throws IOException {
        InetAddress loopback = InetAddress.getLoopbackAddress();
        server = HttpServer.create(new InetSocketAddress(loopback, port), 0);
        baseUrl = "http://" + loopback.getHostAddress() + ":" + server.getAddress().getPort();
        store = new Store(baseUrl + IMAGE_PATH);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                serve(exchange);
            }
        });
    }

    /** Starts a freshly seeded server on port (0: a free port). */
    public static SellerApi start(int port) {
        try {
            SellerApi api = new SellerApi(port);
            new FoundationApi(api).register();
            new StatisticsApi(api).register();
            new AccountApi(api).register();
            new MineApi(api).register();
            new GoodsAddApi(api).register();
            new AssetsApi(api).register();
            new SalesApi(api).register();
            new ShopManageApi(api).register();
            new NewMediaApi(api).register();
            new OrdersApi(api).register();
            new GoodsManageApi(api).register();
            new DistributionApi(api).register();
            api.server.start();
            return api;
        } catch (IOException e) {
            throw new IllegalStateException("seller API stand-in could not start on port " + port, e);
        }
    }

    public String baseUrl() {
        return baseUrl;
    }

    public Store store() {
        return store;
    }

    public void stop() {
        server.stop(0);
    }

    /** Makes path answer with handler. */
    public void route(String path, Handler handler) {
        if (routes.put(path, handler) != null) {
            throw new IllegalStateException("route registered twice: " + path);
        }
    }

    /** The handler of path, so that another path can answer the same way. */
    public Handler handler(String path) {
        return routes.get(path);
    }

    /** The refusal of a request that breaks one of the server's rules, with its message. */
    public static Refusal refused(String message) {
        return new Refusal(CODE_REFUSED, message);
    }

    /** Cuts rows into a page by the wp cursor (an offset): {"list":…,"wp":next,"isEnd":…}. */
    public static Map<String, Object> page(List<?> rows, Request request, int size) {
        int from = 0;
        try {
            from = request.param("wp") == null ? 0 : Math.max(0, Integer.parseInt(request.param("wp")));
        } catch (NumberFormatException e) {
            throw refused("分页参数错误");
        }
        int to = Math.min(rows.size(), from + size);
        List<Object> list = new ArrayList<>(rows.subList(Math.min(from, to), to));
        return obj("list", list, "wp", String.valueOf(to), "isEnd", to >= rows.size());
    }

    /** A JSON object from alternating keys and values, in that order. */
    public static Map<String, Object> obj(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if (path.startsWith(IMAGE_PATH) && "GET".equals(exchange.getRequestMethod())) {
                serveImage(exchange, path.substring(IMAGE_PATH.length()));
                return;
            }
            JsonObject answer = new JsonObject();
            try {
                Object data;
                synchronized (store) {
                    Request request = readRequest(exchange, path);
                    Handler handler = routes.get(path.length() > 1 && path.endsWith("/")
                            ? path.substring(0, path.length() - 1) : path);
                    if (handler == null) {
                        throw new Refusal(CODE_NOT_FOUND, "接口不存在：" + path);
                    }
                    data = handler.handle(request);
                }
                answer.addProperty("code", 0);
                answer.addProperty("msg", "成功");
                answer.add("data", GSON.toJsonTree(data));
            } catch (Refusal refusal) {
                answer.addProperty("code", refusal.code);
                answer.addProperty("msg", refusal.getMessage());
            } catch (RuntimeException e) {
                e.printStackTrace();
                answer.addProperty("code", CODE_ERROR);
                answer.addProperty("msg", "服务器开小差了，请稍后再试");
            }
            send(exchange, 200, "application/json; charset=utf-8", GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    private void serveImage(HttpExchange exchange, String id) throws IOException {
        Store.Image image;
        synchronized (store) {
            image = store.image(id);
        }
        if (image == null) {
            send(exchange, 404, "text/plain; charset=utf-8", "no such image".getBytes(StandardCharsets.UTF_8));
        } else {
            send(exchange, 200, image.contentType, image.bytes);
        }
    }

    private static void send(HttpExchange exchange, int status, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    /** Reads the query and, for a body, its urlencoded or multipart fields; stores uploaded files. */
    private Request readRequest(HttpExchange exchange, String path) throws IOException {
        Map<String, String> params = new HashMap<>();
        Map<String, List<String>> files = new HashMap<>();
        parseQuery(exchange.getRequestURI().getRawQuery(), params);
        byte[] body = readAll(exchange.getRequestBody());
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        if (body.length > 0 && contentType != null) {
            String lower = contentType.toLowerCase();
            if (lower.startsWith("multipart/form-data")) {
                parseMultipart(body, boundary(contentType), params, files);
            } else if (lower.startsWith("application/x-www-form-urlencoded")) {
                parseQuery(new String(body, StandardCharsets.UTF_8), params);
            }
        }
        return new Request(path, params, files, store);
    }

    private static void parseQuery(String query, Map<String, String> params) throws UnsupportedEncodingException {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
    }

    private static String boundary(String contentType) {
        for (String piece : contentType.split(";")) {
            piece = piece.trim();
            if (piece.toLowerCase().startsWith("boundary=")) {
                String value = piece.substring("boundary=".length());
                return value.startsWith("\"") ? value.substring(1, value.length() - 1) : value;
            }
        }
        throw refused("表单格式错误");
    }

    /** Fields become parameters; a part with a filename is stored as an image. */
    private void parseMultipart(byte[] body, String boundary, Map<String, String> params,
                                Map<String, List<String>> files) {
        byte[] first = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] next = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] headerEnd = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(body, first, 0);
        if (at < 0) {
            return;
        }
        at += first.length;
        // Each part starts after its delimiter's line break; "--" after a delimiter closes the body.
        while (at + 2 <= body.length && !(body[at] == '-' && body[at + 1] == '-')) {
            int partStart = at + 2;
            int headersEnd = indexOf(body, headerEnd, partStart);
            int partEnd = indexOf(body, next, partStart);
            if (headersEnd < 0 || partEnd < 0 || headersEnd > partEnd) {
                break;
            }
            String headers = new String(body, partStart, headersEnd - partStart, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, headersEnd + headerEnd.length, partEnd);
            String name = null;
            String filename = null;
            String type = "application/octet-stream";
            for (String line : headers.split("\r\n")) {
                String lower = line.toLowerCase();
                if (lower.startsWith("content-disposition:")) {
                    name = attribute(line, "name");
                    filename = attribute(line, "filename");
                } else if (lower.startsWith("content-type:")) {
                    type = line.substring("content-type:".length()).trim();
                }
            }
            if (name != null) {
                if (filename == null) {
                    params.put(name, new String(content, StandardCharsets.UTF_8));
                } else {
                    List<String> urls = files.get(name);
                    if (urls == null) {
                        urls = new ArrayList<>();
                        files.put(name, urls);
                    }
                    urls.add(store.putImage(content, type));
                }
            }
            at = partEnd + next.length;
        }
    }

    /** The quoted value of attribute in a Content-Disposition line, or null. */
    private static String attribute(String line, String attribute) {
        for (String piece : line.split(";")) {
            piece = piece.trim();
            if (piece.startsWith(attribute + "=")) {
                String value = piece.substring(attribute.length() + 1);
                return value.startsWith("\"") && value.endsWith("\"") && value.length() >= 2
                        ? value.substring(1, value.length() - 1) : value;
            }
        }
        return null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** Starts the stand-in on the port of the first argument (8080 without one) and prints its base URL. */
    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        SellerApi api = start(port);
        System.out.println(api.baseUrl());
    }
}
