package goo.console.services.libs;

import com.go.console.R;

import goo.console.GooConsole;
import goo.console.events.GoServiceListener;
import goo.sweet.alert.SweetAlertDialog;

/**
 * Answer of the server to a friend's invitation code: rewards the user or tells the error
 */
class InviteResponseListener implements GoServiceListener {
    final FriendCodeClickListener clickListener;

    InviteResponseListener(FriendCodeClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onResponse(boolean status, String result, String message) {
        clickListener.progress.dismiss();
        if (!status) {
            clickListener.inputLayout.setError(message);
            return;
        }
        clickListener.alertDialog.dismiss();
        GooConsole.topUp(clickListener.pointName, clickListener.reward, "invitation code", true, null);
        ConsoleUtils.showTextDialog(clickListener.activity, SweetAlertDialog.SUCCESS_TYPE,
                ConsoleUtils.getStringRes(clickListener.activity, R.string.com_goconsole_validate_invite),
                "+" + clickListener.reward + " " + ConsoleUtils.getGiftFriendlyPointName(),
                ConsoleUtils.getStringRes(clickListener.activity, R.string.com_goconsole_dialog_ok));
    }
}
