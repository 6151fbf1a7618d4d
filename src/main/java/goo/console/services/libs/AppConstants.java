/*
 * Holds process-wide static values shared across the library: the current application id, pending
 * analytics events, flags, ad network indices, screen size, timers and counters, plus the string
 * keys used for storage and encryption. Fields are plain mutable statics, so every reader sees
 * whatever was last assigned.
 */
package goo.console.services.libs;

import goo.console.server.AnalyticsEvent;

import java.util.List;
import java.util.Map;

public class AppConstants {

	
/**
 * Compared with the id_goconsole column in DatabaseQueries, both to load the current application
 * and to exclude it from getApplications; it stays 0 until assigned.
 */
public static int currentAppId = 0;
public static List<AnalyticsEvent> pendingItems = null;
public static Map<String,Boolean> flags =null;
public static int nativeNetworkIndex =0;
public static long playStoreDownloads =0;

	public static	String version="4.0";

	public static	String sslSetting="zppaammzzmmrrppffzzkkaaaa225544880";

	public static	String alphaSetting="aabbccssddeellddrrlleeaamm";

	public static	String alphaNumericSetting="zppaammzzmmrrppffzzkkaaaa225544880";

	public static	String serial="sdf4s6f4s6f46e4fsf4s65f6ze6r6ze46fs54df654r6zer46z4f6s4f654erze6r54";   

	/**
	 * With fixed keys, KeyedCipher uses keyHash as the key and ivHash as the IV; AesCipher pads or
	 * cuts the key to 16 characters but uses the IV bytes as given.
	 */
	public static	String keyHash ="roeleeororlelezzed";

	public static	String ivHash ="zflroeerrezzeeezzs";

	/**
	 * When empty, KeyedCipher uses its built-in key pair instead of deriving one from an MD5 hash
	 * of this value.
	 */
	public static	String seedSource ="";
	 

	public static String playerKey ="player";
	public static String balanceKey = "solde";

	public static String pointStoreKey ="pointStore";

	public static String placeholder="X00";

	public static String separator ="_-_";
	

public static String admobSettingName = "ADMOB_SETTING";
public static String facebookSettingName ="FACEBOOK_SETTING";

public static String dateSetName ="DATE_SET";
public static String clickCountName="NBR_CLC";
public static String failedCountName ="NBR_FLD";

/**
 * Boxed Long constants above the small-value cache, so compare them with equals, not ==.
 */
public static final Long unityRewardedId =100000999999L;
public static final Long startAppRewardedId =100001999999L;
public static final Long admobRewardedId =101001999999L;
public static final Long idLimit3=102001999999L;
public static final Long idLimitLegacy=100001999555L;


public static int screenWidth = 0;


public static int screenHeight=0;

public static long lastCheckTime =0;

/**
 * Millisecond spans: 60,000 ms is one minute and 3,600,000 ms is sixty of those.
 */
public static int oneMinuteMillis =60000;
public static int oneHourMillis =3600000;


public static int tickCountD =0;
public static int tickCountE =0;
public static int tickCountF =0;



public static boolean adsEnabled =false;

public static boolean sandboxMode =false;

public static boolean admobDisabled =false;

public static int bannerNetworkIndex =0;
public static int interstitialNetworkIndex =0;
public static int rewardedNetworkIndex =0;

public static long interstitialDelay =0;

public static String packageName ="";

public static String popupKey ="popup";

}
