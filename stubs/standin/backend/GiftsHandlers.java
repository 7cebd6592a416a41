// Backend stand-in (see BackendServer): gifts. The gift list and the panel order come from the data
// file shipped beside this class (stubs/standin/backend/gifts/gifts.json); its image files are served
// under /gifts/<file> with their real md5s, computed when the list is read. Every user has a wallet
// balance (table "wallet", read by sociallive/currency/query through balance()); recharge stays
// unpaid: only a test's own call (credit, or AccountHandlers.payOrder) gives balance. A present spends
// the sender's balance (worth x number for each target), adds to the room's contribution and each
// receiver's income and gift wall, and posts the gift message (type 102) to the room through the IM
// stand-in.
package standin.backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicLong;

public class GiftsHandlers implements BackendPart {
    /** Where the data file and its images are (the project's stubs folder; tests run from the project). */
    static final File DIR = new File(System.getProperty("standin.gifts.dir", "stubs/standin/backend/gifts"));
    static final int CODE_SELF = 532, CODE_BIND_PHONE = 554, CODE_REFUSED = 562, CODE_NO_BALANCE = 602;

    private BackendServer mServer;

    /** A user's balance (0 until credited). */
    public static long balance(Store store, long userId) {
        return wallet(store, userId).get();
    }

    /** Adds to a user's balance and returns the new one: only a test's own call does this (recharge is unpaid). */
    public static long credit(Store store, long userId, long amount) {
        return wallet(store, userId).addAndGet(amount);
    }

    private static AtomicLong wallet(Store store, long userId) {
        return (AtomicLong) store.table("wallet").computeIfAbsent(userId, key -> new AtomicLong());
    }

    @Override
    public void register(BackendServer server) {
        mServer = server;
        server.route("sociallive/gift/list", call -> gifts());
        server.route("sociallive/panel/config/list", call -> {
            JSONArray panel = new JSONArray();
            for (Object id : data().getJSONArray("panel")) {
                JSONObject info = new JSONObject(true);
                info.put("type", 0);
                info.put("resourceId", id);
                panel.add(info);
            }
            return panel;
        });
        server.route("sociallive/gift/present", this::present);
        server.rawRoute("/gifts/", this::serveFile);
    }

    private Object present(ApiCall call) throws IOException {
        Store.User sender = call.requireUser();
        LiveHandlers.Room room = LiveHandlers.room(call.store, call.longParam("liveRoomNo", 0));
        if (room == null) {
            throw new ApiError(CODE_REFUSED, "房间不存在");
        }
        JSONObject gift = null;
        long giftId = call.longParam("giftId", 0);
        for (Object item : gifts()) {
            if (((JSONObject) item).getLongValue("id") == giftId) {
                gift = (JSONObject) item;
            }
        }
        if (gift == null) {
            throw new ApiError(CODE_REFUSED, "礼物已下架");
        }
        long number = call.longParam("number", 0);
        int batch = (int) call.longParam("batch", 0);
        if (batch != 0) {
            JSONObject info = null;
            JSONArray batches = gift.getJSONArray("batchResource");
            for (int i = 0; batches != null && i < batches.size(); i++) {
                if (batches.getJSONObject(i).getIntValue("level") == batch) {
                    info = batches.getJSONObject(i);
                }
            }
            if (info == null) {
                throw new ApiError(CODE_REFUSED, "批量档位不存在");
            }
        }
        JSONArray targets = JSON.parseArray(call.param("partyUserInfo", "[]"));
        if (number <= 0 || targets.isEmpty()) {
            throw new ApiError(CODE_REFUSED, "请选择送礼对象");
        }
        if (!sender.hasMobile) {
            throw new ApiError(CODE_BIND_PHONE, "请先绑定手机号");
        }
        JSONArray received = new JSONArray();
        for (int i = 0; i < targets.size(); i++) {
            long userId = targets.getJSONObject(i).getLongValue("userId");
            Store.User target = call.store.user(userId);
            if (userId == sender.userId) {
                throw new ApiError(CODE_SELF, "不能给自己送礼物");
            }
            if (target == null) {
                throw new ApiError(CODE_REFUSED, "用户不存在");
            }
            JSONObject lite = new JSONObject(true);
            lite.put("userId", userId);
            lite.put("nickname", target.nickname);
            lite.put("position", targets.getJSONObject(i).getIntValue("position"));
            lite.put("amount", number * gift.getLongValue("worth"));
            received.add(lite);
        }
        long cost = number * gift.getLongValue("worth") * targets.size();
        String iconUrl = gift.getJSONObject("basicResource").getJSONObject("thumbnailImg").getString("url");
        long balance;
        synchronized (room) {
            if (!room.members().contains(sender.userId)) {
                throw new ApiError(CODE_REFUSED, "不在房间内");
            }
            AtomicLong wallet = wallet(call.store, sender.userId);
            synchronized (wallet) {
                if (wallet.get() < cost) {
                    throw new ApiError(CODE_NO_BALANCE, "余额不足");
                }
                balance = wallet.addAndGet(-cost);
            }
            room.contribution.merge(sender.userId, cost, Long::sum);
            for (int i = 0; i < received.size(); i++) {
                Store.User target = call.store.user(received.getJSONObject(i).getLongValue("userId"));
                synchronized (target.extra) {
                    target.extra.put("bopoIncome", target.extra.getLongValue("bopoIncome")
                            + received.getJSONObject(i).getLongValue("amount"));
                }
                AccountHandlers.recordGift(call.store, target.userId, giftId, gift.getString("name"), iconUrl, number);
            }
        }
        JSONObject content = new JSONObject(true);
        content.put("giftId", giftId);
        content.put("giftName", gift.getString("name"));
        content.put("giftIconUrl", iconUrl);
        content.put("count", number);
        content.put("batchLevel", batch);
        content.put("partyUserInfo", received);
        content.put("user", SessionHandlers.profile(sender));
        LiveHandlers.post(room, 102, content);

        JSONObject answer = new JSONObject(true);
        answer.put("balance", balance);
        return answer;
    }

