// Stands in for the maker's goo.sweet.alert library (not served): an alert dialog with title, content, image and confirm/cancel buttons, built in code.
package goo.sweet.alert;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.InputStream;
import java.net.URL;

public class SweetAlertDialog extends Dialog {

	public static final int NORMAL_TYPE = 0;
	public static final int ERROR_TYPE = 1;
	public static final int SUCCESS_TYPE = 2;
	public static final int WARNING_TYPE = 3;
	public static final int CUSTOM_IMAGE_TYPE = 5;

	public interface OnSweetClickListener {
		void onClick(SweetAlertDialog sweetAlertDialog);
	}

	private final int alertType;
	private final TextView titleView;
	private final TextView contentView;
	private final ImageView imageView;
	private final Button confirmButton;
	private final Button cancelButton;
	private OnSweetClickListener confirmListener;
	private OnSweetClickListener cancelListener;
	private boolean showBannerAds;

	public SweetAlertDialog(Context context) {
		this(context, NORMAL_TYPE);
	}

	public SweetAlertDialog(Context context, int alertType) {
		super(context);
		this.alertType = alertType;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		int pad = (int) (16 * context.getResources().getDisplayMetrics().density);

		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setGravity(Gravity.CENTER_HORIZONTAL);
		root.setPadding(pad, pad, pad, pad);

		imageView = new ImageView(context);
		imageView.setAdjustViewBounds(true);
		imageView.setMaxHeight(pad * 8);
		imageView.setVisibility(View.GONE);
		root.addView(imageView);

		titleView = new TextView(context);
		titleView.setTextSize(20);
		titleView.setGravity(Gravity.CENTER);
		titleView.setTextColor(typeColor(alertType));
		titleView.setVisibility(View.GONE);
		root.addView(titleView);

		contentView = new TextView(context);
		contentView.setGravity(Gravity.CENTER);
		contentView.setPadding(0, pad / 2, 0, pad / 2);
		contentView.setVisibility(View.GONE);
		root.addView(contentView);

		LinearLayout buttons = new LinearLayout(context);
		buttons.setGravity(Gravity.CENTER);
		cancelButton = new Button(context);
		cancelButton.setVisibility(View.GONE);
		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (cancelListener != null) {
					cancelListener.onClick(SweetAlertDialog.this);
				} else {
					dismiss();
				}
			}
		});
		buttons.addView(cancelButton);
		confirmButton = new Button(context);
		confirmButton.setText(android.R.string.ok);
		confirmButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (confirmListener != null) {
					confirmListener.onClick(SweetAlertDialog.this);
				} else {
					dismiss();
				}
			}
		});
		buttons.addView(confirmButton);
		root.addView(buttons);

		setContentView(root);
	}

	private static int typeColor(int alertType) {
		switch (alertType) {
			case ERROR_TYPE:
				return Color.parseColor("#F27474");
			case SUCCESS_TYPE:
				return Color.parseColor("#8CD4F5");
			case WARNING_TYPE:
				return Color.parseColor("#F8BB86");
			default:
				return Color.parseColor("#575757");
		}
	}

	public SweetAlertDialog setTitleText(String text) {
		titleView.setText(text);
		titleView.setVisibility(text == null ? View.GONE : View.VISIBLE);
		return this;
	}

	public SweetAlertDialog setContentText(String text) {
		contentView.setText(text);
		contentView.setVisibility(text == null ? View.GONE : View.VISIBLE);
		return this;
	}

	public SweetAlertDialog setConfirmText(String text) {
		confirmButton.setText(text);
		return this;
	}

	public SweetAlertDialog setCancelText(String text) {
		cancelButton.setText(text);
		cancelButton.setVisibility(text == null ? View.GONE : View.VISIBLE);
		return this;
	}

	public SweetAlertDialog setConfirmClickListener(OnSweetClickListener listener) {
		confirmListener = listener;
		return this;
	}

	public SweetAlertDialog setCancelClickListener(OnSweetClickListener listener) {
		cancelListener = listener;
		return this;
	}

	/** Whether back and outside touches may close the alert. */
	public SweetAlertDialog setCancelableAlert(boolean cancelable) {
		setCancelable(cancelable);
		setCanceledOnTouchOutside(cancelable);
		return this;
	}

	/** Kept for the callers; this dialog shows no ads. */
	public SweetAlertDialog setShowBannerAds(boolean showBannerAds) {
		this.showBannerAds = showBannerAds;
		return this;
	}

	/** Shows the image found at the url above the title (loaded off the main thread). */
	public SweetAlertDialog setCustomImage(final String url) {
		final Handler handler = new Handler(Looper.getMainLooper());
		new Thread(new Runnable() {
			@Override
			public void run() {
				try (InputStream in = new URL(url).openStream()) {
					final Bitmap bitmap = BitmapFactory.decodeStream(in);
					if (bitmap != null) {
						handler.post(new Runnable() {
							@Override
							public void run() {
								imageView.setImageBitmap(bitmap);
								imageView.setVisibility(View.VISIBLE);
							}
						});
					}
				} catch (Exception ignored) {
					// no image: the alert shows without one
				}
			}
		}).start();
		return this;
	}
}
