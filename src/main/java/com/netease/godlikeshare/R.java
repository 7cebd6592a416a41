package com.netease.godlikeshare;

/**
 * R
 */
public final class R {

    private R() {

    }

    /**
     * String
     */
    public static final class string {

        private string() {

        }

        public static final int app_name = 2131689508;
    }
}
