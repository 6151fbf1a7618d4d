package goo.console.services.comps;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.go.console.R;

import goo.console.GooConsole;
import goo.console.services.libs.ConsoleUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Gives the user the gift program points once a day
 */
public class DailyGiveawayDialog {

    public void show(final Activity activity, final boolean finishing) {
        final String today = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
        if (today.equals(GooConsole.getString("DAILY_GIVEAWAY_DAY"))) {
            if (finishing) activity.finish();
            return;
        }
        final long points = ConsoleUtils.getGiftDefaultPoints();
        new AlertDialog.Builder(activity)
                .setTitle(ConsoleUtils.getStringRes(activity, R.string.com_goconsole_menu_daily_giveaway))
                .setMessage("+" + points + " " + ConsoleUtils.getGiftFriendlyPointName())
                .setCancelable(false)
                .setPositiveButton(ConsoleUtils.getStringRes(activity, R.string.com_goconsole_dialog_ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (!today.equals(GooConsole.getString("DAILY_GIVEAWAY_DAY"))) { // another giveaway dialog may have paid today
                            GooConsole.saveString("DAILY_GIVEAWAY_DAY", today);
                            GooConsole.topUp(ConsoleUtils.getGiftPointName(), points, "daily giveaway", true, null);
                        }
                        dialog.dismiss();
                        if (finishing) activity.finish();
                    }
                }).show();
    }
}
