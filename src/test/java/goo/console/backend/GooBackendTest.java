// Drives the library's sync, loyalty sync, mailform and top-up/top-down through the local backend replacement.
package goo.console.backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;
import android.os.Looper;

import goo.console.GooConsole;
import goo.console.events.TopDownListener;
import goo.console.events.TopUpListener;
import goo.console.gobj.GoNew;
import goo.console.services.libs.GooConsoleBase;
import goo.console.services.models.Mailform;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GooBackendTest {
    private GooBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = new GooBackend(0, new File(GooBackend.DEFAULT_CATALOGUE));
        backend.start();
        Application app = RuntimeEnvironment.getApplication();
        Bundle meta = new Bundle();
        meta.putString("goconsole_server", backend.getBaseUrl() + "/");
        meta.putString("goconsole_app_id", "1");
        meta.putString("goconsole_app_key", "demo-key");
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = meta;
        GooConsole.context = app;
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void syncStoresTheCatalogueAndBalancesMoveBothPlaces() throws Exception {
        GooConsole.applicationsList(); // creates the service
        final GooConsoleBase base = GooConsoleBase.getInstance();
        base.getMailformComponent().synchronizeApp(false);
        await(new Callable<Boolean>() {
            public Boolean call() {
                return GooConsole.applicationsList() != null && GooConsole.applicationsList().size() == 2;
            }
        });
        List<String> titles = new ArrayList<>();
        for (GoNew news : GooConsole.listNews()) titles.add(news.getTitle());
        assertTrue(titles.contains("Version 1.0 is out") && titles.contains("Weekly contest"));
        assertEquals(2, base.getApplicationData().findAllProducts().size());
        Mailform mailform = base.getApplicationData().findAllMailforms().get(0);
        assertEquals(Long.valueOf(31), mailform.getIdGoconsole());

        base.getMailformComponent().synchronizeLoyalty(); // registers the device's user
        await(new Callable<Boolean>() {
            public Boolean call() {
                return backend.getUsers().size() == 1;
            }
        });
        final String uid = backend.getUsers().get(0).getString("uid");

        Map<String, String> form = new HashMap<>();
        form.put("mailform", "31");
        form.put("name", "Ann");
        form.put("email", "ann@example.org");
        base.getMailformComponent().subscribeMailform(null, form, mailform, null, null);
        await(new Callable<Boolean>() {
            public Boolean call() {
                return backend.getSubmissions().size() == 1;
            }
        });

        base.logTimedEventUp("PT_COIN", 500, "test top-up", false, (TopUpListener) null);
        assertBalance(base, uid, 500);
        base.logTimedEventTop("PT_COIN", 200, "test top-down", false, (TopDownListener) null);
        assertBalance(base, uid, 300);
        base.logTimedEventTop("PT_COIN", 1000, "refused top-down", false, (TopDownListener) null);
        assertBalance(base, uid, 300);
    }

    private void assertBalance(final GooConsoleBase base, final String uid, final long expected) throws Exception {
        assertEquals(expected, base.getBalance("PT_COIN"));
        base.getMailformComponent().synchronizeLoyalty();
        await(new Callable<Boolean>() {
            public Boolean call() {
                return backend.getBalance(uid, "PT_COIN") == expected;
            }
        });
    }

    // Volley answers on the main looper: idle it until the condition holds (10 s at most).
    private static void await(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) return;
            Thread.sleep(50);
        }
        throw new AssertionError("timed out waiting for the backend");
    }
}
