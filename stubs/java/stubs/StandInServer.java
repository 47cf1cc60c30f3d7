// Stand-in for WeChat's OAuth web API (/sns/oauth2/access_token, /sns/userinfo and the avatar)
// and for the app's backend (api/login, api/pay, api/paystate, the policy pages): one small HTTP
// server on 127.0.0.1. Accounts start unpaid; only setPaidForTest marks an order paid.
package stubs;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

import static java.nio.charset.StandardCharsets.UTF_8;

public class StandInServer {
    private static final String APP_ID = "wx77c458d13a431aa3", SECRET = "jiepaiqi-app-secret", KEY = "jiepaiqi-login-key";
    private static final Map<String, String> PAGES = Map.of("/yinsi.html", "隐私政策", "/service.html", "用户协议", "/zhuxiao.html", "账号注销");
    private final HttpServer server;
    private final String base;
    private final Map<String, String> wxTokens = new ConcurrentHashMap<>(); // access_token -> openid
    private final Map<String, String> apiTokens = new ConcurrentHashMap<>(); // apitoken -> username
    private final Map<String, Long> expiry = new ConcurrentHashMap<>(); // username -> groupexpiry
    private final Map<String, String> orders = new ConcurrentHashMap<>(); // out_trade_no -> username
    private final Set<String> paid = ConcurrentHashMap.newKeySet(), members = ConcurrentHashMap.newKeySet();
    private volatile String lastOrder;

    private StandInServer(int port) throws IOException {
        base = "http://127.0.0.1:" + port;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static StandInServer start(int port) throws IOException {
        return new StandInServer(port);
    }

    public static StandInServer startFromSetting() throws IOException {
        return start(URI.create(System.getProperty("jiepaiqi.server", "http://127.0.0.1:18765")).getPort());
    }

    public void stop() {
        server.stop(0);
    }

    public String lastOrder() {
        return lastOrder;
    }

    public void setPaidForTest(String outTradeNo) {
        paid.add(outTradeNo);
        members.add(orders.get(outTradeNo));
    }

    private void handle(HttpExchange ex) throws IOException {
        Map<String, String> p = new HashMap<>();
        String form = ex.getRequestURI().getRawQuery() + "&" + new String(ex.getRequestBody().readAllBytes(), UTF_8);
        for (String s : form.split("&")) {
            int i = s.indexOf('=');
            if (i > 0) {
                p.put(URLDecoder.decode(s.substring(0, i), UTF_8), URLDecoder.decode(s.substring(i + 1), UTF_8));
            }
        }
        String path = ex.getRequestURI().getPath(), title = PAGES.get(path);
        if (title != null) {
            send(ex, 200, "text/html; charset=utf-8", ("<html><head><meta charset=\"utf-8\"><title>" + title
                    + "</title></head><body><h1>" + title + "</h1></body></html>").getBytes(UTF_8));
            return;
        }
        int status = 200;
        Object out;
        switch (path) {
            case "/sns/oauth2/access_token": {
                String code = p.getOrDefault("code", "");
                // WeChat answers errors with HTTP 200; 400 here, since the app parses any 200 body as a token.
                if (!APP_ID.equals(p.get("appid")) || !SECRET.equals(p.get("secret")) || code.isEmpty()) {
                    status = 400;
                    out = Map.of("errcode", 40029, "errmsg", "invalid code");
                    break;
                }
                // Here a code can be exchanged any number of times and always maps to the same
                // openid, while WeChat accepts each code only once.
                String token = rnd(), openid = "o" + md5(code).substring(0, 27);
                wxTokens.put(token, openid);
                // WeChat's reply also carries refresh_token and scope and gives expires_in as a
                // number; this one omits both fields and sends "7200" as a string.
                out = Map.of("access_token", token, "expires_in", "7200", "openid", openid, "unionid", "u" + md5("union" + code).substring(0, 27));
                break;
            }
            case "/sns/userinfo": {
                String openid = p.getOrDefault("openid", "");
                if (!openid.equals(wxTokens.get(p.getOrDefault("access_token", "")))) {
                    status = 400;
                    out = Map.of("errcode", 40003, "errmsg", "invalid openid");
                    break;
                }
                // WeChat's profile reply has more fields, such as sex, province, city, country and
                // privilege. This one carries only nickname, openid and headimgurl, and it builds
                // the nickname from the openid.
                out = Map.of("nickname", "微信用户" + openid.substring(1, 7), "openid", openid, "headimgurl", base + "/avatar.png");
                break;
            }
            case "/avatar.png": {
                BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
                for (int i = 0; i < 64 * 64; i++) {
                    img.setRGB(i % 64, i / 64, 0x07C160);
                }
                ByteArrayOutputStream png = new ByteArrayOutputStream();
                ImageIO.write(img, "png", png);
                send(ex, 200, "image/png", png.toByteArray());
                return;
            }
            case "/api/login": {
                String user = p.get("username");
                if (!md5(user + p.get("time") + KEY).equals(p.get("sig"))) {
                    out = Map.of("code", "0");
                    break;
                }
                String token = rnd();
                apiTokens.put(token, user);
                long exp = expiry.computeIfAbsent(user, u -> System.currentTimeMillis() / 1000 + 365 * 86400L);
                out = Map.of("code", "1", "apitoken", token, "groupid", members.contains(user) ? "22" : "15", "extcredits2", "0",
                        "groupexpiry", exp + "", "extcredits3", "0", "uid", Long.parseLong(md5(user).substring(0, 7), 16) + "");
                break;
            }
            case "/api/pay": {
                String user = apiTokens.get(p.getOrDefault("apitoken", ""));
                if (user == null) {
                    out = Map.of("code", "0");
                    break;
                }
                String no = rnd(), prepay = "wx" + rnd(), nonce = rnd(), ts = System.currentTimeMillis() / 1000 + "";
                orders.put(no, user);
                lastOrder = no;
                String sign = md5("appid=" + APP_ID + "&noncestr=" + nonce + "&package=Sign=WXPay&partnerid=1900000109&prepayid="
                        + prepay + "&timestamp=" + ts);
                out = Map.of("code", "1", "data", Map.of("out_trade_no", no, "appid", APP_ID, "partnerid", "1900000109",
                        "prepayid", prepay, "package", "Sign=WXPay", "noncestr", nonce, "timestamp", ts, "sign", sign));
                break;
            }
            case "/api/paystate": {
                String no = p.getOrDefault("out_trade_no", "");
                out = orders.containsKey(no) ? Map.of("code", "1", "message", paid.contains(no) ? "SUCCESS" : "NOTPAY")
                        : Map.of("code", "0", "message", "ORDERNOTEXIST");
                break;
            }
            default:
                send(ex, 404, "text/plain", new byte[0]);
                return;
        }
        send(ex, status, "application/json; charset=utf-8", new Gson().toJson(out).getBytes(UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        ex.getResponseBody().write(body);
        ex.close();
    }

    private static String rnd() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    private static String md5(String s) {
        try {
            return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(s.getBytes(UTF_8))));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
