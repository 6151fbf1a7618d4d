/*
 * Builds the library's Android dialogs and views: exit prompts, login and message forms, news and
 * app lists, mail forms, a rewarded-balance alert, an app grid and a balance zone. Most methods
 * read configuration and cached data from the GooConsoleBase singleton, inflate a layout on the
 * given activity, and pass user input to its server sync or analytics. Exit handling runs from
 * showExit to showExitPrompt, which then picks showExitConfirm or showInstallExitDialog. For the
 * grid, createCube calls fillAppsCube, which calls createAppItemView once per cell. The Context
 * given at construction supplies strings, colours and the installed-app filter.
 */
package goo.console.services.comps;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.go.console.R;
import com.google.android.material.textfield.TextInputLayout;

import goo.console.server.AnalyticsEvent;
import goo.console.services.libs.AppConstants;
import goo.console.services.libs.ConsoleUtils;
import goo.console.services.libs.GooConsoleBase;
import goo.console.services.libs.PreferenceStore;
import goo.console.services.models.Application;
import goo.console.services.models.ApplicationUser;
import goo.console.services.models.GoconsoleSetting;
import goo.console.services.models.Mailform;
import goo.console.services.models.Message;
import goo.console.services.models.New;
import goo.console.services.models.Product;
import goo.sweet.alert.SweetAlertDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds only a Context and a fixed thumbnail width; each show method builds a new dialog on every
 * call, so no dialog state is kept between calls.
 */
public class AppDialogs {


  /**
   * Width in pixels of each app name label and of the one-pixel divider under its icon in
   * createAppItemView.
   */
  private int thumbWidth = 120;
  /**
   * Used for strings, colours and filtering installed apps; the dialogs themselves are built on
   * the Activity passed to each method.
   */
  private Context context;

  public AppDialogs(Context context) {
    this.context = context;
  }


  /**
   * Method used to display exit prompt on the main activity
   */
  public void showExit(final Activity activity) {
    // When option GCA76 is set, the prompt runs with a count of zero, which makes showExitPrompt
    // fall through to the plain exit confirmation.
    if (GooConsoleBase.getInstance().getOption("GCA76", false)) {
      showExitPrompt(0, context, activity);
      return;
    }
    // Counts all cached applications, not only uninstalled ones; showExitPrompt uses this count to
    // decide whether to advertise apps.
    int nbAppsToInstall = GooConsoleBase.getInstance().getApplicationData().getApplications().size();

    // Same gate as in showExitPrompt: with no apps or any ad switch off, the rotation below is
    // skipped and the prompt goes straight to the plain confirmation.
    if (nbAppsToInstall <= 0 || !GooConsoleBase.getInstance().isAdsAllowed() || !GooConsoleBase.getInstance().isAdsActive()
         || !GooConsoleBase.getInstance().isEnabled("GCA4") ||
        !GooConsoleBase.getInstance().getApplication().isApps_ads_active()) {

      showExitPrompt(nbAppsToInstall, context, activity);
    } else {
      PreferenceStore store = new PreferenceStore(context);
      // The exit counter stored under GCA02 is incremented before the even check, so the first
      // stored exit gives 1 (odd, plain prompt) and the second gives 2 (even, rotation).
      int nbExit = store.getInt("GCA02") + 1;
      store.putInt("GCA02", nbExit);
      // GCA54 defaults to true, so the first rotating exit shows the apps dialog.
      boolean isAnAppsDialogDisplayed = store.getBoolean("GCA54", true);



      // every second exit alternates between the apps dialog and the news dialog
      if (ConsoleUtils.isNetworkAvailable(context) && nbExit % 2 == 0) {
        // The flag is flipped before branching on its old value, so with true stored the apps
        // dialog shows now and the next even exit takes the mail form branch.
        store.putBoolean("GCA54", !isAnAppsDialogDisplayed);
        if (isAnAppsDialogDisplayed) {
          GooConsoleBase.getInstance().showAppDialogIndex(activity, 0);
        } else {
          // When GCA5 is disabled, that turn falls back to the ordinary exit prompt instead of the
          // mail form.
          if (GooConsoleBase.getInstance().isEnabled("GCA5")){
            GooConsoleBase.getInstance().showMailformFirst(activity, 0);
          }else {
            showExitPrompt(nbAppsToInstall, context, activity);
          }
        }
      } else {
        // Odd exit counts, or no network, give the ordinary exit prompt.
        showExitPrompt(nbAppsToInstall, context, activity);
      }
    }

  }



