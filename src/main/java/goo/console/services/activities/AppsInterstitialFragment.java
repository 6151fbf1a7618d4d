package goo.console.services.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import goo.console.services.comps.AppListAdapter;
import goo.console.services.libs.GooConsoleBase;
import goo.console.services.models.Application;

import java.util.List;

/**
 * Interstitial listing the promoted apps not installed yet
 */
@SuppressLint("ValidFragment")
public class AppsInterstitialFragment extends ActivityDialogFragment {
    private final List<Application> applications;

    public AppsInterstitialFragment(Activity activity, List<Application> applications) {
        AppsInterstitialFragment.activity = activity;
        this.applications = applications;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout panel = createPanel(null);
        addList(panel, new AppListAdapter(activity, activity, applications));
        addCloseButton(panel);
        return panel;
    }
}
