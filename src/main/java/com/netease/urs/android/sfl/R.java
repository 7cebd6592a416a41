package com.netease.urs.android.sfl;

public final class R {

    private R() {}

    public static final class string {
        public static final int app_name = 2131689508;

        private string() {}
    }
}