  /**
   * A method to display login dialog for loggin in
   */
  public void showLoginDialog(final Activity activity) {
    ApplicationUser user = ConsoleUtils.getCurrentUser();
    // Returns without showing anything when the current user is already logged in by email.
    if(user != null){
      if (user.isLoggedByEmail()) {
        return;
      }
    }
    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
    LayoutInflater inflater = activity.getLayoutInflater();
    LinearLayout linearLayout = (LinearLayout) inflater.inflate(R.layout.com_goconsole_dialog_login, null);

    builder.setView(linearLayout);

    builder.setCancelable(true);
    // The dialog returned here is later handed to LoginClickListener; ActionDismissListener
    // reaches it through that listener's dialog field to dismiss it.
    final AlertDialog dialog = builder.show();

    final EditText etEmail = (EditText) linearLayout.findViewById(R.id.etEmailLoginByEmail);
    final EditText etPassword = (EditText) linearLayout.findViewById(R.id.etPasswordLoginByEmail);
    final TextInputLayout tilEmail = (TextInputLayout) linearLayout.findViewById(R.id.tilEmailLoginByEmail);
    final TextInputLayout tilPassword = (TextInputLayout) linearLayout.findViewById(R.id.tilPasswordLoginByEmail);
    final ProgressBar pbLoginByEmail = (ProgressBar) linearLayout.findViewById(R.id.pbLoginByEmail);
    final Button btnAccountLoginByEmail = (Button) linearLayout.findViewById(R.id.btnAccountLoginByEmail);
    final View loginForm = linearLayout.findViewById(R.id.login_form);
    // Prefills email and password from the stored user.
    etEmail.setText(user.getEmail());
    etPassword.setText(user.getPassword());
    // Click handling is delegated to LoginClickListener, which receives this AppDialogs, the form
    // views, the progress bar, the user and the dialog.
    btnAccountLoginByEmail.setOnClickListener(new LoginClickListener(this,activity,loginForm,pbLoginByEmail,etEmail,tilEmail,etPassword,tilPassword,user,dialog));
    dialog.show();
  }


