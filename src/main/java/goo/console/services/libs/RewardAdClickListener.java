/*
 * Closes an alert dialog when its button is pressed and asks the shared console base to play a
 * rewarded video. It passes itself to a DoubleRewardListener, so the reward data captured in the
 * constructor go along with the ad request.
 */
package goo.console.services.libs;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import goo.sweet.alert.SweetAlertDialog;

class RewardAdClickListener implements SweetAlertDialog.OnSweetClickListener
{
    /**
     * These fields are package-visible and final so the DoubleRewardListener built in onClick can
     * read them from this object.
     */
    final ConsoleDialogHelper consoleDialogHelper;
    final Activity activity;
    final String storeKey;
    final long amount;
    final long duration;
    final int index;
    final View view;
    final LinearLayout headerLayout;

    RewardAdClickListener(ConsoleDialogHelper consoleDialogHelperData, Activity activityData, String storeKeyData, long amountData, long durationData, int indexData, View viewData, LinearLayout headerLayoutData)
    {
        consoleDialogHelper = consoleDialogHelperData;
        activity = activityData;
        storeKey = storeKeyData;
        amount = amountData;
        duration = durationData;
        index = indexData;
        view = viewData;
        headerLayout = headerLayoutData;
    }

    @Override
    public void onClick(SweetAlertDialog sDialog)
    {
        // Dismissing before the ad request keeps the dialog from staying open behind the video.
        sDialog.dismiss();
        // the reward is doubled only when the rewarded ad succeeds
        GooConsoleBase.getInstance().showRewardedVideoForZone(activity, false, null, new DoubleRewardListener(this));
    }
}
