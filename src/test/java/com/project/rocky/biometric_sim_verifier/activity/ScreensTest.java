/*
 * Follows the intents that MainActivity starts into the screens they name and checks what those
 * screens show, so extras, images and text are tested end to end instead of with hand-built
 * intents. It reuses MainActivityTest's helpers for starting, tapping, menus and language choice,
 * and open() builds whatever activity the intent's component names.
 */
package com.project.rocky.biometric_sim_verifier.activity;

import static com.project.rocky.biometric_sim_verifier.activity.MainActivityTest.chooseLanguage;
import static com.project.rocky.biometric_sim_verifier.activity.MainActivityTest.menu;
import static com.project.rocky.biometric_sim_verifier.activity.MainActivityTest.start;
import static com.project.rocky.biometric_sim_verifier.activity.MainActivityTest.tapCell;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.project.rocky.biometric_sim_verifier.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** All_Sim and about_us, opened with the intents that MainActivity starts. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    static Activity open(Intent intent) throws Exception {
        return MainActivityTest.open(intent).get();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void operatorScreenShowsTheTappedOperator() throws Exception {
        // Cell 4 is the last operator; the tap's intent carries its title and pic 4, which the
        // screen maps back to the teletalk drawable.
        Activity sim = open(tapCell(start(), 4));
        assertEquals("টেলিটক", sim.getTitle().toString());
        ImageView image = sim.findViewById(R.id.sim_image);
        assertEquals(R.drawable.teletalk, shadowOf(image.getDrawable()).getCreatedFromResId());
        // The check_sim text has the title formatted into it; the pattern pins only the name and
        // the number that follows it.
        assertTrue(text(sim, R.id.sim_text).matches("আপনার .* টেলিটক .*16001#.*"));
    }

    @Test
    public void aboutOpensTheAboutScreen() throws Exception {
        Activity about = open(menu(start(), R.id.action_about));
        // The menu intent names about_us, so open() builds that class.
        assertEquals(about_us.class, about.getClass());
        assertTrue(text(about, R.id.about_text).startsWith("বাংলাদেশের"));
    }

    @Test
    public void everyScreenStartsInTheSavedLanguage() throws Exception {
        // Saves English, then start() launches again; preferences last for the whole test, so the
        // new main screen and the screens it opens all start in English.
        chooseLanguage(start(), 0, AlertDialog.BUTTON_POSITIVE);
        MainActivity main = start();
        // Opened from the new main screen's tap, so the title extra it carries is already English.
        Activity sim = open(tapCell(main, 0));
        assertEquals("Grameenphone", sim.getTitle().toString());
        assertTrue(text(sim, R.id.sim_text).startsWith("To check the Grameenphone SIMs"));
        assertTrue(text(open(menu(main, R.id.action_about)), R.id.about_text).startsWith("Shows how"));
    }
}
