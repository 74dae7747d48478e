/*
 * Full-width strip that holds one tooltip text view and lays it out horizontally around offsetX,
 * which the popup updates as the thumb moves; the strip's height is just the text's height.
 */
package app.bubble;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.evrinix.piceditorps.R;

public final class BubbleTextView extends FrameLayout {

    // final widget to display progress value
    public final TextView textView;
    // Text centre on x-axis
    public int offsetX;

    public BubbleTextView(Context context) {
        super(context);

        textView = new TextView(context);
        textView.setText("0%");
        textView.setGravity(Gravity.CENTER);
        textView.setBackgroundResource(R.drawable.tooltip_bg);

        // add text view to current view
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.LEFT);
        addView(textView, params);
    }

    @Override
    public final void onLayout(boolean changed, int l, int t, int r, int b) {
        View textView = this.textView;
        // The text is centred on offsetX after discounting its left padding: width 120, padding 20
        // and offsetX 300 give left 250 and right 370.
        final int halfWidth = (textView.getMeasuredWidth() - textView.getPaddingLeft()) / 2;
        int left = offsetX - halfWidth;
        int right = left + textView.getMeasuredWidth();
        textView.layout(left, 0, right, textView.getMeasuredHeight());
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Children are measured first so the text's measured height is valid for this view's own
        // height.
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), textView.getMeasuredHeight());
    }
}
