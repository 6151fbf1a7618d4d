/*
 * Displays a list of news items. Each row shows the title on one line, the body rendered from HTML
 * on a single line, and a badge holding the title's first two letters on a randomly chosen palette
 * color.
 */
package goo.console.services.comps;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.go.console.R;

import goo.console.services.libs.ConsoleUtils;
import goo.console.services.models.New;

import java.util.List;
import java.util.Locale;
import java.util.Random;

/**
 * Adapter to manage display of News
 */
public class NewsAdapter extends ArrayAdapter<New> {
    /* Context */
    private final Context context;
    /* News */
    private final List<New> news;
    /* View for Description */
    private TextView descriptionView;
    /* View for New Icon */
    private TextView newIconView;
    /* View for Title */
    private TextView titleView;

    public NewsAdapter(Context context, List<New> list) {
        super(context, R.layout.com_goconsole_news_row, list);
        this.context = context;
        this.news = list;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A new row is inflated on every call and the recycled view argument is ignored. The view
        // fields therefore only ever point at the last row built.
        LayoutInflater layoutInflater = (LayoutInflater) this.context.getSystemService("layout_inflater");
        View rowView = layoutInflater.inflate(R.layout.com_goconsole_news_row, viewGroup, false);
        this.titleView = (TextView) rowView.findViewById(R.id.tvTitle);
        this.newIconView = (TextView) rowView.findViewById(R.id.tvImageNewIcon);
        this.descriptionView = (TextView) rowView.findViewById(R.id.tvDescription);
        New newsItem = this.news.get(i);
        this.titleView.setText(newsItem.getTitle());
        this.descriptionView.setText(Html.fromHtml(newsItem.getBody()));
        this.descriptionView.setSingleLine();
        this.titleView.setLines(1);
        // Takes up to the first two characters of the title. "news" becomes "NE" after the
        // uppercase step below, a one-letter title gives that single letter, and an empty title
        // gives an empty badge.
        String str = newsItem.getTitle().substring(0, Math.min(2, newsItem.getTitle().length()));
        this.newIconView.setText(str.toUpperCase(Locale.ENGLISH));
        // The color is picked again on each call, so a row can change color whenever the list
        // redraws it.
        this.newIconView.setBackgroundColor(Color.parseColor(ConsoleUtils.colorPalette[new Random().nextInt(ConsoleUtils.colorPalette.length)]));
        return rowView;
    }
}
