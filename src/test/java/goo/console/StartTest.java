package goo.console;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.go.console.R;

import goo.console.services.activities.MenuActivity;
import goo.console.services.libs.GooConsoleBase;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The start: GooConsole from the manifest, a host activity's first calls, then the menu screen. */
public class StartTest extends HostTest {

    @Test
    public void startsAndOpensTheMenuScreen() throws Exception {
        assertNotNull(GooConsoleBase.getInstance());
        sync();
        HostActivity activity = host();
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class,
                new Intent(activity, MenuActivity.class)).setup().get();
        idle();
        String screen = shown(menu.getWindow().getDecorView());
        System.out.println("MenuActivity shows:\n  " + screen.replace("|", "\n  "));
        assertTrue(screen.contains(menu.getString(R.string.com_goconsole_menu_play_math_game)));
    }
}
