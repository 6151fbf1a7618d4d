package goo.console.services.comps;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Quantity picker of the shopping cart: a "-" button, the count and a "+" button
 */
public class QuantityView extends LinearLayout implements View.OnClickListener {
    private final Button removeButton;
    private final Button addButton;
    private final TextView quantityText;
    private int quantity = 1;
    private final int minQuantity = 1;
    private final int maxQuantity = 99;
    private OnQuantityChangeListener onQuantityChangeListener;

    public interface OnQuantityChangeListener {
        void onQuantityChanged(int oldQuantity, int newQuantity, boolean programmatically);

        void onLimitReached();
    }

    public QuantityView(Context context) {
        this(context, null);
    }

    public QuantityView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        removeButton = new Button(context);
        removeButton.setText("-");
        quantityText = new TextView(context);
        quantityText.setGravity(Gravity.CENTER);
        quantityText.setMinEms(2);
        addButton = new Button(context);
        addButton.setText("+");
        addView(removeButton);
        addView(quantityText);
        addView(addButton);
        removeButton.setOnClickListener(this);
        addButton.setOnClickListener(this);
        quantityText.setText(String.valueOf(quantity));
    }

    @Override
    public void onClick(View v) {
        int newQuantity = v == addButton ? quantity + 1 : quantity - 1;
        if (newQuantity < minQuantity || newQuantity > maxQuantity) {
            if (onQuantityChangeListener != null) onQuantityChangeListener.onLimitReached();
            return;
        }
        int oldQuantity = quantity;
        quantity = newQuantity;
        quantityText.setText(String.valueOf(quantity));
        if (onQuantityChangeListener != null) {
            onQuantityChangeListener.onQuantityChanged(oldQuantity, newQuantity, false);
        }
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int newQuantity) {
        int oldQuantity = quantity;
        quantity = newQuantity;
        quantityText.setText(String.valueOf(quantity));
        if (onQuantityChangeListener != null && oldQuantity != newQuantity) {
            onQuantityChangeListener.onQuantityChanged(oldQuantity, newQuantity, true);
        }
    }

    public void setOnQuantityChangeListener(OnQuantityChangeListener onQuantityChangeListener) {
        this.onQuantityChangeListener = onQuantityChangeListener;
    }
}
