package goo.console.services.notifs;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;

import goo.console.server.ServerSync;
import goo.console.services.libs.GooConsoleBase;

/**
 * Fetches the remote data after a synchronisation.
 */
public class GooRemoteDataService extends JobIntentService {
    private static final int JOB_ID = 1011;

    public static void enqueue(Context context, Intent intent) {
        enqueueWork(context, GooRemoteDataService.class, JOB_ID, intent);
    }

    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        if (GooConsoleBase.getInstance() == null) {
            return;
        }
        new ServerSync(this).queueRemoteDataFetch();
    }
}
