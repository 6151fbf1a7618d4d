/*
 * Builds each row of the ad wall list. getView inflates a new row for every position and fills in
 * the title, an optional description and the image from the Ad at that position. It then wires
 * share and install buttons that log analytics events for that ad before sharing or opening its
 * link.
 */
package goo.console.services.comps;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.go.console.R;

import goo.console.server.AnalyticsEvent;
import goo.console.services.libs.ConsoleUtils;
import goo.console.services.libs.GooConsoleBase;
import goo.console.services.models.Ad;

import java.util.List;

/**
 * Ad wall list adapter
 */
public class AdWallAdapter extends ArrayAdapter<Ad> {
	private final Activity activity;
	private final List<Ad> ads;
	/**
	 * These view fields are reassigned on every getView call, so they only ever point at the most
	 * recently built row; the click listeners rely on the captured ad instead.
	 */
	private ImageView imageView;
	private TextView titleView;
	private TextView descriptionView;
	private TextView shareView;
	private Button installButton;

	public AdWallAdapter(Activity context, List<Ad> ads) {
		super(context, R.layout.com_goconsole_apps_row, ads);
		this.activity = context;
		this.ads = ads;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A fresh row is inflated on each call and the recycled view argument is ignored, so a row
		// never carries views or listeners left over from another ad.
		View rowView = inflater.inflate(R.layout.com_goconsole_wall_offer_row,
				parent, false);
		imageView = (ImageView) rowView
				.findViewById(R.id.ivAdWallImageApp);
		titleView = (TextView) rowView
				.findViewById(R.id.tvAdWallTitleApp);
		descriptionView = (TextView) rowView
				.findViewById(R.id.tvAdWallDescriptionApp);
		shareView = (TextView) rowView
				.findViewById(R.id.btnGCShare);
		installButton = (Button) rowView
				.findViewById(R.id.btnGCInstall);
		// Declared final so both listeners capture this position's ad: tapping install on row 3
		// acts on ads.get(3) even after the fields point at a later row.
		final Ad ad = ads.get(position);
		titleView.setText(ad.getTitle());
		titleView.setSingleLine();
		
		// A null or empty description hides the view with GONE so it takes no space; otherwise the
		// text is shown on two lines.
		if(ad.getDescription() != null && !ad.getDescription().equals("")){
			descriptionView.setText(ad.getDescription());
			descriptionView.setLines(2);	
		}
		else{
			descriptionView.setVisibility(View.GONE);
		}
		// The image URL is the API base URL joined with the ad's relative image link; any failure
		// is logged as non-fatal and the row is still returned without an image.
		try {
			ConsoleUtils.loadImageInto(ConsoleUtils.getApiBaseUrl()
					+ ad.getImage_link(), imageView);
		} catch (Exception e) {
			GooConsoleBase.getInstance().logException(e, false);
		}
		shareView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View view) {
				GooConsoleBase.getInstance().trackEvent("ad_share_" + ad.getIdGoconsole());
				GooConsoleBase.getInstance().sendEvent(new AnalyticsEvent("Ad", "shared", ad.getIdGoconsole(), 1));
				// The shared text is the resource string, a space, the title, a space, then the ad
				// link with its placeholders filled from the ad id and CPA offer id.
				GooConsoleBase.getInstance().shareText(
						activity,
						ConsoleUtils
								.getStringRes(activity,
										R.string.com_goconsole_share_ad_from_wall)
								+ " "
								+ ad.getTitle()
								+ " "
								+ ConsoleUtils.replaceAdPlaceholders(ad.getLink(), String.valueOf(ad
										.getIdGoconsole()), ad.getCpaOfferId()));	
			}
		});
		installButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				GooConsoleBase.getInstance().trackEvent("ad_install_" + ad.getIdGoconsole());
				GooConsoleBase.getInstance().sendEvent(new AnalyticsEvent("Ad", "clicked", ad.getIdGoconsole(), 1));
				// Install opens the same resolved link that the share text carries.
				ConsoleUtils.openUrl(activity, ConsoleUtils.replaceAdPlaceholders(ad.getLink(), String.valueOf(ad
						.getIdGoconsole()), ad.getCpaOfferId()));
			}
		});
		return rowView;
	}
}
