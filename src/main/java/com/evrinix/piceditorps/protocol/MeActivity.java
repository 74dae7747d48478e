/*
 * Builds the profile screen from its binding and routes four taps (back, contact, privacy and
 * feedback) to one listener class whose kind, 0 to 3, picks the action.
 */
package com.evrinix.piceditorps.protocol;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.common.AppCompanion;

import app.listeners.MeMenuClickListener;

import databinding.ActivityMeBinding;

/**
 * “我的”页面：返回、联系我们、隐私政策、意见反馈
 */
public final class MeActivity extends AppCompatActivity {
    public static final AppCompanion Companion = new AppCompanion(19, 0);

    public ActivityMeBinding binding;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityMeBinding.inflate(getLayoutInflater());
        setContentView(binding.root);
        // Each view gets its own listener instance and only the kind tells them apart, so the
        // number, not the view, decides what a tap does.
        binding.backButton.setOnClickListener(new MeMenuClickListener(this, 0));
        binding.contactItem.setOnClickListener(new MeMenuClickListener(this, 1));
        binding.privacyItem.setOnClickListener(new MeMenuClickListener(this, 2));
        binding.feedbackItem.setOnClickListener(new MeMenuClickListener(this, 3));
    }
}
