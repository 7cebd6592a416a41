/*
 * Registers a route table on the given UriAnnotationHandler when init is called. Each register
 * call binds a scheme, host and path to a target, plus an integer as the last argument. The target
 * is given either as a class name string or as a handler Class object. Some calls also pass a map
 * from extra keys to integer codes. The routes are registered one after another in source order.
 */
package com.sankuai.waimai.router.generated;

import com.sankuai.waimai.router.common.IUriAnnotationInit;
import com.sankuai.waimai.router.common.UriAnnotationHandler;

import java.util.HashMap;

/**
 * A generated class used to initialize annotation mappings
 * Annotation映射关系初始化类，自动生成
 */
public class UriAnnotationInit_ff8b18d2fb2ad0de4d663f459ab0bc04 implements IUriAnnotationInit {

    @Override
    public void init(UriAnnotationHandler handler) {
        handler.register("shengbo","ns","/local/scan","com.netease.shengbo.barcode.ScanActivity",1);
        handler.register("shengbo","ns","/local/dev","com.netease.shengbo.settings.developer.DeveloperActivity",1);
        handler.register("shengbo","ns","/local/about","com.netease.shengbo.settings.about.AboutActivity",1);
        handler.register("shengbo","ns","/local/account","com.netease.shengbo.settings.AccountBindingActivity",1);
        handler.register("shengbo","ns","/local/settings","com.netease.shengbo.settings.SettingsActivity",1);
        handler.register("shengbo","ns","/main/home","com.netease.shengbo.home.MainActivity",1);
        // Double-brace initialisation builds an anonymous HashMap subclass whose instance
        // initialiser runs the put calls, so the map is already filled when register receives it.
        handler.register("shengbo","ns","/main/msg/detail","com.netease.shengbo.message.ui.MessageDetailActivity",1,new HashMap<String,Integer>(){{
                put("EXTRA_STRING_MSG_CONTACT_USERID", 8);
                put("EXTRA_STRING_MSG_CONTACT_NICKNAME", 8);
                put("EXTRA_STRING_MSG_ACC_ID", 8);
                put("EXTRA_BOOLEAN_MSG_CONTACT_FOLLOW_STATUS", 0);
                }
            });
        handler.register("shengbo","ns","/local/sayhello","com.netease.shengbo.message.hello.ui.SayHelloActivity",3);
        handler.register("shengbo","ns","/profile","com.netease.shengbo.profile.info.ProfileActivity",1,new HashMap<String,Integer>(){{
                put("userId", 4);
                }
            });
        handler.register("shengbo","ns","/loading/main","com.netease.shengbo.starter.LoadingActivity",1);
        handler.register("shengbo","ns","/login/main","com.netease.shengbo.login.ui.LoginActivity",1);
        // From here on, the targets are Class literals rather than name strings, so these three
        // classes must exist at compile time, while a mistyped name string above would still
        // compile.
        handler.register("shengbo","ns","/playlive",com.netease.shengbo.router.PlayeliveActivityHandler.class,1);
        handler.register("shengbo","ns","/myaccount",com.netease.shengbo.router.MyAccountHandler.class,1);
        handler.register("shengbo","ns","/openurl",com.netease.shengbo.router.OpenUrlHandler.class,1);
    }
}