    /** The gift list as the app reads it, from the data file, with file urls on this server and their md5s. */
    private JSONArray gifts() throws IOException {
        JSONArray gifts = new JSONArray();
        for (Object item : data().getJSONArray("gifts")) {
            JSONObject entry = (JSONObject) item;
            JSONObject gift = new JSONObject(true);
            gift.put("id", entry.getLongValue("id"));
            gift.put("giftType", 0);
            gift.put("name", entry.getString("name"));
            gift.put("description", entry.getString("description"));
            gift.put("worth", entry.getIntValue("worth"));
            gift.put("giftFlag", entry.getIntValue("giftFlag"));
            JSONObject basic = new JSONObject(true);
            JSONObject material = resource(entry.getString("material"));
            material.put("bottom", entry.getIntValue("bottom"));
            basic.put("commonMaterialFile", material);
            JSONObject icon = resource(entry.getString("icon"));
            basic.put("thumbnailImg", icon);
            basic.put("previewImg", icon);
            gift.put("basicResource", basic);
            gift.put("batchResource", entry.getJSONArray("batch"));
            gifts.add(gift);
        }
        return gifts;
    }

    private static JSONObject data() throws IOException {
        return JSON.parseObject(new String(Files.readAllBytes(new File(DIR, "gifts.json").toPath()), StandardCharsets.UTF_8));
    }

    /** {url, md5} of a data file's image ({"", ""} for none). */
    private JSONObject resource(String file) throws IOException {
        JSONObject resource = new JSONObject(true);
        boolean none = file == null || file.isEmpty();
        resource.put("url", none ? "" : "http://" + mServer.domain() + "/gifts/" + file);
        resource.put("md5", none ? "" : ServicesHandlers.md5(Files.readAllBytes(new File(DIR, file).toPath())));
        return resource;
    }

    private void serveFile(HttpExchange exchange, ApiCall call) throws IOException {
        String name = call.rawPath.substring("/gifts/".length());
        File file = new File(DIR, name);
        if (name.isEmpty() || name.contains("/") || name.contains("..") || !name.endsWith(".png") || !file.isFile()) {
            exchange.sendResponseHeaders(404, -1);
            return;
        }
        BackendServer.send(exchange, 200, "image/png", Files.readAllBytes(file.toPath()));
    }
}
