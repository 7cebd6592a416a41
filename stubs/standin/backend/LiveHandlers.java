// Backend stand-in (see BackendServer): the voice-party rooms. Each room keeps its owner, admins,
// nine seats (position 0 is the owner's), the mic wait queue, pending mic invites, the members in
// the room (entered and heart-beating), collectors, banned and kicked users, and the IM chat room
// and voice channel it is bound to. Room events reach the apps through the IM stand-in: seat
// changes (11304) and queue changes (11301) as chat-room posts, mic invites (11303) and admin
// actions on a seat (11305) as custom notifications, admin grants (2000) and bans/kicks (2001) as
// P2P messages from NimServer.SERVER_ACCOUNT. Rooms are made by createRoom (the room/create path
// lives in AccountHandlers); other parts read a room through room(store, liveRoomNo).
package standin.backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.stub.NimServer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;

public class LiveHandlers implements BackendPart {
    /** Seconds between heartbeats/syncs the server asks for; a member silent for 3 circles has left. */
    public static final long CIRCLE = 60;
    static final int SEATS = 9;
    static final int STATE_EMPTY = 0, STATE_SEATED = 1, STATE_LOCKED = 3;
    static final int LEAVE_BY_ADMIN = 32, LEAVE_BY_SELF = 64;
    static final long BAN_MS = 30 * 60 * 1000L, KICK_MS = 24 * 3600 * 1000L;
    static final int INVITE_FANS_PER_DAY = 3;

    /** One seat of a room. */
    public static class Seat {
        public final int position;
        public long userId;
        public int state;
        public int silenceByUser;
        public int silenceByAnchor;
        public int leaveType;
        public long serverTime;

        Seat(int position) {
            this.position = position;
        }

        public boolean seated() {
            return state == STATE_SEATED && userId > 0;
        }
    }

    /** A room; lock it (synchronized) to read or change it. */
    public static class Room {
        public final long liveRoomNo;
        public final long ownerId;
        public final long agoraRoomNo;
        public final String yunxinRoomId;
        public String title;
        public String notice = "";
        public String bgCoverUrl = "";
        public final Seat[] seats = new Seat[SEATS];
        public final Set<Long> admins = new LinkedHashSet<>();
        /** Members in the room: userId -> last time seen (enter, heartbeat, sync). */
        public final Map<Long, Long> members = new LinkedHashMap<>();
        /** Members entered and not synced since: their first sync leaves them out (the app adds itself). */
        final Set<Long> unsynced = new LinkedHashSet<>();
        public final List<Long> waitQueue = new ArrayList<>();
        public final Set<Long> invited = new LinkedHashSet<>();
        public final Set<Long> collectors = new LinkedHashSet<>();
        public final Map<Long, Long> bannedUntil = new HashMap<>();
        public final Map<Long, Long> kickedUntil = new HashMap<>();
        /** What each user has given in the room (the gifts part adds to it): the sync's top list. */
        public final Map<Long, Long> contribution = new HashMap<>();
        final Map<Long, Integer> invitesUsed = new HashMap<>();

        Room(long liveRoomNo, long ownerId, String title) {
            this.liveRoomNo = liveRoomNo;
            this.ownerId = ownerId;
            this.title = title;
            this.agoraRoomNo = 700000000L + liveRoomNo;
            this.yunxinRoomId = "room" + liveRoomNo;
            for (int i = 0; i < SEATS; i++) {
                seats[i] = new Seat(i);
            }
            seats[0].userId = ownerId; // the owner's seat: empty (state 0) until the owner takes the mic
        }

        public boolean isOwner(long userId) {
            return userId == ownerId;
        }

        public boolean hasPermission(long userId) {
            return userId == ownerId || admins.contains(userId);
        }

        /** The seat a user sits on (state seated), or null. */
        public Seat seatOf(long userId) {
            for (Seat seat : seats) {
                if (seat.seated() && seat.userId == userId) {
                    return seat;
                }
            }
            return null;
        }

