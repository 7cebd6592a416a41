/*
 * Builds two results that describe client state without sending any request. The first, type 1,
 * lists the per-IP marks that CallPerformanceManager keeps for the current API domain, plus the
 * HTTPS-to-HTTP monitor's log. The second, type 9, reads OkHttp's connection pool by reflection
 * and lists its live connections and the failed routes in its route database. Both results are
 * marked setCodeInfo(false), since neither has an HTTP code. Any reflection failure is caught and
 * stored in the second result, together with whatever text was gathered before it failed.
 */
package com.netease.cloudmusic.network.diagnose;

import com.netease.cloudmusic.network.CloudMusicHttpFactory;
import com.netease.cloudmusic.network.NetworkFacade;
import com.netease.cloudmusic.network.performance.CallPerformanceManager;
import com.netease.cloudmusic.network.utils.HttpsToHttpMonitor;
import com.netease.cloudmusic.utils.ReflectUtils;

import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.ConnectionPool;
import okhttp3.Route;
import okhttp3.internal.connection.RealConnection;
import okhttp3.internal.connection.RouteDatabase;

public class ContextDiagnotor implements IDiagnotor {
    @Override
    public List<DiagnoseResult> diagnose() {
        DiagnoseResult.Builder builder = DiagnoseResult.newBuilder(1);
        String host = NetworkFacade.getInstance().getDomainConfig().getAPIDomain();
        // The entries come back already sorted, so they are appended in the order given.
        List<Map.Entry<String, Float>> list = CallPerformanceManager.getInstance().getSortedHostMarksForLog(host);
        StringBuffer sb = new StringBuffer();
        String info = "Monitor Diagnose" + ", Host: " + host;
        sb.append("IPMonitor Info: " + "\n");
        for (Map.Entry<String, Float> entry : list) {
            sb.append("ip:" + entry.getKey() + ", mark:" + entry.getValue() + "\n");
        }
        sb.append("HttpsToHttp Info: " + HttpsToHttpMonitor.getHttpsToHttpMonitor().getLogInfo() + "\n");
        builder.showInfo(info).loginfo(sb);

        List<DiagnoseResult> diagnoseResults = new ArrayList<>();
        DiagnoseResult diagnoseResult = builder.build();
        // Turning off code info marks this entry as informational rather than as the outcome of an
        // HTTP call.
        diagnoseResult.setCodeInfo(false);
        diagnoseResults.add(diagnoseResult);

        DiagnoseResult.Builder builderOkhttp = DiagnoseResult.newBuilder(9);
        StringBuffer sbOkhttp = new StringBuffer();
        sbOkhttp.append("ConnectionPool Info: " + "\n");
        try {
            // info is reassigned before any reflective access, so the second result keeps this
            // label even if a later step throws.
            info = "CP Diagnose" + "\n\nRD Diagnose";
            // The private "connections" field of the shared client's pool is read by name. If
            // OkHttp does not have that field, the exception is caught below.
            Deque<RealConnection> connections = (Deque<RealConnection>) ReflectUtils.getField(ConnectionPool.class,
                    CloudMusicHttpFactory.getInstance().getOkHttpClient().connectionPool(), "connections");
            for (RealConnection connection : connections) {
                String connectionStr = connection.toString();
                sbOkhttp.append(connectionStr + "\n");
            }

            sbOkhttp.append("\n\nRouteDatabase Info: " + "\n");
            RouteDatabase routeDatabase = (RouteDatabase) ReflectUtils.getField(ConnectionPool.class, CloudMusicHttpFactory.getInstance().getOkHttpClient().connectionPool(), "routeDatabase");
            // Only routes recorded as failed are listed. An empty set adds nothing after the
            // heading.
            Set<Route> failedRoutes = (Set<Route>) ReflectUtils.getField(RouteDatabase.class, routeDatabase, "failedRoutes");
            for (Route route : failedRoutes) {
                String routeStr = route.toString();
                sbOkhttp.append(routeStr + "\n");
            }
        } catch (Throwable t) {
            sbOkhttp.append("exception:" + t.toString() + "\n");
            builderOkhttp.exception(t);
        }
        builderOkhttp.showInfo(info).loginfo(sbOkhttp);
        DiagnoseResult diagnoseResultOkhttp = builderOkhttp.build();
        diagnoseResultOkhttp.setCodeInfo(false);
        diagnoseResults.add(diagnoseResultOkhttp);
        return diagnoseResults;
    }
}
