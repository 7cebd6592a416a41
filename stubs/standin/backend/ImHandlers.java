// Backend stand-in (see BackendServer): the IM part's paths. The IM login pair (the IM account is
// the user id, its token issued by the IM stand-in NimServer), the users behind the IM contacts of
// the conversation list, the follow relation (follow, unfollow, check) and the friends / following /
// fans lists built from it.
package standin.backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.stub.NimServer;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ImHandlers implements BackendPart {

    /** Who follows whom, with the time each follow was made. */
    static final class Follows {
        /** follower -> (followed user -> time), in the order they were followed. */
        private final Map<Long, LinkedHashMap<Long, Long>> following = new LinkedHashMap<>();
        private long lastTime;

        synchronized void follow(long from, long to) {
            lastTime = Math.max(System.currentTimeMillis(), lastTime + 1);
            following.computeIfAbsent(from, k -> new LinkedHashMap<>()).remove(to);
            following.get(from).put(to, lastTime);
        }

        synchronized void unfollow(long from, long to) {
            Map<Long, Long> set = following.get(from);
            if (set != null) {
                set.remove(to);
            }
        }

        synchronized boolean follows(long from, long to) {
            Map<Long, Long> set = following.get(from);
            return set != null && set.containsKey(to);
        }

        /** The users `user` follows, newest follow first. */
        synchronized List<Long> followingOf(long user) {
            List<Long> list = new ArrayList<>();
            Map<Long, Long> set = following.get(user);
            if (set != null) {
                list.addAll(set.keySet());
            }
            java.util.Collections.reverse(list);
            return list;
        }

        /** The users following `user`, each with its follow time, newest first. */
        synchronized List<long[]> fansOf(long user) {
            List<long[]> list = new ArrayList<>();
            for (Map.Entry<Long, LinkedHashMap<Long, Long>> e : following.entrySet()) {
                Long time = e.getValue().get(user);
                if (time != null) {
                    list.add(new long[]{e.getKey(), time});
                }
            }
            list.sort((a, b) -> Long.compare(b[1], a[1]));
            return list;
        }
    }

    /** The follow relation of a server (other parts may read it, e.g. for a profile's relation). */
    public static boolean follows(Store store, long from, long to) {
        return follows(store).follows(from, to);
    }

    /** A profile's userRelation: whether `from` follows `to`, and `to`'s follow and fans counts. */
    static JSONObject relation(Store store, long from, long to) {
        Follows follows = follows(store);
        JSONObject relation = new JSONObject(true);
        relation.put("follow", follows.follows(from, to));
        relation.put("followCount", follows.followingOf(to).size());
        relation.put("fansCount", follows.fansOf(to).size());
        return relation;
    }

    static Follows follows(Store store) {
        return (Follows) store.table("im").computeIfAbsent("follows", k -> new Follows());
    }

    @Override
    public void register(BackendServer server) {
        server.route("middle/im/token/get", call -> {
            String accId = LiveHandlers.accId(call.requireUser().userId);
            JSONObject token = new JSONObject(true);
            token.put("accId", accId);
            token.put("token", NimServer.get().issueToken(accId));
            return token;
        });
        server.route("middle/im/contact/list", call -> {
            Store.User me = call.requireUser();
            String contacts = call.param("contactList");
            JSONArray answer = new JSONArray();
            if (contacts == null || contacts.isEmpty()) {
                return answer;
            }
            for (Object o : JSON.parseArray(contacts)) {
                JSONObject contact = (JSONObject) o;
                Store.User user = userOfAccount(call.store, contact.getString("contactId"));
                if (user != null) {
                    answer.add(contactItem(call.store, me, user, contact.getString("sessionType")));
                }
            }
            return answer;
        });
        server.route("middle/user/follow", call -> {
            Store.User me = call.requireUser();
            Store.User other = requireOther(call, me);
            follows(call.store).follow(me.userId, other.userId);
            return new JSONObject();
        });
        server.route("middle/user/delfollow", call -> {
            Store.User me = call.requireUser();
            Store.User other = requireOther(call, me);
            follows(call.store).unfollow(me.userId, other.userId);
            return new JSONObject();
        });
        server.route("sociallive/user/check/follow", call -> {
            Store.User me = call.requireUser();
            JSONObject answer = new JSONObject(true);
            answer.put("follow", follows(call.store).follows(me.userId, call.longParam("visitorId", 0)));
            return answer;
        });
        server.route("sociallive/user/tab/friend", call -> userList(call, 0));
        server.route("sociallive/user/tab/follow", call -> userList(call, 1));
        server.route("sociallive/user/tab/fans", call -> userList(call, 2));
    }

    private static Store.User requireOther(ApiCall call, Store.User me) {
        Store.User other = call.requireUser(call.longParam("followId", 0));
        if (other == me) {
            throw new ApiError(400, "不能关注自己");
        }
        return other;
    }

    /** The user of an IM account (the user id as a string), or null for other accounts. */
    private static Store.User userOfAccount(Store store, String accId) {
        try {
            return accId == null ? null : store.user(Long.parseLong(accId));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** The number of the room the user is in now (shown as "live"), 0 when in none. */
    private static long roomOf(Store store, long userId) {
        for (LiveHandlers.Room room : LiveHandlers.rooms(store)) {
            synchronized (room) {
                if (room.members.containsKey(userId)) {
                    return room.liveRoomNo;
                }
            }
        }
        return 0;
    }

    private static JSONObject contactItem(Store store, Store.User me, Store.User user, String sessionType) {
        JSONObject profile = SessionHandlers.profile(user);
        JSONObject properties = new JSONObject(true);
        properties.put("level", profile.get("level"));
        properties.put("userNo", profile.get("userNo"));
        properties.put("specialUserNo", profile.get("specialUserNo"));
        properties.put("experience", 0);
        JSONObject userInfo = new JSONObject(true);
        userInfo.put("userId", String.valueOf(user.userId));
        userInfo.put("nickName", user.nickname);
        userInfo.put("avatarImgUrl", user.avatarImgUrl);
        userInfo.put("gender", user.gender);
        userInfo.put("signature", profile.get("signature"));
        userInfo.put("properties", properties);
        Follows follows = follows(store);
        JSONObject followInfo = new JSONObject(true);
        followInfo.put("followed", follows.follows(me.userId, user.userId));
        followInfo.put("mutual", follows.follows(me.userId, user.userId) && follows.follows(user.userId, me.userId));
        JSONObject item = new JSONObject(true);
        item.put("contactId", LiveHandlers.accId(user.userId));
        item.put("sessionType", sessionType == null ? "0" : sessionType);
        item.put("userInfo", userInfo);
        // replied: the signed-in user has written to this contact
        item.put("reply", NimServer.get().hasSent(LiveHandlers.accId(me.userId), LiveHandlers.accId(user.userId)));
        item.put("followInfo", followInfo);
        return item;
    }

    /**
     * One page of friends (0: both follow), following (1) or fans (2). The page field is the app's
     * PageData JSON: friends and following page by offset (cursor "0" first), fans by follow time
     * (the first cursor is the current time; the next one is the last fan's follow time).
     */
    private static JSONObject userList(ApiCall call, int type) {
        Store.User me = call.requireUser();
        JSONObject page = JSON.parseObject(call.param("page", "{}"));
        int size = page.getIntValue("size") > 0 ? page.getIntValue("size") : 20;
        String cursor = page.getString("cursor");
        Follows follows = follows(call.store);
        List<Long> ids = new ArrayList<>();
        String next;
        boolean more;
        if (type == 2) {
            long before = cursor == null || cursor.isEmpty() ? Long.MAX_VALUE : Long.parseLong(cursor);
            List<long[]> fans = follows.fansOf(me.userId);
            long last = before;
            int left = 0;
            for (long[] fan : fans) {
                if (fan[1] < before) {
                    if (ids.size() < size) {
                        ids.add(fan[0]);
                        last = fan[1];
                    } else {
                        left++;
                    }
                }
            }
            next = String.valueOf(last);
            more = left > 0;
        } else {
            List<Long> all = new ArrayList<>();
            for (long id : follows.followingOf(me.userId)) {
                if (type == 1 || follows.follows(id, me.userId)) {
                    all.add(id);
                }
            }
            int offset = cursor == null || cursor.isEmpty() ? 0 : Integer.parseInt(cursor);
            int end = Math.min(all.size(), offset + size);
            if (offset < end) {
                ids.addAll(all.subList(offset, end));
            }
            next = String.valueOf(end);
            more = end < all.size();
        }
        JSONArray items = new JSONArray();
        for (long id : ids) {
            Store.User user = call.store.user(id);
            if (user == null) {
                continue;
            }
            JSONObject item = new JSONObject(true);
            item.put("liveRoomNo", roomOf(call.store, id));
            item.put("userProfile", SessionHandlers.profile(user));
            item.put("follow", follows.follows(me.userId, id));
            items.add(item);
        }
        JSONObject pageOut = new JSONObject(true);
        pageOut.put("size", items.size());
        pageOut.put("cursor", next);
        pageOut.put("more", more);
        JSONObject answer = new JSONObject(true);
        answer.put("itemList", items);
        answer.put("page", pageOut);
        return answer;
    }
}
