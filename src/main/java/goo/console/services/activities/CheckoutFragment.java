package goo.console.services.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.go.console.R;

import goo.console.server.ServerSync;
import goo.console.services.comps.ProductCheckoutAdapter;
import goo.console.services.libs.ConsoleUtils;
import goo.console.services.libs.GooConsoleBase;
import goo.console.services.libs.OrderSummary;
import goo.console.services.models.Product;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Checkout of products: the products, the order totals and the payment (by card, or with the gift points), sent through ServerSync
 */
@SuppressLint("ValidFragment")
public class CheckoutFragment extends ActivityDialogFragment {
    private final List<Product> products;
    private final String title;
    private final String subtitle;
    /* the products unlock the pro version of the app */
    private final boolean demoVersion;
    private final boolean single;

    public CheckoutFragment(Activity activity, List<Product> products, String title, String subtitle,
                            boolean demoVersion, boolean single) {
        CheckoutFragment.activity = activity;
        this.products = products;
        this.title = title;
        this.subtitle = subtitle;
        this.demoVersion = demoVersion;
        this.single = single;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        boolean free = true;
        for (Product product : products) {
            if (product.getPrice() != 0) free = false;
        }
        final OrderSummary orderSummary = new OrderSummary("", UUID.randomUUID().toString(), "", free, products);
        LinearLayout panel = createPanel(title);
        if (subtitle != null) addText(panel, subtitle);
        addList(panel, new ProductCheckoutAdapter(activity, products));
        addText(panel, orderSummary.getCurrencyCode() + " " + orderSummary.getGrandTotal());
        addButton(panel, ConsoleUtils.getStringRes(activity, R.string.com_goconsole_validate), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pay(orderSummary, false);
            }
        });
        if (orderSummary.isValidForPayment()) {
            addButton(panel, orderSummary.getTotalAmountCents() + " " + ConsoleUtils.getGiftFriendlyPointName(), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pay(orderSummary, true);
                }
            });
        }
        addCloseButton(panel);
        return panel;
    }

    private void pay(OrderSummary orderSummary, boolean points) {
        ProgressDialog progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage(ConsoleUtils.getStringRes(activity, R.string.progress_loading));
        Map<String, String> mapPayment = new HashMap<String, String>();
        mapPayment.put("amount", String.valueOf(orderSummary.getTotalAmountCents()));
        mapPayment.put("currency", orderSummary.getCurrencyCode());
        ServerSync serverSync = GooConsoleBase.getInstance().getServerSync();
        if (points) {
            serverSync.payWithPoints(activity, orderSummary, mapPayment, progressDialog, this);
        } else {
            serverSync.payWithStripe(activity, orderSummary, mapPayment, progressDialog, this);
        }
    }
}
