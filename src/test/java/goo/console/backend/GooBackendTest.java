// Drives the library's sync, loyalty sync, mailform and top-up/top-down through the local backend replacement.
package goo.console.backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import goo.console.GooConsole;
import goo.console.HostTest;
import goo.console.events.TopDownListener;
import goo.console.events.TopUpListener;
import goo.console.gobj.GoNew;
import goo.console.services.libs.GooConsoleBase;
import goo.console.services.models.Mailform;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.junit.Test;

public class GooBackendTest extends HostTest {

    @Test
    public void syncStoresTheCatalogueAndBalancesMoveBothPlaces() throws Exception {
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
        assertEquals(2, base.getApplicationData().getAllProducts().size());
        Mailform mailform = base.getApplicationData().getMailforms().get(0);
        assertEquals(Long.valueOf(31), mailform.getIdGoconsole());

        base.getMailformComponent().sync(); // registers the device's user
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
        base.getMailformComponent().submitMailform(null, form, mailform, null, null);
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
        base.getMailformComponent().sync();
        await(new Callable<Boolean>() {
            public Boolean call() {
                return backend.getBalance(uid, "PT_COIN") == expected;
            }
        });
    }
}
