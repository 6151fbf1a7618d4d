// Stands in for Pollfish's PollFish (pollfish, not served): no survey is ever present or shown.
package com.pollfish.main;

import android.app.Activity;
import android.view.ViewGroup;

import com.pollfish.constants.Position;
import com.pollfish.interfaces.PollfishClosedListener;
import com.pollfish.interfaces.PollfishOpenedListener;
import com.pollfish.interfaces.PollfishSurveyCompletedListener;
import com.pollfish.interfaces.PollfishSurveyNotAvailableListener;
import com.pollfish.interfaces.PollfishSurveyReceivedListener;
import com.pollfish.interfaces.PollfishUserNotEligibleListener;
import com.pollfish.interfaces.PollfishUserRejectedSurveyListener;

public class PollFish {

	/** Without a survey service no survey ever arrives: the not-available listener hears so. */
	public static void initWith(Activity activity, ParamsBuilder params) {
		if (params.notAvailableListener != null) {
			params.notAvailableListener.onPollfishSurveyNotAvailable();
		}
	}

	public static boolean isPollfishPresent() {
		return false;
	}

	public static void show() {
	}

	public static void hide() {
	}

	public static class ParamsBuilder {

		private PollfishSurveyNotAvailableListener notAvailableListener;

		public ParamsBuilder(String apiKey) {
		}

		public ParamsBuilder releaseMode(boolean releaseMode) {
			return this;
		}

		public ParamsBuilder customMode(boolean customMode) {
			return this;
		}

		public ParamsBuilder userLayout(ViewGroup userLayout) {
			return this;
		}

		public ParamsBuilder indicatorPosition(Position position) {
			return this;
		}

		public ParamsBuilder requestUUID(String requestUUID) {
			return this;
		}

		public ParamsBuilder pollfishClosedListener(PollfishClosedListener listener) {
			return this;
		}

		public ParamsBuilder pollfishCompletedSurveyListener(PollfishSurveyCompletedListener listener) {
			return this;
		}

		public ParamsBuilder pollfishOpenedListener(PollfishOpenedListener listener) {
			return this;
		}

		public ParamsBuilder pollfishReceivedSurveyListener(PollfishSurveyReceivedListener listener) {
			return this;
		}

		public ParamsBuilder pollfishSurveyNotAvailableListener(PollfishSurveyNotAvailableListener listener) {
			notAvailableListener = listener;
			return this;
		}

		public ParamsBuilder pollfishUserNotEligibleListener(PollfishUserNotEligibleListener listener) {
			return this;
		}

		public ParamsBuilder pollfishUserRejectedSurveyListener(PollfishUserRejectedSurveyListener listener) {
			return this;
		}

		public ParamsBuilder build() {
			return this;
		}
	}
}
