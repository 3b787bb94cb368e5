/*
 * Encrypts the string given to setSrcstr with AES in CBC mode with PKCS5 padding, using the fixed
 * key and IV constants, and returns the ciphertext as lowercase hex. setSrcstr must be called
 * before encrypt(). On any failure, including a null source, the stack trace is printed and an
 * empty string is returned.
 */
package com.raltavan.client.util;

import com.raltavan.client.debug.ClientLog;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class EncryptUtils {
	
	private static final String LOG_TAG = EncryptUtils.class
			.getSimpleName();
	
	public static final String keystr = "REPLACE_WITH_32_BYTE_SECRET_KEY!";  //密码长度必须是16位或24位或32位
	public static final String ivstr = "0000000000000000";
	public static final String algorithm = "AES";
	public static final String transform = "AES/CBC/PKCS5Padding";
	
	private String srcstr;
	
	public String encrypt(){
		String encryptstr = "";
		try {
			ClientLog.logi(LOG_TAG, "key length=" + keystr.length());
			
			byte[] raw = keystr.getBytes();
			SecretKeySpec skeySpec = new SecretKeySpec(raw, algorithm);
			Cipher cipher = Cipher.getInstance(transform);
			IvParameterSpec iv = new IvParameterSpec(ivstr.getBytes());
			cipher.init(Cipher.ENCRYPT_MODE, skeySpec, iv);
			byte[] encrypted = cipher.doFinal(srcstr.getBytes());
			// The UTF-8 bytes are the ones hex-encoded, so the result does not depend on the
			// device's default charset.
			byte[] encrypted_cn = cipher.doFinal(srcstr.getBytes("UTF-8"));
			
			encryptstr =  printHexString(encrypted_cn);
			ClientLog.logi(LOG_TAG, "encrypt str=" + encryptstr);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return encryptstr;
	}
	
	public void setSrcstr(String srcstr){
		this.srcstr = srcstr;
	}
	
	public String printHexString(byte[] b) {
		String hexstring = "";
		
		for (int i = 0; i < b.length; i++) {
			// Masking with 0xFF turns a negative byte such as -1 into 255 ("ff") instead of a
			// sign-extended value. Single digits get a leading zero so each byte takes two
			// characters, so 10 becomes "0a".
			String hex = Integer.toHexString(b[i] & 0xFF);
			if (hex.length() == 1) {
				hex = '0' + hex;
			}
			hexstring += hex;
		}
		return hexstring;
	}

}
