package app.bubble;

import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import com.zero.magicshow.core.widget.BubbleSeekBar;

import java.io.IOException;

import app.codec.MessageCodec;
import app.connection.CallHandle;
import app.connection.NetConnection;
import app.connection.RouteFinder;
import app.events.NetEventListener;
import app.http.NetClient;
import app.http.ResponseBuilder;
import app.stream.ShutdownException;
import app.stream.StreamErrorCode;
import app.stream.StreamResetError;

/**
 * The field types depend on the constructor: one holds bubble popup state, the other a network
 * exchange, and each method's casts hold only for its matching constructor.
 */
public final class BubblePopup {
	public final Object windowManager;
	public final Cloneable windowOffset;
	public final Object screenSize;
	public final Object bubble;
	public final Object seekBar;
	public boolean showing; // only field that can be modified

	/**
	 * A failure is recorded before the call handle sees the outcome; its return value is passed
	 * back unchanged.
	 */
	public final IOException finishMessage(boolean requestDone, boolean responseDone, IOException iOException) {
		if (iOException != null) {
			trackFailure(iOException);
		}
		if (responseDone) {
			if (iOException != null) {
				((NetEventListener) screenSize).getClass();
			} else {
				((NetEventListener) screenSize).getClass();
			}

		}
		if (requestDone) {
			if (iOException != null) {
				((NetEventListener) screenSize).getClass();
			} else {
				((NetEventListener) screenSize).getClass();
			}

		}

		return ((CallHandle) windowManager).onMessageDone(this, responseDone, requestDone, iOException);
	}

	public final NetConnection getConnection() {
		return ((MessageCodec) seekBar).getConnection();
	}

	public final ResponseBuilder readResponseHeaders(boolean expectcontinue) throws IOException {
		try {
			ResponseBuilder result = ((MessageCodec) seekBar).readResponseHeaders(expectcontinue);
			if(result != null){
				NetEventListener.NONE.getClass();
				// Links the builder back to this exchange.
				result.exchange = this;
			}
			return result;
		}catch(IOException e){
			((NetEventListener) screenSize).getClass();
			trackFailure(e);
			// The failure is recorded and the same exception is rethrown.
			throw e;
		}
	}

	/**
	 * Marks the route finder failed under its lock, then updates the connection counters under the
	 * pool lock.
	 */
	public final void trackFailure(IOException iOException) {
		RouteFinder finder = (RouteFinder) bubble;
		synchronized(finder.lock) {
			finder.hasFailure = true;
		}

		NetConnection connection = ((MessageCodec) seekBar).getConnection();
		synchronized(connection.pool) {
			if (iOException instanceof StreamResetError) {
				StreamErrorCode errorCode = ((StreamResetError)iOException).errorCode;
				// The first refused stream is tolerated; from the second on, the connection takes
				// no new exchanges.
				if (errorCode == StreamErrorCode.REFUSED_STREAM) {
					connection.refusedStreamCount++;
					if(connection.refusedStreamCount > 1) {
						connection.noNewExchanges = true;
						connection.failureCount++;
					}
				} else if (errorCode != StreamErrorCode.CANCEL) {
					connection.noNewExchanges = true;
					connection.failureCount++;
				}
			} else if (connection.multiplexer == null || (iOException instanceof ShutdownException)) {
				connection.noNewExchanges = true;

				if (connection.successCount == 0) {
					if (iOException != null) {
						// A null exception skips the route record but still increments the count.
						connection.pool.recordFailure(connection.route, iOException);
					}
					connection.failureCount++;
				}
			}
		}
	}

	// centers the bubble text over the given x position of the seek bar
	public final void updateBubblePosition(int x) {
		final BubbleTextView bubble = (BubbleTextView) this.bubble;
		// offsetX is in window coordinates: the thumb's x plus the seek bar's window x, filled in
		// when tracking starts.
		bubble.offsetX = x + ((int[])windowOffset)[0];
		final View textView = bubble.textView;
		final int si = (textView.getMeasuredWidth() - textView.getPaddingLeft()) / 2;
		// Uses the same left edge as BubbleTextView.onLayout; width 80 and padding 10 give 35, so
		// offsetX 200 puts the left edge at 165.
		textView.offsetLeftAndRight(bubble.offsetX - si - textView.getLeft());
	}

	public BubblePopup(BubbleSeekBar seekbar, Context context) {
		seekBar = seekbar;
		windowOffset = new int[2];
		screenSize = new Point();
		windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		bubble = new BubbleTextView(context);

		Point ppoint = (Point) screenSize;
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		// The screen size is read once, when the popup is built.
		ppoint.set(metrics.widthPixels, metrics.heightPixels);
	}

	public BubblePopup(CallHandle windowmanager, NetClient windowoffset, NetEventListener screensize, RouteFinder bubble, MessageCodec seekbar) {
		super();
		windowManager = windowmanager;
		windowOffset = windowoffset;
		screenSize = screensize;
		this.bubble = bubble;
		seekBar = seekbar;
	}
}
