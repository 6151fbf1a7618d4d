package goo.console.services.comps;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DialogFragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import com.go.console.R;

import goo.console.services.activities.AccountDialogFragment;
import goo.console.services.activities.AdsDialog;
import goo.console.services.activities.AppDialog;
import goo.console.services.activities.AppWorkflowDialog;
import goo.console.services.activities.AppsInterstitialFragment;
import goo.console.services.activities.CartProductFragment;
import goo.console.services.activities.CheckoutFragment;
import goo.console.services.activities.ConfirmDialog;
import goo.console.services.activities.InputDialog;
import goo.console.services.activities.LeaderboardFragment;
import goo.console.services.activities.LinkDialog;
import goo.console.services.activities.MailformFragment;
import goo.console.services.activities.NewsFragment;
import goo.console.services.activities.OrdersDialog;
import goo.console.services.activities.ProductImagesDialog;
import goo.console.services.activities.ProductListDialog;
import goo.console.services.activities.PromptDialog;
import goo.console.services.activities.RegisterFragment;
import goo.console.services.activities.RewardedBoardDialog;
import goo.console.services.activities.RobotCheckDialog;
import goo.console.services.activities.SupportDialog;
import goo.console.services.libs.AppConstants;
import goo.console.services.libs.ConsoleUtils;
import goo.console.services.libs.GooConsoleBase;
import goo.console.services.models.Ad;
import goo.console.services.models.Application;
import goo.console.services.models.New;
import goo.console.services.models.Product;
import goo.sweet.alert.SweetAlertDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps at most one reference per dialog type plus one shared FragmentTransaction. Each show
 * method follows the same steps: queue removal of the previous instance on the stored transaction,
 * drop the reference, let a private getter build a new fragment and start a fresh transaction,
 * then call show, which commits it under the shared tag "txn_tag". Exceptions from building or
 * showing are logged and swallowed, so callers never see a failure.
 */
public class DialogManager {
    private ProductImagesDialog productImagesDialog;
    private MailformFragment mailformDialog;
    private ConfirmDialog confirmDialog;
    private LeaderboardFragment leaderboardDialog;
    private AccountDialogFragment accountDialog;
    private CartProductFragment storeCartDialog;
    private CartProductFragment proversionCartDialog;
    private ProductListDialog productListDialog;
    private AppsInterstitialFragment appListDialog;
    private CheckoutFragment productDialog;
    private RewardedBoardDialog rewardedBoardDialog;
    private AppDialog appDialog;
    private RegisterFragment optionsDialog;
    private NewsFragment newsDialog;
    private LinkDialog linkDialog;
    private AppWorkflowDialog sponsorDialog;
    private SupportDialog supportDialog;
    private Context context;
    private InputDialog inputDialog;
    private PromptDialog promptDialog;
    private RobotCheckDialog robotCheckDialog;
    private AdsDialog adsDialog;
    private OrdersDialog ordersDialog;
    /**
     * Every dialog getter reassigns this to a fresh transaction, so a dialog field is only ever
     * non-null after this has been set. That is why the show methods can call remove on it without
     * a null check. The remove is queued on the transaction left by the previous show call, not on
     * the one the new dialog is shown with.
     */
    private FragmentTransaction transaction;

    public DialogManager(Context context) {
        this.context = context;
    }

    private AccountDialogFragment getAccountDialog(Activity activity) {
        if (accountDialog == null) {
            accountDialog = new AccountDialogFragment(activity);
        }
        transaction = beginTransaction2(activity);
        return accountDialog;
    }

    private AppDialog getAppDialog(Activity activity) {
        if (appDialog == null) {
            appDialog = new AppDialog(activity, context);
        }
        transaction = beginTransaction2(activity);
        return appDialog;
    }

    private AppWorkflowDialog getSponsorDialog(Activity activity) {
        if (sponsorDialog == null) {
            sponsorDialog = new AppWorkflowDialog(activity);
        }
        transaction = beginTransaction2(activity);
        return sponsorDialog;
    }

    /**
     * Starts a new fragment transaction on the activity.
     *
     * @param activity
     * @return
     */
    private FragmentTransaction beginTransaction2(Activity activity) {
        // Assigns the field as well as returning it. Callers store the same object again.
        transaction = activity.getFragmentManager().beginTransaction();
        return transaction;
    }

    private SupportDialog getSupportDialog(Activity activity) {
        if (supportDialog == null) {
            supportDialog = new SupportDialog(activity);
        }
        transaction = beginTransaction2(activity);
        return supportDialog;
    }

    private RobotCheckDialog getRobotCheckDialog(Activity activity) {
        if (robotCheckDialog == null) {
            robotCheckDialog = new RobotCheckDialog(activity);
        }
        transaction = beginTransaction2(activity);
        return robotCheckDialog;
    }

