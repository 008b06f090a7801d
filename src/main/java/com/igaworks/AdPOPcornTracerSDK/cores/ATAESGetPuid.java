package com.igaworks.AdPOPcornTracerSDK.cores;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES encryption of the puid
 *
 */
public class ATAESGetPuid {

	private static final byte[] KEY = "AtTracerPuidKey1".getBytes();

	/**
	 * @param source puid
	 * @return AES cipher text as lowercase hex
	 * @throws Exception
	 */
	public static String encrypt(String source) throws Exception {
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY, "AES"));
		byte[] encrypted = cipher.doFinal(source.getBytes());

		StringBuffer s = new StringBuffer();
		for (int i=0; i<encrypted.length; ++i) {
			s.append(String.format("%02x", encrypted[i] & 0xff));
		}
		return s.toString();
	}
}
