package goo.console.services.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import goo.console.services.comps.AppListAdapter;
import goo.console.services.libs.ConsoleUtils;
import goo.console.services.libs.GooConsoleBase;
import goo.console.services.models.Application;

import java.util.ArrayList;
import java.util.List;

/**
 * Interstitial promoting the app of the "app_id" argument, or the apps not installed yet when it is 0
 */
@SuppressLint("ValidFragment")
public class AppDialog extends ActivityDialogFragment {
    private final Context context;

    public AppDialog(Activity activity, Context context) {
        AppDialog.activity = activity;
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        long appId = getArguments() == null ? 0 : getArguments().getLong("app_id");
        List<Application> applications = new ArrayList<Application>();
        if (appId == 0) {
            applications = ConsoleUtils.filterNotInstalled(context,
                    GooConsoleBase.getInstance().getApplicationData().getApplications());
        } else {
            Application application = GooConsoleBase.getInstance().getApplicationData().getApplicationById(appId);
            if (application != null) applications.add(application);
        }
        LinearLayout panel = createPanel(null);
        addList(panel, new AppListAdapter(context, activity, applications));
        addCloseButton(panel);
        return panel;
    }
}
