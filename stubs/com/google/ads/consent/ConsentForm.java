// Stands in for Google's consent library ConsentForm (consent-library, not served): the form never loads and is never shown.
package com.google.ads.consent;

import android.content.Context;

import java.net.URL;

public class ConsentForm {

	private final ConsentFormListener listener;

	private ConsentForm(Builder builder) {
		listener = builder.listener;
	}

	public void load() {
		if (listener != null) {
			listener.onConsentFormError("consent form not available");
		}
	}

	public void show() {
	}

	public static class Builder {

		private ConsentFormListener listener;

		public Builder(Context context, URL privacyPolicyUrl) {
		}

		public Builder withListener(ConsentFormListener listener) {
			this.listener = listener;
			return this;
		}

		public Builder withPersonalizedAdsOption() {
			return this;
		}

		public Builder withNonPersonalizedAdsOption() {
			return this;
		}

		public ConsentForm build() {
			return new ConsentForm(this);
		}
	}
}
