package goo.console.services.comps;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.go.console.R;

import goo.console.services.libs.ConsoleUtils;
import goo.console.services.libs.GooConsoleBase;

/**
 * The gift program zone: the user's balance and the ways to earn points
 */
public class GiftProgramView {
    private final Activity activity;

    public GiftProgramView(Activity activity) {
        this.activity = activity;
    }

    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout soldeZone = new LinearLayout(activity);
        root.addView(soldeZone);
        GooConsoleBase.getInstance().showSoldeZone(activity, soldeZone, null, null, 0);
        root.addView(createButton(ConsoleUtils.getGiftFriendlyPointName() + " "
                + ConsoleUtils.getStringRes(activity, R.string.com_goconsole_filooz_lucky_spin), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GooConsoleBase.getInstance().showLuckySpin(activity);
            }
        }));
        root.addView(createButton(ConsoleUtils.getStringRes(activity, R.string.com_goconsole_filooz_rewardedboard), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GooConsoleBase.getInstance().showRewardedBoard(activity);
            }
        }));
        root.addView(createButton(ConsoleUtils.getStringRes(activity, R.string.com_goconsole_menu_daily_giveaway), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GooConsoleBase.getInstance().showDailyGiveaway(activity, false);
            }
        }));
        root.addView(createButton(ConsoleUtils.getStringRes(activity, R.string.com_goconsole_invite_friends_to_earn_title), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GooConsoleBase.getInstance().showInviteFriends(activity);
            }
        }));
        return root;
    }

    private Button createButton(String text, View.OnClickListener listener) {
        Button button = new Button(activity);
        button.setText(text);
        button.setOnClickListener(listener);
        return button;
    }
}
