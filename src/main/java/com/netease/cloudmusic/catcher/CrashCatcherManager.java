/*
 * Decides whether an exception reported to the library handler is swallowed or passed on to the
 * handler given to install, by matching it against rules keyed by exception class name. The
 * constructor loads rules from a bundled asset JSON, and callers can replace, add or remove them
 * at runtime; every access to the rule map holds its lock. A rule matches only when its class name
 * is equal, its decoded message regex finds a match, the device SDK is in its list and inside the
 * working range, and the brand and model fit; a match may post a toast. Listeners are copied
 * before each dispatch loop, and the forwarding paths rely on the handler stored by install.
 */
package com.netease.cloudmusic.catcher;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.netease.cloudmusic.crashcatcherlib.Catcher;
import com.netease.cloudmusic.crashcatcherlib.ExceptionHandler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 黑名单机制管理类
 */
public class CrashCatcherManager {

    /**
     * Always the application context (see the constructor); used to open the asset, show toasts
     * and look up the process name for logs.
     */
    private Context mContext;

    /**
     * Gates default-rule loading in the constructor and rule matching in
     * onBandageExceptionHappened; onUncaughtExceptionHappened calls isIntercept regardless of this
     * flag.
     */
    private static final boolean IS_NEED_BLACK_LIST = true;//是否需要黑名单机制
    /**
     * Joined with NAME in getLocalDefaultConfig to give the asset path "crash/default_rules.json".
     */
    private static final String DEFAULT_PATH = "crash";//默认配置文件的路径
    private static final String NAME = "default_rules.json";//默认配置文件名称
    private static final String TAG = "CrashCatcherManager";

    /**
     * Fallback toast text from the asset's "commonToast" key; optString yields "" when the key is
     * absent, which checkToast treats as no text.
     */
    private String commonToast;

    /**
     * Set only by install; it receives every exception that is not intercepted, and every
     * black-screen or service-ANR report.
     */
    private Thread.UncaughtExceptionHandler sysExcepHandler;
    /**
     * Bound to the main looper, so toasts and library install/uninstall run on the main thread
     * whatever thread calls in.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * SDK的最低工作版本号、也是black list的最低适配sdk版本号
     * 可以通过setSdkWorkRange修改
     */
    private int mMinSdk = Build.VERSION_CODES.JELLY_BEAN;

    /**
     * SDK的最高工作版本号、也是black list的最高适配sdk版本号
     * 可以通过setSdkWorkRange修改
     */
    private int mMaxSdk = Build.VERSION_CODES.Q;

    //存储黑名单列表，key是非法异常的类名，因为非法异常的类名相同，ArrayList保存相同类名的非法异常信息
    private final HashMap<String, List<CrashRule>> mRulesMap = new HashMap<>();

    //存储监听器
    private final HashSet<ExceptionListener> listeners = new HashSet<>();

    /**
     * volatile makes the double-checked locking in getInstance publish a fully constructed
     * instance to other threads.
     */
    private static volatile CrashCatcherManager mInstance;

