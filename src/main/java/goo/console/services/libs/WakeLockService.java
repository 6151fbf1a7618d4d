package goo.console.services.libs;

import android.app.IntentService;
import android.content.Context;
import android.os.PowerManager;

public abstract class WakeLockService extends IntentService
{


    private static PowerManager.WakeLock wakeLock;


    public static void acquireWakeLock(Context context)
    {
        getWakeLock(context).acquire();
    }

    private static synchronized PowerManager.WakeLock getWakeLock(Context context)
    {
        if (wakeLock == null)
        {
            // lazy loading: first call, create wakeLock via PowerManager.
            PowerManager pm = (PowerManager) context
                    .getSystemService(Context.POWER_SERVICE);
            wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
                    context.getPackageName() + "ERTYOMMP");
            wakeLock.setReferenceCounted(true);
        }
        return (wakeLock);
    }


    protected WakeLockService()
    {
        super(null);
    }

}
