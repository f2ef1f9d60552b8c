/*
 * Fills a layout from the intent that started it: the "title" string becomes the screen title and
 * the argument of the check_sim text, and the "pic" int picks a drawable from MainActivity's
 * shared Imageid array.
 */
package com.project.rocky.biometric_sim_verifier.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.project.rocky.biometric_sim_verifier.R;
import com.project.rocky.biometric_sim_verifier.helper.LangSupportBaseActivity;

/**
 * The operator tapped on the main grid: its name ("title") as the title, the grid's picture at
 * position "pic", and how to check the SIMs registered to one's national ID there.
 */
public class All_Sim extends LangSupportBaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_sim);
        String title = getIntent().getStringExtra("title");
        setTitle(title);
        ImageView image = findViewById(R.id.sim_image);
        // A missing "pic" extra falls back to index 0, the first picture in Imageid.
        image.setImageResource(MainActivity.Imageid[getIntent().getIntExtra("pic", 0)]);
        TextView text = findViewById(R.id.sim_text);
        text.setText(getString(R.string.check_sim, title));
    }
}
