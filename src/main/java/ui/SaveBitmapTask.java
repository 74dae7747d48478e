/*
 * Writes a bitmap as a PNG to a content Uri, packaged as a Kotlin coroutine lambda. invoke builds
 * a fresh task through create and runs its body at once. The body opens the Uri through the app's
 * content resolver, compresses the bitmap into the stream, flushes it and closes it.
 */
package ui;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import app.common.AppCompanion;

import kotlin.coroutines.Continuation;

import kotlin.jvm.functions.Function2;

import java.io.OutputStream;

import kotlin.ResultKt;

import kotlin.io.CloseableKt;

import kotlin.Unit;

public final class SaveBitmapTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Bitmap bitmap;
    public final Uri uri;

    public SaveBitmapTask(Bitmap bitmap, Uri uri, Continuation completion) {
        super(2, completion);
        this.bitmap = bitmap;
        this.uri = uri;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        // Each new instance keeps the same bitmap and Uri but binds the new completion.
        return new SaveBitmapTask(this.bitmap, this.uri, completion);
    }

    @Override
    public final Object invoke(Object value, Object completion) {

        return ((SaveBitmapTask) create(value, (Continuation) completion))
                .invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        try {
            ResultKt.throwOnFailure(result);
            Context context = AppCompanion.getContext();
            ContentResolver resolver = context.getContentResolver();
            OutputStream outputStream = resolver.openOutputStream(uri);
            Unit done;
            try {
                // PNG is lossless, so the quality value 100 does not change the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                if (outputStream != null) {
                    outputStream.flush();
                    done = Unit.INSTANCE;
                } else {
                    // A null stream gives a null result instead of Unit.
                    done = null;
                }
            } catch (Throwable e) {
                // Close the stream with the failure attached, then rethrow it.
                try {
                    throw e;
                } finally {
                    CloseableKt.closeFinally(outputStream, e);
                }
            }
            CloseableKt.closeFinally(outputStream, null);
            return done;
        } catch (Throwable thrown) {
            // rethrowUnchecked rethrows the original exception unchanged, whether checked or not.
            // The throw keyword here only tells the compiler that the method ends.
            throw rethrowUnchecked(thrown);
        }
    }

    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