        /** Members still in the room (those silent for 3 heartbeat circles are dropped). */
        public synchronized List<Long> members() {
            long limit = System.currentTimeMillis() - 3 * CIRCLE * 1000;
            members.values().removeIf(seen -> seen < limit);
            return new ArrayList<>(members.keySet());
        }

        boolean banned(long userId) {
            Long until = bannedUntil.get(userId);
            return until != null && until > System.currentTimeMillis();
        }

        boolean kicked(long userId) {
            Long until = kickedUntil.get(userId);
            return until != null && until > System.currentTimeMillis();
        }
    }

    private static final AtomicLong NEXT_ROOM_NO = new AtomicLong(100421);
    private static final AtomicLong NEXT_TOKEN = new AtomicLong(1);

    /** The room of that number, or null. */
    public static Room room(Store store, long liveRoomNo) {
        return (Room) store.table("live").get(liveRoomNo);
    }

    /** Every room of the server. */
    public static Collection<Room> rooms(Store store) {
        List<Room> rooms = new ArrayList<>();
        for (Object value : store.table("live").values()) {
            rooms.add((Room) value);
        }
        return rooms;
    }

    /** The owner's room, made on first call (one room per owner). */
    public static synchronized Room createRoom(Store store, Store.User owner, String title) {
        Room existing = roomOfOwner(store, owner.userId);
        if (existing != null) {
            return existing;
        }
        Room room = new Room(NEXT_ROOM_NO.getAndIncrement(), owner.userId,
                title == null || title.isEmpty() ? owner.nickname + "的房间" : title);
        store.table("live").put(room.liveRoomNo, room);
        return room;
    }

    public static Room roomOfOwner(Store store, long ownerId) {
        for (Room room : rooms(store)) {
            if (room.ownerId == ownerId) {
                return room;
            }
        }
        return null;
    }

    /** The IM account of a user (as middle/im/token/get hands it to the app). */
    public static String accId(long userId) {
        return String.valueOf(userId);
    }

