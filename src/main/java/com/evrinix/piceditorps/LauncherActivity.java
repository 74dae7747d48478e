/*
 * Entry screen: inflates its layout through a lazily built binding and draws edge to edge. It then
 * shows the protocol dialog while have_protocol_accepted is not true, and otherwise passes on
 * through MainActivity.Companion.start.
 */
package com.evrinix.piceditorps;

import android.os.Bundle;
import android.view.Window;

import androidx.core.view.WindowCompat;

import androidx.appcompat.app.AppCompatActivity;

import ui.PreferencesHolder;

import databinding.ActivityLauncherBinding;

import app.listeners.ProtocolDialog;

import app.common.Lazy;

/**
 * 应用启动Activity
 */
public final class LauncherActivity extends AppCompatActivity {
    public final Lazy binding = new Lazy(new BindingInitializer(this, 1));

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(((ActivityLauncherBinding) binding.getValue()).root);
        Window window = getWindow();
        // Passing false lets the content draw behind the system bars.
        WindowCompat.setDecorFitsSystemWindows(window, false);
        // 尚未同意协议时先显示协议弹窗
        if (!PreferencesHolder.preferences.getBoolean("have_protocol_accepted", false)) {
            new ProtocolDialog(this).show();
        }
        else MainActivity.Companion.start(this);
    }
}
