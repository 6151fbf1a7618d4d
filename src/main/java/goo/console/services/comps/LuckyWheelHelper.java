/*
 * Runs a lucky-wheel reward dialog: show() builds twelve prize slots, spins the wheel to a random
 * slot when the play button is pressed, and turns the slot it lands on into a reward dialog that
 * credits coins through GooConsoleBase.topUp. canSpin rations spins by keeping a spin count under
 * "GCD11" and a group start time under "GCD10" in GooConsoleBase storage. It allows a configured
 * number of spins per group and starts a new group once the configured wait has passed. When no
 * spin is left, a dialog offers a rewarded video whose reward resets the group. The spinInProgress
 * flag, shared by all the dialog's listeners, blocks a second spin and any closing of the dialog
 * until the wheel reports where it stopped.
 */
package goo.console.services.comps;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;

import com.go.console.R;

import goo.console.events.GoRewardListener;
import goo.console.events.TopUpListener;
import goo.console.services.libs.ConsoleUtils;
import goo.console.services.libs.GooConsoleBase;
import goo.console.services.models.LuckyItem;
import goo.sweet.alert.SweetAlertDialog;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

public class LuckyWheelHelper {
    
    /**
     * These fields hold the limits and stored state read by the most recent canSpin call.
     * showWatchVideoDialog reads waitIntervalMillis and lastSpinTime from here, so it must run
     * only after canSpin has filled them.
     */
    private int maxFreeSpins ;
    private int waitIntervalMillis ;
    private int spinsUsed;
    private long lastSpinTime ;
    private long elapsedMillis ;
    
    /**
     * Starts a new spin group: zero spins used, and the group start time set to now.
     */
    private void resetSpinCounter(){
        GooConsoleBase.getInstance().putInt("GCD11", 0);
        GooConsoleBase.getInstance().putLong("GCD10", new Date().getTime());
    }

    /**
     * Decides whether a spin is allowed and, if so, counts it in storage, so each call that
     * returns true uses up one spin. With the defaults of 3 spins and 15 minutes: the first three
     * calls return true and raise the count to 3. A fourth call ten minutes after the group start
     * measures 600000 ms, which is below 900000, and returns false. A call 15 or more minutes
     * after the start resets the group and stores a count of 1.
     */
    private boolean canSpin(){
        maxFreeSpins = (int) GooConsoleBase.getInstance().getLong("WHEEL_NUMBER_TO_PLAY_EVERY_TIME", 3L);
        // The wait is in milliseconds; the default is 1000 * 60 * 15 = 900000, which is fifteen
        // minutes.
        waitIntervalMillis = (int) GooConsoleBase.getInstance().getLong("WHEEL_TIME_TO_WAIT_BETWEEN_GROUP_SPIN", 1000L * 60L * 15L);
        spinsUsed = GooConsoleBase.getInstance().getInt("GCD11");
        lastSpinTime = GooConsoleBase.getInstance().getLongValue("GCD10");

        // On first use, the current time is stored as the group start, but the local lastSpinTime
        // stays 0 for this call. If the count is already at the limit, the elapsed time is then
        // measured from 0, exceeds any wait, and the group is reset.
        if(lastSpinTime == 0){
            GooConsoleBase.getInstance().putLong("GCD10", new Date().getTime());
        }

        if (spinsUsed < maxFreeSpins){
            GooConsoleBase.getInstance().putInt("GCD11", spinsUsed + 1);
            spinsUsed = GooConsoleBase.getInstance().getInt("GCD11");
            return true;
        }

        // The wait is measured from the group start stored by resetSpinCounter or by the first-use
        // branch, not from the latest spin.
        elapsedMillis = new Date().getTime() - lastSpinTime ;
        if(elapsedMillis >= waitIntervalMillis){
            resetSpinCounter();
            // The spin granted by this call counts as the first of the new group.
            GooConsoleBase.getInstance().putInt("GCD11", 1);
            return true;
        }

        return false ;
    }

