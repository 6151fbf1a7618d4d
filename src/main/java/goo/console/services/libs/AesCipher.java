/*
 * Encrypts and decrypts strings with AES in CBC mode with PKCS5 padding. On any failure it logs
 * through GooConsoleBase and returns null. Both methods first fit the key text to 16 characters,
 * so the same key string yields the same AES-128 key in each direction. encrypt returns the Base64
 * ciphertext and the Base64 IV joined by a colon. decrypt expects exactly that form and reads the
 * IV back from the part after the colon.
 */
package goo.console.services.libs;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesCipher {

	private String transformation = "AES/CBC/PKCS5PADDING";
	/**
	 * Target key length in characters; with ISO-8859-1 each character becomes one byte, so 16
	 * gives a 128-bit key.
	 */
	private int blockSize = 16;

	public String encrypt(String keyString,String ivString, String stringToCipher) {
	
		try {
					
			String key ="";
			// Example: key "abc" is padded to "abc0000000000000", and a 20-character key keeps
			// only its first 16 characters.
			if(keyString.length()<blockSize){
				
				int counter=blockSize-keyString.length();
				
				key =keyString;
				for(int i=0;i<counter;i++){
					key+="0";
				}
				
			}else if(keyString.length()>blockSize){
				
				key =keyString.substring(0, blockSize);
				
			}else{
				key =keyString;
			}
			
			
			IvParameterSpec ivParameterSpec =null;
			SecretKeySpec secretKeySpec = null;

			// The IV text must encode to exactly 16 bytes, otherwise cipher.init throws and the
			// catch returns null.
			ivParameterSpec= new IvParameterSpec(ivString.getBytes("ISO-8859-1"));

			secretKeySpec = new SecretKeySpec(key.getBytes("ISO-8859-1"), "AES");
		
			Cipher cipher = Cipher.getInstance(transformation);
			cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec, ivParameterSpec);
			// The plaintext is encoded with the platform default charset, and decrypt rebuilds the
			// string with the same default, so both sides need matching defaults.
			byte[] encryptedTextBytes = cipher.doFinal(stringToCipher.getBytes());		
			
			// Base64.DEFAULT adds line breaks to each part; decoding skips them, and KeyedCipher
			// trims the whole string before decrypting.
			return android.util.Base64.encodeToString(encryptedTextBytes, Base64.DEFAULT)+":"+android.util.Base64.encodeToString(ivString.getBytes("ISO-8859-1"), Base64.DEFAULT);

		} catch (Exception e) {
			
			GooConsoleBase.getInstance().logException(e, false);
			return null;
		}
	}

	/**
	 * keyString must be the same text given to encrypt; stringToDecrypt is the "ciphertext:iv"
	 * form encrypt returns.
	 */
	public String decrypt(String keyString, String stringToDecrypt) {

		try {

			String key ="";
			if(keyString.length()<blockSize){
				
				int counter=blockSize-keyString.length();
				
				key =keyString;
				for(int i=0;i<counter;i++){
					key+="0";
				}
				
			}else if(keyString.length()>blockSize){
				
				key =keyString.substring(0, blockSize);
				
			}else{
				key =keyString;
			}
			

			// Base64 output contains no colon, so index 0 is the ciphertext and index 1 the IV;
			// input without a colon throws ArrayIndexOutOfBoundsException, which ends as null.
			String[] stringToDecryparray=stringToDecrypt.split(":");
			
			
			IvParameterSpec ivParameterSpec = null;
			SecretKeySpec secretKeySpec = null;
			
			
			ivParameterSpec= new IvParameterSpec(android.util.Base64.decode(stringToDecryparray[1], Base64.DEFAULT));

			secretKeySpec = new SecretKeySpec(key.getBytes("ISO-8859-1"),"AES");			

			Cipher cipher = Cipher.getInstance(transformation);
			cipher.init(Cipher.DECRYPT_MODE, secretKeySpec, ivParameterSpec);
			byte[] decrypted = cipher.doFinal(android.util.Base64.decode(stringToDecryparray[0], Base64.DEFAULT));
			return new String(decrypted);

		} catch (Exception e) {
			
			GooConsoleBase.getInstance().logException(e, false);
			return null;
		}
	}

}
