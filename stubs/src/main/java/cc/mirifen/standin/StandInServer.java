package cc.mirifen.standin;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.function.Function;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * Stand-in server for the sibling services (mirifen-mall, -cms, -customers, -bd, -ec, -oms, -orders, -balance,
 * -tmall) and the outside servers (ERP, bank and WeChat pay gateways, Xiaohongshu and Douyin open platforms)
 * that csmsapi calls. It answers exactly the paths that csmsapi calls, keeps its state in memory, seeded from
 * standin-seed.json, and computes every answer from the request and that state.
 * Start: java -cp ... cc.mirifen.standin.StandInServer [port]   (default 18090)
 */
public class StandInServer {

    /** one call: its path, query and form parameters, and body */
    public static class Call {
        public final String path;
        public final Map<String, String> params;
        public final String body;

        Call(String path, Map<String, String> params, String body) {
            this.path = path;
            this.params = params;
            this.body = body;
        }

        public String param(String name) {
            return params.get(name);
        }

        public JSONObject json() {
            return JSON.parseObject(body);
        }
    }

    private final Map<String, Function<Call, Object>> routes = new LinkedHashMap<>();
    private final JSONObject state;
    private HttpServer server;

    public StandInServer() {
        try (InputStream in = StandInServer.class.getResourceAsStream("/standin-seed.json")) {
            state = JSON.parseObject(new String(readAll(in), StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException("cannot read standin-seed.json", e);
        }
        OrderRoutes.register(this);
        PayRoutes.register(this);
        ThirdPlatformRoutes.register(this);
    }

    /** the in-memory state, seeded from standin-seed.json */
    public JSONObject state() {
        return state;
    }

    /** answers path with what handler computes; a handler's plain value is wrapped as {"status":200,"value":...} */
    public void route(String path, Function<Call, Object> handler) {
        routes.put(path, handler);
    }

    public static Map<String, Object> ok(Object value) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("status", 200);
        answer.put("value", value);
        return answer;
    }

    public static Map<String, Object> error(String message) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("status", 500);
        answer.put("message", message);
        answer.put("error_msg", message);
        return answer;
    }

    public StandInServer start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newFixedThreadPool(8));
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
        Map<String, String> params = new LinkedHashMap<>();
        parseForm(exchange.getRequestURI().getRawQuery(), params);
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        if (contentType != null && contentType.contains("application/x-www-form-urlencoded")) {
            parseForm(body, params);
        }
        String path = exchange.getRequestURI().getPath();
        Function<Call, Object> handler = routes.get(path);
        int code = 200;
        Object answer;
        if (handler == null) {
            code = 404;
            answer = error("stand-in server has no path " + path);
        } else {
            try {
                synchronized (state) {
                    answer = handler.apply(new Call(path, params, body));
                }
            } catch (RuntimeException e) {
                code = 500;
                answer = error(String.valueOf(e.getMessage()));
            }
        }
        byte[] bytes = (answer instanceof String ? (String) answer
                : JSON.toJSONString(answer, SerializerFeature.WriteDateUseDateFormat)).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", answer instanceof String ? "text/plain;charset=UTF-8" : "application/json;charset=UTF-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static void parseForm(String text, Map<String, String> into) throws IOException {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            into.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18090;
        new StandInServer().start(port);
        System.out.println("stand-in server listening on 127.0.0.1:" + port);
    }
}
