// Backend stand-in (see BackendServer): the account part beside SessionHandlers' logins: bound
// accounts (list, SNS bind/unbind: the login keys of a user), the CloudMusic code exchange, the
// user center, the personal page's album and gift wall, the real-name check (an ID number with a
// valid check digit and a name of 2+ characters pass; rooms are created only after a pass: 553
// before), the balance and recharge orders. Orders stay unpaid: only a test's own call (payLatestOrder)
// pays one and credits the coins. The album and the gift wall hold what addPicture / recordGift
// put there (the uploads and the gift receipts come from outside this part).
package standin.backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

public class AccountHandlers implements BackendPart {
    static final int CODE_NOT_CERTIFIED = 553;
    /** The recharge products: skuId, price (yuan), coins. */
    static final long[][] PRODUCTS = {{1001, 6, 60}, {1002, 30, 300}, {1003, 98, 980}};
    private static final AtomicLong NEXT_ID = new AtomicLong(1);

    @Override
    public void register(BackendServer server) {
        server.route("middle/account/list", call -> {
            Store.User user = call.requireUser();
            JSONArray list = new JSONArray();
            for (String key : call.store.loginKeys(user)) {
                String[] parts = key.split(":");
                JSONObject info = new JSONObject(true);
                info.put("type", parts[0].equals("phone") ? 1 : Integer.parseInt(parts[1]));
                info.put("id", parts[parts.length - 1]);
                info.put("accountName", parts[parts.length - 1]);
                info.put("showName", parts[0].equals("phone") ? parts[1].replace("yd_", "") : user.nickname);
                info.put("createTime", String.valueOf(account(call.store).bindTimes.getOrDefault(key, 0L)));
                list.add(info);
            }
            return list;
        });
        server.route("middle/account/sns/bind", call -> {
            Store.User user = call.requireUser();
            String key = snsKey(call);
            Store.User owner = call.store.userOfLogin(key);
            if (owner != null && owner != user) {
                throw new ApiError(400, "该帐号已绑定其他用户");
            }
            call.store.linkLogin(key, user);
            account(call.store).bindTimes.put(key, System.currentTimeMillis());
            return null;
        });
        server.route("middle/account/sns/unbind", call -> {
            Store.User user = call.requireUser();
            String key = snsKey(call);
            if (call.store.userOfLogin(key) != user) {
                throw new ApiError(400, "未绑定该帐号");
            }
            if (call.store.loginKeys(user).size() < 2) {
                throw new ApiError(400, "至少保留一种登录方式");
            }
            call.store.unlinkLogin(key);
            return null;
        });
        server.route("middle/account/accesstoken/get", call -> {
            String code = call.requireParam("code");
            if (!"authorization_code".equals(call.param("grantType"))
                    || account(call.store).usedCodes.putIfAbsent(code, Boolean.TRUE) != null) {
                throw new ApiError(400, "invalid code");
            }
            String openId = "cm" + Integer.toHexString((call.param("appId", "") + ":" + code).hashCode());
            JSONObject token = new JSONObject(true);
            token.put("openId", openId);
            token.put("unionId", openId);
            token.put("scope", "basic");
            token.put("expireIn", "7200");
            token.put("accessToken", UUID.randomUUID().toString().replace("-", ""));
            token.put("refreshToken", UUID.randomUUID().toString().replace("-", ""));
            return token;
        });

        server.route("sociallive/user/center", call -> {
            Store.User me = call.requireUser();
            long visitorId = call.longParam("visitorId", me.userId);
            Store.User user = call.requireUser(visitorId);
            LiveHandlers.Room room = LiveHandlers.roomOfOwner(call.store, user.userId);
            JSONObject center = new JSONObject(true);
            center.put("userProfile", SessionHandlers.profile(user));
            center.put("userRelation", ImHandlers.relation(call.store, me.userId, user.userId));
            center.put("liveRoomNo", room == null ? 0 : room.liveRoomNo);
            center.put("sumBopo", user.extra.getLongValue("bopoIncome"));
            return center;
        });
        server.route("middle/album/browse", call -> {
            long userId = call.longParam("userId", 0);
            JSONObject page = JSON.parseObject(call.param("page", "{}"));
            int size = page.getIntValue("size") > 0 ? page.getIntValue("size") : 10;
            int cursor = page.getIntValue("cursor");
            List<JSONObject> pictures = album(call.store, userId);
            JSONArray records = new JSONArray();
            synchronized (pictures) {
                for (int i = cursor; i < pictures.size() && records.size() < size; i++) {
                    records.add(pictures.get(i));
                }
            }
            JSONObject answer = new JSONObject(true);
            answer.put("pageSize", size);
            answer.put("cursor", cursor + records.size());
            answer.put("more", cursor + records.size() < pictures.size());
            answer.put("records", records);
            return answer;
        });
        server.route("sociallive/gift/wall/list", call -> {
            Map<Long, JSONObject> wall = giftWall(call.store, call.longParam("userId", 0));
            synchronized (wall) {
                return new JSONArray(new ArrayList<Object>(wall.values()));
            }
        });

        server.route("middle/cert/ali/verify-token/get", call -> {
            Store.User user = call.requireUser();
            String name = call.param("name", "").trim();
            String idCard = call.param("idCardNumber", "").trim();
            String token = UUID.randomUUID().toString().replace("-", "");
            account(call.store).checks.put(token, new Object[]{user.userId, name.length() >= 2 && validIdCard(idCard)});
            JSONObject answer = new JSONObject(true);
            answer.put("token", token);
            return answer;
        });
        server.route("middle/cert/ali/verify/result/get", call -> {
            Store.User user = call.requireUser();
            Object[] check = account(call.store).checks.get(call.requireParam("token"));
            if (check == null || (long) check[0] != user.userId) {
                throw new ApiError(400, "认证不存在");
            }
            boolean pass = (boolean) check[1];
            if (pass) {
                account(call.store).certified.put(user.userId, Boolean.TRUE);
            }
            JSONObject answer = new JSONObject(true);
            answer.put("pass", pass);
            return answer;
        });
        server.route("sociallive/room/create", call -> {
            Store.User user = call.requireUser();
            if (!account(call.store).certified.containsKey(user.userId)) {
                throw new ApiError(CODE_NOT_CERTIFIED, "请先完成实名认证");
            }
            JSONObject answer = new JSONObject(true);
            answer.put("liveRoomNo", LiveHandlers.createRoom(call.store, user, call.param("title")).liveRoomNo);
            return answer;
        });

        server.route("sociallive/currency/query", call -> {
            JSONObject answer = new JSONObject(true);
            answer.put("balance", GiftsHandlers.balance(call.store, call.requireUser().userId));
            return answer;
        });
        server.route("sociallive/recharge/product/list", call -> {
            Store.User user = call.requireUser();
            JSONArray products = new JSONArray();
            for (int i = 0; i < PRODUCTS.length; i++) {
                JSONObject product = new JSONObject(true);
                product.put("id", PRODUCTS[i][0]);
                product.put("productId", PRODUCTS[i][0]);
                product.put("skuId", PRODUCTS[i][0]);
                product.put("price", PRODUCTS[i][1]);
                product.put("priceType", 0);
                product.put("position", i);
                product.put("status", 1);
                product.put("type", call.longParam("type", 3));
                product.put("virtualCoin", PRODUCTS[i][2]);
                product.put("giftVirtualCoin", 0);
                products.add(product);
            }
            JSONObject answer = new JSONObject(true);
            answer.put("productList", products);
            answer.put("userBalance", GiftsHandlers.balance(call.store, user.userId));
            return answer;
        });
        server.route("sociallive/wave/recharge", call -> {
            Store.User user = call.requireUser();
            long skuId = call.longParam("skuId", 0);
            long number = Math.max(1, call.longParam("number", 1));
            long[] product = null;
            for (long[] p : PRODUCTS) {
                if (p[0] == skuId) {
                    product = p;
                }
            }
            if (product == null) {
                throw new ApiError(400, "商品不存在");
            }
            int channel = (int) call.longParam("payChannel", 0);
            if (channel != 0 && channel != 3) {
                throw new ApiError(400, "不支持的支付方式");
            }
            long orderId = NEXT_ID.getAndIncrement();
            String tradeNo = "T" + orderId + System.currentTimeMillis();
            String payUrl;
            if (channel == 0) {
                payUrl = "out_trade_no=\"" + tradeNo + "\"&subject=\"" + product[2] * number + "\"&total_fee=\""
                        + product[1] * number + "\"";
            } else {
                JSONObject wx = wxPayReq("wx" + tradeNo);
                wx.put("sign", Integer.toHexString(tradeNo.hashCode()));
                payUrl = wx.toJSONString();
            }
            account(call.store).orders.put(orderId, new long[]{user.userId, product[2] * number, 0});
            JSONObject info = new JSONObject(true);
            info.put("type", channel);
            info.put("id", orderId);
            info.put("orderId", orderId);
            info.put("payUrl", payUrl);
            info.put("tradeOrderNo", tradeNo);
            info.put("paymentOrderNo", tradeNo);
            return info;
        });
    }

