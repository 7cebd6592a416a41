/*
 * Builds a device-identity record. getEnID gathers the location pair stored by setLocation, device
 * model, OS and version, locale, telephony and network identifiers, and emulator and root flags
 * into a JSONObject. It hands that object's text to SecretJson.getPostDataEx and returns the
 * encrypted envelope as a string. The coordinates are static shared state, so setLocation must run
 * before getEnID for them to be included. Any exception during collection or encryption is printed
 * and yields null.
 */
package com.net.isc;

import android.content.Context;
import android.net.wifi.WifiInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class IDConfig {

	/**
	 * Static and shared by all callers; getEnID reads it on each call, so the most recent
	 * setLocation values are the ones sent.
	 */
	private static String longitude="";
	private static String latitude="";
	

	public static final String ID_VERSION = "";
	public static final String K_IDVERSION = "";
	public static final String K_RK = "";
	public static final String K_RDATA="";
	public static final String K_DATATYPE="";
	public static final String K_DATATYPE_VALUE="";


	public static void setLocation(String longitude,String latitude){
		IDConfig.longitude=longitude;
		IDConfig.latitude=latitude;
	}

	/**
	 * Skips null and zero-length values so the JSON holds only fields that were actually obtained;
	 * a JSONException from put propagates to the caller.
	 */
	private static void checkAdd(JSONObject obj,String key,String value) throws JSONException{
		if (Tools.isEmpty(value) == false) {
			obj.put(key, value);
		}
	}

	/**
	 * enid,新的统一id
	 * @return 返回加密后的json数据。有可能返回为空。
	 */
	public static String getEnID(Context cxt) {
		// A null context fails at once with an unchecked exception, unlike the later failures,
		// which return null.
		if(cxt == null)
		{
			throw new RuntimeException("");
		}
		// JSON keys are looked up through DeviceInfo.getKey on every call rather than taken from
		// constants.
		final String K_LO=DeviceInfo.getKey("");
		final String K_LA=DeviceInfo.getKey("");
		final String K_AGTP=DeviceInfo.getKey("");
		final String K_OS=DeviceInfo.getKey("");
		final String K_OSVR=DeviceInfo.getKey("");
		final String K_CLA=DeviceInfo.getKey("");
		final String K_IMEI=DeviceInfo.getKey("");
		final String K_IMSI=DeviceInfo.getKey("");
		final String K_MAC=DeviceInfo.getKey("");
		final String K_DEVID=DeviceInfo.getKey("");
		final String K_BSSID=DeviceInfo.getKey("");
		final String K_SIM=DeviceInfo.getKey("");
		final String K_IP=DeviceInfo.getKey("");
		final String K_ROOT=DeviceInfo.getKey("");
		try {
			DeviceInfo dv = DeviceInfo.getInstance(cxt);

			JSONObject obj=new JSONObject();
			checkAdd(obj, K_LO, longitude);
			checkAdd(obj, K_LA, latitude);
			checkAdd(obj, K_AGTP, dv.getAgentType());//设备型号
			checkAdd(obj, K_OS, dv.getOS());//操作系统
			checkAdd(obj, K_OSVR, dv.getOSVersion());//操作系统的版本号
			checkAdd(obj, K_CLA, DeviceInfo.getCla(cxt));//语言区域
			checkAdd(obj, K_IMEI, dv.getIMEI());//IMEI
			checkAdd(obj, K_IMSI, dv.getIMSI());//IMSI
			WifiInfo wInfo=dv.getWifiInfo();
			if(wInfo != null)
			{
				checkAdd(obj, K_MAC, wInfo.getMacAddress());//MAC
			}
			
			checkAdd(obj, K_BSSID, dv.getGetwayMacFromArpCache());//wifi mac
			checkAdd(obj, K_DEVID, dv.getDeviceId());
			// The emulator and root flags are always written, as 1 or 0, whereas the fields added
			// through checkAdd may be absent.
			obj.put(K_SIM, DeviceInfo.isEmulator(cxt)?1:0);
			checkAdd(obj, K_IP, dv.getIpAddress());
			obj.put(K_ROOT, DeviceInfo.isRooted(cxt)?1:0);

			// If getPostDataEx returns null, the toString call throws, and the catch below turns
			// that into a null result.
			JSONObject obj_result=SecretJson.getPostDataEx(obj.toString());
			return obj_result.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}
	
	
}
