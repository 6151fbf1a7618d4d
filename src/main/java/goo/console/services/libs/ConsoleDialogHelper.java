package goo.console.services.libs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.go.console.R;
import com.google.android.material.textfield.TextInputLayout;

import goo.console.GooConsole;
import goo.console.events.TopUpListener;
import goo.console.gobj.AppIntroElement;
import goo.console.gobj.UserProfile;
import goo.console.services.comps.AppIntroPagerAdapter;
import goo.console.services.models.Application;
import goo.console.services.models.NotifApp;
import goo.sweet.alert.SweetAlertDialog;

import java.util.Date;
import java.util.List;

/**
 * Dialogs and pages of the console: rating, sharing and invitations, app intro and guides,
 * the overriding app, notifications, timed rewards, website and developer pages
 */
public class ConsoleDialogHelper {
    private final Context context;

    public ConsoleDialogHelper(Context context) {
        this.context = context;
    }

    private Application getApplication() {
        return GooConsoleBase.getInstance().getApplicationData().getCurrentApplication();
    }

    /**
     * The profile of the Facebook (or else Google) account the user logged in with
     */
    public UserProfile getUserProfile() {
        GooConsoleBase base = GooConsoleBase.getInstance();
        UserProfile profile = new UserProfile();
        String prefix = base.isLoggedToFacebook() ? "GCA" : base.isLoggedToGoogle() ? "ACGCA" : null;
        if (prefix != null) {
            profile.setLoggedIn(true);
            profile.setFirstName(base.loadDecryptedSetting(prefix + "45"));
            profile.setLastName(base.loadDecryptedSetting(prefix + "46"));
            profile.setEmail(base.loadDecryptedSetting(prefix + "47"));
            profile.setId(base.loadDecryptedSetting(prefix + "51"));
        }
        return profile;
    }