    @Override
    public void register(BackendServer server) {
        // ---- room ----
        server.route("sociallive/room/get", call -> {
            Store.User user = call.requireUser();
            Room room = requireRoom(call);
            synchronized (room) {
                if (room.kicked(user.userId)) {
                    throw new ApiError(403, "你已被踢出房间");
                }
                room.members.remove(user.userId); // re-entering moves the member to the end
                room.members.put(user.userId, System.currentTimeMillis());
                room.unsynced.add(user.userId);
                JSONObject answer = new JSONObject(true);
                answer.put("roomInfo", roomInfo(room));
                return answer;
            }
        });
        server.route("sociallive/room/info/get", call -> {
            call.requireUser();
            Room room = requireRoom(call);
            synchronized (room) {
                return roomInfo(room);
            }
        });
        server.route("sociallive/room/info/edit", call -> {
            Store.User user = call.requireUser();
            Room room = requireRoom(call);
            synchronized (room) {
                if (!room.isOwner(user.userId)) {
                    throw new ApiError(403, "只有房主可以修改房间信息");
                }
                String title = call.param("title");
                if (title != null && !title.trim().isEmpty()) {
                    room.title = title.trim();
                }
                String notice = call.param("notice");
                if (notice != null) {
                    room.notice = notice;
                }
                return roomInfo(room);
            }
        });
        server.route("sociallive/room/dynamic", call -> {
            Room room = requireRoom(call);
            synchronized (room) {
                JSONObject answer = new JSONObject(true);
                answer.put("onlineNumber", room.members().size());
                return answer;
            }
        });
        server.route("sociallive/room/user/get", call -> {
            Store.User user = call.requireUser();
            Room room = requireRoom(call);
            synchronized (room) {
                JSONObject answer = new JSONObject(true);
                answer.put("roomUserStatus", userStatus(room, user.userId));
                // The app signs in to IM through middle/im/token/get; a room token is not needed.
                answer.put("imToken", "");
                return answer;
            }
        });
        server.route("sociallive/room/heartbeat", call -> {
            Store.User user = call.requireUser();
            Room room = requireRoom(call);
            synchronized (room) {
                requireMember(room, user);
                JSONObject answer = new JSONObject(true);
                answer.put("circle", CIRCLE);
                return answer;
            }
        });
        server.route("sociallive/room/sync", call -> {
            Store.User user = call.requireUser();
            Room room = requireRoom(call);
            synchronized (room) {
                if (room.members.containsKey(user.userId)) {
                    room.members.put(user.userId, System.currentTimeMillis());
                }
                List<Map.Entry<Long, Long>> givers = new ArrayList<>(room.contribution.entrySet());
                givers.sort((a, b) -> Long.compare(b.getValue(), a.getValue()));
                JSONArray top = new JSONArray();
                for (Map.Entry<Long, Long> giver : givers) {
                    Store.User u = call.store.user(giver.getKey());
                    if (u != null && giver.getValue() > 0 && top.size() < 3) {
                        top.add(SessionHandlers.profile(u));
                    }
                }
                List<Long> online = room.members();
                if (room.unsynced.remove(user.userId)) {
                    online.remove(user.userId);
                }
                JSONObject answer = new JSONObject(true);
                answer.put("onlineNumber", online.size());
                answer.put("topList", top);
                answer.put("circle", CIRCLE);
                return answer;
            }
        });
        server.route("sociallive/room/leave", call -> {
            Store.User user = call.requireUser();
            Room room = requireRoom(call);
            synchronized (room) {
                removeFromRoom(call.store, room, user.userId, LEAVE_BY_SELF);
            }
            return null;
        });
        server.route("sociallive/room/online/list", call -> {
            Store.User user = call.requireUser();
            Room room = requireRoom(call);
            synchronized (room) {
                JSONObject page = JSON.parseObject(call.param("page", "{}"));
                int size = page.getIntValue("size") > 0 ? page.getIntValue("size") : 20;
                int index = page.getIntValue("to") > 0 ? page.getIntValue("to") - 1 : 0;
                List<Long> others = room.members();
                others.remove(user.userId);
                JSONArray items = new JSONArray();
                for (int i = index * size; i < others.size() && i < (index + 1) * size; i++) {
                    Store.User u = call.store.user(others.get(i));
                    if (u != null) {
                        items.add(SessionHandlers.profile(u));
                    }
                }
                JSONObject answer = new JSONObject(true);
                answer.put("onlineNumber", room.members().size());
                answer.put("myInfo", SessionHandlers.profile(user));
                answer.put("itemList", items);
                answer.put("hasMore", (index + 1) * size < others.size());
                return answer;
            }
        });
        server.route("sociallive/room/collect", call -> collect(call, true));
        server.route("sociallive/room/uncollect", call -> collect(call, false));
        server.route("sociallive/room/user/popup", call -> {
            Store.User me = call.requireUser();
            Room room = requireRoom(call);
            Store.User target = call.requireUser(call.longParam("userId", 0));
            synchronized (room) {
                JSONObject partyRoom = userStatus(room, target.userId);
                partyRoom.put("onMic", room.seatOf(target.userId) != null);
                JSONObject answer = new JSONObject(true);
                answer.put("partyRoom", partyRoom);
                answer.put("userRelation", ImHandlers.relation(call.store, me.userId, target.userId));
                answer.put("userProfile", SessionHandlers.profile(target));
                return answer;
            }
        });
        server.route("sociallive/report", call -> {
            Store.User user = call.requireUser();
            JSONObject report = new JSONObject(true);
            report.putAll(call.params);
            report.put("reporter", user.userId);
            reports(call.store).add(report);
            JSONObject answer = new JSONObject(true);
            answer.put("reportId", reports(call.store).size());
            return answer;
        });
        server.route("sociallive/room/invite/config", call -> {
            Store.User user = call.requireUser();
            Room room = requireRoom(call);
            synchronized (room) {
                return inviteInfo(room, user.userId);
            }
        });
        server.route("sociallive/room/invite", call -> {
            Store.User user = call.requireUser();
            Room room = requireRoom(call);
            synchronized (room) {
                int used = room.invitesUsed.getOrDefault(user.userId, 0);
                if (used >= INVITE_FANS_PER_DAY) {
                    throw new ApiError(400, "今日邀请次数已用完");
                }
                room.invitesUsed.put(user.userId, used + 1);
                return inviteInfo(room, user.userId);
            }
        });
        server.route("middle/im/chatroom/send", call -> {
            Store.User user = call.requireUser();
            Room room = roomOfChat(call.store, call.requireParam("chatroomId"));
            String text;
            synchronized (room) {
                if (!room.members.containsKey(user.userId)) {
                    throw new ApiError(404, "不在房间内");
                }
                if (room.banned(user.userId)) {
                    throw new ApiError(403, "你已被禁言");
                }
                text = JSON.parseObject(call.requireParam("msgBody")).getString("msg");
                if (text == null || text.trim().isEmpty()) {
                    throw new ApiError(400, "消息不能为空");
                }
            }
            Map<String, Object> ext = new HashMap<>();
            ext.put("serverExt", new HashMap<>(SessionHandlers.profile(user)));
            com.netease.nimlib.sdk.msg.model.IMMessage posted =
                    NimServer.get().postToRoom(room.yunxinRoomId, accId(user.userId), text, ext);
            JSONObject answer = new JSONObject(true);
            answer.put("msgId", posted.getUuid());
            answer.put("time", posted.getTime());
            return answer;
        });

        // ---- voice channel ----
        Handler agoraToken = call -> {
            Store.User user = call.requireUser();
            Room room = roomOfChannel(call.store, call.longParam("agoraRoomNo", 0));
            synchronized (room) {
                return agoraResult(room, user.userId);
            }
        };
        server.route("sociallive/agora/token/get", agoraToken);
        server.route("sociallive/agora/token/refresh", agoraToken);
        // the app reports a mute it applied on an admin's order (31 muted / 32 unmuted)
        server.route("sociallive/pos/user/operate", call -> {
            Store.User user = call.requireUser();
            Room room = requireRoom(call);
            synchronized (room) {
                Seat seat = requireSeat(room, user.userId);
                seat.silenceByAnchor = call.longParam("actionType", 0) == 31 ? 1 : 0;
                seatChanged(call.store, room, seat);
            }
            return null;
        });
        // the app reports its own mic mute (41 muted / 42 unmuted)
        server.route("sociallive/pos/user/silence", call -> {
            Store.User user = call.requireUser();
            Room room = requireRoom(call);
            synchronized (room) {
                Seat seat = requireSeat(room, user.userId);
                seat.silenceByUser = call.longParam("actionType", 0) == 41 ? 1 : 0;
                seatChanged(call.store, room, seat);
            }
            return null;
        });

        // ---- seats and queue ----
        server.route("sociallive/pos/queue/inner/info", call -> {
            Room room = requireRoom(call);
            synchronized (room) {
                JSONArray infos = new JSONArray();
                for (Seat seat : room.seats) {
                    infos.add(seatJson(call.store, room, seat));
                }
                JSONObject answer = new JSONObject(true);
                answer.put("positionInfos", infos);
                return answer;
            }
        });
        server.route("sociallive/pos/wait/queue", call -> {
            Room room = requireRoom(call);
            synchronized (room) {
                JSONArray items = new JSONArray();
                for (long userId : room.waitQueue) {
                    Store.User u = call.store.user(userId);
                    if (u != null) {
                        items.add(SessionHandlers.profile(u));
                    }
                }
                JSONObject answer = new JSONObject(true);
                answer.put("itemList", items);
                answer.put("currentSort", room.waitQueue.size());
                answer.put("serverTime", System.currentTimeMillis());
                return answer;
            }
        });
        server.route("sociallive/pos/manager/on", call -> {
            Store.User user = call.requireUser();
            Room room = requireRoom(call);
            synchronized (room) {
                requirePermission(room, user);
                if (room.seatOf(user.userId) != null) {
                    throw new ApiError(400, "你已在麦上");
                }
                Seat seat = room.isOwner(user.userId) ? room.seats[0] : freeSeat(room);
                if (seat == null) {
                    throw new ApiError(400, "麦位已满");
                }
                takeSeat(call.store, room, seat, user.userId);
                return adminOn(room, seat, user.userId);
            }
        });
        server.route("sociallive/pos/user/leave", call -> {
            Store.User user = call.requireUser();
            Room room = requireRoom(call);
            synchronized (room) {
                Seat seat = requireSeat(room, user.userId);
                leaveSeat(call.store, room, seat, LEAVE_BY_SELF);
                return agoraResult(room, user.userId);
            }
        });
        server.route("sociallive/pos/inner/manage/operate", call -> {
            Store.User user = call.requireUser();
            Room room = requireRoom(call);
            synchronized (room) {
                requirePermission(room, user);
                int position = (int) call.longParam("position", -1);
                if (position < 0 || position >= SEATS) {
                    throw new ApiError(400, "麦位不存在");
                }
                Seat seat = room.seats[position];
                int action = (int) call.longParam("actionType", 0);
                switch (action) {
                    case 71:
                    case 72:
                        if (!seat.seated()) {
                            throw new ApiError(400, "麦位上没有人");
                        }
                        seat.silenceByAnchor = action == 71 ? 1 : 0;
                        seatChanged(call.store, room, seat);
                        if (seat.userId != user.userId) {
                            adminNotice(room, seat.userId, action, null);
                        }
                        break;
                    case 73:
                        if (!seat.seated()) {
                            throw new ApiError(400, "麦位上没有人");
                        }
                        if (room.isOwner(seat.userId) && !room.isOwner(user.userId)) {
                            throw new ApiError(403, "不能抱房主下麦");
                        }
                        long target = seat.userId;
                        leaveSeat(call.store, room, seat, LEAVE_BY_ADMIN);
                        adminNotice(room, target, 73, token(room, target));
                        break;
                    case 74:
                        if (seat.state != STATE_EMPTY || position == 0) {
                            throw new ApiError(400, "只能锁住空麦位");
                        }
                        seat.state = STATE_LOCKED;
                        seatChanged(call.store, room, seat);
                        break;
                    case 75:
                        if (seat.state != STATE_LOCKED) {
                            throw new ApiError(400, "麦位未锁住");
                        }
                        seat.state = STATE_EMPTY;
                        seatChanged(call.store, room, seat);
                        break;
                    default:
                        throw new ApiError(400, "bad actionType: " + action);
                }
                return seatJson(call.store, room, seat);
            }
        });
        server.route("sociallive/pos/queue/user/operate", call -> {
            Store.User user = call.requireUser();
            Room room = requireRoom(call);
            synchronized (room) {
                requireMember(room, user);
                int action = (int) call.longParam("actionType", 0);
                if (action == 1) {
                    if (room.seatOf(user.userId) != null) {
                        throw new ApiError(400, "你已在麦上");
                    }
                    if (!room.waitQueue.contains(user.userId)) {
                        room.waitQueue.add(user.userId);
                    }
                } else if (action == 2) {
                    room.waitQueue.remove(user.userId);
                } else {
                    throw new ApiError(400, "bad actionType: " + action);
                }
                queueChanged(room, action);
                JSONObject answer = new JSONObject(true);
                answer.put("sort", room.waitQueue.indexOf(user.userId) + 1);
                return answer;
            }
        });
        server.route("sociallive/pos/queue/anchor/process", call -> {
            Store.User user = call.requireUser();
            Room room = requireRoom(call);
            synchronized (room) {
                requirePermission(room, user);
                long target = call.longParam("userId", 0);
                int action = (int) call.longParam("actionType", 0);
                if (action == 53) {
                    room.waitQueue.remove(target);
                    queueChanged(room, 2);
                    JSONObject answer = new JSONObject(true);
                    answer.put("queueType", 0);
                    return answer;
                }
                if (action != 52) {
                    throw new ApiError(400, "bad actionType: " + action);
                }
                if (!room.members().contains(target)) {
                    throw new ApiError(404, "用户不在房间内");
                }
                if (room.seatOf(target) != null) {
                    throw new ApiError(400, "用户已在麦上");
                }
                Seat seat = freeSeat(room);
                if (seat == null) {
                    throw new ApiError(400, "麦位已满");
                }
                if (room.waitQueue.remove(target)) {
                    queueChanged(room, 2);
                }
                takeSeat(call.store, room, seat, target);
                adminNotice(room, target, 52, token(room, target));
                return adminOn(room, seat, target);
            }
        });
        server.route("sociallive/pos/queue/manager/invite", call -> {
            Store.User user = call.requireUser();
            Room room = requireRoom(call);
            synchronized (room) {
                requirePermission(room, user);
                long target = call.longParam("userId", 0);
                if (!room.members().contains(target)) {
                    throw new ApiError(404, "用户不在房间内");
                }
                room.invited.add(target);
                JSONObject content = new JSONObject(true);
                content.put("liveRoomNo", room.liveRoomNo);
                content.put("serverTime", System.currentTimeMillis());
                Store.User invitee = call.store.user(target);
                content.put("hasBindPhone", invitee != null && invitee.hasMobile);
                content.put("adminType", room.isOwner(user.userId) ? 1 : 2);
                notifyUser(target, 11303, content);
                return content;
            }
        });
        server.route("sociallive/pos/queue/invite/user/process", call -> {
            Store.User user = call.requireUser();
            Room room = requireRoom(call);
            synchronized (room) {
                if (!room.invited.remove(user.userId)) {
                    throw new ApiError(400, "邀请已失效");
                }
                JSONObject answer = new JSONObject(true);
                int action = (int) call.longParam("actionType", 0);
                Seat seat = action == 3 && room.seatOf(user.userId) == null ? freeSeat(room) : null;
                if (seat != null) {
                    room.waitQueue.remove(user.userId);
                    takeSeat(call.store, room, seat, user.userId);
                    answer.put("queueType", 1);
                    answer.put("agoraToken", token(room, user.userId));
                } else {
                    answer.put("queueType", 0);
                }
                return answer;
            }
        });
        server.route("sociallive/room/admin/manage", call -> {
            Store.User user = call.requireUser();
            Room room = requireRoom(call);
            synchronized (room) {
                requirePermission(room, user);
                long target = call.longParam("userId", 0);
                Store.User targetUser = call.requireUser(target);
                if (room.isOwner(target) || (room.admins.contains(target) && !room.isOwner(user.userId))) {
                    throw new ApiError(403, "没有权限");
                }
                int opType = (int) call.longParam("opType", 0);
                if (opType == 1) {
                    room.bannedUntil.put(target, System.currentTimeMillis() + BAN_MS);
                } else if (opType == 3) {
                    room.kickedUntil.put(target, System.currentTimeMillis() + KICK_MS);
                    removeFromRoom(call.store, room, target, LEAVE_BY_ADMIN);
                } else {
                    throw new ApiError(400, "bad opType: " + opType);
                }
                JSONObject content = new JSONObject(true);
                content.put("opType", opType);
                content.put("user", SessionHandlers.profile(targetUser));
                messageUser(target, 2001, content);
                return content;
            }
        });
        server.route("sociallive/room/admin/add", call -> {
            Store.User user = call.requireUser();
            Room room = requireRoom(call);
            synchronized (room) {
                if (!room.isOwner(user.userId)) {
                    throw new ApiError(403, "只有房主可以设置管理员");
                }
                long target = call.longParam("userId", 0);
                if (call.store.user(target) == null || room.isOwner(target)) {
                    throw new ApiError(400, "不能设置该用户");
                }
                boolean add = Boolean.parseBoolean(call.param("add", "false"));
                if (add) {
                    room.admins.add(target);
                } else {
                    room.admins.remove(target);
                }
                JSONObject content = new JSONObject(true);
                content.put("add", add);
                messageUser(target, 2000, content);
                return content;
            }
        });
    }

