/*
 * Stand-in for the app's backend, the user centre (the maker's server can't be had): a small HTTP server on a
 * loopback port, its state in memory, seeded from usercentre.properties. The app's URLs stay as they are; a run
 * points the JVM's http.proxyHost/http.proxyPort here, so every host the app names reaches it and this server
 * dispatches on the page's file name. It checks each fzm/sign MD5 as the app builds it and encrypts money with
 * RC4 under the customer key, as ZJTCommon decrypts it.
 */
package usercentre;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class UserCentre {

    private static final String[] WALLS = {"duoyouID", "duoyouKey", "taojinID", "taojinKey", "xianwanID",
            "xianwanKey", "xiquID", "xiquKey", "youmiID", "youmiKey", "juxiangID", "juxiangKey", "xianyuKey", "wapsKey",
            "yunfaID", "yuwanID", "yuwanKey", "xiangwanID", "xiangwanKey", "aibianxianID", "aibianxianKey", "wowanID",
            "wowanKey"};

    private static class User {
        String key, password;
        BigDecimal balance, paid, total, bonusHistory;
        boolean locked;
        LocalDate bonusDay;
    }

    private static class Exchange {
        String userId, amount, payout, method, account, name;
        boolean pending = true;
    }

    private final Properties data = new Properties();
    private final String mediaId;
    private final String mediaKey;
    private final Map<String, User> users = new HashMap<>();
    private final List<Exchange> exchanges = new ArrayList<>();
    private final Set<String> transIds = new HashSet<>();
    /** bonus videos watched: day -> user ID -> count */
    private final Map<LocalDate, Map<String, Integer>> views = new HashMap<>();
    private final HttpServer server;
    /** the server's days stay those of the zone it started in */
    private final ZoneId zone = ZoneId.systemDefault();

    private UserCentre() throws IOException {
        try (InputStream in = UserCentre.class.getResourceAsStream("usercentre.properties")) {
            data.load(in);
        }
        mediaId = data.getProperty("media_id");
        mediaKey = data.getProperty("media_key");
        reset();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
    }

    /** Back to the seed data. */
    public synchronized void reset() {
        users.clear();
        exchanges.clear();
        transIds.clear();
        views.clear();
        for (String name : data.stringPropertyNames()) {
            if (name.startsWith("user.")) {
                String id = name.substring(5);
                String[] f = data.getProperty(name).split(",");
                User user = new User();
                user.key = f[0];
                user.password = f[1];
                user.balance = new BigDecimal(f[2]);
                user.paid = new BigDecimal(f[3]);
                user.total = new BigDecimal(f[4]);
                user.bonusHistory = new BigDecimal(f[5]);
                views.computeIfAbsent(today().minusDays(1), d -> new HashMap<>()).put(id, Integer.parseInt(f[6]));
                user.locked = "yes".equals(f[7]);
                users.put(id, user);
            }
        }
    }

    /** Starts a seeded user centre on a free loopback port. */
    public static UserCentre start() throws IOException {
        UserCentre centre = new UserCentre();
        centre.server.start();
        return centre;
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public synchronized String balance(String userId) {
        return users.get(userId).balance.toPlainString();
    }

    public synchronized int viewsToday(String userId) {
        return views.getOrDefault(today(), new HashMap<>()).getOrDefault(userId, 0);
    }

    private LocalDate today() {
        return LocalDate.now(zone);
    }

    /** The back office pays out the user's pending exchange. */
    public synchronized void pay(String userId) {
        for (Exchange e : exchanges) {
            if (e.pending && e.userId.equals(userId)) {
                e.pending = false;
                users.get(userId).paid = users.get(userId).paid.add(new BigDecimal(e.amount));
            }
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> q = new HashMap<>();
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    q.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        String reply = answer(path.substring(path.lastIndexOf('/') + 1), q);
        byte[] body = (reply == null ? "not found" : reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        exchange.sendResponseHeaders(reply == null ? 404 : 200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private synchronized String answer(String page, Map<String, String> q) {
        User user = users.get(q.containsKey("userid") ? q.get("userid") : String.valueOf(q.get("user_id")));
        String userKey = user == null ? null : user.key;
        String id = q.get("userid");
        switch (page) {
            case "getADsInfo.php": {
                if (!mediaId.equals(q.get("mediaID")) || !mediaKey.equals(q.get("appKey"))) {
                    return "error";
                }
                StringBuilder tags = new StringBuilder();
                for (String wall : WALLS) {
                    tags.append('[').append(wall).append(']').append(data.getProperty("wall." + wall, ""))
                            .append("[e").append(wall).append(']');
                }
                return tags.toString();
            }
            case "zym_login.php":
                if (!mediaId.equals(q.get("media_id")) || !md5(mediaKey + id + q.get("pwd")).equals(q.get("fzm"))
                        || user == null || !md5(user.password).equals(q.get("pwd"))) {
                    return "error";
                }
                return user.locked ? "locked" : "ok[suserid]" + id + "[euserid][skey]" + user.key + "[ekey]";
            case "zym_suser.php":
                if (user == null || !userKey.equals(q.get("key"))
                        || !md5(mediaKey + id + userKey + q.get("fjb")).equals(q.get("fzm"))) {
                    return "error";
                }
                return "ok[smoney]" + rc4(user.balance) + "[emoney][sdmoney]" + rc4(user.paid) + "[edmoney][sminpay]"
                        + rc4(new BigDecimal(data.getProperty("minpay"))) + "[eminpay][szmoney]" + rc4(user.total)
                        + "[ezmoney]";
            case "zym_user_duihuanok.php": {
                if (user == null || !userKey.equals(q.get("key")) || !md5(mediaKey + id + q.get("jf") + q.get("jp")
                        + userKey + q.get("dxje") + q.get("fjb")).equals(q.get("fzm"))) {
                    return "no";
                }
                for (Exchange e : exchanges) {
                    if (e.pending && e.userId.equals(id)) {
                        return "cunzai";
                    }
                }
                BigDecimal amount = new BigDecimal(q.get("jf"));
                if (amount.compareTo(user.balance) > 0
                        || new BigDecimal(q.get("dxje")).compareTo(new BigDecimal(data.getProperty("minpay"))) < 0) {
                    return "no";
                }
                Exchange e = new Exchange();
                e.userId = id;
                e.amount = q.get("jf");
                e.payout = q.get("dxje");
                e.method = new String[]{"支付宝", "微信", "话费", "QQ"}[Integer.parseInt(q.get("jp"))];
                e.account = q.get("zh");
                e.name = q.get("zh2");
                exchanges.add(e);
                user.balance = user.balance.subtract(amount);
                return "ok" + userKey;
            }
            case "zym_duihuanjilu.php": {
                if (user == null || !userKey.equals(q.get("key"))) {
                    return "error";
                }
                StringBuilder page2 = new StringBuilder("<html><body><h3>兑换记录</h3><table>");
                for (Exchange e : exchanges) {
                    if (e.userId.equals(id)) {
                        page2.append("<tr><td>").append(e.amount).append("</td><td>").append(e.payout)
                                .append("</td><td>").append(e.method).append("</td><td>").append(escape(e.account))
                                .append("</td><td>").append(escape(e.name)).append("</td><td>")
                                .append(e.pending ? "待处理" : "已支付").append("</td></tr>");
                    }
                }
                return page2.append("</table></body></html>").toString();
            }
            case "zym_fenhong.php":
                if (user == null || !userKey.equals(q.get("key"))
                        || !md5(mediaKey + id + userKey + q.get("fjb")).equals(q.get("fzm"))) {
                    return "error";
                }
                return "ok[szfhmoney]" + rc4(user.bonusHistory) + "[ezfhmoney][sptfhmoney]"
                        + rc4(new BigDecimal(data.getProperty("bonus_pool"))) + "[eptfhmoney][sfhmoney]" + bonus(id)
                        + "[efhmoney][sgxd]" + share(id).movePointRight(2).setScale(1, RoundingMode.DOWN)
                        + "%[egxd]";
            case "kggfh_api.php": {
                if (user == null || !mediaId.equals(q.get("media_id")) || !md5(mediaKey + id + mediaId
                        + q.get("fjb") + q.get("fhmoney")).equals(q.get("fzm"))) {
                    return "fail";
                }
                if (today().equals(user.bonusDay)) {
                    return "cunzai";
                }
                BigDecimal bonus = bonus(id);
                if (bonus.signum() <= 0 || !bonus.toPlainString().equals(q.get("fhmoney"))) {
                    return "fail";
                }
                user.bonusDay = today();
                user.bonusHistory = user.bonusHistory.add(bonus);
                user.balance = user.balance.add(bonus);
                user.total = user.total.add(bonus);
                return "ok";
            }
            case "quying_api.php":
            case "csj_jl.php":
            case "quying_jl.php": {
                String userId = q.get("user_id");
                String transId = q.get("trans_id");
                if (user == null || !mediaId.equals(q.get("extra"))
                        || !md5(mediaId + transId + userId + mediaKey).equals(q.get("sign"))) {
                    return "sign error";
                }
                if (!transIds.add(transId)) {
                    return "cunzai";
                }
                if (page.equals("quying_api.php")) {
                    views.computeIfAbsent(today(), d -> new HashMap<>()).merge(userId, 1, Integer::sum);
                } else {
                    BigDecimal reward = new BigDecimal(data.getProperty("reward"));
                    user.balance = user.balance.add(reward);
                    user.total = user.total.add(reward);
                }
                return "ok";
            }
            default:
                return null;
        }
    }

    /** The user's share of yesterday's bonus videos. */
    private BigDecimal share(String userId) {
        Map<String, Integer> yesterday = views.getOrDefault(today().minusDays(1), new HashMap<>());
        int all = 0;
        for (int n : yesterday.values()) {
            all += n;
        }
        return all == 0 ? BigDecimal.ZERO
                : BigDecimal.valueOf(yesterday.getOrDefault(userId, 0)).divide(BigDecimal.valueOf(all), 6, RoundingMode.DOWN);
    }

    /** Today's bonus: the platform bonus times the user's share, in whole cents. */
    private BigDecimal bonus(String userId) {
        return new BigDecimal(data.getProperty("bonus_pool")).multiply(share(userId)).setScale(2, RoundingMode.DOWN);
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A money figure as RC4 under the customer key, in hex. */
    private String rc4(BigDecimal money) {
        try {
            Cipher cipher = Cipher.getInstance("ARCFOUR");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(mediaKey.getBytes(StandardCharsets.UTF_8), "ARCFOUR"));
            byte[] bytes = cipher.doFinal(money.setScale(2, RoundingMode.DOWN).toPlainString().getBytes(StandardCharsets.UTF_8));
            return String.format("%0" + bytes.length * 2 + "x", new BigInteger(1, bytes));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