    public void showRateDialog(final Activity activity) {
        Application app = getApplication();
        new AlertDialog.Builder(activity)
                .setTitle(ConsoleUtils.getStringRes(activity, R.string.com_goconsole_menu_rate_this_app))
                .setMessage(app == null ? "" : app.getRate_message())
                .setPositiveButton(ConsoleUtils.getStringRes(activity, R.string.com_goconsole_rate_rate), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        openRatePage(activity);
                    }
                })
                .setNegativeButton(ConsoleUtils.getStringRes(activity, R.string.com_goconsole_rate_dialog_cancel), null)
                .show();
    }

    public void openRatePage(Activity activity) {
        ConsoleUtils.openMarket(activity, activity.getPackageName());
    }

    public void openFacebookPage(Activity activity) {
        Application app = getApplication();
        if (app != null) ConsoleUtils.openFacebookPage(activity, app.getFacebook());
    }

    public void openWebsite(Activity activity) {
        Application app = getApplication();
        if (app != null) ConsoleUtils.openUrl(activity, app.getWebsite());
    }

    public void openWebsite(Activity activity, String url) {
        ConsoleUtils.openUrl(activity, url);
    }

    /**
     * Opens the developer's page on the Play store (from the application context)
     */
    public void openDeveloperPage() {
        Application app = getApplication();
        if (app == null) return;
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/developer?id=" + app.getPlay_user()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public void shareText(Activity activity, String text) {
        share(activity, text, ConsoleUtils.getStringRes(activity, R.string.com_goconsole_share));
    }

    /**
     * Shares the current app, the chooser titled with the option name
     */
    public void showShareOption(Activity activity, String optionName) {
        Application app = getApplication();
        if (app != null) share(activity, ConsoleUtils.buildShareMessage(activity, app), optionName);
    }

    private void share(Activity activity, String text, String title) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        activity.startActivity(Intent.createChooser(intent, title));
    }

    /**
     * Shares the app with the user's own invitation code
     */
    public void showInvite(Activity activity, int type) {
        Application app = getApplication();
        if (app == null) return;
        GooConsoleBase.getInstance().logAndTrack("invite_" + type);
        String code = GooConsoleBase.getInstance().getString("GCD6");
        share(activity, ConsoleUtils.buildShareMessage(activity, app) + (code == null || code.isEmpty() ? "" : " " + code),
                ConsoleUtils.getStringRes(activity, R.string.com_goconsole_invite_friends_to_earn_title));
    }

    public void showInviteCodePrompt(Activity activity, boolean cancelable) {
        showInviteCode(activity, cancelable, ConsoleUtils.getGiftPointName());
    }

    /**
     * Asks the friend's invitation code; a valid code rewards the user in pointName
     */
    public void showInviteCode(Activity activity, boolean cancelable, String pointName) {
        EditText friendCode = new EditText(activity);
        TextInputLayout inputLayout = new TextInputLayout(activity);
        inputLayout.addView(friendCode);
        ProgressDialog progress = new ProgressDialog(activity);
        progress.setMessage(ConsoleUtils.getStringRes(activity, R.string.progress_loading));
        AlertDialog alertDialog = new AlertDialog.Builder(activity)
                .setTitle(ConsoleUtils.getStringRes(activity, R.string.com_goconsole_validate_invite))
                .setView(inputLayout)
                .setCancelable(cancelable)
                .setPositiveButton(ConsoleUtils.getStringRes(activity, R.string.com_goconsole_validate), null)
                .setNegativeButton(ConsoleUtils.getStringRes(activity, R.string.com_goconsole_dialog_cancel), null)
                .show();
        long reward = GooConsoleBase.getInstance().getLong("INVITATION_REWARD_VALUE", 1500L);
        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new FriendCodeClickListener(this,
                activity, friendCode, inputLayout, progress, alertDialog, pointName == null ? ConsoleUtils.getGiftPointName() : pointName, reward));
    }

    /**
     * Pages through the intro elements
     *
     * @param skip      shows a button closing the intro
     * @param color     background color of the pages (0: the layout's own)
     * @param indicator shows the page number
     * @param done      shows a button closing the intro on the last page
     */
    public void showAppIntro(Activity activity, List<AppIntroElement> elements, boolean skip, int color,
                             final boolean indicator, final boolean done) {
        final Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        final ViewPager pager = new ViewPager(activity);
        pager.setAdapter(new AppIntroPagerAdapter(activity, elements, color));
        root.addView(pager, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        final int count = elements.size();
        final TextView pageText = new TextView(activity);
        pageText.setTextColor(Color.WHITE);
        pageText.setText(indicator ? "1/" + count : "");
        root.addView(pageText);
        LinearLayout buttons = new LinearLayout(activity);
        root.addView(buttons);
        View.OnClickListener close = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        };
        if (skip) buttons.addView(createButton(activity, R.string.com_goconsole_dialog_close, close));
        final Button next = createButton(activity, R.string.com_goconsole_click_continue, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pager.setCurrentItem(pager.getCurrentItem() + 1);
            }
        });
        final Button doneButton = createButton(activity, R.string.com_goconsole_dialog_ok, close);
        doneButton.setVisibility(count <= 1 && done ? View.VISIBLE : View.GONE);
        next.setVisibility(count > 1 ? View.VISIBLE : View.GONE);
        buttons.addView(next);
        buttons.addView(doneButton);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                boolean last = position == count - 1;
                if (indicator) pageText.setText((position + 1) + "/" + count);
                next.setVisibility(last ? View.GONE : View.VISIBLE);
                doneButton.setVisibility(last && done ? View.VISIBLE : View.GONE);
            }
        });
        dialog.setContentView(root);
        dialog.show();
    }

    private Button createButton(Activity activity, int text, View.OnClickListener listener) {
        Button button = new Button(activity);
        button.setText(ConsoleUtils.getStringRes(activity, text));
        button.setOnClickListener(listener);
        return button;
    }

    /**
     * Opens the guide screen of the given class
     */
    public void showDialogGuide(Activity activity, Class guideClass) {
        activity.startActivity(new Intent(activity, guideClass));
    }

    /**
     * Opens the video guide: the given link, or else the app's configured guide video
     */
    public void showVideoGuide(Activity activity, boolean doAnimation, String value) {
        String url = value != null && value.startsWith("http") ? value
                : GooConsoleBase.getInstance().loadSetting("YOUTUBE_APP_VIDEO_GUIDE");
        if (url != null && !url.isEmpty()) ConsoleUtils.openUrl(activity, url);
    }

    /**
     * Tells the user that this app is replaced by another one and leads to it
     */
    public void showOverrideApp(final Activity activity) {
        final Application app = getApplication();
        if (app == null || !app.isOverrideApp()) return;
        new AlertDialog.Builder(activity)
                .setTitle(app.getName())
                .setMessage(app.getUpdate_message())
                .setCancelable(false)
                .setPositiveButton(ConsoleUtils.getStringRes(activity, R.string.com_goconsole_dialog_ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ConsoleUtils.openUrl(activity, ConsoleUtils.getShareLink(app));
                    }
                }).show();
    }

    /**
     * Shows the notification the activity was opened from (extras "GCA10" + type)
     */
    public void handleNotification(Activity activity) {
        Intent intent = activity.getIntent();
        Bundle extras = intent == null ? null : intent.getExtras();
        if (extras == null) return;
        for (String key : extras.keySet()) {
            if (key.startsWith("GCA10")) {
                intent.removeExtra(key);
                NotifApp notif = GooConsoleBase.getInstance().getApplicationData().findNotifAppById(extras.getLong(key));
                if (notif != null) ConsoleUtils.showNotifDialog(activity, notif);
            }
        }
    }

    /**
     * Fills the layout with the timed rewards: one button a period (hours, comma separated in
     * periods, default "1,4,24"), each giving TIMED_REWARD_POINTS points an hour of its period
     * in pointName once the period has passed since it was last taken
     */
    public void showPromoLayout(final Activity activity, LinearLayout layout, String periods, String pointName,
                                String textColor, String backgroundColor) {
        final String storeKey = pointName == null ? ConsoleUtils.getGiftPointName() : pointName;
        String[] hours = (periods == null ? "1,4,24" : periods).split(",");
        layout.removeAllViews();
        layout.setOrientation(LinearLayout.VERTICAL);
        final LinearLayout headerLayout = new LinearLayout(activity);
        layout.addView(headerLayout);
        GooConsoleBase.getInstance().showSoldeZone(activity, headerLayout, textColor, backgroundColor, 0);
        long pointsAnHour = GooConsoleBase.getInstance().getLong("TIMED_REWARD_POINTS", 10L);
        for (int i = 0; i < hours.length; i++) {
            final int index = i;
            final long duration = Long.parseLong(hours[i].trim()) * AppConstants.oneHourMillis;
            final long amount = Long.parseLong(hours[i].trim()) * pointsAnHour;
            final Button button = new Button(activity);
            if (textColor != null) button.setTextColor(Color.parseColor(textColor));
            if (backgroundColor != null) button.setBackgroundColor(Color.parseColor(backgroundColor));
            showTimedReward(activity, button, storeKey, amount, duration, index);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    long left = timeLeft(storeKey, duration, index);
                    if (left > 0) {
                        ConsoleUtils.showInterstitialTextDialog(activity, SweetAlertDialog.ERROR_TYPE, ConsoleUtils.getStringRes(activity, R.string.com_goconsole_reward_no_enough_time_title)
                                + " " + ConsoleUtils.formatDuration(activity, left), "", ConsoleUtils.getStringRes(activity, R.string.com_goconsole_dialog_ok), true);
                    } else if (ConsoleUtils.isRewardedAdAvailable()) {
                        final SweetAlertDialog doubleDialog = new SweetAlertDialog(activity, SweetAlertDialog.NORMAL_TYPE);
                        doubleDialog.setTitleText(ConsoleUtils.getStringRes(activity, R.string.com_goconsole_double_coins_title));
                        doubleDialog.setContentText(ConsoleUtils.getFormattedString(activity, R.string.com_goconsole_double_coins, String.valueOf(amount), String.valueOf(amount * 2)));
                        doubleDialog.setConfirmText(ConsoleUtils.getStringRes(activity, R.string.com_goconsole_exit_yes));
                        doubleDialog.setCancelText(ConsoleUtils.getStringRes(activity, R.string.com_goconsole_no));
                        doubleDialog.setConfirmClickListener(new RewardAdClickListener(ConsoleDialogHelper.this, activity, storeKey, amount, duration, index, button, headerLayout));
                        doubleDialog.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                sDialog.dismiss();
                                grantTimedReward(activity, storeKey, amount, duration, index, button, headerLayout);
                            }
                        });
                        doubleDialog.show();
                    } else {
                        grantTimedReward(activity, storeKey, amount, duration, index, button, headerLayout);
                    }
                }
            });
            layout.addView(button);
        }
    }

    private long timeLeft(String storeKey, long duration, int index) {
        long taken = GooConsoleBase.getInstance().getLongValue("TIMED_REWARD_" + storeKey + index);
        return taken + duration - new Date().getTime();
    }

    private void showTimedReward(Activity activity, View view, String storeKey, long amount, long duration, int index) {
        long left = timeLeft(storeKey, duration, index);
        ((Button) view).setText(left > 0 ? ConsoleUtils.formatDuration(activity, left)
                : "+" + amount + " " + ConsoleUtils.getGiftFriendlyPointName());
    }

    /**
     * Gives the timed reward of the index and starts its period again
     */
    public void grantTimedReward(final Activity activity, final String storeKey, long amount, long duration, int index,
                                 View view, final LinearLayout headerLayout) {
        GooConsoleBase.getInstance().putLong("TIMED_REWARD_" + storeKey + index, new Date().getTime());
        showTimedReward(activity, view, storeKey, amount, duration, index);
        GooConsole.topUp(storeKey, amount, "timed reward", true, new TopUpListener() {
            @Override
            public void onTopUp(boolean success, long balance) {
                GooConsoleBase.getInstance().showSoldeZone(activity, headerLayout, null, null, 0);
            }
        });
    }
}
