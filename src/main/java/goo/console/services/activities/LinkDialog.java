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

/**
 * Shows a link with its title and opens it on demand
 */
@SuppressLint("ValidFragment")
public class LinkDialog extends ActivityDialogFragment {
    private final String linkTitle;
    private final String linkUrl;

    public LinkDialog(Activity activity, String linkTitle, String linkUrl) {
        LinkDialog.activity = activity;
        this.linkTitle = linkTitle;
        this.linkUrl = linkUrl;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout panel = createPanel(linkTitle);
        addText(panel, linkUrl);
        addButton(panel, ConsoleUtils.getStringRes(activity, R.string.com_goconsole_dialog_ok), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                ConsoleUtils.openUrl(activity, linkUrl);
            }
        });
        addCloseButton(panel);
        return panel;
    }
}
