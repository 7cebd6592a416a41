/*
 * Wraps a JSON payload in hybrid encryption. getPostDataEx encrypts the payload with a fresh AES
 * key and encrypts that key with RSA under the stored public key. It returns both as Base64
 * strings in a JSONObject, and getDecEx reverses the process with the stored private key. Key
 * strings are Base64 of X.509 (public) or PKCS#8 (private) encodings, parsed by getPublicKey and
 * getPrivateKey. genRSAKeys creates a 1024-bit pair, logs both key strings and runs an
 * encrypt-decrypt round trip, and failures elsewhere are printed and turned into null results.
 */
package com.net.isc;

import java.security.Key;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;

/**
 * RSA,AES/ECB加密
 * 
 * 
 */
public class SecretJson {

	private static String publick_key="";
	private static String private_key="";
	
	/**
	 * A single SecureRandom is shared by all calls, and each getPostDataEx call draws a new AES
	 * key from it.
	 */
	static Random random = new SecureRandom();
	/**
	 * Logs both Base64 key strings through Tools.i. It then checks them by encrypting a fixed text
	 * with the in-memory public key and decrypting it with a private key rebuilt from its string.
	 */
	public static void genRSAKeys() throws Exception{
		KeyPairGenerator keyPairGen = KeyPairGenerator.getInstance("RSA");
        keyPairGen.initialize(1024);

        KeyPair keyPair = keyPairGen.generateKeyPair();

        keyPair.getPrivate().getFormat();
        PublicKey publicKey = (RSAPublicKey)keyPair.getPublic();
        publicKey.getFormat();
        PrivateKey privateKey = (RSAPrivateKey)keyPair.getPrivate();

        String publicKeyString = getKeyString(publicKey);
        Tools.i("public:\n" + publicKeyString);
        String privateKeyString = getKeyString(privateKey);
        Tools.i("private:\n" + privateKeyString);

        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        String inputString = "[Official] APK Downloader v2 \u2013 Download APK files from Google Play Store to PC!";
        byte[] plainText = inputString.getBytes();

        cipher.init(Cipher.ENCRYPT_MODE, publicKey);
        byte[] enBytes = cipher.doFinal(plainText);

        // Rebuilding both keys from their strings confirms that getKeyString output parses back
        // through getPublicKey and getPrivateKey.
        publicKey = getPublicKey(publicKeyString);
        privateKey = getPrivateKey(privateKeyString);

        cipher.init(Cipher.DECRYPT_MODE, privateKey);
        byte[] deBytes = cipher.doFinal(enBytes);

        String decryptPublicKeyString = getKeyString(publicKey);
        String decryptPrivateKeyString = getKeyString(privateKey);
        String s = new String(deBytes);
        Tools.i("decrypt:" + s);		
	}
	/**
	 * Expects Base64 of an X.509 encoded public key, as produced by getKeyString; malformed input
	 * throws.
	 */
	public static PublicKey getPublicKey(String key) throws Exception {
		byte[] keyBytes;
		keyBytes = Tools.base64Decode(key);

		X509EncodedKeySpec keySpec = new X509EncodedKeySpec(keyBytes);
		KeyFactory keyFactory = KeyFactory.getInstance("RSA");
		return keyFactory.generatePublic(keySpec);
	}

	public static PrivateKey getPrivateKey(String key) throws Exception {
		byte[] keyBytes;
		keyBytes = Tools.base64Decode(key);

		PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(keyBytes);
		KeyFactory keyFactory = KeyFactory.getInstance("RSA");
		return keyFactory.generatePrivate(keySpec);
	}

