package goo.console.services.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import goo.console.services.comps.AdWallAdapter;
import goo.console.services.libs.GooConsoleBase;
import goo.console.services.models.Ad;

import java.util.List;

/**
 * The wall of the application's ads
 */
@SuppressLint("ValidFragment")
public class AdsDialog extends ActivityDialogFragment {
    private final List<Ad> ads;

    public AdsDialog(Activity activity, List<Ad> ads) {
        AdsDialog.activity = activity;
        this.ads = ads;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout panel = createPanel(null);
        addList(panel, new AdWallAdapter(activity, ads));
        addCloseButton(panel);
        return panel;
    }
}
