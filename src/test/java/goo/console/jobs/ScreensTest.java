package goo.console.jobs;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import com.github.clans.fab.FloatingActionMenu;
import com.go.console.R;

import goo.console.GooConsole;
import goo.console.HostActivity;
import goo.console.HostTest;
import goo.console.gobj.CustomMenuItem;
import goo.console.services.activities.ErrorActivity;
import goo.console.services.activities.MenuActivity;
import goo.console.services.libs.GooConsoleBase;
import goo.sweet.alert.SweetAlertDialog;

import java.util.Collections;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class ScreensTest extends HostTest {

    static String text(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) out.append(((TextView) view).getText()).append('|');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }

    @Test
    public void explore2() throws Exception {
        backend.getCatalogue().getJSONObject("application").put("service_active", false).put("ads_active", true)
            .put("activited_ads", "72").put("admob_interstitial", "ca-app-pub-1234/5678");
        backend.getCatalogue().getJSONArray("metadata").put(new org.json.JSONObject().put("k", "GDPR_CHECK_REQUEST_LOCATION").put("v", "1"));
        android.provider.Settings.Secure.putString(app.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        sync();
        HostActivity activity = host();
        System.out.println("blocked " + GooConsoleBase.getInstance().isAdsBlocked() + " consent " + GooConsole.is("GCD17ADS"));
        Menu menu = new PopupMenu(activity, new View(activity)).getMenu();
        GooConsole.createMenu(activity, new DrawerLayout(activity), menu, Collections.singletonList(
                new CustomMenuItem("My scores", R.drawable.ic_menu, item -> true)));
        for (int i = 0; i < menu.size(); i++) {
            System.out.println("menu " + menu.getItem(i).getTitle());
            if (menu.getItem(i).hasSubMenu()) for (int j = 0; j < menu.getItem(i).getSubMenu().size(); j++) System.out.println("   sub " + menu.getItem(i).getSubMenu().getItem(j).getTitle());
        }
        FloatingActionMenu fab = new FloatingActionMenu(activity);
        GooConsole.createFloatingMenu(activity, fab);
        System.out.println("fab vis " + fab.getVisibility() + " children " + fab.getChildCount() + " " + text(fab));
        MenuActivity screen = Robolectric.buildActivity(MenuActivity.class, new Intent(activity, MenuActivity.class)).setup().get();
        idle();
        System.out.println("menuact " + text(screen.getWindow().getDecorView()));
    }
}
