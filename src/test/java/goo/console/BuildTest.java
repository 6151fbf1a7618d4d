package goo.console;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.go.console.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BuildTest {

    @Test
    public void resourcesAreMadeByAapt() {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals("com.go.console", app.getPackageName());
        assertEquals("GooConsole", app.getString(R.string.app_name));
    }
}
