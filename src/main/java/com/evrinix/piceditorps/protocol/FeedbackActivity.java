/*
 * Shows the feedback screen: inflates its binding, makes it the content and wires the back and
 * submit buttons to one listener class told apart by kind 0 and 1.
 */
package com.evrinix.piceditorps.protocol;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.common.AppCompanion;

import app.listeners.FeedbackSubmitClickListener;

import databinding.ActivityFeedbackBinding;

/**
 * 意见反馈页面
 */
public final class FeedbackActivity extends AppCompatActivity {
    public static final AppCompanion Companion = new AppCompanion(20, 0);

    public ActivityFeedbackBinding binding;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before setContentView and the listener setup below read its
        // views.
        binding = ActivityFeedbackBinding.inflate(getLayoutInflater());
        setContentView(binding.root);
        binding.backButton.setOnClickListener(new FeedbackSubmitClickListener(this, 0));
        binding.submitButton.setOnClickListener(new FeedbackSubmitClickListener(this, 1));
    }
}
