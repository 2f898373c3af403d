/*
 * Draws a row of four circles, each either filled with the action bar color or white with a grey
 * outline, and switches them on request. The outer LinearLayout sizes each circle from a radius
 * attribute and puts gaps between them. Callers fill or hollow a circle by index, one at a time or
 * through a batch that reports once every change is done. Each inner Circle keeps its target state
 * and a one-shot listener, asks for a redraw and calls the listener from onDraw.
 */
package com.brivelia.mobileidlib.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Space;

import com.brivelia.mobileidlib.R;

import java.util.HashSet;
import java.util.Set;

public class CirclesView extends LinearLayout {

    /**
     * Indices into circles, from left to right; any other value throws
     * ArrayIndexOutOfBoundsException.
     */
    public static final int CIRCLE_1 = 0;
    public static final int CIRCLE_2 = 1;
    public static final int CIRCLE_3 = 2;
    public static final int CIRCLE_4 = 3;

    /**
     * Gap between circles as a multiple of the radius: a radius of 25 px gives gaps of (int) (25 *
     * 1.8) = 45 px.
     */
    private static final double CIRCLES_GAP_COEF = 1.8;

    /**
     * Radius in pixels; the default of 25 is also in pixels, not dp.
     */
    private Integer circlesRadius;

    private Circle[] circles;

    public CirclesView(Context context) {
        super(context);
        // Same default radius as when the attribute is missing
        circlesRadius = 25;
        init(context);
    }

    public CirclesView(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray styledAttributes = context.getTheme()
            .obtainStyledAttributes(attrs, R.styleable.CirclesView, 0, 0);

        circlesRadius = styledAttributes.getDimensionPixelSize(R.styleable.CirclesView_circlesRadius, 25);
        styledAttributes.recycle();

        init(context);
    }

    public CirclesView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray styledAttributes = context.getTheme()
            .obtainStyledAttributes(attrs, R.styleable.CirclesView, defStyleAttr, 0);

        circlesRadius = styledAttributes.getDimensionPixelSize(R.styleable.CirclesView_circlesRadius, 25);
        styledAttributes.recycle();

