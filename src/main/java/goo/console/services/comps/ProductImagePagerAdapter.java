/*
 * Supplies a ViewPager with one page per product image. instantiateItem inflates a page, loads the
 * image from the API base URL plus its relative URL, and opens a media viewer when the image is
 * tapped. Each page's root view is also its key, so destroyItem removes that view and
 * isViewFromObject compares by identity.
 */
package goo.console.services.comps;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.go.console.R;

import goo.console.services.libs.ConsoleUtils;
import goo.console.services.libs.GooConsoleBase;

import java.util.List;

/**
 * Pager adapter to display Images of selected Product
 */
public class ProductImagePagerAdapter extends PagerAdapter {
    /* Activity */
    private Activity activity;
    /* Images */
    private List<ProductImage> images;

    /**
     * The list is kept by reference, and getCount and instantiateItem read it directly.
     */
    public ProductImagePagerAdapter(Activity activity, List<ProductImage> list) {
        this.activity = activity;
        this.images = list;
    }

    @Override
    public void destroyItem(ViewGroup viewGroup, int i, Object obj) {
        viewGroup.removeView((View) obj);
    }

    @Override
    public int getCount() {
        return this.images.size();
    }

    @Override
    public Object instantiateItem(ViewGroup viewGroup, int i) {
        final ProductImage productImage = this.images.get(i);
        ViewGroup pageView = (ViewGroup) LayoutInflater.from(this.activity).inflate(R.layout.com_goconsole_product_image_pager_content, viewGroup, false);
        ImageView imageView = (ImageView) pageView.findViewById(R.id.ivProductShoppingImage);
        ConsoleUtils.loadImageInto(ConsoleUtils.getApiBaseUrl() + productImage.getUrl(), imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the relative URL without the API base prefix that the load above adds.
                GooConsoleBase.getInstance().showMedia(ProductImagePagerAdapter.this.activity, "image", productImage.getUrl());
            }
        });
        // The layout was inflated without attaching, so it must be added here; destroyItem removes
        // it again.
        viewGroup.addView(pageView);
        return pageView;
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        // Holds because instantiateItem returns the page view itself as the key.
        return view == obj;
    }
}
