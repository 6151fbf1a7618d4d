/*
 * On a successful rewarded ad, grants the timed reward with twice the amount held by the wrapped
 * RewardAdClickListener. When the ad fails, it grants the plain amount, so the user still gets the
 * base reward.
 */
package goo.console.services.libs;

import goo.console.events.GoRewardListener;

class DoubleRewardListener implements GoRewardListener
{
    /**
     * Source of every argument passed to grantTimedReward; only amount changes between the two
     * callbacks.
     */
    final RewardAdClickListener clickListener;

    DoubleRewardListener(RewardAdClickListener clickListenerData)
    {
        clickListener = clickListenerData;
    }

    @Override
    public void onRewarded(int amount)
    {
        clickListener.consoleDialogHelper.grantTimedReward(clickListener.activity, clickListener.storeKey, 2 * clickListener.amount, clickListener.duration, clickListener.index, clickListener.view, clickListener.headerLayout);
    }

    @Override
    public void onRewardedFailed(int errorCode)
    {
        clickListener.consoleDialogHelper.grantTimedReward(clickListener.activity, clickListener.storeKey, clickListener.amount, clickListener.duration, clickListener.index, clickListener.view, clickListener.headerLayout);
    }
}
