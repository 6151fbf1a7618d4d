package goo.console.services.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.go.console.R;

import goo.console.services.comps.ProductSaleAdapter;
import goo.console.services.libs.ConsoleUtils;
import goo.console.services.models.Product;

import java.util.ArrayList;
import java.util.List;

/**
 * The listed products; a click opens the checkout of the product
 */
@SuppressLint("ValidFragment")
public class ProductListDialog extends ActivityDialogFragment {
    private final List<Product> products;

    public ProductListDialog(Activity activity, List<Product> products) {
        ProductListDialog.activity = activity;
        this.products = products;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout panel = createPanel(ConsoleUtils.getStringRes(activity, R.string.com_goconsole_menu_store));
        addList(panel, new ProductSaleAdapter(activity, products)).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Product product = products.get(position);
                List<Product> selected = new ArrayList<Product>();
                selected.add(product);
                new CheckoutFragment(activity, selected, product.getTitle(), product.getShortDescription(), false, true)
                        .show(getFragmentManager(), "txn_tag");
            }
        });
        addCloseButton(panel);
        return panel;
    }
}
