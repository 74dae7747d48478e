/*
 * Drives the floating percentage bubble of a BubbleSeekBar through a drag and applies the chosen
 * value when the drag ends. Starting a drag adds the bubble as a window just above the bar,
 * records the bar's window position in the popup's windowOffset and sets its showing flag.
 * Progress changes move and relabel the bubble only while that flag is set. Stopping removes the
 * window and hands the final progress to the bar's SeekBarListener, either on a new thread or
 * through a shared background handler.
 */
package app.bubble;

import android.graphics.Point;
import android.graphics.Rect;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.view.View;
import android.view.WindowManager;
import android.widget.SeekBar;

import com.zero.magicshow.core.widget.BubbleSeekBar;

import app.beauty.SeekBarListener;
import app.filter.FilterSettings;
import app.filter.SettingsUpdateTask;
import app.thread.SlowTaskRunner;

public final class BubbleSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final BubbleSeekBar seekBar;

    public BubbleSeekBarListener(BubbleSeekBar seekBar){
        this.seekBar = seekBar;
    }

    @Override
    public void onProgressChanged(SeekBar sb, int progress, boolean fromUser){
        final BubbleSeekBar bubbleSeekBar = seekBar;
        final BubbleProgressListener listener;

        if(fromUser){
            final BubblePopup bubble = bubbleSeekBar.bubblePopup;
            Rect bounds = bubbleSeekBar.thumbDrawable.getBounds();
            int min = 0;
            int max = bubbleSeekBar.maxValue;

            int range = max - min;
            // Progress is read on a 0 to 100 scale and mapped onto 0 to maxValue, so maxValue 200
            // with progress 37 gives the label 74%.
            final int percent = min + (int) (range * progress / 100.f);

            // Nothing is updated unless onStartTrackingTouch managed to add the bubble window.
            if(bubble.showing){
                int barX = bounds.centerX();
                bubble.updateBubblePosition(barX);
                bubble.bubble.textView.setText(percent+"%");
            }
       }

       listener = bubbleSeekBar.progressListener;
       if(listener != null){
           listener.getClass();
       }
    }

    @Override
    public void onStartTrackingTouch(SeekBar sb){
        final BubbleSeekBar bubbleSeekBar = seekBar;
        final BubblePopup bubble = bubbleSeekBar.bubblePopup;
        int barX = bubbleSeekBar.thumbDrawable.getBounds().centerX();

        if(!bubble.showing){
            IBinder windowToken = sb.getWindowToken();
            // Without a window token the bar is not attached, so no bubble window is added and
            // showing stays false for the whole drag.
            if (windowToken != null) {
                // calculate bubble window params
                WindowManager.LayoutParams params = new WindowManager.LayoutParams();
                params.width = -1;
                params.height = -1;
                params.format = -3;
                params.flags = (params.flags & ~0x68218)
                        | 0x00008000 // FLAG_IGNORE_CHEEK_PRESSES
                        | 0x00000008 // FLAG_NOT_FOCUSABLE
                        | 0x00000010 // FLAG_NOT_TOUCHABLE
                        | 0x00000200; // FLAG_LAYOUT_NO_LIMITS
                params.type = 1000;
                params.token = windowToken;
                params.softInputMode = 3;
                params.gravity = 8388659;
                Point screenSize = bubble.screenSize;
                // The bubble is measured as wide as the screen and at most as tall, so its
                // measured height fixes the window height.
                int widthSpec = View.MeasureSpec.makeMeasureSpec(screenSize.x, View.MeasureSpec.EXACTLY);
                int heightSpec = View.MeasureSpec.makeMeasureSpec(screenSize.y, View.MeasureSpec.AT_MOST);

                View bubbleView = bubble.bubble;
                bubbleView.measure(widthSpec, heightSpec);
                int bubbleHeight = bubbleView.getMeasuredHeight();
                int[] location = bubble.windowOffset;

                // Filling windowOffset here also gives updateBubblePosition the x shift it adds to
                // the thumb position.
                sb.getLocationInWindow(location);

                params.x = 0;
                // The window sits directly above the bar: a bar whose top is at y 800 with a 60
                // pixel bubble gives y 740.
                params.y = location[1] - bubbleHeight;
                params.width = screenSize.x;
                params.height = bubbleHeight;

                // The flag and the text offset are set before addView, so the first layout of the
                // bubble already centres it over the thumb.
                bubble.showing = true;
                bubble.updateBubblePosition(barX);
                // show bubble
                WindowManager windowManager = bubble.windowManager;
                windowManager.addView(bubbleView, params);
            }
        }
        BubbleProgressListener listener = bubbleSeekBar.progressListener;
         if(listener != null){
            // nothing
         }
    }

    @Override
    public void onStopTrackingTouch(SeekBar sb) {
        final BubbleSeekBar bubbleSeekBar = seekBar;
        final BubblePopup bubble = bubbleSeekBar.bubblePopup;

        if(bubble.showing){
            // Clearing the flag first stops later progress callbacks from touching the removed
            // view.
            bubble.showing = false;
            WindowManager windowManager = bubble.windowManager;
            View bubbleView = bubble.bubble;
            windowManager.removeView(bubbleView);
        }

        final BubbleProgressListener listener = bubbleSeekBar.progressListener;
        if(listener != null){
            // The bar's progress listener must be a SeekBarListener here, and its mode picks how
            // the final value is applied.
            SeekBarListener barListener = (SeekBarListener) listener;
            switch(barListener.mode){
                case 0: {
                    new Thread(new SeekBarTask(barListener, 15, sb)).start();
                    break;
                }
                default: {
                    // Other modes turn progress into a sigma of progress divided by 20 with a
                    // floor of 1: progress 50 gives 2.5, and progress 10 gives 1.
                    float sigma = ((float) sb.getProgress()) / 20.F;
                    if (sigma < 1) {
                        sigma = 1;
                    }

                    FilterSettings settings = FilterSettings.getInstance();
                    settings.sigma = sigma;
                    SlowTaskRunner runner = SlowTaskRunner.instance;
                    // the background handler is created on first use
                    if (runner.handler == null) {
                        HandlerThread thread = new HandlerThread("SlowHandlerThread");
                        thread.start();
                        runner.handler = new Handler(thread.getLooper());
                    }
                    Handler handler = runner.handler;
                    SettingsUpdateTask task = settings.updateTask;
                    // Any run of the shared update task still queued on the handler is removed
                    // before the task is posted again with the new sigma.
                    handler.removeCallbacks(task);
                    runner.post(task);
                    // whiteDirty ends up true exactly when the bar was released at a nonzero
                    // progress.
                    if (sb.getProgress() == 0) {
                        barListener.owner.whiteDirty = false;
                    } else {
                        barListener.owner.whiteDirty = true;
                    }
                    break;
                }
            }
        }
    }
}
