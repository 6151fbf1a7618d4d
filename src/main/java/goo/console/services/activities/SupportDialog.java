package goo.console.services.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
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
import goo.console.services.models.Message;

/**
 * Lets the user write to the app's support; the message is sent through ServerSync
 */
@SuppressLint("ValidFragment")
public class SupportDialog extends ActivityDialogFragment {

    public SupportDialog(Activity activity) {
        SupportDialog.activity = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final String title = ConsoleUtils.getStringRes(activity, R.string.com_goconsole_menu_contact_us);
        LinearLayout panel = createPanel(title);
        final EditText nameInput = new EditText(activity);
        panel.addView(nameInput);
        final EditText emailInput = new EditText(activity);
        emailInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        panel.addView(emailInput);
        final EditText bodyInput = new EditText(activity);
        bodyInput.setMinLines(3);
        panel.addView(bodyInput);
        addButton(panel, ConsoleUtils.getStringRes(activity, R.string.com_goconsole_validate), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ConsoleUtils.validateNameField(activity, nameInput, null)) return;
                if (ConsoleUtils.validateEmailField(activity, emailInput, null)) return;
                if (ConsoleUtils.validateNameField(activity, bodyInput, null)) return;
                Message message = new Message();
                message.setName(nameInput.getText().toString());
                message.setEmail(emailInput.getText().toString());
                message.setTitle(title);
                message.setBody(bodyInput.getText().toString());
                message.setSent(false);
                message.setDevice(GooConsoleBase.getInstance().getDeviceInfo().getImei());
                message.save();
                ProgressDialog progressDialog = new ProgressDialog(activity);
                progressDialog.setMessage(ConsoleUtils.getStringRes(activity, R.string.com_goconsole_message_sending));
                dismiss();
                GooConsoleBase.getInstance().getServerSync().sendMessage(activity, message, progressDialog);
            }
        });
        addCloseButton(panel);
        return panel;
    }
}
