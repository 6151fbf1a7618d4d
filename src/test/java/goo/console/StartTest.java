package goo.console;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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
        StringBuilder shown = new StringBuilder();
        collectText(menu.getWindow().getDecorView(), shown);
        System.out.println("MenuActivity shows:\n" + shown);
        assertEquals(false, shown.length() == 0);
    }

    private static void collectText(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append("  ").append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectText(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