    // ---- rooms, members, seats ----

    private static Room requireRoom(ApiCall call) {
        Room room = room(call.store, call.longParam("liveRoomNo", 0));
        if (room == null) {
            throw new ApiError(404, "房间不存在");
        }
        return room;
    }

    private static Room roomOfChat(Store store, String chatroomId) {
        for (Room room : rooms(store)) {
            if (room.yunxinRoomId.equals(chatroomId)) {
                return room;
            }
        }
        throw new ApiError(404, "聊天室不存在");
    }

    private static Room roomOfChannel(Store store, long agoraRoomNo) {
        for (Room room : rooms(store)) {
            if (room.agoraRoomNo == agoraRoomNo) {
                return room;
            }
        }
        throw new ApiError(404, "频道不存在");
    }

    private static void requireMember(Room room, Store.User user) {
        if (!room.members().contains(user.userId)) {
            throw new ApiError(404, "不在房间内");
        }
        room.members.put(user.userId, System.currentTimeMillis());
    }

    private static void requirePermission(Room room, Store.User user) {
        if (!room.hasPermission(user.userId)) {
            throw new ApiError(403, "没有权限");
        }
    }

    private static Seat requireSeat(Room room, long userId) {
        Seat seat = room.seatOf(userId);
        if (seat == null) {
            throw new ApiError(400, "你不在麦上");
        }
        return seat;
    }

