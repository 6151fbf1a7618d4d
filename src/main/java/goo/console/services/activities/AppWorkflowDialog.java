/*
 * Runs a full-screen, step-by-step onboarding dialog whose pages come from the JSON setting
 * "APP_WORKFLOW_DATA", which loadData parses into static fields shared by every instance.
 * onCreateView resumes at the page index persisted under "INTROAPPSTEP_INDEX_PAGE" and wires the
 * back and next buttons. Each page change goes through showCurrentPage, which clears the previous
 * page and renders the new one after a delay, handing off to showPage to build content for the
 * page's "action". Task pages end in awardPointsAndShow, which optionally tops up points and then
 * calls showCompletionDialog to reveal the action layout holding the next button. Finishing the
 * last page resets the index and sets "INTROAPPSTEP_DONE".
 */
package goo.console.services.activities;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.go.console.R;
import com.google.android.material.textfield.TextInputLayout;

import goo.console.events.GoRewardListener;
import goo.console.events.TopUpListener;
import goo.console.services.libs.ConsoleUtils;
import goo.console.services.libs.GooConsoleBase;
import goo.console.services.models.Application;
import goo.console.services.models.PageWorkflow;
import goo.sweet.alert.SweetAlertDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Almost all state is static, so the parsed pages, flags and current index are shared by every
 * instance in the process, while the views are per instance and rebuilt in onCreateView.
 */
public class AppWorkflowDialog extends ActivityDialogFragment {

    /**
     * Zero-based index into workflows of the page on screen; every change is also written to the
     * persisted int "INTROAPPSTEP_INDEX_PAGE", so a reopened dialog resumes where the user left
     * off.
     */
    private static int pageIndex=0;
    /**
     * Seconds to wait before a page renders, defaulting to 5 unless "time_between_page" is set;
     * showCurrentPage multiplies it by 1000 for the Handler delay.
     */
    private static int timeBetweenPages=5;
    /**
     * A new random dark color is picked each time the view is created; it is the page background
     * and the text color of buttons from createButton, which contrasts with their white
     * background.
     */
    private static int themeColor;
    private TextView titleView;
    private TextView nextButton;
    private TextView backButton;

    private LinearLayout contentLayout;
    private LinearLayout actionLayout;

    private LinearLayout adsLayout;
    private LinearLayout rectangleAdsLayout;

    /**
     * Pages in JSON array order; stays null until loadData finds a non-empty setting.
     */
    private static List<PageWorkflow> workflows;

    /**
     * Most recent loader from showLoading; the delayed runnable in showCurrentPage dismisses
     * whichever dialog this refers to when it fires.
     */
    private static ProgressDialog loadingDialog;

    private static String continueMessage;
    /**
     * Template in which every "@@" is replaced by the point balance and point name in
     * showCompletionDialog.
     */
    private static String pointMessage;

    /**
     * Workflow-wide flags from the top-level JSON: rewarded enables top-ups and the points line,
     * cancelable controls closing, reversible controls the back button, and giftProgram triggers
     * the gift intro at the end.
     */
    private static boolean rewarded;
    private static boolean cancelable;
    private static boolean reversible;
    private static boolean giftProgram;

    /**
     * Java forbids instance fields inside an explicit this(...) call, so activity must be a static
     * field; this reuses whatever Activity it currently holds.
     */
    public AppWorkflowDialog(){
        this(activity);
    }

    public AppWorkflowDialog(Activity mactivity){
        activity=mactivity;

        // Parsing happens only while nothing is loaded; a non-empty list is reused as-is, so later
        // changes to the setting are not re-read in this process.
        if(workflows==null || workflows.size()==0){
            loadData();
        }
    }

