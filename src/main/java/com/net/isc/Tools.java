/*
 * Static helpers used across the package: Base64 through android.util.Base64, emptiness checks,
 * and logging under a fixed tag. String settings are kept either in private SharedPreferences or
 * as files named by key in a directory on external storage. The remaining helpers are standalone
 * utilities: hex digests, file extensions, thousands grouping, combinations and factorials, dp and
 * sp to pixel conversion, stream reading, stack-trace text, date parsing in UTC+8, splitting on a
 * character, and random sampling. No mutable state is shared between methods.
 */
package com.net.isc;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.util.Base64;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Random;
import java.util.TimeZone;
import java.util.Vector;

public class Tools {

	public static final String TAG = "NetAndroidID";

	public static void i(String msg) {
		Log.i("NetAndroidID", msg);
	}

	/**
	 * Any exception from the digest steps leaves the input itself as the result, so a null message
	 * returns null.
	 */
	final static public String getMD5(String message) {
		String digest = message;
		try {
			MessageDigest algorithm = MessageDigest.getInstance("");
			algorithm.reset();
			algorithm.update(message.getBytes());
			byte messageDigest[] = algorithm.digest();

			digest = toHexString(messageDigest);
		} catch (Exception e) {

		}
		return digest;
	}

	/**
	 * Hashes the string like getMD5, then appends getExt's result, so "a/b.png" gives the hex
	 * digest followed by ".png". On failure the url itself is returned.
	 */
	final static public String getMD5File(String url) {
		String digest = url;
		try {
			MessageDigest algorithm = MessageDigest.getInstance("");
			algorithm.reset();
			algorithm.update(url.getBytes());
			byte messageDigest[] = algorithm.digest();

			digest = toHexString(messageDigest) + getExt(url);
		} catch (Exception e) {

		}
		return digest;
	}

	
	final static public String getExt(String url){
		if(url == null)
		{
			return "";
		}
		// Takes the text after the last dot; a string without a dot counts as its own extension,
		// so "file" gives ".file". Only extensions of 1 to 9 characters are returned; otherwise
		// the result is "".
		String[] splits_str=url.split("\\.");
		if(splits_str !=null && splits_str.length > 0)
		{
			String ext=splits_str[splits_str.length-1];
			if(ext.length()<10 && ext.length()>=1)
			{
				return new String("."+ext);
			}
		}
		return "";
	}
	
	/**
	 * Groups the integer part's digits in threes from the right and keeps the part after the first
	 * dot, so "1234567.89" becomes "1,234,567.89". Null or empty input is returned unchanged.
	 */
	final static public String splitNumber(String number) {
		if (!isEmpty(number)) {
			String[] array = number.split("\\.");
			number = "";
			if (array.length > 0) {
				int digits = array[0].length();
				for (int d = 0; d < digits; d++) {
					// A comma is prepended before every third digit counted from the right, never
					// before the rightmost one.
					if (d != 0 && d % 3 == 0) {
						number = "," + number;
					}
					number = array[0].charAt(digits - 1 - d) + number;
				}
			}
			if (array.length > 1) {
				number += "." + array[1];
			}
		}
		return number;
	}

	/**
	 * byte数组转换为16进制字符串
	 * */
	final static private String toHexString(byte[] bytes) {
		StringBuilder hexString = new StringBuilder();
		for (byte b : bytes) {
			// Masking with 0xFF maps negative bytes to 0..255, and padding gives two digits each,
			// so -1 becomes "ff" and 10 becomes "0a".
			String str = Integer.toHexString(0xFF & b);
			while (str.length() < 2)
				str = "0" + str;
			hexString.append(str);
		}
		return hexString.toString();
	}

	/**
	 * Computes C(n, m) by multiplying from n down to just above the larger of m and n-m, then
	 * dividing by the smaller one's factorial. For m=2 and n=5 that is 5*4=20, divided by 2! to
	 * give 10; the result is 0 when n < m.
	 */
	public static long getCombination(int m, int n) {

		if (n < m) {
			return 0;
		}
		int tmpm = 0;
		int tmpn = 0;

		if (m > n - m) {

			tmpm = m;
			tmpn = n - m;

		} else {

			tmpn = m;
			tmpm = n - m;
		}
		long result = 1;
		for (int i = n; i > tmpm; i--) {
			result = result * i;
		}
		return result / getFactorial(tmpn);
	}

