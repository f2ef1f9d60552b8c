/*
 * Only inflates the about layout after the base activity's onCreate; all of its text comes from
 * resources.
 */
package com.project.rocky.biometric_sim_verifier.activity;

import android.os.Bundle;

import com.project.rocky.biometric_sim_verifier.R;
import com.project.rocky.biometric_sim_verifier.helper.LangSupportBaseActivity;

/**
 * The app's name and a line about it.
 */
public class about_us extends LangSupportBaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
    }
}
