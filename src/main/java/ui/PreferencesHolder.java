package ui;

import android.content.SharedPreferences;

import app.common.AppCompanion;

public abstract class PreferencesHolder {
    /**
     * Opened once at class initialization. Mode 0 is MODE_PRIVATE.
     */
    public static final SharedPreferences preferences = AppCompanion.getContext()
            .getSharedPreferences("PicEditor2SP", 0);
}