    /**
     * @param activity
     * @param stepProfile
     */
    public void showLeaderboard(final Activity activity, String stepProfile) {
        // Without option GCA34, the leaderboard is not shown. Instead the user is asked for the
        // Facebook profile, and this method returns without opening the board.
        if (!GooConsoleBase.getInstance().getOption("GCA34", false)) {
            new SweetAlertDialog(activity, SweetAlertDialog.NORMAL_TYPE)
                    .setTitleText(ConsoleUtils.getStringRes(activity, R.string.com_goconsole_we_need_facebook_profile_title))
                    .setContentText(ConsoleUtils.getStringRes(activity, R.string.com_goconsole_we_need_facebook_profile_body))
                    .setConfirmText(ConsoleUtils.getStringRes(activity, R.string.com_goconsole_dialog_ok))
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sDialog) {
                            GooConsoleBase.getInstance().requestFacebookProfile(activity);
                            sDialog.dismiss();
                        }
                    }).setCancelText(ConsoleUtils.getStringRes(activity, R.string.com_goconsole_dialog_cancel))
                    .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                @Override
                public void onClick(SweetAlertDialog sDialog) {
                    sDialog.dismiss();
                    // Cancelling sets this flag so that the interstitial can be closed afterwards.
                    // The store, pro version and orders alerts set the same flag.
                    GooConsoleBase.getInstance().putBoolean("alert_dialog_close_interstitial", true);
                }
            }).show();
            return;
        }
        if (leaderboardDialog != null) {
            transaction.remove(leaderboardDialog);
            leaderboardDialog = null;
        }
        try {
            DialogFragment dialog = getLeaderboardDialog(activity, stepProfile);
            // Every dialog is shown under the same tag, so the tag cannot tell the dialogs apart.
            dialog.show(transaction, "txn_tag");
        } catch (Exception err) {
            GooConsoleBase.getInstance().logException(err,true);
        }
    }

    /**
     * Show the rewarded dialog with the required settings
     *
     * @param activity
     * @param stepRewarded
     */
    public void showRewardedBoard(final Activity activity,
                                   String stepRewarded) {
        if (!ConsoleUtils.isRewardedAdAvailable()) {
            // The "nothing to offer" warning is shown only when no rewarded ad is available and
            // there are no CPA offers, no uninstalled applications and no rewarded offers. If a
            // rewarded ad is available, the board opens even with all three lists empty.
            if (GooConsoleBase.getInstance().getApplicationData().getCpaOffers().size() <= 0
                    && ConsoleUtils.filterNotInstalled(activity,
                    GooConsoleBase.getInstance().getApplicationData().getApplications()).size() <= 0
                    && GooConsoleBase.getInstance().getApplicationData().getRewardedOffers().size() <= 0) {

                // do not open the board, because there are no rewarded questions available
                ConsoleUtils.showInterstitialResDialog(
                        activity,
                        SweetAlertDialog.WARNING_TYPE,
                        R.string.com_goconsole_no_rewarded_element_title,
                        R.string.com_goconsole_no_rewarded_element_body,
                        R.string.com_goconsole_dialog_ok,
                        true);
                return;
            }
        }
        // Clearing the field forces getRewardedBoardDialog to build a new board for the given
        // step.
        if (rewardedBoardDialog != null) {
            transaction.remove(rewardedBoardDialog);
            rewardedBoardDialog = null;
        }
        try {
            // get the dialog instance
            DialogFragment dialog = getRewardedBoardDialog(activity, stepRewarded);
            // show the dialog
            dialog.show(transaction, "txn_tag");
        } catch (Exception err) {
            // log the error message
            GooConsoleBase.getInstance().logException(err,true);
        }
    }

    /**
     * @param activity
     * @param url
     */
    public void showWebView(final Activity activity, String url) {
        if (inputDialog != null) {
            transaction.remove(inputDialog);
            inputDialog = null;
        }
        try {
            // get the dialog instance
            DialogFragment dialog = getInputDialog(activity, url);
            // show the dialog
            dialog.show(transaction, "txn_tag");
        } catch (Exception err) {
            // log the error message
            GooConsoleBase.getInstance().logException(err,true);
        }
    }

    /**
     * Show the interstitial apps dialog but show the included apps if the current app
     * has actived the apps interstitial
     *
     * @param activity
     */
    public void showAppsListInterstitial(final Activity activity) {
        // check if the app_id has activated the ads interstitial and apps interstitial
        // check if the application object is null
        Application app =
                GooConsoleBase.getInstance().getApplicationData()
                        .getApplicationById(new Long(
                                AppConstants.currentAppId));
        // Nothing is shown unless the current application is known and has the apps interstitial
        // enabled.
        if (app == null)
            return;
        // check if the current app has actived the apps interstitial
        if (!app.isApps_ads_active())
            return;
        // get the apps list
        List<Application> appsList = GooConsoleBase
                .getInstance().getApplicationData().getApplications();
        // filter the not-installed apps
        List<Application> newAppsList = ConsoleUtils
                .filterNotInstalled(context, appsList);
        // finally, show the dialog if it is interstitial
        if (newAppsList != null && newAppsList.size() > 0) {
            // A null activity skips the dialog silently, because the installed-apps filter uses
            // the stored context rather than the activity.
            if (activity != null) {
                if (appListDialog != null) {
                    transaction.remove(appListDialog);
                    appListDialog = null;
                }
                try {
                    // get the dialog instance
                    DialogFragment dialog = getAppListDialog(activity,
                            newAppsList);
                    // show the dialog
                    dialog.show(transaction, "txn_tag");
                } catch (Exception err) {
                    // log the error message
                    GooConsoleBase.getInstance().logException(err,true);
                }
            }
        }
    }

    /**
     * Shows the dialog with store included produts.
     *
     * @param activity
     */
    public void showStore(final Activity activity) {
        // get the list (in cart) of non-purchased items
        List<Product> cartList = GooConsoleBase.getInstance().getApplicationData().getStoreProducts();
        // check if there are products on the list
        if (cartList != null && cartList.size() > 0 && activity != null) {
            // The store product list is shown in the cart fragment built with flag false, held in
            // proversionCartDialog.
            if (proversionCartDialog != null) {
                transaction.remove(proversionCartDialog);
                proversionCartDialog = null;
            }
            try {
                // finally, show the cart items dialog
                DialogFragment dialog = getProversionCartDialog(activity,
                        cartList);
                // show the dialog
                dialog.show(transaction, "txn_tag");
            } catch (Exception err) {
                // log the error message
                GooConsoleBase.getInstance().logException(err,true);
            }
        } else {
            // show an alert dialog as user interface feedback
            new SweetAlertDialog(activity)
                    .setTitleText(ConsoleUtils.getStringRes(activity, R.string.com_goconsole_empty_cart_title))
                    .setContentText(
                            ConsoleUtils.getStringRes(activity, R.string.com_goconsole_empty_cart_message))
                    .setConfirmText(ConsoleUtils.getStringRes(activity, R.string.com_goconsole_dialog_ok))
                    .setCancelText(ConsoleUtils.getStringRes(activity, R.string.com_goconsole_dialog_cancel))
                    .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sDialog) {
                            sDialog.dismiss();
                            // add an activity to allow close the dialog
                            GooConsoleBase.getInstance().putBoolean(
                                    "alert_dialog_close_interstitial", true);
                        }
                    })
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sDialog) {
                            // show the list of orders
                            showMyProVersion(activity);
                        }
                    }).show();
        }
    }

    /**
     * Checks if it has to show the dialog
     *
     * @param activity
     */
    public void checkRobot(final Activity activity) {
        // check if the robot check is enabled
        if (!GooConsoleBase.getInstance().isCheck())
            return;
        long interstitialRatio = GooConsoleBase.getInstance().getLong(
                "INIT_CHECK_ROBOT_RATIO_SHOW_DIALOG", (long) 1);
        // The stored count is read and one is added before the comparison in the next check. The
        // increment is not written back here.
        int dialogApps = GooConsoleBase.getInstance().getInt("GCA37") + 1;
        // A ratio of 0 turns this limit off. Otherwise the dialog shows only while the GCA37 count
        // plus one is at most the ratio. With the default ratio 1, a count of 0 gives 1 < 1, which
        // is false, so the dialog shows. A count of 1 gives 2, so it is skipped.
        if (interstitialRatio != 0 && interstitialRatio < dialogApps) {
            return;
        }
        // check if the dialog is open
        if (robotCheckDialog != null) {
            transaction.remove(robotCheckDialog);
            robotCheckDialog = null;
        }
        try {
            // get the dialog instance
            DialogFragment dialog = getRobotCheckDialog(activity);
            // show the dialog
            dialog.show(transaction, "txn_tag");
        } catch (Exception err) {
            // log the error message
            GooConsoleBase.getInstance().logException(err,true);
        }
    }

    /**
     * Shows the support dialog
     *
     * @param activity
     */
    public void showSupport(final Activity activity) {
        // check if the dialog is open
        if (supportDialog != null) {
            transaction.remove(supportDialog);
            supportDialog = null;
        }
        try {
            // get the dialog instance
            DialogFragment dialog = getSupportDialog(activity);
            // show the dialog
            dialog.show(transaction, "txn_tag");
        } catch (Exception err) {
            // log the error message
            GooConsoleBase.getInstance().logException(err,true);
        }
    }

    /**
     * proversion
     *
     * @param activity
     */
    public void showProVersion(Activity activity) {
        // get a list of products
        List<Product> productList = GooConsoleBase.getInstance().getApplicationData().getProversionCartProducts();
        // check if the product list is null
        if (productList != null && productList.size() > 0 && activity != null) {
            // The pro version cart list is shown in the cart fragment built with flag true, held
            // in storeCartDialog, which showCart also uses.
            if (storeCartDialog != null) {
                transaction.remove(storeCartDialog);
                storeCartDialog = null;
            }
            try {
                // get the dialog instance
                DialogFragment dialog = getStoreCartDialog(activity, productList);
                // show the dialog
                dialog.show(transaction, "txn_tag");
            } catch (Exception err) {
                // log the error message
                GooConsoleBase.getInstance().logException(err,true);
            }
        } else {
            // show an alert dialog to give user interface feedback
            new SweetAlertDialog(activity)
                    .setShowBannerAds(true)
                    .setTitleText(ConsoleUtils.getStringRes(activity, R.string.com_goconsole_proversion_no_item_in_cart_title))
                    .setContentText(ConsoleUtils.getStringRes(activity, R.string.com_goconsole_proversion_no_item_in_cart_bdoy))
                    .setConfirmText(ConsoleUtils.getStringRes(activity, R.string.com_goconsole_dialog_ok))
                    .setCancelText(ConsoleUtils.getStringRes(activity, R.string.com_goconsole_dialog_cancel))
                    .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sDialog) {
                            sDialog.dismiss();
                            // add an activity to allow close the dialog
                            GooConsoleBase.getInstance().putBoolean(
                                    "alert_dialog_close_interstitial", true);
                        }
                    })
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sDialog) {
                            // show the cart items
                            showCart(activity);
                        }
                    })
                    .show();
        }
    }

    /**
     * Shows the dialog with latest news of application
     *
     * @param activity
     */
    public void showNewsInterstitial(final Activity activity) {
        // get a list of news
        List<New> productList = GooConsoleBase.getInstance().getApplicationData().getNews();
        if (productList != null && productList.size() > 0 && activity != null) {
            if (newsDialog != null) {
                transaction.remove(newsDialog);
                newsDialog = null;
            }
            try {
                // get the dialog instance
                DialogFragment dialog = getNewsDialog(activity, productList);
                // show the dialog
                dialog.show(transaction, "txn_tag");
            } catch (Exception err) {
                // log the error message
                GooConsoleBase.getInstance().logException(err,true);
            }
        }
    }

    /**
     * Shows the dialog with the ads of application
     *
     * @param activity
     */
    public void showPointStore(final Activity activity) {
        // get a list of ads
        List<Ad> productList = GooConsoleBase.getInstance().getApplicationData().getAds("777");
        if (productList != null && productList.size() > 0 && activity != null) {
            if (adsDialog != null) {
                transaction.remove(adsDialog);
                adsDialog = null;
            }
            try {
                // get the dialog instance
                DialogFragment dialog = getAdsDialog(activity, productList);
                // show the dialog
                dialog.show(transaction, "txn_tag");
            } catch (Exception err) {
                // log the error message
                GooConsoleBase.getInstance().logException(err,true);
            }
        }
    }

    /**
     * Shows the dialog with items (user already ordered) of the application
     *
     * @param activity
     */
    public void showOrders(Activity activity) {
        // get a list of cart items
        List<Product> cartList = GooConsoleBase.getInstance().getApplicationData().getOrderedProducts();
        // check if there are products on the list
        if (cartList != null && cartList.size() > 0 && activity != null) {
            if (ordersDialog != null) {
                transaction.remove(ordersDialog);
                ordersDialog = null;
            }
            try {
                // finally, show the cart items dialog
                DialogFragment dialog = getOrdersDialog(activity, cartList);
                // show the dialog
                dialog.show(transaction, "txn_tag");
            } catch (Exception err) {
                // log th error message
                GooConsoleBase.getInstance().logException(err,true);
            }
        } else {
            // show an alert dialog to give user interface feedback
            new SweetAlertDialog(activity)
                    .setTitleText(ConsoleUtils.getStringRes(activity, R.string.com_goconsole_orders_no_item_in_cart_title))
                    .setContentText(ConsoleUtils.getStringRes(activity, R.string.com_goconsole_orders_no_item_in_cart_bdoy))
                    .setConfirmText(ConsoleUtils.getStringRes(activity, R.string.com_goconsole_dialog_ok))
                    .setCancelText(ConsoleUtils.getStringRes(activity, R.string.com_goconsole_dialog_cancel))
                    .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sDialog) {
                            sDialog.dismiss();
                            // add an activity to allow close the dialog
                            GooConsoleBase.getInstance().putBoolean(
                                    "alert_dialog_close_interstitial", true);
                        }
                    })
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sDialog) {
                            // show the list of orders
                            showMyProVersion(activity);
                        }
                    })
                    .show();
        }
    }

    /**
     * Shows the productlist dialog
     *
     * @param activity
     */
    public void showProVersionStore(Activity activity) {
        // check if there are products on the list
        List<Product> cartList = GooConsoleBase.getInstance().getApplicationData().getListedProducts();
        if (cartList != null && cartList.size() > 0 && activity != null) {
            if (productListDialog != null) {
                transaction.remove(productListDialog);
                productListDialog = null;
            }
            try {
                // finally, show the cart items dialog
                DialogFragment dialog = getProductListDialog(activity, cartList);
                // show the dialog
                dialog.show(transaction, "txn_tag");
            } catch (Exception err) {
                // log th error message
                GooConsoleBase.getInstance().logException(err,true);
            }
        }
    }

    /**
     * @param activity
     */
    public void openPolicyLink(Activity activity) {
        Application app = GooConsoleBase.getInstance().getApplicationData()
                .getCurrentApplication();
        if (app == null) {
            return;
        }
        // An empty policy link is treated the same as a missing one, and nothing is opened.
        if (app.getPolicyLink() != null && !app.getPolicyLink().equals("")) {
            // open the default policy link from the application
            ConsoleUtils.openUrl(activity, app.getPolicyLink());
        }
    }

    /**
     * @param activity
     */
    public void showCart(final Activity activity) {
        // get a list of cart items
        List<Product> cartList = GooConsoleBase.getInstance().getApplicationData()
                .getCartProducts();
        // check if there are products on the list
        if (cartList != null && cartList.size() > 0 && activity != null) {
            if (storeCartDialog != null) {
                transaction.remove(storeCartDialog);
                storeCartDialog = null;
            }
            try {
                // finally, show the cart items dialog
                DialogFragment dialog = getStoreCartDialog(activity, cartList);
                // show the dialog
                dialog.show(transaction, "txn_tag");
            } catch (Exception err) {
                // log th error message
                GooConsoleBase.getInstance().logException(err,true);
            }
        }
    }

    /**
     * @param activity
     */
    public void showRemoveAds(final Activity activity) {
        // get the remove ads item
        Product removeAdsProduct = GooConsoleBase.getInstance()
                .getApplicationData().getRemoveAdsProduct();
        // check if the remove ads product is available
        if (removeAdsProduct != null) {
            // An int id is passed, so the product's id is narrowed by intValue. showProductList
            // ignores an id of 0.
            showProductList(activity,
                    removeAdsProduct.getIdGoconsole().intValue(),
                    ConsoleUtils.getStringRes(activity, R.string.com_goconsole_remove_ads_title),
                    ConsoleUtils.getStringRes(activity, R.string.com_goconsole_remove_ads_description)
                            + ConsoleUtils.getStringRes(activity, R.string.app_name));
        }
    }

    /**
     * @param activity
     */
    public void showMyProVersion(Activity activity) {
        // get a list of cart items
        List<Product> orderList = GooConsoleBase.getInstance().getApplicationData()
                .getOrders();
        // check if there are products on the list
        if (orderList != null && orderList.size() > 0 && activity != null) {
            if (ordersDialog != null) {
                transaction.remove(ordersDialog);
                ordersDialog = null;
            }
            try {
                // finally, show the order list dialog
                DialogFragment dialog = getOrdersDialog(activity, orderList);
                // show the dialog
                dialog.show(transaction, "txn_tag");
            } catch (Exception err) {
                // log the error message
                GooConsoleBase.getInstance().logException(err,true);
            }
        }
    }

    /**
     * @param activity
     */
    public void showSupportUs(final Activity activity) {
        // get the support_us product
        final Product product = GooConsoleBase.getInstance()
                .getApplicationData().getSupportUsProduct();
        if (product == null) {
            return;
        }
        // configure and display the input dialog
        AlertDialog.Builder alert = new AlertDialog.Builder(activity);
        alert.setTitle(ConsoleUtils.getStringRes(activity, R.string.com_goconsole_support_us_title));
        // The product description is rendered as HTML in the dialog message.
        alert.setMessage(Html.fromHtml(product.getDescription()));
        LayoutInflater inflater = activity.getLayoutInflater();
        View dialogLayout = inflater.inflate(
                R.layout.com_goconsole_support_us_dialog, null);
        alert.setView(dialogLayout);

        final EditText input = (EditText) dialogLayout
                .findViewById(R.id.etSupportUsSelectedValue);
        TextView currency = (TextView) dialogLayout
                .findViewById(R.id.tvSupportUsCurrency);
        SeekBar seekbar = (SeekBar) dialogLayout
                .findViewById(R.id.sbSupportUsSelecteValue);

        // The field starts with the full decimal price, for example "4.99", not the truncated bar
        // value.
        input.setText(Double.toString(product.getPrice()));
        currency.setText(product.getCurrencyCode());

        // The bar covers whole amounts from 0 to 100, in steps of 1 when moved with the keys.
        seekbar.setMax(100);
        seekbar.setKeyProgressIncrement(1);
        // The listener is attached only after this call, so setting the initial progress does not
        // overwrite the decimal text in the field. The cast truncates: a price of 4.99 starts the
        // bar at 4. Prices above 100 are clamped by the SeekBar to its maximum.
        seekbar.setProgress((int) product.getPrice());
        seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {
                // Any move of the bar replaces the text with a whole number. For example, "4.99"
                // becomes "5" after one step up, so cents can only be kept by typing them.
                input.setText(Integer.toString(progress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        // configure ok button
        alert.setPositiveButton(
                ConsoleUtils.getStringRes(activity, R.string.com_goconsole_dialog_ok),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,
                                        int whichButton) {
                        // set the new price
                        try {
                            // An empty or non-numeric entry makes parseFloat throw. The handler
                            // then returns before save, leaving the stored price unchanged and
                            // opening no checkout.
                            product.setPrice(Float.parseFloat(input.getText().toString()));
                        } catch (NumberFormatException e) {
                            return;
                        }
                        // The new price is persisted before the checkout is opened, because the
                        // checkout looks the product up by id and needs the updated price.
                        product.save();
                        // show the products dialog
                        showProductList(
                                activity,
                                product.getIdGoconsole().intValue(),
                                ConsoleUtils.getStringRes(activity, R.string.com_goconsole_support_us_title),
                                ConsoleUtils.getStringRes(activity, R.string.com_goconsole_support_us_description)
                                        + " "
                                        + ConsoleUtils.getStringRes(activity, R.string.app_name));
                    }
                });

        alert.setNegativeButton(
                ConsoleUtils.getStringRes(activity, R.string.com_goconsole_dialog_cancel),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                    }
                });
        alert.show();
    }

    /**
     * @param activity
     */
    public void openConfiguredLink(Activity activity) {
        String location = GooConsoleBase.getInstance().loadSetting(
                "GCA86");
        if (location != null && !location.equals("")) {
            // The current application id is appended directly to the configured URL, so the
            // setting must end where an id can follow, for example with "=" or "/".
            ConsoleUtils.openUrl(activity, location
                    + GooConsoleBase.getCurrentAppId());
        }
    }

    /**
     * Always builds a new instance, so the current ad list is used on each call.
     */
    private AdsDialog getAdsDialog(Activity activity, List<Ad> list_items) {
        adsDialog = new AdsDialog(activity, list_items);
        transaction = beginTransaction2(activity);
        return adsDialog;
    }

    /**
     * Sponsor dialog
     *
     * @param activity
     */
    public void startWorkflow(final Activity activity) {
        // check if the dialog is open
        if (sponsorDialog != null) {
            transaction.remove(sponsorDialog);
            sponsorDialog = null;
        }
        try {
            // get the dialog instance
            DialogFragment dialog = getSponsorDialog(activity);
            // show the dialog
            dialog.show(transaction, "txn_tag");
        } catch (Exception err) {
            // log the error message
            GooConsoleBase.getInstance().logException(err,true);
        }
    }

    private LeaderboardFragment getLeaderboardDialog(Activity activity, String profile) {
        leaderboardDialog = new LeaderboardFragment(activity, profile);
        transaction = beginTransaction2(activity);
        return leaderboardDialog;
    }

    /**
     * Shared by showOrders, which lists ordered products, and showMyProVersion, which lists
     * orders. Opening either one replaces the other.
     */
    private OrdersDialog getOrdersDialog(Activity activity,
                                         List<Product> order_list) {
        ordersDialog = new OrdersDialog(activity, order_list);
        transaction = beginTransaction2(activity);
        return ordersDialog;
    }

    private CartProductFragment getStoreCartDialog(Activity activity,
                                                   List<Product> cart_list) {
        // Flag true. This instance is shared by showCart and showProVersion, so opening one
        // removes the other.
        storeCartDialog = new CartProductFragment(activity, cart_list, true);
        transaction = beginTransaction2(activity);
        return storeCartDialog;
    }

    private CartProductFragment getProversionCartDialog(Activity activity, List<Product> cart_list) {
        // Flag false. This instance is used only by showStore.
        proversionCartDialog = new CartProductFragment(activity, cart_list, false);
        transaction = beginTransaction2(activity);
        return proversionCartDialog;
    }

    /**
     * The null check only matters if this is reached with inputDialog still set. The only caller,
     * showWebView, clears the field first, so a new InputDialog with the current url is always
     * built. The same holds for the other getters that cache behind a null check.
     */
    private InputDialog getInputDialog(Activity activity, String url) {
        if (inputDialog == null) {
            inputDialog = new InputDialog(activity, url);
        }
        transaction = beginTransaction2(activity);
        return inputDialog;
    }

    private ConfirmDialog getConfirmDialog(Activity activity, boolean showAds) {
        if (confirmDialog == null) {
            confirmDialog = new ConfirmDialog(activity, showAds);
        }
        transaction = beginTransaction2(activity);
        return confirmDialog;
    }

    private PromptDialog getPromptDialog(Activity activity, boolean showAds) {
        if (promptDialog == null) {
            promptDialog = new PromptDialog(activity, showAds);
        }
        transaction = beginTransaction2(activity);
        return promptDialog;
    }

    /**
     * @param activity
     * @param productId
     */
    public void showProductImages(Activity activity, int productId) {
        Product product = null;
        // A product id of 0 means the default product rather than a lookup.
        if (productId == 0) {
            product = GooConsoleBase.getInstance().getApplicationData()
                    .getDefaultProduct();
        } else {

            product = GooConsoleBase.getInstance().getApplicationData()
                    .findProduct(new Long(productId));
        }
        if (product == null) {
            return;
        }
        if (activity == null) {
            return;
        }
        // split the product images
        String[] images = product.getImages().split("##");
        // This only catches strings made solely of separators, such as "##", which split to an
        // empty array. An empty images string splits to one empty element, so it passes here and
        // the dialog opens with an empty list.
        if (images.length <= 0) {
            return;
        }
        // create a list of ProducImages
         List<ProductImage> imageList = new ArrayList<ProductImage>();
        // Ids are assigned only to non-empty parts, so they stay contiguous. For example, "a####b"
        // splits to "a", "", "b" and yields ids 0 and 1.
        int id = 0;
        for (String image : images) {
            // Empty parts come from leading, doubled or trailing "##" separators.
            if (!image.equals("")) {
                imageList.add(new ProductImage(id, image));
                id++;
            }
        }
        // The image list is built before the old dialog is removed, so an early return above
        // leaves any open images dialog untouched.
        if (productImagesDialog != null) {
            transaction.remove(productImagesDialog);
            productImagesDialog = null;
        }
        try {
            // get the dialog instance
            DialogFragment dialog = getProductImagesDialog(activity, product,
                    imageList);
            // show the dialog
            dialog.show(transaction, "txn_tag");
        } catch (Exception err) {
            // log the error message
            GooConsoleBase.getInstance().logException(err,true);
        }
    }

    private ProductListDialog getProductListDialog(Activity activity,
                                                   List<Product> productList) {
        productListDialog = new ProductListDialog(activity, productList);
        transaction = beginTransaction2(activity);
        return productListDialog;
    }

    private MailformFragment getMailformDialog(Activity activity, boolean goconsole) {
        if (mailformDialog == null) {
            mailformDialog = new MailformFragment(activity, goconsole);
        }
        transaction = beginTransaction2(activity);
        return mailformDialog;
    }

    /**
     * @param activity
     */
    public void showPasswordRecovery(Activity activity) {
        String address = GooConsoleBase.getInstance().loadSetting(
                "GCA88");
        // An empty or missing GCA88 setting opens nothing. Otherwise the current application id is
        // appended, as in openConfiguredLink.
        if (address == null || address.equals(""))
            return;
        ConsoleUtils.openUrl(activity, address
                + GooConsoleBase.getCurrentAppId());
    }

    /**
     * @param activity
     * @param mailformId
     * @param goconsole
     */
    public void showMailformInterstitial(Activity activity, int mailformId, boolean goconsole) {
        // initialize the variable
        Object mailform = null;

        // check the mailform id
        if (mailformId != 0) {
            // A non-zero id selects the lookup by the goconsole flag. getMailformById is used when
            // it is true and getMailform when it is false. The string round trip yields the same
            // value as widening the int.
            mailform = goconsole ? GooConsoleBase.getInstance().getApplicationData()
                    .getMailformById(
                            Long.valueOf(Long.parseLong("" + mailformId)))
                    : GooConsoleBase.getInstance().getApplicationData()
                    .getMailform(
                            Long.valueOf(Long.parseLong("" + mailformId)));

        } else {
            // An id of 0 falls back to a default mailform. Which one depends on goconsole.
            mailform = goconsole ? GooConsoleBase.getInstance().getApplicationData().getMailform()
                    : GooConsoleBase.getInstance().getApplicationData().getDefaultMailform();

        }
        // The looked-up object is used only to confirm that a mailform exists. The fragment
        // receives just the id through its arguments.
        if (mailform == null) {
            return;
        }

        // check if the activity is valid
        if (activity == null) {
            return;
        }

        // remove the previous dialog
        if (mailformDialog != null) {
            transaction.remove(mailformDialog);
            mailformDialog = null;
        }
        try {
            // create a bundle
            Bundle bundle = new Bundle();
            // The raw id is passed on, including 0 when a default mailform was chosen, so the
            // fragment must treat 0 as "default".
            bundle.putInt("mailform_id", mailformId);
            // create an instance of the dialog and add the bundle to it
            DialogFragment dialog = getMailformDialog(activity, goconsole);
            // Arguments are set on the newly built fragment before show, because a fragment that
            // is already added cannot take new arguments.
            dialog.setArguments(bundle);
            // show the dialog
            dialog.show(transaction, "txn_tag");
        } catch (Exception err) {
            // log the error message
            GooConsoleBase.getInstance().logException(err, true);
        }
    }

    private RewardedBoardDialog getRewardedBoardDialog(Activity activity, String profile) {
        if (rewardedBoardDialog == null) {
            rewardedBoardDialog = new RewardedBoardDialog(activity, profile);
        }
        transaction = beginTransaction2(activity);
        return rewardedBoardDialog;
    }

    /**
     * @param activity
     */
    public void showOptions(Activity activity, boolean showAds) {
        if (confirmDialog != null) {
            transaction.remove(confirmDialog);
            confirmDialog = null;
        }
        try {
            // get the dialog instance
            DialogFragment dialog = getConfirmDialog(activity, showAds);
            // show the dialog
            dialog.show(transaction, "txn_tag");
        } catch (Exception err) {
            // log the error message
            GooConsoleBase.getInstance().logException(err,true);
        }
    }

    /**
     * @param activity
     */
    public void showAccount(final Activity activity) {
        // check if the dialog is open
        if (accountDialog != null) {
            transaction.remove(accountDialog);
            accountDialog = null;
        }
        try {
            // get the dialog instance
            DialogFragment dialog = getAccountDialog(activity);
            // show the dialog
            dialog.show(transaction, "txn_tag");
        } catch (Exception err) {
            // log the error message
            GooConsoleBase.getInstance().logException(err,true);
        }
    }

    /**
     * Shows a checkout form with the requested product object
     *
     * @param activity
     * @param productId
     */
    public void showProductList(final Activity activity, int productId, String title,
                                  String subtitle) {
        // The product stays null for an id of 0, so unlike showProductImages there is no default
        // product here and the method returns.
        Product product = null;
        // check product id
        if (productId != 0) {
            // find the product with the new product_id
            product = GooConsoleBase.getInstance().getApplicationData()
                    .findProduct(Long.valueOf(Long.parseLong("" + productId)));
        }
        // check if the product is null
        if (product == null) {
            return;
        }
        // check the context
        if (activity == null) {
            return;
        }
        // Shared by showProductList and showProducts. Either one replaces a checkout opened by the
        // other.
        if (productDialog != null) {
            transaction.remove(productDialog);
            productDialog = null;
        }
        // The checkout fragment takes a list, so the single product is wrapped in one.
        List<Product> productList = new ArrayList<Product>();
        productList.add(product);
        boolean isDemo = false, isSingle = false;
        // The single flag can only be set for type "1010". A feature type of "6000" on any other
        // type leaves both flags false.
        if (product.getTypeProduct().equals("1010")) {
            isDemo = true;
            if (product.getFeatureType().equals("6000")) {
                isSingle = true;
            }
        }
        try {
            // get the dialog instance
            DialogFragment dialog = getProductDialog(activity, productList,
                    title, subtitle,
                    isDemo, isSingle);
            // show the dialog
            dialog.show(transaction, "txn_tag");
        } catch (Exception err) {
            // log the error message
            GooConsoleBase.getInstance().logException(err,true);
        }
    }

    private RegisterFragment getOptionsDialog(Activity activity, boolean loginmode, boolean showAds) {
        if (optionsDialog == null) {
            optionsDialog = new RegisterFragment(activity, loginmode, showAds);
        }
        transaction = beginTransaction2(activity);
        return optionsDialog;
    }

    private NewsFragment getNewsDialog(Activity activity, List<New> newsList) {
        if (newsDialog == null) {
            newsDialog = new NewsFragment(activity, newsList);
        }
        transaction = beginTransaction2(activity);
        return newsDialog;
    }

    private LinkDialog getLinkDialog(Activity activity, String linkTitle, String linkUrl) {
        if (linkDialog == null) {
            linkDialog = new LinkDialog(activity, linkTitle, linkUrl);
        }
        transaction = beginTransaction2(activity);
        return linkDialog;
    }

    /**
     * @param activity
     * @param linkTitle
     * @param linkUrl
     */
    public void showPackage(final Activity activity, String linkTitle, String linkUrl) {
        // Any missing argument skips the dialog, and no error is logged.
        if (linkTitle == null || linkUrl == null || activity == null) {
            return;
        }
        if (linkDialog != null) {
            transaction.remove(linkDialog);
            linkDialog = null;
        }
        try {
            DialogFragment dialog = getLinkDialog(activity, linkTitle, linkUrl);
            dialog.show(transaction, "txn_tag");
        } catch (Exception err) {
            GooConsoleBase.getInstance().logException(err,true);
        }
    }

    /**
     * @param activity
     * @param listType
     */
    public void showProducts(final Activity activity, String listType, String title,
                                      String message) {
        // check the type of list
        List<Product> productList = new ArrayList<Product>();
        boolean isDemo = false;
        // Only "all", "proversion" and "store" load products. Any other value keeps the empty list
        // and returns below.
        if (listType.equals("all")) {
            // get all the products list
            productList = GooConsoleBase.getInstance().getApplicationData().getAllProducts();
        } else if (listType.equals("proversion")) {
            // get proversion products list
            productList = GooConsoleBase.getInstance().getApplicationData().getProversionProducts();
            // The proversion list is the only one passed as demo, and the same flag is reused as
            // the single flag in the call below.
            isDemo = true;
        } else if (listType.equals("store")) {
            // get store products list
            productList = GooConsoleBase.getInstance().getApplicationData().getStoreProducts();
        }
        // A null list and an empty list both end the method without any user feedback, unlike
        // showStore and showOrders, which show an alert instead.
        if (productList == null) {
            return;
        }
        if (productList.size() <= 0) {
            return;
        }
        if (activity != null) {
            if (productDialog != null) {
                transaction.remove(productDialog);
                productDialog = null;
            }
            try {
                DialogFragment dialog = getProductDialog(activity, productList,
                        title, message, isDemo, isDemo);
                dialog.show(transaction, "txn_tag");
            } catch (Exception err) {
                GooConsoleBase.getInstance().logException(err,true);
            }
        }
    }

    /**
     * @param activity
     * @param showAds
     */
    public void showPrompt(Activity activity, boolean showAds) {
        if (promptDialog != null) {
            transaction.remove(promptDialog);
            promptDialog = null;
        }
        try {
            // get the dialog instance
            DialogFragment dialog = getPromptDialog(activity, showAds);
            // show the dialog
            dialog.show(transaction, "txn_tag");
        } catch (Exception err) {
            // log the error message
            GooConsoleBase.getInstance().logException(err,true);
        }
    }

    /**
     * Shows the register and login options bottom dialog screen
     *
     * @param activity
     */
    public void showOptionsPair(final Activity activity, boolean loginMode, boolean showAds) {
        // check if the dialog is open
        if (optionsDialog != null) {
            transaction.remove(optionsDialog);
            optionsDialog = null;
        }
        try {
            // get the dialog instance
            DialogFragment dialog = getOptionsDialog(activity, loginMode, showAds);
            // show the dialog
            dialog.show(transaction, "txn_tag");
        } catch (Exception err) {
            // log the error message
            GooConsoleBase.getInstance().logException(err,true);
        }
    }

    /**
     * @param activity
     * @param appId
     */
    public void showAppDialog(Activity activity, int appId) {
        // check if the current app has actived the configurable interstitial in
        // its settings
        Application app = GooConsoleBase.getInstance().getApplicationData()
                .getApplicationById(new Long(
                        AppConstants.currentAppId));
        // check if the application object is null
        if (app == null) {
            return;
        }
        // check if the current app has actived the interstitial
        if (!app.isApps_ads_active()) {
            return;
        }
        // check if it has to show the list or just one
        boolean showOneApp = true;
        // An app id of 0 means "show the list of uninstalled apps" instead of a single app.
        if (appId == 0) {
            showOneApp = false;
        }
        boolean hasToShow = true;
        if (!showOneApp) {
            // get the apps list
            List<Application> appsList = GooConsoleBase.getInstance().getApplicationData().getApplications();
            // filter the not-installed apps
            List<Application> newAppsList = ConsoleUtils.filterNotInstalled(context, appsList);
            // finally, show the dialog if it is interstitial
            if (newAppsList == null || newAppsList.size() <= 0) {
                // List mode is skipped when every listed app is already installed.
                hasToShow = false;
            }
        } else {
            // find the app
            Application appFound = GooConsoleBase.getInstance().getApplicationData()
                    .getApplicationById(Long.valueOf(appId));
            // finally, show the dialog if it is interstitial
            if (appFound == null) {
                // Single mode is skipped when the id matches no known application.
                hasToShow = false;
            }
        }
        // check the boolean to show or not to the dialog
        if (!hasToShow) {
            return;
        }
        if (appDialog != null) {
            transaction.remove(appDialog);
            appDialog = null;
        }
        Bundle bundle = new Bundle();
        // The id goes to the dialog as a long, where 0 stands for list mode.
        bundle.putLong("app_id", appId);
        try {
            // get the dialog instance
            DialogFragment dialog = getAppDialog(activity);
            // Arguments must be set before show commits the transaction.
            dialog.setArguments(bundle);
            // show the dialog
            dialog.show(transaction, "txn_tag");
        } catch (Exception err) {
            // log the error message
            GooConsoleBase.getInstance().logException(err,true);
        }
    }

    private AppsInterstitialFragment getAppListDialog(Activity activity,
                                                      List<Application> newAppsList) {
        if (appListDialog == null) {
            appListDialog = new AppsInterstitialFragment(activity, newAppsList);
        }
        transaction = beginTransaction2(activity);
        return appListDialog;
    }

    /**
     * The title, subtitle and flags are fixed when the fragment is constructed. Both callers clear
     * productDialog first, so each call gets its own values.
     */
    private CheckoutFragment getProductDialog(Activity activity, List<Product> productList,
                                              String title, String subtitle, boolean demoVersion, boolean isSingle) {
        if (productDialog == null) {
            productDialog = new CheckoutFragment(activity, productList,
                    title, subtitle, demoVersion, isSingle);
        }
        transaction = beginTransaction2(activity);
        return productDialog;
    }

    private ProductImagesDialog getProductImagesDialog(Activity activity,
                                                       Product product, List<ProductImage> imageList) {
        productImagesDialog = new ProductImagesDialog(activity, product, imageList);
        transaction = beginTransaction2(activity);
        return productImagesDialog;
    }
}
