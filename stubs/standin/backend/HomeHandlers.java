// Backend stand-in (see BackendServer): the home tab and search. Every list is computed from the
// rooms the live part holds (LiveHandlers.rooms) and the accounts of the Store: the rooms the user
// collected, the most visited rooms, all rooms newest first, users and rooms matching a keyword.
// Banners are what the operator put up (addBanner); none are up on a new server.
package standin.backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class HomeHandlers implements BackendPart {
    private static final String TABLE = "home";

    /** Puts up a banner: a picture and what a tap opens (a web link or an app route). */
    public static void addBanner(Store store, String picture, String content) {
        List<JSONObject> banners = store.list(TABLE, "banners");
        JSONObject banner = new JSONObject(true);
        banner.put("bannerId", banners.size() + 1);
        banner.put("picture", picture);
        banner.put("content", content);
        banners.add(banner);
    }

    @Override
    public void register(BackendServer server) {
        server.route("sociallive/homepage/top/banner", call -> {
            JSONObject data = new JSONObject(true);
            data.put("bannerList", new ArrayList<>(call.store.<JSONObject>list(TABLE, "banners")));
            return data;
        });
        server.route("sociallive/homepage/collect/list", call -> {
            long userId = call.requireUser().userId;
            List<LiveHandlers.Room> rooms = new ArrayList<>();
            for (LiveHandlers.Room room : newestFirst(call.store)) {
                if (room.collectors.contains(userId)) {
                    rooms.add(room);
                }
            }
            JSONArray items = new JSONArray();
            boolean more = page(call, rooms, 20, items, room -> roomData(call.store, room));
            JSONObject data = new JSONObject(true);
            data.put("itemList", items);
            data.put("hasMore", more);
            return data;
        });
        server.route("sociallive/homepage/recommend", call -> {
            List<LiveHandlers.Room> rooms = newestFirst(call.store);
            // the busiest rooms first; stable sort keeps the newest first among equals
            rooms.sort(Comparator.comparingInt((LiveHandlers.Room room) -> room.members().size()).reversed());
            JSONArray items = new JSONArray();
            page(call, rooms, 6, items, room -> roomData(call.store, room));
            JSONObject data = new JSONObject(true);
            data.put("itemList", items);
            return data;
        });
        server.route("sociallive/homepage/timeline", call -> {
            JSONArray items = new JSONArray();
            page(call, newestFirst(call.store), 40, items, room -> {
                JSONObject info = new JSONObject(true);
                info.put("liveRoomNo", room.liveRoomNo);
                info.put("onlineNumber", room.members().size());
                info.put("title", room.title);
                JSONObject hall = new JSONObject(true);
                hall.put("type", 2);
                hall.put("roomInfo", info);
                hall.put("userProfile", owner(call.store, room));
                return hall;
            });
            JSONObject data = new JSONObject(true);
            data.put("itemList", items);
            return data;
        });
        server.route("sociallive/homepage/user/search", call -> {
            String keyword = keyword(call);
            List<Store.User> users = new ArrayList<>();
            for (Store.User user : call.store.users()) {
                if (user.status != 2 && (contains(user.nickname, keyword) || String.valueOf(user.userId).equals(keyword))) {
                    users.add(user);
                }
            }
            users.sort(Comparator.comparingLong(user -> user.userId));
            JSONArray items = new JSONArray();
            boolean more = page(call, users, 25, items, user -> {
                JSONObject item = new JSONObject(true);
                item.put("userProfile", SessionHandlers.profile(user));
                return item;
            });
            JSONObject data = new JSONObject(true);
            data.put("itemList", items);
            data.put("hasMore", more);
            return data;
        });
        server.route("sociallive/homepage/room/search", call -> {
            String keyword = keyword(call);
            List<LiveHandlers.Room> rooms = new ArrayList<>();
            for (LiveHandlers.Room room : newestFirst(call.store)) {
                if (contains(room.title, keyword) || String.valueOf(room.liveRoomNo).equals(keyword)) {
                    rooms.add(room);
                }
            }
            JSONArray items = new JSONArray();
            boolean more = page(call, rooms, 25, items, room -> {
                JSONObject item = new JSONObject(true);
                item.put("liveRoomNo", room.liveRoomNo);
                item.put("avatarImgUrl", owner(call.store, room).getString("avatarImgUrl"));
                item.put("onlineNumber", room.members().size());
                item.put("title", room.title);
                return item;
            });
            JSONObject data = new JSONObject(true);
            data.put("itemList", items);
            data.put("hasMore", more);
            return data;
        });
    }

    private interface ToJson<T> {
        JSONObject of(T value);
    }

    /**
     * Adds the page the "page" parameter asks for (fastjson of PageData: page or to is the page
     * number from 1, else from is the offset; size rows) to items; true when more follow.
     */
    private static <T> boolean page(ApiCall call, List<T> all, int defaultSize, JSONArray items, ToJson<T> toJson) {
        String text = call.param("page");
        JSONObject page = text == null || text.isEmpty() ? new JSONObject() : JSON.parseObject(text);
        int size = page.getInteger("size") != null && page.getInteger("size") > 0 ? page.getInteger("size") : defaultSize;
        Integer number = page.getInteger("page") != null ? page.getInteger("page") : page.getInteger("to");
        int from = number != null ? (Math.max(number, 1) - 1) * size
                : page.getInteger("from") != null ? page.getInteger("from") : 0;
        for (int i = Math.max(0, from); i < all.size() && i < from + size; i++) {
            items.add(toJson.of(all.get(i)));
        }
        return from + size < all.size();
    }

    private static List<LiveHandlers.Room> newestFirst(Store store) {
        List<LiveHandlers.Room> rooms = new ArrayList<>(LiveHandlers.rooms(store));
        rooms.sort(Comparator.comparingLong((LiveHandlers.Room room) -> room.liveRoomNo).reversed());
        return rooms;
    }

    /** A room as the home lists show it: RoomData {type 1, liveData}. */
    private static JSONObject roomData(Store store, LiveHandlers.Room room) {
        JSONObject live = new JSONObject(true);
        live.put("agoraRoomNo", room.agoraRoomNo);
        live.put("liveCoverUrl", room.bgCoverUrl);
        live.put("liveRoomNo", room.liveRoomNo);
        live.put("title", room.title);
        live.put("onlineNumber", room.members().size());
        live.put("userProfile", owner(store, room));
        JSONObject data = new JSONObject(true);
        data.put("type", 1);
        data.put("liveData", live);
        return data;
    }

    private static JSONObject owner(Store store, LiveHandlers.Room room) {
        Store.User owner = store.user(room.ownerId);
        return owner == null ? new JSONObject() : SessionHandlers.profile(owner);
    }

    private static String keyword(ApiCall call) {
        String keyword = call.param("keyword", "").trim();
        if (keyword.isEmpty()) {
            throw new ApiError(400, "missing keyword");
        }
        return keyword;
    }

    private static boolean contains(String text, String keyword) {
        return text != null && text.toLowerCase(Locale.ROOT).contains(keyword.toLowerCase(Locale.ROOT));
    }
}
