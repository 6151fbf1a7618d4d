/*
 * Handles the confirm tap on a reward alert by dismissing the alert and playing a rewarded video
 * on the shared activity. It passes a RewardListener that reports back to the board with this
 * listener's value.
 */
package goo.console.services.activities;

import goo.console.services.libs.GooConsoleBase;
import goo.sweet.alert.SweetAlertDialog;

class RewardClickListener implements SweetAlertDialog.OnSweetClickListener {
    final RewardedBoardDialog rewardedBoard;
    final int value;

    RewardClickListener(RewardedBoardDialog rewardedBoard, int value) {
        this.rewardedBoard = rewardedBoard;
        this.value = value;
    }

    @Override
    public void onClick(SweetAlertDialog sweetAlertDialog) {
        sweetAlertDialog.dismiss();

        GooConsoleBase.getInstance().showRewardedVideo(ActivityDialogFragment.activity, false, null, new RewardListener(this));
    }
}
