package com.brivelia.mobileidlib.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.brivelia.mobileidlib.R;

/**
 * Custom-drawn button. Text sits on the left, and a square icon area on the right has sides equal
 * to the view height.
 */
public class DownloadButton extends View implements View.OnTouchListener {

	private static final String TEXT_COLOR_DEFAULT = "#545454";
	private static final String TEXT_COLOR_PRESSED = "#E6E6E6";
	private static final int STROKE_WIDTH = 10;
	/**
	 * Set from resources by init on every construction, so all instances share the values read
	 * last.
	 */
	private static int BUTTON_COLOR_DEFAULT;
	private static int BUTTON_COLOR_PRESSED;
	/**
	 * Extra width added in onMeasure beyond the text and the icon square, here 60 px.
	 */
	private static final int TEXT_PADDING = 10 * 6;

	private String text;
	//Text as given; text holds the copy shortened to the measured width
	private String fullText;
	private Paint paint;
	private Bitmap downloadImageDefault, downloadImagePressed;
	private float textSize;
	private boolean pressed;
	private Rect textBounds;
	//Area of the view captured on ACTION_DOWN; moves leaving it cancel the press
	private Rect touchRect;
	private boolean ignoreTouch = false;

	public DownloadButton(Context context) {
		super(context);
		init(context);
	}

