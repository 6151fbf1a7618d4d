package goo.console.services.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.go.console.R;

import goo.console.services.comps.ProductStoreAdapter;
import goo.console.services.libs.ConsoleUtils;
import goo.console.services.models.Product;

import java.util.List;

/**
 * The products the user ordered, with their tracking
 */
@SuppressLint("ValidFragment")
public class OrdersDialog extends ActivityDialogFragment {
    private final List<Product> orders;

    public OrdersDialog(Activity activity, List<Product> orders) {
        OrdersDialog.activity = activity;
        this.orders = orders;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout panel = createPanel(ConsoleUtils.getStringRes(activity, R.string.com_goconsole_menu_my_orders));
        addList(panel, new ProductStoreAdapter(activity, orders));
        addCloseButton(panel);
        return panel;
    }
}
