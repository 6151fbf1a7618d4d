package goo.console.services.notifs;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import goo.console.services.libs.GooConsoleBase;

/**
 * The repeating alarm (interval GCA39 from the backend): runs a synchronisation.
 */
public class OnAlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (GooConsoleBase.getInstance() != null) {
            GooConsoleBase.getInstance().runSynchronisation(false);
        }
    }
}
