/*
 * Wraps a nested UserInfo record and turns its fields into labelled display strings. Each outer
 * getter returns a fixed "unknown ..." text when userInfo is null, so callers can bind the result
 * to a view without a null check.
 */
package com.netease.shengbo.test.notlist.meta;

import com.netease.cloudmusic.common.framework.AbsModel;

public class UserMeta extends AbsModel {

    private static final long serialVersionUID = -6190357575157019584L;

    public UserInfo userInfo;

    public String getUserIdStr() {
        if (userInfo != null) {
            return userInfo.getUserIdStr();
        } else {
            return "unknown userId";
        }
    }

    public String getNickNameStr() {
        if (userInfo != null) {
            return userInfo.getNickNameStr();
        } else {
            return "unknown nickname";
        }
    }

    public String getGold() {
        if (userInfo != null) {
            return userInfo.getGold();
        } else {
            return "unknown earning";
        }
    }

    public String getDiamond() {
        if (userInfo != null) {
            return userInfo.getDiamond();
        } else {
            return "unknown expense";
        }
    }

    /**
     * Holds the raw fields; getGold reads earning and getDiamond reads expense. Each getter only
     * joins a label to a value, so userId 42 gives "Uid: 42", and a null nickname prints the word
     * null after its label.
     */
    public static class UserInfo extends AbsModel {
        private static final long serialVersionUID = -4542213101855005320L;

        public long userId;

        public String nickname;

        public long earning;

        public long expense;

        public String getUserIdStr() {
            return "Uid: " + userId;
        }

        public String getNickNameStr() {
            return "昵称：" + nickname;
        }

        public String getGold() {
            return "收入：" + earning;
        }

        public String getDiamond() {
            return "消费： " + expense;
        }
    }
}
