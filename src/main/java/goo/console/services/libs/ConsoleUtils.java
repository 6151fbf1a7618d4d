package goo.console.services.libs;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.Html;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Cache;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.go.console.R;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.material.textfield.TextInputLayout;

import goo.console.GooConsole;
import goo.console.events.GoRewardListener;
import goo.console.gobj.AppIntroElement;
import goo.console.server.AnalyticsEvent;
import goo.console.services.activities.ActivityDialogFragment;
import goo.console.services.activities.ErrorActivity;
import goo.console.services.activities.MenuActivity;
import goo.console.services.activities.TheCalculatorActivity;
import goo.console.services.models.Ad;
import goo.console.services.models.Application;
import goo.console.services.models.ApplicationUser;
import goo.console.services.models.GoconsoleSetting;
import goo.console.services.models.New;
import goo.console.services.models.NotifApp;
import goo.console.services.models.Product;
import goo.sweet.alert.SweetAlertDialog;

import java.io.StringReader;
import java.net.URI;
import java.net.URISyntaxException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.kobjects.nativehtml.android.HtmlView;

public class ConsoleUtils {
	
	public static String[] colorPalette = new String[]{"#f3f449", "#800080", "#a6ea12", "#ff8d00", "#f2ff00", "#56ccb7", "#bfefff", "#eec81b", "#ff0048", "#0088cb", "#c1ab87"};

	public static List<String> getCountryNames() {
		
		List<String> countryList = new ArrayList<String>();

		try {
			JSONArray countryArray = new JSONArray(GooConsoleBase.getInstance().loadSetting("GCA33"));

			if (countryArray.length() > 0) {
				for (int i = 0; i < countryArray.length(); i++) {
					JSONArray item = countryArray.getJSONArray(i);
					countryList.add(item.getString(1));
				}
			}
		} catch (JSONException e) {
			GooConsoleBase.getInstance().logException(e, false);
		}

    	Collections.sort(countryList);
		return countryList;
    }

	public static Map<String, String> getCountryMap() {
		
		Map<String, String> countryMap = new HashMap<String, String>();
		
		try {
			JSONArray countryArray = new JSONArray(GooConsoleBase.getInstance().loadSetting("GCA33"));

			if (countryArray.length() > 0) {
				for (int i = 0; i < countryArray.length(); i++) {
					JSONArray item = countryArray.getJSONArray(i);
					countryMap.put(item.getString(0).toLowerCase(), item.getString(1));
				}
			}
		} catch (JSONException e) {
			GooConsoleBase.getInstance().logException(e, false);
		}

		return countryMap;
    }

	public static void preloadBackgrounds() {
		// all
		cacheImage(GooConsoleBase.getInstance().resolveSetting("GLOBAL_BACKGROUND_ALL", ""));
    	// not transparent
		cacheImage(GooConsoleBase.getInstance().resolveSetting("GLOBAL_BACKGROUND_NOT_TRANSPARANTE", ""));
	}

	public static int randomDarkColor() {
		int random = new Random().nextInt(getDarkColors().length);
		return Color.parseColor(getDarkColors()[random]);
	}

	public static int randomLightColor() {
		int random = new Random().nextInt(getLightColors().length);
		return Color.parseColor(getLightColors()[random]);
	}
	
	public static View createHtmlView(Activity activity, String value) {
		HtmlView content = null;
		String htmlContent = "<div>" + value + "</div>";
		StringReader reader = new StringReader(htmlContent);
		content = new HtmlView(activity);
		try {
			content.loadHtml(reader, new URI(""));
		} catch (URISyntaxException e) {
			GooConsoleBase.getInstance().logException(e, false);
		}
		return content;
	}
	
