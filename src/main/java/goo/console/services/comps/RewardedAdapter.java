/*
 * Displays rewarded actions. Each row shows a title, a description, a points label, and an image
 * chosen from the element's image, its icon, or a default icon, in that order.
 */
package goo.console.services.comps;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.go.console.R;

import goo.console.services.libs.ConsoleUtils;
import goo.console.services.libs.GooConsoleBase;
import goo.console.services.models.RewardedElement;

import java.util.List;

/**
 * Adapter to manage display of Rewarded
 */
public class RewardedAdapter extends ArrayAdapter<RewardedElement> {
    /* Related Activity */
    private final Activity activity;
    /* RewardedElement */
    private final List<RewardedElement> elements;
    /* View for image */
    private ImageView imageView;
    /* View for Description */
    private TextView descriptionView;
    /* View for Rewarded Value */
    private TextView valueView;
    /* View for Title */
    private TextView titleView;

    public RewardedAdapter(Activity activity, List<RewardedElement> list) {
        super(activity, R.layout.com_goconsole_rewarded_row, list);
        this.activity = activity;
        this.elements = list;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A new row is inflated on every call and the recycled view is ignored.
        View rowView = ((LayoutInflater) this.activity.getSystemService("layout_inflater")).inflate(R.layout.com_goconsole_rewarded_row, viewGroup, false);
        this.titleView = (TextView) rowView.findViewById(R.id.tvRewardedTitle);
        this.descriptionView = (TextView) rowView.findViewById(R.id.tvRewardedDescription);
        this.valueView = (TextView) rowView.findViewById(R.id.tvValueRewarded);
        this.imageView = (ImageView) rowView.findViewById(R.id.ivLeaderboradImage);
        RewardedElement rewardedElement = this.elements.get(i);
        this.titleView.setText(rewardedElement.getTitle());
        this.descriptionView.setText(rewardedElement.getDescription());
        // The label joins the get-point string, a space, the plus-operation string and the reward
        // value. A value of 50 therefore ends with the plus text followed directly by "50".
        this.valueView.setText(this.activity.getString(R.string.com_goconsole_get_point) + " " + GooConsoleBase.getInstance().getStringRes(this.activity, R.string.com_goconsole_plus_operation) + rewardedElement.getRewardedValue());
        // An image path that is non-null and non-empty wins and is loaded from the API base URL. A
        // non-null icon comes next and is resolved through getFormattedUrl. With neither, the
        // default action icon name goes through the same formatter, so every row gets an image.
        if (rewardedElement.getImage() != null && !rewardedElement.getImage().isEmpty()) {
            GooConsoleBase.loadImage(ConsoleUtils.getApiBaseUrl() + rewardedElement.getImage(), this.imageView);
        } else if (rewardedElement.getIcon() != null) {
            ConsoleUtils.loadImageInto(GooConsoleBase.getInstance().getFormattedUrl(rewardedElement.getIcon()), this.imageView);
        } else {
            ConsoleUtils.loadImageInto(GooConsoleBase.getInstance().getFormattedUrl("com_goconsole_default_action"), this.imageView);
        }
        return rowView;
    }
}
