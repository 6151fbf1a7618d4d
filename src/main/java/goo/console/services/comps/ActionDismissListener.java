/*
 * Click handler for a SweetAlertDialog button. It dismisses the dialog held by the login click
 * listener, then the alert itself, and then opens the account dialog on that listener's activity.
 */
package goo.console.services.comps;

import goo.console.services.libs.GooConsoleBase;
import goo.sweet.alert.SweetAlertDialog;

 class ActionDismissListener implements SweetAlertDialog.OnSweetClickListener {
    final LoginResponseListener responseListener;

     ActionDismissListener(LoginResponseListener responseListener) {
        this.responseListener = responseListener;
    }

    @Override
    public void onClick(SweetAlertDialog sDialog) {
        this.responseListener.clickListener.dialog.dismiss();
        sDialog.dismiss();
        GooConsoleBase.getInstance().showAccountDialog(responseListener.clickListener.activity);
    }
}
