/*
 * Shows a delete confirmation dialog when clicked, with strings and the dialog both built from the
 * static activity held in ActivityDialogFragment. Yes hands this listener, and so its user, to
 * DeleteConfirmListener, while Cancel only dismisses. The fragment passed to the constructor is
 * not kept.
 */
package goo.console.services.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.go.console.R;

import goo.console.services.libs.ConsoleUtils;
import goo.console.services.models.ApplicationUser;

class DeleteAccountListener implements View.OnClickListener {
    /**
     * Final and set once, so the user is fixed for this listener's lifetime.
     */
    final ApplicationUser user;

    DeleteAccountListener(AccountDialogFragment accountDialogFragment, ApplicationUser user) {
        this.user = user;
    }

    @Override
    public void onClick(View v) {
        // ActivityDialogFragment.activity must already be set when the click arrives.
        AlertDialog.Builder b = new AlertDialog.Builder(ActivityDialogFragment.activity);
        b.setTitle(ConsoleUtils.getStringRes(ActivityDialogFragment.activity, R.string.com_gooconsole_account_delete_confirm_title));
        b.setMessage(ConsoleUtils.getStringRes(ActivityDialogFragment.activity, R.string.com_goconsole_account_deleted_confirm_message));

        b.setPositiveButton(ConsoleUtils.getStringRes(ActivityDialogFragment.activity, R.string.com_goconsole_exit_yes), new DeleteConfirmListener(this));
        b.setNegativeButton(ConsoleUtils.getStringRes(ActivityDialogFragment.activity, R.string.com_goconsole_dialog_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        // Each click builds and shows a fresh dialog.
        b.show();
    }
}