    /**
     * Adds text at index 0, a watch button at 1 and a hidden validate button at 2. Watching opens
     * "video_url" when it is non-empty and swaps the buttons. Validate completes the page without
     * syncing user info.
     */
    private void showVideoPage(final PageWorkflow workflow) {
        contentLayout.addView(createTextView(getMapString(workflow.getElements(),"text")),0);

        final Button watchButton = createButton(activity.getString(R.string.com_goconsole_ads_watch_video));
        contentLayout.addView(watchButton, 1);

        final Button validateButton = createButton(activity.getString(R.string.com_goconsole_validate));
        contentLayout.addView(validateButton, 2);

        // INVISIBLE keeps the button's space in the layout, so revealing it later does not shift
        // the content.
        validateButton.setVisibility(View.INVISIBLE);


        watchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String videoUrl = getMapString(workflow.getElements(),"video_url");
                if(videoUrl!=null && !videoUrl.isEmpty())
                    ConsoleUtils.openUrl(activity,videoUrl);
                watchButton.setVisibility(View.GONE);
                validateButton.setVisibility(View.VISIBLE);
            }
        });

        validateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                awardPointsAndShow(workflow,false);
            }
        });
    }

    /**
     * The loader cannot be cancelled, so the user waits out the page delay; it is kept in the
     * static field so the delayed runnable can dismiss it.
     */
    private ProgressDialog showLoading(){
        loadingDialog=new ProgressDialog(activity);
        loadingDialog.setMessage(ConsoleUtils.getStringRes(activity,R.string.com_goconsole_message_loading));
        loadingDialog.setCancelable(false);
        loadingDialog.show();

        return loadingDialog;
    }

    /**
     * With reversible set, back shows only past the first page (index 0 gives GONE, index 2 gives
     * VISIBLE). Without it, the button is INVISIBLE on every page, so it keeps its layout space
     * and can never be pressed.
     */
    private void updateBackVisibility(){
        if(reversible){
            if(pageIndex>0){
                backButton.setVisibility(View.VISIBLE);
            }else{
                backButton.setVisibility(View.GONE);
            }
        }else{
            backButton.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style must be set in onCreate, before the framework builds the dialog, or it has no
        // effect.
        setStyle(STYLE_NORMAL, R.style.com_goconsole_appworkflow_interstitial);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.com_goconsole_appworflow, container,false);

        themeColor=ConsoleUtils.randomDarkColor();
        v.setBackgroundColor(themeColor);

        pageIndex =GooConsoleBase.getInstance().getInt("INTROAPPSTEP_INDEX_PAGE");

        try{

            adsLayout=(LinearLayout)v.findViewById(R.id.llZoneAds);
            rectangleAdsLayout=(LinearLayout)v.findViewById(R.id.llZoneAdsRectangle);

            //set xml page elements
            titleView=(TextView)v.findViewById(R.id.tvTitleElement);
            nextButton=(TextView)v.findViewById(R.id.tvWorkfowForward);
            backButton=(TextView)v.findViewById(R.id.tvWorkfowBack);
            contentLayout=(LinearLayout)v.findViewById(R.id.llGeneratedContent);
            actionLayout=(LinearLayout)v.findViewById(R.id.llBtnAction);

            //if reached the end of pages (or the stored page is past a shorter workflow), must return to zero for the next appworkflow session
            if(pageIndex >=workflows.size()){
                pageIndex =0;
                GooConsoleBase.getInstance().putInt("INTROAPPSTEP_INDEX_PAGE", pageIndex);
            }

            updateBackVisibility();

            //a workflow without pages has nothing to show: onStart closes the dialog
            if(!workflows.isEmpty())
                showCurrentPage(showLoading());

            // The action layout, which holds the next button, stays hidden until a text page or a
            // completed task reveals it.
            actionLayout.setVisibility(View.GONE);

            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The guard keeps the index from going below 0. The new index is persisted
                    // before redrawing, and passing null makes showCurrentPage open its own
                    // loader.
                    if(pageIndex >0) {
                        pageIndex--;
                        GooConsoleBase.getInstance().putInt("INTROAPPSTEP_INDEX_PAGE", pageIndex);
                        showCurrentPage(null);

                        updateBackVisibility();
                    }
                }
            });

            nextButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Hiding the actions first means the user has to finish the next page's task
                    // before they can move on again.
                    actionLayout.setVisibility(View.GONE);

                    //show next page clicked
                    pageIndex++;
                    GooConsoleBase.getInstance().putInt("INTROAPPSTEP_INDEX_PAGE", pageIndex);

                    // For 3 pages, a click on index 2 gives 3, which is not below 3, so the run
                    // ends instead of reading past the list.
                    if(pageIndex <workflows.size()) {
                        showCurrentPage(null);
                        updateBackVisibility();
                    }else{
                        //end of workflow
                        pageIndex=0;
                        // Completion is recorded and the index reset to 0, so the next session
                        // starts over from the first page.
                        GooConsoleBase.getInstance().putBoolean("INTROAPPSTEP_DONE", true);
                        GooConsoleBase.getInstance().putInt("INTROAPPSTEP_INDEX_PAGE", pageIndex);

                        // The gift intro is opened from the Activity before this dialog is
                        // dismissed, and it receives the workflow's own cancelable flag.
                        if(giftProgram) {
                            GooConsoleBase.getInstance().putBoolean("USEGIFTPREND", true);
                            ConsoleUtils.showGiftIntro(activity, true, 0, true, cancelable);
                        }

                        getDialog().dismiss();
                    }
                }
            });

        }catch (final Exception ex){
            GooConsoleBase.getInstance().logException(ex,false);
        }

        return v;
    }

    @Override
    public void onStart() {
        super.onStart();

        // The window is sized to full screen here because the dialog and its window exist by the
        // time onStart runs.
        Dialog dialog = getDialog();

        if (dialog != null) {
            dialog.setCancelable(cancelable);
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface arg0, int keyCode,
                                     KeyEvent event) {
                    // When the dialog cannot be cancelled, back shows a warning and returns false,
                    // and setCancelable(false) keeps the dialog open. Otherwise back dismisses the
                    // dialog and consumes the key.
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        if(!cancelable){
                            //dialog not cancelable, show alternate message
                            GooConsoleBase.getInstance().showInterstitialTextDialog(activity,SweetAlertDialog.WARNING_TYPE,"You need to compete those steps!",
                                    "We are sorry, but you need to complete this steps to configure your app and make it ready fo you",
                                    activity.getString(R.string.com_goconsole_dialog_ok));
                        }else{
                            getDialog().dismiss();
                            return true;
                        }
                    }
                    return false;
                }
            });

        }
        // A workflow with no pages has nothing to show, so the dialog closes as soon as it starts.
        if(workflows.isEmpty())
            dismiss();
    }

    /**
     * Same flow as the video page, but the first button opens "page_url" and only when that value
     * is non-empty.
     */
    private void showReadArticlePage(final PageWorkflow workflow) {
        contentLayout.addView(createTextView(getMapString(workflow.getElements(),"text")),0);

        final Button followButton = createButton(activity.getString(R.string.com_goconsole_read_article));
        contentLayout.addView(followButton, 1);

        final Button validateButton = createButton(activity.getString(R.string.com_goconsole_validate));
        contentLayout.addView(validateButton, 2);

        validateButton.setVisibility(View.INVISIBLE);


        followButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String viewUrl = getMapString(workflow.getElements(),"page_url");
                if(viewUrl!=null && !viewUrl.isEmpty())
                    ConsoleUtils.openUrl(activity, viewUrl);
                followButton.setVisibility(View.GONE);
                validateButton.setVisibility(View.VISIBLE);
            }
        });

        validateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                awardPointsAndShow(workflow,false);
            }
        });
    }

    /**
     * Opens the store page for "id_app" when it is set, or for this app's own package otherwise,
     * then swaps in the validate button.
     */
    private void showReviewPage(final PageWorkflow workflow) {
        actionLayout.setVisibility(View.GONE);

        contentLayout.addView(createTextView(getMapString(workflow.getElements(),"text")),0);

        final Button rateButton = createButton(activity.getString(R.string.com_goconsole_rate_rate));
        contentLayout.addView(rateButton, 1);

        final Button validateButton = createButton(activity.getString(R.string.com_goconsole_validate));
        contentLayout.addView(validateButton, 2);

        validateButton.setVisibility(View.INVISIBLE);


        rateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String appId = getMapString(workflow.getElements(),"id_app");
                if(appId!=null && !appId.isEmpty())
                    ConsoleUtils.openMarket(activity, appId);
                else
                    ConsoleUtils.openMarket(activity, activity.getPackageName());

                rateButton.setVisibility(View.GONE);
                validateButton.setVisibility(View.VISIBLE);
            }
        });

        validateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                awardPointsAndShow(workflow,false);
            }
        });
    }

    /**
     * There is only one button and no validate step. The page completes only through onRewarded,
     * and onRewardedFailed shows a warning while leaving the button in place for another try.
     */
    private void showRewardedVideoPage(final PageWorkflow workflow) {
        contentLayout.addView(createTextView(getMapString(workflow.getElements(),"text")),0);

        final Button openAdsButton = createButton(activity.getString(R.string.com_goconsole_ads_watch_video));
        contentLayout.addView(openAdsButton, 1);

        openAdsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {

                GooConsoleBase.getInstance().showRewardedVideo(activity, false, null, new GoRewardListener() {
                    @Override
                    public void onRewarded(int reward) {
                        //user saw the video
                        awardPointsAndShow(workflow,false);
                    }

                    @Override
                    public void onRewardedFailed(int code) {
                        //tell the user the video must be watched
                        GooConsoleBase.getInstance().showTextDialog(activity,
                                SweetAlertDialog.WARNING_TYPE,
                                activity.getString(R.string.com_goconsole_must_see_video_title),
                                activity.getString(R.string.com_goconsole_must_see_video_body),
                                activity.getString(R.string.com_goconsole_dialog_ok),
                                true);
                    }
                });
            }
        });
    }

    /**
     * The persisted flag "INTROAPPSTEP_CONT_SUCS" selects one of two states. Without it, the
     * button closes this dialog and opens the survey spot. With it, the button validates, clears
     * the flag and completes the page. The index stays on this page, so reopening the dialog lands
     * here again.
     */
    private void showSurveyPage(final PageWorkflow workflow) {
        contentLayout.addView(createTextView(getMapString(workflow.getElements(),"text")),0);

        final Button runSurvey = createButton(activity.getString(R.string.com_goconsole_btn_run_surveys));
        contentLayout.addView(runSurvey, 1);

        if(!GooConsoleBase.getInstance().isEnabled("INTROAPPSTEP_CONT_SUCS")){
            //there is no saved success, so first time the user clicks on it

            runSurvey.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    getDialog().dismiss();

                    // The dialog is dismissed before the survey opens, so the survey is not
                    // covered by the full-screen window.
                    GooConsoleBase.getInstance().showPollfish(2);
                }
            });
        }else{
            //there is a saved success, user should validate task to continue
            runSurvey.setText(activity.getString(R.string.com_goconsole_validate));

            runSurvey.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    //Reset the saved success
                    GooConsoleBase.getInstance().putBoolean("INTROAPPSTEP_CONT_SUCS", false);

                    //user completed the survey
                    awardPointsAndShow(workflow,false);
                }
            });
        }
    }

    /**
     * Opens the apps list and then offers validate. Validate compares the current count of
     * uninstalled apps against the baseline that showPage stored just before this page was built.
     */
    private void showInstallAppsPage(final PageWorkflow workflow) {
        contentLayout.addView(createTextView(getMapString(workflow.getElements(),"text")),0);

        final Button followButton = createButton(activity.getString(R.string.com_goconsole_reward_install_apps));
        contentLayout.addView(followButton, 1);

        final Button validateButton = createButton(activity.getString(R.string.com_goconsole_validate));
        contentLayout.addView(validateButton, 2);

        validateButton.setVisibility(View.INVISIBLE);


        followButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GooConsoleBase.getInstance().showAppsList(activity);

                followButton.setVisibility(View.GONE);
                validateButton.setVisibility(View.VISIBLE);
            }
        });

        validateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {

                //check whether apps were installed
                final List<Application> notInstalledApps=ConsoleUtils.filterNotInstalled(activity, GooConsoleBase.getInstance().getApplicationData().getApplications());

                // This is the baseline count of uninstalled apps, written by showPage under
                // "NUMBER_APPS_BEFORE_ACTION".
                final int appsToBeInstalled=GooConsoleBase.getInstance().getInt("NUMBER_APPS_BEFORE_ACTION");

                // At least one install is needed. For example, a baseline of 4 with 3 now
                // uninstalled passes, but 4 with 4 still uninstalled shows the warning and
                // restores the open-list button.
                if(appsToBeInstalled>notInstalledApps.size()){
                    awardPointsAndShow(workflow,false);
                } else{
                    //show apps were not installed
                    GooConsoleBase.getInstance().showTextDialog(activity,
                            SweetAlertDialog.WARNING_TYPE,
                            activity.getString(R.string.com_goconsole_must_install_app_title),
                            activity.getString(R.string.com_goconsole_must_install_app_body)+" "+ getMapString(workflow.getElements(),"number"),
                            activity.getString(R.string.com_goconsole_dialog_ok),
                            true);

                    followButton.setVisibility(View.VISIBLE);
                    validateButton.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    /**
     * Splits "options" on "@" into one button each, so "Yes@No" gives two buttons side by side. An
     * empty "options" string still yields a single button with no text, because split returns one
     * empty element.
     */
    private void showMultipleChoicePage(final PageWorkflow workflow) {
        contentLayout.addView(createTextView(getMapString(workflow.getElements(),"text")),0);

        //create multiple button, and keep the options
        final String[] options=getMapString(workflow.getElements(),"options").split("@");

        LinearLayout buttonsLayout=new LinearLayout(activity);

        buttonsLayout.setOrientation(LinearLayout.HORIZONTAL);
        buttonsLayout.setGravity(Gravity.CENTER);

        contentLayout.addView(buttonsLayout,1);

        for(int i=0;i<options.length;i++) {
            Button btnOption = createButton(options[i]);
            buttonsLayout.addView(btnOption);

            // The loop index is copied into a final local so the click handler can read it.
            final int optionIndex=i;
            btnOption.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //save the chosen option under the page's field name
                    GooConsoleBase.getInstance().registerUserPair("INFO_INTRO",
                            getMapString(workflow.getElements(), "field_name"),
                            options[optionIndex]);

                    awardPointsAndShow(workflow,true);
                }
            });
        }
    }

    /**
     * Dispatches on the page's "action" string. Each branch builds content in contentLayout or
     * completes the page directly, and every page starts with the actions hidden.
     */
    private void showPage(final PageWorkflow workflow) {
        actionLayout.setVisibility(View.GONE);

        // A text page has no task, so its action layout, and with it the next button, is shown
        // right away.
        if(getPageString(workflow,"action").equals("text")){
            //show textview
            contentLayout.addView(createTextView(getMapString(workflow.getElements(),"text")),0);

            actionLayout.setVisibility(View.VISIBLE);
        }else if(getPageString(workflow,"action").equals("video_ads")){
            //show rewarded video
            showRewardedVideoPage(workflow);
        }else if(getPageString(workflow,"action").equals("app_install")){
            //check whether apps remain to be installed
            final List<Application> notInstalledApps=ConsoleUtils.filterNotInstalled(activity, GooConsoleBase.getInstance().getApplicationData().getApplications());

            GooConsoleBase.getInstance().putInt("NUMBER_APPS_BEFORE_ACTION", notInstalledApps.size());

            if(notInstalledApps.size()>0) {
                showInstallAppsPage(workflow);
            }else{
                //award points if needed and show completed dialog
                awardPointsAndShow(workflow,false);
            }
        }else if(getPageString(workflow,"action").equals("data")){
            showInputPage(workflow);
        }else if(getPageString(workflow,"action").equals("review")){
            //show review page
            showReviewPage(workflow);
        }else if(getPageString(workflow,"action").equals("read_article")){
            //show read article page
            showReadArticlePage(workflow);
        }else if(getPageString(workflow,"action").equals("watch_video")){
            //watch video from web
            showVideoPage(workflow);
        }else if(getPageString(workflow,"action").equals("multiple")){
            //take only the options and user choice
            showMultipleChoicePage(workflow);
        }else if(getPageString(workflow,"action").equals("survey")){
            //check if its activated
            if(GooConsoleBase.getInstance().isEnabled("GCB134")) {
                //continue only if the survey spot is available
                showSurveyPage(workflow);
            }else{
                //survey not available, complete the page directly
                awardPointsAndShow(workflow,false);
            }
        }
    }

    /**
     * The dialog argument only signals whether a loader is already showing. The runnable always
     * dismisses the static loadingDialog. Banners are requested at once, while the title, button
     * text, optional interstitial and page content appear after timeBetweenPages seconds (5000 ms
     * by default).
     */
    private void showCurrentPage(ProgressDialog dialog){
        //show loading if none was given, then clear the previous page
        if(dialog==null)
            showLoading();

        // All three containers are cleared so content from the previous page, such as buttons and
        // banners, does not stack up.
        adsLayout.removeAllViews();
        rectangleAdsLayout.removeAllViews();
        contentLayout.removeAllViews();

        titleView.setText("");
        nextButton.setText("");

        // This assumes pageIndex is within range, which both callers ensure before calling.
        final PageWorkflow page= workflows.get(pageIndex);

        if(isPageFlagSet(page, "banner_1")) {
            GooConsoleBase.getInstance().showBanner(activity,adsLayout,0,"appworkflow_banner1",true);
        }
        if(isPageFlagSet(page, "banner_2")) {
            GooConsoleBase.getInstance().showBanner(activity,rectangleAdsLayout,0,"appworkflow_banner2",true);
        }

        try {
            //delay before showing
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                public void run() {
                    loadingDialog.dismiss();

                    titleView.setText(getPageString(page, "title"));
                    nextButton.setText(getPageString(page, "buttonText"));

                    if(isPageFlagSet(page, "interstitial"))
                        GooConsoleBase.getInstance().showInterstitial(activity, "appworkflow_interstitial", true);

                    //show page
                    showPage(page);
                }
            }, timeBetweenPages * 1000);
        }catch (final Exception ex){
            GooConsoleBase.getInstance().logException(ex,false);
        }
    }

    /**
     * Reads the workflow JSON into the static fields. workflows is created only when the setting
     * is non-empty. On a JSONException, the pages added before the error are kept, and the flags
     * already read remain set.
     */
    private void loadData(){
        final String fullContent= GooConsoleBase.getInstance().resolveSetting("APP_WORKFLOW_DATA",null);

        if(fullContent!=null && !fullContent.isEmpty()) {

            workflows=new ArrayList<>();

            try {
                final JSONObject main = new JSONObject(fullContent);

                continueMessage= ConsoleUtils.getJsonString(main,"continue_message");
                pointMessage= ConsoleUtils.getJsonString(main,"point_message");

                // The default delay is kept when the key is absent or empty. Otherwise the string
                // is parsed as whole seconds.
                if(!ConsoleUtils.getJsonString(main,"time_between_page").isEmpty())
                    timeBetweenPages=Integer.parseInt(ConsoleUtils.getJsonString(main,"time_between_page"));

                rewarded=ConsoleUtils.getBooleanSafe(main, "rewarded");
                cancelable=ConsoleUtils.getBooleanSafe(main, "cancelable");
                reversible=ConsoleUtils.getBooleanSafe(main, "reversible");
                giftProgram=ConsoleUtils.getBooleanSafe(main, "giftprogram");

                if(main.has("data")){

                    final JSONArray jsonTargets=main.getJSONArray("data");

                    // Each page's order equals its position in the "data" array.
                    for(int i=0;i<jsonTargets.length();i++){
                        final JSONObject e=jsonTargets.getJSONObject(i);

                        final PageWorkflow p=new PageWorkflow();
                        //set order
                        p.setOrder(i);

                        //set property page workflow
                        p.getPageInfo().put("title",ConsoleUtils.getJsonString(e,"title"));
                        p.getPageInfo().put("buttonText",ConsoleUtils.getJsonString(e,"buttonText"));
                        p.getPageInfo().put("banner_1",ConsoleUtils.getBooleanSafe(e,"banner_1"));
                        p.getPageInfo().put("banner_2",ConsoleUtils.getBooleanSafe(e,"banner_2"));
                        p.getPageInfo().put("interstitial",ConsoleUtils.getBooleanSafe(e,"interstitial"));
                        p.getPageInfo().put("action",ConsoleUtils.getJsonString(e,"action"));

                        // "element" is required: if a page lacks it, getJSONObject throws and
                        // parsing stops, dropping that page and every page after it.
                        final JSONObject elements= e.getJSONObject("element");

                        //set property contained by element
                        p.getElements().put("text",ConsoleUtils.getJsonString(elements,"text"));
                        p.getElements().put("field_type",ConsoleUtils.getJsonString(elements,"field_type"));
                        p.getElements().put("field_name",ConsoleUtils.getJsonString(elements,"field_name"));
                        p.getElements().put("number",ConsoleUtils.getJsonString(elements,"number"));
                        p.getElements().put("id_app",ConsoleUtils.getJsonString(elements,"id_app"));
                        p.getElements().put("page_url",ConsoleUtils.getJsonString(elements,"page_url"));
                        p.getElements().put("video_url",ConsoleUtils.getJsonString(elements,"video_url"));
                        // The points are stored as an int that defaults to 0, so for parsed pages
                        // getMapString returns a numeric string such as "0" or "25".
                        p.getElements().put("point", getJsonInt(elements, "point"));
                        p.getElements().put("options",ConsoleUtils.getJsonString(elements,"options"));

                        //add it to workflows
                        workflows.add(p);
                    }
                }

            }catch (final JSONException ex){
                GooConsoleBase.getInstance().logException(ex,false);
            }
        }
    }

    /**
     * Builds a full-width, centered, white 22sp label with fixed margins, used for every page text
     * and message.
     */
    private TextView createTextView(final String textstring){
        final TextView text=new TextView(activity);

        LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(30,5,30,10);
        text.setLayoutParams(params);

        text.setGravity(Gravity.CENTER);
        text.setText(textstring);
        text.setTextSize(22);
        text.setTextColor(Color.WHITE);
        text.setPadding(10,10,10,10);

        return text;
    }

    /**
     * A missing key gives "", so comparisons like equals("text") in showPage never see null.
     */
    private String getPageString(final PageWorkflow page,final String key){
        if(page.getPageInfo().containsKey(key)){
            return page.getPageInfo().get(key).toString();
        }
        return "";
    }

    /**
     * Stored values are turned into strings with toString, so the int "point" comes back as text
     * and a missing key comes back as "".
     */
    private String getMapString(final Map<String,Object> elementsMap,final String key){
        if(elementsMap.containsKey(key)){
            return elementsMap.get(key).toString();
        }
        return "";
    }

    /**
     * Builds a text field whose keyboard follows "field_type" (text, email, phone, number or
     * date), with any other value falling back to plain text. Saving stores the value under
     * "field_name" and completes the page with a user-info sync.
     */
    private void showInputPage(final PageWorkflow workflow) {
        contentLayout.addView(createTextView(getMapString(workflow.getElements(),"text")),0);

        final String fieldType =getMapString(workflow.getElements(),"field_type");

        final EditText input = new EditText(activity);
        input.setTextColor(Color.WHITE);
        input.requestFocus();

        LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(30,5,30,5);

        input.setLayoutParams(params);
        input.setGravity(Gravity.CENTER);

        int inputType= InputType.TYPE_CLASS_TEXT;
        if(fieldType.equals("text")){
            inputType= InputType.TYPE_CLASS_TEXT;
        }else if(fieldType.equals("email")){
            inputType= InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS;
        }else if(fieldType.equals("phone")){
            inputType= InputType.TYPE_CLASS_PHONE;
        }else if(fieldType.equals("number")){
            inputType= InputType.TYPE_CLASS_NUMBER;
        }else if(fieldType.equals("date")){
            inputType= InputType.TYPE_CLASS_DATETIME | InputType.TYPE_DATETIME_VARIATION_DATE;
        }
        input.setInputType(inputType);

        final TextInputLayout inputLayout = new TextInputLayout(activity);

        inputLayout.addView(input);

        contentLayout.addView(inputLayout, 1);

        final Button saveButton = createButton(activity.getString(R.string.com_goconsole_shopping_save));
        contentLayout.addView(saveButton, 2);

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // An empty field shows the required-data warning and does not complete the page.
                if(input.getText()!=null && !input.getText().toString().equals("")) {

                    //stop here when the field fails validation
                    if(ConsoleUtils.validateNameField(activity,input,inputLayout)){
                        GooConsoleBase.getInstance().showInterstitial(activity, "appworkflow_interstitial", true);
                        return;
                    }

                    if(fieldType.equals("email") && ConsoleUtils.validateEmailField(activity,input,inputLayout)){
                        GooConsoleBase.getInstance().showInterstitial(activity,"appworkflow_interstitial",true);
                        return;
                    }

                    //save the entered text under the page's field name
                    GooConsoleBase.getInstance().registerUserPair("INFO_INTRO",
                            getMapString(workflow.getElements(), "field_name"),
                            input.getText().toString());

                    // Email answers are also subscribed to the mailing list after they are stored.
                    if(fieldType.equals("email") ){
                        GooConsoleBase.getInstance().getServerSync().subscribeToMailingList(input.getText().toString(),"");
                    }

                    //award points if needed and show completed dialog
                    awardPointsAndShow(workflow,true);

                }else{
                    //show warning field cannot be empty
                    GooConsoleBase.getInstance().showTextDialog(activity,
                            SweetAlertDialog.WARNING_TYPE,
                            activity.getString(R.string.com_goconsole_provide_data_title),
                            activity.getString(R.string.com_goconsole_shopping_required),
                            activity.getString(R.string.com_goconsole_dialog_ok),
                            true
                    );
                }
            }
        });

    }

    /**
     * Shows a loader, then tops up the page's points when the workflow is rewarded. The completion
     * view appears only once the top-up callback fires. syncUserInfo is true only for the data and
     * multiple-choice pages.
     */
    private void awardPointsAndShow(final PageWorkflow workflow, final boolean syncUserInfo){
        final ProgressDialog dialog=new ProgressDialog(activity);
        dialog.setMessage(ConsoleUtils.getStringRes(activity, R.string.com_goconsole_message_loading));
        dialog.setCancelable(false);
        dialog.show();

        final String points=getMapString(workflow.getElements(),"point");
        // Since "point" defaults to 0, a rewarded workflow also calls topUp with 0 for pages that
        // set no points.
        if(rewarded && points!=null && !points.isEmpty()) {

            GooConsoleBase.getInstance().topUp(GooConsoleBase.getInstance().getGiftPointName(),
                    Integer.parseInt(points),
                    getPageString(workflow,"action"),
                    false,
                    new TopUpListener() {
                        @Override
                        public void onTopUp(boolean giftPrend, long topUP) {
                            showCompletionDialog(dialog,syncUserInfo);
                        }
                    });
        }else{
            showCompletionDialog(dialog,syncUserInfo);
        }
    }

    /**
     * Replaces the page content with the continue message and, when rewarded, a points line; it
     * then shows the next button and a success dialog. For example, "You have @@" becomes "You
     * have 120 " followed by the friendly point name.
     */
    private void showCompletionDialog(ProgressDialog dialog, boolean syncUserInfo){
        if(dialog!=null)
            dialog.dismiss();

        contentLayout.removeAllViews();

        //show success message
        contentLayout.addView(createTextView(continueMessage), 0);

        String points="";

        if(rewarded){
            // replaceAll treats "@@" as a regex, which matches it literally, and every occurrence
            // is replaced.
            points= pointMessage.replaceAll("@@", GooConsoleBase.getInstance().getGiftPointBalance() + " " + GooConsoleBase.getInstance().getGiftFriendlyPointName());
            contentLayout.addView(createTextView(points),1);
        }

        actionLayout.setVisibility(View.VISIBLE);

        // A loyalty sync is requested only after pages that stored user answers.
        if(syncUserInfo)
            GooConsoleBase.getInstance().requestLoyaltySync(activity);

        //show interstitial
        GooConsoleBase.getInstance().showInterstitial(activity, "appworkflow_interstitial", true);

        GooConsoleBase.getInstance().showTextDialog(activity,
                SweetAlertDialog.SUCCESS_TYPE,
                activity.getString(R.string.com_goconsole_thank_you),
                continueMessage +" "+points,
                activity.getString(R.string.com_goconsole_dialog_ok),
                true);
    }

    /**
     * Builds a white button whose text uses themeColor, so it takes the color chosen in the most
     * recent onCreateView.
     */
    public Button createButton(final String textBtn){
        final Button button = new Button(activity);
        button.setText(textBtn);
        button.setPadding(15,15,15,15);

        LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(10,10,10,10);

        button.setGravity(Gravity.CENTER);
        button.setLayoutParams(params);

        button.setBackgroundColor(Color.WHITE);
        button.setTextColor(themeColor);
        button.setTextSize(15);

        return button;
    }

    /**
     * Values come from getBooleanSafe in loadData, so the cast to boolean holds for parsed pages,
     * and a missing key counts as false.
     */
    private boolean isPageFlagSet(final PageWorkflow page,final String key){
        if(page.getPageInfo().containsKey(key)){
            return (boolean)page.getPageInfo().get(key);
        }
        return false;
    }

    /**
     * An absent key gives 0. A present but non-numeric value makes getInt throw JSONException,
     * which ends parsing in loadData.
     */
    private int getJsonInt(final JSONObject obj,final String key) throws JSONException {
        if(obj.has(key)){
            return obj.getInt(key);
        }
        return 0;
    }
}
