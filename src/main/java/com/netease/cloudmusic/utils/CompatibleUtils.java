/*
 * Static helpers that let the app branch on the running Android API level and on the device's
 * vendor, model and ROM, then apply the matching workaround: opening a vendor settings screen,
 * building an SMS intent, adjusting views, or measuring the status bar, notch and fingerprint
 * area. Most checks are pure reads of Build fields. Others read system properties in one of two
 * ways: reflection on android.os.SystemProperties (getProperty, getEMUIApiLevel), or parsing
 * build.prop through the nested BuildProperties. Three static Boolean fields cache results for the
 * life of the process; the other checks recompute on every call.
 */
package com.netease.cloudmusic.utils;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.DisplayCutout;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;

import androidx.annotation.Nullable;

import com.netease.cloudmusic.common.ApplicationWrapper;
import com.netease.cloudmusic.common.R;
import com.netease.cloudmusic.common.ServiceFacade;
import com.netease.cloudmusic.service.IPlayliveService;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.Enumeration;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

public class CompatibleUtils {

    /**
     * Extra keys and the explicit settings component used by showInstalledAppDetails only below
     * API 9, where the public details action cannot be used.
     */
    private static final String APP_PKG_NAME_22 = "pkg";
    private static final String APP_PKG_NAME_21 = "com.android.settings.ApplicationPkgName";
    private static final String APP_DETAILS_PACKAGE_NAME = "com.android.settings";
    private static final String APP_DETAILS_CLASS_NAME = "com.android.settings.InstalledAppDetails";
    private static final String SCHEME = "package";
    /**
     * Activity class name that isHtcSenseUI compares against every resolved home-screen activity.
     */
    private static final String SENSE_UI_LAUNCHER_NAME = "com.htc.launcher.Launcher";

    /**
     * apply updates the in-memory preferences at once and writes to disk asynchronously, so the
     * caller gets no result and sees no disk error.
     */
    public static void saveSharedPreferences(SharedPreferences.Editor editor) {
        editor.apply();
    }

    /**
     * Returns true on every device except those where isMeizu matches.
     */
    public static boolean playerSeekBarOnTouchNeedReturn() {
        return !isMeizu();
    }

    /**
     * Setting a background drawable can replace the view's padding with the drawable's own padding
     * (as a nine-patch does). The four values are read first and put back afterwards so the layout
     * does not shift.
     */
    public static void setViewBackground(View view, Drawable drawable) {
        int l = view.getPaddingLeft();
        int t = view.getPaddingTop();
        int r = view.getPaddingRight();
        int b = view.getPaddingBottom();
        view.setBackgroundDrawable(drawable);
        view.setPadding(l, t, r, b);
    }

    /**
     * Same padding save and restore as setViewBackground, for a background given by resource id.
     */
    public static void setViewBackgroundResource(View view, int resid) {
        int l = view.getPaddingLeft();
        int t = view.getPaddingTop();
        int r = view.getPaddingRight();
        int b = view.getPaddingBottom();
        view.setBackgroundResource(resid);
        view.setPadding(l, t, r, b);
    }


    @SuppressWarnings("deprecation")
    public static int getNotifyIcon() {
        // Looks up the service registered under "playlive" and returns whatever icon id that
        // service reports.
        IPlayliveService service = ServiceFacade.get("playlive", IPlayliveService.class);
        return service.getNotifyIcon();
    }

    public static int getDefaultLockPattern() {
        // Returns 3 when the model is exactly "NTS-AL00" or the channel check passes, and 2
        // otherwise. The same model string is what isHuaWeiMagic matches.
        return "NTS-AL00".equals(Build.MODEL) ? 3 : (NeteaseMusicUtils.isChannel("kong100038") ? 3 : 2);
    }

    /**
     * 是否 不需要 检查APP新版本
     *
     * @return true : 不需要检查
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    public static boolean isNoNeedToCheckAppNewVersion() {
        return NeteaseMusicUtils.isGoogleChannel() || NeteaseMusicUtils.isChannel("kong100039");
    }

    /**
     * kitkat 之后 且 有动作识别的sensor
     */
    public static boolean isKitkatWithStepSensor(Context context) {
        int apiLevel = android.os.Build.VERSION.SDK_INT;
        PackageManager packageManager = context.getPackageManager();
        // Needs both API 19 or higher and at least one of the two step-sensor features. The
        // literals are PackageManager's feature names for the step counter and the step detector.
        return apiLevel >= 19 && (packageManager.hasSystemFeature("android.hardware.sensor.stepcounter") || packageManager.hasSystemFeature("android.hardware.sensor.stepdetector"));
    }

