package com.brivelia.mobileidlib.widget;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.brivelia.mobileidlib.R;

/**
 * This class is used to indicate the user that an operation is running
 * and to disable the user interaction.
 * It is kind of a progress dialog.
 */
public class LoadingIndicator {
	private Activity activity;
	/**
	 * Non-null exactly while the indicator is shown; show and dismiss use it as the shown flag.
	 */
	private Dialog overlayDialog;

	public LoadingIndicator(Activity activity) {
		this.activity = activity;
	}

	/**
	 * Shows the overlay dialog disabling the user interaction
	 */
	public void show() {
		show(null);
	}

	/**
	 * Shows the overlay dialog disabling the user interaction
	 *
	 * @param loadingText Text to display with the indicator
	 */
	public void show(String loadingText) {
		// Calling show again while shown does nothing, so the layout is added only once.
		if (overlayDialog != null) {
			return;
		}

		// The non-cancelable dialog blocks input, and the back key cannot close it.
		disableUserInteraction();

		ViewGroup content = activity.getWindow().getDecorView().
			findViewById(android.R.id.content);
		// Inflating with a root appends the layout as the last child of content, which dismiss
		// relies on.
		View.inflate(activity, R.layout.layout_loading, content);

		AlphaAnimation fadeInAnimation = new AlphaAnimation(0, 1);
		fadeInAnimation.setDuration(200);
		fadeInAnimation.setFillBefore(true);

		TextView textView = activity.findViewById(R.id.progressText);
		if (loadingText != null) {
			textView.setText(loadingText);
			textView.startAnimation(fadeInAnimation);
		}
		else {
			// Without text, the view stays in the layout but is fully transparent.
			textView.setAlpha(0);
		}

		ProgressBar progressBar = activity.findViewById(R.id.spinner);
		progressBar.startAnimation(fadeInAnimation);
	}

	/**
	 * Closes the overlay dialog enabling the user interaction
	 */
	public void dismiss() {
		if (overlayDialog == null) {
			return;
		}
		AlphaAnimation fadeOutAnimation = new AlphaAnimation(1, 0);
		fadeOutAnimation.setDuration(200);
		fadeOutAnimation.setFillAfter(true);

		TextView textView = activity.findViewById(R.id.progressText);
		textView.startAnimation(fadeOutAnimation);
		ProgressBar progressBar = activity.findViewById(R.id.spinner);
		progressBar.startAnimation(fadeOutAnimation);

		// Removes the last child of content. Nothing else may be appended there between show and
		// dismiss.
		ViewGroup content = activity.getWindow().getDecorView().
			findViewById(android.R.id.content);
		//Our view is in the last place
		content.removeViewAt(content.getChildCount() - 1);

		enableUserInteraction();
	}

	private void disableUserInteraction() {
		overlayDialog = new Dialog(activity, android.R.style.Theme_Panel);
		overlayDialog.setCancelable(false);
		overlayDialog.show();
	}

	private void enableUserInteraction() {
		overlayDialog.dismiss();
		overlayDialog = null;
	}
}
