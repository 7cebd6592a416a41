// Backend stand-in (see BackendServer): the share and web part's paths: the H5 page table
// (sociallive/frontend/h5), the share short link (livestream/third/short) and the H5 pages
// themselves, small HTML pages under /h5/ (and the app's built-in paths) whose buttons carry the
// JS bridge calls the app handles (each button's data-bridge attribute is the message the page
// hands to prompt()).
package standin.backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public class ShareHandlers implements BackendPart {
    /** store.table(TABLE) keys: "short" (id -> long URL), "nextId". */
    public static final String TABLE = "share";
    /** The page path of each H5 key, with the style parameters the app reads from the URL. */
    static final String[][] H5_LINKS = {
            {"managerlist", "/h5/managerlist"},
            {"ranking", "/h5/ranking?popupopen=" + enc("{\"vertical\":{\"positionType\":1,\"canClose\":true,\"alpha\":1,\"color\":\"9B05A7\",\"aspectRatio\":1.5}}")},
            {"report", "/h5/report?popupopen=" + enc("{\"vertical\":{\"positionType\":1,\"aspectRatio\":1.08,\"alpha\":0,\"canClose\":true,\"hasEditor\":true}}")},
            {"share", "/h5/room"},
            {"myinfo", "/h5/myinfo?full_screen=true&keep_status_bar=true"},
            {"userlevel", "/h5/userlevel?top_bar_bg_color=3C0045&nav_bar_tint_color=ffffff"},
            {"charge", "/h5/charge?top_bar_bg_color=3C0045&nav_bar_tint_color=ffffff"},
            {"userservice_html", "/h5/st/userservice.html"},
            {"charge_html", "/h5/st/charge.html"},
            {"cancelaccount_html", "/h5/st/cancelaccount.html"},
            {"withdrawdeposit_html", "/h5/st/withdrawdeposit.html"},
            {"cooperation_html", "/h5/st/cooperation.html"},
            {"usermanager_html", "/h5/st/usermanager.html"},
    };

    @Override
    public void register(BackendServer server) {
        server.route("sociallive/frontend/h5", call -> {
            JSONObject links = new JSONObject(true);
            for (String[] link : H5_LINKS) {
                links.put(link[0], call.origin() + link[1]);
            }
            JSONObject answer = new JSONObject(true);
            answer.put("h5Link", links);
            return answer;
        });
        server.route("livestream/third/short", call -> {
            String url = call.requireParam("url");
            String id = Long.toString(nextId(call.store), 36);
            shortLinks(call.store).put(id, url);
            return call.origin() + "/h5/s/" + id;
        });
        server.rawRoute("/h5/", this::page);
        // the same pages under the app's built-in paths (H5Config), used until the table arrives
        for (String builtIn : new String[]{"/charge", "/report", "/room", "/myinfo", "/userlevel", "/managerlist", "/ranking", "/st/"}) {
            server.rawRoute(builtIn, this::page);
        }
    }

    private void page(HttpExchange exchange, ApiCall call) throws IOException {
        String path = call.rawPath.substring(call.rawPath.startsWith("/h5/") ? "/h5/".length() : 1);
        String origin = call.origin();
        String html;
        if (path.startsWith("s/")) {
            String target = shortLinks(call.store).get(path.substring(2));
            if (target == null) {
                send(exchange, 404, page("链接不存在", ""));
                return;
            }
            exchange.getResponseHeaders().set("Location", target);
            exchange.sendResponseHeaders(302, -1);
            return;
        } else if (path.equals("room")) {
            String roomNo = call.param("liveRoomNo", "0");
            html = page("房间 " + roomNo, "<p>来自用户 " + text(call.param("shareuserid", "")) + " 的分享</p>"
                    + button("进入房间", "navigator", "openURL", 1, "url", "shengbo://ns/playlive?liveRoomNo=" + enc(roomNo)));
        } else if (path.equals("charge")) {
            Store.User user = call.user();
            html = page("充值", "<p>" + (user == null ? "未登录" : text(user.nickname)) + "</p>"
                    + button("支付宝支付", "wave.payment", "alipay", 1, "order", alipayOrder(call))
                    + button("微信支付", "wave.payment", "wxpay", 2, "order", wxOrder(call)));
        } else if (path.equals("ranking")) {
            html = page("排行榜", button("周榜", "playlive.popup", "inneropenurl", 1, "url",
                    enc(origin + "/h5/ranking?tab=week&liveRoomNo=" + enc(call.param("liveRoomNo", "0"))))
                    + button("返回", "playlive.popup", "innerback", 2)
                    + button("背景", "playlive.popup", "bg", 3, "alpha", "0.5", "color", "9B05A7")
                    + button("关闭", "playlive.popup", "close", 4));
        } else if (path.equals("report")) {
            html = page("举报", "<textarea></textarea>" + button("提交", "playlive.popup", "close", 1));
        } else if (path.equals("userlevel")) {
            JSONObject rules = new JSONObject(true);
            rules.put("url", origin + "/h5/st/userservice.html");
            rules.put("vertical", JSON.parseObject("{\"positionType\":1,\"aspectRatio\":1.2,\"alpha\":0.4,\"canClose\":true}"));
            html = page("等级", levelOf(call) + button("等级说明", "playlive.popup", "open", 1, rules)
                    + button("返回", "navigator", "pop", 2));
        } else if (path.equals("myinfo") || path.equals("managerlist")) {
            html = page(path.equals("myinfo") ? "编辑资料" : "管理员", levelOf(call)
                    + button("保存", "page", "setTopButton", 1, "text", "保存")
                    + button("返回", "navigator", "pop", 2));
        } else if (path.startsWith("st/") && path.endsWith(".html")) {
            html = page(path.substring(3, path.length() - 5), "<p>协议正文</p>");
        } else {
            send(exchange, 404, page("页面不存在", ""));
            return;
        }
        send(exchange, 200, html);
    }

    private static String levelOf(ApiCall call) {
        Store.User user = call.user();
        return user == null ? "<p>未登录</p>" : "<p>" + text(user.nickname) + "</p>";
    }

    /** An Alipay order string for a new unpaid order of the signed-in user. */
    private static String alipayOrder(ApiCall call) {
        JSONObject order = newOrder(call, 0);
        return "out_trade_no=" + order.getString("orderId") + "&total_amount=" + order.getString("amount")
                + "&subject=recharge&sign=" + sign(order.toJSONString());
    }

    /** The WeChat pay request fields (PayReq) for a new unpaid order of the signed-in user. */
    private static String wxOrder(ApiCall call) {
        JSONObject order = newOrder(call, 3);
        JSONObject req = AccountHandlers.wxPayReq("wx" + order.getString("orderId"));
        // WeChat Pay computes sign as an MD5 or HMAC-SHA256 over the sorted request fields plus
        // the merchant key, while this stub hashes the whole request JSON with SHA-1.
        req.put("sign", sign(req.toJSONString()));
        return req.toJSONString();
    }

    private static JSONObject newOrder(ApiCall call, int payChannel) {
        Store.User user = call.user();
        JSONObject order = new JSONObject(true);
        order.put("orderId", String.valueOf(nextId(call.store)));
        order.put("userId", user == null ? 0 : user.userId);
        order.put("payChannel", payChannel);
        order.put("amount", "6.00");
        order.put("paid", false);
        return order;
    }

    /**
     * Alipay order strings are signed with the merchant's RSA key (sign_type RSA or RSA2), unlike
     * this stub, which puts a plain SHA-1 hex of the order JSON in sign, so Alipay would reject
     * such an order.
     */
    private static String sign(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** A button carrying one bridge message; params are name/value pairs, or one JSONObject. */
    private static String button(String label, String handler, String method, int seq, Object... params) {
        JSONObject message = new JSONObject(true);
        message.put("handler", handler);
        message.put("method", method);
        JSONObject p = params.length == 1 ? (JSONObject) params[0] : new JSONObject(true);
        for (int i = 0; i + 1 < params.length; i += 2) {
            p.put((String) params[i], params[i + 1]);
        }
        message.put("params", p);
        message.put("seq", seq);
        return "<button data-bridge='" + text(message.toJSONString()) + "' onclick='bridge(this)'>" + text(label) + "</button>\n";
    }

    private static String page(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + text(title) + "</title>\n"
                + "<script>window.JSBridge={_handleResult:function(r){document.getElementById('log').textContent=JSON.stringify(r)},"
                + "_handleEvent:function(n,p){}};function bridge(b){prompt(b.getAttribute('data-bridge'))}</script>\n"
                + "</head><body><h1>" + text(title) + "</h1>\n" + body + "<pre id=\"log\"></pre></body></html>";
    }

    private static String text(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("'", "&#39;").replace("\"", "&quot;");
    }

    private static String enc(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static long nextId(Store store) {
        return ((AtomicLong) store.table(TABLE).computeIfAbsent("nextId", k -> new AtomicLong(1000))).incrementAndGet();
    }

    @SuppressWarnings("unchecked")
    static Map<String, String> shortLinks(Store store) {
        return (Map<String, String>) store.table(TABLE).computeIfAbsent("short", k -> new ConcurrentHashMap<String, String>());
    }

    private static void send(HttpExchange exchange, int status, String html) throws IOException {
        BackendServer.send(exchange, status, "text/html;charset=UTF-8", html.getBytes(StandardCharsets.UTF_8));
    }
}
