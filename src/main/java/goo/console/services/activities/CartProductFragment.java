package goo.console.services.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.FragmentManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.go.console.R;

import goo.console.services.comps.ProductCartAdapter;
import goo.console.services.comps.ProductProVersionAdapter;
import goo.console.services.libs.ConsoleUtils;
import goo.console.services.models.Product;

import java.util.ArrayList;
import java.util.List;

/**
 * The shopping cart (with quantities) or the pro version products to pick; the selected
 * products go to the checkout
 */
@SuppressLint("ValidFragment")
public class CartProductFragment extends ActivityDialogFragment {
    private final List<Product> products;
    private final boolean cart;

    public CartProductFragment(Activity activity, List<Product> products, boolean cart) {
        CartProductFragment.activity = activity;
        this.products = products;
        this.cart = cart;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final String title = ConsoleUtils.getStringRes(activity, R.string.com_goconsole_menu_shopping_cart);
        LinearLayout panel = createPanel(title);
        addList(panel, cart ? new ProductCartAdapter(activity, products) : new ProductProVersionAdapter(activity, products));
        addButton(panel, ConsoleUtils.getStringRes(activity, R.string.com_goconsole_validate), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Product> selected = new ArrayList<Product>();
                for (Product product : products) {
                    if (product.isSelected()) selected.add(product);
                }
                if (selected.isEmpty()) return;
                FragmentManager fragmentManager = getFragmentManager();
                dismiss();
                new CheckoutFragment(activity, selected, title, null, !cart, false).show(fragmentManager, "txn_tag");
            }
        });
        addCloseButton(panel);
        return panel;
    }
}
