/*
 * Displays the products at checkout. Each row shows the title, the price as currency code plus
 * value, and a quantity label that appears only when more than one unit is ordered.
 */
package goo.console.services.comps;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.go.console.R;

import goo.console.services.models.Product;

import java.util.List;

/**
 * Adapter to manage display of Products at Checkout
 */
public class ProductCheckoutAdapter extends ArrayAdapter<Product> {
    /* Related Activity */
    private final Activity activity;
    /* Products */
    private final List<Product> products;
    /* View for Price */
    private TextView priceView;
    /* View for Quantity */
    private TextView quantityView;
    /* View for Title */
    private TextView titleView;

    public ProductCheckoutAdapter(Activity activity, List<Product> list) {
        super(activity, R.layout.com_goconsole_product_checkout_row, list);
        this.activity = activity;
        this.products = list;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A new row is inflated for each position and the recycled view argument is ignored.
        View rowView = ((LayoutInflater) this.activity.getSystemService("layout_inflater")).inflate(R.layout.com_goconsole_product_checkout_row, viewGroup, false);
        this.titleView = (TextView) rowView.findViewById(R.id.tvProductCheckoutTitle);
        this.priceView = (TextView) rowView.findViewById(R.id.tvProductCheckoutPrice);
        this.quantityView = (TextView) rowView.findViewById(R.id.tvProductCheckoutQuantity);
        Product product = this.products.get(i);
        this.titleView.setText(product.getTitle());
        this.priceView.setText(product.getCurrencyCode() + product.getPrice());
        // A quantity of 3 shows "x 3". A quantity of 1, zero or a negative number hides the label,
        // so single items show no multiplier.
        if (product.getQuantity() > 1) {
            this.quantityView.setText("x " + product.getQuantity());
            this.quantityView.setVisibility(View.VISIBLE);
        } else {
            this.quantityView.setVisibility(View.GONE);
        }
        return rowView;
    }
}