    /** Pays the user's latest recharge order (what the payment provider's notice would do): only a test calls this. */
    public static long payLatestOrder(Store store, long userId) {
        long latest = 0;
        for (Map.Entry<Long, long[]> entry : account(store).orders.entrySet()) {
            if (entry.getValue()[0] == userId && entry.getKey() > latest) {
                latest = entry.getKey();
            }
        }
        long[] order = account(store).orders.get(latest);
        if (order == null) {
            throw new IllegalStateException("no order of " + userId);
        }
        synchronized (order) {
            if (order[2] == 0) {
                order[2] = 1;
                GiftsHandlers.credit(store, order[0], order[1]);
            }
        }
        return GiftsHandlers.balance(store, userId);
    }

    /** The WeChat pay request fields (PayReq) of a prepay id, unsigned. */
    static JSONObject wxPayReq(String prepayId) {
        JSONObject req = new JSONObject(true);
        req.put("partnerid", "standin");
        req.put("prepayid", prepayId);
        req.put("package", "Sign=WXPay");
        req.put("noncestr", UUID.randomUUID().toString().replace("-", ""));
        req.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        return req;
    }

    /** Adds a picture to a user's album; returns its id. */
    public static String addPicture(Store store, long userId, String picUrl, int width, int height) {
        JSONObject pic = new JSONObject(true);
        pic.put("picId", String.valueOf(NEXT_ID.getAndIncrement()));
        pic.put("size", 0);
        pic.put("picUrl", picUrl);
        pic.put("height", height);
        pic.put("width", width);
        pic.put("createTime", String.valueOf(System.currentTimeMillis()));
        pic.put("checkState", 1);
        album(store, userId).add(0, pic);
        return pic.getString("picId");
    }

