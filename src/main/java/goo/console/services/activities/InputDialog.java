package goo.console.services.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.go.console.R;

import goo.console.GooConsole;
import goo.console.services.libs.ConsoleUtils;

/**
 * Asks the user for a value named by the caller; the typed text is stored under that name
 * (read it back with GooConsole.getString(name))
 */
@SuppressLint("ValidFragment")
public class InputDialog extends ActivityDialogFragment {
    private final String name;

    public InputDialog(Activity activity, String name) {
        InputDialog.activity = activity;
        this.name = name;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout panel = createPanel(name);
        final EditText input = new EditText(activity);
        input.setText(GooConsole.getString(name));
        panel.addView(input);
        addButton(panel, ConsoleUtils.getStringRes(activity, R.string.com_goconsole_dialog_ok), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ConsoleUtils.validateRequiredField(activity, input, null)) return;
                GooConsole.saveString(name, input.getText().toString());
                dismiss();
            }
        });
        addButton(panel, ConsoleUtils.getStringRes(activity, R.string.com_goconsole_dialog_cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return panel;
    }
}