    public static boolean isKitkatWithStepCounterSensor(Context context) {
        int apiLevel = android.os.Build.VERSION.SDK_INT;
        PackageManager packageManager = context.getPackageManager();
        return apiLevel >= 19 && packageManager.hasSystemFeature("android.hardware.sensor.stepcounter");
    }

    public static boolean isKitkatWithStepDetectorSensor(Context context) {
        int apiLevel = android.os.Build.VERSION.SDK_INT;
        PackageManager packageManager = context.getPackageManager();
        return apiLevel >= 19 && packageManager.hasSystemFeature("android.hardware.sensor.stepdetector");
    }

    public static boolean isVersionKitkatAndUp() {
        return (android.os.Build.VERSION.SDK_INT >= 19);
    }

    public static boolean isVersionKitkatAndDown() {
        // The bound is inclusive, so API 19 counts as both KitKat-and-up and KitKat-and-down.
        return (android.os.Build.VERSION.SDK_INT <= 19);
    }

    public static boolean isVersionBetweenJellyBeanAndKitkat() {
        // True only for API 16 through 19, both ends included.
        return android.os.Build.VERSION.SDK_INT <= 19 && android.os.Build.VERSION.SDK_INT >= 16;
    }

    public static boolean isMAndUp() {
        return (android.os.Build.VERSION.SDK_INT >= 23);
    }

    public static boolean isN_MR1AndUp() {
        return (android.os.Build.VERSION.SDK_INT >= 25);
    }

    public static boolean isNAndUp() {
        return (android.os.Build.VERSION.SDK_INT >= 24);
    }

    public static boolean isOAndUp() {
        return (android.os.Build.VERSION.SDK_INT >= 26);
    }

    public static boolean isQAndUp() {
        return (android.os.Build.VERSION.SDK_INT >= 29);
    }

    public static boolean needLightStatusBar() {
        return isMAndUp();
    }

    public static boolean isVersionBelowHONEYCOMB() {
        return (android.os.Build.VERSION.SDK_INT < 11);
    }

    public static boolean isVersionLollipopAndUp() {

        return (android.os.Build.VERSION.SDK_INT >= 21);
    }

    public static boolean isVersionLollipop() {
        // Matches exactly API 21 and 22 and nothing above them.
        return (android.os.Build.VERSION.SDK_INT == 21 || android.os.Build.VERSION.SDK_INT == 22);
    }

    public static boolean isVersionNougatAndUp() {

        return (android.os.Build.VERSION.SDK_INT >= 24);
    }

    public static boolean isVersionBelowLollipop() {
        return (android.os.Build.VERSION.SDK_INT < 21);
    }

    public static boolean isBelowM() {
        return (android.os.Build.VERSION.SDK_INT < 23);
    }

    public static boolean isVersionIceCreamSandWichAndUp() {

        return (android.os.Build.VERSION.SDK_INT >= 14);
    }

    /**
     * JellyBean 16
     */
    public static boolean isVersionJellyBeanAndUp() {

        return (android.os.Build.VERSION.SDK_INT >= 16);
    }

    /**
     * JellyBean 18
     */
    public static boolean isVersionJELLY_BEAN_MR2AndUp() {
        return (android.os.Build.VERSION.SDK_INT >= 18);
    }

    public static boolean isVersionPieAndUp() {
        return (android.os.Build.VERSION.SDK_INT >= 28);
    }

    public static boolean needOpaqueStatusBar() {
        // && binds tighter than ||, so this is "API 21+" or "(isMIUI or isMeizu) and API 19+". For
        // example, API 19 with isMeizu gives true, while API 18 on the same device gives false.
        return isVersionLollipopAndUp() || (isMIUI() || isMeizu()) && isVersionKitkatAndUp();
    }

    public static boolean isDOOVS2L() {
        return Build.MODEL.toLowerCase().contains("doov s2l");
    }

    public static boolean isMeizu() {
        // Compares the lowercased Build.DISPLAY, so any casing of the prefix matches.
        // isMeizu5AndUp and isMeizuMBack both build on this check.
        return Build.DISPLAY.toLowerCase().startsWith("flyme");
    }

    public static boolean isMeizuMBack() {
        // Needs isMeizu plus one of the listed models, compared ignoring case, or a positive
        // isMeizuMx4ProMBack.
        return isMeizu() && (Build.MODEL.equalsIgnoreCase("m2") || Build.MODEL.equalsIgnoreCase("m2 note") || Build.MODEL.equalsIgnoreCase("mx5") || isMeizuMx4ProMBack() || Build.MODEL.equalsIgnoreCase("m571c"));
    }

