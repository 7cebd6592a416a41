/*
 * Checks that a plugin APK exists, parses as a package with signatures, and shares its first
 * signature with the host app, throwing PluginLoadFailedException with the reason otherwise. When
 * common BuildConfig.DEBUG is set, a signature mismatch is accepted.
 */
package com.netease.cloudmusic.core.plugin;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.netease.cloudmusic.common.ApplicationWrapper;
import com.netease.cloudmusic.common.BuildConfig;

import java.io.File;

public class PluginVerifier {
    private File mApkFile;

    public PluginVerifier(File file){
        mApkFile = file;
    }


    public void verify() throws PluginLoadFailedException {
        if (mApkFile == null) {
            throw new PluginLoadFailedException("invalid plugin file");
        }
        if (!mApkFile.exists()) {
            throw new PluginLoadFailedException("plugin file not exist");
        }
        Context aContext = ApplicationWrapper.getInstance();
        // A null result means the package manager could not parse the file, which is reported as
        // not an apk.
        PackageInfo plugininfo = aContext.getPackageManager().getPackageArchiveInfo(mApkFile.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        if (plugininfo == null || plugininfo.signatures == null || plugininfo.signatures.length <= 0 ) {
            throw new PluginLoadFailedException("plugin is not an apk");
        }
        try {
            PackageInfo hostInfo = aContext.getPackageManager().getPackageInfo(aContext.getPackageName(), PackageManager.GET_SIGNATURES);
            // Only the first entry of each signature array is compared; a match returns normally.
            if (hostInfo != null && hostInfo.signatures != null && hostInfo.signatures.length > 0 &&
                    hostInfo.signatures[0].equals(plugininfo.signatures[0])) {
                return;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (BuildConfig.DEBUG){
            return;
        }
        throw new PluginLoadFailedException("invalid plugin signatures");
    }
}
