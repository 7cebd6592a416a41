/*
 * Holds test settings (host, IP, encryption and packet capture flags) that are loaded from a JSON
 * file with fastjson and copied into the main preferences in debug builds. initPrefs runs at most
 * once per process, keeps the IP in a static field, and getQAIP hands it out only if it looks like
 * an IPv4 address. putDomainText rewrites the host in an existing settings file.
 */
package com.netease.cloudmusic.utils;

import com.netease.cloudmusic.NeteaseMusicConst;
import com.netease.cloudmusic.common.BuildConfig;

public class QaUtils {
	private String qadomain;
	private String qaip;
	private boolean qahttpdns;
	private boolean qaencrypt;
    private boolean qaproxygetdata;
    /**
     * Set only by initPrefs from the file's "qaip" value. getQAIP filters it.
     */
    private static String QAIP;

	public String getQadomain() {
		return qadomain;
	}

	public void setQadomain(String qadomain) {
		this.qadomain = qadomain;
	}

	public String getQaip() {
		return qaip;
	}

	public void setQaip(String qaip) {
		this.qaip = qaip;
	}

	public boolean isQahttpdns() {
		return qahttpdns;
	}

	public void setQahttpdns(boolean qahttpdns) {
		this.qahttpdns = qahttpdns;
	}

	public boolean isQaencrypt() {
		return qaencrypt;
	}

	public void setQaencrypt(boolean qaencrypt) {
		this.qaencrypt = qaencrypt;
	}

    public boolean isQaproxygetdata() {
        return qaproxygetdata;
    }

    public void setQaproxygetdata(boolean qaproxygetdata) {
        this.qaproxygetdata = qaproxygetdata;
    }

    private static boolean sInit = false;
    /**
     * Does nothing in release builds or after its first call.
     */
    public static void initPrefs(){
        //只支持DebugMode
        if (!BuildConfig.DEBUG) {
            return;
        }
        if (sInit) {
            return;
        }
        try {
            // The flag is set before reading, so a missing or malformed file is not retried on
            // later calls.
            sInit = true;
            QaUtils qaUtils = JSONUtils.getObjectByFastJson(QaUtils.class, NeteaseMusicConst.workPathQaPrefsFile);
            if (qaUtils != null) {
                // Copies the file's host and two flags into the main preferences synchronously.
                // qahttpdns is not copied.
                PreferenceUtils.getMainPreference().edit()
                        .putString("domainChange", qaUtils.getQadomain())
                        .putBoolean("enablePacketEncryption", qaUtils.isQaencrypt())
                        .putBoolean("enablePacketSniffer", qaUtils.isQaproxygetdata())
                        .commit();
                QAIP = qaUtils.getQaip();
            }
        } catch (Throwable e){
            e.printStackTrace();
        }
    }

    /**
     * sample json
     */
    private static void testInit() {
        // Writes an instance with every field set to the settings file. This shows the JSON shape
        // that initPrefs reads.
        QaUtils qaUtils = new QaUtils();
        qaUtils.qadomain = "tunes.example";
        qaUtils.qaip = "203.0.113.14";
        qaUtils.qahttpdns = true;
        qaUtils.qaencrypt = false;
        qaUtils.qaproxygetdata = true;
        JSONUtils.saveObjectByFastJson(qaUtils, NeteaseMusicConst.workPathQaPrefsFile);
    }

    /**
     * 校验IP格式
     */
    private static boolean checkIsIp(final String ipAddress) {
        // Checks only the shape: four dot-separated groups of one to three digits. Values above
        // 255 still match.
        String pattern = "\\d{1,3}\\.\\d{1,3}\\.\\d{1,3}\\.\\d{1,3}";
        return ipAddress != null && ipAddress.matches(pattern);
    }

    public static String getQAIP() {
        if (checkIsIp(QAIP)) {
            return QAIP;
        }else {
            return null;
        }
    }

    /**
     * Updates the settings file only if it already parses. Otherwise nothing is written.
     */
    public static void putDomainText(String domain) {
        QaUtils qaUtils = JSONUtils.getObjectByFastJson(QaUtils.class, NeteaseMusicConst.workPathQaPrefsFile);
        if (qaUtils != null) {
            qaUtils.setQadomain(domain);
            JSONUtils.saveObjectByFastJson(qaUtils, NeteaseMusicConst.workPathQaPrefsFile);
        }
    }
}
