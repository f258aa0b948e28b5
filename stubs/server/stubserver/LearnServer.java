// Stand-in for the app's back end, which can't be had here: a small HTTP server that answers the
// app's form posts from learn-data.json beside it. Login hands out a token; every other call is
// answered for the token's user, with code "00000" on success. It also draws the portrait image.
// Start: mvn -q test-compile exec:java -Dexec.mainClass=stubserver.LearnServer -Dexec.classpathScope=test
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

public class LearnServer {

    private final JsonObject data;
    private final Map<String, JsonObject> users = new ConcurrentHashMap<>();
    private final HttpServer http;

    /** Port 0 takes a free one. */
    public LearnServer(int port) throws IOException {
        data = new Gson().fromJson(new InputStreamReader(LearnServer.class.getResourceAsStream("/learn-data.json"),
                StandardCharsets.UTF_8), JsonObject.class);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newCachedThreadPool());
        http.start();
    }

    public static void main(String[] args) throws IOException {
        LearnServer server = new LearnServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Learning server at " + server.baseUrl() + " (the app's default base URL at port 8080)");
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    /** The token for the account, or null when the password doesn't match. */
    public String login(String account, String password) {
        for (JsonElement user : data.getAsJsonArray("users")) {
            JsonObject u = user.getAsJsonObject();
            if (u.get("account").getAsString().equals(account) && u.get("password").getAsString().equals(password)) {
                String token = UUID.randomUUID().toString();
                users.put(token, u);
                return token;
            }
        }
        return null;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (path.equals("/portrait.png")) {
            send(exchange, "image/png", portrait());
            return;
        }
        Map<String, String> form = form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        Object reply;
        if (path.equals("/login")) {
            String token = login(form.get("account"), form.get("password"));
            reply = token == null ? reply("10001", "账号或密码错误", null) : reply("00000", "登录成功", token);
        } else {
            JsonObject user = users.get(String.valueOf(form.get("token")));
            reply = user == null ? reply("10002", "登录已失效", null)
                    : answer(path, user, form, exchange.getRequestHeaders().getFirst("Host"));
        }
        send(exchange, "application/json; charset=utf-8", new Gson().toJson(reply).getBytes(StandardCharsets.UTF_8));
    }

    private Object answer(String path, JsonObject user, Map<String, String> form, String host) {
        Map<String, Object> result = new LinkedHashMap<>();
        switch (path) {
            case "/user/info":
                String facePath = user.get("facePath").getAsString();
                result.put("needVerify", user.get("needVerify").getAsInt());
                result.put("facePath", facePath.isEmpty() ? "" : "http://" + host + "/" + facePath);
                result.put("intervalTime", user.get("intervalTime").getAsString());
                return reply("00000", "", result);
            case "/package/list":
                return reply("00000", "", user.get("packages"));
            case "/exam/list":
                List<JsonObject> exams = select("exams", form, "libId", "type", "userLibId");
                exams.sort((a, b) -> b.get("examTime").getAsString().compareTo(a.get("examTime").getAsString()));
                result.put("examScores", page(exams, form));
                result.put("lastPage", num(form, "page") * num(form, "pageSize") >= exams.size());
                return reply("00000", "", result);
            case "/exam/records":
                List<JsonObject> records = select("records", form, "userPackId");
                result.put("totalRecord", records.size());
                result.put("records", page(records, form));
                return reply("00000", "", result);
            case "/error/lib":
                for (JsonObject lib : select("errorLibs", form, "userLibId")) {
                    result.put("quesLibName", lib.get("quesLibName").getAsString());
                    result.put("quesLibId", lib.get("quesLibId").getAsString());
                    result.put("errorRecordCount", lib.getAsJsonArray("errors").size());
                    return reply("00000", "", result);
                }
                return reply("10003", "没有错题库", null);
            default:
                return reply("10004", "未知接口 " + path, null);
        }
    }

    /** The entries of the data list whose named fields equal the form's values. */
    private List<JsonObject> select(String list, Map<String, String> form, String... fields) {
        List<JsonObject> selected = new ArrayList<>();
        for (JsonElement element : data.getAsJsonArray(list)) {
            boolean matches = true;
            for (String field : fields) {
                matches &= element.getAsJsonObject().get(field).getAsString().equals(form.get(field));
            }
            if (matches) {
                selected.add(element.getAsJsonObject());
            }
        }
        return selected;
    }

    private static JsonArray page(List<JsonObject> entries, Map<String, String> form) {
        int size = num(form, "pageSize");
        JsonArray page = new JsonArray();
        for (int i = (num(form, "page") - 1) * size; i >= 0 && i < entries.size() && page.size() < size; i++) {
            page.add(entries.get(i));
        }
        return page;
    }

    private static int num(Map<String, String> form, String name) {
        return Integer.parseInt(form.get(name));
    }

    private static Map<String, Object> reply(String code, String msg, Object data) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("code", code);
        reply.put("msg", msg);
        reply.put("data", data);
        return reply;
    }

    private static Map<String, String> form(String body) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }

    /** A 400 x 300 picture: a face-coloured oval on blue. */
    private static byte[] portrait() throws IOException {
        BufferedImage image = new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB);
        Graphics2D graphics = image.createGraphics();
        graphics.setColor(new Color(0x1E88E5));
        graphics.fillRect(0, 0, 400, 300);
        graphics.setColor(new Color(0xFFCC99));
        graphics.fillOval(120, 40, 160, 220);
        graphics.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