    /**
     * The two crash callbacks choose between swallowing and forwarding; the black-screen and
     * service-ANR callbacks always forward after tagging the message.
     */
    private ExceptionHandler exceptionHandler = new ExceptionHandler() {

        //异常处理点1：crash
        @Override
        protected void onUncaughtExceptionHappened(Thread thread, Throwable throwable) {

            //回调主动监听
            for (ExceptionListener l : copyListeners()) {
                // Listeners hear about every exception before matching, including ones that are
                // later forwarded.
                l.onUncaughtExceptionHappened(thread, throwable);
            }

            // Besides deciding, isIntercept may post a toast when a rule matches.
            boolean isIntercept = isIntercept(throwable);

            //输出异常信息
            CrashLogUtil.d(TAG, "isIntercept:" + isIntercept
                            + " | onUncaughtExceptionHappened | process: "
                            + CrashUtils.getProcessName(mContext) + " | thread:" + thread.getName()
                            + " | name:" + throwable.getClass().getName()
                            + " | message:" + throwable.getLocalizedMessage()
            );

            //非黑名单异常
            if (!isIntercept) {
                CrashLogUtil.d(TAG, "onUncaughtExceptionHappened sysExcepHandler.uncaughtException");
                CrashLogUtil.d(TAG, "onUncaughtExceptionHappened sysExcepHandler:" + sysExcepHandler.toString());
                // Forwarded with the original thread, so the stored handler sees the crash as if
                // it had received it directly.
                sysExcepHandler.uncaughtException(thread, throwable);
            } else {
                //黑名单内的异常(拦截的异常)
                for(ExceptionListener l : copyListeners()){
                    // Swallowed: nothing is forwarded, and only the listeners learn of it.
                    l.onInterceptUncaughtException(thread, throwable);
                }
            }
        }

        //异常处理点2：crash, 可疑
        @Override
        protected void onBandageExceptionHappened(Throwable throwable) {
            for (ExceptionListener l : copyListeners()) {
                l.onBandageExceptionHappened(throwable);
            }

            boolean isIntercept;
            if(!IS_NEED_BLACK_LIST){
                isIntercept = false;
            }else{
                //黑名单机制
                isIntercept = isIntercept(throwable);
            }

            CrashLogUtil.d(TAG, "isIntercept:" + isIntercept
                            + " | onBandageExceptionHappened | process: "
                            + CrashUtils.getProcessName(mContext) + " | thread:main"
                            + " | name:" + throwable.getClass().getName()
                            + " | message:" + throwable.getLocalizedMessage()
            );

            //非黑名单异常
            if(!isIntercept){
                CrashLogUtil.d(TAG, "onBandageExceptionHappened sysExcepHandler.uncaughtException");
                CrashLogUtil.d(TAG, "onBandageExceptionHappened sysExcepHandler:" + sysExcepHandler.toString());
                // This callback supplies no thread, so the main looper's thread is reported to the
                // stored handler.
                sysExcepHandler.uncaughtException(Looper.getMainLooper().getThread(), throwable);
            }else{
                //黑名单内的异常(拦截的异常)
                for(ExceptionListener l : copyListeners()){
                    l.onInterceptBandageException(throwable);
                }
            }
        }

        //异常处理点3：黑屏
        @Override
        protected void onMayBeBlackScreen(Throwable throwable) {
            Thread thread = Looper.getMainLooper().getThread();
            // Rewrites the throwable's own detail message to begin with "[MayBeBlackScreen]--> ";
            // no rules are checked and it is always forwarded.
            Throwable interceptException = ReflectThrowableUtil.modifyMessage(throwable, "MayBeBlackScreen");
            CrashLogUtil.d(TAG, "onUncaughtExceptionHappened(MayBeBlackScreen)"
                            + " | process: " + CrashUtils.getProcessName(mContext)
                            + " | thread:main"
                            + " | name:" + throwable.getClass().getName()
                            + " | message:" + throwable.getLocalizedMessage()
            );

            sysExcepHandler.uncaughtException(thread, interceptException);
        }

        //异常点4：service anr
        @Override
        protected void onMayBeServiceANR(Throwable throwable) {
            Thread thread = Looper.getMainLooper().getThread();
            // Same tagging as the black-screen path, with the prefix "[MayBeServiceANR]--> ".
            Throwable interceptException = ReflectThrowableUtil.modifyMessage(throwable, "MayBeServiceANR");
            CrashLogUtil.d(TAG, "onUncaughtExceptionHappened(MayBeServiceANR)"
                            + " | process: " + CrashUtils.getProcessName(mContext)
                            + " | thread:main"
                            + " | name:" + throwable.getClass().getName()
                            + " | message:" + throwable.getLocalizedMessage()
            );

            sysExcepHandler.uncaughtException(thread, interceptException);
        }
    };

    private CrashCatcherManager(@NonNull Context context) {
        mContext = context.getApplicationContext();

        if (IS_NEED_BLACK_LIST) {
            // A missing or malformed asset gives null and leaves the map empty, so nothing is
            // intercepted until rules are set.
            List<CrashRule> rules = getLocalDefaultConfig();
            if (rules != null) {
                setBlackListRules(rules);
            }
        }
    }

