// Stands in for androidx.ads:ads-identifier's AdvertisingIdClient (not served): no advertising id provider is available.
package androidx.ads.identifier;

import android.content.Context;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

public class AdvertisingIdClient {

	public static boolean isAdvertisingIdProviderAvailable(Context context) {
		return false;
	}

	/** Fails at once: there is no provider to ask. */
	public static ListenableFuture<AdvertisingIdInfo> getAdvertisingIdInfo(Context context) {
		return Futures.immediateFailedFuture(new IllegalStateException("No advertising id provider available"));
	}
}
