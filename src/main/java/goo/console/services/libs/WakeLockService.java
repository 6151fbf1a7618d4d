/*
 * Keeps one partial wake lock for the whole process so queued intents finish with the CPU awake. A
 * starter calls acquireWakeLock before starting the service. The IntentService then runs
 * doWakefulWork on its worker thread, and onHandleIntent releases one hold in a finally block,
 * even when the work throws.
 */
package goo.console.services.libs;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;

public abstract class WakeLockService extends IntentService
{


    /**
     * The lock is created lazily by getWakeLock, which is synchronized so two threads cannot build
     * two locks.
     */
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
            // With reference counting, each acquire needs its own release, and the lock stays held
            // until they balance.
            wakeLock.setReferenceCounted(true);
        }
        return (wakeLock);
    }


    protected WakeLockService()
    {
        super(null);
    }

    // runs the work, then lets the lock that the starter acquired go
    @Override
    protected final void onHandleIntent(Intent intent)
    {
        try
        {
            doWakefulWork(intent);
        }
        finally
        {
            PowerManager.WakeLock lock = getWakeLock(getApplicationContext());
            // This check avoids an exception from release when no hold is left, for example when
            // the service was started without acquireWakeLock.
            if (lock.isHeld())
            {
                lock.release();
            }
        }
    }

    protected abstract void doWakefulWork(Intent intent);

}
