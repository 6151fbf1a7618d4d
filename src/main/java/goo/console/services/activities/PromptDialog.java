package goo.console.services.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.go.console.R;

import goo.console.services.libs.ConsoleUtils;
import goo.console.services.libs.GooConsoleBase;

/**
 * Prompts the user for a name and an email and registers them to the mailing list
 */
@SuppressLint("ValidFragment")
public class PromptDialog extends ActivityDialogFragment {
    private final boolean showAds;

    public PromptDialog(Activity activity, boolean showAds) {
        PromptDialog.activity = activity;
        this.showAds = showAds;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout panel = createPanel(ConsoleUtils.getStringRes(activity, R.string.com_goconsole_menu_newsletter));
        final EditText nameInput = new EditText(activity);
        nameInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PERSON_NAME);
        panel.addView(nameInput);
        final EditText emailInput = new EditText(activity);
        emailInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        panel.addView(emailInput);
        addButton(panel, ConsoleUtils.getStringRes(activity, R.string.com_goconsole_validate), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ConsoleUtils.validateNameField(activity, nameInput, null)) return;
                if (ConsoleUtils.validateEmailField(activity, emailInput, null)) return;
                GooConsoleBase.getInstance().getServerSync()
                        .subscribeToMailingList(emailInput.getText().toString(), nameInput.getText().toString());
                close();
            }
        });
        addButton(panel, ConsoleUtils.getStringRes(activity, R.string.com_goconsole_dialog_cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
        return panel;
    }

    private void close() {
        dismiss();
        if (showAds) GooConsoleBase.getInstance().showInterstitial(activity, "alert_dialog_close_interstitial", true);
    }
}