    /** Counts a gift received by a user on its gift wall. */
    public static void recordGift(Store store, long userId, long giftId, String name, String iconUrl, long count) {
        Map<Long, JSONObject> wall = giftWall(store, userId);
        synchronized (wall) {
            JSONObject item = wall.computeIfAbsent(giftId, id -> {
                JSONObject entry = new JSONObject(true);
                entry.put("name", name);
                entry.put("iconUrl", iconUrl);
                entry.put("count", 0L);
                entry.put("giftId", giftId);
                return entry;
            });
            item.put("count", item.getLongValue("count") + count);
        }
    }

    /** A Chinese resident ID: 17 digits and the ISO 7064 MOD 11-2 check character. */
    static boolean validIdCard(String id) {
        if (!id.matches("\\d{17}[0-9Xx]")) {
            return false;
        }
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * weights[i];
        }
        return "10X98765432".charAt(sum % 11) == Character.toUpperCase(id.charAt(17));
    }

    /** "sns:<type>:<account>": the SNS login key of the URS token "<platform>_<account>". */
    private static String snsKey(ApiCall call) {
        String token = call.requireParam("ursToken");
        return "sns:" + call.requireParam("type") + ":" + token.substring(token.indexOf('_') + 1);
    }

    private static List<JSONObject> album(Store store, long userId) {
        return store.list("album", userId);
    }

    @SuppressWarnings("unchecked")
    private static Map<Long, JSONObject> giftWall(Store store, long userId) {
        return (Map<Long, JSONObject>) store.table("giftwall").computeIfAbsent(userId, key -> new LinkedHashMap<Long, JSONObject>());
    }

    /** This part's own data. */
    static final class Account {
        final Map<String, Long> bindTimes = new java.util.concurrent.ConcurrentHashMap<>();
        final Map<String, Boolean> usedCodes = new java.util.concurrent.ConcurrentHashMap<>();
        final Map<String, Object[]> checks = new java.util.concurrent.ConcurrentHashMap<>();
        final Map<Long, Boolean> certified = new java.util.concurrent.ConcurrentHashMap<>();
        final Map<Long, long[]> orders = new java.util.concurrent.ConcurrentHashMap<>();
    }

    private static Account account(Store store) {
        return (Account) store.table("account").computeIfAbsent("data", key -> new Account());
    }
}
