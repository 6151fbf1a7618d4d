/*
 * Closes both open dialogs on a sweet-alert click, then requests an interstitial on the activity
 * reached through the wrapped login response listener.
 */
package goo.console.services.comps;

import goo.console.services.libs.GooConsoleBase;
import goo.sweet.alert.SweetAlertDialog;

 class InterstitialCloseListener implements SweetAlertDialog.OnSweetClickListener {
    final LoginResponseListener responseListener;

     InterstitialCloseListener(LoginResponseListener responseListener) {
        this.responseListener = responseListener;
    }

    @Override
    public void onClick(SweetAlertDialog sDialog) {
        this.responseListener.clickListener.dialog.dismiss();
        sDialog.dismiss();

        // Called only after both dismiss calls, so no dialog is left open when the interstitial is
        // requested.
        GooConsoleBase.getInstance().showInterstitial(responseListener.clickListener.activity, "alert_dialog_close_interstitial", true);

    }

}
