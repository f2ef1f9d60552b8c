/*
 * Base activity that applies the stored language before any resources load.
 */
package com.project.rocky.biometric_sim_verifier.helper;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.appcompat.app.AppCompatActivity;

public class LangSupportBaseActivity extends AppCompatActivity {
    @Override
    protected void attachBaseContext(Context newBase) {
        // Reads "Language" from CPrefs with the default "bn", then passes the context returned by
        // Font.updateResources to super.
        SharedPreferences preferences = newBase.getSharedPreferences("CPrefs", Context.MODE_PRIVATE);
        String language = preferences.getString("Language", "bn");
        super.attachBaseContext(Font.updateResources(newBase, language));

    }
}
