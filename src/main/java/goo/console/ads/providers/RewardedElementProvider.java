package goo.console.ads.providers;

import android.app.Activity;

import com.go.console.R;

import goo.console.services.libs.AppConstants;
import goo.console.services.libs.ConsoleUtils;
import goo.console.services.libs.DatabaseQueries;
import goo.console.services.libs.GooConsoleBase;
import goo.console.services.models.Ad;
import goo.console.services.models.Application;
import goo.console.services.models.Mailform;
import goo.console.services.models.RewardedElement;

import java.util.ArrayList;
import java.util.List;

/**
 * The reward offers of the rewarded board, made from the ads, applications and mail forms the synchronisation stores
 */
public class RewardedElementProvider {

    private DatabaseQueries queries = GooConsoleBase.getInstance().getApplicationData();

    /** cpa and visit offers (target types 2222, 4444, 5555) */
    public List<RewardedElement> getBestCpaRewards() {
        return fromAds(queries.getCpaOffers(), null);
    }

    /** facebook login (7788) and social actions (6666, 7777, 8888) */
    public List<RewardedElement> getSocialRewards(Activity activity) {
        List<RewardedElement> elements = new ArrayList<>();
        Application application = queries.getCurrentApplication();
        if (application != null && isPositive(application.getFacebookLoginRewardValue())
                && !GooConsoleBase.getInstance().isLoggedToFacebook()) {
            elements.add(element(0L, activity.getString(R.string.com_goconsole_reward_facebook_must_login_title), "",
                    application.getFacebookLoginRewardValue(), "7788"));
        }
        elements.addAll(fromAds(queries.getRewardedOffers(), null));
        return elements;
    }

    /** apps to install: pending app ads (3333) and the other applications, when not installed yet */
    public List<RewardedElement> getInstallAppRewards(Activity activity) {
        List<RewardedElement> elements = new ArrayList<>();
        for (RewardedElement element : fromAds(queries.findPendingAds(), "ADS")) {
            if (element.getPackagename() != null && !ConsoleUtils.isPackageInstalled(activity, element.getPackagename())) {
                elements.add(element);
            }
        }
        for (Application application : ConsoleUtils.filterNotInstalled(activity, queries.getApplications())) {
            if (isPositive(application.getRewardedValue())) {
                RewardedElement element = element(application.getIdGoconsole(), application.getName(), application.getDescription(),
                        application.getRewardedValue(), null);
                element.setImage(application.getImage());
                element.setLink(application.getLink_store());
                element.setPackagename(application.getPackagename());
                element.setAppAdsOrigin("APPS");
                elements.add(element);
            }
        }
        return elements;
    }

    /** newsletters (mail forms) not subscribed yet */
    public List<RewardedElement> getMailformRewards() {
        List<RewardedElement> elements = new ArrayList<>();
        for (Mailform mailform : queries.findUnusedMailforms()) {
            if (isPositive(mailform.getRewardedValue())) {
                elements.add(element(mailform.getIdGoconsole(), mailform.getTitle(), mailform.getBody(), mailform.getRewardedValue(), null));
            }
        }
        return elements;
    }

    /** one rewarded video per active network: unity (unityRewardedId), startapp (startAppRewardedId), admob (admobRewardedId) */
    public List<RewardedElement> getVideoRewards(Activity activity) {
        List<RewardedElement> elements = new ArrayList<>();
        Application application = queries.getCurrentApplication();
        if (application == null) {
            return elements;
        }
        String title = activity.getString(R.string.com_goconsole_ads_watch_video);
        List activated = application.getActivatedAdsList();
        if (activated.contains("75") && isPositive(application.getUnityRewardedValue())) {
            elements.add(element(AppConstants.unityRewardedId, title, "", application.getUnityRewardedValue(), null));
        }
        if (activated.contains("74") && isPositive(application.getStartAppRewardValue())) {
            elements.add(element(AppConstants.startAppRewardedId, title, "", application.getStartAppRewardValue(), null));
        }
        if (ConsoleUtils.isAdmobRewardActive()) {
            elements.add(element(AppConstants.admobRewardedId, title, "", application.getAdmobRewardedvalue(), null));
        }
        return elements;
    }

    private List<RewardedElement> fromAds(List<Ad> ads, String origin) {
        List<RewardedElement> elements = new ArrayList<>();
        for (Ad ad : ads) {
            RewardedElement element = element(ad.getIdGoconsole(), ad.getTitle(), ad.getDescription(), ad.getRewardedValue(), ad.getTargetType());
            element.setImage(ad.getImage_link());
            element.setLink(ad.getLink());
            element.setPackagename(ad.getPackagename());
            element.setData(ad.getCpaOfferId());
            element.setAppAdsOrigin(origin);
            elements.add(element);
        }
        return elements;
    }

    private RewardedElement element(Long id, String title, String description, String rewardedValue, String targetType) {
        RewardedElement element = new RewardedElement();
        element.setId(id);
        element.setTitle(title);
        element.setDescription(description);
        element.setRewardedValue(rewardedValue);
        element.setTargetType(targetType);
        return element;
    }

    private boolean isPositive(String value) {
        return ConsoleUtils.parseIntOrZero(value) > 0;
    }
}
