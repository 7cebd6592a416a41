/*
 * Static helpers for login checks by cookie presence, URL span extraction, and turning network or
 * API exceptions into user-facing toasts. disposeCommonError unwraps CMNetworkIOException and
 * hands off to disposePlayError when PlayTypeUtils reports a play context. Otherwise it picks a
 * toast by exception type and code and returns whether the error counted as handled.
 * showErrorToast rebuilds an exception from a ParamResource's code and message via
 * APIRequest.parseCode and runs it through disposeCommonError. recordThrowable formats a stack
 * trace with app version, SDK level and time, and logs it through IStatistic when that service is
 * present.
 */
package com.netease.cloudmusic.core;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.ContextThemeWrapper;

import com.netease.cloudmusic.common.ApplicationWrapper;
import com.netease.cloudmusic.common.ServiceFacade;
import com.netease.cloudmusic.common.framework2.datasource.ParamResource;
import com.netease.cloudmusic.core.statistic.IStatistic;
import com.netease.cloudmusic.network.NetworkFacade;
import com.netease.cloudmusic.network.exception.ApiException;
import com.netease.cloudmusic.network.exception.ApiLogicException;
import com.netease.cloudmusic.network.exception.AuthException;
import com.netease.cloudmusic.network.exception.CMNetworkIOException;
import com.netease.cloudmusic.network.exception.HighFrequencyException;
import com.netease.cloudmusic.network.exception.MarkSQLiteException;
import com.netease.cloudmusic.network.exception.QRCodeException;
import com.netease.cloudmusic.network.httpcomponent.request.APIRequest;
import com.netease.cloudmusic.service.IPlayliveService;
import com.netease.cloudmusic.service.api.ICompatReverseInvokeService;
import com.netease.cloudmusic.utils.NeteaseMusicUtils;
import com.netease.cloudmusic.utils.PlayTypeUtils;
import com.netease.cloudmusic.utils.StringUtils;
import com.netease.cloudmusic.utils.ToastHelper;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CoreUtils {

    public static final Pattern URL_PATTERN = Pattern.compile(
            "(http[s]{0,1})://[-a-zA-Z0-9.]+(:(6553[0-5]|655[0-2][0-9]|65[0-4][0-9][0-9]|6[0-4][0-9][0-9][0-9]|\\d{2,4}|[1-9]))?(/[a-zA-Z0-9\\.\\-~!@#$%^&*+?:_/=<>]*)?");

    /**
     * Anonymous login is judged only by the MUSIC_A cookie being present in the network cookie
     * store.
     */
    public static boolean isAnonymousLogin() {
        return NetworkFacade.getInstance().getCookieStore().cookieExists("MUSIC_A");
    }

    /**
     * A user login is judged only by the MUSIC_U cookie being present.
     */
    public static boolean isUserLogin() {
        return NetworkFacade.getInstance().getCookieStore().cookieExists("MUSIC_U");
    }

    /**
     * Both toast overloads route through the "compatInvoke" service rather than showing a Toast
     * directly.
     */
    private static void showToast(int id) {
        ((ICompatReverseInvokeService) ServiceFacade.get("compatInvoke")).showToast(id);
    }

    private static void showToast(String str) {
        ((ICompatReverseInvokeService) ServiceFacade
                .get("compatInvoke")).showToast(str);
    }

    public static ArrayList<int[]> getIncludeUrl(String str) {
        Matcher m = URL_PATTERN.matcher(str);
        ArrayList<int[]> list = new ArrayList<>();
        while (m.find()) {
            int[] temp = {m.start(), m.end()};
            list.add(temp);
        }
        return list;
    }

    public static boolean disposeCommonError(Throwable e, Context context) {
        if (e instanceof CMNetworkIOException) {
            // The wrapped cause drives the mapping; a null cause falls through to the final
            // branch, showing unknownErr and returning false.
            e = e.getCause();
        }

        // In a play context all handling moves to disposePlayError, whose rules differ.
        if (PlayTypeUtils.isFromPlay()) {
            return disposePlayError(e, context);
        }
        // Unwraps one ContextThemeWrapper level so a wrapped Activity passes the instanceof
        // Activity checks below.
        if (!(context instanceof Activity) && context instanceof ContextThemeWrapper) {
            context = ((ContextThemeWrapper) context).getBaseContext();
        }

        // Auth errors act only with an Activity. Code 2 relogs in with a timeout toast, 6 relogs
        // in with mode 1, and 4 shows a foreign-IP toast. Any other code, or a non-Activity,
        // reaches the final return true with no toast.
        if (e instanceof AuthException) {
            if (context instanceof Activity) {
                if (((AuthException) e).getCode() == 2) {
                    ((ICompatReverseInvokeService)ServiceFacade.get("compatInvoke")).gotoReLogin(context,0);
                    showToast(R.string.loginTimeout);
                    return true;
                } else if (((AuthException) e).getCode() == 6) {
                    ((ICompatReverseInvokeService)ServiceFacade.get("compatInvoke")).gotoReLogin(context,1);
                    return true;
                } else if (((AuthException) e).getCode() == 4) {
                    showToast(R.string.foreignIp);
                    return true;
                }
            } else {
                Log.d("NeteaseMusicAsyncTask", "context not activity");
            }
        } else if (e instanceof ApiException) {
            // Listed codes toast and return true. Code 14 returns true silently. Any unlisted code
            // toasts unknownErr and returns false.
            int code = ((ApiException) e).getCode();
            if (code == 2) {
                // 判断是否有网络
                boolean flag = NeteaseMusicUtils.isNetWorkConnected();
                showToast(flag ? R.string.netError : R.string.noNetwork);
            } else if (code == 1) {
                String msg = ((ApiException) e).getErrMsg();
                if (TextUtils.isEmpty(msg)) {
                    showToast(R.string.serverError);
                } else {
                    // A non-empty server message is formatted into serverErrorDetail; an empty or
                    // null one gets the plain serverError text.
                    showToast(ApplicationWrapper.getInstance().getResources().getString(R.string.serverErrorDetail, msg));
                }
            } else if (code == 3) {
                showToast(R.string.notFound404);
            } else if (code == 4) {
                showToast(R.string.invalidWord);
            } else if (code == 5) {
                showToast(R.string.noRightAccorddingToSetting);
            } else if (code == 6) {
                // Uses the given context's resources and appends the server message in brackets.
                showToast(context.getResources().getString(R.string.telecomProxyFail) + "[" + ((ApiException) e).getErrMsg() + "]");
            } else if (code == 7) {
                showToast(R.string.telecomOverFLow);
            } else if (code == 8) {
                showToast(R.string.radioDeleteHint);
            } else if (code == 9) {
                showToast(R.string.radioUnderShelfHint);
            } else if (code == 11) {
                showToast(R.string.failedForAccountException);
            } else if (code == 12) {
                showToast(R.string.playServerError);
            } else if (code == 14) {
                return true;
            } else {
                showToast(R.string.unknownErr);
                return false;
            }
        } else if (e instanceof HighFrequencyException) {
            showToast(R.string.highFrequencyErr);
        } else if (e instanceof ApiLogicException) {
            // A blank message falls back to the unknownErr string from the context.
            showToast(StringUtils.isBlank(((ApiLogicException) e).getErrMsg()) ? context.getString(R.string.unknownErr) : ((ApiLogicException) e).getErrMsg());
        } else if (e instanceof MarkSQLiteException) {
            showToast(R.string.sqliteOperationFailed);
        } else if (e instanceof QRCodeException) {
            showToast(((QRCodeException) e).getErrMsg());
        } else {
            // Reached for any other throwable type and for null, and is one of only two paths that
            // return false.
            showToast(R.string.unknownErr);
            return false;
        }
        return true;
    }

    /**
     * Play-context variant that toasts through ToastHelper with the context. Null input returns
     * false, and only after the context unwrap. ApiException codes 8, 9, 11 and 14, blank
     * ApiLogicException messages, and types such as MarkSQLiteException or QRCodeException return
     * false with no toast. Auth code 4 and other auth codes still return true.
     */
    public static boolean disposePlayError(Throwable e, Context context) {
        if (!(context instanceof Activity) && context instanceof ContextThemeWrapper) {
            context = ((ContextThemeWrapper) context).getBaseContext();
        }
        if (null == e) {
            return false;
        }

        // The stack trace is printed before any mapping, so every non-null error reaching here is
        // logged.
        e.printStackTrace();

        if (e instanceof AuthException) {
            if (context instanceof Activity) {
                IPlayliveService service = ServiceFacade.get("playlive", IPlayliveService.class);
                if (((AuthException) e).getCode() == 2) {
                    // Code 2 toasts before calling quitLogin(0); code 6 quits with mode 1 and no
                    // toast.
                    ToastHelper.showToast(context, R.string.loginTimeout);
                    service.quitLogin(0);
                    return true;
                } else if (((AuthException) e).getCode() == 6) {
                    service.quitLogin(1);
                    return true;
                } else if (((AuthException) e).getCode() == 4) {
                    ToastHelper.showToast(context, R.string.foreignIp);
                }
            } else {
                Log.d("NeteaseMusicAsyncTask", "context not activity");
            }
        } else if (e instanceof ApiException) {
            int code = ((ApiException) e).getCode();
            if (code == 2) {
                // 判断是否有网络
                boolean flag = NeteaseMusicUtils.isNetWorkConnected();
                ToastHelper.showToast(context, flag ? R.string.netError : R.string.noNetwork);
            } else if (code == 1) {
                ToastHelper.showToast(context, R.string.serverError);
            } else if (code == 3) {
                ToastHelper.showToast(context, R.string.notFound404);
            } else if (code == 4) {
                ToastHelper.showToast(context, R.string.invalidWord);
            } else if (code == 5) {
                ToastHelper.showToast(context, R.string.noRightAccorddingToSetting);
            } else if (code == 6) {
                ToastHelper.showToast(context.getResources().getString(R.string.telecomProxyFail) + "[" + ((ApiException) e).getErrMsg() + "]");
            } else if (code == 7) {
                ToastHelper.showToast(R.string.telecomOverFLow);
            } else if (code == 12) {
                ToastHelper.showToast(R.string.playServerError);
            } else {
                return false;
            }
        } else if (e instanceof HighFrequencyException) {
            ToastHelper.showToast(context, R.string.highFrequencyErr);
        } else if (e instanceof ApiLogicException) {
            if (StringUtils.isBlank(((ApiLogicException) e).getErrMsg())) {
                return false;
            }
            ToastHelper.showToast(context, ((ApiLogicException) e).getErrMsg());
        }else{
            return false;
        }
        return true;
    }

    /**
     * Builds text shaped as "versionCode_versionName<TAB>sdk<TAB>localTime\n<stack>" and logs it
     * as a "crash" event, with path as the "type" value.
     */
    public static void recordThrowable(Throwable throwable, String path){
        Writer writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);
        throwable.printStackTrace(printWriter);
        String stack = String.format("%s\t%s\t%s\n%s",
                (NeteaseMusicUtils.getAppVersionCode(ApplicationWrapper.getInstance()) + "_" + NeteaseMusicUtils.getAppVersionNameWithBuildVersion(ApplicationWrapper.getInstance())),
                //app版本号
                Build.VERSION.SDK_INT,
                //操作系统版本号
                new Date().toLocaleString(),
                //当前时间
                writer.toString());
                //错误堆栈
        printWriter.close();
        // With no IStatistic service the formatted trace is built but dropped.
        IStatistic statistic = ServiceFacade.get(IStatistic.class);
        if(statistic != null) {
            statistic.log("crash", "type", path, "stacktrace", stack);
        }
    }

    /**
     * If parseCode returns without throwing, e stays null, so disposeCommonError shows unknownErr
     * outside a play context; inside one, disposePlayError returns false silently.
     */
    public static void showErrorToast(ParamResource response) {
        Throwable e = null;
        try {
            APIRequest.parseCode(response.getCode(), response.getMessage());
        } catch (Throwable throwable) {
            e = throwable;
        }
        CoreUtils.disposeCommonError(e, ApplicationWrapper.getInstance());
    }
}
