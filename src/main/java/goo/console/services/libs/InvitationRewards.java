/*
 * Tracks and pays out rewards for invited users, using three stored console values.
 * applyReferralData copies the referral code and adds any growth in the server's invitation count
 * to a pending counter. grantInvitationReward later turns that pending counter into gift points
 * and clears it once the top-up succeeds.
 */
package goo.console.services.libs;

import android.app.Activity;

import com.go.console.R;

import goo.console.events.TopUpListener;
import goo.console.services.models.ApplicationUser;

import org.json.JSONException;
import org.json.JSONObject;

public class InvitationRewards {

    public static void applyReferralData() {

        ApplicationUser applicationUser = GooConsoleBase.getInstance().getApplicationUser();
        if (applicationUser == null || applicationUser.getRefdata().isEmpty())
            return;

        try {

            // Refdata is a JSON object in which the REF and NUMBER keys are each optional.
            JSONObject json = new JSONObject(applicationUser.getRefdata());

            if (json.has("REF"))
                GooConsoleBase.getInstance().putString("GCD6", json.getString("REF"));

            if (json.has("NUMBER")) {
                int invitedCount = json.getInt("NUMBER");
                // GCD8 holds the count seen last time, and GCD9 holds invitations not yet
                // rewarded. With GCD8 at 3, GCD9 at 1 and NUMBER 5, the offset of 2 raises GCD9 to
                // 3 and GCD8 becomes 5. A lower NUMBER gives a negative offset that lowers GCD9.
                int offset = invitedCount - GooConsoleBase.getInstance().getInt("GCD8");
                GooConsoleBase.getInstance().putInt("GCD9", GooConsoleBase.getInstance().getInt("GCD9") + offset);
                GooConsoleBase.getInstance().putInt("GCD8", invitedCount);
            }

        } catch (JSONException e) {
            // Values written before the failing key, such as GCD6, stay stored.
            GooConsoleBase.getInstance().logException(e, false);
        }
    }

    public static void grantInvitationReward(final Activity activity) {
        long invitationValue = GooConsoleBase.getInstance().getLong("INVITATION_REWARD_VALUE", 1500L);
        // A reward value of zero turns invitation rewards off entirely.
        if (invitationValue == 0)
            return;

        final int giftCount = GooConsoleBase.getInstance().getInt("GCD9");
        if (giftCount > 0) {
            // With the default 1500 points and 3 pending invitations, the top-up is 4500. A
            // pending count of zero or less grants nothing.
            final long reward = invitationValue * giftCount;
            GooConsoleBase.getInstance().topUp(ConsoleUtils.getGiftPointName(), reward, "invitation ref from server", true, new TopUpListener() {
                @Override
                public void onTopUp(boolean isSuccessful, long currentBalance) {
                    // On failure GCD9 is left as it is, so the same invitations are paid on a
                    // later call.
                    if (!isSuccessful)
                        return;
                    GooConsoleBase.getInstance().putInt("GCD9", 0);

                    String title = ConsoleUtils.getStringRes(activity, R.string.com_goconsole_invitation_reward_title);
                    // The message reports reward and giftCount as captured before the top-up, so
                    // it states exactly what was granted.
                    String message = ConsoleUtils.getFormattedString(activity, R.string.com_goconsole_invitation_reward_message, new Object[]{reward, ConsoleUtils.getGiftFriendlyPointName(), giftCount});
                    ConsoleUtils.showNotification(activity, title, message, 125411254);
                }
            });
        }

    }
}