    private static Seat freeSeat(Room room) {
        for (int i = 1; i < SEATS; i++) {
            if (room.seats[i].state == STATE_EMPTY) {
                return room.seats[i];
            }
        }
        return null;
    }

    private static void takeSeat(Store store, Room room, Seat seat, long userId) {
        seat.userId = userId;
        seat.state = STATE_SEATED;
        seat.silenceByUser = 0;
        seat.silenceByAnchor = 0;
        seat.leaveType = 0;
        seatChanged(store, room, seat);
    }

    /** Frees a seat; the owner's seat keeps its owner, shown as away (state 0). */
    private static void leaveSeat(Store store, Room room, Seat seat, int leaveType) {
        if (seat.position != 0) {
            seat.userId = 0;
        }
        seat.state = STATE_EMPTY;
        seat.silenceByUser = 0;
        seat.silenceByAnchor = 0;
        seat.leaveType = leaveType;
        seatChanged(store, room, seat);
    }

    private static void removeFromRoom(Store store, Room room, long userId, int leaveType) {
        room.members.remove(userId);
        room.invited.remove(userId);
        if (room.waitQueue.remove(userId)) {
            queueChanged(room, 2);
        }
        Seat seat = room.seatOf(userId);
        if (seat != null) {
            leaveSeat(store, room, seat, leaveType);
        }
    }

