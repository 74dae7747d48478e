/*
 * Saves the crop result to the gallery as a coroutine body. On the first run it decodes the image
 * at the activity's imageUri into a bitmap, asks ImageStore for a new gallery uri, and hands both
 * to ImageStore.saveBitmap. If that save suspends, the coroutine machinery calls invokeSuspend
 * again with label 1, which resumes after the save. Either way a snackbar on the ready screen ends
 * the task.
 */
package cropui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.evrinix.piceditorps.crop.ReadyActivity;
import com.google.android.material.snackbar.Snackbar;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;

import app.storage.ImageStore;

import databinding.ActivityReadyBinding;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * Saves the crop result (the file at the activity's imageUri) to the gallery as a new PNG, then
 * says so.
 */
public final class SaveCroppedImageTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ReadyActivity activity;

    /**
     * Resume point of the state machine: 0 before the save, 1 once saveBitmap has been called; it
     * is set before the call so that a resumption lands in the default branch.
     */
    public int label;

    public SaveCroppedImageTask(ReadyActivity activity, Continuation completion) {
        super(2, completion);
        this.activity = activity;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new SaveCroppedImageTask(this.activity, completion);
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        return ((SaveCroppedImageTask) create(value, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        switch (label) {
            case 0: {
                ResultKt.throwOnFailure(result);
                Bitmap bitmap;
                // try-with-resources closes the stream; an open failure becomes an unchecked
                // exception that ends the coroutine.
                try (InputStream in = activity.getContentResolver().openInputStream(activity.imageUri)) {
                    bitmap = BitmapFactory.decodeStream(in);
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
                // The file name is the millisecond clock followed by .png; a null uri aborts the
                // task with an exception before anything is written.
                Uri uri = ImageStore.INSTANCE.createImageUri(System.currentTimeMillis() + ".png");
                if (uri == null) throw new IllegalArgumentException("Required value was null.");
                label = 1;
                Object state = ImageStore.INSTANCE.saveBitmap(bitmap, uri, this);
                // A suspended save hands the marker back to the caller, so the snackbar then shows
                // only on the resumed call.
                if (state == IntrinsicsKt.getCOROUTINE_SUSPENDED()) return state;
                break;
            }
            default:
                // Resumed after the save: a failed save rethrows here, so no snackbar appears.
                ResultKt.throwOnFailure(result);
                break;
        }
        Snackbar.make(((ActivityReadyBinding) activity.binding.getValue()).root, "保存成功", Snackbar.LENGTH_SHORT).show();
        return Unit.INSTANCE;
    }
}