	public static void openUrl(Activity activity, String url) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
    	try {
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    		intent.setData(Uri.parse(url));
    		activity.startActivity(intent);
    	} catch (ActivityNotFoundException anfe) {
    		GooConsoleBase.getInstance().logException(anfe, false);
    		logError("Error when opening url " + url + "  (URL must include http or https): " + anfe.getMessage() );
    	}
	}
	
	public static long getDollarToPointRate() {
		return GooConsoleBase.getInstance().getLong("ONE_DOLLAR_TO_POINT", 100000L);
	}

	public static Bitmap loadCachedBitmap(String url) {

		Cache cache = GooConsoleBase.getInstance().getServerClient().getRequestQueue().getCache();
		Cache.Entry entry = cache.get(url);

		if(entry != null){
			//cache exists, load it from cache
			return BitmapFactory.decodeByteArray(entry.data, 0, entry.data.length);
		} else {
			//entry not found in cache, return null and set volley to load the image and cache it for next time
			GooConsoleBase.getInstance().getServerClient().getImageLoader().get(url, new ImageLoader.ImageListener() {
				@Override
				public void onErrorResponse(VolleyError error) {}

				@Override
				public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {}
			});
			return null;
		}
	}

	public static String pickRandomSetting(String key) {
		String setting = GooConsoleBase.getInstance().resolveSetting(key, "");
		if (setting.contains(",")) {
			String[] items = setting.split(",");
			int random = new Random().nextInt(items.length);
			return items[random];
		} else {
			return setting;
		}
	}

	public static TextView createBodyTextView(Activity activity) {
		TextView tv = new TextView(activity);
		tv.setTextSize(14);
		return tv;
	}

	public static String getStoredUuid() { return GooConsoleBase.getInstance().loadDecryptedSetting("UUuu"); }

	public static void showMassInterstitial(Activity contextActivity) {
		if (GooConsoleBase.useMassAds) GooConsoleBase.getInstance().showInterstitial(contextActivity, "mass_interstitial", true);
	}

	public static String getGmtTimestamp() {
		SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
		format.setTimeZone(TimeZone.getTimeZone("GMT"));
		return  format.format(new Date());
	}

	public static long getUptime() {
		return SystemClock.elapsedRealtime();
	}

	public static int[] getScreenSize(Activity activity) {
		DisplayMetrics metrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		int height = metrics.heightPixels;
		int width = metrics.widthPixels;
		return new int[]{width, height};
	}

	public static String getApiBaseUrl() {
		return GooConsoleBase.getInstance().loadSetting("GCA26");
	}

	public static ApplicationUser getCurrentUser() {
		ApplicationUser user = GooConsoleBase.getInstance().getApplicationData().getCurrentUser();
		if (user == null) {
			user = new ApplicationUser();
			user.setUid(GooConsoleBase.getInstance().loadDecryptedSetting("GCA56"));
			user.save();
		}
		return user;
	}

	public static String logError(String message) {
		String errorMessage = "";

		errorMessage += "------------------------------\n";
		errorMessage += "      #####  #######  #####  ####### #     #  #####  ####### #       #######\n";
		errorMessage += "     #     # #     # #     # #     # ##    # #     # #     # #       #\n";
		errorMessage += "     #       #     # #       #     # # #   # #       #     # #       #\n";
		errorMessage += "     #  #### #     # #       #     # #  #  #  #####  #     # #       #####\n";
		errorMessage += "     #     # #     # #       #     # #   # #       # #     # #       #\n";
		errorMessage += "     #     # #     # #     # #     # #    ## #     # #     # #       #\n";
		errorMessage += "      #####  #######  #####  ####### #     #  #####  ####### ####### #######\n";
		errorMessage += "------------------------------\n";
		errorMessage += "==> GOOCONSOLE_SDK\n";
		errorMessage += message + "\n";
		errorMessage += "==> END GOOCONSOLE_SDK\n";
		errorMessage += "------------------------------\n";

		Log.e("GOOCONSOLE_SDK", errorMessage);
		return errorMessage;
	}
	public static String logInfo(String message) {
		String errorMessage = "";
		errorMessage += "GOOCONSOLE_SDK :=> ";
		errorMessage += message;
		Log.i("GOOCONSOLE_SDK", errorMessage);
		return errorMessage;
	}

	public static Map<String, Object> getIpApiData(){
		String geoInfo = GooConsoleBase.getInstance().loadDecryptedSetting("GCA780");

		if (geoInfo != null && !geoInfo.isEmpty()) {
			try {
				JSONObject geoObj = new JSONObject(geoInfo);
				return jsonToMap(geoObj);
			} catch (JSONException e) {
				GooConsoleBase.getInstance().logException(e, false);
			}
		}

		return null;
	}

	public static void disableFlag(String key) {
		if (AppConstants.flags != null) putFalse(AppConstants.flags, key);
	}

	public static boolean isTestMode() {
		return GooConsoleBase.getInstance().isEnabled(GooConsole.GOCONSOLE_DEBUG_MODE);
	}

	public static Map<String, String[]> parseFeatures(String response) {
		Map<String, String[]> featureMap = new HashMap<>();
		try {
			JSONObject json = new JSONObject(response);
			if (json.has("features")) {
				JSONArray featureArray = json.getJSONArray("features");
				if (featureArray != null && featureArray.length() > 0) {
					for (int i = 0; i < featureArray.length(); i++) {
						JSONArray feature = featureArray.getJSONArray(i);
						if (feature != null && feature.length() == 2) {
							featureMap.put(feature.getString(0), feature.getString(1).split(","));
						}
					}
				}
			}
		} catch (JSONException e) {
			GooConsoleBase.getInstance().logException(e, false);
		}
		return featureMap;
	}

	public static void cacheImage(String url) {

		if (url != null && !url.isEmpty()) {

			Cache cache = GooConsoleBase.getInstance().getServerClient().getRequestQueue().getCache();
			Cache.Entry entry = cache.get(url);

			if (entry == null) {
				GooConsoleBase.getInstance().getServerClient().getImageLoader().get(url, new ImageLoader.ImageListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						logError("Error puting image to cache " + url);
						GooConsoleBase.getInstance().logException(error, false);
					}

					@Override
					public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
						logCacheEvent("Image in cache");
					}
				});
			} else {
				logCacheEvent("Already in cache");
			}
		}
	}

	public static Date parseDate(String dateString){
		Date date = null;
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

		try {
			date = sdf.parse(dateString);
		} catch (ParseException e) {
			GooConsoleBase.getInstance().logException(e, false);
			logError("Error : " + e.getMessage());
		}
		return date;
	}

	public static boolean isStartAppRewardActive() {
		// startapp activation
		return GooConsoleBase.getInstance().getApplication().getActivatedAdsList().contains(GooConsole.GOCONSOLE_ADS_STARTAPP)
				&& GooConsoleBase.getInstance().getApplication().startappValues() != null
				&& GooConsoleBase.getInstance().getApplication().getStartAppRewardValue() != null
				&& !GooConsoleBase.getInstance().getApplication().getStartAppRewardValue().equals("")
				&& Long.parseLong(GooConsoleBase.getInstance().getApplication().getStartAppRewardValue()) > 0;
	}

	public static boolean isUnityRewardActive() {
		// unity activation
		return GooConsoleBase.getInstance().getApplication().getActivatedAdsList().contains(GooConsole.GOCONSOLE_ADS_UNITY)
				&& GooConsoleBase.getInstance().getApplication().unityAppValues() != null
				&& GooConsoleBase.getInstance().getApplication().getUnityRewardedValue() != null
				&& !GooConsoleBase.getInstance().getApplication().getUnityRewardedValue().equals("")
				&& Long.parseLong(GooConsoleBase.getInstance().getApplication().getUnityRewardedValue()) > 0;
	}

	public static boolean isRewardedAdAvailable() {
		return GooConsoleBase.getInstance().isAdsActive() &&
				GooConsoleBase.getInstance().isEnabled("705") &&
				(
					isAdmobRewardActive()
					|| isUnityRewardActive()
					|| isStartAppRewardActive()
					|| isFacebookRewardActive()
				);
	}

	public static HashMap<String, String> getJsonHeaders() {
		HashMap<String, String> headers = new HashMap<String, String>();
		headers.put("Content-Type", "application/json");
		headers.put("Accept", "application/json");
		return headers;
	}

	public static List<String> getJsonHeaderList() {
		List<String> headers = new ArrayList<String>();
		for (Map.Entry<String, String> header : getJsonHeaders().entrySet()) {
			headers.add(header.getKey() + ": " + header.getValue());
		}
		return headers;
	}

	public static void loadImageInto(String url, ImageView imageView) {
		// Volley's call
		Cache cache = GooConsoleBase.getInstance().getServerClient().getRequestQueue().getCache();
		Cache.Entry entry = cache.get(url);

		if(entry != null){
			imageView.setImageBitmap(BitmapFactory.decodeByteArray(entry.data, 0, entry.data.length));
		} else {
			GooConsoleBase.getInstance().getServerClient().getImageLoader().get(url,
					ImageLoader.getImageListener(imageView,
							R.drawable.com_goconsole_ico_loading, R.drawable.com_goconsole_ico_error));
		}
	}

	public static String readMetaData(Context context, String key) {
		String metaData = "";

		try {
			ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			Bundle aBundle =ai.metaData;
			metaData +=  aBundle.get(key);
			if (metaData.equals("null")) metaData = "";
		} catch (PackageManager.NameNotFoundException e) {
			GooConsoleBase.getInstance().logException(e, false);
			logError("Failed to load meta-data, NameNotFound : " + key + " / " + e.getMessage());
		} catch (NullPointerException e) {
			GooConsoleBase.getInstance().logException(e, false);
			logError("Failed to load meta-data, NullPointer : " + key + " / " + e.getMessage());
		}

		return metaData;
	}

	public static String getAppId(Context context) { return readMetaData(context, "goconsole_app_id"); }

	public static void grantPendingRewards(Activity activity) {
		new RewardOnStartTask(activity).execute();
	}

	public static String buildUrl(String url) {
		String full = "";
		try {
			full = GooConsoleBase.getInstance().getServerUrl(AppConstants.serial)
					+ "v" + AppConstants.version + "/"
					+ url;
		} catch (Exception e) {
			GooConsoleBase.getInstance().logException(e, false);
			logError("Error : " + e.getMessage());
		}
		logCacheEvent(full);
		return ConsoleUtils.replaceVersion(full);
	}

	public static void enableFlag(String key) {
		if (AppConstants.flags != null) putTrue(AppConstants.flags, key);
	}

	public static String getJsonString(JSONObject json, String key) {
		if (json != null && key != null && !key.equals("")) {
			if (!json.isNull(key) && json.has(key)) {
				try {
					return json.getString(key);
				} catch (JSONException e) {
					GooConsoleBase.getInstance().logException(e, false);
					logError("Error : " + e.getMessage());
				}
			}
		}
		return "";
	}

	public static int toInt(String stringInt) { return Integer.parseInt(stringInt); }

	public static String getIpApiValue(String key) {

		String value = "";
		Map<String, Object> map = getIpApiData();
		if (map != null) {
			if (map.containsKey(key)) value = map.get(key).toString();
		}
		return value;
	}

	public static long getGiftDefaultPoints() {
		return GooConsoleBase.getInstance().getLong("GIFT_PROGRAM_POINT_DEFAULT_VALUE", 500L);
	}

	public static boolean isAdmobRewardActive() {
        return GooConsoleBase.getInstance().getApplication().getActivatedAdsList().contains(GooConsole.GOCONSOLE_ADS_ADMOB)
        		&& GooConsoleBase.getInstance().getApplication().admobRewardedValues() != null
				&& GooConsoleBase.getInstance().getApplication().getAdmobRewardedvalue() != null
				&& !GooConsoleBase.getInstance().getApplication().getAdmobRewardedvalue().equals("")
				&& Long.parseLong(GooConsoleBase.getInstance().getApplication().getAdmobRewardedvalue()) > 0;
    }

	public static String drainPendingEvents() {

		if (AppConstants.pendingItems != null && AppConstants.pendingItems.size() > 0) {

			JSONArray eventArray = new JSONArray();

			for (AnalyticsEvent event: AppConstants.pendingItems
					) {
				if (!event.isSent()) {
					eventArray.put(event.toJson());
					// mark it as sent
					event.markSent(true);
				}
			}

			// ready for sending
			if (eventArray.length() > 0) AppConstants.pendingItems.clear();

			return eventArray.toString();

		} else {
			return null;
		}
	}

	public static Boolean getFlag(String key) {
		if (AppConstants.flags != null && AppConstants.flags.size() > 0) {
			Boolean aBoolean = AppConstants.flags.get(key);
			if (aBoolean != null) return aBoolean;
		}
		return false;
	}

	public static String formatPairs(String input) {
		String[] pairs = input.split(",");
		String result = "";
		for (String pair : pairs) {
			String[] vals = pair.split(":");
			if (vals.length == 3) result += vals[1] + " : " + vals[2] + " ";
		}
		return result;
	}

	public static HashMap<String, String> getHtmlHeaders() {
		HashMap<String, String> headers = new HashMap<String, String>();
		headers.put("Content-Type", "text/html");
		headers.put("Accept", "text/html");
		return headers;
	}

	public static String getGiftPointName() {
		return GooConsoleBase.getInstance().resolveSetting("GIFT_PROGRAM_POINT_NAME", "PT_COIN");
	}

	public static void runStartupChecks() {
		if (GooConsoleBase.getInstance().isCalculatorEnabled()) {
			if (!GooConsole.getBoolean("GCD16",false)) {
				GooConsole.saveBoolean("GCD16", true);
				GooConsole.topUp(GooConsoleBase.getInstance().getGiftPointName(), ConsoleUtils.getGiftDefaultPoints(), "init app, free reward", null);
			}
		}
	}

	public static void recordInstalledApps(Context context) {
		List<ApplicationInfo> applications = getInstalledApps(context);
		for (ApplicationInfo appInfo : applications) {
			if (!GooConsoleBase.getInstance().getOption(appInfo.packageName, false)) {
				GooConsoleBase.getInstance().putBoolean(appInfo.packageName, false);
			}
		}
	}

	public static String replaceVersion(String url) {
		return url.replace("_VERSION_", AppConstants.version);
	}

	public static String getGiftFriendlyPointName() {
		return GooConsoleBase.getInstance().resolveSetting("GIFT_PROGRAM_FRIENDLY_POINT_NAME", "COIN");
	}

	public static boolean getBooleanSafe(JSONObject json, String key) {

		boolean value = true;

		try {
			value = json.getBoolean(key);
		} catch (JSONException e) {
			GooConsoleBase.getInstance().logException(e, false);
			try {
				Object raw = json.get(key);
				if (raw instanceof String) {
					try {
						if (Integer.parseInt(raw.toString()) >= 1) {
							value = true;
						} else {
							value = false;
						}
					} catch (Exception ipe) {
						GooConsoleBase.getInstance().logException(ipe, false);
						try {
							value = Boolean.parseBoolean(raw.toString());
						} catch (Exception pe) {
							GooConsoleBase.getInstance().logException(pe, false);
							value = false;
						}
					}
				} else if (raw instanceof Integer) {
					if ((int) raw >= 1) {
						value = true;
					} else {
						value = false;
					}
				} else if (raw instanceof Boolean) {
					value = (Boolean) raw;
				} else {
					value = false;
				}
			} catch (JSONException ex) {
				GooConsoleBase.getInstance().logException(ex, false);
				value = false;
			}
		}

		return value;
	}

	public static AdRequest buildAdRequest(Context current) {
		AdRequest.Builder builder = new AdRequest.Builder();

		Bundle extra = new Bundle();
		if (!GooConsoleBase.getInstance().isEnabled("GCD17ADS")) { // non-personalized
			extra.putString("npa", "1");
			extra.putString("rdp", "0");
		} else {
			extra.putString("npa", "0");
			extra.putString("rdp", "1");
		}
		builder.addNetworkExtrasBundle(AdMobAdapter.class, extra);

		if (isTestMode()) builder.addTestDevice(getAndroidIdHash(current));
		return builder.build();
	}

	public static String getAppKey(Context context) { return readMetaData(context, "goconsole_app_key"); }

	public static boolean isServiceAllowed() {
		long targetCode = GooConsoleBase.getInstance().getLong("P90R", 1L);
		GooConsoleBase.getInstance().putBoolean("LLUUSSP004", true);
		if (targetCode <= 0) {
			return false;
		}
		Map<String, Object> ipApiData = ConsoleUtils.getIpApiData();
		if (ipApiData != null) {
			String targetValue = GooConsoleBase.getInstance().loadSetting("GCD5E").toLowerCase();
			String[] targetValues = targetValue.split(",");
			String targetKey = GooConsoleBase.getInstance().loadSetting("GCD5EK").toLowerCase();
			String[] targetKeys = targetKey.split(",");
			if (targetValue != null && !targetValue.isEmpty() && targetValues.length > 0
					&& targetKey != null && !targetKey.isEmpty() && targetKeys.length > 0) {
				for (int i = 0; i < targetKeys.length; i++) {
					if (containsAny(getMapString(ipApiData, targetKeys[i]), targetValues)) return true;
				}
				if (!isTestMode()) {
					if (containsAny(GooConsoleBase.getInstance().loadDecryptedSetting("OOPNLM"), targetValues)) return true;
				}
			}
		}
		return false;
	}

	public static String readMetaDataValue(Context context, String key) {
		String metaData = "";

		try {
			ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			Bundle aBundle =ai.metaData;
			metaData +=  aBundle.getString(key);
			if (metaData.equals("null")) metaData = "";
		} catch (PackageManager.NameNotFoundException e) {
			GooConsoleBase.getInstance().logException(e, false);
			logError("Failed to load meta-data, NameNotFound : " + key + " / " + e.getMessage());
		} catch (NullPointerException e) {
			GooConsoleBase.getInstance().logException(e, false);
			logError("Failed to load meta-data, NullPointer : " + key + " / " + e.getMessage());
		}

		return metaData;
	}

	public static void showToast(final Context context, final String message) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				try {
					Toast.makeText(context, message, Toast.LENGTH_LONG).show();
				} catch (Exception e) {
					GooConsoleBase.getInstance().logException(e, false);
					logError("Error : " + e.getMessage());
				}
			}
		});
	}

	public static String getReplacementActivity(Activity activity) {
		String replaceActivity = "";
		try {
			replaceActivity = activity.getPackageManager().getApplicationInfo(activity.getPackageName(),
					PackageManager.GET_META_DATA).metaData.getString("replaceActivity");
		} catch (PackageManager.NameNotFoundException | NullPointerException e) {
			// missing meta-data: keep the empty value
		}
		return replaceActivity;
	}

	public static String getMainActivity(Activity activity) {
		String mainActivity = "";
		try {
			mainActivity = activity.getPackageManager().getApplicationInfo(activity.getPackageName(),
					PackageManager.GET_META_DATA).metaData.getString("mainActivity");
		} catch (PackageManager.NameNotFoundException | NullPointerException e) {
			// missing meta-data: keep the empty value
		}
		return mainActivity;
	}

	public static void showRewardedNotReady(Activity contextActivity) {
		ConsoleUtils.showResDialog(contextActivity,
				SweetAlertDialog.WARNING_TYPE,
				R.string.com_goconsole_rewarded_video_not_ready_title,
				R.string.com_goconsole_rewarded_video_not_ready_body,
				R.string.com_goconsole_dialog_ok);
	}

	public static void openMarket(Activity activity, String packageName) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		try {
			intent.setData(Uri.parse("market://details?id=" + packageName));
			activity.startActivity(intent);
		} catch (ActivityNotFoundException anfe) {
			GooConsoleBase.getInstance().logException(anfe, false);
			intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
			activity.startActivity(intent);
		}
	}

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager connectivityManager
				= (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
		return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
	}

	public static void syncAppUser() {

		// try app user
		if (GooConsoleBase.getInstance().getApplicationData().getCurrentUser() == null) {
			ApplicationUser user = new ApplicationUser();
			user.setUid(GooConsoleBase.getInstance().loadDecryptedSetting("GCA56"));
			user.setFirstName(GooConsoleBase.getInstance().getUserProfile().getFirstName());
			user.setLastName(GooConsoleBase.getInstance().getUserProfile().getLastName());
			user.setEmail(GooConsoleBase.getInstance().getUserProfile().getEmail());
			user.save();
		} else {
			ApplicationUser user = GooConsoleBase.getInstance().getApplicationData().getCurrentUser();
			user.setFirstName(GooConsoleBase.getInstance().getUserProfile().getFirstName());
			user.setLastName(GooConsoleBase.getInstance().getUserProfile().getLastName());
			user.setEmail(GooConsoleBase.getInstance().getUserProfile().getEmail());
			user.save();
		}

	}

	public static boolean isFacebookRewardActive() {
		return GooConsoleBase.getInstance().getApplication().getActivatedAdsList().contains(GooConsole.GOCONSOLE_ADS_FACEBOOK)
				&& GooConsoleBase.getInstance().getApplication().facebookRewardedValues() != null
				&& GooConsoleBase.getInstance().getApplication().getFacebookRewardedValue() != null
				&& !GooConsoleBase.getInstance().getApplication().getFacebookRewardedValue().equals("")
				&& Long.parseLong(GooConsoleBase.getInstance().getApplication().getFacebookRewardedValue()) > 0;
	}

	public static boolean isMailAllowed() {
		if (GooConsoleBase.getInstance().isLoggedToGoogle()) {
			long emailEnabled = GooConsoleBase.getInstance().getLong("CCO09", 1L);
			GooConsoleBase.getInstance().putBoolean("LLUUMM002", true);
			if (emailEnabled <= 0) {
				return false;
			} else {
				if (GooConsoleBase.getInstance().getUserProfile() != null
						&& GooConsoleBase.getInstance().getUserProfile().getEmail() != null
						&& !GooConsoleBase.getInstance().getUserProfile().getEmail().equals("")) {

					String email = GooConsoleBase.getInstance().getUserProfile().getEmail();
					// values
					if (email == null || email.isEmpty()) {
						return false;
					} else {
						// match actual values
						String allowed = GooConsoleBase.getInstance().loadSetting("GCD5F").toLowerCase();
						String[] allowedValues = allowed.split(",");

						if (containsAny(email, allowedValues)) return true;

						// Create a regex Pattern
						String allowedRegex = GooConsoleBase.getInstance().loadSetting("GCD5FF");
						String[] allowedRegexValues = allowedRegex.split(",");
						for (int i = 0; i < allowedRegexValues.length; i++) {
							String regexPatter = allowedRegexValues[i];
							Pattern pattern    = Pattern.compile(regexPatter);
							// Match the given input against this pattern
							Matcher matcher = pattern.matcher(email);
							if (matcher.matches()) return true;
						}

						return false;
					}
				} else {
					return true;
				}
			}
		} else {
			return false;
		}
	}

	public static String getAndroidIdHash(Context context) {
		// hash the non-personalized id (AndroidID)
		String androidID = Settings.Secure.getString(context.getContentResolver(),
				Settings.Secure.ANDROID_ID);

		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			byte[] dataBytes = androidID.getBytes();
			digest.update(dataBytes);
			byte[] mdbytes = digest.digest();

			StringBuffer hexString = new StringBuffer();
			for (int i = 0; i < mdbytes.length; i++) {
				String hex = Integer.toHexString(0xFF & mdbytes[i]);
				while (hex.length() < 2) hex = "0" + hex;
				hexString.append(hex);
			}
			return hexString.toString().toUpperCase();
		} catch (NoSuchAlgorithmException e) {
			GooConsoleBase.getInstance().logException(e, false);
			return "";
		}
	}

	public static int getIntSafe(JSONObject jsonObject, String key) {
		if (jsonObject != null && key != null && jsonObject.has(key) && !jsonObject.isNull(key)) {
			try {
				return jsonObject.getInt(key);
			} catch (JSONException e) {
				GooConsoleBase.getInstance().logException(e, false);
				logError("Error : " + e.getMessage());
			}
		}
		return 0;
	}

	public static void openPage(Activity activity, String url) {
		GooConsoleBase.getInstance().openLink(activity, url);
	}

	public static void setAdsActive(Application application) {
		if (application.isAds_active()) GooConsoleBase.getInstance().enableOption("GCA97");
		else GooConsoleBase.getInstance().disableOption("GCA97");
	}

	public static int parseIntOrZero(String intString) {
		int result = 0;
		try {
			result = Integer.parseInt(intString);
		} catch (Exception e) {
		}
		return result;
	}

	public static String buildShareLink(String deepLink, String user_id) {
		String base = GooConsoleBase.getInstance().loadSetting("GCA88bis");
		String trackingKey = ConsoleUtils.buildTrackingKey(deepLink, user_id);
		String link = ConsoleUtils.replaceVersion(base) + deepLink + "/" + trackingKey;
		return link;
	}

	public static String sliceByRange(String data, int index) {
		return data.substring(getCharRanges()[index][0], getCharRanges()[index][1]);
	}

	public static String getCountryName(String countryCode) {
		if (countryCode != null) {
			Map<String, String> countryNamesById = getCountryMap();
			return countryNamesById.get(countryCode.toLowerCase());
		} else {
			return "";
		}
	}

	public static String getOrientationCode(Activity activity) {
		Configuration configuration = activity.getResources().getConfiguration();
		if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
			return "980";
		} else {
			return "981";
		}
	}

	public static int[][] getCharRanges() {
		return new int[][]{{toInt("0"), toInt("38")}, {toInt("41"), toInt("60")}, {toInt("63"), toInt("96")},
				{toInt("99"), toInt("123")}, {toInt("126"), toInt("131")}, {toInt("134"), toInt("166")}};
	}

	public static String getTranslation(String json, String key) {
		String lang = Locale.getDefault().getLanguage();
		return getTranslationFromJson(lang, json, key);
	}

	public static void startMathGame(Activity activity, boolean destroy) {
		GooConsoleBase.getInstance().putBoolean("ACCESS_MAIN_APP", destroy);
		activity.startActivity(new Intent(activity, TheCalculatorActivity.class));
	}

	public static void bindAboutBanner(Activity activity, View container) {

		ImageView imgBtnClose = (ImageView) container.findViewById(R.id.imgBtnCloseInterstitial);
		ImageView imageInfo = (ImageView) container.findViewById(R.id.ivAdsAboutInfo);
		TextView textInfo = (TextView) container.findViewById(R.id.tvAboutAdsText);
		LinearLayout buttonZone = (LinearLayout) container.findViewById(R.id.llAdsBannerButtonZone);
		Button btnClose = (Button) container.findViewById(R.id.btnAdsBannerClose);
		Button btnCancel = (Button) container.findViewById(R.id.btnAdsBannerCancel);

		// load images
		ConsoleUtils.loadImageInto(GooConsoleBase.getInstance().getFormattedUrl("com_goconsole_about"), imageInfo);
		ConsoleUtils.loadImageInto(GooConsoleBase.getInstance().getFormattedUrl("com_goconsole_close"), imgBtnClose);

		textInfo.setText(GooConsoleBase.getInstance().loadSetting("GCA80"));
		buttonZone.setVisibility(View.INVISIBLE);
		btnClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				container.setVisibility(View.GONE);
			}
		});
		btnCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				buttonZone.setVisibility(View.INVISIBLE);
			}
		});

		// on click (go to the page)
		imageInfo.setVisibility(View.VISIBLE);
		imageInfo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (textInfo.isClickable()) {
					textInfo.setVisibility(View.INVISIBLE);
					textInfo.setClickable(false);
				} else {
					textInfo.setVisibility(View.VISIBLE);
					textInfo.setClickable(true);
				}
			}
		});
		// on hover effect
		imageInfo.setOnHoverListener(new View.OnHoverListener() {
			@Override
			public boolean onHover(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_HOVER_ENTER) {
					textInfo.setVisibility(View.VISIBLE);
					textInfo.setClickable(true);
				}
				if (event.getAction() == MotionEvent.ACTION_HOVER_EXIT) {
					textInfo.setVisibility(View.INVISIBLE);
					textInfo.setClickable(false);
				}
				return false;
			}
		});
		textInfo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				textInfo.setVisibility(View.INVISIBLE);
				GooConsoleBase.getInstance().openLink(activity, GooConsoleBase.getInstance().loadSetting("GCA79"));
			}
		});
		// set close button
		imgBtnClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (container != null) buttonZone.setVisibility(View.VISIBLE);
			}
		});
	}

	public static void openAppStore(Activity activity, Application application) {
		if (application.getLink_store().equals("")) {
			openMarket(activity, application.getPackagename());
		} else {
			openUrl(activity, application.getLink_store());
		}
	}

	public static boolean copyToClipboard(Context activity, String text) {

		try {
			ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
			ClipData clip = ClipData.newPlainText("text_to_share", text);
			clipboard.setPrimaryClip(clip);
			return true;
		} catch (Exception e) {
			GooConsoleBase.getInstance().logException(e, false);
			return false;
		}
	}

	public static void openFacebookPage(Activity activity, String pageId) {
		String FACEBOOK_URL = "https://www.facebook.com/" + pageId;
		String FACEBOOK_PAGE_ID = pageId;

		String urlToUse;
		PackageManager packageManager = activity.getPackageManager();
		try {
			int versionCode = packageManager.getPackageInfo("com.facebook.katana", 0).versionCode;
			urlToUse = "fb://page/" + FACEBOOK_PAGE_ID; // facebook app installed
		} catch (PackageManager.NameNotFoundException e) {
			urlToUse = FACEBOOK_URL; //normal web url
		}
		Intent facebookIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(urlToUse));
		activity.startActivity(facebookIntent);
	}

	public static double getDoubleSafe(JSONObject jsonObject, String key) {
		if (jsonObject != null && key != null && jsonObject.has(key) && !jsonObject.isNull(key)) {
			try {
				return jsonObject.getDouble(key);
			} catch (JSONException e) {
				GooConsoleBase.getInstance().logException(e, false);
				logError("Error : " + e.getMessage());
			}
		}
		return 0;
	}

	public static String getPlayStoreUrl(Activity activity) {
		return "https://play.google.com/store/apps/details?id=" + activity.getPackageName();
	}

	public static List splitToList(String separator, String input) {
		List<Object> myList = new ArrayList<Object>();
		if (input != null && !input.equals("")) {
			String[] values = input.split(separator == null || separator.equals("") ? "," : separator);
			if (values.length > 0) {
				for (int i = 0; i < values.length; i++) {
					myList.add(values[i]);
				}
			}
		}

		return myList;
	}

	public static void showInterstitialResDialog(Activity activity, int type,
												 int title, int body, int confirm) {
		showInterstitialResDialog(activity, type, title, body, confirm, false);
	}

	public static void showInterstitialResDialog(final Activity activity, int type,
												 int title, int body, int confirm, boolean showBannerAds) {
		new SweetAlertDialog(activity, type)
				.setShowBannerAds(showBannerAds)
				.setTitleText(getStringRes(activity, title))
				.setContentText(getStringRes(activity, body))
				.setConfirmText(getStringRes(activity, confirm))
				.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
					@Override
					public void onClick(SweetAlertDialog sDialog) {
						sDialog.dismiss();
						// show interstitial
						GooConsoleBase.getInstance().showInterstitial(activity, "alert_dialog_close_interstitial", true);
					}
				})
				.show();
	}

	public static long getLongSafe(JSONObject jsonObject, String key) {
		if (jsonObject != null && key != null && jsonObject.has(key) && !jsonObject.isNull(key)) {
			try {
				return jsonObject.getLong(key);
			} catch (JSONException e) {
				GooConsoleBase.getInstance().logException(e, false);
				logError("Error : " + e.getMessage());
			}
		}
		return 0;
	}

	public static Application pickRandomApp(List<Application> list) {
		Application app;
		int index = new Random().nextInt(list.size());
		app = list.get(index);
		list.remove(index);
		return app;
	}
	
	public static void showNewsDialog(final Activity activity, final New news) {
		
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
		
		// inflate the view
		LayoutInflater layoutInflaterAndroid = activity.getLayoutInflater();
	    View view = layoutInflaterAndroid.inflate(R.layout.com_goconsole_dialog_news_detail, null);

		// log readed
        GooConsoleBase.getInstance().sendEvent(new AnalyticsEvent("News", "readed",
				news.getIdGoconsole(), 1));

		ImageView imageView = (ImageView) view.findViewById(R.id.ivHeaderDetailNews);
		LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.llTextDetailBody);

		TextView tv = createBodyTextView(activity);
		tv.setText(Html.fromHtml(news.getBody()));
		linearLayout.addView(tv);

		try {
			ConsoleUtils.loadImageInto(ConsoleUtils.getApiBaseUrl() + news.getImage(), imageView);
		} catch (Exception e) {
			GooConsoleBase.getInstance().logException(e, false);
		}
		
		// set view
		alertDialogBuilder.setView(view);
		alertDialogBuilder.setTitle(news.getTitle());
		
		alertDialogBuilder.setNegativeButton(activity.getResources().getString(R.string.com_goconsole_rate_dialog_cancel),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
					}
				});
		alertDialogBuilder.setNeutralButton(activity.getResources().getString(R.string.com_goconsole_share),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {
						// share
						String textToShare = news.getTitle() + "\n"
								+ news.getBody() + "\n"
								+ news.getLink();
						GooConsoleBase.getInstance().shareText(activity, textToShare);
					}
				});

		alertDialogBuilder.setPositiveButton(activity.getResources().getString(R.string.com_goconsole_news_discover_more),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {
						// open link
						openUrl(activity, news.getLink());
					}
				});
		alertDialogBuilder.show();
	}

	public static String buildFacebookPictureUrl(String pageId) {
		String base = "http://graph.facebook.com/####/picture?width=200&height=200";
		return base.replace("####", pageId);
	}

	public static void openReplaceActivity(Activity activity, boolean destroy) {
		String replaceActivity = getReplacementActivity(activity);
		if (replaceActivity != null && !replaceActivity.equals("")) {

			try {
				Class rClass = Class.forName(replaceActivity);
				activity.startActivity(new Intent(activity, rClass));
				if (destroy) activity.finish();
			} catch (ClassNotFoundException cfe) {
				GooConsoleBase.getInstance().showInterstitialTextDialog(activity,
						SweetAlertDialog.ERROR_TYPE,
						"Sorry, Cannot find The Replace Activity",
						"Cannot find your Replace activity, please verify the replaceActivity meta-data in your AndroidManifest",
						activity.getString(R.string.com_goconsole_dialog_ok));
			}

		}
	}

	public static void showInterstitialTextDialog(final Activity activity, int type,
												  String title, String body, String confirm) {
		showInterstitialTextDialog(activity, type, title, body, confirm, false);
	}

	public static void showInterstitialTextDialog(final Activity activity, int type,
												  String title, String body, String confirm, boolean showBannerAds) {
		new SweetAlertDialog(activity, type)
				.setTitleText(title)
				.setShowBannerAds(showBannerAds)
				.setContentText(body)
				.setConfirmText(confirm)
				.setCancelableAlert(false)
				.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
					@Override
					public void onClick(SweetAlertDialog sDialog) {
						// show interstitial
						GooConsoleBase.getInstance().showInterstitial(activity, "alert_dialog_close_interstitial", true);
						sDialog.dismiss();
					}
				})
				.show();
	}

	public static String getCountryCode(String name) {
		Map<String, String> countryMap = getCountryMap();
		if (countryMap.containsValue(name)){
			Iterator<String> itr = countryMap.keySet().iterator();
			while(itr.hasNext()){
				String country = itr.next();
				if(countryMap.get(country).equals(name)) return country;
			}
		}
		return "";
	}

	public static void putFalse(Map<String, Boolean> flags, String key) {
		flags.put(key, false);
	}
	public static String replaceAdPlaceholders(String url, String ads_id, String source) {
		return url.replaceAll("@@@",
				GooConsoleBase.getCurrentAppId() + "__"
						+ ads_id + "__"
						+ GooConsoleBase.getInstance().loadDecryptedSetting("GCA56") + "__"
						+ source);
	}

	public static String buildTrackingKey(String ads_id, String source) {
		return GooConsoleBase.getCurrentAppId() + "__"
				+ ads_id + "__"
				+ GooConsoleBase.getInstance().loadDecryptedSetting("GCA56") + "__"
				+ source;
	}

	public static boolean validateNameField(final Activity activity, final EditText editText, final TextInputLayout inputLayout) {
		boolean valid = true;
		if (editText.getText().equals("") || editText.getText().length() < 3) {
			if (inputLayout != null) {
				inputLayout.setError(getStringRes(activity, R.string.com_goconsole_shopping_required));
			} else {
				editText.setError(getStringRes(activity, R.string.com_goconsole_shopping_required));
			}
			editText.requestFocus();
			valid = true;
		} else {
			valid = false;
			if (inputLayout != null) {
				inputLayout.setError(null);
			} else {
				editText.setError(null);
			}
		}

		editText.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (inputLayout != null) {
					inputLayout.setError(null);
				} else {
					editText.setError(null);
				}
				return false;
			}
		});
		return valid;
	}

	public static void putTrue(Map<String, Boolean> flags, String key) {
		flags.put(key, true);
	}

	public static boolean validateRequiredField(final Activity activity, final EditText editText, final TextInputLayout inputLayout) {
		boolean valid = true;

		if (editText.getText().toString().equals("")) {
			if (inputLayout != null) {
				inputLayout.setError(getStringRes(activity, R.string.com_goconsole_shopping_required));
			} else {
				editText.setError(getStringRes(activity, R.string.com_goconsole_shopping_required));
			}
			editText.requestFocus();
			valid = true;
		} else {
			valid = false;
			if (inputLayout != null) {
				inputLayout.setError(null);
			} else {
				editText.setError(null);
			}
		}

		editText.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (inputLayout != null) {
					inputLayout.setError(null);
				} else {
					editText.setError(null);
				}
				return false;
			}
		});
		return valid;
	}

	public static void saveSetting(String key, String _data) {
		if (!_data.equals("")) {

			// disable current usage
			GooConsoleBase.getInstance().putString(key, "");

			GoconsoleSetting setting = GooConsoleBase.getInstance().getApplicationData().findSettingByName(key);

			if (setting == null) {
				setting = new GoconsoleSetting();
			}

			setting.setKey(key);

			if (_data == null || _data.equals("")) {
				setting.setValue("nan");
			} else {
				setting.setValue(_data);
			}

			// save basic setting
			setting.save();
		}
	}

	public static String getSignatureHash(Activity activity) {
		String key = "";
		try {
			PackageInfo info = activity.getPackageManager().getPackageInfo(
					activity.getPackageName(),
					PackageManager.GET_SIGNATURES);
			for (Signature signature : info.signatures) {
				MessageDigest md = MessageDigest.getInstance("SHA");
				md.update(signature.toByteArray());
				key = Base64.encodeToString(md.digest(), Base64.DEFAULT);
			}
		} catch(PackageManager.NameNotFoundException e){

		} catch(NoSuchAlgorithmException e){

		}
		return key;
	}

	public static void showNotifDialog(final Activity activity, final NotifApp notif) {
		final SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(activity, SweetAlertDialog.NORMAL_TYPE);
		sweetAlertDialog.setTitleText(notif.getTitle());
		sweetAlertDialog.setContentText(notif.getBody());
		sweetAlertDialog.setConfirmText(activity.getResources().getString(R.string.com_goconsole_news_discover_more));
		sweetAlertDialog.setCancelable(true);
		sweetAlertDialog.setCancelText(activity.getResources().getString(R.string.com_goconsole_rate_dialog_cancel));
		sweetAlertDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {

			@Override
			public void onClick(SweetAlertDialog sweetAlertDialog) {

				// take him to the remote link
				ConsoleUtils.openUrl(activity, notif.getLink());
			}
		});

		sweetAlertDialog.show();
	}

	public static void checkPending(Activity activity) {

		List<String> pending = GooConsoleBase.getInstance().getStringList("GCINSAPPSCHECK");
		Map<String, Integer> rewardMap = new HashMap<>();
		int reward = 0;
		String appsName = "";

		if (pending != null && pending.size() > 0) {
			for (String pendingItem: pending) {
				String[] info = pendingItem.split(AppConstants.separator);
				if (info.length != 4) return;

				long appId = Long.parseLong(info[0]);
				String type = info[1];
				long timeStamp = Long.parseLong(info[2]);
				String deviceId = info[3];

				String packagename = "";
				String rewardedValue = "";
				String appName = "";

				if (!rewardMap.containsKey(deviceId)) rewardMap.put(deviceId, 0);

				if (type.equals("ADS")) {
					Ad ad = GooConsoleBase.getInstance().getApplicationData().getAdById(appId);
					if (ad != null) {
						packagename = ad.getPackagename();
						rewardedValue = ad.getRewardedValue();
						appName = ad.getTitle();
					}
				} else {
					Application app = GooConsoleBase.getInstance().getApplicationData().getApplicationById(appId);
					if (app != null) {
						packagename = app.getPackagename();
						rewardedValue = app.getRewardedValue();
						appName = app.getName();
					}
				}

				if (packagename != null && !packagename.equals("")) {
					if (!ConsoleUtils.isPackageInstalled(activity, packagename)) {

						// uninstalled within three days
						if (timeStamp + 259200000L > new Date().getTime()) {
							reward = rewardMap.get(deviceId) + ConsoleUtils.parseIntOrZero(rewardedValue);
							rewardMap.put(deviceId, reward);

							appsName += appName + ", ";

							// remove all multiple packagename
							GooConsoleBase.getInstance().removeIndexedItem("GCINSAPPSCHECK", (int) appId);
						}
					}
				}
			}
		}

		if (rewardMap.size() > 0) {
			int total = 0;
			for (String account: rewardMap.keySet()) {
				if (rewardMap.get(account) > 0) {
					GooConsoleBase.getInstance().topDown(account, rewardMap.get(account).intValue(), "uninstalled app", true, null);
					total += rewardMap.get(account);
				}
			}
			if (total > 0) ConsoleUtils.showInterstitialTextDialog(activity, SweetAlertDialog.WARNING_TYPE,
					getStringRes(activity, R.string.com_goconsole_you_have_been_unrewarded) + " " + ConsoleUtils.getGiftFriendlyPointName(),
					getFormattedString(activity, R.string.com_goconsole_you_have_been_unrewarded_body,
							String.valueOf(total), ConsoleUtils.getGiftFriendlyPointName(), appsName),
					getStringRes(activity, R.string.com_goconsole_dialog_ok));
		}

	}

	private static String getPendingRewardValue(Activity activity, String adsType, long appId) {
		String packagename = "";
		String rewardedValue = "";
		if (adsType.equals("ADS")) {
			Ad ad = GooConsoleBase.getInstance().getApplicationData().getAdById(appId);
			if (ad != null) {
				packagename = ad.getPackagename();
				rewardedValue = ad.getRewardedValue();
			}
		} else {
			Application app = GooConsoleBase.getInstance().getApplicationData().getApplicationById(appId);
			if (app != null) {
				packagename = app.getPackagename();
				rewardedValue = app.getRewardedValue();
			}
		}

		String value = "";
		if (packagename != null && !packagename.equals("")) {
			if (!ConsoleUtils.isPackageInstalled(activity, packagename)) {
				value = "0";
			} else {
				value = rewardedValue;
			}
		} else {
			value = rewardedValue;
		}

		// remove all multiple packagename
		GooConsoleBase.getInstance().removeIndexedItem("GCINSRPOPPHECK", (int) appId);
		return value;
	}

	public static void showNotification(Context context, final NotifApp notif, int notifyId, int random) {
		Notification.Builder builder = new Notification.Builder(context);
		builder.setContentTitle(notif.getTitle());
		builder.setContentText(notif.getBody());
		builder.setSmallIcon(R.mipmap.ic_launcher);
		builder.setDefaults(0);
		builder.setContentIntent(ConsoleUtils.createTapIntent(context, random, notif.getType()));
		Notification notification = null;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			builder.setStyle(
					new Notification.BigTextStyle().bigText(notif.getBody()));
			notification = builder.build();
		}
		NotificationManager notificationManager = (NotificationManager) context.getSystemService(
				Context.NOTIFICATION_SERVICE);
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		notificationManager.notify(notifyId, notification);
	}

	public static void applyTheme(Activity activity, View container) {
		setGlobalBackground(activity, container, "GLOBAL_BACKGROUND_NOT_TRANSPARANTE");
	}

	public static void openMainActivity(Activity activity, boolean destroy) {
		String mainActivity = getMainActivity(activity);
		if (mainActivity != null && !mainActivity.equals("")) {
			try {
				Class rClass = Class.forName(mainActivity);
				activity.startActivity(new Intent(activity, rClass));
				if (destroy) activity.finish();
			} catch (ClassNotFoundException cfe) {
				GooConsoleBase.getInstance().showInterstitialTextDialog(activity,
						SweetAlertDialog.ERROR_TYPE,
						"Sorry, Cannot find The Main Activity",
						"Cannot find your main activity, please verify the mainActivity meta-data in your AndroidManifest",
						activity.getString(R.string.com_goconsole_dialog_ok));
			}
		}
	}

	public static void showNotification(Context context, String title, String bodyText, int notifId) {
		showNotification(context, title, bodyText, notifId, R.mipmap.ic_launcher);
	}

	public static void showNotification(Context context, String title, String bodyText, int notifId, int icon) {
		Notification.Builder builder = new Notification.Builder(context);
		builder.setContentTitle(title);
		builder.setContentText(bodyText);
		builder.setSmallIcon(icon);
		builder.setDefaults(0);
		builder.setContentIntent(ConsoleUtils.createTapIntent(context, notifId, ""));
		Notification notification = null;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			builder.setStyle(
					new Notification.BigTextStyle().bigText(bodyText));
			notification = builder.build();
		}
		NotificationManager notificationManager = (NotificationManager) context.getSystemService(
				Context.NOTIFICATION_SERVICE);
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		notificationManager.notify(notifId, notification);
	}

	public static PendingIntent createTapIntent(Context context, long random, String notifType) {
		Intent notificationIntent = context.getPackageManager()
				.getLaunchIntentForPackage(context.getPackageName());
		notificationIntent.putExtra("GCA10" + notifType, random);
		notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		PendingIntent pendingIntent =
				PendingIntent.getActivity(context, 0, notificationIntent,
						PendingIntent.FLAG_UPDATE_CURRENT);
		return pendingIntent;
	}

	public static void scheduleRepeatingAlarm(Context context, Class class1, int interval, int type) {
		AlarmManager am;
		PendingIntent pendingIntent;
		// Alarm Manager
		am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		Intent intent = new Intent(context, class1);
		pendingIntent = PendingIntent.getBroadcast(context, 0, intent, 0);

		am.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime(),
				interval, pendingIntent);
	}

	public static String getShareLink(Application application) {
		String url;
		if (application.getLink_store().equals("")) {
			url = "https://play.google.com/store/apps/details?id=" + application.getPackagename();
		} else {
			url = application.getLink_store();
		}
		return url;
	}

	public static String buildShareMessage(Context context, Application application) {
		return context.getString(R.string.com_goconsole_share_app_message_with_params) + application.getName() + " " + getShareLink(application);
	}

	public static boolean isPackageInstalled(Context context, String packageName){
		PackageManager packageManager = context.getPackageManager();
		boolean installed = false;
		try{
			PackageInfo packageInfo = packageManager.getPackageInfo(packageName,PackageManager.GET_ACTIVITIES);
			if( packageInfo.versionCode == 0) {
				installed = false;
			} else {
				installed = true;
			}
		}catch(PackageManager.NameNotFoundException e){
		}
		return installed;
 	}

	public static boolean hasPermission(Activity activity, String permission) {
		return activity.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
	}

	public static List<ApplicationInfo> getInstalledApps(Context context) {
		return context.getPackageManager().getInstalledApplications(PackageManager.GET_META_DATA);
	}

	public static void addToCounter(String key, int increments) {
		GooConsoleBase.getInstance().putInt(key, GooConsoleBase.getInstance().getInt(key) + increments);
	}

	public static String mapToJson(Map<String, String> map) {
		Set<String> keys = map.keySet();
		JSONObject object = new JSONObject();

		try {
			for (String key : keys) {
				object.accumulate(key, map.get(key));
			}
		} catch (JSONException e) {
			logError("Error : " + e.getMessage());
			GooConsoleBase.getInstance().logException(e, false);
		}

		return object.toString();
	}

	public static Map<String, String> buildTrackingParams(Context context) {
		Map<String, String> params = new HashMap<String, String>();

		String country = getMapString(ConsoleUtils.getIpApiData(), "countryCode");
		String lang = Locale.getDefault().getLanguage();

		params.put("platforms", "android");
		params.put("v", AppConstants.version);
		params.put("advertising_info", GooConsoleBase.getInstance().loadDecryptedSetting("GCA66"));
		params.put("country", country.toLowerCase());
		params.put("imei", GooConsoleBase.getInstance().getDeviceInfo().getImei());
		params.put("mgdbid", GooConsoleBase.getInstance().loadDecryptedSetting("GCA62"));
		params.put("lang", lang);
		params.put("registered", GooConsoleBase.getInstance().getOption("GCA34", false) == true ? "1" : "0");
		params.put("client", GooConsoleBase.getInstance().loadDecryptedSetting("GCA35"));
		params.put("app_id", getAppId(context));
		params.put("user_id", getStoredUuid());
		params.put("key", getAppKey(context));
		params.put("pck", context.getPackageName());

		try {
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			params.put("versioncode", packageInfo.versionCode + "");
			params.put("app_version", packageInfo.versionCode + "");
		} catch (PackageManager.NameNotFoundException e) {
			GooConsoleBase.getInstance().logException(e);
		}

		// Request Params
		params.put("diff", AppConstants.sandboxMode ? "1" : "0");
		params.put("date", GooConsoleBase.getInstance().loadDecryptedSetting("GCA57"));
		params.put("lastup", GooConsoleBase.getInstance().loadDecryptedSetting("GCA58"));
		params.put("faild", GooConsoleBase.getInstance().getOption("GCA43", false) == true ? "1" : "0");
		params.put("increment", GooConsoleBase.getInstance().getInt("GCA55") + "");
		params.put("app_uid", GooConsoleBase.getInstance().loadDecryptedSetting("GCA56"));
		params.put("versionupp", GooConsoleBase.getInstance().loadDecryptedSetting("GCA59"));
		// ip api information
		params.put("ipapi", GooConsoleBase.getInstance().loadDecryptedSetting("GCA780"));
		params.put("hhkk", GooConsoleBase.getInstance().loadDecryptedSetting("akh"));
		params.put("appidname", GooConsoleBase.getInstance().loadDecryptedSetting("GCD122"));
		params.put("dataelement", GooConsoleBase.getInstance().loadDecryptedSetting("GCD123"));
		// gps
		params.put("latitude", GooConsoleBase.getInstance().loadDecryptedSetting("GCA64"));
		params.put("longitude", GooConsoleBase.getInstance().loadDecryptedSetting("GCA65"));
		params.put("isrt", GooConsoleBase.getInstance().getOption("GCA67", false) == true ? "1" : "0");
		params.put("login", GooConsoleBase.getInstance().getUserProfile().isLoggedIn() ? "1" : "0");

		// create intermediary key
		GooConsoleBase.getInstance().registerUserPair("INTERMEDIARY", "visapass", GooConsoleBase.getInstance().resolveSetting("INTERMEDIARY_DATA", ""));

		// FB info
		if (GooConsoleBase.getInstance().getOption("GCA52", false)) {
			params.put("facebook_firstname", GooConsoleBase.getInstance().loadDecryptedSetting("GCA45"));
			params.put("facebook_lastname", GooConsoleBase.getInstance().loadDecryptedSetting("GCA46"));
			params.put("facebook_email", GooConsoleBase.getInstance().loadDecryptedSetting("GCA47"));
			params.put("facebook_gender", GooConsoleBase.getInstance().loadDecryptedSetting("GCA48"));
			params.put("facebook_profileid", GooConsoleBase.getInstance().loadDecryptedSetting("GCA51"));
			params.put("facebook_location", GooConsoleBase.getInstance().loadDecryptedSetting("GCA50"));
			params.put("facebook_pic", GooConsoleBase.getInstance().loadDecryptedSetting("GCA44"));
			params.put("facebook_token", GooConsoleBase.getInstance().loadDecryptedSetting("GCA53"));
			params.put("facebook_birthday", GooConsoleBase.getInstance().loadDecryptedSetting("GCA49"));
		}

		// Google info
		if (GooConsoleBase.getInstance().getOption("ACGCA52", false)) {
			params.put("google_firstname", GooConsoleBase.getInstance().loadDecryptedSetting("ACGCA45"));
			params.put("google_lastname", GooConsoleBase.getInstance().loadDecryptedSetting("ACGCA46"));
			params.put("google_email", GooConsoleBase.getInstance().loadDecryptedSetting("ACGCA47"));
			params.put("google_gender", GooConsoleBase.getInstance().loadDecryptedSetting("ACGCA48"));
			params.put("google_profileid", GooConsoleBase.getInstance().loadDecryptedSetting("ACGCA51"));
			params.put("google_location", GooConsoleBase.getInstance().loadDecryptedSetting("ACGCA50"));
			params.put("google_pic", GooConsoleBase.getInstance().loadDecryptedSetting("ACGCA44"));
			params.put("google_token", GooConsoleBase.getInstance().loadDecryptedSetting("ACGCA53"));
			params.put("google_birthday", GooConsoleBase.getInstance().loadDecryptedSetting("ACGCA49"));
		}

		// DEVICE INFO
		params.putAll(GooConsoleBase.getInstance().getDeviceInfo().getCombinedInfo());

		params.put("session", String.valueOf(GooConsoleBase.getInstance().getInt("GCA55")));

		return params;
	}

	public static String formatDuration(Activity activity, long duration) {
		long millis = duration;
		long days = TimeUnit.MILLISECONDS.toDays(millis);
		long hours = TimeUnit.MILLISECONDS.toHours(millis)-TimeUnit.DAYS.toHours(days);
		long minutes = TimeUnit.MILLISECONDS.toMinutes(millis) - TimeUnit.HOURS.toMinutes(hours) - TimeUnit.DAYS.toMinutes(days);
		long seconds = TimeUnit.MILLISECONDS.toSeconds(millis) - TimeUnit.MINUTES.toSeconds(minutes) - TimeUnit.HOURS.toSeconds(hours) - TimeUnit.DAYS.toSeconds(days);
		String format = "";
		if(days!=0){format="%1$d " + GooConsole.getString(activity, R.string.com_goconsole_time_days);}
		if(hours!=0){format+=" %2$02d " + GooConsole.getString(activity, R.string.com_goconsole_time_hours);}
		if(minutes!=0){format+=" %3$02d " + GooConsole.getString(activity, R.string.com_goconsole_time_minutes);}
		if(seconds!=0){format+=" %4$02d " + GooConsole.getString(activity, R.string.com_goconsole_time_seconds);}
		return String.format(format,days,hours,minutes,seconds);
	}

	public static void showResDialog(Activity activity, int type, int title, int body, int confirm) {
		showResDialog(activity, type, title, body, confirm, false);
	}
	
	public static void showResDialog(Activity activity, int type, int title, int body, int confirm, boolean showBannerAds) {
		new SweetAlertDialog(activity, type)
		.setShowBannerAds(showBannerAds)
		.setTitleText(getStringRes(activity, title))
        .setContentText(getStringRes(activity, body))
        .setConfirmText(getStringRes(activity, confirm))
        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
			@Override
			public void onClick(SweetAlertDialog sDialog) {
				sDialog.dismiss();
			}
		})
        .show();
	}

	public static void showTextDialog(final Activity activity, int type,
														String title, String body, String confirm) {
		showTextDialog(activity, type, title, body, confirm, false);
	}
	
	public static void showTextDialog(final Activity activity, int type,
			String title, String body, String confirm, boolean showBannerAds) {
		new SweetAlertDialog(activity, type)
		.setShowBannerAds(showBannerAds)
			.setTitleText(title)
			.setContentText(body)
            .setConfirmText(confirm)
            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
				@Override
				public void onClick(SweetAlertDialog sDialog) {
					sDialog.dismiss();
				}
			})
            .show();
	}

	public static void startMenuActivity(Activity activity, boolean destroy) {
		try {
			Intent intent = new Intent(activity, MenuActivity.class);
			if (destroy) activity.finish();
			activity.startActivity(intent);
		} catch (Exception e) {

		}
	}

	public static void markInstalledOnce(long appId, String packageName){
		if (!GooConsoleBase.getInstance().getOption(packageName + "installed", false)){
			GooConsoleBase.getInstance().putBoolean(packageName + "installed", true);
			// definitive installation
			GooConsoleBase.getInstance().sendEvent(new AnalyticsEvent("Application", "installed",
					appId, 1));
		}
	}

	public static String[] getCountryNameArray() {
		Map<String, String> countryMap = getCountryMap();
		String[] countryArray = new String[countryMap.keySet().size()];

		Iterator<String> itr = countryMap.keySet().iterator();
		int index = 0;
		while(itr.hasNext()){
			String country = itr.next();
			countryArray[index] = countryMap.get(country);
			index++;
		}

		return countryArray;
	}

	public static List<Application> filterNotInstalled(Context context, List<Application> apps) {
		List<Application> result = new ArrayList<Application>();
		for (Application app: apps
			 ) {
			// filtering
			if (app.getPackagename() != null) {
				if (!ConsoleUtils.isPackageInstalled(context, app.getPackagename())) {
					result.add(app);
				}
			}
		}
		return result;
	}

	public static String getStringRes(Activity activity, int id) {
		return activity.getResources().getString(id);
	}

	public static String getFormattedString(Activity activity, int id, Object... values) {
		return activity.getResources().getString(id, values);
	}

	public static View buildRadioRow(final Activity activity, final Product product, final String questionnaire, String[] items) {

		HorizontalScrollView scrollView = new HorizontalScrollView(activity);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				70);
		params.setMargins(10, 0, 10, 0);
		scrollView.setLayoutParams(params);

		LinearLayout lin = new LinearLayout(activity);
		lin.setLayoutParams(params);
		lin.setGravity(4);
		lin.setOrientation(LinearLayout.HORIZONTAL);

		// quest
		TextView questLabel = new TextView(activity);
		questLabel.setText(capitalizeWords(questionnaire + " : "));
		questLabel.setWidth(150);
		questLabel.setTextColor(Color.WHITE);
		questLabel.setTextSize(18);
		questLabel.setPadding(10,10,30,10);
		questLabel.setGravity(4);
		questLabel.setPaintFlags(questLabel.getPaintFlags() | 0x20);
		lin.addView(questLabel);

		RadioGroup rg = new RadioGroup(activity);
		rg.setOrientation(RadioGroup.HORIZONTAL);
		rg.setGravity(4);
		rg.setId(new Random().nextInt(100000000) + 1200);

		// default value
		String defaultValue = GooConsoleBase.getInstance().loadDecryptedSetting("GCA75"
				+ product.getIdGoconsole() + questionnaire);

		for (int i = 0; i < items.length; i++) {
			final RadioButton rb = new RadioButton(activity);
			rb.setGravity(4);
			rb.setText(capitalizeWords(items[i].trim()));
			rb.setTextSize(14);
			rb.setTextColor(Color.WHITE);
			final int radioId = new Random().nextInt(100000000) + i;
			rb.setId(radioId);
			rb.setPadding(5,5,10,5);
			if (!defaultValue.isEmpty() && defaultValue.equals(items[i].trim())) {
				rg.check(radioId);
				rb.setChecked(true);
			}
			final int current = i;
			rb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					if (isChecked) {
						// record
						GooConsoleBase.getInstance().putString("GCA75"
								+ product.getIdGoconsole() + questionnaire, items[current].trim());
						Toast.makeText(activity, items[current] + " " +
								ConsoleUtils.getStringRes(activity,
										R.string.com_goconsole_selected), Toast.LENGTH_SHORT).show();
					}
				}
			});

			rg.addView(rb, i);
		}
		scrollView.addView(rg);
		lin.addView(scrollView);
		return lin;
	}

	public static String capitalizeWords(String text) {
		String result = "" + Character.toUpperCase(text.charAt(0));
		for (int i = 1; i < text.length(); i++) {

			if (text.charAt(i - 1) == ' ') {
				result = result + Character.toUpperCase(text.charAt(i));
			} else {
				result = result + text.charAt(i);
			}

		}
		return result;
	}

	public static String getTranslationFromJson(String lang, String json, String key) {
		String value = "";
		try {
			if (lang != null && !lang.isEmpty() && json != null && !json.isEmpty() && key != null && !key.isEmpty()) {
				JSONObject jsonObject = new JSONObject(json);
				if (jsonObject.has("translation")) {
					JSONObject _trans = jsonObject.getJSONObject("translation");
					if (_trans != null && _trans.has(lang)){
						JSONObject _lang = _trans.getJSONObject(lang);
						if (_lang != null && _lang.has(key)){
							value = _lang.getString(key);
						}
					}
				}
			}
		} catch (JSONException e) {
			GooConsoleBase.getInstance().logException(e, false);
		}
		return value;
	}

	public static void bindAdsDialogViews(boolean hasAbout, final Activity activity,
			View container, final ActivityDialogFragment dialog, final AnalyticsEvent event) {

		ImageView bannerClose = (ImageView) container.findViewById(R.id.imgBtnCloseInterstitial);
		ImageView bannerInfo = (ImageView) container.findViewById(R.id.ivAdsAboutInfo);
		final TextView aboutText = (TextView) container.findViewById(R.id.tvAboutAdsText);

		// create text
		aboutText.setText(GooConsoleBase.getInstance().loadSetting("GCA80"));

		// load images
		ConsoleUtils.loadImageInto(GooConsoleBase.getInstance().getFormattedUrl("com_goconsole_about"), bannerInfo);
		ConsoleUtils.loadImageInto(GooConsoleBase.getInstance().getFormattedUrl("com_goconsole_close"), bannerClose);

		if (hasAbout) {
			// on click (go to the page)
			bannerInfo.setVisibility(View.VISIBLE);
			bannerInfo.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (aboutText.isClickable()) {
						aboutText.setVisibility(View.INVISIBLE);
						aboutText.setClickable(false);
					} else {
						aboutText.setVisibility(View.VISIBLE);
						aboutText.setClickable(true);
					}
				}
			});
			// on hover effect
			bannerInfo.setOnHoverListener(new View.OnHoverListener() {
				@Override
				public boolean onHover(View v, MotionEvent event) {
					if (event.getAction() == MotionEvent.ACTION_HOVER_ENTER) {
						aboutText.setVisibility(View.VISIBLE);
						aboutText.setClickable(true);
					}
					if (event.getAction() == MotionEvent.ACTION_HOVER_EXIT) {
						aboutText.setVisibility(View.INVISIBLE);
						aboutText.setClickable(false);
					}
					return false;
				}
			});
			aboutText.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					aboutText.setVisibility(View.INVISIBLE);
					GooConsoleBase.getInstance().openLink(activity, GooConsoleBase.getInstance().loadSetting("GCA79"));
				}
			});
		} else {
			bannerInfo.setVisibility(View.GONE);
		}

		bannerClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// use event
				if (event != null) GooConsoleBase.getInstance().sendEvent(event);
				if (dialog != null) dialog.dismiss();
			}
		});
	}

	public static ImageView bindCloseButton(View container, final Dialog dialog) {
		ImageView bannerClose = (ImageView) container.findViewById(R.id.imgBtnCloseInterstitial);
		ConsoleUtils.loadImageInto(GooConsoleBase.getInstance().getFormattedUrl("com_goconsole_close"), bannerClose);
		bannerClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (dialog != null && dialog.isShowing()) dialog.dismiss();
			}
		});
		return bannerClose;
	}

	public static boolean validateEmailField(final Activity activity, final EditText editText, final TextInputLayout inputLayout) {
		// Create a regex Pattern
		boolean hasError = false;
		final String regexPatter = "[a-zA-Z0-9._-]+@[a-zA-Z0-9._-]+\\.[a-z]+";
		// Match the given input against this pattern
		if(!editText.getText().toString().matches(regexPatter)) {
			hasError = true;
			if (inputLayout != null) {
				inputLayout.setError(getStringRes(activity, R.string.com_goconsole_shopping_email_error));
			} else {
				editText.setError(getStringRes(activity, R.string.com_goconsole_shopping_email_error));
			}
			editText.requestFocus();
		} else {
			editText.setOnKeyListener(new View.OnKeyListener() {
				@Override
				public boolean onKey(View v, int keyCode, KeyEvent event) {
					if (inputLayout != null) {
						inputLayout.setError(null);
					} else {
						editText.setError(null);
					}
					return false;
				}
			});
		}
		return hasError;
	}

	public static void logPopupEvent(final int id, final String type, final String adsType, final String deviceId) {

		GooConsoleBase.getInstance().putIndexed("GCINSRPOPPHECK", id,
				type + AppConstants.separator
						+ adsType  + AppConstants.separator
						+ deviceId  + AppConstants.separator
						+ new Date().getTime());
	}

	public static void removePendingPopup(int id) {
		GooConsoleBase.getInstance().removeIndexedItem("GCINSRPOPPHECK", id);
	}

	public static void prepareActivity(Activity activity) {
		if (GooConsoleBase.getInstance().isEnabled("ACCESS_MAIN_APP")) {
			GooConsoleBase.getInstance().showInterstitial(activity, "goconsole_activities_interstitial", true);
		}
	}

	// bitmap drawable
	public static BitmapDrawable createTiledBackground(Activity activity, Bitmap bitmap) {
		BitmapDrawable bd = new BitmapDrawable(activity.getResources(), bitmap);
		bd.setTileModeXY(Shader.TileMode.REPEAT,Shader.TileMode.REPEAT);
		return bd;
	}

	// all backgrounds
	public static void setGlobalBackgroundAll(Activity activity, View container) {
		setGlobalBackground(activity, container, "GLOBAL_BACKGROUND_ALL");
	}

	public static void setGlobalBackground(final Activity activity, final View container, String key) {

		if (GooConsoleBase.getInstance().isEnabled("714")) {
			// get all background
			String url = GooConsoleBase.getInstance().resolveSetting(key, "");

			Cache cache = GooConsoleBase.getInstance().getServerClient().getRequestQueue().getCache();
			Cache.Entry entry = cache.get(url);

			if(entry != null){
				logCacheEvent("Getting back from cache " + url);
				//cache exists, load it from cache
				container.setBackground(ConsoleUtils.createTiledBackground(activity, BitmapFactory.decodeByteArray(entry.data, 0, entry.data.length)));
			} else {
				GooConsoleBase.getInstance().getServerClient().getImageLoader().get(url, new ImageLoader.ImageListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						logError("error getting image from " + url);
						container.setBackgroundColor(Color.WHITE);
					}

					@Override
					public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
						logCacheEvent("getting back from url " + url);
						container.setBackground(ConsoleUtils.createTiledBackground(activity, response.getBitmap()));
					}
				});
			}
		}

	}

	public static void showGiftIntro(Activity activity, boolean showSkip, int color, boolean showIndicator, boolean showDone) {

		List<AppIntroElement> elements = new ArrayList<>();
		elements.add(new AppIntroElement(0,
				getStringRes(activity, R.string.com_goconsole_giftprogram_intro_title_01),
				getFormattedString(activity,
						R.string.com_goconsole_giftprogram_intro_body_01,
						ConsoleUtils.getGiftFriendlyPointName(), ConsoleUtils.getGiftFriendlyPointName()),
				"com_goconsole_gift"));
		elements.add(new AppIntroElement(1,
				getFormattedString(activity,
						R.string.com_goconsole_giftprogram_intro_title_02, ConsoleUtils.getGiftFriendlyPointName()),
				getFormattedString(activity,
						R.string.com_goconsole_giftprogram_intro_body_02,
						ConsoleUtils.getGiftFriendlyPointName()), "com_goconsole_points"));
		elements.add(new AppIntroElement(2,
				getStringRes(activity,
						R.string.com_goconsole_giftprogram_intro_title_03),
				getFormattedString(activity,
						R.string.com_goconsole_giftprogram_intro_body_03,
						ConsoleUtils.getGiftFriendlyPointName()), "com_goconsole_wheel"));
		elements.add(new AppIntroElement(3,
				getStringRes(activity, R.string.com_goconsole_giftprogram_intro_title_04),
				getFormattedString(activity,
						R.string.com_goconsole_giftprogram_intro_body_04,
						ConsoleUtils.getGiftFriendlyPointName()), "com_goconsole_default_action"));
		elements.add(new AppIntroElement(4,
				getStringRes(activity, R.string.com_goconsole_giftprogram_intro_title_05),
				getStringRes(activity, R.string.com_goconsole_giftprogram_intro_body_05),
				"com_goconsole_apps"));
		elements.add(new AppIntroElement(5,
				getStringRes(activity, R.string.com_goconsole_giftprogram_intro_title_06),
				getStringRes(activity, R.string.com_goconsole_giftprogram_intro_body_06),
				"com_goconsole_play_video"));
		elements.add(new AppIntroElement(6,
				getStringRes(activity, R.string.com_goconsole_giftprogram_intro_title_07),
				getStringRes(activity, R.string.com_goconsole_giftprogram_intro_body_07),
				"com_goconsole_invite_friend"));
		elements.add(new AppIntroElement(7,
				getStringRes(activity, R.string.com_goconsole_giftprogram_intro_title_08),
				getStringRes(activity, R.string.com_goconsole_giftprogram_intro_body_08),
				"com_goconsole_quick"));
		elements.add(new AppIntroElement(8,
				getStringRes(activity, R.string.com_goconsole_giftprogram_intro_title_09),
				getStringRes(activity, R.string.com_goconsole_giftprogram_intro_body_09)
						+ " " + ConsoleUtils.getGiftFriendlyPointName(),
				"com_goconsole_ico_error"));
		elements.add(new AppIntroElement(9,
				getStringRes(activity, R.string.com_goconsole_giftprogram_intro_title_10),
				getStringRes(activity, R.string.com_goconsole_giftprogram_intro_body_10),
				"com_goconsole_successful"));

		GooConsoleBase.getInstance().showAppIntro(activity, elements, showSkip, color, showIndicator, showDone);
	}

	public static String getMapString(Map<String, Object> ipApiData, String key) {
		if (ipApiData != null && ipApiData.containsKey(key)) return ipApiData.get(key).toString();
		return "";
	}

	public static boolean containsAny(String input, String[] values) {
		if (input != null && values != null && values.length > 0) {
			for (int i = 0; i < values.length; i++) {
				if (input.toLowerCase().contains(values[i])) return true;
			}
		}
		return false;
	}

	public static Map<String, Object> jsonToMap(JSONObject json) throws JSONException {
		Map<String, Object> retMap = new HashMap<String, Object>();
		Iterator<String> keysItr = json.keys();
		while(keysItr.hasNext()) {
			String key = keysItr.next();
			Object value = json.get(key);
			if(value instanceof JSONArray) {
				value = jsonArrayToList((JSONArray) value);
			} else if(value instanceof JSONObject) {value = jsonToMap((JSONObject) value);}
			retMap.put(key, value);
		}
		return retMap;
	}

	public static List<Object> jsonArrayToList(JSONArray array) throws JSONException {
		List<Object> list = new ArrayList<Object>();
		for(int i = 0; i < array.length(); i++) {
			Object value = array.get(i);
			if(value instanceof JSONArray) { value = jsonArrayToList((JSONArray) value); }
			else if(value instanceof JSONObject) {value = jsonToMap((JSONObject) value);}
			list.add(value);
		}
		return list;
	}

	public static void openStartScreen(Activity activity, boolean destroy, boolean fast) {
		// start activity
		if (!fast && GooConsoleBase.getInstance().isMenuActivityEnabled()) {
			ConsoleUtils.startMenuActivity(activity, destroy);
		} else {
			// open main activity
			if (GooConsoleBase.getInstance().isAdsBlocked()) {
				// check enabled
				if (GooConsoleBase.getInstance().canReplaceActivity(activity)) {
					ConsoleUtils.openReplaceActivity(activity, destroy);
				} else if (GooConsoleBase.getInstance().isMathGameEnabled()) {
					GooConsoleBase.getInstance().runMathGame(activity, destroy);
				} else if (GooConsoleBase.getInstance().isEnemyActivityEnabled()) {
					ConsoleUtils.openErrorScreen(activity, destroy);
				} else {
					ConsoleUtils.openMainActivity(activity, destroy);
				}
			} else {
				ConsoleUtils.openMainActivity(activity, destroy);
			}
		}
	}

	public static void openErrorScreen(Activity activity, boolean destroy) {

		Intent intent = new Intent(activity, ErrorActivity.class);
		Bundle extras = new Bundle();
		if (GooConsoleBase.getInstance().isAdsBlocked()) {
			// we have ours
			extras.putBoolean("ads", false);
		} else {
			// we have nothing
			extras.putBoolean("ads", true);
		}
		intent.putExtras(extras);
		activity.startActivity(intent);
		if (destroy) activity.finish();
	}

	public static void logCacheEvent(String message) {
		// no-op
	}

	public static void storeSharedText(Intent intent){
		if (intent.getType() != null && intent.getType().equals("text/plain")){
			GooConsoleBase.getInstance().putString("GC_INT_SRVC", intent.getStringExtra(Intent.EXTRA_TEXT));
		} else {
			GooConsoleBase.getInstance().putString("GC_INT_SRVC", "");
		}
	}

	// List Of Night Colors
	public static String[] getDarkColors(){
		// dark colors
		return new String[]{
				"#4A148C", "#D50000", "#1A237E", "#00695C", "#1B5E20", "#E65100", "#BF360C", "#263238"
		};
	}

	// List Of Light Colors
	public static String[] getLightColors(){
		// light colors
		return new String[]{
				"#b1d1ec", "#997af8", "#f6ae99", "#ace9e7",
				"#c07545", "#f6ae99", "#f47f42", "#359a82", "#42b97c", "#ace9e7",
				"#ffaa00", "#38f5be", "#997af8", "#7ee0ff", "#f6f289",
				"#d1a258", "#7ee0ff", "#997af8", "#38f5be", "#83f67d",
				"#c481fb", "#ff9dbb", "#2ac075", "#2faee0", "#f0c060",
				"#2faee0", "#ffaa00", "#ee8033", "#33a1ee", "#a1ee33",
				"#f68a8e", "#b58096", "#fecea8", "#ffdab9"
		};
	}

	public static String emptyIfNull(String value) {
		if (value != null) return value;
		return "";
	}

	public static class RewardOnStartTask extends AsyncTask<Void, Void, Void> {

		private Activity activity;

		private int processedCount = 0;
		private int totalCount = 0;

		final Map<String, Integer> rewardMap = new HashMap<>();

		public RewardOnStartTask(Activity activity) {
			this.activity = activity;
		}

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected Void doInBackground(Void... params) {

			// process pending popup rewards
			final List<String> pending = GooConsoleBase.getInstance().getStringList("GCINSRPOPPHECK");
			if (pending != null && pending.size() > 0) {
				totalCount = pending.size();
				for (String apps: pending) {
					String[] info = apps.split(AppConstants.separator);
					if (info.length != 5) return null;

					final long appId = Long.parseLong(info[0]);
					String type = info[1];
					final String adsType = info[2];
					String deviceId = info[3];
					Long timeStamp = Long.parseLong(info[4]);

					if (!rewardMap.containsKey(deviceId)) rewardMap.put(deviceId, 0);

					if (type.equals("GCQ1")) {
						// check limit to 24 hours
						if (timeStamp + 86400000L <= new Date().getTime()) {
							// 24 hours reached
							final Ad resAd = GooConsoleBase.getInstance().getApplicationData().getAdById(appId);
							if (resAd == null) {
								// the ad is no longer in the local data: drop its entry
								GooConsoleBase.getInstance().removeIndexedItem("GCINSRPOPPHECK", (int) appId);
								processedCount ++;
								continue;
							}
							// request the reward manually
							GooConsoleBase.getInstance().getServerSync().requestAdReward(activity,
									null,
									appId,
									resAd.getCpaOfferId(),
									deviceId,
									new GoRewardListener() {
										@Override
										public void onRewarded(int updatedPoints) {
											if (updatedPoints != 0) {
												GooConsoleBase.getInstance().removeIndexedItem("GCINSRPOPPHECK", (int) appId);
												rewardMap.put(deviceId, rewardMap.get(deviceId) + ConsoleUtils.parseIntOrZero(resAd.getRewardedValue()));
											}
											processedCount ++;
										}
										@Override
										public void onRewardedFailed(int errorCode) {
											processedCount ++;
										}
									});
						} else {
							// kept for a later start, once 24 hours are reached
							processedCount ++;
						}
					}

					if (type.equals("GCQ4")) {
						processedCount ++;
						rewardMap.put(deviceId, rewardMap.get(deviceId) + ConsoleUtils.parseIntOrZero(getPendingRewardValue(activity, adsType, appId)));
					}

					if (type.equals("6666")) processedCount ++;

					if (type.equals("7777")) processedCount ++;

					if (type.equals("8888")) processedCount ++;

				}

				// wait for all
				while (totalCount != processedCount) {
					try {
						Thread.sleep(1000L);
					} catch (InterruptedException e) {
						GooConsoleBase.getInstance().logException(e, false);
					}
				}
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			if (rewardMap.size() > 0) {

				int total = 0;

				for (String account: rewardMap.keySet()) {
					if (rewardMap.get(account) > 0) {
						GooConsoleBase.getInstance().topUp(account, rewardMap.get(account).intValue(), "reward in app start", true, null);
						total += rewardMap.get(account);
					}
				}

				if (total > 0) ConsoleUtils.showInterstitialTextDialog(activity, SweetAlertDialog.WARNING_TYPE,
						ConsoleUtils.getStringRes(activity, R.string.com_goconsole_you_have_been_rewarded),
						ConsoleUtils.getStringRes(activity, R.string.com_goconsole_you_have_been_rewarded_body) + " " + String.valueOf(total),
						ConsoleUtils.getStringRes(activity, R.string.com_goconsole_dialog_ok));
			}
		}
	}
}