    /**
     * 初始化单例
     */
    public static CrashCatcherManager getInstance(@NonNull Context context) {
        // The unlocked check skips the lock once the instance exists; the context passed on later
        // calls is ignored.
        if (mInstance == null)
            synchronized (CrashCatcherManager.class) {
                if (mInstance == null) {
                    mInstance = new CrashCatcherManager(context);
                }
            }
        return mInstance;
    }

    /**
     * 添加异常监听器
     */
    public void addExceptionListener(ExceptionListener listener) {
        // Null is ignored, and because listeners is a HashSet, adding the same listener twice
        // registers it once.
        if (listener == null) {
            return;
        }
        synchronized (listeners) {
            this.listeners.add(listener);
        }
    }

    /**
     * 移除异常监听器
     */
    public void removeExceptionListener(ExceptionListener listener) {
        if (listener == null) {
            return;
        }
        synchronized (listeners) {
            this.listeners.remove(listener);
        }
    }

    /**
     * A snapshot taken under the lock lets listeners be added or removed, even from inside a
     * callback, without disturbing the loop that dispatches.
     */
    private List<ExceptionListener> copyListeners() {
        synchronized (listeners) {
            return new ArrayList<>(listeners);
        }
    }

    /**
     * 判断是否为黑名单异常
     */
    private boolean isIntercept(Throwable throwable) {
        String className = throwable.getClass().getName();//异常的类名
        String message = throwable.getLocalizedMessage();//异常的信息
        CrashRule matchRule;
        // Only the lookup and the regex search hold the lock; the SDK, model and toast checks then
        // use the found rule outside it.
        synchronized (mRulesMap) {
            if (mRulesMap.isEmpty()) {
                return false;
            } else {
                // Compared with the exact getName() string, so a subclass of a listed exception
                // finds no rules.
                if(!mRulesMap.containsKey(className)) {
                    return false;
                }
            }
            //上面先进行异常类名称的匹配

            //相同异常发生，但是message和sdk等不同的，需要额外判定
            List<CrashRule> list = mRulesMap.get(className);
            //先判断message是否为黑名单异常
            matchRule = checkPattern(list, message);
        }
        // No rule of this class has a pattern found in the message.
        if (matchRule == null) {
            return false;
        }
        //check version
        boolean isMatchSdk = checkMatchSdk(matchRule);
        if(!isMatchSdk){
            return false;
        }
        //check model
        boolean isMatchModel = checkModel(matchRule);

        // The toast is shown only for an exception that is actually swallowed.
        if (isMatchModel) {
            //需要走Toast
            checkToast(matchRule);
        }

        return isMatchModel;
    }