    private static Object collect(ApiCall call, boolean collect) {
        Store.User user = call.requireUser();
        Room room = requireRoom(call);
        synchronized (room) {
            if (collect) {
                room.collectors.add(user.userId);
            } else {
                room.collectors.remove(user.userId);
            }
            JSONObject answer = new JSONObject(true);
            answer.put("liveRoomNo", room.liveRoomNo);
            answer.put("collect", room.collectors.contains(user.userId));
            return answer;
        }
    }

    private static List<JSONObject> reports(Store store) {
        return store.list("reports", "list");
    }

    // ---- answers ----

    private static JSONObject roomInfo(Room room) {
        JSONObject info = new JSONObject(true);
        info.put("title", room.title);
        info.put("agoraRoomNo", room.agoraRoomNo);
        info.put("liveRoomNo", room.liveRoomNo);
        info.put("noticeAuditStatus", 0);
        info.put("notice", room.notice);
        info.put("bgCoverUrl", room.bgCoverUrl);
        info.put("yunxinRoomId", room.yunxinRoomId);
        info.put("roomSystemNotice", "");
        return info;
    }

    private static JSONObject userStatus(Room room, long userId) {
        JSONObject status = new JSONObject(true);
        status.put("collectRoom", room.collectors.contains(userId));
        status.put("banTalk", room.banned(userId));
        status.put("roomOwner", room.isOwner(userId));
        status.put("roomAdmin", room.admins.contains(userId));
        return status;
    }

