package goo.console.events;

/**
 * Told the outcome of a rewarded ad or reward request
 */
public interface GoRewardListener {

    void onRewarded(int amount);

    void onRewardedFailed(int errorCode);
}