	/**
	 * Adding 0.5 before truncation rounds non-negative values to the nearest pixel, so 10 dp at
	 * density 1.5 gives 15.
	 */
	public static int getPixelByDip(Context context, int dip) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dip * scale + 0.5f);
	}

	public static int getPixelBySp(Context context, int sp) {
		// scaledDensity also includes the user's font-size setting.
		final float scale = context.getResources().getDisplayMetrics().scaledDensity;
		return (int) (sp * scale + 0.5f);
	}

	public static long getFactorial(int m) {
		long result = 1;
		for (int i = 1; i <= m; i++) {
			result *= i;
		}
		return result;
	}

	/**
	 * Reads in 512-byte chunks until read returns 0 or less; an IOException discards partial data
	 * and returns null. The stream is left open for the caller.
	 */
	public static byte[] inputStreamToBytes(InputStream stream) {
		if (stream == null)
			return null;
		ByteArrayOutputStream bytesStream = new ByteArrayOutputStream();
		byte[] buffer = new byte[512];
		int length = 0;
		try {
			while ((length = stream.read(buffer, 0, buffer.length)) > 0) {
				bytesStream.write(buffer, 0, length);
			}
		} catch (IOException e) {
			return null;
		}
		return bytesStream.toByteArray();
	}

	public static boolean isEmpty(CharSequence string) {
		return string == null || string.length() == 0;
	}

	public static String getStackTrace(Throwable t) {
		if (t != null && t.getStackTrace() != null) {
			StackTraceElement[] stack = t.getStackTrace();
			String trace = "";
			for (StackTraceElement element : stack)
				trace += element.toString() + "\n";
			return trace;
		} else
			return null;
	}

	/**
	 * Reads fixed positions of "yyyy-MM-dd HH:mm:ss", whatever the separators are. Shorter strings
	 * throw StringIndexOutOfBoundsException and non-digit fields throw NumberFormatException.
	 */
	public static Date GetDate(String sValue) {
		int year = Integer.parseInt(sValue.substring(0, 4));
		int month = Integer.parseInt(sValue.substring(5, 7));
		int day = Integer.parseInt(sValue.substring(8, 10));
		int hour = Integer.parseInt(sValue.substring(11, 13));
		int minute = Integer.parseInt(sValue.substring(14, 16));
		int second = Integer.parseInt(sValue.substring(17, 19));
		// The parsed fields are treated as UTC+8 wall-clock time, so the resulting instant does
		// not depend on the device's time zone.
		Calendar calendar = Calendar.getInstance(TimeZone
				.getTimeZone("GMT+8"));
		calendar.set(Calendar.YEAR, year);
		calendar.set(Calendar.MONTH, month - 1);
		calendar.set(Calendar.DAY_OF_MONTH, day);
		calendar.set(Calendar.HOUR_OF_DAY, hour);
		calendar.set(Calendar.MINUTE, minute);
		calendar.set(Calendar.SECOND, second);
		return calendar.getTime();
	}

	/**
	 * 分割
	 * */
	public static String[] Split(String src, int split) {
		// Splits on one character code and keeps empty pieces, so Split("a,,b", ',') gives ["a",
		// "", "b"] and a trailing separator adds a final "".
		Vector<String> temp = new Vector<String>();
		String tsrc = src;

		int index = -1;
		while (true) {
			index = tsrc.indexOf(split);
			if (index > 0) {
				String t = tsrc.substring(0, index);
				temp.addElement(t);

				tsrc = tsrc.substring(index + 1);
			} else {
				if (index == 0) {
					temp.addElement("");
					tsrc = tsrc.substring(index + 1);
				} else {
					temp.addElement(tsrc);
					break;
				}
			}

		}

		String[] r = new String[temp.size()];
		temp.copyInto(r);
		return r;
	}

	/**
	 * Returns the same list object when count exceeds its size. Otherwise it returns count
	 * distinct positions' values, sorted ascending.
	 */
	public static ArrayList<Integer> randomPick(ArrayList<Integer> array,
			int count) {
		if (array == null)
			return new ArrayList<Integer>();
		if (count > array.size()) {
			return array;
		}

		Integer[] indices = new Integer[array.size()];
		for (int i = 0; i < indices.length; i++)
			indices[i] = i;
		int size = indices.length;
		Random random = new Random();
		int temp;
		// Each step swaps position i with a random position from i to the end, so the first count
		// indices form a uniform sample without repeats.
		for (int i = 0; i < size; ++i) {
			int rand = random.nextInt(size - i);
			temp = indices[i + rand];
			indices[i + rand] = indices[i];
			indices[i] = temp;
		}
		ArrayList<Integer> r = new ArrayList<Integer>();
		for (int i = 0; i < count; ++i) {
			r.add(array.get(indices[i]));
		}
		Collections.sort(r, new Comparator<Integer>() {

			@Override
			public int compare(Integer object1, Integer object2) {
				int result = 1;
				if (object1 < object2) {
					result = -1;
				} else if (object1.equals(object2)) {
					result = 0;
				}
				return result;
			}
		});
		return r;
	}

	/**
	 * Removes the line breaks that DEFAULT inserts every 76 characters, so encoded keys and
	 * payloads stay on one line.
	 */
	public static String base64Encode(byte[] data) {
		final String newBase = android.util.Base64.encodeToString(data,
				android.util.Base64.DEFAULT).replaceAll("\\\n", "");
		return newBase;

	}

	public static byte[] base64Decode(String str) {
		return Base64.decode(str, android.util.Base64.DEFAULT);
	}

	public static final String PREFERENCES_NAME = "isandroid_pref";
	

	/**
	 * Returns "" for a null key, a null context, a missing entry or any error, so an absent value
	 * looks the same as a stored empty one.
	 */
	public static String readConfig(Context cxt,String key) {
		if(key==null){
			return "";
		}
		if (cxt != null) {
			try {
				SharedPreferences config = cxt.getSharedPreferences(
						PREFERENCES_NAME, Context.MODE_PRIVATE);
				return config.getString(key, "");
			} catch (Exception e) {
				e.printStackTrace();
				return "";
			}
		}
		return "";
	}
	
	/**
	 * Builds a fixed directory path on external storage and creates it if it is absent. The path
	 * ends with a separator, so a key can be appended directly.
	 */
	public static String getOutPath() {
		String path= Environment.getExternalStorageDirectory().getPath()
				+ File.separator + "perm"
				+ File.separator + "syscache"
				+File.separator;
		File file=new File(path);
		if(file.exists() == false){
			file.mkdirs();
		}
		return path;
	}
	
	/**
	 * Reads the whole file named by key in one read sized by available(); a missing or empty file,
	 * or any exception, gives "".
	 */
	public static String readConfigSD(String key){
		try{
		String filenamse=getOutPath()+""+key;
		FileInputStream in=new FileInputStream(filenamse);
		int size=in.available();
		if(size > 0){
			byte[] data=new byte[size];
			in.read(data);
			return new String(data);
		}
		}catch(Exception ex){
			
		}
		return "";
		
	}
	
	
	/**
	 * Creates or overwrites the file named by key with the value's bytes, and returns false on any
	 * exception.
	 */
	public static boolean setConfigSD(String key, String value){
		try{
		String filenamse=getOutPath()+""+key;
		FileOutputStream out = new FileOutputStream(filenamse);
		out.write(value.getBytes());
		out.close();
		return true;
		}catch(Exception ex){
			
		}
		return false;
		
	}
	
	/**
	 * A null key, value or context gives false; otherwise commit writes synchronously and its
	 * success flag is returned.
	 */
	public static boolean setConfig(Context cxt, String key, String value) {
		if(key==null){
			return false;
		}
		if(value==null){
			return false;
		}
		if (cxt != null) {
			try {
				SharedPreferences config = cxt.getSharedPreferences(
						PREFERENCES_NAME, Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = config.edit();
				editor.putString(key, value);
				return editor.commit();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return false;
	}
}
