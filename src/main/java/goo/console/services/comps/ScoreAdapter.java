/*
 * Renders leaderboard rows for a list adapter. Each entry is an underscore-separated string
 * holding score, user id, name and profile id, which getView splits into a name label, a grouped
 * score and a profile picture. The row whose user id matches the stored "GCA35" setting is
 * labelled in red as the current user.
 */
package goo.console.services.comps;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.facebook.login.widget.ProfilePictureView;
import com.go.console.R;

import goo.console.services.libs.ConsoleUtils;
import goo.console.services.libs.GooConsoleBase;

import java.util.List;

/**
 * Shows leaderboard score rows
 */
public class ScoreAdapter extends ArrayAdapter<String> {

	private final Activity activity;
	private final List<String> scores;
	/**
	 * These hold the views of the most recently built row; getView reassigns them on every call.
	 */
	private TextView nameView;
	private TextView scoreView;
	private ProfilePictureView avatarView;

	public ScoreAdapter(Activity context, List<String> scores) {
		super(context, R.layout.com_goconsole_score_row, scores);
		this.activity = context;
		this.scores = scores;
	}

	/**
	 * Formats an integer score with the default locale's grouping separators; for example,
	 * "1234567" becomes "1,234,567" in English. Anything parseInt rejects, such as an empty string
	 * or a value above Integer.MAX_VALUE, yields "0".
	 */
	private String formatScore(String value) {
		
		String result = "0";
		try {
			int score = Integer.parseInt(value);
			result = String.format("%,d", score);
		} catch (Exception e) {
			// not a number: keep "0"
		}

		return result;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A new row is inflated on each call, and the recycled view passed in is not reused.
		View rowView = inflater.inflate(R.layout.com_goconsole_score_row,
				parent, false);
		nameView = (TextView) rowView.findViewById(R.id.tvUserScoreName);
		scoreView = (TextView) rowView.findViewById(R.id.tbUserScoreScore);
		avatarView = (ProfilePictureView) rowView.findViewById(R.id.ivUserCore);
		String score = scores.get(position);
		if (score != null && !score.isEmpty()) {
			// row format: score_uuid_name_profileId
			String[] splits = score.split("_", -1);
			// The split limit of -1 keeps trailing empty fields, so "1500_u1_Ann Lee_" still has
			// four parts. For example, "1500_u1_Ann Lee_42" shows "Ann", profile picture 42 and
			// score "1,500". Rows with fewer than four parts keep the layout's defaults.
			if (splits.length > 3) {
				if(GooConsoleBase.getInstance().getSettingOrEmpty("GCA35").equals(splits[1])){
					nameView.setTextColor(Color.RED);
					nameView.setText(ConsoleUtils.getStringRes(activity, R.string.com_goconsole_is_you));
				}
				else if (splits[2] != null && !splits[2].equals("")) {
					// Only the first space-separated word of the name is shown.
					String[] names = splits[2].split(" ");
					nameView.setText(names[0]);
				} else {
					nameView.setText(ConsoleUtils.getStringRes(activity,
							R.string.com_goconsole_facebook_user));
				}
				// A profile id of "0" clears the picture by setting an empty id.
				if (splits[3] != null && !splits[3].equals("0")) {
					avatarView.setProfileId(splits[3]);
				}
				else {
					avatarView.setProfileId("");
				}
				scoreView.setText(formatScore(splits[0]));
			}
		}
		return rowView;
	}
}
