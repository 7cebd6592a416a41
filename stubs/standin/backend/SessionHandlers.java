// Backend stand-in (see BackendServer): accounts and sessions, the paths login needs. A phone
// login is keyed by the URS token the URS stand-in issues for that phone; an SNS login by its
// type and the SNS token's openId (or access token). A login opens a session: the MUSIC_U cookie.
package standin.backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

public class SessionHandlers implements BackendPart {

    @Override
    public void register(BackendServer server) {
        server.route("middle/account/cellphone/login", call -> {
            Store.User user = call.store.userForLogin("phone:" + phoneToken(call));
            user.hasMobile = true;
            return signIn(call, user);
        });
        server.route("middle/account/sns/login", call -> {
            String key = "sns:" + call.param("type", "0") + ":" + snsId(call);
            return signIn(call, call.store.userForLogin(key));
        });
        server.route("middle/account/mobile/bind", call -> {
            Store.User user = call.requireUser();
            String key = "phone:" + phoneToken(call);
            Store.User owner = call.store.userOfLogin(key);
            if (owner != null && owner != user) {
                // 422: that account already has an account of this SNS type; 423: it can take this one (bind-and-login)
                for (String own : call.store.loginKeys(user)) {
                    String type = own.substring(0, own.lastIndexOf(':') + 1);
                    if (own.startsWith("sns:") && call.store.loginKeys(owner).stream().anyMatch(k -> k.startsWith(type))) {
                        throw new ApiError(422, "该手机号已绑定其他帐号");
                    }
                }
                throw new ApiError(423, "该手机号已注册");
            }
            call.store.linkLogin(key, user);
            user.hasMobile = true;
            return loginUser(user);
        });
        server.route("middle/account/sns/bind-and-login", call -> {
            Store.User user = call.store.userForLogin("phone:" + call.requireParam("mobileUrsToken"));
            user.hasMobile = true;
            Store.User sns = call.user();
            if (sns != null && sns != user && !sns.hasMobile) {
                // the SNS account signed in now joins the phone's account
                for (String key : call.store.loginKeys(sns)) {
                    call.store.linkLogin(key, user);
                }
            }
            return signIn(call, user);
        });
        server.route("middle/user/profile/init", call -> {
            Store.User user = call.requireUser();
            String gender = call.param("gender");
            if (gender != null && !gender.isEmpty()) {
                user.gender = Integer.parseInt(gender);
            }
            user.status = 1;
            return null;
        });
        server.route("sociallive/user/login", call -> {
            call.requireUser();
            return new JSONObject();
        });
        server.route("sociallive/user/info", call -> {
            long userId = call.longParam("userId", 0);
            Store.User user = userId != 0 ? call.requireUser(userId) : call.requireUser();
            JSONObject answer = new JSONObject(true);
            answer.put("userProfile", profile(user));
            return answer;
        });
    }

    /** The public profile of a user, as the app's Profile reads it. */
    public static JSONObject profile(Store.User user) {
        JSONObject profile = new JSONObject(true);
        profile.put("userId", user.userId);
        profile.put("userNo", user.userId);
        profile.put("nickname", user.nickname);
        profile.put("avatarImgUrl", user.avatarImgUrl);
        profile.put("gender", user.gender);
        profile.put("bopoIncome", 0);
        profile.put("specialUserNo", 0);
        profile.put("birthday", 0);
        profile.put("signature", "");
        profile.put("city", 0);
        profile.put("province", 0);
        profile.put("level", 1);
        profile.putAll(user.extra);
        return profile;
    }

    private static JSONObject signIn(ApiCall call, Store.User user) {
        call.setCookie("MUSIC_U", call.store.openSession(user));
        return loginUser(user);
    }

    private static JSONObject loginUser(Store.User user) {
        JSONObject vo = new JSONObject(true);
        vo.put("hasMobile", user.hasMobile);
        vo.put("userId", String.valueOf(user.userId));
        vo.put("status", user.status);
        return vo;
    }

    private static String phoneToken(ApiCall call) {
        String token = call.param("ursToken");
        if (token == null || token.isEmpty()) {
            String json = call.param("tokenJsonStr");
            token = json == null || json.isEmpty() ? null : JSON.parseObject(json).getString("ursToken");
        }
        if (token == null || token.isEmpty()) {
            throw new ApiError(400, "missing ursToken");
        }
        return token;
    }

    private static String snsId(ApiCall call) {
        String json = call.param("tokenJsonStr");
        if (json != null && !json.isEmpty()) {
            JSONObject token = JSON.parseObject(json);
            for (String key : new String[]{"openId", "uid", "accessToken"}) {
                String value = token.getString(key);
                if (value != null && !value.isEmpty()) {
                    return value;
                }
            }
        }
        return call.requireParam("ursToken");
    }
}