    /**
     * Returns false only when a major version is parsed and is below 5. Every display string it
     * cannot parse counts as 5 and up.
     */
    public static boolean isMeizu5AndUp() {
        if (!isMeizu()) {
            return false;
        }
        // The longer prefix is searched first because "Flyme " is also a prefix of "Flyme OS ".
        // Searching for the short one first would leave startPos on "OS", and the parse would
        // fail.
        int startPos = Build.DISPLAY.indexOf("Flyme OS ");

        if (startPos == -1) {
            startPos = Build.DISPLAY.indexOf("Flyme ");
            if (startPos == -1) {
                // The display starts with the prefix in some casing, but neither exact-case form
                // is present, so it is treated as 5 and up.
                return true;
            } else {
                startPos += "Flyme ".length();
            }
        } else {
            startPos += "Flyme OS ".length();
        }

        int endPos = -1;
        try {
            endPos = Build.DISPLAY.indexOf(".", startPos);
            if (endPos != -1) {
                // The major version is the text between the prefix and the first following dot.
                // "Flyme OS 4.5.4" gives "4", so the result is false; "Flyme 6.1.0" gives 6, so
                // the result is true.
                if (Integer.parseInt(Build.DISPLAY.substring(startPos, endPos)) >= 5) {
                    return true;
                }
            } else {
                return true;
            }
        } catch (Exception e) {
            // A major part that is not numeric also counts as 5 and up.
            e.printStackTrace();
            return true;
        }
        return false;
    }

    public static boolean isSamsung() {
        // Null-checked, case-sensitive comparison against the lowercase manufacturer string.
        return Build.MANUFACTURER != null && Build.MANUFACTURER.equals("samsung");
    }

    public static boolean isSamsungAndJellyBean() {
        boolean isSaosaungBrand = Build.MANUFACTURER != null && Build.MANUFACTURER.equals("samsung");
        // Matches API 18 exactly, not 18 and up.
        boolean isJBMR2 = Build.VERSION.SDK_INT == 18;
        return isSaosaungBrand && isJBMR2;
    }