	public DownloadButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		final TypedArray a = context.getTheme().obtainStyledAttributes(
			attrs,
			R.styleable.DownloadButton,
			0, 0);
		text = a.getString(R.styleable.DownloadButton_text);
		a.recycle();
		init(context);
	}

	public DownloadButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		final TypedArray a = context.getTheme().obtainStyledAttributes(
			attrs,
			R.styleable.DownloadButton,
			0, 0);
		text = a.getString(R.styleable.DownloadButton_text);
		a.recycle();
		init(context);
	}
	public void setText(String newText){
		// No text is drawn and measured as empty text.
		fullText = newText != null ? newText : "";
		text = fullText;
		requestLayout();
		invalidate();
	}

	private void init(Context context) {
		BUTTON_COLOR_DEFAULT = ContextCompat.getColor(context, R.color.downloadButtonColorDefault);
		BUTTON_COLOR_PRESSED = ContextCompat.getColor(context, R.color.downloadButtonColorPressed);
		setClickable(true);
		setText(text);
		pressed = false;
		downloadImageDefault = BitmapFactory.decodeResource(getResources(),
				R.drawable.ic_action_download_holo_light);
		downloadImagePressed = BitmapFactory.decodeResource(getResources(),
				R.drawable.ic_action_download_holo_dark);
		textBounds = new Rect();

		paint = new Paint();
		textSize = pixelsToSp(context, 18);
		setOnTouchListener(this);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		//Clear canvas and paint it with background color/white
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(Color.WHITE);
		canvas.drawRect(0, 0, getWidth(), getHeight(), paint);

		//Set color according to button state
		if (pressed) paint.setColor(BUTTON_COLOR_PRESSED);
		else paint.setColor(BUTTON_COLOR_DEFAULT);
		paint.setStyle(Paint.Style.FILL);
		paint.setStrokeWidth(STROKE_WIDTH);
		//Paint background with the desired color
		canvas.drawRect(0, 0, getWidth(), getHeight(), paint);

		//Paint text
		if (pressed) paint.setColor(Color.parseColor(TEXT_COLOR_PRESSED));
		else paint.setColor(Color.parseColor(TEXT_COLOR_DEFAULT));
		paint.setStyle(Paint.Style.FILL);
		paint.setStrokeWidth(1);
		paint.setAntiAlias(true);
		paint.setTypeface(Typeface.create("sans-serif", Typeface.NORMAL));
		paint.setTextSize((int) (getHeight() * .3));
		// Centres the text in the area left of the icon square. For example, width 500 and height
		// 100 give a centre x of 200.
		int xPos = (getWidth() - getHeight()) / 2;
		int yPos = getHeight() / 2;
		paint.getTextBounds(text, 0, text.length(), textBounds);
		// Subtracting the bounds centre centres the text's visible glyphs on (xPos, yPos), not its
		// baseline.
		canvas.drawText(text, xPos - textBounds.centerX(), yPos - textBounds.centerY(), paint);

		//Paint square for the icon
		if (pressed) paint.setColor(BUTTON_COLOR_PRESSED);
		else paint.setColor(BUTTON_COLOR_DEFAULT);
		paint.setStyle(Paint.Style.FILL);
		canvas.drawRect(getWidth() - getHeight(), 0, getWidth(),
			getHeight(), paint);

		//Paint download icon centered in the square
		paint.setColor(Color.BLACK);
		// The icon square starts at width minus height. Half the height minus half the bitmap
		// width centres the icon there. Both bitmaps are placed using the default bitmap's size.
		int xIcon = getWidth() - getHeight() + getHeight() / 2
			- (downloadImageDefault.getWidth() / 2);
		int yIcon = getHeight() / 2
			- (downloadImageDefault.getHeight() / 2);
		if (pressed) {
			canvas.drawBitmap(downloadImagePressed, xIcon, yIcon, paint);
		}
		else {
			canvas.drawBitmap(downloadImageDefault, xIcon, yIcon, paint);
		}
		//Reset the pressed state once drawn
		pressed = false;
	}

	/**
	 * For example, 18 px at a scaledDensity of 2 gives 9.
	 */
	public static float pixelsToSp(Context context, float px) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		return px / metrics.scaledDensity;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int widthMeasureSpecMode = MeasureSpec.getMode(widthMeasureSpec);
		int minDesiredWidth;
		// our button will be drawn as a square having the heightMeasureSpec size

		int desiredHeight = MeasureSpec.getSize(heightMeasureSpec);
		int actualDesiredWidth = MeasureSpec.getSize(widthMeasureSpec);

		paint.setTypeface(Typeface.create("sans-serif", Typeface.NORMAL));
		// Same 30% of height as onDraw, so the bounds measured here match the drawn text.
		paint.setTextSize((int) (desiredHeight * .3));

		// Each measure shortens the full text anew for the width it gives.
		text = fullText;
		paint.getTextBounds(text, 0, text.length(), textBounds);

		// the minimum width:
		if (textBounds.width() == 0) {
			// Empty text measures zero wide, so 300 px is used as the minimum.
			minDesiredWidth = 300;
		} else {
			// For example, text 200 px wide and height 100 give 200 + 100 + 60 = 360.
			minDesiredWidth = textBounds.width() + desiredHeight + TEXT_PADDING;
		}
		int measuredWidth;
		switch (widthMeasureSpecMode) {
			case MeasureSpec.EXACTLY:
				measuredWidth = actualDesiredWidth;
				break;
			case MeasureSpec.AT_MOST:
				measuredWidth = Math.min(minDesiredWidth, actualDesiredWidth);
				break;
			// Unspecified: Any size is OK
			default:
				measuredWidth = minDesiredWidth;
				break;
		}
		setMeasuredDimension(measuredWidth, desiredHeight);

		// The text only gets the width left of the icon square.
		ellipsizeText(measuredWidth - desiredHeight);
	}

	/**
	 * Shortens text in place by swapping middle characters for "..." until it measures narrower
	 * than the limit. Relies on textBounds holding the current text's bounds. Leaves text
	 * unchanged when less than 40 px is available, and stops at the ellipsis with nothing left of
	 * it when even that is too wide.
	 */
	private void ellipsizeText(int textMaxWidth){
		//Take some padding into consideration
		textMaxWidth -= 40;
		if (textMaxWidth < 0) return;
		while (textBounds.width() >= textMaxWidth && !text.startsWith("...")) {
			//Add "..." in the middle
			int ellipsizeIndex = text.length() / 2;
			text = text.substring(0, ellipsizeIndex) + "..." + text.substring(ellipsizeIndex);
			//Remove characters from the center until we have a string that fits the allowed width
			do {
				// Cuts one character on each side of the first "..." per pass, so text shrinks by
				// two characters each time.
				int ellipsizeIndexStart = text.indexOf("...");
				if (ellipsizeIndexStart == 0) break;
				text = text.substring(0, ellipsizeIndexStart - 1) + "..."
					+ text.substring(ellipsizeIndexStart + 3 + 1);
				// The loop condition reads textBounds, so it must be re-measured after each cut.
				paint.getTextBounds(text, 0, text.length(), textBounds);
			} while (textBounds.width() >= textMaxWidth);
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent e) {
		// We are ignoring touch when the user moved outside the view.
		// If the touch event is not UP or CANCEL when finished, we just return false.
		if (ignoreTouch && e.getAction() != MotionEvent.ACTION_UP && e.getAction() != MotionEvent.ACTION_CANCEL) {
			return false;
		}
		switch (e.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// onDraw clears this after drawing, so the pressed look lasts until the next
				// redraw.
				pressed = true;
				//Touchable area is the whole control
				touchRect = new Rect(
					v.getLeft(),
					v.getTop(),
					v.getRight(),
					v.getBottom());
				postInvalidate();
				break;
			// Event coordinates are relative to the view, so left and top are added to compare
			// with touchRect.
			case MotionEvent.ACTION_MOVE:
				// If the user moved outside the view, cancel touch
				if (!touchRect.contains(v.getLeft()
					+ (int) e.getX(), v.getTop() + (int) e.getY())) {
					pressed = false;
					postInvalidate();
					// Later events, except ACTION_UP and ACTION_CANCEL, are returned unhandled
					// until the gesture ends.
					ignoreTouch = true;
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				pressed = false;
				ignoreTouch = false;
				postInvalidate();
				break;
			default:
				// Other actions are consumed here and never reach the view's own touch handling.
				return true;
		}
		// Returning false lets the view's own touch handling run, which for a clickable view fires
		// the click on ACTION_UP.
		return false;
	}
}