    private static JSONObject inviteInfo(Room room, long userId) {
        JSONObject info = new JSONObject(true);
        info.put("content", "邀请粉丝来「" + room.title + "」");
        info.put("totalCount", INVITE_FANS_PER_DAY);
        info.put("remainCount", INVITE_FANS_PER_DAY - room.invitesUsed.getOrDefault(userId, 0));
        return info;
    }

    private static JSONObject seatJson(Store store, Room room, Seat seat) {
        JSONObject json = new JSONObject(true);
        Store.User user = seat.userId > 0 ? store.user(seat.userId) : null;
        json.put("user", user == null ? null : SessionHandlers.profile(user));
        json.put("position", seat.position);
        json.put("state", seat.state);
        json.put("silenceByUser", seat.silenceByUser);
        json.put("silenceByAnchor", seat.silenceByAnchor);
        json.put("leaveType", seat.leaveType);
        json.put("serverTime", seat.serverTime);
        json.put("adminType", user == null ? 0 : room.isOwner(user.userId) ? 1 : room.admins.contains(user.userId) ? 2 : 0);
        return json;
    }

    /** A voice-channel token: who, which channel, which role (broadcaster when seated). */
    private static String token(Room room, long userId) {
        String role = room.seatOf(userId) != null ? "broadcaster" : "audience";
        return "agora:" + room.agoraRoomNo + ":" + userId + ":" + role + ":" + NEXT_TOKEN.getAndIncrement();
    }

