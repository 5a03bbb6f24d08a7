/*
 * Lays out a horizontal bar built in code: a fixed-width left TextView, a weighted centre column
 * holding the title and subtitle, and a right-hand LinearLayout that grows as actions are added.
 * Every size is given in dp and converted to pixels by the private dp helper. addAction makes an
 * ImageView when the action reports a non-zero drawable and a TextView otherwise, tags the view
 * with the action and routes its click to performAction. removeAction later finds that view again
 * through the tag. setActionTextColor only affects text actions added after it is called.
 */
package com.valvivan.working.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The bar each screen draws at its top: a left item (icon and text), a centred title with a
 * subtitle, and a row of actions on the right.
 */
public class TitleBar extends LinearLayout {

    private static final int HEIGHT_DP = 48;

    private final TextView mLeftText;
    private final TextView mTitleText;
    private final TextView mSubTitleText;
    private final LinearLayout mActionLayout;
    /**
     * Opaque white in ARGB. It is copied onto each text action at the moment that action is added,
     * not onto actions already in the bar.
     */
    private int mActionTextColor = 0xFFFFFFFF;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        setMinimumHeight(dp(HEIGHT_DP));
        int padding = dp(8);

        mLeftText = new TextView(context);
        mLeftText.setGravity(Gravity.CENTER_VERTICAL);
        mLeftText.setCompoundDrawablePadding(dp(4));
        mLeftText.setPadding(padding, 0, padding, 0);
        // The left item and the action area each get 88 dp. The centre column has zero width and
        // weight 1, so it takes the space left between them and the title stays centred while both
        // sides are at their minimum width.
        addView(mLeftText, new LayoutParams(dp(88), LayoutParams.MATCH_PARENT));

        LinearLayout center = new LinearLayout(context);
        center.setOrientation(VERTICAL);
        center.setGravity(Gravity.CENTER);
        mTitleText = new TextView(context);
        mTitleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        mTitleText.setSingleLine();
        mSubTitleText = new TextView(context);
        mSubTitleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        // The subtitle starts GONE. No method here makes it visible; setSubTitleColor only changes
        // its colour.
        mSubTitleText.setVisibility(GONE);
        center.addView(mTitleText);
        center.addView(mSubTitleText);
        addView(center, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));

        mActionLayout = new LinearLayout(context);
        mActionLayout.setGravity(Gravity.CENTER_VERTICAL | Gravity.END);
        mActionLayout.setMinimumWidth(dp(88));
        addView(mActionLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    /** Makes room for the status bar when the screen draws under it. */
    public void setImmersive(boolean immersive) {
        int top = 0;
        if (immersive) {
            // Looks up the platform's status_bar_height dimension by name. When it is not found,
            // id is 0 and top stays 0, so the bar keeps its plain height.
            int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
            top = id > 0 ? getResources().getDimensionPixelSize(id) : 0;
        }
        setPadding(0, top, 0, 0);
        // The minimum height grows by the same amount as the top padding. For example, 48 dp at
        // density 3 is 144 px, and a 72 px status bar makes it 216 px. Passing false resets both
        // values.
        setMinimumHeight(dp(HEIGHT_DP) + top);
    }

    public void setLeftImageResource(int resId) {
        mLeftText.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
    }

    public void setLeftText(CharSequence text) {
        mLeftText.setText(text);
    }

    public void setLeftTextColor(int color) {
        mLeftText.setTextColor(color);
    }

    public void setLeftClickListener(OnClickListener listener) {
        mLeftText.setOnClickListener(listener);
    }

    public void setTitle(CharSequence title) {
        mTitleText.setText(title);
    }

    public void setTitleColor(int color) {
        mTitleText.setTextColor(color);
    }

    public void setSubTitleColor(int color) {
        mSubTitleText.setTextColor(color);
    }

    public void setActionTextColor(int color) {
        mActionTextColor = color;
    }

    /** Adds the action's view at the right end and returns it. */
    public View addAction(final Action action) {
        View view;
        // A drawable of 0 means no image, which is what TextAction returns, so text actions always
        // take the else branch. An ImageAction built with resource 0 would also land there and
        // show null text.
        if (action.getDrawable() != 0) {
            ImageView image = new ImageView(getContext());
            image.setImageResource(action.getDrawable());
            view = image;
        } else {
            TextView text = new TextView(getContext());
            text.setGravity(Gravity.CENTER);
            text.setText(action.getText());
            text.setTextColor(mActionTextColor);
            view = text;
        }
        view.setPadding(dp(8), 0, dp(8), 0);
        // removeAction finds the view through this tag. findViewWithTag compares tags with equals,
        // so of two equal actions the first one added is the one removed.
        view.setTag(action);
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                action.performAction(v);
            }
        });
        mActionLayout.addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        return view;
    }

    public void removeAction(Action action) {
        View view = mActionLayout.findViewWithTag(action);
        if (view != null) {
            mActionLayout.removeView(view);
        }
    }

    private int dp(int dp) {
        // Rounds to the nearest pixel by adding 0.5 before truncating. For example, 88 dp at
        // density 1.5 is 132.0 + 0.5, which gives 132, and 4 dp at density 1.75 is 7.0 + 0.5,
        // which gives 7.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    public interface Action {
        String getText();

        int getDrawable();

        void performAction(View view);
    }

    /**
     * Shows an icon only: getText returns null, and subclasses supply performAction.
     */
    public static abstract class ImageAction implements Action {
        private final int mDrawable;

        public ImageAction(int drawable) {
            mDrawable = drawable;
        }

        @Override
        public String getText() {
            return null;
        }

        @Override
        public int getDrawable() {
            return mDrawable;
        }
    }

    /**
     * getDrawable returns 0, so addAction always builds a text view for these actions.
     */
    public static abstract class TextAction implements Action {
        private final String mText;

        public TextAction(String text) {
            mText = text;
        }

        @Override
        public String getText() {
            return mText;
        }

        @Override
        public int getDrawable() {
            return 0;
        }
    }
}
