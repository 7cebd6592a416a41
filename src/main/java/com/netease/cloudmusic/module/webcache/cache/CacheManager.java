/*
 * Opens locally cached web resources and keeps an in-memory index of their metadata in step with
 * the table behind DatabaseManager. The index is filled lazily by init on the first read or
 * update, and init also drops rows whose files are gone. Index reads and writes hold the object's
 * monitor, while database and file work runs outside it. URL lookups turn the URL path into a file
 * under the base directory, send HTML pages to a resource folder, and refuse any path that
 * resolves outside the base directory.
 */
package com.netease.cloudmusic.module.webcache.cache;

import android.content.Context;
import android.text.TextUtils;

import com.netease.cloudmusic.asynctask.NeteaseMusicAsyncTask;
import com.netease.cloudmusic.module.webcache.meta.WebAppInfo;
import com.netease.cloudmusic.module.webcache.utils.SailfishFileUtils;
import com.netease.cloudmusic.module.webcache.utils.SailfishPreferenceUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CacheManager implements ICacheManager {
    /**
     * Holds WebAppInfo entries by resID. Every access to it holds the lock on this, the same
     * monitor the synchronized init uses.
     */
    private Map<String, WebAppInfo> mResIDToWebAppInfo = new HashMap<>();
    private DatabaseManager mDatabaseManager;
    private boolean mIsCollectedWebAppInfo = false;
    private String mBaseFilePath;
    /**
     * Maps project ID to resID. It stays null until the first HTML lookup in getResource builds it
     * from preferences.
     */
    private Map<String, String> mProjectIDToResID;
    private static final String FILE_TYPE_HTML = ".html";
    private static final String FORCE_ONLINE = "pageforceonline";

    public CacheManager(Context context, String baseFilePath) {
        mBaseFilePath = baseFilePath;
        mDatabaseManager = new DatabaseManager(context);
    }

    @Override
    public WebAppInfo getWebAppInfoByResID(String resID) {
        init();
        synchronized (this) {
            return mResIDToWebAppInfo.get(resID);
        }
    }

    @Override
    public List<WebAppInfo> getNeedPreLoadWebApp() {
        init();
        synchronized (this) {
            // Copies the matching entries into a fresh list, so later changes to the map do not
            // alter what the caller holds.
            List<WebAppInfo> result = new ArrayList<>();
            for (Map.Entry<String, WebAppInfo> entry : mResIDToWebAppInfo.entrySet()) {
                WebAppInfo appInfo = entry.getValue();
                if (appInfo.isNeedPreLoad()) {
                    result.add(appInfo);
                }
            }
            return result;
        }
    }

    @Override
    public void deleteLocalResByAppID(final String appID) {
        // Wraps the removal in a Runnable and passes it to NeteaseMusicAsyncTask.submitTask
        // instead of running it inline.
        NeteaseMusicAsyncTask.submitTask(new Runnable() {
            @Override
            public void run() {
                realDeleteLocalResByAppID(appID);
            }
        });

    }

    @Override
    public void deleteLocalResByResID(final String resID) {
        NeteaseMusicAsyncTask.submitTask(new Runnable() {
            @Override
            public void run() {
                realDeleteLocalResByResID(resID);
            }
        });

    }

    private String getResIDByProjectID(String projectID) {
        if (mProjectIDToResID == null)
            initProjectIDMap();
        return mProjectIDToResID.get(projectID);
    }

    /**
     * Parses the stored JSON object, for example {"p1":"r1"}, into the map. The map is assigned
     * before parsing, so an empty or malformed value still leaves it non-null, and
     * getResIDByProjectID does not retry. On a parse error, any keys read before the failure are
     * kept.
     */
    private void initProjectIDMap() {
        String json = SailfishPreferenceUtils.getProjectIDToResID();
        mProjectIDToResID = new HashMap<>();
        if (TextUtils.isEmpty(json))
            return;
        try {
            JSONObject object = new JSONObject(json);
            Iterator<String> iterator = object.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                String value = object.getString(key);
                mProjectIDToResID.put(key, value);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void realDeleteLocalResByAppID(String appID) {
        // Uses the iterator so entries can be removed during the walk. The rows and the app's
        // directory are cleared afterwards, outside the lock.
        synchronized (this) {
            Iterator<Map.Entry<String, WebAppInfo>> iterator = mResIDToWebAppInfo.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, WebAppInfo> entry = iterator.next();
                if (appID.equals(entry.getValue().getAppID()))
                    iterator.remove();
            }
        }
        mDatabaseManager.deleteWebAppInfoByAppID(appID);
        SailfishFileUtils.clearWebappCacheDir(mBaseFilePath + File.separator + appID);
    }

    private void realDeleteLocalResByResID(String resID) {
        synchronized (this) {
            mResIDToWebAppInfo.remove(resID);
        }
        mDatabaseManager.deleteWebAppInfo(resID);
        SailfishFileUtils.clearWebappCacheDir(SailfishFileUtils.getCommonResPath(mBaseFilePath, resID));
    }

    @Override
    public void updateWebAppInfo(WebAppInfo appInfo) {
        init();
        if (appInfo == null || appInfo.getResID() == null)
            return;
        String resID = appInfo.getResID();
        // Removes a resource marked unavailable from both the table and the map instead of storing
        // it.
        if (appInfo.getState() == WebAppInfo.WEBAPP_STATE_UNAVAILABLE) {
            mDatabaseManager.deleteWebAppInfo(resID);
            synchronized (this) {
                mResIDToWebAppInfo.remove(resID);
            }
            return;
        }
        WebAppInfo oldAppInfo;
        // Reading the old entry and putting the new one under a single lock decides between insert
        // and update. A resID seen for the first time gets a new row, and a later update rewrites
        // that row by res_id.
        synchronized (this) {
            oldAppInfo = mResIDToWebAppInfo.get(resID);
            mResIDToWebAppInfo.put(resID, appInfo);

        }
        if (oldAppInfo == null) {
            mDatabaseManager.insertWebAppInfo(appInfo);
        } else {
            mDatabaseManager.updateWebAppInfo(appInfo);
        }
    }

    @Override
    public void clearAllLocalRes() {
        // Clears the map without calling init. The table is emptied as well, so a later first init
        // finds no rows to load.
        synchronized (this) {
            mResIDToWebAppInfo.clear();
        }
        mDatabaseManager.deleteTheTable();
        SailfishFileUtils.clearWebappCacheDir(mBaseFilePath);
    }

    /**
     * Loads the table only until the flag is set. A row goes into the map only when
     * isLocalResFileExists reports its files; otherwise the row is deleted, which keeps table and
     * disk aligned.
     */
    private synchronized void init() {
        if (!mIsCollectedWebAppInfo) {
            List<WebAppInfo> appInfo = mDatabaseManager.getAllWebAppInfo();
            for (WebAppInfo app : appInfo) {
                if (SailfishFileUtils.isLocalResFileExists(mBaseFilePath, app)) {
                    mResIDToWebAppInfo.put(app.getResID(), app);
                } else {
                    mDatabaseManager.deleteWebAppInfo(app.getResID());
                }
            }
            mIsCollectedWebAppInfo = true;
        }
    }

    /**
     * For a page, drops the first path segment and tries the rest under each resID. For example,
     * /proj/page/index.html becomes /page/index.html and is tried as
     * base/appID/r1/page/index.html, then under r2. Other files keep their whole path, so /js/a.js
     * maps to base/appID/js/a.js.
     */
    @Override
    public InputStream getMPResource(String url, String appID, List<String> resID) {
        try {
            URI uri = new URI(url);
            String filePath = uri.getPath();
            if (TextUtils.isEmpty(filePath))
                return null;
            if (filePath.endsWith(FILE_TYPE_HTML)) {
                if (isNeedForceOnline(url)) {
                    return null;
                }
                // A page directly under the root, such as /index.html, has no second slash and
                // yields null.
                int index = filePath.indexOf("/", 1);
                if (index < 0)
                    return null;
                String filePathAndName = filePath.substring(index);
                filePath = findHtmlResPath(filePathAndName, appID, resID);
            } else {
                filePath = mBaseFilePath + File.separator + appID + filePath;
            }
            return findResourceInputStream(filePath);
        } catch (URISyntaxException | FileNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns the first candidate path that exists. If none exists it returns the last path tried,
     * which then opens to null. An empty resID list gives null.
     */
    private String findHtmlResPath(String filePathAndName, String appID, List<String> resIDs) {
        String filePath = null;
        String baseFilePath = mBaseFilePath + File.separator + appID + File.separator;
        for (String resID : resIDs) {
            filePath = baseFilePath + resID + filePathAndName;
            if (new File(filePath).exists())
                break;
        }
        return filePath;
    }

    /**
     * Replaces a page's first segment, its project ID, with the mapped resID. For example,
     * /proj/page/index.html with proj mapped to r1 becomes base/common/r1/page/index.html. An
     * unknown project ID gives null. Other files are read from base/common plus their unchanged
     * path.
     */
    @Override
    public InputStream getResource(String url) {
        try {
            URI uri = new URI(url);
            String filePath = uri.getPath();
            if (TextUtils.isEmpty(filePath))
                return null;
            if (filePath.endsWith(FILE_TYPE_HTML)) {
                if (isNeedForceOnline(url)) {
                    return null;
                }
                int slash = filePath.indexOf('/', 1);
                if (slash < 0)
                    return null;
                String projectID = filePath.substring(1, slash);
                String resID = getResIDByProjectID(projectID);
                if (resID == null)
                    return null;
                // Only the first segment of the path is swapped for the resID.
                filePath = "/" + resID + filePath.substring(slash);
            }
            return findResourceInputStream(mBaseFilePath + File.separator + "common" + filePath);
        } catch (URISyntaxException | FileNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Matches the marker anywhere in the full URL, query included, and case-sensitively.
     */
    private boolean isNeedForceOnline(String url) {
        return url.contains(FORCE_ONLINE);
    }

    /**
     * Returns an open FileInputStream that the caller must close. It returns null for an empty
     * path, a path outside the base directory, or a missing file.
     */
    private InputStream findResourceInputStream(String filePath) throws FileNotFoundException {
        if (TextUtils.isEmpty(filePath))
            return null;
        File file = new File(filePath);
        if (!isInsideBaseDir(file))
            return null;
        if (file.exists()) {
            return new FileInputStream(file);
        }
        return null;
    }

    /**
     * Compares canonical paths so that ".." segments are resolved first. With base /data/cache,
     * the path /data/cache/../x becomes /data/x and is rejected. The path /data/cachex/a fails
     * too, because the prefix ends in a separator. An I/O error also gives false.
     */
    private boolean isInsideBaseDir(File file) {
        try {
            String base = new File(mBaseFilePath + File.separator).getCanonicalPath();
            String path = file.getCanonicalPath();
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            return path.equals(base) || path.startsWith(prefix);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

}
