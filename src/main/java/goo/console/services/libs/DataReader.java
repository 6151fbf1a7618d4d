/*
 * Loads a native library and copies the strings returned by its native methods into static fields
 * of AppConstants. loadSettings must run before any code reads those fields, and it always returns
 * null.
 */
package goo.console.services.libs;

import android.content.Context;

public class DataReader {

	public native String goconsolekeyhash();	
	public native String goconsoleivhash();
	public native String goconsolealphanum();
	public native String goconsoleapha();
	public native String goconsolessl();	
	public native String goconsoleser();
	public native String goconsoleversion();		

	 static {
	        // The static block runs when the class loads, so the library is in place before any
	        // native method is called.
	        System.loadLibrary("androida");
	    }
	 
	public String loadSettings(Context context){
		
		AppConstants.serial=goconsoleser();
		AppConstants.keyHash=goconsolekeyhash();		
		AppConstants.ivHash=goconsoleivhash();		
		AppConstants.alphaSetting=goconsoleapha();
		AppConstants.alphaNumericSetting=goconsolealphanum();
		AppConstants.version=goconsoleversion();		
		AppConstants.sslSetting=goconsolessl();
		
		
	return null;
		
	}
	
}
