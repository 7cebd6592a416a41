/*
 * Gates each SDK call on the cloud music app being installed, declaring open SDK support in its
 * meta-data, and carrying the expected signing certificate. callApi runs the given CloudMusicApi
 * with the stored context and appId when the check passes. Otherwise it opens the download page if
 * some activity can handle it and shows a toast asking the user to install the app. The support
 * version is cached in supportVersion once a positive value is read, while the signature is
 * checked again on every call.
 */
package com.netease.cloudmusic.opensdk.common;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.netease.cloudmusic.opensdk.R;

public class CloudMusicApiClient {
    private static final String TAG = "CloudMusicOpenSdk";

    private Context context;
    private String appId;
    private int supportVersion;

    public CloudMusicApiClient(@NonNull Context context, @NonNull String appId) {
        this.context = context;
        this.appId = appId;
    }

    public void callApi(@NonNull CloudMusicApi api) {
        // The status code returned by execute is not checked here.
        if (checkInstalledAndSupported(true)) {
            api.execute(context, appId);
        } else {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("http://music.163.com/download?appId=" + appId));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            PackageManager packageManager = context.getPackageManager();
            if (intent.resolveActivity(packageManager) != null) {
                context.startActivity(intent);
            }
            // The toast is shown whether or not an activity was found for the download link.
            Toast.makeText(context, R.string.install_cloud_music, Toast.LENGTH_LONG).show();
        }
    }

    public boolean isCouldMusicInstalledAndSupportOpenSdk() {
        return checkInstalledAndSupported(true);
    }

    /**
     * Returns true only when the support version is above zero and, if needCheckSupport is set,
     * one of the package's signatures matches; any lookup failure leaves the result false. Both
     * callers pass true.
     */
    private boolean checkInstalledAndSupported(boolean needCheckSupport) {
        boolean valid = false;
        try {
            PackageManager packageManager = context.getPackageManager();

            // Zero doubles as "not yet read", so a missing package or a meta-data value of 0
            // causes a fresh lookup on each call.
            if (supportVersion == 0) {
                try {
                    ApplicationInfo info = packageManager.getApplicationInfo("com.netease.cloudmusic", PackageManager.GET_META_DATA);
                    // A missing meta-data bundle makes metaData null; that exception falls to the
                    // outer catch and the method returns false.
                    supportVersion = info.metaData.getInt("com.netease.cloudmusic.opensdk.support", 0);
                } catch (PackageManager.NameNotFoundException e) {
                    Log.d(TAG, "CloudMusicApiClient#isCouldMusicInstalledAndSupportOpenSdk: getApplicationInfo failed, package name not found.", e);
                }
            }
            Log.d(TAG, "CloudMusicApiClient#isCouldMusicInstalledAndSupportOpenSdk: cloud music support version: " + supportVersion);
            valid = supportVersion > 0;
            if (valid && needCheckSupport) {
                try {
                    // Reset so that passing the version check alone is not enough; only a
                    // signature match sets it back to true.
                    valid = false;
                    PackageInfo packageInfo = packageManager.getPackageInfo("com.netease.cloudmusic", PackageManager.GET_SIGNATURES);
                    Signature[] signatures = packageInfo.signatures;
                    for (Signature signature : signatures) {
                        // Each signature's hex form is lower-cased before the exact string
                        // comparison below.
                        String signatureString = signature.toCharsString().toLowerCase();
                        // One matching signature is enough; the loop stops at the first match.
                        if ("3082038f30820277a00302010202041b2514e1300d06092a864886f70d01010b05003077310f300d060355040613063331303030303111300f060355040813085a68654a69616e673111300f0603550407130848616e675a686f7531133011060355040a130a436c6f75644d7573696331153013060355040b130c436f72702e4e65746561736531123010060355040313094c69616e674a69616e3020170d3133303132303134343332305a180f32303633303130383134343332305a3077310f300d060355040613063331303030303111300f060355040813085a68654a69616e673111300f0603550407130848616e675a686f7531133011060355040a130a436c6f75644d7573696331153013060355040b130c436f72702e4e65746561736531123010060355040313094c69616e674a69616e30820122300d06092a864886f70d01010105000382010f003082010a0282010100d4eb1197057d6aadc01780a5374f6317b7300937ee2689e4532442c1f645889b35987003b7399b65f402e83fa2713ff4eb948d51a9ff58eb826fcc4d3df0d27aba22205f91f871946990d5c95b438262d7aaec6ca43f6f0b9e1c82f96300156e0647232873699b5194807121f15836003a05caf5b9a1e1835f511f9fcced9cc8019487d0dd8b54838ee334d75abee122c84e7b50e32196d909ca7cdc6b42f720491624bdcb08d24a5b91025a49aa1a5314ca21321655bd9dd2b530e3adbb2511faf4eb33c250a750991548abfdc0a25a113ee775d70db9776af68230cf4db54348871b16b3ac7e36abc2ea674bda2e7398443ed5a516efc7e6cc647e49b651750203010001a321301f301d0603551d0e04160414afecb0251960e67e88fcf419f9bf29d90feabb70300d06092a864886f70d01010b050003820101006348db444925ca715103a9a3d1eb4874dcc5b85034dc56e812091043fce64f10bdf584635bf90b6f16d5d4afa189972fac9588f2988afb33fe9a564383f0789a8ec820cdeb96a724df35f79bdbe08127c3ba2564b3c86a561e552728cb24b979a93c4d85d4265f81b0cb0482e1fb0ceedc87209fbc1a0173b0f37b24521a64e7cd24279cb1cc2ff9ca0dcff772296e34388c0599339ef7690e3cba988085e0a7951d7b539d35f70e7e5ec46e16a0a89b27edcbed76f1990ec8521ebad2311e73aa25e18902a87e55747c0a9fb4c0be1dfea47d172cbee1c090a4cbd393f13be9599a4088e3892c9a2363ef0c0cbbe5b276a9b6ff18828812449df0bb10c8bbf2"
                                .equals(signatureString)) {
                            valid = true;
                            break;
                        }
                    }
                    Log.d(TAG, "CloudMusicApiClient#isCouldMusicInstalledAndSupportOpenSdk: cloud music signature validate: " + valid);
                } catch (PackageManager.NameNotFoundException e) {
                    Log.d(TAG, "CloudMusicApiClient#isCouldMusicInstalledAndSupportOpenSdk: getPackageInfo failed, package name not found.", e);
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "CloudMusicApiClient#isCouldMusicInstalledAndSupportOpenSdk: get whether cloud music installed and support open sdk occurs exception.", e);
        }
        return valid;
    }


}