    /**
     * Builds the twelve wheel slots in display order. Each slot's text is a whole number that the
     * selection listener in show() parses back with Integer.valueOf. Slots built with rate 0 (the
     * 1st, 4th, 6th, 7th and 11th) always read "0". The 10th uses a fixed rate of 1, so it reads
     * an even number from 18 to 36 whatever the configured rate. Colors are ARGB ints with full
     * alpha.
     */
    private List<LuckyItem> buildWheelItems(){
        List<LuckyItem> data = new ArrayList<>();
        // Configured base value for the paying slots, default 1; every paying slot's amount is a
        // multiple of twice this value.
        int rate = (int)GooConsoleBase.getInstance().getLong("WHEEL_DEFAULT_VALUE_RATE_WHEEL", 1L);

        LuckyItem item1 = new LuckyItem();
        item1.text = computeItemText(0,0);
        item1.icon = R.drawable.com_goconsole_fab_add;
        item1.color = 0xFFFFF3E0;
        data.add(item1);

        LuckyItem item2 = new LuckyItem();
        item2.text = computeItemText(rate,1);
        item2.icon = R.drawable.com_goconsole_fab_add;
        item2.color = 0xFFFFE0B2;
        data.add(item2);

        LuckyItem item3 = new LuckyItem();
        item3.text = computeItemText(rate,2);
        item3.icon = R.drawable.com_goconsole_fab_add;
        item3.color = 0xFFFFCC80;
        data.add(item3);

        LuckyItem item4 = new LuckyItem();
        item4.text = computeItemText(0,3);
        item4.icon = R.drawable.com_goconsole_fab_add;
        item4.color = 0xFFFFF3E0;
        data.add(item4);

        LuckyItem item5 = new LuckyItem();
        item5.text = computeItemText(rate,4);
        item5.icon = R.drawable.com_goconsole_fab_add;
        item5.color = 0xFFFFE0B2;
        data.add(item5);

        LuckyItem item6 = new LuckyItem();
        item6.text = computeItemText(0,5);
        item6.icon = R.drawable.com_goconsole_fab_add;
        item6.color = 0xFFFFCC80;
        data.add(item6);

        LuckyItem item7 = new LuckyItem();
        item7.text = computeItemText(0,6);
        item7.icon = R.drawable.com_goconsole_fab_add;
        item7.color = 0xFFFFF3E0;
        data.add(item7);

        LuckyItem item8 = new LuckyItem();
        item8.text = computeItemText(rate,7);
        item8.icon = R.drawable.com_goconsole_fab_add;
        item8.color = 0xFFFFE0B2;
        data.add(item8);

        LuckyItem item9 = new LuckyItem();
        item9.text = computeItemText(rate,8);
        item9.icon = R.drawable.com_goconsole_fab_add;
        item9.color = 0xFFFFCC80;
        data.add(item9);

        LuckyItem jackpot1 = new LuckyItem();
        jackpot1.text = computeItemText(1,9);
        jackpot1.icon = R.drawable.com_goconsole_fab_add;
        jackpot1.color = 0xFFFFE0B2;
        data.add(jackpot1);

        LuckyItem jackpot2 = new LuckyItem();
        jackpot2.text = computeItemText(0,10);
        jackpot2.icon = R.drawable.com_goconsole_fab_add;
        jackpot2.color = 0xFFFFE0B2;
        data.add(jackpot2);

        LuckyItem jackpot3 = new LuckyItem();
        jackpot3.text = computeItemText(rate,11);
        jackpot3.icon = R.drawable.com_goconsole_fab_add;
        jackpot3.color = 0xFFFFE0B2;
        data.add(jackpot3);

        return data ;
    }

    /**
     * Number of full turns the wheel makes before it stops, from 15 to 24.
     */
    private int randomRoundCount(){
        return new Random().nextInt(10) + 15;
    }

