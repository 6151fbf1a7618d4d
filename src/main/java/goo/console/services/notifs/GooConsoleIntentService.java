package goo.console.services.notifs;

import android.content.Context;
import android.content.Intent;

import goo.console.server.ServerSync;
import goo.console.services.libs.GooConsoleBase;
import goo.console.services.libs.WakeLockService;

/**
 * Runs the application's synchronisation with the backend (extra GCD2: errors are shown to the user).
 */
public class GooConsoleIntentService extends WakeLockService {

    public static void start(Context context, Intent intent) {
        acquireWakeLock(context);
        context.startService(intent);
    }

    @Override
    protected void doWakefulWork(Intent intent) {
        if (GooConsoleBase.getInstance() == null) {
            return;
        }
        new ServerSync(this).synchronizeApp(intent.getBooleanExtra("GCD2", false));
    }
}
