/*
 * Displays the products in the shopping cart. Each row has a selection checkbox labeled with the
 * title, price, shipping, selected features, a quantity control, an optional image, and a button
 * that opens the product's images. Changes to the checkbox or the quantity are written to the
 * product and saved straight away, so the cart's state persists through the Product model rather
 * than the adapter.
 */
package goo.console.services.comps;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.go.console.R;

import goo.console.services.libs.ConsoleUtils;
import goo.console.services.libs.GooConsoleBase;
import goo.console.services.models.Product;

import java.util.List;

/**
 * Adapter to manage display of Products in Shopping Cart
 */
public class ProductCartAdapter extends ArrayAdapter<Product> {
    /* Related Activity */
    private final Activity activity;
    /* Products */
    private final List<Product> products;
    /* Selection box showing the Title */
    private CheckBox checkBox;
    /* View for more Detail */
    private Button moreDetailButton;
    /* View for Image and quantity Container */
    private LinearLayout imageQtLayout;
    /* View for Shipping */
    private TextView shippingView;
    /* View for Price */
    private TextView priceView;
    /* View for Features */
    private TextView featuresView;
    /* View for Quantity */
    private QuantityView quantityView;
    /* View for Image */
    private ImageView imageView;

    public ProductCartAdapter(Activity activity, List<Product> list) {
        super(activity, R.layout.com_goconsole_product_cart_list_row, list);
        this.activity = activity;
        this.products = list;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A fresh row is inflated for each position and the recycled view is ignored. Listeners
        // set on one row therefore never carry over to another product.
        View rowView = ((LayoutInflater) this.activity.getSystemService("layout_inflater")).inflate(R.layout.com_goconsole_product_cart_list_row, viewGroup, false);
        this.checkBox = (CheckBox) rowView.findViewById(R.id.cbProductProVersionSelection);
        this.shippingView = (TextView) rowView.findViewById(R.id.tvCartShippingProduct);
        this.priceView = (TextView) rowView.findViewById(R.id.tvProductPrice);
        this.featuresView = (TextView) rowView.findViewById(R.id.tvCartFeaturesProduct);
        this.quantityView = (QuantityView) rowView.findViewById(R.id.qvProductQuantity);
        this.imageView = (ImageView) rowView.findViewById(R.id.ivProductListImage);
        this.moreDetailButton = (Button) rowView.findViewById(R.id.btnProductCartMoreDetail);
        this.imageQtLayout = (LinearLayout) rowView.findViewById(R.id.llProductCartListImageQt);
        Product product = this.products.get(i);
        this.checkBox.setText(product.getTitle());
        // The price text is the currency code followed directly by the price value, with no
        // separator.
        this.priceView.setText(product.getCurrencyCode() + product.getPrice());
        this.checkBox.setChecked(product.isSelected());
        this.moreDetailButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The product is identified to the image viewer by its server id, converted to an
                // int.
                GooConsoleBase.getInstance().showProductImages(ProductCartAdapter.this.activity, product.getIdGoconsole().intValue());
            }
        });
        this.quantityView.setVisibility(View.VISIBLE);
        this.imageQtLayout.setVisibility(View.VISIBLE);
        this.shippingView.setVisibility(View.VISIBLE);
        // A shipping value of exactly zero shows the free-shipping text. Any other value is
        // appended to the shipping label after the currency code, so a code of "$" and a shipping
        // of 2.5 read as the label followed by "$2.5".
        if (product.getShipping() == 0.0d) {
            this.shippingView.setText(ConsoleUtils.getStringRes(this.activity, R.string.com_gooconsole_free_shipping));
        } else {
            this.shippingView.setText(ConsoleUtils.getStringRes(this.activity, R.string.com_gooconsole_shipping_value) + product.getCurrencyCode() + product.getShipping());
        }
        // The features text is blank when the product has no features at all. Otherwise it shows
        // the formatted selected features, not the full feature list.
        if (product.getFeatures() == null || product.getFeatures().isEmpty()) {
            this.featuresView.setText("");
        } else {
            this.featuresView.setText(ConsoleUtils.formatPairs(product.getSelectedFeatures()));
        }
        // The stored quantity is set before the change listener is attached, so filling the row
        // does not write the product back.
        this.quantityView.setQuantity(product.getQuantity());
        this.quantityView.setOnQuantityChangeListener(new QuantityView.OnQuantityChangeListener() {
            @Override
            public void onQuantityChanged(int oldQuantity, int newQuantity, boolean programmatically) {
                // Each quantity change, including a programmatic one, is stored and saved
                // immediately.
                product.setQuantity(newQuantity);
                product.save();
            }

            @Override
            public void onLimitReached() {
            }
        });
        // An empty first-image path hides the image view. Otherwise the path is appended to the
        // API base URL and loaded into the view.
        if (!product.getFirstImage().equals("")) {
            this.imageView.setVisibility(View.VISIBLE);
            GooConsoleBase.loadImage(ConsoleUtils.getApiBaseUrl() + product.getFirstImage(), this.imageView);
        } else {
            this.imageView.setVisibility(View.GONE);
        }
        this.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                product.setSelected(isChecked);
                product.save();
            }
        });
        return rowView;
    }
}
