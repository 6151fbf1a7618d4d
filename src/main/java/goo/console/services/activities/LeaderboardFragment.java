/*
 * Shows a full-screen dialog of leaderboards, one pager page per leaderboard key, each page a
 * pull-to-refresh list of scores read from stored settings. The constructor puts the activity and
 * an optional single key into static fields that onCreateView reads later. With no key, the string
 * list stored under "GCA73" supplies the pages and the tab strip is shown. The pager adapter
 * builds each page on demand, and loadScores turns a key's stored JSON object into strings for
 * ScoreAdapter.
 */
package goo.console.services.activities;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.go.console.R;
import com.google.android.material.tabs.TabLayout;

import goo.console.services.comps.ScoreAdapter;
import goo.console.services.libs.ConsoleUtils;
import goo.console.services.libs.GooConsoleBase;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class LeaderboardFragment extends ActivityDialogFragment {
	/**
	 * Static, so it is shared by every instance and holds the pager from the most recent
	 * onCreateView.
	 */
	private static ViewPager viewPager;
	/**
	 * Set by the two-argument constructor; null means show every key in the "GCA73" list. Being
	 * static, it carries over to instances built with the no-argument constructor.
	 */
	private static String leaderboardKey;
	/**
	 * Overwritten by every page that instantiateItem builds, so it only refers to the most
	 * recently built page.
	 */
	private static SwipeRefreshLayout swipeRefresh;
	/**
	 * Leaves the static activity and key as they were last set, so a fragment rebuilt by the
	 * framework shows the same board.
	 */
	public LeaderboardFragment(){
	}
	public LeaderboardFragment(Activity activity, String key){
		LeaderboardFragment.activity=activity;
		LeaderboardFragment.leaderboardKey=key;
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(STYLE_NORMAL,R.style.com_goconsole_leaderboard_interstitial);
	}
	@Override
	public View onCreateView(LayoutInflater inflater,ViewGroup container,Bundle savedInstanceState) {
		View viewInflated = inflater.inflate(R.layout.com_goconsole_interstitial_leaderboard,container,false);
		ConsoleUtils.setGlobalBackgroundAll(activity ,viewInflated);
		ConsoleUtils.bindCloseButton(viewInflated,getDialog());
		viewPager = (ViewPager) viewInflated.findViewById(R.id.vpLeaderboard);
		TabLayout tabLayout = (TabLayout) viewInflated.findViewById(R.id.tlLeaderboard);
		// Tabs start hidden so a single-key board shows just its page with no tab strip.
		tabLayout.setVisibility(View.GONE);

		LeaderboardPagerAdapter adapter = new LeaderboardPagerAdapter();
		if(leaderboardKey!=null){
			// The title is resolveSetting(key, "") unless that is empty, in which case it is the
			// key itself; a key with no setting shows its raw key.
			adapter.addPage(GooConsoleBase.getInstance().resolveSetting(leaderboardKey,"").equals("")?leaderboardKey:GooConsoleBase.getInstance().resolveSetting(leaderboardKey,""), leaderboardKey);
		}else{
			// Each listed key becomes one page; an empty list gives zero pages and leaves the tabs
			// hidden.
			for(String key:GooConsoleBase.getInstance().getStringList("GCA73")){
				adapter.addPage(GooConsoleBase.getInstance().resolveSetting(key,"").equals("")?key:GooConsoleBase.getInstance().resolveSetting(key,""), key);
				// This runs on every iteration, so the tabs turn visible only when at least one
				// key exists.
				tabLayout.setupWithViewPager(viewPager);
				tabLayout.setVisibility(View.VISIBLE);
			}
		}
		// The adapter is attached after all pages are added, so getCount already covers every key.
		viewPager.setAdapter(adapter);
		return viewInflated;
	}
	@Override
	public void onStart() {
		super.onStart();
		Dialog dialog=getDialog();
		if(dialog!=null){
			dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
		}
	}
	/**
	 * titles and keys are parallel lists: titles[i] labels keys[i], and addPage appends to both so
	 * their indices stay aligned.
	 */
	public class LeaderboardPagerAdapter extends PagerAdapter {
		List<String> keys=new ArrayList<String>();
		List<String> titles=new ArrayList<String>();

		public void addPage(String title,String key){
			titles.add(title);
			keys.add(key);
		}

		@Override
		public void destroyItem(ViewGroup container,int position,Object object) {
			// object is the layout that instantiateItem returned for this position.
			container.removeView((View)object);
		}

		@Override
		public int getCount() {
			return keys.size();
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return titles.get(position);
		}

		@Override
		public Object instantiateItem(ViewGroup container,int position) {
			// The page is inflated without attaching it (false), because addView below attaches
			// it.
			ViewGroup layout = (ViewGroup) LayoutInflater.from(activity).inflate(R.layout.com_goconsole_score_list,container, false);
			final String key=keys.get(position);
			final ListView listView= (ListView) layout.findViewById(R.id.lsUserScore);
			TextView title = (TextView) layout.findViewById(R.id.tvUserScoreList);
			swipeRefresh = (SwipeRefreshLayout) layout.findViewById(R.id.srlUserScore);
			swipeRefresh.setColorSchemeResources(R.color.com_goconsole_swipe_refresh_pink, R.color.com_goconsole_swipe_refresh_indigo, R.color.com_goconsole_swipe_refresh_lime);
			// Pull-to-refresh re-reads the scores from settings, replaces the list adapter, then
			// stops the spinner on this page's own layout.
			swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
				@Override
				public void onRefresh() {
					listView.setAdapter(new ScoreAdapter(activity,loadScores(key)));
					((SwipeRefreshLayout) layout.findViewById(R.id.srlUserScore)).setRefreshing(false);
				}
			});

			// Uses the same title rule as the tab title: the resolved setting, or the key when
			// that is empty.
			title.setText(GooConsoleBase.getInstance().resolveSetting(key,"").equals("")?key:GooConsoleBase.getInstance().resolveSetting(key,""));
			listView.setAdapter(new ScoreAdapter(activity,loadScores(key)));
			// The adapter must add the page itself, and the layout it returns is the key object
			// that isViewFromObject compares.
			container.addView(layout);
			return layout;
		}

		@Override
		public boolean isViewFromObject(View view,Object object) {
			// Each page view is its own key object, so identity is enough.
			return view==object;
		}
	}
	// Stored scores are a JSON object; each entry becomes "value_key"
	private List<String> loadScores(String key){
		// A leaderboard's scores are stored under "GCA73" followed by its key.
		String scores= GooConsoleBase.getInstance().getSettingOrEmpty("GCA73"+key);
		List<String> strScores=new ArrayList<>();
		// A null or empty setting returns an empty list.
		if(scores!=null&&!scores.isEmpty()){
			try {
				JSONObject scoreJson=new JSONObject(scores);
				Iterator<String> iterator = scoreJson.keys();
				while(iterator.hasNext()){
					String scoreKey= iterator.next();
					// Each property becomes value + "_" + name; for example {"p1":120} gives
					// "120_p1".
					strScores.add(scoreJson.get(scoreKey)+"_"+scoreKey);
				}
			} catch (JSONException e) {
				// A parse failure is logged, and the list stays empty because the JSONObject
				// constructor throws before anything is added.
				GooConsoleBase.getInstance().logException(e,false);
			}
		}
		return strScores;
	}
}
