package app.bubble;

import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import com.zero.magicshow.core.widget.BubbleSeekBar;

/**
 * The floating percentage bubble of a BubbleSeekBar: its window manager, the seek bar's window
 * position, the screen size and the bubble view.
 */
public final class BubblePopup {
	public final WindowManager windowManager;
	public final int[] windowOffset;
	public final Point screenSize;
	public final BubbleTextView bubble;
	public final BubbleSeekBar seekBar;
	public boolean showing; // only field that can be modified

	// centers the bubble text over the given x position of the seek bar
	public final void updateBubblePosition(int x) {
		// offsetX is in window coordinates: the thumb's x plus the seek bar's window x, filled in
		// when tracking starts.
		bubble.offsetX = x + windowOffset[0];
		final View textView = bubble.textView;
		final int halfWidth = (textView.getMeasuredWidth() - textView.getPaddingLeft()) / 2;
		// Uses the same left edge as BubbleTextView.onLayout; width 80 and padding 10 give 35, so
		// offsetX 200 puts the left edge at 165.
		textView.offsetLeftAndRight(bubble.offsetX - halfWidth - textView.getLeft());
	}

	public BubblePopup(BubbleSeekBar seekbar, Context context) {
		seekBar = seekbar;
		windowOffset = new int[2];
		screenSize = new Point();
		windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		bubble = new BubbleTextView(context);

		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		// The screen size is read once, when the popup is built.
		screenSize.set(metrics.widthPixels, metrics.heightPixels);
	}
}
