/*
 * Holds one app-wide private SharedPreferences file, opened from the application context when this
 * class is first loaded.
 */
package ui;

import android.content.Context;
import android.content.SharedPreferences;

import app.common.AppCompanion;

public abstract class PreferencesHolder {
    /**
     * Opened once at class initialization.
     */
    public static final SharedPreferences preferences = AppCompanion.getContext()
            .getSharedPreferences("PicEditor2SP", Context.MODE_PRIVATE);
}
