package goo.console.services.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DialogFragment;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.go.console.R;

import goo.console.services.libs.ConsoleUtils;

/**
 * Base of the library's dialog fragments: keeps the activity that shows them, and builds
 * the simple panels (title, texts, lists, buttons) of the dialogs that need no layout
 */
@SuppressLint("ValidFragment")
public class ActivityDialogFragment extends DialogFragment {
    /* Activity showing the current dialog */
    public static Activity activity;

    @Override
    public void onAttach(Activity attached) {
        super.onAttach(attached);
        activity = attached;
    }

    /**
     * The dialog in front is the current one again: its activity is the one shown
     */
    @Override
    public void onResume() {
        super.onResume();
        activity = getActivity();
    }

    /**
     * Shows the current data again; dialogs that show changing data override it
     */
    public void refresh() {
    }

    /**
     * The library's dialogs take the whole screen
     */
    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null) {
            getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    protected LinearLayout createPanel(String title) {
        LinearLayout panel = new LinearLayout(activity);
        panel.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) (16 * activity.getResources().getDisplayMetrics().density);
        panel.setPadding(padding, padding, padding, padding);
        ConsoleUtils.setGlobalBackgroundAll(activity, panel);
        if (title != null) {
            addText(panel, title).setTypeface(Typeface.DEFAULT_BOLD);
        }
        return panel;
    }

    protected TextView addText(LinearLayout panel, CharSequence text) {
        TextView textView = new TextView(activity);
        textView.setText(text);
        panel.addView(textView);
        return textView;
    }

    protected ListView addList(LinearLayout panel, ListAdapter adapter) {
        ListView listView = new ListView(activity);
        listView.setAdapter(adapter);
        panel.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        return listView;
    }

    protected Button addButton(LinearLayout panel, String text, View.OnClickListener listener) {
        Button button = new Button(activity);
        button.setText(text);
        button.setOnClickListener(listener);
        panel.addView(button);
        return button;
    }

    protected Button addCloseButton(LinearLayout panel) {
        return addButton(panel, ConsoleUtils.getStringRes(activity, R.string.com_goconsole_dialog_close), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