    /**
     * To show a toast
     */
    private void checkToast(CrashRule matchRule) {
        // The rule's own text takes precedence over commonToast; if both are empty, nothing is
        // shown even when needToast is set.
        String toastString = "";
        if (matchRule.needToast) {
            if (!TextUtils.isEmpty(matchRule.toastString)) {
                toastString = matchRule.toastString;
            }else if(!TextUtils.isEmpty(commonToast)){
                toastString = commonToast;
            }

            if (!TextUtils.isEmpty(toastString)) {
                final String finalToast = toastString;
                // Posted to the main looper because this runs on whatever thread reported the
                // exception, and Toast needs a looper thread.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(mContext, finalToast, Toast.LENGTH_SHORT).show();
                    }
                });
            }

        }
    }

    /**
     * Matches if any entry has a non-empty brand equal to Build.BRAND and either an empty model or
     * a model equal to Build.MODEL (case-sensitive). Example: {brand "X", model ""} matches every
     * model of brand X. A null or empty list matches every device.
     */
    private boolean checkModel(CrashRule matchRule){
        ArrayList<CrashRule.ModelInfo> list = matchRule.modelList;
        if(list != null && !list.isEmpty()){
            for(CrashRule.ModelInfo info : list){
                boolean isContainsModel = false;
                String brand = info.brand;
                if (TextUtils.isEmpty(brand)) {
                    continue;
                }

                String model = info.model;

                if (brand.equals(Build.BRAND)) {
                    isContainsModel = true;
                }

                if (isContainsModel && !TextUtils.isEmpty(model)) {
                    isContainsModel = model.equals(Build.MODEL);
                }

                if(isContainsModel){
                    return true;
                }
            }

            // The list is non-empty and no entry fit, which includes a list made only of
            // empty-brand entries.
            return false;
        }
        //没有设置机型黑名单，匹配所有机型，适配版本已经在之前做了判断
        return true;
    }

    /**
     * Example: with list [28, 29], SDK 29 matches and SDK 30 does not; an empty or null list
     * matches every SDK, but checkSdk still forces false outside [mMinSdk, mMaxSdk].
     */
    private boolean checkMatchSdk(CrashRule matchRule) {
        // 查看下此版本是否需要屏蔽
        ArrayList<Integer> sdkIntList = matchRule.sdkIntList;

        boolean isMatchSdk = false;
        if(sdkIntList != null && !sdkIntList.isEmpty()){
            for (Integer version : sdkIntList) {
                if (version == Build.VERSION.SDK_INT) {
                    isMatchSdk = true;
                    break;
                }
            }
        }else{
            //未配置sdk，认为所有sdk都匹配
            isMatchSdk = true;
        }

        // Applied after the list check, so a version listed in the rule but outside the working
        // range is still not intercepted.
        if (!checkSdk()) {//如果不在工作版本
            isMatchSdk = false;
        }

        return isMatchSdk;
    }

    /**
     * 判断matchRulesList中的异常message是否跟message匹配
     * @param matchRulesList match rules list that contain crash mess
     * @param message crash throwable's message
     * @return 匹配到的规则；未匹配返回null
     */
    private CrashRule checkPattern(List<CrashRule> matchRulesList, String message) {
        // The first rule, in insertion order, whose pattern is found anywhere in the message wins;
        // later rules for the same class are never tried, even if the winner then fails its SDK or
        // model check.
        if(matchRulesList == null || matchRulesList.isEmpty()){
            return null;
        }
        for (CrashRule info : matchRulesList) {

            String msgPattern = info.messagePattern;
            if (TextUtils.isEmpty(msgPattern)) {
                continue;
            }
            // Compiled on every call; an invalid regex throws PatternSyntaxException out of
            // isIntercept.
            Pattern p = Pattern.compile(msgPattern);
            // A null message is searched as "", so only patterns that can match empty text match
            // it.
            Matcher m = p.matcher(message != null ? message : "");
            //msgPattern找到匹配，符合黑名单异常,直接返回
            if (m.find()) {
                return info;
            }
        }
        //不符合
        return null;
    }

    /**
     * 判断当前版本是否需要集成ExceptionHandler
     */
    private boolean checkSdk() {
        // Both bounds are inclusive: with the defaults JELLY_BEAN..Q, SDK 16 and 29 pass and 30
        // fails.
        if (Build.VERSION.SDK_INT < mMinSdk) {
            //小于最小支持版本
            return false;
        }

        if (Build.VERSION.SDK_INT > mMaxSdk) {
            //高于最大支持版本
            return false;
        }

        return true;
    }

    /**
     * 安装ExceptionHandler
     */
    public synchronized void install(Thread.UncaughtExceptionHandler handler) {
        // Outside the working range nothing is stored or installed.
        if (!checkSdk()) {
            return;
        }

        this.sysExcepHandler = handler;

        CrashLogUtil.d(TAG, "CrashCatcherManager sysExcepHandler:" + sysExcepHandler.toString());

        // Installation happens later on the main thread, so isInstalled may still return false
        // right after this returns.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                Catcher.install(exceptionHandler, sysExcepHandler);
            }
        });
    }

    /**
     * 卸载异常捕获 uninstall exception catcher
     */
    public synchronized void uninstall() {
        // Asynchronous like install; the library is uninstalled once the main thread runs this.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                Catcher.uninstall();
            }
        });
    }

    /**
     * 是否集成成功
     */
    public boolean isInstalled() {
        return Catcher.isInstalled();
    }

    /**
     * 设置SDK的适配版本的范围
     */
    public void setSdkWorkRange(int minSdk, int maxSdk) {
        // The bounds are not checked against each other; if min exceeds max, checkSdk fails on
        // every device.
        this.mMinSdk = minSdk;
        this.mMaxSdk = maxSdk;
        // Narrowing the range uninstalls when the device falls outside it; widening never
        // installs, so install must be called again.
        if (!checkSdk() && isInstalled()) {
            uninstall();
        }
    }

    private void logInfo() {
        Log.d("catcher_dev", "sdk:" + Build.VERSION.SDK_INT + " | brand:" + Build.BRAND + " | model:" + Build.MODEL);
    }


    /**
     * 设置黑名单规则 set black list rules
     */
    public void setBlackListRules(@NonNull List<CrashRule> rules) {
        // Clearing first means an empty list removes every rule; rules are grouped by name in
        // input order, and that order sets checkPattern's priority.
        synchronized (mRulesMap) {
            mRulesMap.clear();

            for (CrashRule r : rules) {
                List<CrashRule> tmplist;
                if (mRulesMap.containsKey(r.name)) {
                    //取出来
                    tmplist = mRulesMap.get(r.name);
                    if (tmplist == null) {
                        tmplist = new ArrayList<>();
                    }
                    //相同类名的非法异常信息列表
                    tmplist.add(r);
                    mRulesMap.put(r.name, tmplist);
                } else {
                    tmplist = new ArrayList<>();
                    //相同类名的非法异常信息列表
                    tmplist.add(r);
                    mRulesMap.put(r.name, tmplist);
                }
            }
        }
    }

    /**
     * 添加黑名单规则 add black list rule
     */
    public void addBlackListRule(CrashRule rule) {
        // Appended after the existing rules of the same class, so it has the lowest priority in
        // checkPattern.
        synchronized (mRulesMap) {
            if (mRulesMap.containsKey(rule.name)) {
                //取出来
                List<CrashRule> tmplist = mRulesMap.get(rule.name);
                if (tmplist == null) {
                    tmplist = new ArrayList<>();
                }
                //相同类名的非法异常信息列表
                tmplist.add(rule);
                mRulesMap.put(rule.name, tmplist);
            } else {
                List<CrashRule> tmplist = new ArrayList<>();
                //相同类名的非法异常信息列表
                tmplist.add(rule);
                mRulesMap.put(rule.name, tmplist);
            }
        }
    }

    /**
     * 移除黑名单规则 remove black list rule
     */
    public boolean removeBlackListRule(CrashRule crashRule) {
        // Removes the first rule with an equal name and equal messagePattern string, ignoring the
        // SDK, model and toast fields; an emptied list stays mapped, and isIntercept then finds no
        // rule there.
        synchronized (mRulesMap) {
            if (!mRulesMap.containsKey(crashRule.name)) {
                return false;
            }

            List<CrashRule> tmplist = mRulesMap.get(crashRule.name);

            if ((tmplist == null) || tmplist.isEmpty()) {
                return false;
            }

            int index = -1;
            for (int i = 0; i < tmplist.size(); i++) {
                CrashRule rule = tmplist.get(i);
                if (rule.name.equals(crashRule.name) && rule.messagePattern.equals(crashRule.messagePattern)) {
                    index = i;
                    break;
                }
            }

            if (index >= 0) {
                tmplist.remove(index);
                mRulesMap.put(crashRule.name, tmplist);
                return true;
            }

            return false;
        }
    }

    /**
     * 清除黑名单规则 clear black list rules
     */
    public void clearBlackListRules() {
        synchronized (mRulesMap) {
            mRulesMap.clear();
        }
    }

    /**
     * 获取默认规则 get local default config
     */
    private List<CrashRule> getLocalDefaultConfig() {
        // Any I/O, JSON or Base64 error returns null and discards the rules already parsed.
        InputStream stream = null;
        try {
            stream = mContext.getAssets().open(DEFAULT_PATH + "/" + NAME);
            byte[] buffer = new byte[8096];
            int count = 0;
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            // Reads the whole asset in 8096-byte chunks into memory before parsing.
            while ((count = stream.read(buffer)) != -1) {
                bos.write(buffer, 0, count);
            }
            String res = new String(bos.toByteArray());

            JSONObject object = new JSONObject(res);

            commonToast = object.optString("commonToast");

            // A missing "data" array throws JSONException, so the whole file yields null.
            JSONArray dataArray = object.getJSONArray("data");
            if (dataArray != null) {
                ArrayList<CrashRule> paramList = new ArrayList<>();
                for (int index = 0; index < dataArray.length(); index++) {
                    JSONObject blackObject = dataArray.getJSONObject(index);

                    // Entries without a name or a pattern are skipped rather than failing the
                    // load.
                    if (blackObject == null) {
                        continue;
                    }

                    String paramName = blackObject.optString("name");
                    if (TextUtils.isEmpty(paramName)) {
                        continue;
                    }

                    String messagePattern = blackObject.optString("messagePatternB64");
                    if (TextUtils.isEmpty(messagePattern)) {
                        continue;
                    }

                    // The pattern is stored Base64-encoded and decoded as UTF-8 into regex text;
                    // bad Base64 throws IllegalArgumentException, which fails the whole file.
                    String replacedPattern = new String(Base64.decode(messagePattern.getBytes(Charset.forName("UTF-8")), Base64.NO_WRAP),
                            Charset.forName("UTF-8"));

                    CrashRule rule = new CrashRule();
                    rule.name = paramName;
                    rule.messagePattern = replacedPattern;

                    ArrayList<Integer> tmplist = new ArrayList<Integer>();

                    JSONArray sdkJsonArray = blackObject.optJSONArray("sdkIntList");
                    if (sdkJsonArray != null) {
                        for (int i = 0; i < sdkJsonArray.length(); i++) {
                            // optInt gives 0 for a non-numeric value, and values at or below 0 are
                            // dropped; if every value is dropped, the empty list matches every
                            // SDK.
                            int tmp = sdkJsonArray.optInt(i);
                            if (tmp > 0) {
                                tmplist.add(tmp);
                            }
                        }
                    }

                    rule.sdkIntList = tmplist;

                    //brand、model pair
                    ArrayList<CrashRule.ModelInfo> blackBrandList = new ArrayList<>();
                    JSONArray brandJsonArray = blackObject.optJSONArray("modelList");
                    if (brandJsonArray != null) {
                        for (int i = 0; i < brandJsonArray.length(); i++) {
                            // A non-object entry throws JSONException here and fails the whole
                            // load.
                            JSONObject object1 = brandJsonArray.getJSONObject(i);
                            // A missing brand becomes "", and checkModel skips such entries.
                            String brand = object1.optString("brand");
                            String model = object1.optString("model");

                            CrashRule.ModelInfo info = new CrashRule.ModelInfo();
                            info.brand = brand;
                            info.model = model;

                            blackBrandList.add(info);
                        }
                    }
                    rule.modelList = blackBrandList;
                    // If absent, these default to false and "".
                    rule.needToast = blackObject.optBoolean("needToast");
                    rule.toastString = blackObject.optString("toastString");

                    paramList.add(rule);
                }
                return paramList;

            }
        } catch (IOException | JSONException | IllegalArgumentException e) {
            e.printStackTrace();
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (Throwable t) {

                }
            }
        }
        return null;
    }

    /**
     * Passes the flag straight to the library and returns its result.
     */
    public boolean setUseHideApi(boolean userHideApi){
        return Catcher.setUseHideApi(userHideApi);
    }

    /**
     * For each crash report, the happened callback runs on every listener; the intercept callback
     * follows only when the exception is swallowed.
     */
    public interface ExceptionListener {

        void onUncaughtExceptionHappened(Thread thread, Throwable throwable);

        void onInterceptUncaughtException(Thread thread, Throwable throwable);

        void onBandageExceptionHappened(Throwable throwable);

        void onInterceptBandageException(Throwable throwable);
    }
}
