/*
 * Handles the dialog button that confirms an account deletion: it deletes the user held by the
 * given DeleteAccountListener, clears the address shown in AccountDialogFragment and shows a
 * success notice.
 */
package goo.console.services.activities;

import android.app.Activity;
import android.content.DialogInterface;

import com.go.console.R;

import goo.console.services.libs.ConsoleUtils;
import goo.sweet.alert.SweetAlertDialog;

class DeleteConfirmListener implements android.content.DialogInterface.OnClickListener {
    final DeleteAccountListener listener;

    DeleteConfirmListener(DeleteAccountListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The button index in which is not read, so any button wired to this listener deletes the
        // user.
        listener.user.delete();
        // addressText is static, so this clears the address in whichever account view was bound
        // last.
        AccountDialogFragment.addressText.setText("");
        Activity activity = ActivityDialogFragment.activity;
        ConsoleUtils.showInterstitialTextDialog(activity, SweetAlertDialog.SUCCESS_TYPE,
                ConsoleUtils.getStringRes(activity, R.string.com_goconsole_account_deleted_title),
                ConsoleUtils.getStringRes(activity, R.string.com_goconsole_facebook_account_delete_body),
                ConsoleUtils.getStringRes(activity, R.string.com_goconsole_rate_dialog_ok), true);
    }
}
