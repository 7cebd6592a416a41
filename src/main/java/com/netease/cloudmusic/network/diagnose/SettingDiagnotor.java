/*
 * Builds a one-entry settings report for network diagnosis: it gathers the user id, info on
 * connected networks, the HTTP proxy, the last known location and the available data-package type
 * into one text log, and wraps it in a DiagnoseResult titled "Setting Diagnose". The proxy string
 * and the collected NetworkInfo set are also attached to the result as fields, so later steps can
 * read them without parsing the log. A location failure is stored on the result as its exception
 * instead of stopping the report.
 */
package com.netease.cloudmusic.network.diagnose;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.os.Build;
import android.text.TextUtils;

import com.netease.cloudmusic.common.ServiceFacade;
import com.netease.cloudmusic.core.ILocation;
import com.netease.cloudmusic.core.ISession;
import com.netease.cloudmusic.network.datapackage.DataPackageFacility;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SettingDiagnotor implements IDiagnotor {

    public static final String NOPROXY = "noproxy";
    private Context context;

    public SettingDiagnotor(Context context) {
        this.context = context;
    }

    @Override
    @SuppressLint("MissingPermission")
    public List<DiagnoseResult> diagnose() {
        DiagnoseResult.Builder resultBuilder = DiagnoseResult.newBuilder(2);

        int freeFlowType = DataPackageFacility.getAvailableDataPackageType();
        double[] locations = null;
        StringBuffer sb = new StringBuffer();
        sb.append("userId: " + ServiceFacade.get(ISession.class).getUserId() + "\n");
        String wifiProxy;
        // Filled from ConnectivityManager below and handed to the result; stays empty when that
        // service is unavailable.
        Set<NetworkInfo> networkInfos = new HashSet<>();
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            sb.append("networkinfo: null" + "\n");
        } else {
            // From Lollipop on, every network's info is put in the set while only connected ones
            // go in the log; on older releases only connected entries are added to either.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Network[] networks = cm.getAllNetworks();

                for (Network network : networks) {
                    NetworkInfo networkInfo = cm.getNetworkInfo(network);
                    networkInfos.add(networkInfo);
                    if (networkInfo != null && networkInfo.isConnected()) {
                        sb.append("networkinfo: " + networkInfo + "\n");
                    }
                }

            } else {
                for (NetworkInfo networkInfo : cm.getAllNetworkInfo()) {
                    if (networkInfo != null && networkInfo.isConnected()) {
                        networkInfos.add(networkInfo);
                        sb.append("networkinfo: " + networkInfo + "\n");
                    }
                }
            }
        }

        wifiProxy = getWifiProxy(context);
        sb.append("wifiproxy: " + wifiProxy + "\n");

        // Any Throwable here, such as a null or too-short location array or a failing location
        // service, is caught so the rest of the report is still built, and the error travels on
        // the result through exception().
        try {
            locations = ServiceFacade.get(ILocation.class).getLastKnowLocations();
            sb.append("location latitude: " + locations[0] + " ,longitude:" + locations[1] + "\n");
        } catch (Throwable e) {
            e.printStackTrace();
            sb.append("location: fail");
            resultBuilder.exception(e);
        }
        sb.append("freeflow: " + freeFlowType + "\n");

        resultBuilder.showInfo("Setting Diagnose").loginfo(sb);

        List<DiagnoseResult> result = new ArrayList<>();
        DiagnoseResult diagnoseResult = resultBuilder.build();
        result.add(diagnoseResult);
        diagnoseResult.setCodeInfo(false);
        diagnoseResult.setWifiProxy(wifiProxy);
        diagnoseResult.setNetworkInfos(networkInfos);
        return result;
    }

    /**
     * Returns the http proxy as "host:port", or NOPROXY when no proxy port is set.
     */
    private String getWifiProxy(Context context) {
        String proxy = NOPROXY;
        boolean IS_ICS_OR_LATER = Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;

        String proxyHost;
        int proxyPort;
        // ICS and later read the JVM-wide http.proxyHost and http.proxyPort system properties;
        // older releases ask the android.net.Proxy API using the context.
        if (IS_ICS_OR_LATER) {
            proxyHost = System.getProperty("http.proxyHost");
            String portStr = System.getProperty("http.proxyPort");
            // A missing port property becomes -1, the same value that means no proxy in the check
            // below.
            proxyPort = Integer.parseInt((portStr != null ? portStr : "-1"));

        } else {
            proxyHost = Proxy.getHost(context);
            proxyPort = Proxy.getPort(context);
        }

        // For example host "proxy" with port "8080" gives "proxy:8080", a port with an empty host
        // gives "noproxy:8080", and no port leaves "noproxy".
        if (proxyPort != -1) {
            proxy = (!TextUtils.isEmpty(proxyHost) ? proxyHost : NOPROXY) + ":" + proxyPort;
        }
        return proxy;
    }

}
