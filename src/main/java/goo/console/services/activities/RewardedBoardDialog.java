/*
 * Shows a full-screen dialog of ways to earn points, checks each task when the user comes back,
 * and pays out. Clicking a row in one of the lists (offers, social actions, app installs, mail
 * forms, videos) stores the pending task in static fields and sends the user to a page, a store
 * listing, a login, a form or a video. When the fragment resumes, or a FragmentDismissEvent
 * arrives, prepareReward checks that task in the way its type needs: a server call, an
 * installed-package check, a timer, or a Graph API scan of likes or posts. finishReward then pays
 * the points directly, offers to double them, or shows an error. Because the state is static,
 * every instance shares one pending task, and resetState clears it after each outcome.
 */
package goo.console.services.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;
import com.go.console.R;
import com.google.android.material.textfield.TextInputLayout;

import goo.console.ads.providers.RewardedElementProvider;
import goo.console.events.FragmentDismissEvent;
import goo.console.events.GoRewardListener;
import goo.console.events.TopUpListener;
import goo.console.services.comps.RewardedAdapter;
import goo.console.services.libs.AppConstants;
import goo.console.services.libs.ConsoleUtils;
import goo.console.services.libs.GooConsoleBase;
import goo.console.services.models.Ad;
import goo.console.services.models.Application;
import goo.console.services.models.Mailform;
import goo.console.services.models.RewardedElement;
import goo.sweet.alert.SweetAlertDialog;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Needs the activity from the two-argument constructor: every view, dialog and helper call below
 * uses that activity.
 */
public class RewardedBoardDialog extends ActivityDialogFragment {

    /**
     * Static, so it is shared by all instances and replaced by whichever instance was built last;
     * it is passed with logged popup events, install records and top-ups.
     */
    private static String placement;
    /**
     * Zero means no task is pending, and prepareReward returns at once in that case; a list click
     * sets it to the clicked element's id.
     */
    private static Long rewardId = (long) 0;
    /**
     * Holds the code set by the list that was clicked: GCQ1 for offers, GCQ2 for videos, GCQ3 for
     * mail forms, GCQ4 for app installs and GCQ5 for social actions. prepareReward picks its check
     * by this value.
     */
    private static String rewardType = "";
    /**
     * For social rows this is the element's target type (7788, 6666, 7777 or 8888); for install
     * rows it is the app's ads origin, where "ADS" selects the Ad record over the Application
     * record.
     */
    private static String targetType = "";
    /**
     * Label sent with the top-up so the credited points can be traced to the row the user clicked.
     */
    private static String trackingInfo = "";
    /**
     * finishReward pays only when this is true and the status it is given is also true; each check
     * sets it just before calling finishReward.
     */
    private static boolean rewarded = false;
    /**
     * Kept as a string and parsed only when the reward is paid, so each check can overwrite it
     * with the value from the stored Ad, Application or Mailform.
     */
    private static String rewardValue = "";
    /**
     * Collects ids across Graph API pages. It is static so recursive page callbacks add to one
     * list, and a social click replaces it with an empty list.
     */
    private static List<String> likedIds;
    /**
     * Shown while a rewarded video loads. It is a field so that prepareReward or the failure
     * callback can close it later.
     */
    private ProgressDialog loadingDialog;

    public RewardedBoardDialog() {
    }

    public RewardedBoardDialog(Activity activity, String placement) {
        this.activity = activity;
        this.placement = placement;
        GooConsoleBase.getInstance().register(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // setStyle must run before the dialog is created, which is why it is in onCreate and not
        // in onCreateView.
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.com_goconsole_rewardedboard_interstitial);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.com_goconsole_interstitial_rewardedboard, container, false);
        // Each section below fills one list and hides its whole block when there is nothing to
        // show, so empty sections take no space.
        ConsoleUtils.setGlobalBackgroundAll(activity, view);
        ConsoleUtils.bindAdsDialogViews(true, activity, view, this, null);

        /**
         * Dynamic configuration of the ListViews Sizes
         */
        int pixels = (int) activity.getResources().getDimension(R.dimen.com_goconsole_leaderbord_element_list_ratio);
        // Converts the dimension from pixels to density units: for a 240px dimension at density
        // 2.0, ratio is 120.
        final float scale = activity.getResources().getDisplayMetrics().density;
        // Each list gets a fixed height of rows times ratio, so with ratio 120 three rows give a
        // 360-pixel list; this suits lists placed inside a scrolling parent.
        final int ratio = (int) (pixels / scale);


