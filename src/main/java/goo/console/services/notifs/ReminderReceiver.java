package goo.console.services.notifs;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import goo.console.services.libs.ConsoleUtils;
import goo.console.services.libs.GooConsoleBase;

/**
 * Shows the reminder notification whose title, message and icon addNotificationReminder stored.
 */
public class ReminderReceiver extends BroadcastReceiver {
    public static final String TITLE_KEY = "GCRMD_TITLE";
    public static final String MESSAGE_KEY = "GCRMD_MESSAGE";
    public static final String ICON_KEY = "GCRMD_ICON";

    @Override
    public void onReceive(Context context, Intent intent) {
        GooConsoleBase base = GooConsoleBase.getInstance();
        if (base == null) {
            return;
        }
        String title = base.getString(TITLE_KEY);
        String message = base.getString(MESSAGE_KEY);
        if (title == null || title.isEmpty()) {
            return;
        }
        ConsoleUtils.showNotification(context, title, message, 1, base.getInt(ICON_KEY));
    }
}
