package goo.console;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.go.console.R;

/**
 * What a host app's main activity does: an AppCompat theme and the library's first calls. The tests
 * sync before they start it, so it makes the calls that a host makes on the sync's UpdateEvent in onCreate.
 */
public class HostActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(R.style.Theme_AppCompat_Light);
        super.onCreate(savedInstanceState);
        GooConsole.load(this, R.mipmap.ic_launcher, "host");
        GooConsole.initApplication(this, false);
        GooConsole.initMainActivity(this);
    }
}
