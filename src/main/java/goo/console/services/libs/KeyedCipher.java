/*
 * Wraps AesCipher with a key and IV chosen once in the constructor. They are either the fixed
 * AppConstants.keyHash and ivHash pair, or a pair derived from AppConstants.seedSource. encrypt
 * and decrypt trim their input and skip empty input with a log entry, returning an empty string.
 * Otherwise they pass on AesCipher's result, which is null on failure. decrypt reads the IV from
 * the ciphertext, so the iv field matters only to encrypt.
 */
package goo.console.services.libs;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class KeyedCipher {
	private String key;
	private String iv;
	private AesCipher aes;

	public KeyedCipher(boolean useFixedKeys) {

		if (useFixedKeys) {
			key = AppConstants.keyHash;
			iv = AppConstants.ivHash;
		} else {
			String[] keys = deriveKeyAndIv();
			iv = keys[0];
			key = keys[1];
		}
		aes = new AesCipher();
	}

	private static String md5Hex(String message) {
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			return hex(md.digest(message.getBytes()));
		} catch (NoSuchAlgorithmException e) {
			
			GooConsoleBase.getInstance().logException(e, false);	
			
		}
		return null;
	}

	private static String hex(byte[] array) {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < array.length; ++i) {
			// ORing with 0x100 forces three hex digits, so substring(1,3) keeps a zero-padded
			// pair: byte 0x0A gives "10a", then "0a".
			sb.append(Integer.toHexString((array[i] & 0xFF) | 0x100).substring(1, 3));
		}
		return sb.toString();
	}

	public String decrypt(String textCrypte) {
		String decryptedText ="";
		
		if(textCrypte !=null && !textCrypte.isEmpty()){
			
		decryptedText = aes.decrypt(key, textCrypte.trim());	
		
		
		}else{
			ConsoleUtils.logCacheEvent("DCPT EMTY TEXT");
		}
		return decryptedText;
		
	}

	public String encrypt(String textDecrypt) {
		
		String encryptedText="";
		
		// The text "0" is handled like empty input and is not encrypted.
		if(textDecrypt ==null || textDecrypt.length() ==0 || textDecrypt.equals("") || textDecrypt.equals("0") ){
			
			ConsoleUtils.logCacheEvent("ENCPT EMTY TEXT");
		}else{
			encryptedText = aes.encrypt(key, iv, textDecrypt.trim());
		}
		
		return encryptedText;
	}

	private static String[] deriveKeyAndIv() {
		
		String keySeed=AppConstants.seedSource;

		if(keySeed ==null || keySeed.equals("")){
			
			return new String[] { "poltyrfgthjikfty", "azsderfderfgtred" };
		}
		
		String serialHash = md5Hex(keySeed);
		
		// Position of the hash's first hex digit in the lowercased alphaNumericSetting, or -1 when
		// absent; only the padding branch appends it.
		int filler = AppConstants.alphaNumericSetting.toLowerCase().indexOf(serialHash.charAt(0));
		String firstValue = serialHash + serialHash;
		String lastValue = new StringBuilder(serialHash + serialHash).reverse().toString();
		String iv = "";
		String key = "";

		// An MD5 hex string has 32 characters, so firstValue has 64 and this branch runs. The IV
		// is the first 16 hash characters, and the key is the last 16 in reverse order.
		if (firstValue.length() >= 16) {
			iv = firstValue.substring(0, 16);
			key = lastValue.substring(0, 16);
		} else {
			int i;
			for (i = 0; i < firstValue.length(); ++i) {
				iv += firstValue.charAt(i);
				key += lastValue.charAt(i);
			}
			for (; i < 16; ++i) {
				iv += filler;
				key += filler;
			}
		}

		// IV first, key second, which is the order the constructor unpacks.
		return new String[] { iv, key };
	}

}
