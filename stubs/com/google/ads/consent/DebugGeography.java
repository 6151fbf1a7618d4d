// Stands in for Google's consent library DebugGeography (consent-library, not served).
package com.google.ads.consent;

public enum DebugGeography {
	DEBUG_GEOGRAPHY_DISABLED, DEBUG_GEOGRAPHY_EEA, DEBUG_GEOGRAPHY_NOT_EEA
}
