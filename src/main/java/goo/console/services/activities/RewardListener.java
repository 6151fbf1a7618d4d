/*
 * Grants the board its reward after the video: double the value on success and the plain value on
 * failure, so a value of 10 yields 20 or 10.
 */
package goo.console.services.activities;

import goo.console.events.GoRewardListener;

class RewardListener implements GoRewardListener {
    final RewardClickListener clickListener;

    RewardListener(RewardClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onRewarded(int i) {
        clickListener.rewardedBoard.grantReward(clickListener.value * 2);
    }

    @Override
    public void onRewardedFailed(int amount) {
        clickListener.rewardedBoard.grantReward(clickListener.value);
    }
}