  public void showMessageForm(final Activity activity) {
    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
    View linearLayout = activity.getLayoutInflater().inflate(R.layout.com_goconsole_dialog_message, null);
    builder.setView(linearLayout);

    ConsoleUtils.setGlobalBackgroundAll(activity, linearLayout);
    final AlertDialog messageDialog = builder.show();

    GooConsoleBase.getInstance().logAndTrack("send_message_form");
    final EditText etName = (EditText) linearLayout.findViewById(R.id.etMessageName);
    final EditText etEmail = (EditText) linearLayout.findViewById(R.id.etMessageEmail);
    final EditText etSubject = (EditText) linearLayout.findViewById(R.id.etMessageSubject);
    final EditText etBody = (EditText) linearLayout.findViewById(R.id.etMessageBody);


    Button btnSendMessage = (Button) linearLayout.findViewById(R.id.btnSendMessage);
    btnSendMessage.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(final View v) {
        // The click returns as soon as a validate call returns true, so a message is built only
        // when all four checks return false; subject and body reuse the name validator.
        if (ConsoleUtils.validateNameField(activity, etName, null)) {
          return;
        }
        if (ConsoleUtils.validateEmailField(activity, etEmail, null)) {
          return;
        }
        if (ConsoleUtils.validateNameField(activity, etSubject, null)) {
          return;
        }
        if (ConsoleUtils.validateNameField(activity, etBody, null)) {
          return;
        }

        Message message = new Message();
        message.setName(etName.getText().toString());
        message.setEmail(etEmail.getText().toString());
        message.setTitle(etSubject.getText().toString());
        message.setBody(etBody.getText().toString());
        // The message is saved locally with sent set to false before sendMessage is called with
        // the same object.
        message.setSent(false);
        message.setDevice(GooConsoleBase.getInstance().getDeviceInfo().getImei());
        message.save();

        // The progress dialog is passed to sendMessage rather than dismissed here.
        ProgressDialog progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage(AppDialogs.this.context.getString(R.string.com_goconsole_message_sending));
        progressDialog.show();

        //close alert
        messageDialog.dismiss();

        GooConsoleBase.getInstance().getServerSync().sendMessage(activity, message, progressDialog);
        etName.setText("");
        etEmail.setText("");
        etSubject.setText("");
        etBody.setText("");
        etName.requestFocus();

      }

    });
  }

  public void showNews(final Activity activity) {
    List<New> newList = GooConsoleBase.getInstance().getApplicationData().getNews();
    // Shows nothing when the news list is null or empty.
    if (newList != null && newList.size() > 0) {

      final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
      GooConsoleBase.getInstance().logAndTrack("news_dialog_" + newList.size());
      View scrollView = activity.getLayoutInflater().inflate(R.layout.com_goconsole_dialog_news, null);

      builder.setView(scrollView);


      ConsoleUtils.logCacheEvent("apps size " + newList.size());
      final NewsAdapter newsAdapter = new NewsAdapter(activity, newList);


      final ListView listView = (ListView) scrollView.findViewById(R.id.listNews);
      // Tapping a row opens that news item through ConsoleUtils.showNewsDialog.
      listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
        public void onItemClick(AdapterView<?> parent, final View view,
                                int position, long id) {

          final New data = (New) listView.getItemAtPosition(position);
          ConsoleUtils.showNewsDialog(activity, data);
        }

      });

      listView.setAdapter(newsAdapter);

      builder.setTitle("");

      // Cancel is the only button and just closes the list.
      builder.setNegativeButton(this.context.getResources().getString(R.string.com_goconsole_rate_dialog_cancel), new DialogInterface.OnClickListener() {

        public void onClick(DialogInterface dialog, int id) {
          dialog.cancel();
        }
      });


      builder.show();

    }


  }

  public void showAppsList(final Activity activity) {
    List<Application> appList = GooConsoleBase.getInstance().getApplicationData().getApplications();

    Application currentApp = GooConsoleBase.getInstance().getApplicationData().getApplicationById(new Long(AppConstants.currentAppId));
    // The list is shown only when the current app exists, has app ads active, and the cached app
    // list is non-empty; the emptiness check runs before installed apps are filtered out.
    if (currentApp != null && currentApp.isApps_ads_active() && appList != null && appList.size() > 0) {

      final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
      GooConsoleBase.getInstance().logAndTrack("apps_dialog");
      View scrollView = activity.getLayoutInflater().inflate(R.layout.com_goconsole_dialog_app_list, null);

      builder.setView(scrollView);

      // Installed apps are removed and the rest shuffled, so each opening lists them in a new
      // random order.
      List<Application> notInstalledApps = ConsoleUtils.filterNotInstalled(this.context, appList);
      //Shuffle list of apps
      Collections.shuffle(notInstalledApps);
      ConsoleUtils.logCacheEvent("apps size " + notInstalledApps.size());
      final AppListAdapter appListAdapter = new AppListAdapter(activity, activity, notInstalledApps);


      final ListView lvSkAppList = (ListView) scrollView.findViewById(R.id.lvSkAppList);
      lvSkAppList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
        public void onItemClick(AdapterView<?> parent, final View view,
                                int position, long id) {

          // Tapping a row opens the store page for that app.
          final Application app = (Application) lvSkAppList.getItemAtPosition(position);
          ConsoleUtils.openAppStore(activity, app);


        }
      });

      lvSkAppList.setAdapter(appListAdapter);

      builder.setTitle("");

      builder.setNegativeButton(this.context.getResources().getString(R.string.com_goconsole_rate_dialog_cancel), new DialogInterface.OnClickListener() {

        public void onClick(DialogInterface dialog, int id) {
          dialog.cancel();
        }
      });

      builder.show();

    }


  }

  private void showInstallExitDialog(final Context mContext, final Activity activity){
    //here we display there is games to install

    final AlertDialog.Builder builder = new AlertDialog.Builder(activity);

    builder.setMessage(mContext.getResources().getString(R.string.com_goconsole_new_app_to_install_title));


    // Not cancelable, so the user must use one of the three buttons.
    builder.setCancelable(false);

    builder.setPositiveButton(mContext.getResources().getString(R.string.com_goconsole_exit_yes), new DialogInterface.OnClickListener() {

      public void onClick(DialogInterface dialog, int id) {
        // Yes opens the apps dialog at index 0 instead of exiting.
        GooConsoleBase.getInstance().showAppDialogIndex(activity,0);
      }
    });

    builder.setNegativeButton(mContext.getResources().getString(R.string.com_goconsole_exit_no), new DialogInterface.OnClickListener() {

      public void onClick(DialogInterface dialog, int id) {
        // No performs the full exit: it shows the exit-back dialog, unregisters the activity,
        // finishes it and releases resources last.
        GooConsoleBase.getInstance().showDialogExitBack(activity);
        GooConsoleBase.getInstance().unregister(activity);


        activity.finish();

        GooConsoleBase.getInstance().releaseResources();

      }
    });
    // The neutral handler is empty; the button only closes the dialog and the activity stays open.
    builder.setNeutralButton(mContext.getResources().getString(R.string.com_goconsole_rate_dialog_cancel), new DialogInterface.OnClickListener() {
      @Override
      public void onClick(final DialogInterface dialogInterface, final int i) {

      }
    });

    AlertDialog alert11 = builder.create();
    alert11.show();
  }


  public void showMailform(final Activity activity, int mailformId) {
    Mailform mailForm = null;
    // Id 0 selects the default mail form; any other id is looked up as a Long.
    if (mailformId == 0) {

      mailForm = GooConsoleBase.getInstance().getApplicationData().getDefaultMailform();
    } else {
      mailForm = GooConsoleBase.getInstance().getApplicationData().getMailformById(Long.valueOf(Long.parseLong(mailformId + "")));

    }
    // Returns silently when no matching form exists.
    if (mailForm == null) {
      return;
    }
    final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
    GooConsoleBase.getInstance().logAndTrack("mailform_dialog_" + mailForm.getTitle());
    View dialogView = activity.getLayoutInflater().inflate(R.layout.com_goconsole_dialog_mailform, null);
    // Fixed 500 by 500 pixel layout params are set on the root view before it goes to the builder.
    dialogView.setLayoutParams(new LinearLayout.LayoutParams(500, 500));
    builder.setView(dialogView);
    builder.setTitle(mailForm.getTitle());

    final AlertDialog dialog = builder.show();


    final TextView bodyView = (TextView) dialogView.findViewById(R.id.mailFormBody);
    final EditText mailFormName = (EditText) dialogView.findViewById(R.id.mailFormName);
    final EditText mailFormEmail = (EditText) dialogView.findViewById(R.id.mailFormEmail);
    Button save = (Button) dialogView.findViewById(R.id.btnMailformSubscribe);
    bodyView.setText(mailForm.getBody());
    final Mailform finalMailForm = mailForm;

    // A displayed event is sent as soon as the form shows; a used event follows only after name
    // and email pass validation.
    GooConsoleBase.getInstance().sendEvent(new AnalyticsEvent("Mailform", "displayed", finalMailForm.getIdGoconsole(), 1));


    save.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(final View v) {
        if (ConsoleUtils.validateNameField(activity, mailFormName, null)) {
          return;
        }
        if (ConsoleUtils.validateEmailField(activity, mailFormEmail, null)) {
          return;
        }


        // Request parameters are the entered name and email, the SIM country, the form id and the
        // device IMEI.
        Map<String, String> params = new HashMap<>();

        GooConsoleBase.getInstance().sendEvent(new AnalyticsEvent("Mailform", "used", finalMailForm.getIdGoconsole(), 1));


        params.put("name", mailFormName.getText().toString());
        params.put("email", mailFormEmail.getText().toString());
        params.put("country", GooConsoleBase.getInstance().getDeviceInfo().getSimCountry());
        params.put("mailform", "" + finalMailForm.getIdGoconsole());

        params.put("imei", GooConsoleBase.getInstance().getDeviceInfo().getImei());

        ProgressDialog progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage(AppDialogs.this.context.getString(R.string.com_goconsole_message_sending));
        progressDialog.show();

        //close alert
        dialog.dismiss();

        // The progress dialog is passed to submitMailform along with the parameters and form; the
        // last argument is null.
        GooConsoleBase.getInstance().getServerSync().submitMailform(activity, params, finalMailForm, progressDialog, null);


      }

    });


  }

  public View createCube(final Activity activity, int row, int cols) {
    // An empty LinearLayout is returned when the current app is missing or has app ads off, so
    // callers get a view either way.
    View adsView = new LinearLayout(activity);
    Application currentApp = GooConsoleBase.getInstance().getApplicationData().getApplicationById(new Long(AppConstants.currentAppId));
    if (currentApp == null || !currentApp.isApps_ads_active()) {
      return adsView;
    }
    LayoutInflater inflater = activity.getLayoutInflater();
    adsView = inflater.inflate(R.layout.com_goconsole_apps_cube, null);
    LinearLayout llContainer = (LinearLayout) adsView.findViewById(R.id.llAppsCubeBannerZone);
    // The banner is bound on the whole inflated view, and the grid from fillAppsCube is then
    // appended to the banner zone container.
    ConsoleUtils.bindAboutBanner(activity, adsView);
    RelativeLayout rlApps = (RelativeLayout) adsView.findViewById(R.id.rlAppsZone);
    View appCubeView = fillAppsCube(adsView, activity, row, cols, rlApps);
    llContainer.addView(appCubeView);
    return adsView;
  }

  /**
   * Builds a vertical stack of rows, each a horizontally scrolling line of up to cols app tiles,
   * and sizes rlAppsZone to 220 pixels per row.
   */
  private View fillAppsCube(View adsView, final Activity activity, int rows, int cols, RelativeLayout rlAppsZone) {
    LinearLayout appsCube = new LinearLayout(this.context);
    // Error text is collected here only in test mode; outside test mode the message view stays
    // empty.
    String MESSAGE = "";
    boolean isMessage = false;
    GooConsoleBase.getInstance().logAndTrack("apps_cube_" + rows + "col_" + cols);
    // Height budget is 220 pixels per row, e.g. 3 rows give 660 pixels for rlAppsZone.
    int totalHeight = 220 * rows;

    appsCube.setOrientation(LinearLayout.VERTICAL);

    appsCube.setGravity(Gravity.CENTER);
    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
    );

    appsCube.setLayoutParams(lp);
    TextView tvAppCubeMessage = new TextView(this.context);


    List<Application> appList = GooConsoleBase.getInstance().getApplicationData().getApplications();
    List<Application> notInstalledApps = ConsoleUtils.filterNotInstalled(this.context, appList);

    // Valid input is 1 to 4 rows, 2 to 10 columns and at least one uninstalled app; every failing
    // check appends its text and sets isMessage.
    if (rows <= 0 || rows > 4) {
      if (ConsoleUtils.isTestMode()) {
        MESSAGE += "Row must be between 1 to 4";
      }
      isMessage = true;
    }
    if (cols <= 1 || cols > 10) {
      if (ConsoleUtils.isTestMode()) {
        MESSAGE += "\nColumn must be between 2 to 10";
      }
      isMessage = true;
    }
    if (notInstalledApps == null || notInstalledApps.size() <= 0) {
      if (ConsoleUtils.isTestMode()) {
        MESSAGE += "\nNo apps to display";
      }
      isMessage = true;
    }
    // On invalid input, test mode keeps the zone visible to show the red message, while normal
    // mode hides it and shrinks its height to 1 pixel.
    if (isMessage) {
      if (ConsoleUtils.isTestMode()) {
        adsView.setVisibility(View.VISIBLE);
        rlAppsZone.setVisibility(View.VISIBLE);

      } else {
        adsView.setVisibility(View.INVISIBLE);
        rlAppsZone.setVisibility(View.INVISIBLE);
        totalHeight = 1;
      }
      tvAppCubeMessage.setText(MESSAGE);
      tvAppCubeMessage.setTextColor(Color.RED);
      tvAppCubeMessage.setBackgroundColor(Color.WHITE);
      appsCube.addView(tvAppCubeMessage);
      if (rlAppsZone != null) {
        // A row count of 0 forces height 1 even in test mode, where 220 times 0 would otherwise
        // give 0.
        totalHeight = (rows) == 0 ? 1 : totalHeight;
        LinearLayout.LayoutParams lpRelByMail = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                totalHeight
        );
        rlAppsZone.setLayoutParams(lpRelByMail);

      }
      return appsCube;
    }


    List<Application> notInstalledAppsToDisplay = new ArrayList<>();

    // Tile count is rows times cols, capped at the number of uninstalled apps; e.g. 2 rows by 4
    // columns with 5 apps gives 5 picks.
    int nbItems = rows * cols;
    if (nbItems > notInstalledApps.size()) {
      nbItems = notInstalledApps.size();
    }
    for (int k = 0; k < nbItems; k++) {
      // Each of the nbItems tiles is filled by one pickRandomApp call on the uninstalled list.
      notInstalledAppsToDisplay.add(ConsoleUtils.pickRandomApp(notInstalledApps));

    }
    int appIndex = 0;
    for (int i = 0; i < rows; i++) {
      LinearLayout appLine = new LinearLayout(this.context);
      appLine.setOrientation(LinearLayout.HORIZONTAL);
      appLine.setGravity(Gravity.CENTER);
      appLine.setPadding(1, 1, 1, 1);
      LinearLayout.LayoutParams lpLine = new LinearLayout.LayoutParams(
              ViewGroup.LayoutParams.MATCH_PARENT,
              ViewGroup.LayoutParams.WRAP_CONTENT
      );
      lpLine.setMargins(1, 1, 1, 1);

      appLine.setLayoutParams(lpLine);

      for (int j = 0; j < cols; j++) {
        // appIndex keeps counting across rows, so once the picks run out the remaining cells stay
        // empty; with 5 picks in a 2 by 4 grid the second row holds one tile.
        if (appIndex < notInstalledAppsToDisplay.size()) {
          LinearLayout appItem = createAppItemView(notInstalledAppsToDisplay.get(appIndex), activity);
          appLine.addView(appItem);
        }
        appIndex++;

      }
      // Each row gets its own HorizontalScrollView, so rows wider than the screen scroll
      // independently.
      HorizontalScrollView hs = new HorizontalScrollView(activity);
      hs.setLayoutParams(new LinearLayout.LayoutParams(
              ViewGroup.LayoutParams.WRAP_CONTENT,
              ViewGroup.LayoutParams.WRAP_CONTENT
      ));
      hs.addView(appLine);
      appsCube.addView(hs);


    }
    if (rlAppsZone != null) {
      // Same height rule as the error path, e.g. 2 rows give 440 pixels.
      totalHeight = (rows) == 0 ? 1 : totalHeight;
      LinearLayout.LayoutParams lpRelByMail = new LinearLayout.LayoutParams(
              ViewGroup.LayoutParams.MATCH_PARENT,
              totalHeight
      );
      rlAppsZone.setLayoutParams(lpRelByMail);

    }

    return appsCube;
  }

  /**
   * Builds one tile: a 150 by 150 pixel icon, a one-pixel divider and a single-line name, stacked
   * vertically on the banner background; the divider and name are thumbWidth wide.
   */
  private LinearLayout createAppItemView(final Application application, final Activity activity) {
    final LinearLayout appItem = new LinearLayout(this.context, null);
    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
    );
    lp.setMargins(3, 3, 3, 3);
    appItem.setPadding(2, 2, 2, 2);
    appItem.setGravity(Gravity.CENTER_HORIZONTAL);
    appItem.setOrientation(LinearLayout.VERTICAL);
    appItem.setBackground(activity.getResources().getDrawable(R.drawable.com_goconsole_background_banner_single_app));
    appItem.setLayoutParams(lp);
    ImageView img = new ImageView(this.context);
    LinearLayout.LayoutParams lpImg = new LinearLayout.LayoutParams(150, 150);
    img.setPadding(2, 2, 2, 2);

    lpImg.setMargins(3, 3, 3, 3);
    img.setLayoutParams(lpImg);
    // An image load failure is logged and the tile is still returned, with an empty icon view.
    try {

      ConsoleUtils.loadImageInto(ConsoleUtils.getApiBaseUrl() + application.getImage(), img);
    } catch (Exception e) {

      GooConsoleBase.getInstance().logException(e, false);
    }

    TextView name = new TextView(this.context);
    LinearLayout.LayoutParams lpText = new LinearLayout.LayoutParams(
            thumbWidth,
            ViewGroup.LayoutParams.WRAP_CONTENT
    );
    lpText.setMargins(5, 5, 5, 5);
    name.setPadding(5, 5, 5, 5);
    name.setGravity(Gravity.CENTER_HORIZONTAL);
    name.setText(application.getName());
    name.setLines(1);
    name.setTextSize(9);
    name.setTextColor(this.context.getResources().getColor(R.color.com_goconsole_app_cube_text));
    name.setLayoutParams(lpText);

    // Clicking the tile sends a clicked event and then opens the store page.
    appItem.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(final View v) {
        GooConsoleBase.getInstance().sendEvent(new AnalyticsEvent("Application", "clicked", application.getIdGoconsole(), 1));
        ConsoleUtils.openAppStore(activity, application);
      }
    });


    TextView vShade = new TextView(this.context);
    vShade.setBackgroundColor(this.context.getResources().getColor(R.color.com_goconsole_app_cube_text));
    LinearLayout.LayoutParams lpShade = new LinearLayout.LayoutParams(
            thumbWidth,
            1
    );
    vShade.setLayoutParams(lpShade);
    vShade.setPadding(1, 1, 1, 1);
    // Explicit indices 0, 1 and 2 stack icon, divider and name from top to bottom.
    appItem.addView(img, 0);
    appItem.addView(vShade, 1);
    appItem.addView(name, 2);

    // A displayed event is sent each time a tile is built, so rebuilding the grid sends it again.
    GooConsoleBase.getInstance().sendEvent(new AnalyticsEvent("Application", "displayed", application.getIdGoconsole(), 1));
    return appItem;
  }

  /**
   * Repeats showExit's ad gate: with zero apps or any switch off, the plain confirmation is shown,
   * otherwise the dialog advertising apps to install; showExit passes 0 under GCA76 to force the
   * plain path.
   */
  private void showExitPrompt(int nbAppsToInstall, Context context,
                              final Activity activity) {
    //Here we display the exit dialog
    if (nbAppsToInstall <= 0 || !GooConsoleBase.getInstance().isAdsAllowed() || !GooConsoleBase.getInstance().isAdsActive()
            || !GooConsoleBase.getInstance().isEnabled("GCA4")||
            !GooConsoleBase.getInstance().getApplication().isApps_ads_active()) {

      showExitConfirm(context, activity);
    } else {
      //here we display there is games to install
      showInstallExitDialog(context,activity);

    }
  }

  private void showExitConfirm(final Context mContext, final Activity activity) {
    final AlertDialog.Builder builder = new AlertDialog.Builder(activity);

    builder.setMessage(mContext.getResources().getString(R.string.com_goconsole_exit_message));


    // Not cancelable; only Yes exits, and the neutral No button has an empty handler, so the
    // dialog just closes.
    builder.setCancelable(false);

    builder.setPositiveButton(mContext.getResources().getString(R.string.com_goconsole_exit_yes), new DialogInterface.OnClickListener() {

      public void onClick(DialogInterface dialog, int id) {
        // Exit order is the exit-back dialog, unregister, finish the activity, then release
        // resources last.
        GooConsoleBase.getInstance().showDialogExitBack(activity);

        GooConsoleBase.getInstance().unregister(activity);

        activity.finish();

        GooConsoleBase.getInstance().releaseResources();

      }
    });

    builder.setNeutralButton(mContext.getResources().getString(R.string.com_goconsole_exit_no), new DialogInterface.OnClickListener() {
      @Override
      public void onClick(final DialogInterface dialogInterface, final int i) {

      }
    });
    AlertDialog alert11 = builder.create();
    alert11.show();
  }

  public void showRewardedOverlay(final Activity activity, String rewardName, long neededSolde) {
    // No dialog appears for a null or empty reward name, or when no product matches it.
    if (rewardName == null || rewardName.equals("")) {
      return;
    }
    Product product = GooConsoleBase.getInstance().getApplicationData().findProductByRewardName(rewardName);
    if (product == null) {
      return;
    }
    // The shortfall is neededSolde minus the current balance for the product's reward name; e.g.
    // needing 100 with a balance of 30 shows 70. It is not clamped, so a balance above the need
    // gives a negative number.
    long missingSolde = neededSolde - GooConsoleBase.getInstance().getBalance(product.getRewardedName());


    SweetAlertDialog pDialog = new SweetAlertDialog(activity, SweetAlertDialog.CUSTOM_IMAGE_TYPE);
    pDialog.setTitleText(ConsoleUtils.getStringRes(activity, R.string.com_goconsole_not_enough_solde_title) + " " + product.getFriendlyRewardedName());
    pDialog.setContentText(ConsoleUtils.getFormattedString(activity, R.string.com_goconsole_not_enough_solde_body, "" + missingSolde, product.getFriendlyRewardedName(), product.getRewardedValue(), product.getCurrencyCode(), "" + product.getPrice()));
    pDialog.setConfirmText(context.getResources().getString(R.string.com_goconsole_dialog_ok));
    pDialog.setCancelable(true);
    pDialog.setCancelText(context.getResources().getString(R.string.com_goconsole_rate_dialog_cancel));
    // The image URL is the API base URL followed by the product's first image path.
    pDialog.setCustomImage(ConsoleUtils.getApiBaseUrl() + product.getFirstImage());

    pDialog.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
      @Override
      public void onClick(SweetAlertDialog sDialog) {
        sDialog.dismiss();
        // Cancel closes the alert, then requests an interstitial with the
        // alert_dialog_close_interstitial placement.
        GooConsoleBase.getInstance().showInterstitial(activity, "alert_dialog_close_interstitial", true);
      }
    });
    pDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
      @Override
      public void onClick(SweetAlertDialog sDialog) {
        sDialog.dismiss();
        // OK opens the product list info for this product, passing its id narrowed to int, its
        // title and its short description.
        GooConsoleBase.getInstance().showProductListInfo(activity, product.getIdGoconsole().intValue(), product.getTitle(), product.getShortDescription());
      }
    });
    pDialog.show();

  }

  /**
   * Swaps visibility between a form view and a progress bar; show true hides the form and shows
   * the bar. On API 13 and above both fade over the system short animation time, while older
   * versions switch at once.
   */
  final void showProgress(final Activity activity, final View myView, final ProgressBar mProgressView, final boolean show) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
      int shortAnimTime = activity.getResources().getInteger(android.R.integer.config_shortAnimTime);

      // Visibility is set before the fade and again in onAnimationEnd, so the end state holds once
      // the alpha reaches its target.
      myView.setVisibility(show ? View.GONE : View.VISIBLE);
      myView.animate().setDuration(shortAnimTime).alpha(
              show ? 0 : 1).setListener(new AnimatorListenerAdapter() {
        @Override
        public void onAnimationEnd(Animator animation) {
          myView.setVisibility(show ? View.GONE : View.VISIBLE);
        }
      });

      mProgressView.setVisibility(show ? View.VISIBLE : View.GONE);
      mProgressView.animate().setDuration(shortAnimTime).alpha(
              show ? 1 : 0).setListener(new AnimatorListenerAdapter() {
        @Override
        public void onAnimationEnd(Animator animation) {
          mProgressView.setVisibility(show ? View.VISIBLE : View.GONE);
        }
      });
    } else {
      mProgressView.setVisibility(show ? View.VISIBLE : View.GONE);
      myView.setVisibility(show ? View.GONE : View.VISIBLE);
    }
  }

  public void showZone(final Activity activity, LinearLayout llAppSolde, String textColor, String backgroundColor, int textSize) {
    // Does nothing while the gift program is disabled.
    if (!GooConsoleBase.getInstance().isGiftProgramEnabled()) {
      return;
    }
    ConsoleUtils.logCacheEvent("Gift program on");
    LayoutInflater inflater = activity.getLayoutInflater();
    View soldeView;
    TextView mTvaskFiloosTotal;


    // Any customisation argument selects the menu layout with 100 and 50 pixel margins and a 150
    // pixel tall button; with none, the plain zone layout is used.
    if (textColor != null || backgroundColor != null || textSize > 0) {
      soldeView = inflater.inflate(R.layout.com_goconsole_solde_zone_menu, null);
      LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
              ViewGroup.LayoutParams.MATCH_PARENT,
              ViewGroup.LayoutParams.WRAP_CONTENT
      );
      lp.setMargins(100, 50, 100, 50);
      soldeView.setLayoutParams(lp);
      // The same view id is cast to Button in the menu layout and to TextView in the plain layout.
      mTvaskFiloosTotal = (Button) soldeView.findViewById(R.id.tvAppGlobalFiloos);

      LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(
              ViewGroup.LayoutParams.MATCH_PARENT,
              150
      );
      mTvaskFiloosTotal.setLayoutParams(lp1);
    } else {
      soldeView = inflater.inflate(R.layout.com_goconsole_solde_zone, null);
      mTvaskFiloosTotal = (TextView) soldeView.findViewById(R.id.tvAppGlobalFiloos);

    }

    if (textColor != null) {
      // Colour strings go through Color.parseColor, which throws IllegalArgumentException for an
      // unparseable value.
      mTvaskFiloosTotal.setTextColor(Color.parseColor(textColor));
    }
    if (backgroundColor != null) {
      mTvaskFiloosTotal.setBackgroundColor(Color.parseColor(backgroundColor));
    }
    if (textSize > 0) {
      mTvaskFiloosTotal.setTextSize(textSize);
    }
    if (mTvaskFiloosTotal == null) {
      return;
    }
    ConsoleUtils.logCacheEvent("Element not null");
    // The label joins the friendly point name and the balance, e.g. "Points : 120".
    mTvaskFiloosTotal.setText(GooConsoleBase.getInstance().getGiftFriendlyPointName() + " : " + GooConsoleBase.getInstance().getGiftPointBalance());
    if (llAppSolde != null) {
      llAppSolde.setPadding(10, 10, 10, 10);
      // Existing children of llAppSolde are removed first, so repeated calls replace the zone
      // rather than stacking copies.
      llAppSolde.removeAllViews();

      llAppSolde.addView(soldeView);
      ConsoleUtils.logCacheEvent("Element added");
    }

    // Tapping the balance opens the rewarded board.
    mTvaskFiloosTotal.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(final View v) {
        GooConsoleBase.getInstance().showRewardedBoard(activity);
      }
    });
  }


  public GoconsoleSetting findSetting(String key) {
    // Looks the key up in the cached application data, passing false as the second argument.
    return GooConsoleBase.getInstance().getApplicationData().findSetting(key, false);
  }

  public Application getApplicationInfo() {
    // Returns the application held by the GooConsoleBase singleton.
    return GooConsoleBase.getInstance().getApplication();
  }

}
