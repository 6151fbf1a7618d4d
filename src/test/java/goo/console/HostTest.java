package goo.console;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.telephony.TelephonyManager;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import goo.console.backend.GooBackend;
import goo.console.services.libs.AppConstants;
import goo.console.services.libs.DatabaseQueries;
import goo.console.services.notifs.GooConsoleIntentService;

import java.io.File;
import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * The library in its host: Robolectric creates goo.console.GooConsole from the manifest, the backend
 * replacement runs on a free port of this machine and the app's meta-data points at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class HostTest {
    protected GooBackend backend;
    protected GooConsole app;

    @Before
    public void startHost() throws Exception {
        backend = new GooBackend(0, new File(GooBackend.DEFAULT_CATALOGUE));
        backend.start();
        app = (GooConsole) RuntimeEnvironment.getApplication();
        // the device: a phone without a SIM card answers empty names, as a real one does
        TelephonyManager phone = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(phone).setSimOperatorName("");
        shadowOf(phone).setNetworkOperatorName("");
        if (System.getProperty("host.log") != null) {
            ShadowLog.stream = System.out;
        }
        PackageInfo installed = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        installed.signatures = new Signature[] {new Signature("0a1b2c3d")};
        Bundle meta = installed.applicationInfo.metaData;
        meta.putString("goconsole_server", backend.getBaseUrl() + "/");
        // each test is a new app process: what the library keeps in memory goes with the old one
        Field cached = DatabaseQueries.class.getDeclaredField("cachedApplication");
        cached.setAccessible(true);
        cached.set(null, null);
        AppConstants.interstitialNetworkIndex = AppConstants.bannerNetworkIndex = AppConstants.rewardedNetworkIndex = 0;
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
    }

    @After
    public void stopHost() {
        backend.stop();
    }

    /** Runs the synchronisation service that the library started, and waits for its answer. */
    protected void sync() throws Exception {
        Intent started = shadowOf(app).getNextStartedService();
        if (started == null) {
            started = new Intent(app, GooConsoleIntentService.class);
        }
        Robolectric.buildService(GooConsoleIntentService.class, started).create().get().onStart(started, 1);
        await(new Callable<Boolean>() {
            public Boolean call() {
                return !GooConsole.applicationsList().isEmpty();
            }
        });
    }

    protected HostActivity host() {
        HostActivity activity = Robolectric.buildActivity(HostActivity.class).setup().get();
        idle();
        return activity;
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Volley answers on the main looper: idle it until the condition holds (10 s at most). */
    protected static void await(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 200; i++) {
            idle();
            if (condition.call()) return;
            Thread.sleep(50);
        }
        throw new AssertionError("timed out waiting for the backend");
    }

    /** Clicks the button of a screen or dialog that shows this text. */
    protected static void press(View view, String text) {
        if (view instanceof Button && ((Button) view).getText().toString().equals(text)) view.performClick();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) press(((ViewGroup) view).getChildAt(i), text);
    }

    /** The visible texts of a screen or dialog, each followed by "|". */
    protected static String shown(View view) {
        idle();
        if (view.getVisibility() != View.VISIBLE) return "";
        StringBuilder out = new StringBuilder();
        if (view instanceof TextView) out.append(((TextView) view).getText()).append('|');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.append(shown(((ViewGroup) view).getChildAt(i)));
        }
        return out.toString();
    }
}
