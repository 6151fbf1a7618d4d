/*
 * Ends the doubling flow by reopening the spin result dialog with the click listener's stored
 * values.
 */
package goo.console.services.comps;

import goo.console.events.GoRewardListener;

/**
 * Listens for reward feedback
 */
class DoubleCoinsRewardListener implements GoRewardListener {
    final DoubleCoinsClickListener clickListener;

    DoubleCoinsRewardListener(DoubleCoinsClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onRewarded(int rewardAmount) {
        // The passed rewardAmount is ignored; the stored amount is doubled, so 50 becomes 100.
        clickListener.helper.showSpinResultDialog(clickListener.activity, clickListener.key, clickListener.amount * 2, clickListener.suffix);
    }

    @Override
    public void onRewardedFailed(int errorCode) {
        // For any error code, the original, undoubled amount is shown.
        clickListener.helper.showSpinResultDialog(clickListener.activity, clickListener.key, clickListener.amount, clickListener.suffix);
    }
}
