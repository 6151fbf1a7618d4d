// Job 11: the store, the pro version and the checkouts through GooConsole's calls; the backend answers card payments unpaid.
package goo.console.jobs;

import static goo.console.jobs.CatalogueTest.awaitSize;
import static goo.console.jobs.CatalogueTest.fragment;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.go.console.R;

import goo.console.GooConsole;
import goo.console.HostActivity;
import goo.console.HostTest;
import goo.console.events.TopUpListener;
import goo.console.services.activities.CartProductFragment;
import goo.console.services.activities.CheckoutFragment;
import goo.console.services.activities.OrdersDialog;
import goo.console.services.activities.ProductImagesDialog;
import goo.console.services.libs.GooConsoleBase;

import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class StoreTest extends HostTest {

    @Test
    public void storeCartAndCheckoutGetTheFreePackIntoTheOrders() throws Exception {
        HostActivity activity = start(true);
        GooConsole.store(activity);
        View store = fragment(activity, CartProductFragment.class).getView();
        assertTrue(shown(store), shown(store).contains("Welcome pack") && !shown(store).contains("Remove ads"));
        ((CheckBox) store.findViewById(R.id.cbProductProVersionSelection)).setChecked(true);

        GooConsole.cart(activity);
        View cart = fragment(activity, CartProductFragment.class).getView();
        assertTrue(shown(cart), shown(cart).contains("Welcome pack") && shown(cart).contains("Free shipping"));
        click(cart, "Validate");
        click(fragment(activity, CheckoutFragment.class).getView(), "Validate");
        awaitOwned(42);
        JSONObject order = backend.getOrders().get(0);
        assertEquals("free", order.getString("type"));
        assertEquals("42", order.getString("product_ids"));

        GooConsole.orders(activity);
        assertTrue(shown(fragment(activity, OrdersDialog.class).getView()).contains("Welcome pack"));
    }

    @Test
    public void checkoutsStayUnpaidUntilTheBillingConfirms() throws Exception {
        backend.getCatalogue().getJSONObject("application").put("options", "702"); // the orders show their price in points
        HostActivity activity = start(true);
        GooConsole.removeAds(activity);
        View checkout = fragment(activity, CheckoutFragment.class).getView();
        assertTrue(shown(checkout), shown(checkout).contains("Remove ads") && shown(checkout).contains("USD 1.99"));
        click(checkout, "1990 COIN"); // the player has no points yet
        awaitToast("Not enough points");
        assertEquals(0, backend.getOrders().size());

        click(checkout, "Validate"); // by card
        awaitSize(new Callable<Integer>() { public Integer call() { return backend.getOrders().size(); } }, 1);
        JSONObject order = backend.getOrders().get(0);
        assertEquals("card", order.getString("type"));
        assertFalse(order.getBoolean("paid"));
        awaitToast("Payment pending");
        assertFalse(GooConsole.hasProduct(41));

        assertTrue(backend.markOrderPaid(order.getInt("id")));
        sync(); // the next synchronisation brings the paid order
        awaitOwned(41);
        GooConsole.myProVersion(activity);
        String orders = shown(fragment(activity, OrdersDialog.class).getView());
        assertTrue(orders, orders.contains("Remove ads") && orders.contains("1990 COIN"));
    }

    @Test
    public void aPaidOrderWithoutProductsLeavesTheSyncWhole() throws Exception {
        HostActivity activity = start(true);
        GooConsole.removeAds(activity);
        click(fragment(activity, CheckoutFragment.class).getView(), "Validate");
        awaitSize(new Callable<Integer>() { public Integer call() { return backend.getOrders().size(); } }, 1);
        JSONObject order = backend.getOrders().get(0).put("product_ids", "");
        assertTrue(backend.markOrderPaid(order.getInt("id")));
        backend.getCatalogue().getJSONArray("products").getJSONObject(1).put("title", "Welcome back");
        sync();
        await(new Callable<Boolean>() {
            public Boolean call() {
                return GooConsole.getDbManager().findProduct(42L).getTitle().equals("Welcome back");
            }
        });
        assertFalse(GooConsole.hasProduct(41));
    }

    @Test
    public void pointsPayForAFeatureOnceTheBalanceHoldsThem() throws Exception {
        HostActivity activity = start(true);
        final String uid = backend.getUsers().get(0).getString("uid");
        GooConsole.topUp("PT_COIN", 5000, (TopUpListener) null);
        GooConsole.endSession(activity); // the player's balance reaches the backend
        await(new Callable<Boolean>() { public Boolean call() { return backend.getBalance(uid, "PT_COIN") == 5000; } });
        GooConsole.buySingleProduct(activity, 41, "Remove ads", "With your coins");
        click(fragment(activity, CheckoutFragment.class).getView(), "1990 COIN");
        awaitOwned(41);
        assertEquals("points", backend.getOrders().get(0).getString("type"));
        assertEquals(3010, backend.getBalance(uid, "PT_COIN"));
        assertEquals(3010, GooConsoleBase.getInstance().getBalance("PT_COIN"));
    }

    @Test
    public void productListsShowTheProductsOfTheirKind() throws Exception {
        HostActivity activity = start(false);
        GooConsole.checkoutStore(activity, "Store", "Our goods");
        String shown = shown(fragment(activity, CheckoutFragment.class).getView());
        assertTrue(shown, shown.contains("Our goods") && shown.contains("Welcome pack") && !shown.contains("Remove ads"));
        GooConsole.checkoutProVersion(activity, "Pro", "Features");
        shown = shown(fragment(activity, CheckoutFragment.class).getView());
        assertTrue(shown, shown.contains("Remove ads") && shown.contains("Support us") && !shown.contains("Welcome pack"));
        GooConsole.checkoutAll(activity, "All", "Everything");
        shown = shown(fragment(activity, CheckoutFragment.class).getView());
        assertTrue(shown, shown.contains("Remove ads") && shown.contains("Welcome pack") && shown.contains("USD 2.99"));
        GooConsoleBase.getInstance().openTodayProduct(activity, 0); // the floating menu's "today's product"
        assertTrue(shown(fragment(activity, ProductImagesDialog.class).getView()).startsWith("Welcome pack"));

        GooConsole.showProduct(activity, 41);
        assertTrue(shown(fragment(activity, ProductImagesDialog.class).getView()).startsWith("Remove ads"));
        GooConsole.showRandomProduct(activity); // the store's only product
        assertTrue(shown(fragment(activity, ProductImagesDialog.class).getView()).startsWith("Welcome pack"));
        GooConsole.buySingleProduct(activity, 42, "Welcome", "Free for you");
        assertTrue(shown(fragment(activity, CheckoutFragment.class).getView()).startsWith("Welcome|Free for you"));

        GooConsole.supportUs(activity);
        AlertDialog support = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shown(support.getWindow().getDecorView()).contains("Help us make more games"));
        support.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(shown(fragment(activity, CheckoutFragment.class).getView()).contains("Support us"));
        GooConsole.supportUs(activity); // an emptied amount changes nothing
        support = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) support.findViewById(R.id.etSupportUsSelectedValue)).setText("");
        support.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(support.isShowing());

        GooConsole.proVersion(activity); // no pro feature picked yet
        assertTrue(shown(ShadowDialog.getLatestDialog().getWindow().getDecorView()).startsWith("No features"));
    }

    @Test
    public void unknownProductOpensNothingAndIsNotOwned() throws Exception {
        HostActivity activity = start(false);
        GooConsole.showProduct(activity, 41);
        DialogFragment shown = fragment(activity, DialogFragment.class);
        GooConsole.showProduct(activity, 999);
        GooConsole.buySingleProduct(activity, 999, "Nothing", "Unknown");
        assertSame(shown, fragment(activity, DialogFragment.class));
        assertFalse(GooConsole.hasProduct(999));
    }

    @Test
    public void checkoutLeftOpenPaysFromItsOwnScreen() throws Exception {
        start(false);
        ActivityController<HostActivity> first = Robolectric.buildActivity(HostActivity.class).setup();
        GooConsole.removeAds(first.get());
        View checkout = fragment(first.get(), CheckoutFragment.class).getView();
        first.pause().stop();
        ActivityController<HostActivity> other = Robolectric.buildActivity(HostActivity.class).setup(); // opens a dialog of its own, then closes
        GooConsole.store(other.get());
        fragment(other.get(), CartProductFragment.class);
        other.pause().stop().destroy();
        first.restart().resume();
        click(checkout, "Validate");
        final Dialog progress = ShadowDialog.getLatestDialog();
        assertSame(first.get(), ((ContextWrapper) progress.getContext()).getBaseContext());
        await(() -> !progress.isShowing()); // the backend's answer
    }

    /**
     * The app sells a pro version too (with a support-us product); with a known player, the host's player is known
     * to the backend once a session ended.
     */
    private HostActivity start(boolean knownPlayer) throws Exception {
        backend.getCatalogue().getJSONObject("application").put("pro_version_shopping", true);
        backend.getCatalogue().getJSONArray("products").put(new JSONObject("{id: 43, title: 'Support us', "
                + "description: 'Help us make more games', short_description: 'Support', price: 1, currency_code: 'USD', "
                + "product_type: '1010', product_feature_type: '4000', country: 'all', images: ''}"));
        sync();
        HostActivity activity = host();
        if (knownPlayer) {
            GooConsole.endSession(activity);
            awaitSize(new Callable<Integer>() { public Integer call() { return backend.getUsers().size(); } }, 1);
        }
        return activity;
    }

    private static void awaitToast(final String start) throws Exception {
        await(new Callable<Boolean>() {
            public Boolean call() {
                return String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith(start);
            }
        });
    }

    private static void awaitOwned(final int product) throws Exception {
        await(new Callable<Boolean>() {
            public Boolean call() {
                return GooConsole.hasProduct(product);
            }
        });
    }

    private static boolean click(View view, String label) {
        if (view instanceof Button && ((Button) view).getText().toString().equals(label)) return view.performClick();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (click(((ViewGroup) view).getChildAt(i), label)) return true;
            }
        }
        return false;
    }
}
