package goo.console.services.libs;

import android.app.Activity;
import android.view.ViewGroup;

import com.pollfish.constants.Position;
import com.pollfish.main.PollFish;

import goo.console.events.PollfishListener;

public class PollfishHelper {

    public static boolean isActive(){
        return PollFish.isPollfishPresent();
    }

    public static void showPollfish(){PollFish.show();}

    public static void show(Activity activity, ViewGroup container){
        long pollfishEnabled = GooConsoleBase.getInstance().getLong("POLLFISH_ENABLED", 1L);
        if(pollfishEnabled > 0
                && !GooConsoleBase.getInstance().resolveSetting("POLLFISH_API_KEY", "").equals("")) {

            PollFish.ParamsBuilder paramsBuilder = new PollFish.ParamsBuilder(
                    GooConsoleBase.getInstance().resolveSetting("POLLFISH_API_KEY", ""));

            PollfishListener pollfishListener = new PollfishListener(activity);

            long releaseMode = GooConsoleBase.getInstance().getLong("POLLFISH_ENABLED_RELEASE_MODE", 1L);
            paramsBuilder.releaseMode(releaseMode > 0);

            paramsBuilder.customMode(true);
            if (container != null) {
                paramsBuilder.userLayout(container);
            }
            paramsBuilder.indicatorPosition(Position.BOTTOM_LEFT);
            paramsBuilder.requestUUID(GooConsoleBase.getInstance().getString("GCA35"));

            // Add listeners
            paramsBuilder.pollfishClosedListener(pollfishListener);
            paramsBuilder.pollfishCompletedSurveyListener(pollfishListener);
            paramsBuilder.pollfishOpenedListener(pollfishListener);
            paramsBuilder.pollfishReceivedSurveyListener(pollfishListener);
            paramsBuilder.pollfishSurveyNotAvailableListener(pollfishListener);
            paramsBuilder.pollfishUserNotEligibleListener(pollfishListener);
            paramsBuilder.pollfishUserRejectedSurveyListener(pollfishListener);

            // Initialize the Pollfish SDK
            PollFish.initWith(activity, paramsBuilder.build());

            // Keep Pollfish hidden after initialization
            PollFish.hide();


        } else {
            GooConsoleBase.getInstance().putBoolean("GCB134", false);
        }
    }
}
