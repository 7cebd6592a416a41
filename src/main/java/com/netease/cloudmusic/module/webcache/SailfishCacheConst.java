/*
 * Action names and extra keys for the cache's in-app broadcasts, plus stage names and preference
 * keys. The three actions are built from the application's package name when the class is first
 * loaded, so ApplicationWrapper must already hold an instance at that point, and each app gets its
 * own action strings.
 */
package com.netease.cloudmusic.module.webcache;

import com.netease.cloudmusic.common.ApplicationWrapper;

public class SailfishCacheConst {

    final static String ACTION_MP_DOWNLOAD = ApplicationWrapper.getInstance().getPackageName() + ".mp.download";
    final static String ACTION_MP_LOAD_SUCCESS = ApplicationWrapper.getInstance().getPackageName() + ".mp.load.success";
    final static String ACTION_CACHE_OPERATION = ApplicationWrapper.getInstance().getPackageName() + ".sailfish.operation";

    /**
     * Extra keys are package-private, so only code in the webcache package can read or write them.
     */
    final static String SAILFISH_APP_ID = "appID";
    final static String SAILFISH_OPERATION_NAME = "sailfish_operation";
    final static String SAILFISH_OPERATION_DELETE = "sailfish_operation_delete";
    final static String SAILFISH_LOAD_STATE = "sailfish_down_load_success";
    final static String SAILFISH_DOWNLOAD_INFO = "download_info";
    final static String SAILFISH_LOAD_CONTENT = "sailfish_load_content";

    /**
     * Extra key under which an error broadcast carries a stage name; SailfishCache reports
     * load_res when getMPResource receives no app info.
     */
    public static final String PROCESS = "Process";
    public static final String PROCESS_DOWNLOAD = "Process_Download";
    public static final String PROCESS_DELETE = "Process_Delete";
    public static final String PROCESS_GZIP = "Process_Gzip";
    public static final String PROCESS_UNTAR = "Process_UnTar";
    public static final String PROCESS_DIFF = "Process_Diff";

    public static final String PROCESS_LOAD_RES = "load_res";

    public static final String SAILFISH_CACHE_LOG = "sailfishCache";
    public static final String SAILFISH_PREFER_FILE = "sailfish_prefer_file";

    public static final class PREFERENCE_KEY {
        public static final String WEBCACHE_PROJECT_ID_TO_RES_ID = "webCacheProjectToRes";
        public static final String WEBCACHE_PROJECT_API_CONFIG = "webCacheApiConfig";
        public static final String WEBCACHE_IS_OPEN_INTERCEPT = "webCacheIsOpenIntercept";
        public static final String INTERCEPT_DOMAIN_LIST = "webCacheInterceptDomainList";
    }

}
