/*
 * Handles the dialog button that offers to double a spin reward: it stores the spin's helper,
 * activity, key, amount and suffix, then starts a rewarded video whose listener reopens the result
 * dialog.
 */
package goo.console.services.comps;

import android.app.Activity;

import goo.console.services.libs.GooConsoleBase;
import goo.sweet.alert.SweetAlertDialog;

/**
 * Listens for coins doubling requests
 */
class DoubleCoinsClickListener implements SweetAlertDialog.OnSweetClickListener {
    /**
     * These fields are package-visible because DoubleCoinsRewardListener reads them directly.
     */
    final LuckyWheelHelper helper;
    final Activity activity;
    final String key;
    final int amount;
    final String suffix;

    DoubleCoinsClickListener(LuckyWheelHelper helper, Activity activity, String key, int amount, String suffix) {
        this.helper = helper;
        this.activity = activity;
        this.key = key;
        this.amount = amount;
        this.suffix = suffix;
    }

    @Override
    public void onClick(SweetAlertDialog sweetAlertDialog) {
        // The dialog is closed before the video is requested.
        sweetAlertDialog.dismiss();
        GooConsoleBase.getInstance().showRewardedVideo(activity, false, null, new DoubleCoinsRewardListener(this));
    }
}
