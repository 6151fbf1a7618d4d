/*
 * Displays the pro-version products that can be selected in the shopping cart. Each row has a
 * checkbox labeled with the title, the price, and a detail button. The button opens a text dialog
 * with the product's title and description. Toggling the checkbox stores the selection on the
 * product and saves it.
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
import android.widget.TextView;

import com.go.console.R;

import goo.console.services.libs.ConsoleUtils;
import goo.console.services.models.Product;
import goo.sweet.alert.SweetAlertDialog;

import java.util.List;

/**
 * Adapter to manage display of Pro Version Products in Shopping Cart
 */
public class ProductProVersionAdapter extends ArrayAdapter<Product> {
    /* Related Activity */
    private final Activity activity;
    /* Products */
    private final List<Product> products;
    /* Selection box showing the Title */
    private CheckBox checkBox;
    /* View for more Detail */
    private Button moreDetailButton;
    /* View for Price */
    private TextView priceView;

    public ProductProVersionAdapter(Activity activity, List<Product> list) {
        super(activity, R.layout.com_goconsole_product_cart_proversion_list_row, list);
        this.activity = activity;
        this.products = list;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A new row is inflated for every position and the recycled view is ignored, so each
        // product gets its own listeners.
        View rowView = ((LayoutInflater) this.activity.getSystemService("layout_inflater")).inflate(R.layout.com_goconsole_product_cart_proversion_list_row, viewGroup, false);
        this.checkBox = (CheckBox) rowView.findViewById(R.id.cbProductProVersionSelection);
        this.priceView = (TextView) rowView.findViewById(R.id.tvProductPrice);
        this.moreDetailButton = (Button) rowView.findViewById(R.id.btnProductCartMoreDetail);
        Product product = this.products.get(i);
        this.checkBox.setText(product.getTitle());
        this.priceView.setText(product.getCurrencyCode() + product.getPrice());
        // The stored selection is applied before the checkbox listener is attached. Filling the
        // row therefore does not save the product.
        this.checkBox.setChecked(product.isSelected());
        this.moreDetailButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog uses the title as its heading and the full description as its body,
                // with a single OK button.
                ConsoleUtils.showTextDialog(ProductProVersionAdapter.this.activity, SweetAlertDialog.NORMAL_TYPE, product.getTitle(), product.getDescription(), ConsoleUtils.getStringRes(ProductProVersionAdapter.this.activity, R.string.com_goconsole_dialog_ok));
            }
        });
        this.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Each toggle is stored and saved at once, so the selection survives the list
                // being rebuilt.
                product.setSelected(isChecked);
                product.save();
            }
        });
        return rowView;
    }
}
