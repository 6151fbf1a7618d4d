// Stands in for kobjects nativehtml's HtmlView (not served): a TextView showing the given HTML through Html.fromHtml.
package org.kobjects.nativehtml.android;

import android.content.Context;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import java.io.IOException;
import java.io.Reader;
import java.net.URI;

public class HtmlView extends TextView {

	public HtmlView(Context context) {
		super(context);
		setMovementMethod(LinkMovementMethod.getInstance());
	}

	/** Reads the whole document and shows it; baseUri is where relative links would resolve (not used for text). */
	@SuppressWarnings("deprecation")
	public void loadHtml(Reader reader, URI baseUri) {
		StringBuilder html = new StringBuilder();
		char[] buffer = new char[4096];
		try {
			for (int n; (n = reader.read(buffer)) != -1; ) {
				html.append(buffer, 0, n);
			}
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		setText(Html.fromHtml(html.toString()));
	}
}
