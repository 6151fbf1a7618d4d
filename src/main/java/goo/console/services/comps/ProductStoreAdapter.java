/*
 * Displays the products in the store. Each row shows the title, a short description, the price,
 * the struck-through initial price, a points price, shipping, an image and an order-tracking
 * button. The points price appears only while the gift program is enabled and opens the rewarded
 * board when tapped. The tracking button appears only for products carrying a non-zero order id,
 * and it opens a link built from a stored setting.
 */
package goo.console.services.comps;

import android.app.Activity;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.go.console.R;

import goo.console.services.libs.ConsoleUtils;
import goo.console.services.libs.GooConsoleBase;
import goo.console.services.models.Product;

import java.util.List;

/**
 * Adapter to manage display of Products in Store
 */
public class ProductStoreAdapter extends ArrayAdapter<Product> {
    /* Related Activity */
    private final Activity activity;
    /* Products */
    private final List<Product> products;
    /* View for image */
    private ImageView imageView;
    /* View for Initial Price */
    private TextView initialPriceView;
    /* View for Price Point */
    private TextView pointPriceView;
    /* View for Price */
    private TextView priceView;
    /* View for Description */
    private TextView descriptionView;
    /* Button to track the order */
    private Button trackButton;
    /* View for Shipping */
    private TextView shippingView;
    /* View for Title */
    private TextView titleView;

    public ProductStoreAdapter(Activity activity, List<Product> list) {
        super(activity, R.layout.com_goconsole_product_store_row, list);
        this.activity = activity;
        this.products = list;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A new row is inflated on every call and the recycled view is ignored, so each row's
        // visibility and listeners are set from scratch.
        View rowView = ((LayoutInflater) this.activity.getSystemService("layout_inflater")).inflate(R.layout.com_goconsole_product_store_row, viewGroup, false);
        this.titleView = (TextView) rowView.findViewById(R.id.tvStoreTitleProduct);
        this.descriptionView = (TextView) rowView.findViewById(R.id.tvStoreDescriptionProduct);
        this.priceView = (TextView) rowView.findViewById(R.id.tvStorPriceProduct);
        this.initialPriceView = (TextView) rowView.findViewById(R.id.tvStorInitPriceProduct);
        this.shippingView = (TextView) rowView.findViewById(R.id.tvStorShippingProduct);
        this.pointPriceView = (TextView) rowView.findViewById(R.id.tvStorPricePointProduct);
        this.imageView = (ImageView) rowView.findViewById(R.id.ivStoreImageProduct);
        this.trackButton = (Button) rowView.findViewById(R.id.btnStoreShoppingTrack);
        Product product = this.products.get(i);
        this.titleView.setText(product.getTitle());
        this.descriptionView.setText(product.getShortDescription());
        this.descriptionView.setLines(2);
        this.priceView.setText(product.getCurrencyCode() + product.getPrice());
        // An initial price of zero counts as no previous price and leaves the label blank. Any
        // other value is shown after the currency code with a strike-through.
        if (product.getInitialPrice() != 0.0d) {
            this.initialPriceView.setText(product.getCurrencyCode() + product.getInitialPrice());
            // strike through the old price
            this.initialPriceView.setPaintFlags(this.initialPriceView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            this.initialPriceView.setText("");
        }
        // The gift-program check runs for every row. When the program is off, the points price is
        // hidden and gets no listener.
        if (GooConsoleBase.getInstance().isGiftProgramEnabled()) {
            this.pointPriceView.setVisibility(View.VISIBLE);
            this.pointPriceView.setText(product.getPointPrice(this.activity));
            this.pointPriceView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    GooConsoleBase.getInstance().showRewardedBoard(ProductStoreAdapter.this.activity);
                }
            });
        } else {
            this.pointPriceView.setVisibility(View.GONE);
        }
        // A shipping value of exactly zero shows the free-shipping text. Otherwise the shipping
        // label is followed by the currency code and the amount.
        if (product.getShipping() == 0.0d) {
            this.shippingView.setText(ConsoleUtils.getStringRes(this.activity, R.string.com_gooconsole_free_shipping));
        } else {
            this.shippingView.setText(ConsoleUtils.getStringRes(this.activity, R.string.com_gooconsole_shipping_value) + product.getCurrencyCode() + product.getShipping());
        }
        // An empty first-image path hides the image. Otherwise it is loaded from the API base URL
        // plus the path.
        if (!product.getFirstImage().equals("")) {
            this.imageView.setVisibility(View.VISIBLE);
            GooConsoleBase.loadImage(ConsoleUtils.getApiBaseUrl() + product.getFirstImage(), this.imageView);
        } else {
            this.imageView.setVisibility(View.GONE);
        }
        // Both a null order id and zero hide the tracking button, so only products with a real
        // order can be tracked.
        if (product.getOrderId() == null || product.getOrderId().longValue() == 0) {
            this.trackButton.setVisibility(View.GONE);
        } else {
            this.trackButton.setVisibility(View.VISIBLE);
            this.trackButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The link is the "GCA77" setting passed through ConsoleUtils.replaceVersion
                    // with the order id appended. For example, an id of 42 is added as "42" to the
                    // end of the resulting URL.
                    GooConsoleBase.getInstance().openLink(ProductStoreAdapter.this.activity, ConsoleUtils.replaceVersion(GooConsoleBase.getInstance().loadSetting("GCA77")) + product.getOrderId());
                }
            });
        }
        return rowView;
    }
}
