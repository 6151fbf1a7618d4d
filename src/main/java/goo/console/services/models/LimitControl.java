/*
 * Decides whether an ad network should stop being used, based on a per-setting JSON rule that caps
 * clicks, blocks for some hours once the cap is hit, and caps failures. Counters and the block
 * start time are kept in GooConsoleBase under keys made from settingName plus AppConstants
 * suffixes, so every instance built with the same settingName shares that state. Construction
 * parses the rule, may clear the click counter and always clears the failure counter. controlClick
 * and incFailNumber advance counters and call AdManager.removeNetwork when a cap is crossed, while
 * the is* methods only read.
 */
package goo.console.services.models;

import goo.console.ads.AdManager;
import goo.console.services.libs.AppConstants;
import goo.console.services.libs.ConsoleUtils;
import goo.console.services.libs.GooConsoleBase;

import java.util.Date;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class manage limitation for an specific item. It controls limitations by click , date and by
 * frequency time
 * */
public class LimitControl {
	private String settingName;

	private String network;
	private boolean enabled = false;
	private int clickLimit = 0;
	private int timeLimit = 0;
	private int allowedFailed = 0;

	public LimitControl(String settingName, String network) {
		this.settingName = settingName;
		this.network = network;
		// A missing or empty setting leaves every limit at its default, so nothing is limited by
		// click, time or failures.
		String limitSettings = GooConsoleBase.getInstance().resolveSetting(settingName, "");
		if (limitSettings != null && !limitSettings.isEmpty()) {
			try {
				JSONObject object = new JSONObject(limitSettings);
				if (object.has("e"))
					enabled = ConsoleUtils.getBooleanSafe(object, "e");
				if (object.has("n"))
					clickLimit = ConsoleUtils.getIntSafe(object, "n");
				if (object.has("t"))
					timeLimit = ConsoleUtils.getIntSafe(object, "t");
				if (object.has("f"))
					allowedFailed = ConsoleUtils.getIntSafe(object, "f");

			} catch (JSONException e) {
				// Bad JSON is only logged; construction still goes on to the counter resets below.
				GooConsoleBase.getInstance().logException(e);
			}
		}
		initClickNumber();
		resetFailedNumber();
	}

	private int getClickNumber() {
		return GooConsoleBase.getInstance().getInt(settingName + AppConstants.clickCountName);
	}

	private int getFailedNumber() {
		return GooConsoleBase.getInstance().getInt(settingName + AppConstants.failedCountName);
	}

	private long getLastDate() {
		return GooConsoleBase.getInstance().getLongValue(settingName + AppConstants.dateSetName);
	}

	private void incClickNumber() {
		GooConsoleBase.getInstance().incrementInt(settingName + AppConstants.clickCountName);
		// Each counted click clears the block start, so a stored date lasts only until the next
		// click is counted.
		GooConsoleBase.getInstance().putLong(settingName + AppConstants.dateSetName, 0L);
	}

	private void initClickNumber() {
		log();
		// && binds tighter than ||: reset when no time window is configured, or when the cap is
		// already reached and no block is running; with cap 3, count 3 and a block set 5 hours ago
		// under a 4-hour limit, the count goes back to 0.
		boolean resetCount = timeLimit <= 0
				|| clickLimit <= getClickNumber() && (getLastDate() == 0 || !isLimitedByTime());
		if (resetCount) {
			GooConsoleBase.getInstance().putInt(settingName + AppConstants.clickCountName, 0);
			GooConsoleBase.getInstance().putLong(settingName + AppConstants.dateSetName, 0L);
		}
	}

	private void saveLimitTimeDate() {
		if (timeLimit > 0)
			GooConsoleBase.getInstance().putLong(settingName + AppConstants.dateSetName, new Date().getTime());
	}

	/** This method is call when user click on an add and return true when user is blocked */
	public boolean controlClick() {
		// Incrementing before the check makes the click that reaches the cap itself return true:
		// with clickLimit 3 the third call blocks.
		incClickNumber();
		boolean result = isLimitedByClick();
		if (result) {
			/* Remove the network */
			AdManager.removeNetwork(network);
			saveLimitTimeDate();
		}
		return result;
	}

	public void incFailNumber() {
		if (allowedFailed > 0) {
			// The count stops at allowedFailed + 1: with allowedFailed 2 the third call reaches 3
			// and removes the network, and later calls only remove it again.
			if (getFailedNumber() <= allowedFailed)
				GooConsoleBase.getInstance().incrementInt(settingName + AppConstants.failedCountName);
			if (getFailedNumber() > allowedFailed)
				AdManager.removeNetwork(network);
		}
	}

	public boolean isLimited() {
		// The failure cap is not part of this check; isLimitedByFail covers it.
		return isLimitedByClick() || isLimitedByTime();
	}

	public boolean isLimitedByClick() {
		return enabled && clickLimit > 0 && clickLimit <= getClickNumber();
	}

	public boolean isLimitedByFail() {
		return allowedFailed > 0 && getFailedNumber() > allowedFailed;
	}

	public boolean isLimitedByTime() {
		long lastDate = getLastDate();
		// The window is inclusive and counted in hours, and enabled is not consulted: with
		// timeLimit 2 and a start 90 minutes ago this returns true.
		return lastDate != 0 && timeLimit > 0
				&& ((new Date().getTime() - lastDate) <= TimeUnit.HOURS.toMillis(timeLimit));
	}

	public void log() {
		String resume = "Control on : " + enabled + "\n";
		resume += "Click Limit : " + clickLimit + "\n";
		resume += "Time limit : " + timeLimit + "\n";
		resume += "Setting name : " + settingName + "\n";
		resume += "Network : " + network + "\n";
		resume += "Click Number : " + getClickNumber() + "\n";
		resume += "Last date : " + getLastDate() + "\n";
		resume += "Is Limited By click : " + isLimitedByClick() + "\n";
		resume += "Is Limited By time : " + isLimitedByTime() + "\n";
		ConsoleUtils.logInfo(resume);
	}

	public void resetFailedNumber() {
		GooConsoleBase.getInstance().putInt(settingName + AppConstants.failedCountName, 0);
	}

	public void verifyAdLimitByTime() {
		if (isLimitedByTime())
			/* Remove the network */
			AdManager.removeNetwork(network);
	}

}
