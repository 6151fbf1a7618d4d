// Stands in for Google's consent library ConsentInformation (consent-library, not served): no consent service; the user's location stays unknown.
package com.google.ads.consent;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class ConsentInformation {

	private static ConsentInformation instance;

	private final List<String> testDevices = new ArrayList<>();
	private DebugGeography debugGeography = DebugGeography.DEBUG_GEOGRAPHY_DISABLED;

	private ConsentInformation() {
	}

	public static synchronized ConsentInformation getInstance(Context context) {
		if (instance == null) {
			instance = new ConsentInformation();
		}
		return instance;
	}

	public void addTestDevice(String deviceId) {
		testDevices.add(deviceId);
	}

	public void setDebugGeography(DebugGeography debugGeography) {
		this.debugGeography = debugGeography;
	}

	/** There is no consent server to ask: the update always fails. */
	public void requestConsentInfoUpdate(String[] publisherIds, ConsentInfoUpdateListener listener) {
		listener.onFailedToUpdateConsentInfo("consent service not available");
	}

	/** Without a consent server the location is unknown (or the debug geography says EEA). */
	public boolean isRequestLocationInEeaOrUnknown() {
		return debugGeography != DebugGeography.DEBUG_GEOGRAPHY_NOT_EEA;
	}
}
