// Backend stand-in (see BackendServer): the in-memory data of one server: accounts, login
// sessions (MUSIC_U cookie values) and a named table per part for its own data.
package standin.backend;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public class Store {

    /** An account. Fields are free for the parts to extend through `extra`. */
    public static class User {
        public final long userId;
        public final String loginKey;
        public volatile String nickname;
        public volatile String avatarImgUrl = "";
        public volatile int gender;
        public volatile boolean hasMobile;
        /** 0 wait for profile init, 1 normal, 2 logged off. */
        public volatile int status;
        public final JSONObject extra = new JSONObject(true);

        User(long userId, String loginKey) {
            this.userId = userId;
            this.loginKey = loginKey;
            this.nickname = "user" + userId;
        }
    }

    private final AtomicLong mNextUserId = new AtomicLong(10001);
    private final Map<Long, User> mUsers = new ConcurrentHashMap<>();
    private final Map<String, User> mUsersByKey = new ConcurrentHashMap<>();
    private final Map<String, Long> mSessions = new ConcurrentHashMap<>();
    private final Map<String, Map<Object, Object>> mTables = new ConcurrentHashMap<>();

    /** The account of a login key (phone token, SNS id), made on its first login. */
    public User userForLogin(String loginKey) {
        return mUsersByKey.computeIfAbsent(loginKey, key -> {
            User user = new User(mNextUserId.getAndIncrement(), key);
            mUsers.put(user.userId, user);
            return user;
        });
    }

    /** Lets a further login key (a bound phone or SNS account) sign in to the same user. */
    public void linkLogin(String loginKey, User user) {
        mUsersByKey.put(loginKey, user);
    }

    /** The login keys that sign in to the user (its phone and SNS accounts). */
    public java.util.List<String> loginKeys(User user) {
        java.util.List<String> keys = new java.util.ArrayList<>();
        for (Map.Entry<String, User> entry : mUsersByKey.entrySet()) {
            if (entry.getValue() == user) {
                keys.add(entry.getKey());
            }
        }
        return keys;
    }

    /** Stops a login key from signing in (an unbound SNS account). */
    public void unlinkLogin(String loginKey) {
        mUsersByKey.remove(loginKey);
    }

    /** The user a login key belongs to, or null. */
    public User userOfLogin(String loginKey) {
        return mUsersByKey.get(loginKey);
    }

    public User user(long userId) {
        return mUsers.get(userId);
    }

    public Iterable<User> users() {
        return mUsers.values();
    }

    /** Starts a session for the user; the value is what the MUSIC_U cookie carries. */
    public String openSession(User user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        mSessions.put(token, user.userId);
        return token;
    }

    public User userOfSession(String token) {
        Long userId = token == null ? null : mSessions.get(token);
        return userId == null ? null : mUsers.get(userId);
    }

    public void closeSession(String token) {
        if (token != null) {
            mSessions.remove(token);
        }
    }

    /** A part's own table, made empty on first use. */
    public Map<Object, Object> table(String name) {
        return mTables.computeIfAbsent(name, key -> new ConcurrentHashMap<>());
    }

    /** A synchronized list under [key] in a part's table, made empty on first use. */
    @SuppressWarnings("unchecked")
    public <T> List<T> list(String table, Object key) {
        return (List<T>) table(table).computeIfAbsent(key, k -> Collections.synchronizedList(new ArrayList<T>()));
    }
}
