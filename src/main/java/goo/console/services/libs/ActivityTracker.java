/*
 * Counts started and resumed activities through the lifecycle callbacks to tell a listener when
 * the application as a whole starts, resumes, pauses or stops, and passes each activity start and
 * stop on to GooConsoleBase. On each activity creation it may send the user to
 * LoginAccountActivity, unless GooConsoleBase.skipLoginCheck was set for that one creation. The
 * counters start at zero, so they reflect only activities seen after this tracker is registered.
 */
package goo.console.services.libs;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import goo.console.services.activities.LoginAccountActivity;

public class ActivityTracker implements android.app.Application.ActivityLifecycleCallbacks {

	/**
	 * Set on pause and cleared on resume or stop, so a stop can tell whether it directly followed
	 * a pause.
	 */
	private boolean paused;
	private ApplicationStateListener listener;

	private int resumedActivities;
	private int startedActivities;

	public ActivityTracker(ApplicationStateListener listener) {
		this.listener = listener;
	}

	private void redirectToLogin(Activity activity) {
		
		// Both stored flags are cleared before the login screen opens.
		GooConsoleBase.getInstance().putBoolean("ACGCA52",false);
		GooConsoleBase.getInstance().putBoolean("GCA52",false);
		
		Intent intent = new Intent(activity, LoginAccountActivity.class);
		activity.startActivity(intent);
		// Finishing the current activity keeps it from remaining beneath the login screen.
		activity.finish();
	}
	

	@Override
	public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
		
		if (GooConsoleBase.skipLoginCheck == false) {
			// Redirects only when a pro feature is unlocked, the "713" setting is off and no user
			// is logged in.
			if (GooConsoleBase.getInstance().isProFeatureUnlocked() && !GooConsoleBase.getInstance().isEnabled("713") && !GooConsoleBase.getInstance().isLoggedIn()) {
				redirectToLogin(activity);
			}
		}

		// Resetting here makes a skip request apply to a single creation only.
		GooConsoleBase.skipLoginCheck = false;

	}

	@Override
	public void onActivityDestroyed(Activity activity) {
		// Reports a stop only once both counters are back to zero, for example when the last
		// activity was stopped and is then destroyed.
		if (startedActivities == 0 && resumedActivities == 0) {
			if (listener != null) {
				listener.onApplicationStopped();
			}
		}
	}

	@Override
	public void onActivityPaused(Activity activity) {
		paused = true;
		--resumedActivities;
	}

	@Override
	public void onActivityResumed(Activity activity) {
		// Switching activities pauses the old one before the new one resumes, so paused is true
		// and nothing fires; after a stop clears paused, the next resume from zero reports the app
		// resumed.
		if (resumedActivities == 0 && !paused) {
			if (listener != null) {
				listener.onApplicationResumed();
			}
		}

		paused = false;
		++resumedActivities;
	}

	@Override
	public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

	}

	@Override
	public void onActivityStarted(Activity activity) {
		if (startedActivities == 0) {
			if (listener != null) {
				listener.onApplicationStarted();
			}
		}
		++startedActivities;
		
		GooConsoleBase.getInstance().trackActivityStarted(activity);
		
	}

	@Override
	public void onActivityStopped(Activity activity) {
		// Fires only when the last started activity stops right after a pause while no activity is
		// resumed.
		if (startedActivities == 1) {
			if (listener != null && paused && resumedActivities == 0) {
				listener.onApplicationPaused();
			}
		}
		paused = false;
		--startedActivities;
		
		GooConsoleBase.getInstance().trackActivityStopped(activity);
	}

	public interface ApplicationStateListener {

		void onApplicationStopped();

		void onApplicationPaused();

		void onApplicationResumed();

		void onApplicationStarted();

	}
}
