// Stands in for Google's consent library ConsentStatus (consent-library, not served).
package com.google.ads.consent;

public enum ConsentStatus {
	UNKNOWN, NON_PERSONALIZED, PERSONALIZED
}
