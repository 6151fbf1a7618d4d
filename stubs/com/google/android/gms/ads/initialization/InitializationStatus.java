// Stands in for Google Mobile Ads' InitializationStatus (play-services-ads, not served): says that no ad network is there.
package com.google.android.gms.ads.initialization;

public class InitializationStatus {

	@Override
	public String toString() {
		return "ads not available (stand-in)";
	}
}