    /**
     * Builds and shows the wheel dialog. The same items list goes to the wheel view and is read
     * back by the selection listener, so a reported slot maps onto the text built here. Closing is
     * blocked while spinInProgress is true, and the dialog is not cancelable, so only the positive
     * button can close it, and only between spins.
     */
    public void show(final Activity activity, final String title, final String key, final String suffix){
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        final List<LuckyItem> items = buildWheelItems();
        View root = activity.getLayoutInflater().inflate(R.layout.com_goconsole_dialog_wheel, null);
        builder.setView(root);
        builder.setTitle(title);
        ConsoleUtils.setGlobalBackgroundAll(activity, root);
        final Button playButton = (Button) root.findViewById(R.id.btnPlayWheel);
        final LuckyWheelView wheelView = (LuckyWheelView) root.findViewById(R.id.llLuckeyWheel);
        wheelView.setData(items);
        wheelView.setRound(randomRoundCount());
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Presses during a running spin are ignored, so canSpin is reached, and a spin
                // used up, only when no spin is running.
                if(!spinInProgress){
                    if (canSpin()){
                        // The slot is chosen uniformly from the twelve items. The wheel animates
                        // to it and later reports it through the selection listener.
                        int index = pickRandomIndex(items);
                        wheelView.spinToIndex(index);
                        spinInProgress = true;
                        playButton.setEnabled(false);
                    }
                    else{
                        showWatchVideoDialog(activity);
                    }
                }
            }
        });
        wheelView.setLuckyRoundItemSelectedListener(new LuckyWheelView.LuckyRoundItemSelectedListener() {
            @Override
            public void onLuckyRoundItemSelected(int index) {
                // The reported index is shifted down by one before items is read, and 0 stays at
                // 0. For example, a report of 3 reads items.get(2).
                if (index > 0) index -= 1;
                // Slot text always comes from computeItemText as digits, so the parse does not
                // fail for items built here.
                int amount = Integer.valueOf(items.get(index).text);
                spinInProgress = false;
                playButton.setEnabled(true);
                // A non-zero win with a rewarded ad ready goes through the double-coins offer,
                // whose decline path still credits the original amount through
                // showSpinResultDialog. A zero win, or a win with no ad ready, goes straight to
                // the result dialog.
                if(amount != 0 && ConsoleUtils.isRewardedAdAvailable() ){
                    showDoubleCoinsDialog(activity, key, suffix, amount);
                }
                else {
                    showSpinResultDialog(activity, key, amount, suffix);
                }
                return ;
            }
        });
        // This listener is attached before the dialog exists; the handler set on the same button
        // after show() replaces it.
        builder.setPositiveButton(GooConsoleBase.getInstance().getStringRes(activity, R.string.com_goconsole_dialog_close), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                if (!spinInProgress){
                    dialogInterface.cancel();
                    GooConsoleBase.getInstance().showInterstitial(activity,"wheel_dialog_interstitial", true);
                }
            }
        });
        final AlertDialog alertDialog = builder.create();
        // Back presses and outside touches do not close the dialog, which leaves the positive
        // button as the only way out.
        alertDialog.setCancelable(false);
        alertDialog.show();
        // getButton returns the button only after show(). Setting a listener on the button
        // directly replaces AlertDialog's own handler, which would dismiss the dialog on every
        // press. As a result, a press during a spin leaves the dialog open.
        Button b = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
        b.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!spinInProgress){
                    alertDialog.cancel();
                    GooConsoleBase.getInstance().showInterstitial(activity, "wheel_dialog_interstitial",true );
                }
            }
        });
    }

    /**
     * Offers to double a win, with text showing amount and amount * 2. Confirming hands this
     * helper and the reward details to DoubleCoinsClickListener. Declining dismisses the offer and
     * credits the undoubled amount through showSpinResultDialog.
     */
    private void showDoubleCoinsDialog(final Activity activity, final String key, final String suffix, final int amount){
        final SweetAlertDialog alertDialog = new SweetAlertDialog(activity, SweetAlertDialog.NORMAL_TYPE);
        alertDialog.setTitleText(GooConsoleBase.getInstance().getStringRes(activity, R.string.com_goconsole_double_coins_title));
        alertDialog.setContentText(GooConsoleBase.getInstance().getFormattedText(activity, R.string.com_goconsole_double_coins,String.valueOf(amount), String.valueOf(amount * 2)));
        alertDialog.setShowBannerAds(true);
        // Ad availability is checked again here. If the ad is no longer available, no confirm
        // action is set and the cancel button reads as a plain cancel.
        if(ConsoleUtils.isRewardedAdAvailable()){
            alertDialog.setConfirmText(GooConsoleBase.getInstance().getStringRes(activity, R.string.com_goconsole_exit_yes));
            alertDialog.setCancelText(GooConsoleBase.getInstance().getStringRes(activity, R.string.com_goconsole_no));
            alertDialog.setConfirmClickListener(new DoubleCoinsClickListener(this, activity, key, amount, suffix));
        }
        else{
            alertDialog.setCancelText(GooConsoleBase.getInstance().getStringRes(activity, R.string.com_goconsole_dialog_cancel));
        }
        alertDialog.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.dismiss();
                showSpinResultDialog(activity, key, amount, suffix);
            }
        });
        alertDialog.show();
    }

    /**
     * Tells the user how long remains until the next spin group and, when a rewarded ad is ready,
     * offers a video that starts a new group.
     */
    private void showWatchVideoDialog(final Activity activity){
        final SweetAlertDialog alertDialog = new SweetAlertDialog(activity, SweetAlertDialog.NORMAL_TYPE);
        // The time left is computed from the fields set by the canSpin call that just returned
        // false: the wait minus (now - group start). For example, a 900000 ms wait with a group
        // started 600000 ms ago leaves 300000 ms, which is five minutes.
        long remaining = waitIntervalMillis + (lastSpinTime - new Date().getTime()) ;
        alertDialog.setTitleText(GooConsoleBase.getInstance().getStringRes(activity, R.string.com_goconsole_you_need_to_wach_video_for_spin_title));
        alertDialog.setContentText(GooConsoleBase.getInstance().getFormattedText(activity, R.string.com_goconsole_you_need_to_wach_video_for_spin_body, ConsoleUtils.formatDuration(activity, remaining)));
        alertDialog.setShowBannerAds(true);
        if (ConsoleUtils.isRewardedAdAvailable()) {
            alertDialog.setConfirmText(GooConsoleBase.getInstance().getStringRes(activity, R.string.com_goconsole_you_need_to_wach_video_for_spin_watch_video));
            alertDialog.setCancelText(GooConsoleBase.getInstance().getStringRes(activity, R.string.com_goconsole_no));
            alertDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                @Override
                public void onClick(SweetAlertDialog sweetAlertDialog) {
                    sweetAlertDialog.dismiss();
                    GooConsoleBase.getInstance().showRewardedVideo(activity, false, null, new GoRewardListener() {
                        @Override
                        public void onRewarded(int reward) {
                            // Starts a fresh group with zero spins used, so canSpin grants the
                            // next press of the play button without a wait.
                            resetSpinCounter();
                        }

                        @Override
                        public void onRewardedFailed(int reward) {
                            ConsoleUtils.showRewardedNotReady(activity);
                        }
                    });
                }
            });
        }
        alertDialog.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.dismiss();
                GooConsoleBase.getInstance().showInterstitial(activity, "wheel_dialog_interstitial", true);
            }
        });
        alertDialog.show();
    }

    /**
     * Shows the result of a spin. For a non-zero amount, it credits amount to the balance under
     * key with source "wheel" before the dialog is shown, and ignores the top-up callback. A zero
     * amount only shows a warning and credits nothing. Confirming closes the dialog and requests
     * the wheel interstitial.
     */
    void showSpinResultDialog(final Activity activity, final String key, final int amount, final String suffix) {
        SweetAlertDialog dialog = null;
        if (amount == 0) {
            dialog = new SweetAlertDialog(activity, SweetAlertDialog.WARNING_TYPE);
            dialog.setTitleText(GooConsoleBase.getInstance().getStringRes(activity, R.string.com_goconsole_wheel_succes_reward_zero));
        } else {
            dialog = new SweetAlertDialog(activity, SweetAlertDialog.SUCCESS_TYPE);
            dialog.setTitleText(GooConsoleBase.getInstance().getStringRes(activity, R.string.com_goconsole_wheel_succes_reward) + " " + String.valueOf(amount) + " " + suffix);
            GooConsoleBase.getInstance().topUp(key, amount, "wheel", true, new TopUpListener() {
                @Override
                public void onTopUp(boolean b, long l) {

                }
            });
        }
        dialog.setContentText(GooConsoleBase.getInstance().getStringRes(activity, R.string.com_goconsole_empty_text));
        dialog.setShowBannerAds(true);
        dialog.setConfirmText(GooConsoleBase.getInstance().getStringRes(activity, R.string.com_goconsole_dialog_ok));
        dialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.dismiss();
                GooConsoleBase.getInstance().showInterstitial(activity, "wheel_dialog_interstitial", true);
            }
        });
        dialog.show();
    }

    /**
     * Returns 2 * rate * (r + multi) as text, where r is random from 0 to 9. For example, rate 1
     * and multi 4 give an even value from 8 to 26, while rate 0 always gives "0".
     */
    private String computeItemText(int rate, int multi){
        return String.valueOf(rate * 2 * new Random().nextInt(10) + multi * rate * 2);
    }

    /**
     * Returns a uniform index from 0 to items.size() - 1. nextInt throws on an empty list, but
     * buildWheelItems always returns twelve items.
     */
    private int pickRandomIndex(List<LuckyItem> items){
        return new Random().nextInt(items.size());
    }

    /**
     * True from the moment a spin starts until the wheel reports its stopping slot; it gates the
     * play button's logic and both close handlers.
     */
    private boolean spinInProgress = false;
}
