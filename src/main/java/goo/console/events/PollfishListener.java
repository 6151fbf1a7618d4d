package goo.console.events;

import android.app.Activity;

import com.pollfish.interfaces.PollfishClosedListener;
import com.pollfish.interfaces.PollfishOpenedListener;
import com.pollfish.interfaces.PollfishSurveyCompletedListener;
import com.pollfish.interfaces.PollfishSurveyNotAvailableListener;
import com.pollfish.interfaces.PollfishSurveyReceivedListener;
import com.pollfish.interfaces.PollfishUserNotEligibleListener;
import com.pollfish.interfaces.PollfishUserRejectedSurveyListener;

import goo.console.services.libs.ConsoleUtils;
import goo.console.services.libs.GooConsoleBase;

/**
 * Keeps the "survey on and loaded" flag (GCB134) in step with the Pollfish survey's state
 */
public class PollfishListener implements PollfishClosedListener, PollfishOpenedListener, PollfishSurveyCompletedListener,
        PollfishSurveyReceivedListener, PollfishSurveyNotAvailableListener, PollfishUserNotEligibleListener,
        PollfishUserRejectedSurveyListener {

    private final Activity activity;

    public PollfishListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onPollfishSurveyReceived() {
        ConsoleUtils.logCacheEvent("Pollfish survey received");
        GooConsoleBase.getInstance().putBoolean("GCB134", true);
    }

    @Override
    public void onPollfishSurveyCompleted() {
        ConsoleUtils.logCacheEvent("Pollfish survey completed");
        GooConsoleBase.getInstance().putBoolean("GCB134", false);
    }

    @Override
    public void onPollfishSurveyNotAvailable() {
        ConsoleUtils.logCacheEvent("Pollfish survey not available");
        GooConsoleBase.getInstance().putBoolean("GCB134", false);
    }

    @Override
    public void onUserNotEligible() {
        ConsoleUtils.logCacheEvent("Pollfish user not eligible");
        GooConsoleBase.getInstance().putBoolean("GCB134", false);
    }

    @Override
    public void onUserRejectedSurvey() {
        ConsoleUtils.logCacheEvent("Pollfish survey rejected");
        GooConsoleBase.getInstance().putBoolean("GCB134", false);
    }

    @Override
    public void onPollfishOpened() {
        ConsoleUtils.logCacheEvent("Pollfish opened");
    }

    @Override
    public void onPollfishClosed() {
        ConsoleUtils.logCacheEvent("Pollfish closed");
    }
}
