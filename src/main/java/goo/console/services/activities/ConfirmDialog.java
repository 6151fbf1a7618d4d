package goo.console.services.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.go.console.R;

import goo.console.services.libs.ConsoleUtils;
import goo.console.services.libs.GooConsoleBase;

/**
 * Asks the user to confirm leaving the app; "yes" finishes the activity
 */
@SuppressLint("ValidFragment")
public class ConfirmDialog extends ActivityDialogFragment {
    private final boolean showAds;

    public ConfirmDialog(Activity activity, boolean showAds) {
        ConfirmDialog.activity = activity;
        this.showAds = showAds;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout panel = createPanel(ConsoleUtils.getStringRes(activity, R.string.com_goconsole_exit_message));
        addButton(panel, ConsoleUtils.getStringRes(activity, R.string.com_goconsole_exit_yes), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                activity.finish();
            }
        });
        addButton(panel, ConsoleUtils.getStringRes(activity, R.string.com_goconsole_exit_no), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (showAds) GooConsoleBase.getInstance().showInterstitial(activity, "alert_dialog_close_interstitial", true);
            }
        });
        return panel;
    }
}