        init(context);
    }

    public void fillCircle(int circle) {
        fillCircle(circle, null);
    }

    public void fillCircle(int circle, AnimationListener listener) {
        // A circle that is already filled is not redrawn; the listener is called at once so batch
        // counters still reach zero.
        if (circles[circle].isFilled) {
            if (listener != null) {
                listener.onAnimationEnd();
            }
            return;
        }

        // Filling is drawn without the fade; only hollowing animates.
        circles[circle].fill(false, listener);
    }

    public void hollowCircle(int circle) {
        hollowCircle(circle, null);
    }

    public void hollowCircle(int circle, AnimationListener listener) {
        if (!circles[circle].isFilled) {
            if (listener != null) {
                listener.onAnimationEnd();
            }
            return;
        }

        // animate is true here, so white fades in over the fill color for ANIMATION_DURATION.
        circles[circle].hollow(true, listener);
    }

    public CirclesBatchAction createBatchAction() {
        return new CirclesBatchAction();
    }

    private void init(Context context) {
        // A fixed left-to-right direction keeps CIRCLE_1 on the left even in right-to-left
        // locales.
        setLayoutDirection(LAYOUT_DIRECTION_LTR);
        setOrientation(HORIZONTAL);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        circles = new Circle[4];

        circles[CIRCLE_1] = new Circle(context);
        circles[CIRCLE_2] = new Circle(context);
        circles[CIRCLE_3] = new Circle(context);
        circles[CIRCLE_4] = new Circle(context);

        Space spaceOne = new Space(context);
        Space spaceTwo = new Space(context);
        Space spaceThree = new Space(context);

        // Each circle is a square of twice the radius; with a radius of 25 px the row is 4 * 50 +
        // 3 * 45 = 335 px wide.
        circles[CIRCLE_1].setLayoutParams(new ViewGroup.LayoutParams(circlesRadius * 2, circlesRadius * 2));
        circles[CIRCLE_2].setLayoutParams(new ViewGroup.LayoutParams(circlesRadius * 2, circlesRadius * 2));
        circles[CIRCLE_3].setLayoutParams(new ViewGroup.LayoutParams(circlesRadius * 2, circlesRadius * 2));
        circles[CIRCLE_4].setLayoutParams(new ViewGroup.LayoutParams(circlesRadius * 2, circlesRadius * 2));

        int spaceWidth = (int) (circlesRadius * CIRCLES_GAP_COEF);

        spaceOne.setLayoutParams(new ViewGroup.LayoutParams(spaceWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
        spaceTwo.setLayoutParams(new ViewGroup.LayoutParams(spaceWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
        spaceThree.setLayoutParams(new ViewGroup.LayoutParams(spaceWidth, ViewGroup.LayoutParams.WRAP_CONTENT));

        addView(circles[CIRCLE_1]);
        addView(spaceOne);
        addView(circles[CIRCLE_2]);
        addView(spaceTwo);
        addView(circles[CIRCLE_3]);
        addView(spaceThree);
        addView(circles[CIRCLE_4]);
    }

    /**
     * Collects indices to fill and to hollow, then applies them all in commit(). Sets drop
     * duplicates, so the same index added twice counts once.
     */
    public class CirclesBatchAction {
        private Set<Integer> toFill;
        private Set<Integer> toHollow;

        public CirclesBatchAction() {
            toFill = new HashSet<>();
            toHollow = new HashSet<>();
        }

        public void fillCircle(int circle) {
            toFill.add(circle);
        }

        public void hollowCircle(int circle) {
            toHollow.add(circle);
        }

        public void commit() {
            commit(null);
        }

        /**
         * If both sets are empty nothing runs and the external listener is not called. An index in
         * both sets is filled and then hollowed, and each is counted. Circles already in their
         * target state call back at once inside the loops, so the count can reach zero before
         * commit() returns.
         */
        public void commit(AnimationListener externalAnimationListener) {
            // Counts pending actions; the listener fires when the last one ends
            final int numberOfActions[] = { toFill.size() + toHollow.size() };

            for (Integer circle : toFill) {
                CirclesView.this.fillCircle(circle, () -> {
                    if (--numberOfActions[0] == 0) {
                        if (externalAnimationListener != null) {
                            externalAnimationListener.onAnimationEnd();
                        }
                    }
                });
            }

            for (Integer circle : toHollow) {
                CirclesView.this.hollowCircle(circle, () -> {
                    if (--numberOfActions[0] == 0) {
                        if (externalAnimationListener != null) {
                            externalAnimationListener.onAnimationEnd();
                        }
                    }
                });
            }
        }
    }

    /**
     * A single circle view. isFilled changes as soon as fill or hollow is called, before anything
     * is drawn, so the checks in CirclesView see the requested state.
     */
    class Circle extends View {

        private static final int FILLED_CIRCLE = 1;
        private static final int HOLLOW_CIRCLE = 2;
        /**
         * Fade length in ms; FPS sets the redraw delay to 1000 / 60 = 16 ms with integer division.
         */
        private static final long ANIMATION_DURATION = 150;
        private static final long FPS = 60;

        public boolean isFilled = false;
        /**
         * FILLED_CIRCLE or HOLLOW_CIRCLE; it is 0 until the first fill or hollow, and
         * drawNotAnimated then paints the hollow color.
         */
        private int circleToDraw;

        private int FILLED_COLOR;
        private int HOLLOW_COLOR;
        private static final String STROKE_COLOR = "#A2A2A2";
        private int STROKE_WIDTH_DP = 1;

        private boolean animate;
        private long startTime;

        private AnimationListener mAnimationListener;

        public Circle(Context context) {
            super(context);
            animate = false;
            init(context);
        }

        public Circle(Context context, AttributeSet attrs) {
            super(context, attrs);
            animate = false;
            init(context);
        }

        public Circle(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
            animate = false;
            init(context);
        }

        public void setAnimationListener(AnimationListener listener) {
            mAnimationListener = listener;
        }

        private void init(Context context) {
            FILLED_COLOR = context.getResources().getColor(R.color.actionbar_color);
            HOLLOW_COLOR = Color.parseColor("#FFFFFF");
        }

        public void fill(boolean animate, AnimationListener listener) {
            // A new listener replaces any earlier one that has not yet been called.
            setAnimationListener(listener);

            isFilled = true;
            this.animate = animate;
            // startTime marks the start of the fade that drawFillingAnimated measures.
            startTime = System.currentTimeMillis();
            circleToDraw = FILLED_CIRCLE;

            // postInvalidate schedules onDraw on the UI thread and may be called from any thread.
            postInvalidate();
        }

        public void hollow(boolean animate, AnimationListener listener) {
            setAnimationListener(listener);

            isFilled = false;
            this.animate = animate;
            startTime = System.currentTimeMillis();
            circleToDraw = HOLLOW_CIRCLE;

            postInvalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);

            int strokeWidth = dpToPx(STROKE_WIDTH_DP);

            int height = getHeight();
            int circleCenterX = getWidth() / 2;
            int circleCenterY = height / 2;
            // The radius leaves room for the stroke: on a 50 px wide view where 1 dp is 2 px, it
            // is 25 - 2 = 23.
            int circleRadius = circleCenterX - strokeWidth;

            if (animate) {
                drawAnimated(canvas, circleCenterX, circleCenterY, circleRadius, circleToDraw);
            } else {
                // Without animation the listener fires on the first draw, before the final state is
                // painted.
                notifyAnimationDone();
                drawNotAnimated(canvas, circleCenterX, circleCenterY, circleRadius, circleToDraw);
            }
        }

        private int dpToPx(int dp) {
            return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
        }

        private void drawAnimated(Canvas canvas, int circleCenterX, int circleCenterY, int circleRadius, int circleToDraw) {
            int staticColor,animatedColor;

            if (circleToDraw == FILLED_CIRCLE) {
                staticColor = HOLLOW_COLOR;
                animatedColor = FILLED_COLOR;
            } else {
                staticColor = FILLED_COLOR;
                animatedColor = HOLLOW_COLOR;
            }

            drawCircle(canvas, circleCenterX, circleCenterY, circleRadius, staticColor);
            drawFillingAnimated(canvas, circleCenterX, circleCenterY, circleRadius, animatedColor);
        }

        private void drawNotAnimated(Canvas canvas, int circleCenterX, int circleCenterY, int circleRadius, int circleToDraw) {
            int fillColor = (circleToDraw == FILLED_CIRCLE) ? FILLED_COLOR : HOLLOW_COLOR;
            drawCircle(canvas, circleCenterX, circleCenterY, circleRadius, fillColor);
        }

        private void drawCircle(Canvas canvas, int circleCenterX, int circleCenterY, int radius, int fillColor) {
            int strokeWidth = dpToPx(STROKE_WIDTH_DP);

            Paint circleStrokePaint = new Paint();
            circleStrokePaint.setFlags(Paint.ANTI_ALIAS_FLAG);
            circleStrokePaint.setColor(Color.parseColor(STROKE_COLOR));
            circleStrokePaint.setStrokeWidth(strokeWidth);
            circleStrokePaint.setStyle(Paint.Style.STROKE);

            Paint circlePaint = new Paint();
            circlePaint.setFlags(Paint.ANTI_ALIAS_FLAG);
            circlePaint.setStyle(Paint.Style.FILL);
            circlePaint.setColor(fillColor);

            // The stroke is drawn first and the fill over it; a stroke is centered on the edge, so
            // the fill hides its inner half and only the outer half shows.
            canvas.drawCircle(circleCenterX, circleCenterY, radius, circleStrokePaint);
            canvas.drawCircle(circleCenterX, circleCenterY, radius, circlePaint);
        }

        private void drawFillingAnimated(Canvas canvas, int circleCenterX, int circleCenterY, int radius, int fillColor) {
            long timePassed = System.currentTimeMillis() - startTime;

            Paint circlePaint = new Paint();
            circlePaint.setFlags(Paint.ANTI_ALIAS_FLAG);
            circlePaint.setStyle(Paint.Style.FILL);
            circlePaint.setColor(fillColor);

            // Alpha grows linearly with elapsed time: 75 ms into the 150 ms fade gives 75 * 255 /
            // 150 = 127, and any value above 255 is clamped to 255.
            int alpha = (int) (timePassed * 255.0 / ANIMATION_DURATION);
            circlePaint.setAlpha(alpha > 255 ? 255 : alpha);

            canvas.drawCircle(circleCenterX, circleCenterY, radius, circlePaint);

            // While the fade runs, another frame is scheduled; once its full time has passed, the
            // final color is drawn at full opacity and the listener is told.
            if (timePassed < ANIMATION_DURATION) {
                postInvalidateDelayed(1000 / FPS);
            } else {
                drawNotAnimated(canvas, circleCenterX, circleCenterY, radius, circleToDraw);
                notifyAnimationDone();
            }
        }

        private void notifyAnimationDone() {
            // Copied to a local so the null check and the call see the same listener. It is
            // cleared, so a later redraw of the same state does not report the action again.
            AnimationListener listener = mAnimationListener;
            mAnimationListener = null;

            if (listener != null) {
                listener.onAnimationEnd();
            }
        }
    }

    /**
     * Callback for when a circle has reached its drawn state; CirclesView calls it at once when no
     * change is needed.
     */
    public interface AnimationListener {
        void onAnimationEnd();
    }
}