    private static JSONObject agoraResult(Room room, long userId) {
        JSONObject answer = new JSONObject(true);
        answer.put("agoraToken", token(room, userId));
        return answer;
    }

    private static JSONObject adminOn(Room room, Seat seat, long userId) {
        JSONObject answer = new JSONObject(true);
        answer.put("sort", seat.position);
        answer.put("queueType", 1);
        answer.put("agoraToken", token(room, userId));
        return answer;
    }

    // ---- events through the IM stand-in ----

    private static void seatChanged(Store store, Room room, Seat seat) {
        seat.serverTime = System.currentTimeMillis();
        post(room, 11304, seatJson(store, room, seat));
    }

    private static void queueChanged(Room room, int action) {
        JSONObject content = new JSONObject(true);
        content.put("sort", room.waitQueue.size());
        content.put("action", action);
        content.put("serverTime", System.currentTimeMillis());
        post(room, 11301, content);
    }

    private static void adminNotice(Room room, long userId, int action, String agoraToken) {
        JSONObject content = new JSONObject(true);
        content.put("liveRoomNo", room.liveRoomNo);
        content.put("action", action);
        content.put("agoraToken", agoraToken == null ? "" : agoraToken);
        content.put("serverTime", System.currentTimeMillis());
        content.put("adminType", 1);
        notifyUser(userId, 11305, content);
    }

    private static Map<String, Object> serverExt(int type, JSONObject content) {
        Map<String, Object> serverExt = new HashMap<>();
        serverExt.put("type", type);
        serverExt.put("content", content);
        Map<String, Object> ext = new HashMap<>();
        ext.put("serverExt", serverExt);
        return ext;
    }

    static void post(Room room, int type, JSONObject content) {
        NimServer.get().postToRoom(room.yunxinRoomId, NimServer.SERVER_ACCOUNT, "", serverExt(type, content));
    }

    private static void messageUser(long userId, int type, JSONObject content) {
        NimServer.get().sendText(NimServer.SERVER_ACCOUNT, accId(userId), "", serverExt(type, content));
    }

    private static void notifyUser(long userId, int type, JSONObject content) {
        JSONObject serverExt = new JSONObject(true);
        serverExt.put("type", type);
        serverExt.put("content", content);
        JSONObject notification = new JSONObject(true);
        notification.put("msgType", 120);
        notification.put("serverExt", serverExt);
        NimServer.get().sendCustomNotification(NimServer.SERVER_ACCOUNT, accId(userId), notification.toJSONString());
    }
}
