/*
 * Shows a full-screen dialog that lists news items. The constructor stores the host activity and
 * the list in static fields. onCreateView fills a ListView through NewsAdapter and opens a detail
 * dialog when an item is tapped. onStart stretches the dialog window to fill the screen.
 */
package goo.console.services.activities;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.go.console.R;

import goo.console.services.comps.NewsAdapter;
import goo.console.services.libs.ConsoleUtils;
import goo.console.services.libs.GooConsoleBase;
import goo.console.services.models.New;

import java.util.List;

public class NewsFragment extends ActivityDialogFragment {
	/**
	 * Static, so every instance shares it, and building a new fragment replaces the list for all
	 * of them.
	 */
	private static List<New> news;
	public NewsFragment(Activity activit,List<New> news){
		NewsFragment.activity=activit;
		NewsFragment.news=news;
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(STYLE_NORMAL,R.style.com_goconsole_news_interstitial);
		ConsoleUtils.logCacheEvent("in mail NewsFragment activity");
	}
	@Override
	public View onCreateView(LayoutInflater inflater,ViewGroup container,Bundle savedInstanceState) {
		View viewInflated = inflater.inflate(R.layout.com_goconsole_interstitial_news,container,false);
		ConsoleUtils.setGlobalBackgroundAll(activity,viewInflated);
		// A null or empty list skips the adapter, the tracking and the close-button binding, so
		// the bare layout is returned.
		if(news!=null&&news.size()>0){
			ConsoleUtils.logCacheEvent("apps size "+news.size());
			GooConsoleBase.getInstance().logAndTrack("News interstitial "+news.size());
			GooConsoleBase.getInstance().trackEvent("News interstitial "+news.size());
			final NewsAdapter adapter= new NewsAdapter(activity,news);
			final ListView listNews= (ListView) viewInflated.findViewById(R.id.listNews);
			listNews.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> adapterView,View view,int i,long l) {
					// The clicked item is read back from the ListView by position, which comes
					// from the adapter set just below.
					ConsoleUtils.showNewsDialog(activity,(New) listNews.getItemAtPosition(i));
				}
			});
			listNews.setAdapter(adapter);
			ConsoleUtils.bindCloseButton(viewInflated,getDialog());
		}
		return viewInflated;
	}

	@Override
	public void onStart() {
		super.onStart();
		// getDialog returns null when the fragment is not shown as a dialog, so the window is
		// resized only when one exists.
		Dialog dialog=getDialog();
		if(dialog!=null){
			dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
		}
	}
}