    /**
     * mx4 pro 且 Flyme OS 版本在 4.5 及以上
     */
    public static boolean isMeizuMx4ProMBack() {
        // Any other model returns false without reading the display string.
        if (Build.MODEL.equalsIgnoreCase("mx4 pro")) {
            int startPos = Build.DISPLAY.indexOf("Flyme OS ");

            if (startPos == -1) {
                return false;
            } else {
                startPos += "Flyme OS ".length();
            }

            int endPos = -1;
            try {
                endPos = Build.DISPLAY.indexOf(".", startPos);
                if (endPos != -1) {
                    // Only the exact "Flyme OS " prefix is accepted here. Example: "Flyme OS
                    // 5.1.2" gives a major of 5, so the result is true.
                    int versionNumber = Integer.parseInt(Build.DISPLAY.substring(startPos, endPos));
                    if (versionNumber > 4) {
                        return true;
                    } else if (versionNumber == 4) {
                        // A major of exactly 4 needs a minor of 5 or more: "4.5.x" gives true and
                        // "4.2.x" gives false. With no second dot, indexOf returns -1 and
                        // substring throws. The catch then leads to false.
                        startPos = endPos + 1;
                        endPos = Build.DISPLAY.indexOf(".", startPos);
                        if (Integer.parseInt(Build.DISPLAY.substring(startPos, endPos)) >= 5) {
                            return true;
                        }
                    }
                } else {
                    return false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    public static boolean isMeizu3OrIsMeizu2() {
        // Case-sensitive substring checks on the model.
        return Build.MODEL.contains("m351") || Build.MODEL.contains("M040");
    }

    public static boolean isMuMu() {
        return Build.MODEL.contains("MuMu");
    }

    public static boolean isSonyDlnaDevice(String manufacturer) {
        return "Sony Corporation".equals(manufacturer);
    }

    public static boolean isBuBuGaoVivo() {
        // Lowercases the fingerprint before searching for the substring; a null fingerprint gives
        // false.
        return Build.FINGERPRINT == null ? false : (Build.FINGERPRINT.toLowerCase().contains("vivo") ? true : false);
    }

    public static boolean isOPPO() {
        return "oppo".equalsIgnoreCase(android.os.Build.MANUFACTURER);
    }

    public static boolean isViVo() {
        return "vivo".equalsIgnoreCase(android.os.Build.MANUFACTURER);
    }

    /**
     * 判断是否是小米手机
     *
     * @return true:小米手机 false:其他
     */
    public static boolean isXiaomi() {
        return android.os.Build.MANUFACTURER.equalsIgnoreCase("Xiaomi");
    }

    public static boolean isXiaomiOrMIUI() {
        return isXiaomi() || isMIUI();
    }

    public static boolean isMIUI() {
        // An exact, case-sensitive match on MANUFACTURER, whereas isXiaomi ignores case.
        return "Xiaomi".equals(Build.MANUFACTURER);
    }

    public static boolean isMIUI8AndUp() {
        try {
            // Re-reads build.prop from disk on every call.
            BuildProperties prop = BuildProperties.newInstance();
            String miuiVersion = prop.getProperty("ro.miui.ui.version.name", null);
            if (miuiVersion != null) {
                // Only the first "V" is removed. "V10" becomes 10 and gives true when isMIUI also
                // holds. A value such as "V8.5" fails parseInt and ends as false. A missing
                // property also gives false.
                miuiVersion = miuiVersion.replaceFirst("V", "");
                int firstVersion = Integer.parseInt(miuiVersion);
                return isMIUI() && firstVersion >= 8;
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return false;
    }

    public static boolean isMIUI8() {
        try {
            // Needs the exact value "V8". A missing property yields null, so equals is false, and
            // any exception also gives false.
            return isMIUI() && "V8".equals(BuildProperties.newInstance().getProperty("ro.miui.ui.version.name", null));
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean isHuaWeiMobile() {
        return android.os.Build.MANUFACTURER.equalsIgnoreCase("huawei");
    }

    public static boolean hasHuaWeiNotchInScreen(Context context) {
        if (!isHuaWeiMobile()) {
            return false;
        }
        boolean ret = false;
        try {
            // The vendor class is loaded through the app's class loader. The class object is
            // passed as the receiver to invoke; for a static method that receiver is ignored.
            Class HwNotchSizeUtil = context.getClassLoader().loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("hasNotchInScreen");
            ret = (Boolean) get.invoke(HwNotchSizeUtil);
        } catch (ClassNotFoundException e) {
            Log.e("huawei", "hasNotchInScreen ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            Log.e("huawei", "hasNotchInScreen NoSuchMethodException");
        } catch (Exception e) {
            Log.e("huawei", "hasNotchInScreen Exception");
        }
        // Stays false on any failure: a missing class, a missing method, or an invoke error.
        return ret;
    }

    /**
     * 获取刘海尺寸：width、height
     * int[0]值为刘海宽度 int[1]值为刘海高度
     */
    @Nullable
    public static int[] getHuaWeiNotchSize(Context context) {
        // Unlike hasHuaWeiNotchInScreen, this does no vendor check first. On any failure it logs
        // and returns null, so callers must handle null.
        try {
            Class HwNotchSizeUtil = context.getClassLoader().loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("getNotchSize");
            return (int[]) get.invoke(HwNotchSizeUtil);
        } catch (ClassNotFoundException e) {
            Log.e("huawei", "getNotchSize ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            Log.e("huawei", "getNotchSize NoSuchMethodException");
        } catch (Exception e) {
            Log.e("huawei", "getNotchSize Exception");
        }
        return null;
    }

    public static boolean isDOOVT60() {
        return Build.MODEL.toLowerCase().contains("doov t60");
    }

    public static boolean isJunkPhone() {
        try {
            BuildProperties propertis = BuildProperties.newInstance();
            // The value is parsed as a number of seconds; non-numeric text throws
            // NumberFormatException, which is caught below.
            String utcString = propertis.getProperty("ro.build.date.utc", null);
            if (utcString != null) {
                long utc = Long.valueOf(utcString);
                long before = 1545638083;
                // 60 * 60 * 24 * 365 = 31,536,000, which fits in an int before it widens to long.
                long day365 = 60 * 60 * 24 * 365;
                // True only when the build timestamp is more than 63,072,000 seconds (two of those
                // years) earlier than the fixed value before. A build later than before gives a
                // negative difference, so false. A missing property or an unparsable value also
                // gives false.
                if (before - utc > 2 * day365) { // 2年以上
                    return true;
                } else {
                    return false;
                }
            } else {
                return false;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean isSmallScreen(int densityDpi) {
        // True when densityDpi is closer to DENSITY_HIGH (240) than to DENSITY_XXHIGH (480). At
        // 320: 160 > 80, so true. At 400: 80 > 160 fails, so false. At 360 the two distances tie,
        // so false; effectively true only below 360.
        return Math.abs(DisplayMetrics.DENSITY_XXHIGH - densityDpi) > Math.abs(DisplayMetrics.DENSITY_HIGH - densityDpi);
    }

    /**
     * Resolves every activity that answers the home intent. It is true if any of them has the
     * class name SENSE_UI_LAUNCHER_NAME.
     */
    private static final boolean isHtcSenseUI(Context context) {
        boolean result = false;
        final PackageManager pkgMgr = context.getPackageManager();
        final Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);

        final List<ResolveInfo> resolvers = pkgMgr.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        for (final ResolveInfo res : resolvers) {
            // ResolveInfo entries without activityInfo cannot be compared, so they are skipped.
            if (res.activityInfo == null) {
                continue;
            }
            if (SENSE_UI_LAUNCHER_NAME.equals(res.activityInfo.name)) {
                result = true;
                break;
            }
        }
        return result;
    }

    public static final Intent getSmsIntent(String address, String body) {
        Intent intent = null;
        boolean htcSense = false;

        try {
            // Any Throwable from the launcher query is swallowed, and the generic SENDTO branch is
            // used.
            htcSense = isHtcSenseUI(ApplicationWrapper.getInstance());
        } catch (Throwable e) {
            e.printStackTrace();
        }

        if (htcSense) {
            // On that launcher the intent is ACTION_VIEW with the address also passed as an extra.
            // Elsewhere it is ACTION_SENDTO with only the body extra. Both branches build the
            // smsto: URI by inserting the address as is.
            intent = new Intent(Intent.ACTION_VIEW);
            intent.putExtra("address", address);
            intent.putExtra("sms_body", body);
            intent.setData(Uri.parse("smsto:" + address));
        } else {
            intent = new Intent(Intent.ACTION_SENDTO);
            intent.putExtra("sms_body", body);
            intent.setData(Uri.parse("smsto:" + address));
        }
        return intent;
    }

    public static final SharedPreferences getMultiProcessSharedPreferences(String name) {
        // The second argument requests the multi-process variant of the preferences.
        return PreferenceUtils.getPreference(name, true);
    }

    /**
     * 判断通知栏背景色是白色的
     *
     * @return boolean
     */
    @SuppressWarnings("deprecation")
    public static boolean isWhiteNotificationBackground() {
        // Groups as (API 21+ and not isMeizu) or isEMUI. So isEMUI gives true on any API level. An
        // isMeizu device on API 21+ without isEMUI falls through to the bitmap check.
        if (android.os.Build.VERSION.SDK_INT >= 21 && !isMeizu() || isEMUI()) {
            return true;
        } else {
            Context context = ApplicationWrapper.getInstance();

            Resources res = context.getResources();
            // The drawable id is looked up in the system Resources but decoded through the app's
            // Resources. A null bitmap gives false.
            int identifier = Resources.getSystem().getIdentifier("notification_bg_normal", "drawable", "android");
            Bitmap originalBitmap = BitmapFactory.decodeResource(res, identifier);

            if (originalBitmap == null) {
                return false;
            } else {
                // Samples only the centre pixel of the decoded bitmap.
                int pixel = originalBitmap.getPixel(originalBitmap.getWidth() / 2, originalBitmap.getHeight() / 2);
                // Uses the Rec. 709 luminance weights. White (255, 255, 255) gives 255, so true;
                // grey (100, 100, 100) gives 100, which is below 128, so false.
                double brightness = 0.2126 * Color.red(pixel) + 0.7152 * Color.green(pixel) + 0.0722 * Color.blue(pixel);

                if (brightness >= 128) {
                    return true;
                } else {
                    return false;
                }
            }
        }
    }

    /**
     * 是否显示远程控制封面
     */
    public static boolean needShowRemoteControlClientArtwork() {
        String mf = Build.MANUFACTURER.toLowerCase();
        // Lowercases the manufacturer and returns false for either listed prefix, true for
        // everything else.
        return !(mf.startsWith("yulong") || mf.startsWith("oppo"));
    }

    /**
     * A null value means the check has not run yet. After the first call it holds the answer for
     * the rest of the process. There is no synchronization, so concurrent first calls may each run
     * the lookup.
     */
    private static Boolean sEMUI = null;

    public static boolean isEMUI() {
        if (sEMUI != null) {
            return sEMUI;
        }

        try {
            // The answer depends only on whether this one package is installed.
            // NameNotFoundException is caught and means false.
            ApplicationInfo info = ApplicationWrapper.getInstance().getPackageManager()
                    .getApplicationInfo("com.huawei.android.thememanager",
                            PackageManager.GET_META_DATA | PackageManager.GET_SHARED_LIBRARY_FILES);
            if (info != null && !TextUtils.isEmpty(info.packageName)) {
                sEMUI = true;
            } else {
                sEMUI = false;
            }
        } catch (PackageManager.NameNotFoundException exception) {
            exception.printStackTrace();
            sEMUI = false;
        }
        return sEMUI;
    }

    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    public static void showInstalledAppDetails(Context context, String packageName) {
        Intent intent = new Intent();
        final int apiLevel = Build.VERSION.SDK_INT;
        if (apiLevel >= 9) { // 2.3（ApiLevel 9）以上，使用SDK提供的接口
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            // Produces a "package:<packageName>" URI, which the details action expects.
            Uri uri = Uri.fromParts(SCHEME, packageName, null);
            intent.setData(uri);
        } else { // 2.3以下，使用非公开的接口（查看InstalledAppDetails源码）
            // 2.2和2.1中，InstalledAppDetails使用的APP_PKG_NAME不同
            final String appPkgName = (apiLevel == 8 ? APP_PKG_NAME_22 : APP_PKG_NAME_21);
            intent.setAction(Intent.ACTION_VIEW);
            intent.setClassName(APP_DETAILS_PACKAGE_NAME, APP_DETAILS_CLASS_NAME);
            // The extra key is the API 8 key for API 8 exactly, and the older key for anything
            // lower.
            intent.putExtra(appPkgName, packageName);
        }

        try {
            // Only ActivityNotFoundException is caught here; in that case a toast tells the user
            // the screen could not be opened.
            context.startActivity(intent);
        } catch (android.content.ActivityNotFoundException e) {
            e.printStackTrace();
            ToastHelper.showToast(R.string.settingActivityNotFoundException);
        }
    }

    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    public static void goToHuaWeiSettingMananger(Context context) {
        try {
            Intent intent = new Intent();
            // setFlags replaces any flags already on the intent rather than adding to them.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
            intent.setAction(Intent.ACTION_VIEW);
            // The component opened depends on whether the device is on API 23 or higher.
            if (isMAndUp()) {
                intent.setClassName("com.huawei.systemmanager",
                        "com.huawei.systemmanager.addviewmonitor.AddViewMonitorActivity");
            } else {
                intent.setClassName("com.huawei.systemmanager",
                        "com.huawei.notificationmanager.ui.NotificationManagmentActivity");
            }
            context.startActivity(intent);
        } catch (android.content.ActivityNotFoundException e) {
            e.printStackTrace();
            ToastHelper.showToast(R.string.otherFloatLyricSettingHintWhenOpenFail);
        }
    }

    /**
     * vivo 屏下指纹图标的位置
     *
     * @return 图标区域，非已知机型时为 null
     */
    public static Rect getVivoUnderDisplayFingerPrintPosition() {
    	// Returns null unless the manufacturer matches, the API level is 24 or higher, and the
    	// device is one of the three known ones.
    	if(!android.os.Build.MANUFACTURER.equalsIgnoreCase("vivo"))
    		return null;
    	if (android.os.Build.VERSION.SDK_INT < 24)
    	    return null ;

    	int x=0,y=0,width=0,height=0 ;
		Rect rect = new Rect();

        // The per-device values are the icon's centre and size. For the first branch, set gives
        // (540, 2006, 700, 2166), and the offset of -80 on each axis moves it to (460, 1926, 620,
        // 2086).
        if (isX20PlusUD()) {
            x=540;
            y=2006;
			width=160;
			height=160;
        } else if (isX21UD()) {
			x=540;
			y=1924;
			width=170;
			height=170;
        } else if (isVivoNex()) {
            x=445;
            y=1918;
            width=190;
            height=190;
        } else {
        	return null;
		}
        // 坐标为图标中心，偏移到左上角
        rect.set(x, y, x+width, y+height);
        rect.offset(-(width/2), -(height/2));
        return rect;
    }

    private static boolean isVivoNex(){
        return android.os.Build.DEVICE.equalsIgnoreCase("PD1805");
    }

    private static boolean isX20PlusUD() {
        // "PD1721" always matches. "PD1710" matches only below API 26 and only when isUdModule is
        // true.
        if (android.os.Build.DEVICE.equalsIgnoreCase("PD1721")){
            return true;
        } else if (android.os.Build.DEVICE.equalsIgnoreCase("PD1710")) {
            return Build.VERSION.SDK_INT < Build.VERSION_CODES.O && isUdModule();
        } else {
            return false;
        }
    }

    public static boolean isX21UD() {
        // The exact "PD1728UD" is accepted first. Other device strings containing "1728" or "1725"
        // also need API 27 or lower and a positive isUdModule.
        if (android.os.Build.DEVICE.equalsIgnoreCase("PD1728UD")) {
            return true;
        }
        if (android.os.Build.DEVICE.contains("1728") || android.os.Build.DEVICE.contains("1725")) {
            return Build.VERSION.SDK_INT <= Build.VERSION_CODES.O_MR1 && isUdModule();
        }
        return false;
    }

    /**
     * x21多个版本统一使用device判断无法区分版本，所以额外判断ud模块
     *
     * @return 是否是UD模块
     */
    private static boolean isUdModule() {
        // Reads sys.fingerprint.boot first and falls back to persist.sys.fptype only when the
        // first is empty. The fallback's default "unknown" fails the prefix test.
        String property = getProperty("sys.fingerprint.boot", "");
        if (TextUtils.isEmpty(property)) {
            property = getProperty("persist.sys.fptype", "unknown");
        }
        return !TextUtils.isEmpty(property) && property.startsWith("udfp_");
    }

    private static String getProperty(String property, String defaultValue) {
        String propertyValue = defaultValue;
        try {
            // SystemProperties is a hidden class and is reached by reflection. Any failure,
            // including a missing class or method, returns defaultValue.
            Class<?> clz = Class.forName("android.os.SystemProperties");
            Method get = clz.getMethod("get", new Class<?>[]{String.class, String.class});
            propertyValue = (String) get.invoke(clz, new Object[]{property, defaultValue});
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return propertyValue;
    }

    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    public static void goToMeizuSettingMananger(Context context) {
        try {
            Intent intent = new Intent();
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
            intent.setAction("com.meizu.safe.security.SHOW_APPSEC");
            intent.setClassName("com.meizu.safe", "com.meizu.safe.security.AppSecActivity");
            context.startActivity(intent);
        } catch (android.content.ActivityNotFoundException e) {
            e.printStackTrace();
            ToastHelper.showToast(R.string.otherFloatLyricSettingHintWhenOpenFail);
        }
    }

    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    public static void goToOPPOSettingFloatLyric(Context context) {
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            if (isVersionLollipopAndUp()) {
                intent.setClassName("com.color.safecenter", "com.color.safecenter.SecureSafeMainActivity");
            } else {
                intent.setClassName("com.oppo.safe", "com.oppo.safe.SecureSafeMainActivity");
            }
            context.startActivity(intent);
        } catch (Throwable e) {
            e.printStackTrace();
            ToastHelper.showToast(R.string.otherFloatLyricSettingHintWhenOpenFail);
        }
    }

    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    public static void goToVIVOSettingFloatLyric(Context context) {
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setClassName("com.iqoo.secure", "com.iqoo.secure.MainActivity");
            context.startActivity(intent);
        } catch (Throwable e) {
            e.printStackTrace();
            ToastHelper.showToast(R.string.otherFloatLyricSettingHintWhenOpenFail);
        }
    }

    /**
     * 是否需要禁用掉fading edge
     *
     */
    public static boolean fadingEdgeNotEnabe() {
        String modelName = Build.MODEL;
        // A null or empty model gives false before any other test.
        if (TextUtils.isEmpty(modelName)) {
            return false;
        }
        // This model substring disables the fading edge on every API level.
        if (modelName.contains("A0001")) {
            return true;
        }
        // On API 24 and 25, a screen height of 1280 pixels or less, or any listed model substring,
        // gives true.
        if (Build.VERSION.SDK_INT >= 24 && Build.VERSION.SDK_INT <= 25) {
            DisplayMetrics dm = ApplicationWrapper.getInstance().getResources().getDisplayMetrics();
            return (dm.heightPixels <= 1280) ||
                    modelName.contains("Y66") ||
                    modelName.contains("Redmi") ||
                    modelName.contains("GIONEE") ||
                    modelName.contains("ZTE") ||
                    modelName.contains("510") ||
                    modelName.contains("HLTE200T") ||
                    modelName.contains("HLTE") ||
                    modelName.contains("Hisense") ||
                    modelName.contains("M653");
        } else if (Build.VERSION.SDK_INT >= 26) {
            // On API 26 and up, the test is a width below 1080 pixels or one of the listed model
            // substrings.
            DisplayMetrics dm = ApplicationWrapper.getInstance().getResources().getDisplayMetrics();
            return (dm.widthPixels < 1080) ||
                    modelName.contains("TL10A") ||
                    modelName.contains("J3300") ||
                    modelName.contains("J610");
        }
        // API levels below 24 reach here and return false unless the A0001 check already matched.
        return false;
    }

    public static boolean isHuaWeiMagic() {
        return "NTS-AL00".equalsIgnoreCase(android.os.Build.MODEL);
    }

    public static int getStatusBarHeight(Context context){
        // Each helper returns 0 for a null context and -1 when its lookup fails; the larger value
        // wins. For example, 72 and -1 give 72. When both lookups fail the result is -1.
        int sbHeightFromRes = getStatusBarHeightByResource(context);
        int sbHeightFromReflect = getStatusBarHeightByReflect(context);
        return sbHeightFromRes > sbHeightFromReflect ? sbHeightFromRes : sbHeightFromReflect;
    }

    private static int getStatusBarHeightByResource(Context context) {
        if (context == null) {
            return 0;
        }
        int result = -1;
        // getIdentifier returns 0 when the name is not found, so result stays -1.
        int resourceID = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceID > 0) {
            result = context.getResources().getDimensionPixelSize(resourceID);
        }
        return result;
    }

    private static int getStatusBarHeightByReflect(Context context) {
        if (context == null) {
            return 0;
        }
        int result = -1;
        try {
            @SuppressLint("PrivateApi") Class<?> clazz = Class.forName("com.android.internal.R$dimen");
            // The internal R$dimen class is instantiated only to read its field. The field value
            // is converted with toString and then parsed back to an int resource id.
            Object object = clazz.newInstance();
            int resourceID = Integer.parseInt(clazz.getField("status_bar_height").get(object).toString());
            result = context.getResources().getDimensionPixelSize(resourceID);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    private static Boolean sEMUI8AndUp = null;

    /**
     * Cached like sEMUI. A level of 0 from a failed read gives false, and that false is kept for
     * the rest of the process.
     */
    public static boolean isEMUI8AndUp() {
        if (sEMUI8AndUp != null) {
            return sEMUI8AndUp;
        }
        int level = getEMUIApiLevel();
        sEMUI8AndUp = level >= 13;
        return sEMUI8AndUp;
    }

    private static Boolean sEMUI5_1AndUp = null;

    public static boolean isEMUI5_1AndUp() {
        if (sEMUI5_1AndUp != null) {
            return sEMUI5_1AndUp;
        }
        int level = getEMUIApiLevel();
        // Same pattern as isEMUI8AndUp, with a threshold of 12 instead of 13.
        sEMUI5_1AndUp = level >= 12;
        return sEMUI5_1AndUp;
    }

    private static int getEMUIApiLevel() {
        int apiLevel = 0;
        try {
            Class cls = Class.forName("android.os.SystemProperties");
            // Uses the one-argument get. A non-numeric value, such as an empty one, makes parseInt
            // throw, and the level stays 0.
            Method m = cls.getDeclaredMethod("get", String.class);
            String apiLevelString = (String) m.invoke(cls, "ro.build.hw_emui_api_level");
            apiLevel = Integer.parseInt(apiLevelString);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return apiLevel;
    }

    @Nullable
    public static DisplayCutout getDisplayCutout(Window window) {
        if (isVersionPieAndUp()) {
            // getRootWindowInsets returns null while the decor view is not attached, so calling
            // this before attachment yields null even on API 28+.
            WindowInsets windowInsets = window.getDecorView().getRootWindowInsets();
            if (null != windowInsets) {
                return windowInsets.getDisplayCutout();
            }
        }
        return null;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    public static Context getCompatContextForWebView(Context context) {
        int apiLevel = Build.VERSION.SDK_INT;
        // Below API 23 this returns a new Context built from a default Configuration through
        // createConfigurationContext; from API 23 up it returns the same context.
        if (apiLevel < Build.VERSION_CODES.M) {
            return context.createConfigurationContext(new Configuration());
        } else {
            return context;
        }
    }

    /**
     * Holds a snapshot of the system build.prop taken at construction. The public methods only
     * delegate read-only queries to that Properties.
     */
    public static class BuildProperties {
        private final Properties properties;

        private BuildProperties() {
            properties = new Properties();
            FileInputStream fis = null;
            try {
                // Environment.getRootDirectory() is the system partition root, so this reads
                // build.prop directly from it.
                fis = new FileInputStream(new File(Environment.getRootDirectory(), "build.prop"));
                properties.load(fis);
            } catch (IOException e) {
                // If the read fails, properties stays empty, so every later lookup returns null or
                // the given default.
                e.printStackTrace();
            } finally {
                // Runs whether or not the load succeeded, so the stream is released in every path.
                IoUtils.closeSilently(fis);
            }
        }

        public boolean containsKey(Object key) {
            return properties.containsKey(key);
        }

        public boolean containsValue(Object value) {
            return properties.containsValue(value);
        }

        public Set<Map.Entry<Object, Object>> entrySet() {
            return properties.entrySet();
        }

        /**
         * Returns null for a missing key; the two-argument overload returns the supplied default
         * instead.
         */
        public String getProperty(String name) {
            return properties.getProperty(name);
        }

        public String getProperty(String name, String defaultValue) {
            return properties.getProperty(name, defaultValue);
        }

        public boolean isEmpty() {
            return properties.isEmpty();
        }

        public Enumeration<Object> keys() {
            return properties.keys();
        }

        public Set<Object> keySet() {
            return properties.keySet();
        }

        public int size() {
            return properties.size();
        }

        public Collection<Object> values() {
            return properties.values();
        }

        /**
         * Each call creates a new instance and re-reads the file; nothing is cached between calls.
         */
        public static BuildProperties newInstance() throws IOException {
            return new BuildProperties();
        }
    }
}
