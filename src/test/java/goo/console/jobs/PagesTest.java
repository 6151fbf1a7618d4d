package goo.console.jobs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Fragment;
import android.content.Intent;

import goo.console.GooConsole;
import goo.console.HostActivity;
import goo.console.HostTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class PagesTest extends HostTest {

    @Test
    public void explore() throws Exception {
        backend.getCatalogue().getJSONObject("application").put("a18", backend.getBaseUrl() + "/terms?v=");
        sync();
        HostActivity a = host();
        drain(a, "start");
        String[] names = {"about", "privacy", "terms", "website", "websiteUrl", "webview", "facebook", "playDev", "rate", "rateDialog", "zoomText", "zoomImage", "openUrl",
            "shareCurrentApp", "shareText", "shareTextOption", "copyToClip", "currentAppLink"};
        for (String n : names) {
            try {
                switch (n) {
                    case "about": GooConsole.aboutPage(a); break;
                    case "privacy": GooConsole.privacyPolicy(a); break;
                    case "terms": GooConsole.termsAndConditions(a); break;
                    case "website": GooConsole.website(a); break;
                    case "websiteUrl": GooConsole.website(a, "http://example.org/x"); break;
                    case "webview": GooConsole.webview(a, "http://example.org/wv"); break;
                    case "facebook": GooConsole.facebookPage(a); break;
                    case "playDev": GooConsole.playDevPage(a); break;
                    case "rate": GooConsole.ratePage(a); break;
                    case "rateDialog": GooConsole.rateDialog(a); break;
                    case "zoomText": GooConsole.zoomIt(a, GooConsole.ZOOM_IT_TEXT, "Zoomed text"); break;
                    case "zoomImage": GooConsole.zoomIt(a, GooConsole.ZOOM_IT_IMAGE, "http://example.org/i.png"); break;
                    case "openUrl": GooConsole.openUrl(a, "http://example.org/open"); break;
                    case "shareCurrentApp": GooConsole.shareCurrentApp(a); break;
                    case "shareText": GooConsole.shareText(a, "Shared words"); break;
                    case "shareTextOption": GooConsole.shareTextOption(a, "Option title"); break;
                    case "copyToClip": System.out.println("copy=" + GooConsole.copyToClip(a, "clip words")); break;
                    case "currentAppLink": System.out.println("link=" + GooConsole.currentAppLink(a)); break;
                }
            } catch (Throwable t) {
                System.out.println(n + " THREW " + t);
                t.printStackTrace(System.out);
            }
            idle();
            drain(a, n);
        }
    }

    private void drain(HostActivity a, String n) {
        a.getFragmentManager().executePendingTransactions();
        Fragment f = a.getFragmentManager().findFragmentByTag("txn_tag");
        Intent i;
        StringBuilder sb = new StringBuilder(n + ": ");
        while ((i = shadowOf(a).getNextStartedActivity()) != null) sb.append(" intent=" + i + " extras=" + i.getExtras());
        Dialog d = ShadowDialog.getLatestDialog();
        if (d != null && d.isShowing()) { sb.append(" dialog=" + d.getClass().getSimpleName()); d.dismiss(); }
        if (f != null) { sb.append(" fragment=" + f.getClass().getSimpleName()); a.getFragmentManager().beginTransaction().remove(f).commitNow(); }
        sb.append(" toast=" + ShadowToast.getTextOfLatestToast());
        System.out.println(sb);
    }
}
