// Jobs 18 (pages and links), 19 (sharing), 20 (app intro and guides), 28 (backgrounds), through GooConsole's calls.
package goo.console.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.go.console.R;

import goo.console.GooConsole;
import goo.console.HostActivity;
import goo.console.HostTest;
import goo.console.gobj.AppIntroElement;
import goo.console.services.activities.ErrorActivity;
import goo.console.services.activities.InputDialog;
import goo.console.services.activities.MenuActivity;
import goo.console.services.libs.GooConsoleBase;

import java.util.Arrays;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

public class PagesTest extends HostTest {

    @Test
    public void pagesAndLinksOpenWhatTheBackendConfigured() throws Exception {
        String base = backend.getBaseUrl();
        JSONObject application = backend.getCatalogue().getJSONObject("application");
        application.put("facebook", "goodemo").put("play_username", "GooDev").put("rate_message", "Like it? Rate us")
                .put("a18", base + "/terms?v=");
        sync();
        HostActivity activity = host();
        while (shadowOf(activity).getNextStartedActivity() != null) ; // the start's own requests

        GooConsole.aboutPage(activity);
        assertEquals(ErrorActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        GooConsole.privacyPolicy(activity);
        assertEquals(base + "/privacy", nextUrl(activity));
        GooConsole.termsAndConditions(activity);
        assertEquals(base + "/terms?v=" + GooConsoleBase.getCurrentAppId(), nextUrl(activity));
        GooConsole.website(activity);
        assertEquals(base + "/", nextUrl(activity));
        GooConsole.website(activity, "https://example.org/help");
        assertEquals("https://example.org/help", nextUrl(activity));
        GooConsole.openUrl(activity, "https://example.org/open");
        assertEquals("https://example.org/open", nextUrl(activity));
        GooConsole.facebookPage(activity);
        assertEquals("https://www.facebook.com/goodemo", nextUrl(activity));
        GooConsole.playDevPage(activity);
        assertEquals("https://play.google.com/store/apps/developer?id=GooDev", nextUrl(activity));
        GooConsole.ratePage(activity);
        assertEquals("market://details?id=com.go.console", nextUrl(activity));

        GooConsole.rateDialog(activity);
        AlertDialog rate = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Like it? Rate us", shadowOf(rate).getMessage().toString());
        rate.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("market://details?id=com.go.console", nextUrl(activity));

        GooConsole.webview(activity, base + "/news.html");
        activity.getFragmentManager().executePendingTransactions();
        InputDialog page = (InputDialog) activity.getFragmentManager().findFragmentByTag("txn_tag");
        WebView webView = (WebView) ((ViewGroup) page.getView()).getChildAt(0);
        assertEquals(base + "/news.html", shadowOf(webView).getLastLoadedUrl());

        GooConsole.zoomIt(activity, GooConsole.ZOOM_IT_TEXT, "Big words");
        assertEquals("Big words", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        GooConsole.zoomIt(activity, GooConsole.ZOOM_IT_IMAGE, base + "/photo.png");
        final ImageView zoomed = (ImageView) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
        await(new Callable<Boolean>() {
            public Boolean call() {
                ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); // Volley's image loader hands its answers on late
                return zoomed.getDrawable() instanceof BitmapDrawable;
            }
        });
    }

    @Test
    public void linksTheBackendLeavesOutStayShut() throws Exception {
        backend.getCatalogue().getJSONObject("application").put("website", "").put("rate_app", false);
        sync(); // no website, Facebook page nor developer name; rating off
        HostActivity activity = host();
        while (shadowOf(activity).getNextStartedActivity() != null) ;
        GooConsole.website(activity);
        GooConsole.facebookPage(activity);
        GooConsole.playDevPage(activity);
        GooConsole.ratePage(activity);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void sharingHandsTheAppAndTheTextOn() throws Exception {
        sync();
        HostActivity activity = host();
        while (shadowOf(activity).getNextStartedActivity() != null) ;

        GooConsole.shareCurrentApp(activity);
        assertTrue(sharedText(activity, "Share").contains("GooConsole Demo"));
        GooConsole.shareText(activity, "Beat my score");
        assertEquals("Beat my score", sharedText(activity, "Share"));
        GooConsole.shareTextOption(activity, "Tell a friend");
        assertTrue(sharedText(activity, "Tell a friend").contains("GooConsole Demo"));

        assertTrue(GooConsole.copyToClip(activity, "code 1234"));
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("code 1234", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("https://play.google.com/store/apps/details?id=com.go.console", GooConsole.currentAppLink(activity));
    }

    @Test
    public void appIntroPagesThroughAndTheGuideOpens() throws Exception {
        sync();
        HostActivity activity = host();
        while (shadowOf(activity).getNextStartedActivity() != null) ;

        GooConsole.showAppIntro(activity, Arrays.asList(new AppIntroElement(0, "Welcome", "Collect coins", null),
                new AppIntroElement(1, "Spend", "Buy features", null)), true, 0, true);
        idle();
        View intro = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(shown(intro), shown(intro).startsWith("Welcome|Collect coins|") && shown(intro).contains("|1/2|"));
        findButton(intro, activity.getString(R.string.com_goconsole_click_continue)).performClick();
        idle();
        assertTrue(shown(intro).contains("2/2"));

        GooConsole.showDialogGuide(activity, MenuActivity.class);
        assertEquals(MenuActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backgroundsComeFromTheSyncedImages() throws Exception {
        backend.getCatalogue().getJSONObject("application").put("options", GooConsole.GOCONSOLE_SHOW_GLOBAL_BACKGROUND);
        backend.getCatalogue().getJSONArray("metadata")
                .put(new JSONObject().put("k", "GLOBAL_BACKGROUND_ALL").put("v", backend.getBaseUrl() + "/all.png"))
                .put(new JSONObject().put("k", "GLOBAL_BACKGROUND_NOT_TRANSPARANTE").put("v", backend.getBaseUrl() + "/solid.png"));
        sync();
        HostActivity activity = host();
        final View all = new View(activity);
        final View solid = new View(activity);
        assertNull(all.getBackground());
        GooConsole.addGlobalBackground(activity, all);
        GooConsole.addGlobalBackgroundNoTransparance(activity, solid);
        await(new Callable<Boolean>() { // the images the backend served, not the empty drawables set while they load
            public Boolean call() {
                ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); // Volley's image loader hands its answers on 100 ms later
                return servedImage(all.getBackground()) && servedImage(solid.getBackground());
            }
        });
    }

    private static boolean servedImage(Drawable background) {
        return background instanceof BitmapDrawable && ((BitmapDrawable) background).getBitmap() != null
                && ((BitmapDrawable) background).getBitmap().getWidth() == 1; // the backend's one-pixel PNG
    }

    private static String nextUrl(HostActivity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        return intent.getDataString();
    }

    private static String sharedText(HostActivity activity, String title) {
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(title, chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        return send.getStringExtra(Intent.EXTRA_TEXT);
    }

    private static Button findButton(View view, String label) {
        if (view instanceof Button && label.equals(((Button) view).getText().toString())) return (Button) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Button found = findButton(((ViewGroup) view).getChildAt(i), label);
                if (found != null) return found;
            }
        }
        return null;
    }
}
