/*
 * Turns a list of AppIntroElement objects into the pages of a ViewPager intro, one inflated layout
 * per page with a title, a description and an optional image. instantiateItem builds a page,
 * attaches it to the container and returns the page view itself as the page key. isViewFromObject
 * then matches views by identity, and destroyItem removes that same view. A nonzero background
 * color tints the page layout and switches both texts to black.
 */
package goo.console.services.comps;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.go.console.R;

import goo.console.gobj.AppIntroElement;
import goo.console.services.libs.ConsoleUtils;
import goo.console.services.libs.GooConsoleBase;

import java.util.List;

public class AppIntroPagerAdapter extends PagerAdapter {


    private Context context;

    private List<AppIntroElement> elements;

    private int backgroundColor;

    public AppIntroPagerAdapter(Context context, List<AppIntroElement> elements, int backgroundColor) {
        this.context = context;
        // The list is kept by reference, so getCount follows its current size; changes to it need
        // notifyDataSetChanged before the pager sees them.
        this.elements = elements;
        this.backgroundColor = backgroundColor;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return elements.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        AppIntroElement element = elements.get(position);
        ViewGroup viewGroup = (ViewGroup)
                LayoutInflater.from(context).inflate(R.layout.com_goconsole_appintro_content, container, false);
        TextView tvTitle = (TextView) viewGroup.findViewById(R.id.tvAppIntroTitle);
        TextView tvDescription = (TextView) viewGroup.findViewById(R.id.tvAppIntroDescription);
        ImageView imageView = (ImageView) viewGroup.findViewById(R.id.ivAppIntroImage);
        // Zero means the layout's own colors are kept, so a fully transparent color (also 0)
        // cannot be requested through this value.
        if(backgroundColor!=0){
            LinearLayout llLayout = (LinearLayout) viewGroup.findViewById(R.id.llAppInroInterstitial);
            llLayout.setBackgroundColor(backgroundColor);
            tvTitle.setTextColor(Color.BLACK);
            tvDescription.setTextColor(Color.BLACK);


        }


        tvTitle.setText(element.getTitle());
        tvDescription.setText(element.getDescription());
        // A null image hides the view with GONE so the layout collapses around it; otherwise the
        // path is turned into a full URL by getFormattedUrl before loading.
        if (element.getImage() != null) {
            ConsoleUtils.loadImageInto(GooConsoleBase.getInstance().getFormattedUrl(element.getImage()),
                    imageView);
        } else {
            imageView.setVisibility(View.GONE);
        }

        // The layout was inflated without attaching, so it must be added here or the page would
        // stay blank.
        container.addView(viewGroup);
        return viewGroup;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

}