        final LinearLayout llCpaBestRewards = view.findViewById(R.id.llBestRewardsCpa);
        final LinearLayout llWatchVideos = view.findViewById(R.id.llWatchVideos);
        final LinearLayout llSubscribeNewsletter = view.findViewById(R.id.llSubscribe);
        final LinearLayout llInstallApps = view.findViewById(R.id.llInstallApps);
        final LinearLayout llSocialActions = view.findViewById(R.id.llSocialReward);
        final LinearLayout llPlayLuckySpin = view.findViewById(R.id.llPlayLuckySpin);
        final TextView tvPlayLuckySpin = view.findViewById(R.id.tvPlayLuckySpin);
        final TextView tvSurvey = view.findViewById(R.id.tvSurvey);
        final TextView tvInviteFriend = view.findViewById(R.id.tvInviteFriend);
        // The lucky-spin row is wired only when flag "704" is enabled; otherwise GONE removes it
        // from the layout.
        if (GooConsoleBase.getInstance().isEnabled("704")) {
            tvPlayLuckySpin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GooConsoleBase.getInstance().showLuckySpin(activity);
                }
            });
        } else {
            tvPlayLuckySpin.setVisibility(View.GONE);
        }


        if (GooConsoleBase.getInstance().isEnabled("GCB134")) {
            // The label adds the reward to the title, read from "POLLFISH_REWARD_VALUE" with 1500
            // as the fallback, giving text like title ( get-point +1500).
            tvSurvey.setText(activity.getString(R.string.com_goconsole_btn_run_surveys) + " ( " +
                    activity.getString(R.string.com_goconsole_get_point) + " " + activity.getString(R.string.com_goconsole_plus_operation) + GooConsoleBase.getInstance().getLong("POLLFISH_REWARD_VALUE", 1500) + ")");
            tvSurvey.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The flag is checked again at click time because it can change after the view
                    // is built; if it is now off, the row hides and nothing opens.
                    if (GooConsoleBase.getInstance().isEnabled("GCB134")) {
                        // The board is dismissed before the survey opens, so onDismiss clears the
                        // reward id, type, flag and value first.
                        getDialog().dismiss();
                        GooConsoleBase.getInstance().showPollfish(1);
                    } else {
                        tvSurvey.setVisibility(View.GONE);
                    }
                }
            });
        } else {
            tvSurvey.setVisibility(View.GONE);
        }


        if (GooConsoleBase.getInstance().isEnabled("710")) {
            // Same pattern as the survey row, with "INVITATION_REWARD_VALUE" (fallback 1500) in
            // the label.
            tvInviteFriend.setText(activity.getString(R.string.com_goconsole_invite_friends_to_earn_title) + " ( " +
                    activity.getString(R.string.com_goconsole_get_point) + " " + activity.getString(R.string.com_goconsole_plus_operation) + GooConsoleBase.getInstance().getLong("INVITATION_REWARD_VALUE", 1500) + ")");
            tvInviteFriend.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GooConsoleBase.getInstance().showInviteFriends(activity);
                }
            });
        } else {
            tvInviteFriend.setVisibility(View.GONE);
        }


        RewardedElementProvider rewardedElementProvider = new RewardedElementProvider();
        List<RewardedElement> cpaBestRewards = rewardedElementProvider.getBestCpaRewards();
        // The offer section needs a non-empty list and ads to be allowed; if either fails, the
        // whole block is hidden.
        if (cpaBestRewards == null || cpaBestRewards.size() <= 0 || !GooConsoleBase.getInstance().isAdsAllowed()) {
            llCpaBestRewards.setVisibility(View.GONE);
        } else {
            llCpaBestRewards.setVisibility(View.VISIBLE);
            final ListView listView = view.findViewById(R.id.lvBestRewardsCpa);
            ViewGroup.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, cpaBestRewards.size() * ratio);
            listView.setLayoutParams(params);
            listView.setMinimumWidth(cpaBestRewards.size() * ratio);
            RewardedAdapter cpaBestRewardsAdapter = new RewardedAdapter(activity, cpaBestRewards);
            listView.setAdapter(cpaBestRewardsAdapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    final RewardedElement item = (RewardedElement) listView.getItemAtPosition(position);
                    // The pending task is recorded before the alert shows, so that onResume can
                    // verify it when the user returns from the opened page.
                    rewardType = "GCQ1";
                    rewardId = item.getId();
                    trackingInfo = "ads : " + String.valueOf(rewardId) + " name : " + item.getTitle();
                    // Offers with target types other than 4444 and 5555 are verified by the server
                    // later; these two types are verified locally by elapsed time.
                    if (!item.getTargetType().equals("4444") && !item.getTargetType().equals("5555")) {
                        new SweetAlertDialog(activity, SweetAlertDialog.NORMAL_TYPE).setTitleText(ConsoleUtils.getStringRes(activity, R.string.com_goconsole_reward_visit_condition_title)).setShowBannerAds(true).setContentText(item.getDescription()).setConfirmText(ConsoleUtils.getStringRes(activity, R.string.com_goconsole_dialog_ok)).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                sweetAlertDialog.dismiss();
                                ConsoleUtils.logPopupEvent(item.getId().intValue(), "GCQ1", "", placement);
                                // The page opened is the share link built from the element id and
                                // data, not the element's own link.
                                ConsoleUtils.openPage(activity, ConsoleUtils.buildShareLink(String.valueOf(item.getId()), item.getData()));
                            }
                        }).setCancelText(ConsoleUtils.getStringRes(activity, R.string.com_goconsole_dialog_cancel)).setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {

                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                sweetAlertDialog.dismiss();
                            }
                        }).show();
                    } else {
                        new SweetAlertDialog(activity, SweetAlertDialog.NORMAL_TYPE).setTitleText(ConsoleUtils.getStringRes(activity, R.string.com_goconsole_reward_visit_condition_title)).setShowBannerAds(true).setContentText(item.getDescription()).setConfirmText(ConsoleUtils.getStringRes(activity, R.string.com_goconsole_dialog_ok)).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                // Stores the start time in milliseconds under "GCD0" plus the id.
                                // prepareReward measures elapsed time from this value, and a
                                // cancelled alert stores nothing, so the check finds an empty
                                // value and stops.
                                GooConsoleBase.getInstance().putString("GCD0" + item.getId(), String.valueOf(new Date().getTime()));
                                sweetAlertDialog.dismiss();
                                // This branch opens the element's own link with its ad
                                // placeholders filled from the id and data.
                                ConsoleUtils.openPage(activity, ConsoleUtils.replaceAdPlaceholders(item.getLink(), String.valueOf(item.getId()), item.getData()));
                            }
                        }).setCancelText(ConsoleUtils.getStringRes(activity, R.string.com_goconsole_dialog_cancel)).setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {

                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                sweetAlertDialog.dismiss();
                            }
                        }).show();
                    }
                }
            });
        }


        List<RewardedElement> socialSpecificRewards = rewardedElementProvider.getSocialRewards(activity);
        if (socialSpecificRewards == null || socialSpecificRewards.size() <= 0 || !GooConsoleBase.getInstance().isAdsAllowed()) {
            llSocialActions.setVisibility(View.GONE);
        } else {
            llSocialActions.setVisibility(View.VISIBLE);
            final ListView listView = view.findViewById(R.id.lvSocialReward);
            ViewGroup.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, socialSpecificRewards.size() * ratio);
            listView.setLayoutParams(params);
            listView.setMinimumWidth(socialSpecificRewards.size() * ratio);
            RewardedAdapter socialRewardsAdapter = new RewardedAdapter(activity, socialSpecificRewards);
            listView.setAdapter(socialRewardsAdapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    final RewardedElement item = (RewardedElement) listView.getItemAtPosition(position);

                    rewardType = "GCQ5";
                    rewardId = item.getId();
                    targetType = item.getTargetType();
                    trackingInfo = "social : " + String.valueOf(rewardId) + " name : " + item.getTitle();
                    // A fresh list ensures ids collected for an earlier social check are not
                    // counted for this one.
                    likedIds = new ArrayList<>();
                    // A null target type ignores the click, but the pending fields set above stay
                    // in place until something resets them.
                    if (item.getTargetType() == null) {
                        return;
                    }

                    // 7788 is a login task: it only starts the Facebook login if the user is not
                    // logged in, and on return prepareReward pays if the login succeeded.
                    if (item.getTargetType().equals("7788")) {
                        if (!GooConsoleBase.getInstance().isLoggedToFacebook()) {
                            GooConsoleBase.getInstance().loginWithFacebook(activity);
                        }
                        return;
                    } else if (item.getTargetType().equals("6666")) {
                        if (!GooConsoleBase.getInstance().isLoggedToFacebook()) {
                            showFacebookLoginRequired();
                            return;
                        }
                        // An element with no link cannot be opened or checked, so the click does
                        // nothing more.
                        if (item.getLink() == null || item.getLink().equals("")) {
                            return;
                        }
                        new SweetAlertDialog(activity, SweetAlertDialog.NORMAL_TYPE).setTitleText(ConsoleUtils.getStringRes(activity, R.string.com_goconsole_reward_visit_condition_title)).setShowBannerAds(true).setContentText(item.getDescription()).setConfirmText(ConsoleUtils.getStringRes(activity, R.string.com_goconsole_dialog_ok)).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                sweetAlertDialog.dismiss();
                                ConsoleUtils.logPopupEvent(item.getId().intValue(), "6666", "", placement);
                                ConsoleUtils.openFacebookPage(activity, item.getLink());
                            }
                        }).setCancelText(ConsoleUtils.getStringRes(activity, R.string.com_goconsole_dialog_cancel)).setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                sweetAlertDialog.dismiss();
                                // Cancelling the alert shows an interstitial; the same pattern
                                // applies in the 7777, 8888 and install branches.
                                GooConsoleBase.getInstance().showInterstitial(activity, "alert_dialog_close_interstitial", true);
                            }
                        }).show();
                        return;
                    } else if (item.getTargetType().equals("7777")) {
                        if (!GooConsoleBase.getInstance().isLoggedToFacebook()) {
                            showFacebookLoginRequired();
                            return;
                        }
                        if (item.getLink() == null || item.getLink().equals("")) {
                            return;
                        }
                        new SweetAlertDialog(activity, SweetAlertDialog.NORMAL_TYPE).setTitleText(ConsoleUtils.getStringRes(activity, R.string.com_goconsole_reward_visit_condition_title)).setShowBannerAds(true).setContentText(item.getDescription()).setConfirmText(ConsoleUtils.getStringRes(activity, R.string.com_goconsole_dialog_ok)).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                sweetAlertDialog.dismiss();
                                ConsoleUtils.logPopupEvent(item.getId().intValue(), "7777", "", placement);
                                ConsoleUtils.openUrl(activity, item.getLink());
                            }
                        }).setCancelText(ConsoleUtils.getStringRes(activity, R.string.com_goconsole_dialog_cancel)).setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                sweetAlertDialog.dismiss();
                                GooConsoleBase.getInstance().showInterstitial(activity, "alert_dialog_close_interstitial", true);
                            }
                        }).show();
                        return;
                    } else if (item.getTargetType().equals("8888")) {
                        if (item.getLink() == null || item.getLink().equals("")) {
                            return;
                        }
                        new SweetAlertDialog(activity, SweetAlertDialog.NORMAL_TYPE).setTitleText(ConsoleUtils.getStringRes(activity, R.string.com_goconsole_reward_visit_condition_title)).setShowBannerAds(true).setContentText(item.getDescription()).setConfirmText(ConsoleUtils.getStringRes(activity, R.string.com_goconsole_dialog_ok)).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                sweetAlertDialog.dismiss();
                                ConsoleUtils.logPopupEvent(item.getId().intValue(), "8888", "", placement);
                                ConsoleUtils.openUrl(activity, item.getLink());
                            }
                        }).setCancelText(ConsoleUtils.getStringRes(activity, R.string.com_goconsole_dialog_cancel)).setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                sweetAlertDialog.dismiss();
                                GooConsoleBase.getInstance().showInterstitial(activity, "alert_dialog_close_interstitial", true);
                            }
                        }).show();
                        return;
                    }
                }
            });
        }


        List<RewardedElement> installAppRewards = rewardedElementProvider.getInstallAppRewards(activity);
        if (installAppRewards == null || installAppRewards.size() <= 0) {
            llInstallApps.setVisibility(View.GONE);
        } else {
            llInstallApps.setVisibility(View.VISIBLE);
            final ListView listView = view.findViewById(R.id.lvInstallApps);
            ViewGroup.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, installAppRewards.size() * ratio);
            listView.setLayoutParams(params);
            listView.setMinimumWidth(installAppRewards.size() * ratio);
            RewardedAdapter appsRewardsAdapter = new RewardedAdapter(activity, installAppRewards);
            listView.setAdapter(appsRewardsAdapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    final RewardedElement item = (RewardedElement) listView.getItemAtPosition(position);
                    rewardType = "GCQ4";
                    rewardId = item.getId();
                    // The origin is stored so that prepareReward can look the id up as an Ad or as
                    // an Application.
                    targetType = item.getAppAdsOrigin();
                    trackingInfo = "Apps : " + String.valueOf(rewardId) + " name : " + item.getTitle();
                    new SweetAlertDialog(activity, SweetAlertDialog.NORMAL_TYPE).setShowBannerAds(true).setTitleText(ConsoleUtils.getStringRes(activity, R.string.com_goconsole_reward_visit_condition_title)).setContentText(ConsoleUtils.getStringRes(activity, R.string.com_goconsole_reward_app_install_condition)).setConfirmText(ConsoleUtils.getStringRes(activity, R.string.com_goconsole_dialog_ok)).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            sweetAlertDialog.dismiss();
                            ConsoleUtils.logPopupEvent(item.getId().intValue(), "GCQ4", item.getAppAdsOrigin(), placement);
                            // A non-empty link takes precedence and the store listing is the
                            // fallback; if both are empty, nothing opens.
                            if (item.getLink() != null && !item.getLink().equals("")) {
                                if (item.getLink() == null || item.getLink().equals("")) {
                                    return;
                                }
                                ConsoleUtils.openUrl(activity, item.getLink());
                            } else {
                                if (item.getPackagename() == null || item.getPackagename().equals("")) {
                                    return;
                                }
                                // Only the package name matters for verification: on return,
                                // prepareReward checks whether that package is installed.
                                ConsoleUtils.openMarket(activity, item.getPackagename());
                            }
                        }
                    }).setCancelText(ConsoleUtils.getStringRes(activity, R.string.com_goconsole_dialog_cancel)).setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            sweetAlertDialog.dismiss();
                            GooConsoleBase.getInstance().showInterstitial(activity, "alert_dialog_close_interstitial", true);
                        }
                    }).show();
                }
            });
        }


        List<RewardedElement> mailformRewards = rewardedElementProvider.getMailformRewards();
        if (mailformRewards == null || mailformRewards.size() <= 0 || !GooConsoleBase.getInstance().isAdsAllowed()) {
            llSubscribeNewsletter.setVisibility(View.GONE);
        } else {
            llSubscribeNewsletter.setVisibility(View.VISIBLE);
            final ListView listView = view.findViewById(R.id.lvSubscribe);
            ViewGroup.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mailformRewards.size() * ratio);
            listView.setLayoutParams(params);
            listView.setMinimumWidth(mailformRewards.size() * ratio);
            RewardedAdapter mailformsAdapter = new RewardedAdapter(activity, mailformRewards);
            listView.setAdapter(mailformsAdapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    final RewardedElement item = (RewardedElement) listView.getItemAtPosition(position);
                    rewardType = "GCQ3";
                    rewardId = item.getId();
                    trackingInfo = "Mailform : " + String.valueOf(rewardId) + " name : " + item.getTitle();
                    // The mail form runs in its own interstitial; its result is read through the
                    // stored Mailform's used state when prepareReward next runs.
                    GooConsoleBase.getInstance().showMailformInterstitial(activity, item.getId().intValue());
                }
            });
        }


        List<RewardedElement> videoRewards = rewardedElementProvider.getVideoRewards(activity);
        // This section is gated by isAdsActive instead of isAdsAllowed.
        if (!GooConsoleBase.getInstance().isAdsActive() || videoRewards.size() <= 0) {
            llWatchVideos.setVisibility(View.GONE);
        } else {

            final ListView listView = view.findViewById(R.id.lvWatchVideos);
            ViewGroup.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, videoRewards.size() * ratio);
            listView.setLayoutParams(params);
            listView.setMinimumWidth(videoRewards.size() * ratio);
            RewardedAdapter rewardsAdapter = new RewardedAdapter(activity, videoRewards);
            listView.setAdapter(rewardsAdapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    RewardedElement item = (RewardedElement) listView.getItemAtPosition(position);
                    // The loading dialog goes into the field so that prepareReward can close it
                    // once the reward callback arrives.
                    loadingDialog = new ProgressDialog(activity);
                    loadingDialog.setMessage(ConsoleUtils.getStringRes(activity, R.string.com_goconsole_loading_video));
                    loadingDialog.show();
                    trackingInfo = "Videos : " + String.valueOf(item.getId()) + " name : " + item.getTitle();
                    // The element id is compared with the three rewarded-video ids in
                    // AppConstants, and each match starts the video with its own placement code.
                    if (item.getId() == AppConstants.unityRewardedId) {
                        GooConsoleBase.getInstance().showRewardedVideo(activity, false, "75", new GoRewardListener() {
                            @Override
                            public void onRewarded(int rewMount) {
                                // The type and id are set only inside the success callback, so an
                                // unfinished video leaves nothing pending for onResume to verify.
                                rewardType = "GCQ2";
                                rewardId = item.getId();
                                // This passes the element's value straight to prepareReward; the
                                // GCQ2 branch there pays it without further checks.
                                prepareReward(item.getRewardedValue());
                            }

                            @Override
                            public void onRewardedFailed(int errorCode) {
                                // On failure, the loading dialog is closed here because
                                // prepareReward is never reached.
                                loadingDialog.dismiss();
                                ConsoleUtils.showRewardedNotReady(activity);
                            }
                        });

                    } else if (item.getId() == AppConstants.startAppRewardedId) {
                        GooConsoleBase.getInstance().showRewardedVideo(activity, false, "74", new GoRewardListener() {
                            @Override
                            public void onRewarded(int rewMount) {
                                rewardType = "GCQ2";
                                rewardId = item.getId();
                                prepareReward(item.getRewardedValue());
                            }

                            @Override
                            public void onRewardedFailed(int errorCode) {
                                loadingDialog.dismiss();
                                ConsoleUtils.showRewardedNotReady(activity);
                            }
                        });
                    } else if (item.getId() == AppConstants.admobRewardedId) {
                        GooConsoleBase.getInstance().showRewardedVideo(activity, false, "72", new GoRewardListener() {
                            @Override
                            public void onRewarded(int rewMount) {
                                rewardType = "GCQ2";
                                rewardId = item.getId();
                                prepareReward(item.getRewardedValue());
                            }

                            @Override
                            public void onRewardedFailed(int errorCode) {
                                loadingDialog.dismiss();
                                ConsoleUtils.showRewardedNotReady(activity);
                            }
                        });
                    }
                }
            });
        }

        return view;
    }

    /**
     * Returns all six static fields to their initial values; the rewardId of zero is what makes
     * later prepareReward calls return early.
     */
    private void resetState() {
        rewardId = (long) 0;
        rewardType = "";
        rewarded = false;
        rewardValue = "";
        targetType = "";
        trackingInfo = "";
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // getDialog can be null when the fragment is not shown as a dialog, so the window is
        // resized only when a dialog exists.
        if (dialog != null) {
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Clears the id, type, flag and value but not targetType or trackingInfo, then stops
        // receiving FragmentDismissEvent.
        rewardId = (long) 0;
        rewardType = "";
        rewarded = false;
        rewardValue = "";
        GooConsoleBase.getInstance().unregister(this);

    }

    /**
     * Resets first, so the pending task is dropped; the user must start the offer again to restart
     * its check.
     */
    private void showNotEnoughTimeDialog(String time) {
        resetState();
        // The required time is appended to the title exactly as stored on the ad, in seconds.
        ConsoleUtils.showInterstitialTextDialog(activity, SweetAlertDialog.ERROR_TYPE, ConsoleUtils.getStringRes(activity, R.string.com_goconsole_reward_no_enough_time_title) + " " + time, "", ConsoleUtils.getStringRes(activity, R.string.com_goconsole_dialog_ok), true);
    }

    private void checkFacebookPosts(final ProgressDialog dialog, final Ad ad) {
        // Reads the current user's posts with the current access token; getUserProfile must return
        // a profile with an id here.
        GraphRequest request = new GraphRequest(AccessToken.getCurrentAccessToken(), "/" + GooConsoleBase.getInstance().getUserProfile().getId() + "/posts", null, HttpMethod.GET, new GraphRequest.Callback() {
            public void onCompleted(GraphResponse response) {
                ConsoleUtils.logCacheEvent(response.getRawResponse());
                // Called with recursive false, so only the first page of posts is scanned and
                // paging is ignored.
                collectLikedIds(false, response.getJSONObject(), dialog, ad);

            }
        });
        request.executeAsync();
    }

    private void showFacebookLoginRequired() {
        ConsoleUtils.showResDialog(activity, SweetAlertDialog.WARNING_TYPE, R.string.com_goconsole_reward_facebook_must_login_title, R.string.com_goconsole_empty_text, R.string.com_goconsole_dialog_ok, true);
    }

    private void checkFacebookLikes(final ProgressDialog dialog, final Ad ad) {
        // Reads the current user's likes; unlike the posts check, recursive is true, so every
        // further page is fetched before the ad is judged.
        GraphRequest request = new GraphRequest(AccessToken.getCurrentAccessToken(), "/" + GooConsoleBase.getInstance().getUserProfile().getId() + "/likes", null, HttpMethod.GET, new GraphRequest.Callback() {
            public void onCompleted(GraphResponse response) {
                ConsoleUtils.logCacheEvent(response.getRawResponse());
                collectLikedIds(true, response.getJSONObject(), dialog, ad);

            }
        });
        request.executeAsync();
    }

    /**
     * Runs from onResume and FragmentDismissEvent with null, and from a video's success callback
     * with that element's value. It checks the pending task by rewardType and hands the outcome to
     * finishReward; some checks finish later in callbacks.
     */
    private void prepareReward(String rewardedValue) {
        // Clears any earlier success flag, so only a check that passes in this run can set it.
        rewarded = false;
        if (rewardedValue != null) {
            rewardValue = rewardedValue;
        } else {
            rewardValue = "";
        }

        // Closes the video loading dialog, if one is open, before the result is shown.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }

        // Without a pending task, for example on a normal resume, the method stops before any
        // dialog opens.
        if (rewardId == (long) 0) {
            return;
        }
        // Not cancelable, so it blocks the board while a check runs. Every branch below must close
        // it, either directly or through finishReward or dismissIfShowing.
        final ProgressDialog dialog = new ProgressDialog(activity);
        dialog.setCancelable(false);
        dialog.setMessage(ConsoleUtils.getStringRes(activity, R.string.com_goconsole_message_loading));
        dialog.show();

        if (rewardType.equals("GCQ3")) {
            // findUsedMailformById finds the form only once the form flow has marked it used; if
            // it is not found, the task fails.
            Mailform mailform = GooConsoleBase.getInstance().getApplicationData().findUsedMailformById(rewardId);
            if (mailform != null && mailform.isUsed()) {
                dismissIfShowing(dialog);
                showEmailConfirmation(mailform);
            } else {
                finishReward(dialog, false);
            }
        }

        if (rewardType.equals("GCQ4")) {
            String packagename = "";
            // A null targetType falls to the Application lookup, just like any origin other than
            // "ADS".
            if (targetType != null && targetType.equals("ADS")) {
                Ad ad = GooConsoleBase.getInstance().getApplicationData().getAdById(rewardId);
                if (ad != null) {
                    packagename = ad.getPackagename();
                    // The stored record's value replaces the one set at the top of this method.
                    rewardValue = ad.getRewardedValue();
                }
            } else {
                Application app = GooConsoleBase.getInstance().getApplicationData().getApplicationById(rewardId);
                if (app != null) {
                    packagename = app.getPackagename();
                    rewardValue = app.getRewardedValue();
                }
            }
            // With no package name the install cannot be checked, so the task fails.
            if (packagename != null && !packagename.equals("")) {
                boolean installed = ConsoleUtils.isPackageInstalled(activity, packagename);
                if (installed) {
                    // Records the install under index rewardId as origin, time in milliseconds and
                    // placement, joined by AppConstants.separator.
                    GooConsoleBase.getInstance().putIndexed("GCINSAPPSCHECK", rewardId.intValue(), targetType + AppConstants.separator + (new Date()).getTime() + AppConstants.separator + placement);
                    rewarded = true;
                    finishReward(dialog, true);
                } else {
                    rewarded = false;
                    finishReward(dialog, false);
                }
            } else {
                finishReward(dialog, false);
            }
        }

        if (rewardType.equals("GCQ1")) {
            Ad cpaAd = GooConsoleBase.getInstance().getApplicationData().getAdById(rewardId);
            if (cpaAd != null) {
                rewardValue = cpaAd.getRewardedValue();
                if (!cpaAd.getTargetType().equals("5555") && !cpaAd.getTargetType().equals("4444")) {
                    // The server decides: onRewarded with a non-zero resultCode pays, and zero
                    // fails. The failure callback does nothing, so that outcome produces no dialog
                    // from this class.
                    GooConsoleBase.getInstance().getServerSync().requestAdReward(activity, dialog, rewardId, cpaAd.getCpaOfferId(), placement, new GoRewardListener() {

                        @Override
                        public void onRewarded(int resultCode) {
                            dialog.dismiss();
                            if (resultCode != 0) {
                                rewarded = true;
                                finishReward(dialog, true);
                            } else {
                                rewarded = false;
                                finishReward(dialog, false);
                            }
                        }

                        @Override
                        public void onRewardedFailed(int errorCode) {
                        }
                    });
                } else {
                    // Reads the start time written when the user confirmed the offer alert.
                    String startTime = GooConsoleBase.getInstance().getString("GCD0" + rewardId);
                    if (startTime.equals("")) {
                        // the offer was not started (its alert was cancelled or is still open): nothing to check yet
                        dismissIfShowing(dialog);
                        return;
                    }
                    long startedAt = Long.parseLong(startTime);
                    long now = (new Date()).getTime();
                    // Elapsed time in milliseconds since the offer was opened.
                    long diff = now - startedAt;
                    long mustTime;
                    try {
                        // The ad's passed time is in seconds: "30" gives 30000 ms. A value that
                        // cannot be parsed falls back to 1000 ms, one second.
                        mustTime = Long.parseLong(cpaAd.getPassedTime()) * 1000L;
                    } catch (Exception e) {
                        mustTime = 1000L;
                    }
                    dialog.dismiss();
                    // With a 30-second requirement and 20 seconds elapsed, diff is 20000, which is
                    // below 30000, so the not-enough-time dialog shows "30" and nothing is paid.
                    if (diff < mustTime) {
                        dismissIfShowing(dialog);
                        rewarded = false;
                        showNotEnoughTimeDialog(cpaAd.getPassedTime());
                    } else {
                        rewarded = true;
                        finishReward(dialog, true);
                    }
                }
            } else {
                finishReward(dialog, false);
            }
        }

        if (rewardType.equals("GCQ2")) {
            // A video reaches this point only from its success callback, so it is paid without
            // further checks.
            rewarded = true;
            finishReward(dialog, true);
        }

        if (rewardType.equals("GCQ5")) {

            if (targetType != null) {
                // The login task pays the application's login reward value, but only if the login
                // actually succeeded.
                if (targetType.equals("7788")) {
                    if (GooConsoleBase.getInstance().isLoggedToFacebook()) {
                        rewardValue = GooConsoleBase.getInstance().getApplication().getFacebookLoginRewardValue();
                        rewarded = true;
                        finishReward(dialog, true);
                    } else {
                        rewarded = false;
                        finishReward(dialog, false);
                    }
                } else {
                    Ad socialAd = GooConsoleBase.getInstance().getApplicationData().getAdById(rewardId);
                    if (socialAd == null) {
                        finishReward(dialog, false);
                    } else if (socialAd.isCompleted()) {
                        dismissIfShowing(dialog);
                        ConsoleUtils.showInterstitialResDialog(activity, SweetAlertDialog.SUCCESS_TYPE, R.string.com_goconsole_rewarded_result_ok_title, R.string.com_goconsole_rewarded_result_ok_content, R.string.com_goconsole_dialog_ok, true);
                    } else {
                        rewardValue = socialAd.getRewardedValue();
                        // 8888 is marked completed and saved before payment, so the next attempt
                        // takes the completed branch above.
                        if (targetType.equals("8888")) {
                            rewarded = true;
                            socialAd.setCompleted(true);
                            socialAd.save();
                            finishReward(dialog, true);
                        }

                        // Likes and posts are checked asynchronously. The progress dialog stays
                        // open until collectLikedIds decides, and it calls finishReward.
                        if (targetType.equals("6666")) {
                            checkFacebookLikes(dialog, socialAd);
                        }
                        if (targetType.equals("7777")) {
                            checkFacebookPosts(dialog, socialAd);
                        }
                    }
                }
            }
        }
    }

    /**
     * Reads rewardType and trackingInfo when it is called. On the direct path from finishReward
     * this happens before the resetState that ends finishReward.
     */
    final void grantReward(final int amount) {
        GooConsoleBase.getInstance().logTimedEvent("rewarded", rewardType, amount, "");
        // The top-up callback resets state and shows the success dialog with the amount, whatever
        // result and totalTopup hold.
        GooConsoleBase.getInstance().topUp(placement, amount, "RewardBorad : " + trackingInfo, true, new TopUpListener() {
            @Override
            public void onTopUp(boolean result, long totalTopup) {
                resetState();
                ConsoleUtils.showInterstitialTextDialog(activity, SweetAlertDialog.SUCCESS_TYPE, GooConsoleBase.getInstance().getStringRes(activity, R.string.com_goconsole_rewarded_result_ok_title), GooConsoleBase.getInstance().getStringRes(activity, R.string.com_goconsole_rewarded_result_ok_content) + " " + String.valueOf(amount), GooConsoleBase.getInstance().getStringRes(activity, R.string.com_goconsole_dialog_ok), true);
            }
        });
    }

    /**
     * Adds the ids of one Graph API page to likedIds, follows paging when recursive is true, and
     * judges the ad once no page is left. It is re-entered from the paging callbacks with the same
     * dialog and ad.
     */
    private List<String> collectLikedIds(boolean recursive, JSONObject response, final ProgressDialog dialog, final Ad ad) {
        if (likedIds == null) {
            likedIds = new ArrayList<>();
        }
        try {
            if (response != null && response.has("data")) {
                JSONArray data = response.getJSONArray("data");
                if (data != null && data.length() > 0) {
                    for (int i = 0; i < data.length(); i++) {
                        JSONObject dataElm = data.getJSONObject(i);
                        if (dataElm != null && dataElm.has("id")) {
                            String id = String.valueOf(dataElm.get("id"));
                            // Compound ids keep only the part after the underscore: "123_456"
                            // becomes "456", and an id with no underscore stays as it is. An id
                            // with more than one underscore is added unchanged.
                            String[] idParts = id.split("_");
                            if (idParts.length == 1) {
                                id = idParts[0];
                            } else if (idParts.length == 2) {
                                id = idParts[1];
                            }
                            likedIds.add(id);
                            ConsoleUtils.logCacheEvent(String.valueOf(id));
                        }
                    }
                }
            }

            // A null response, such as the error path passes, has no paging, so the ad is judged
            // on the ids collected so far.
            JSONObject paging = response != null ? response.optJSONObject("paging") : null;
            if (recursive && paging != null && paging.has("next")) {
                final String nextUrl = paging.getString("next");
                // disableFlag runs with the same value before the request and in both of its
                // callbacks.
                ConsoleUtils.disableFlag(ConsoleUtils.replaceVersion(nextUrl));
                Response.Listener<String> successListener = new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        ConsoleUtils.disableFlag(ConsoleUtils.replaceVersion(nextUrl));
                        try {
                            // The next page is parsed and handled with recursive true, so paging
                            // continues until a page has no next link.
                            collectLikedIds(true, new JSONObject(response), dialog, ad);
                        } catch (JSONException e) {
                            GooConsoleBase.getInstance().logException(e);
                        }
                    }
                };
                Response.ErrorListener errorListener = new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        ConsoleUtils.disableFlag(ConsoleUtils.replaceVersion(nextUrl));
                        // A failed page request does not fail the task: a call with recursive
                        // false and no response judges the ad on the ids already collected.
                        collectLikedIds(false, null, dialog, ad);
                    }
                };
                final HashMap<String, String> auth = new HashMap<String, String>();
                // Method 0 with the full next URL from the Graph response, sent with the HTML
                // headers and an empty auth map.
                GooConsoleBase.getServerClient().sendStringRequest(0, nextUrl, "fblikes", successListener, errorListener, ConsoleUtils.getHtmlHeaders(), auth);
            } else {
                // On success the ad is marked completed and saved before payment, so it cannot be
                // paid again.
                if (isAdSatisfied(ad, likedIds)) {
                    rewarded = true;
                    ad.setCompleted(true);
                    ad.save();
                    finishReward(dialog, true);
                } else {
                    rewarded = false;
                    finishReward(dialog, false);
                }
            }
        } catch (JSONException e) {
            GooConsoleBase.getInstance().logException(e);
        }

        return likedIds;
    }

    /**
     * Returns false when the ad, its type or its link is missing, or when no ids were collected.
     */
    private boolean isAdSatisfied(Ad ad, List<String> likedIds) {
        if (ad != null && ad.getTargetType() != null && likedIds != null && likedIds.size() > 0 && ad.getLink() != null) {
            if (ad.getTargetType().equals("6666")) {
                // For 6666 the ad link must equal a collected id exactly.
                return likedIds.contains(ad.getLink());
            } else if (ad.getTargetType().equals("7777")) {
                // For 7777 only the last segment of the link after '/' is compared, so a link
                // ending in "/posts/456" matches the collected id "456".
                String[] adParts = ad.getLink().split("/");
                if (adParts[adParts.length - 1] != null) {
                    return likedIds.contains(adParts[adParts.length - 1]);
                }
            }
        }
        return false;
    }

    /**
     * Accepts null, which is what showEmailConfirmation passes through finishReward.
     */
    private void dismissIfShowing(final ProgressDialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Coming back from a page, a store or an app lands here, so the pending task is checked
        // right away.
        prepareReward(null);
    }

    /**
     * Handles a FragmentDismissEvent posted through the registration made in the constructor, for
     * example after the mail-form interstitial closes.
     */
    @Subscribe
    public void update(FragmentDismissEvent event) {
        prepareReward(null);
    }

    public void showEmailConfirmation(final Mailform mailform) {
        // The stored value under "GCA99" plus the form id is either the expected code or a status
        // word.
        final String correctCode = GooConsoleBase.getInstance().getString("GCA99" + mailform.getIdGoconsole());
        // An empty value means no code is stored yet, so nothing is shown and the pending state
        // stays for a later check.
        if (correctCode.equals("")) {
            return;
        } else if (correctCode.equals("exist")) {
            // "exist" and "error" both clear the stored value, mark the form unused and reset
            // state; only the warning or error text differs.
            resetState();
            GooConsoleBase.getInstance().putString("GCA99" + mailform.getIdGoconsole(), "");
            mailform.setUsed(false);
            mailform.save();
            ConsoleUtils.showInterstitialResDialog(activity, SweetAlertDialog.WARNING_TYPE, R.string.com_goconsole_error_email_used, R.string.com_goconsole_error_email_used, R.string.com_goconsole_dialog_ok, true);
            return;
        } else if (correctCode.equals("error")) {
            resetState();
            GooConsoleBase.getInstance().putString("GCA99" + mailform.getIdGoconsole(), "");
            mailform.setUsed(false);
            mailform.save();
            ConsoleUtils.showInterstitialResDialog(activity, SweetAlertDialog.ERROR_TYPE, R.string.com_goconsole_error_email_unkown, R.string.com_goconsole_error_email_unkown, R.string.com_goconsole_dialog_ok, true);
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(ConsoleUtils.getStringRes(activity, R.string.com_goconsole_confirm_address));
        builder.setMessage(Html.fromHtml(ConsoleUtils.getStringRes(activity, R.string.com_goconsole_enter_receiver_code)));

        LayoutInflater inflater = activity.getLayoutInflater();
        View view = inflater.inflate(R.layout.com_goconsole_enter_confirm_code, null);
        builder.setView(view);
        final EditText etConfirmByCode = view.findViewById(R.id.etConfirmByCode);
        final TextInputLayout tilConfirmByCode = view.findViewById(R.id.tilConfirmByCode);

        etConfirmByCode.setText("");
        // This empty listener only makes the button exist; the real handler is attached after
        // show().
        builder.setPositiveButton(ConsoleUtils.getStringRes(activity, R.string.com_goconsole_dialog_ok), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
            }
        });
        builder.setNegativeButton(ConsoleUtils.getStringRes(activity, R.string.com_goconsole_dialog_cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
            }
        });

        final AlertDialog dialog = builder.create();
        dialog.setCancelable(false);
        dialog.show();

        // AlertDialog buttons exist only after show(). Replacing the button's click listener stops
        // the dialog from closing by itself, so a wrong code keeps it open with an error.
        Button button = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String insertedText = etConfirmByCode.getText().toString();
                // If validateNameField returns true, the click is ignored.
                if (ConsoleUtils.validateNameField(activity, etConfirmByCode, tilConfirmByCode)) {
                    return;
                }
                // The entered text must exactly equal the stored code.
                if (!correctCode.equals("") && correctCode.equals(insertedText)) {
                    dialog.dismiss();
                    // rewardValue and rewarded must be set before finishReward, which reads them
                    // to pay the form's value.
                    rewardValue = mailform.getRewardedValue();
                    rewarded = true;
                    mailform.setUsed(false);
                    mailform.save();
                    finishReward(null, true);
                    // The confirmation sent to the server carries the entered code and the address
                    // stored under "GCA99email" plus the form id.
                    GooConsoleBase.getInstance().getServerSync().sendEmailConfirmation(activity, insertedText, GooConsoleBase.getInstance().getString("GCA99email" + mailform.getIdGoconsole()));
                } else {
                    tilConfirmByCode.setError(ConsoleUtils.getStringRes(activity, R.string.com_goconsole_error_confirm_code));
                }

            }
        });
    }

    /**
     * Closes the progress dialog and removes the pending popup for the id. When status is false it
     * resets and shows the failure dialog; when status is true but rewarded is false, it only
     * resets silently.
     */
    public void finishReward(final ProgressDialog dialog, boolean status) {
        dismissIfShowing(dialog);
        ConsoleUtils.removePendingPopup(rewardId.intValue());
        if (status) {
            if (rewarded) {
                // The string value is parsed with parseIntOrZero; its result is the base amount.
                int amount = ConsoleUtils.parseIntOrZero(rewardValue);
                // Videos, and any reward given while no rewarded ad is available, are paid
                // directly; every other reward first offers doubling.
                if (rewardType.equals("GCQ2") || !ConsoleUtils.isRewardedAdAvailable()) {
                    grantReward(amount);
                } else {
                    showDoubleCoinsDialog(amount);
                }
            }
        } else {
            resetState();
            ConsoleUtils.showInterstitialResDialog(activity, SweetAlertDialog.ERROR_TYPE, R.string.com_goconsole_rewarded_result_ko_title, R.string.com_goconsole_rewarded_result_ko_content, R.string.com_goconsole_dialog_ok, true);
        }
        // Runs on every path. On the direct payout, grantReward has already read rewardType and
        // trackingInfo by now.
        resetState();
    }

    /**
     * Offers to double the amount: for 200 the text shows 200 and 400. Declining pays the base
     * amount through grantReward.
     */
    private void showDoubleCoinsDialog(final int amount) {
        SweetAlertDialog sweetDialog = new SweetAlertDialog(activity, SweetAlertDialog.NORMAL_TYPE);
        sweetDialog.setTitleText(GooConsoleBase.getInstance().getStringRes(activity, R.string.com_goconsole_double_coins_title));
        sweetDialog.setContentText(GooConsoleBase.getInstance().getFormattedText(activity, R.string.com_goconsole_double_coins, new Object[]{String.valueOf(amount), String.valueOf(amount * 2)}));
        sweetDialog.setShowBannerAds(true);
        sweetDialog.setConfirmText(GooConsoleBase.getInstance().getStringRes(activity, R.string.com_goconsole_exit_yes));
        sweetDialog.setCancelText(GooConsoleBase.getInstance().getStringRes(activity, R.string.com_goconsole_no));
        sweetDialog.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.dismiss();
                grantReward(amount);
            }
        });
        // The confirm button is handled by RewardClickListener, which is given this dialog
        // fragment and the base amount.
        sweetDialog.setConfirmClickListener(new RewardClickListener(this, amount));
        sweetDialog.show();
    }
}
