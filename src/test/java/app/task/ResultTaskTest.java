/*
 * Tests ResultTask's delivery of a result or an exception to listeners. Calls are recorded in
 * order, and each success line notes whether it ran on the main looper. Nothing is delivered until
 * the main looper is idled, even when the result is set from another thread.
 */
package app.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The task the segmentation result comes through (ResultTask, CallbackDispatcher). */
@RunWith(RobolectricTestRunner.class)
public class ResultTaskTest {

    private final List<String> calls = new ArrayList<>();

    private ResultTask listen(ResultTask task) {
        // Each listener appends one line. The complete line checks that the listener receives this
        // same task.
        task.addOnSuccessListener(r -> calls.add("success " + r + " " + (Looper.myLooper() == Looper.getMainLooper())))
                .addOnFailureListener(e -> calls.add("failure " + e.getMessage()))
                .addOnCompleteListener(t -> calls.add("complete " + (t == task)));
        return task;
    }

    @Test
    public void successAndFailureListenersRunOnlyOnTheirOutcomeOnTheMainThread() throws Exception {
        ResultTask ok = listen(new ResultTask());
        Thread worker = new Thread(() -> ok.setResult("cut-out"));
        worker.start();
        worker.join();
        // The worker has finished, but nothing runs until the main looper is idled.
        assertTrue(calls.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("success cut-out true", "complete true"), calls);

        calls.clear();
        ResultTask failed = listen(new ResultTask());
        Exception error = new IllegalArgumentException("no image");
        failed.setException(error);
        // A result set after an exception is ignored: only the failure path runs, and getResult
        // stays null.
        failed.setResult("late");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("failure no image", "complete true"), calls);
        assertSame(error, failed.getException());
        assertEquals(null, failed.getResult());
    }

    @Test
    public void listenerAddedAfterCompletionRunsAtOnce() {
        ResultTask task = new ResultTask();
        task.setResult("done");
        // Listeners added to an already completed task still fire for its outcome once the main
        // looper idles.
        listen(task);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("success done true", "complete true"), calls);
    }
}