	/**
	 * getEncoded yields X.509 bytes for RSA public keys and PKCS#8 bytes for private keys, which
	 * match the two parsers above, and Tools.base64Encode keeps the result on one line.
	 */
	public static String getKeyString(Key key) throws Exception {
		byte[] keyBytes = key.getEncoded();
		return Tools.base64Encode(keyBytes);
	}	
	/**
	 * RSA加密
	 * */
	public static byte[] rsa_ecnrypt(byte[] data)
	{
		// PKCS#1 v1.5 padding limits input to the modulus size minus 11 bytes, for example 117
		// bytes with a 1024-bit key, so the 16-byte AES key fits. Any failure, including an
		// unparsable stored key, returns null.
		try {
			Cipher cipher=Cipher.getInstance("RSA/ECB/PKCS1Padding");
			PublicKey ppk=getPublicKey(publick_key);
			cipher.init(Cipher.ENCRYPT_MODE,ppk);
			return cipher.doFinal(data);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * RSA解密
	 * */
	public static byte[] rsa_decyprt(byte[] endata)
	{
		// Returns null on any failure, for example a mismatched key or ciphertext that fails the
		// padding check.
		try {
			Cipher cipher=Cipher.getInstance("RSA/ECB/PKCS1Padding");
			PrivateKey ppk=getPrivateKey(private_key);
			cipher.init(Cipher.DECRYPT_MODE,ppk);
			return cipher.doFinal(endata);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 得到加密后的参数JSONObject,通常用来做网络请求 加密：AES/ECB,RSA
	 * @param rdata
	 * @return
	 */
	public static JSONObject getPostDataEx(String rdata){
		// A null or empty payload produces no envelope, so nothing is encrypted.
		if(Tools.isEmpty(rdata))
		{
			return null;
		}
		try {
			JSONObject jobj=new JSONObject();
			jobj.put(IDConfig.K_IDVERSION, "Android_1.0.1");
			jobj.put("datatype", "aimt_datas");


			Cipher cipher=Cipher.getInstance("AES/ECB/PKCS5Padding");	
			// Sixteen bytes give an AES-128 key; because a new key is drawn on every call, equal
			// payloads encrypt differently from call to call.
			byte[] ecbkey=new byte[16];
			random.nextBytes(ecbkey);
			// The AES key travels only in RSA-encrypted form under the stored public key, so
			// getDecEx needs the matching private key to recover it.
			jobj.put(IDConfig.K_RK, Tools.base64Encode(rsa_ecnrypt(ecbkey)));

			SecretKeySpec keyspec=new SecretKeySpec(ecbkey,"AES");
			cipher.init(Cipher.ENCRYPT_MODE,keyspec);			
			// The payload is encoded as UTF-8 before encryption, and getDecEx decodes it with
			// UTF-8, so non-ASCII text round-trips.
			jobj.put("rdata", Tools.base64Encode(cipher.doFinal(rdata.getBytes("utf-8"))));

			return jobj;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * 将{@link #getPostDataEx(String)}的反变换,从JSONObject转换为string：RSA,AES/ECB,
	 * @param jobj json对象
	 * @return 解密后的字符串.有可能返回为空.
	 */
	public static String getDecEx(JSONObject jobj){
		if(jobj == null || jobj.length() == 0)
		{
			return null;
		}
		try {
			
			// getString throws JSONException for any missing field, and the catch turns that into
			// null.
			String dstype=jobj.getString("datatype");
			String rk=jobj.getString(IDConfig.K_RK);
			String rdata=jobj.getString("rdata");		

			byte[] rk_buffer=Tools.base64Decode(rk);
			byte[] rdata_buffer=Tools.base64Decode(rdata);
			// rsa_decyprt returns null on failure, which makes the SecretKeySpec constructor
			// throw, and the catch then returns null.
			byte[] ecbKey=rsa_decyprt(rk_buffer);

			Cipher cipher=Cipher.getInstance("AES/ECB/PKCS5Padding");
			SecretKeySpec keyspec=new SecretKeySpec(ecbKey,"AES");
			cipher.init(Cipher.DECRYPT_MODE, keyspec);
			byte[] decrypt_datas=cipher.doFinal(rdata_buffer);
			return new String(decrypt_datas,"utf-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}
