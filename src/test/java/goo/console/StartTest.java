package goo.console;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.go.console.R;

import goo.console.events.UpdateEvent;
import goo.console.services.activities.MenuActivity;
import goo.console.services.libs.GooConsoleBase;

import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The start: GooConsole from the manifest, a host activity that waits for the first sync and then
 * makes its first calls, as the README shows, then the library's menu screen; prints what it shows.
 */
public class StartTest extends HostTest {

    public static class WaitingHost extends AppCompatActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            setTheme(R.style.Theme_AppCompat_Light);
            super.onCreate(savedInstanceState);
            GooConsole.initApplication(this, true);
            GooConsole.registerEvent(this);
        }

        @Subscribe
        public void onUpdate(UpdateEvent event) {
            GooConsole.unregisterEvent(this);
            GooConsole.load(this, R.mipmap.ic_launcher, "host");
            GooConsole.initMainActivity(this);
        }
    }

    @Test
    public void startsAndOpensTheMenuScreen() throws Exception {
        assertNotNull(GooConsoleBase.getInstance());
        WaitingHost activity = Robolectric.buildActivity(WaitingHost.class).setup().get();
        assertTrue(GooConsoleBase.progressDialog.isShowing());
        sync();
        await(() -> !GooConsoleBase.progressDialog.isShowing()); // the first calls ran on the sync's answer (after its ip lookup)

        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class,
                new Intent(activity, MenuActivity.class)).setup().get();
        String screen = shown(menu.getWindow().getDecorView());
        System.out.println("MenuActivity shows:\n  " + screen.replace("|", "\n  "));
        assertTrue(screen.contains(menu.getString(R.string.com_goconsole_menu_play_math_game)));
    }
}
