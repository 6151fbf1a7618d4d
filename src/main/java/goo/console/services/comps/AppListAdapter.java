/*
 * Shows Application entries as list rows, each with an icon, a name, a two-line description, a
 * share button and an install button. getView inflates a new row on every call and does not reuse
 * convertView. It fills the row from the application at that position and wires two click
 * listeners. Before acting, each listener logs a tracking key and sends an analytics event
 * carrying the application's id; share then sends text built by ConsoleUtils, and install opens
 * the store page through the activity.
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
import goo.console.services.models.Application;

import java.util.List;

public class AppListAdapter extends ArrayAdapter<Application> {

	private final Context context;

	private final List<Application> applications;

	private final Activity activity;

	/**
	 * These view fields are overwritten by every getView call, so they only ever point at the most
	 * recently built row.
	 */
	private ImageView imageView;
	private TextView titleView, descriptionView;
	private Button installButton;
	private TextView shareView;

	public AppListAdapter(Context context, Activity activity, List<Application> applications) {
		// The same list goes to ArrayAdapter, which uses it for the row count that decides which
		// positions getView is asked for.
		super(context, R.layout.com_goconsole_apps_row, applications);
		this.activity = activity;
		this.context = context;
		this.applications = applications;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View rowView = inflater.inflate(R.layout.com_goconsole_apps_row, parent, false);

		imageView = (ImageView) rowView.findViewById(R.id.ivSkImageApp);
		titleView = (TextView) rowView.findViewById(R.id.tvSkTitleApp);
		descriptionView = (TextView) rowView.findViewById(R.id.tvSkDescriptionApp);
		shareView = (TextView) rowView.findViewById(R.id.btnGCShare);
		installButton = (Button) rowView.findViewById(R.id.btnGCInstall);

		// Declared final so both anonymous listeners capture this row's application rather than
		// reading shared state at click time.
		final Application application = applications.get(position);
		titleView.setText(application.getName());
		titleView.setSingleLine();
		descriptionView.setText(application.getDescription());
		descriptionView.setLines(2);
		// The image URL is the API base URL plus the stored image path; any failure is passed to
		// logException and the row is still returned, just without an image.
		try {
			ConsoleUtils.loadImageInto(ConsoleUtils.getApiBaseUrl() + application.getImage(),
					imageView);
		} catch (Exception e) {
			GooConsoleBase.getInstance().logException(e, false);
		}
		shareView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The tracking key appends the id, so an application with id 42 logs app_share_42.
				GooConsoleBase.getInstance().logAndTrack("app_share_" + application.getIdGoconsole());
				GooConsoleBase.getInstance().sendEvent(new AnalyticsEvent("Application", "shared", application.getIdGoconsole(), 1));
				GooConsoleBase.getInstance().shareText(activity, ConsoleUtils.buildShareMessage(context, application));
			}
		});

		installButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				GooConsoleBase.getInstance().logAndTrack("app_install_" + application.getIdGoconsole());
				GooConsoleBase.getInstance().sendEvent(new AnalyticsEvent("Application", "clicked", application.getIdGoconsole(), 1));
				ConsoleUtils.openAppStore(activity, application);
			}
		});
		return rowView;
	}
}
