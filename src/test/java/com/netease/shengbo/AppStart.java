package com.netease.shengbo;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.netease.appservice.router.KRouter;
import com.netease.appservice.domain.PartyDomainConfig;
import com.netease.cloudmusic.utils.PlayUrlConst;
import com.netease.httpdns.configuration.ThreadPool;
import com.netease.shengbo.starter.LoadingActivity;
import com.netease.shengbo.starter.PartyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.TestLifecycleApplication;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

import standin.backend.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README): boots the app under Robolectric as a phone would, from the manifest's
 * PartyApplication and the launcher LoadingActivity (or the screen of -Droute=shengbo://ns/...), with the
 * backend stand-in on 127.0.0.1, follows the app's own routing, prints the visible texts of the screen it
 * reaches and writes a PNG of it to target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppStart.StartApplication.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    /** The app's own Application; the backend stand-in is started first and set as the app's and the play module's debug domain. */
    public static class StartApplication extends TestApplication {
        /** The running backend stand-in (tests with this application read it); one per application. */
        public static BackendServer sServer;

        @Override
        public void onCreate() {
            int port = 0;
            if (sServer != null) {
                // the same port again: the app's network singletons outlive one test's application
                port = sServer.port();
                sServer.stop();
            }
            try {
                sServer = new BackendServer();
                sServer.start(port);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            // the app's own domain setting (it also re-reads the domains: one JVM runs many applications)
            PartyDomainConfig.getInstance().changeDomain(sServer.domain());
            // and the play module's own (its H5 links, e.g. room settings' manager list)
            PlayUrlConst.putDomainText(sServer.domain());
            PlayUrlConst.initDomainChange();
            super.onCreate();
        }
    }

    /**
     * The manifest's PartyApplication as every test runs it (robolectric.properties), its HTTPDNS work ending
     * with the test: a cache write still running when Robolectric resets the shared-preferences queue never
     * finishes, and keeps the SDK's cache lock that the next start waits for.
     */
    public static class TestApplication extends PartyApplication implements TestLifecycleApplication {
        /** This application's HTTPDNS work (the SDK's own pool outlives one test's application). */
        private final ThreadPoolExecutor mDnsWork = (ThreadPoolExecutor) Executors.newCachedThreadPool();

        @Override
        public void onCreate() {
            ThreadPool.setThreadPool(mDnsWork);
            super.onCreate();
        }

        @Override
        public void afterTest(Method method) {
            try {
                for (int i = 0; i < 1000 && mDnsWork.getActiveCount() > 0; i++) {
                    Thread.sleep(10);
                }
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }

        @Override
        public void beforeTest(Method method) {
        }

        @Override
        public void prepareTest(Object test) {
        }
    }

    @Test
    public void start() throws IOException {
        Application app = RuntimeEnvironment.getApplication();
        String route = System.getProperty("route");
        Activity screen = null;
        if (route == null || route.isEmpty()) {
            screen = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        } else {
            KRouter.INSTANCE.routeInternal(app, route);
        }
        shadowOf(Looper.getMainLooper()).idle();
        for (int hop = 0; hop < 5; hop++) {
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next == null || next.getComponent() == null) {
                break;
            }
            try {
                Class<? extends Activity> clazz = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                screen = Robolectric.buildActivity(clazz, next).setup().get();
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
        if (screen == null) {
            System.out.println("No screen opened for " + route);
            return;
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        View root = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : screen.getWindow().getDecorView();
        System.out.println("Screen: " + screen.getClass().getName() + (root != screen.getWindow().getDecorView() ? " (with a dialog)" : ""));
        printTexts(root);
        File png = new File("target", "start-screen.png");
        writePng(root, png);
        System.out.println("PNG: " + png.getAbsolutePath());
        StartApplication.sServer.stop();
    }

    private static void printTexts(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }

    private static void writePng(View view, File file) throws IOException {
        if (view.getWidth() == 0 || view.getHeight() == 0) {
            view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            view.layout(0, 0, 1080, 1920);
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
