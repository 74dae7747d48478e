package com.evrinix.piceditorps;

import android.os.Build;
import android.os.Bundle;
import android.view.Window;

import androidx.lifecycle.p0_2;

import d.o_2;

import f0.n1_2;
import f0.o1_2;

import ui.PreferencesHolder;

import databinding.ActivityLauncherBinding;

import app.listeners.ProtocolDialog;

import app.common.e_2;

/**
 * 应用启动Activity
 */
public final class LauncherActivity extends o_2 {
    public final e_2 binding = new e_2(new p0_2(this, 1));

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(((ActivityLauncherBinding) binding.a()).root);
        Window window = getWindow();
        // API 30 and up use a different call than older releases. Both get this window and false.
        if (Build.VERSION.SDK_INT >= 30) o1_2.a(window, false);
        else n1_2.a(window, false);
        // 尚未同意协议时先显示协议弹窗
        if (!PreferencesHolder.preferences.getBoolean("have_protocol_accepted", false)) {
            // The flag defaults to false, so a fresh install shows this dialog before the main
            // screen ever opens.
            new ProtocolDialog(this).show();
        }
        else MainActivity.Companion.start(this);
    }
}
