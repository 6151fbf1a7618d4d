package goo.console.services.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import goo.console.services.comps.ProductImage;
import goo.console.services.comps.ProductImagePagerAdapter;
import goo.console.services.models.Product;

import java.util.List;

/**
 * Pages through the images of a product
 */
@SuppressLint("ValidFragment")
public class ProductImagesDialog extends ActivityDialogFragment {
    private final Product product;
    private final List<ProductImage> images;

    public ProductImagesDialog(Activity activity, Product product, List<ProductImage> images) {
        ProductImagesDialog.activity = activity;
        this.product = product;
        this.images = images;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout panel = createPanel(product.getTitle());
        ViewPager pager = new ViewPager(activity);
        pager.setAdapter(new ProductImagePagerAdapter(activity, images));
        panel.addView(pager, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        addCloseButton(panel);
        return panel;
    }
}
