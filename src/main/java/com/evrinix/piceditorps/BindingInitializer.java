/*
 * Serves as the lazy initializer for screen bindings: kind picks which of six layouts to inflate
 * with the owner's layout inflater. The binding goes back as a plain Object, so the caller casts
 * it to the binding it asked for.
 */
package com.evrinix.piceditorps;

import android.app.Activity;

import bindings.WatermarkBinding;

import databinding.ActivityLauncherBinding;
import databinding.ActivityMainBinding;
import databinding.ActivityPortraitBinding;
import databinding.ActivityReadyBinding;
import databinding.ProtocolBinding;

import kotlin.jvm.functions.Function0;

/**
 * Inflates the view binding of its owner screen, chosen by kind, when a Lazy first asks for it.
 */
public final class BindingInitializer implements Function0 {
    public final Activity owner;
    public final int kind;

    public BindingInitializer(Activity owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 1: return ActivityLauncherBinding.inflate(owner.getLayoutInflater());
            case 2: return ActivityMainBinding.inflate(owner.getLayoutInflater());
            case 3: return ActivityReadyBinding.inflate(owner.getLayoutInflater());
            case 4: return ActivityPortraitBinding.inflate(owner.getLayoutInflater());
            case 5: return ProtocolBinding.inflate(owner.getLayoutInflater());
            // Any kind other than 1 to 5, such as 0 or 6, falls through to the watermark binding,
            // so a wrong kind yields a binding of the wrong type rather than an error.
            default: return WatermarkBinding.inflate(owner.getLayoutInflater());
        }
    }
}
