/*
 * Drives the app under Robolectric with its real layouts and resources and the ad classes under
 * stubs, checking the operator grid, taps, store links, menu actions, language choice and the back
 * dialog. The helpers start screens from intents as the system would, press menu items or grid
 * cells, and read the next started intent from the activity's shadow. Each read takes one intent
 * off a queue, so an assertNull after a helper proves that nothing more was started. A fresh start
 * shows Bengali text; English appears only after a language is saved.
 */
package com.project.rocky.biometric_sim_verifier.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.ads.InterstitialAd;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.project.rocky.biometric_sim_verifier.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Both the launch lookup and the expected store links use this id, so it must match the app's
     * application id.
     */
    static final String PACKAGE = "com.project.rocky.biometric_sim_verifier";

    /** Starts the launcher activity from the manifest, as a phone does. */
    static ActivityController<? extends Activity> launch(String packageExtra) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // getLaunchIntentForPackage finds the launcher activity declared in the manifest. start()
        // passes a null extra and relies on that opening no store page.
        return open(app.getPackageManager().getLaunchIntentForPackage(PACKAGE).putExtra("package", packageExtra));
    }

    /** Starts the activity that the intent names, as the system does for startActivity. */
    static ActivityController<? extends Activity> open(Intent intent) throws Exception {
        // setup() runs create, start, postCreate, resume and visible, so the screen is laid out
        // and clickable when it is returned; the class is loaded by the component's name, so any
        // activity an intent names can be opened.
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
    }

    static MainActivity start() throws Exception {
        // The cast holds because the manifest's launcher activity is MainActivity.
        return (MainActivity) launch(null).get();
    }

    static Intent menu(Activity activity, int id) {
        // Calls the handler directly with a fake item that holds only the id, so no real menu is
        // inflated.
        activity.onOptionsItemSelected(new RoboMenuItem(id));
        // Runs the work the handler posted to the main looper, so its effects are in place before
        // the intent queue is read.
        ShadowLooper.idleMainLooper();
        // Null when the action started nothing.
        return shadowOf(activity).getNextStartedActivity();
    }

    static Intent tapCell(Activity activity, int position) {
        GridView grid = activity.findViewById(R.id.grid);
        // getChildAt(position) matches the adapter position only because every cell is laid out
        // from the top and none is scrolled away.
        grid.performItemClick(grid.getChildAt(position), position, 0);
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Opens the language dialog, picks a row (none at -1), presses a button; returns the row first checked. */
    static int chooseLanguage(Activity activity, int row, int button) {
        // The dialog is opened through the menu handler and then taken as the most recently shown
        // dialog.
        menu(activity, R.id.language);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView rows = dialog.getListView();
        // Read before any click, so it shows the row the dialog opened with: row 1 before any
        // save, row 0 after "en" is saved.
        int checked = rows.getCheckedItemPosition();
        // A negative row leaves the selection as it is, to test pressing a button without a new
        // choice.
        if (row >= 0) rows.performItemClick(rows.getChildAt(row), row, 0);
        dialog.getButton(button).performClick();
        // Runs anything the button posted before the caller checks the preferences or the title.
        ShadowLooper.idleMainLooper();
        return checked;
    }

    static void assertCell(GridView grid, int position, String text, int image) {
        // Text and picture are read from the cell's own views, gridview_text and gridview_image.
        assertEquals(text, ((TextView) grid.getChildAt(position).findViewById(R.id.gridview_text)).getText().toString());
        ImageView picture = grid.getChildAt(position).findViewById(R.id.gridview_image);
        // getCreatedFromResId gives the drawable resource the image was set from, so the check
        // compares ids, not pixels.
        assertEquals(image, shadowOf(picture.getDrawable()).getCreatedFromResId());
    }

    static String title(Activity activity) {
        return ((CollapsingToolbarLayout) activity.findViewById(R.id.collapsing_toolbar_android_layout)).getTitle().toString();
    }

    @Test
    public void mainScreenShowsEveryOperatorInBengali() throws Exception {
        MainActivity activity = start();
        assertEquals("বায়োমেট্রিক সিম যাচাই", title(activity));
        GridView grid = activity.findViewById(R.id.grid);
        // Expanded inside the scroll view, every cell is laid out, not only the first row.
        assertEquals(5, grid.getChildCount());
        // Positions 0 and 4 are the two ends of the five cells, so together they check the order
        // from first to last.
        assertCell(grid, 0, "গ্রামীণফোন", R.drawable.gp);
        assertCell(grid, 4, "টেলিটক", R.drawable.teletalk);
        // A recycled cell shows its new position's title.
        View cell = grid.getAdapter().getView(2, grid.getChildAt(0), grid);
        assertEquals("এয়ারটেল", ((TextView) cell.findViewById(R.id.gridview_text)).getText().toString());
    }

    @Test
    public void tapOpensOperatorAfterTheAdAndAtOnceWhenNoAdIsLoaded() throws Exception {
        MainActivity activity = start();
        // The stub has an ad ready once loadAd has run, so this tap takes the ad path; the stub's
        // show() reports the close at once, so the intent is already queued.
        Intent viaAd = tapCell(activity, 1);
        assertEquals(All_Sim.class.getName(), viaAd.getComponent().getClassName());
        assertEquals("বাংলালিংক", viaAd.getStringExtra("title"));
        // "pic" carries the tapped position, which All_Sim uses as an index into
        // MainActivity.Imageid.
        assertEquals(1, viaAd.getIntExtra("pic", -1));
        // With no ad loaded, the next tap opens its operator at once, and only that one.
        ReflectionHelpers.setField(activity, "mInterstitialAd", new InterstitialAd(activity));
        Intent direct = tapCell(activity, 3);
        assertEquals("রবি", direct.getStringExtra("title"));
        assertEquals(3, direct.getIntExtra("pic", -1));
        // Proves that the direct path started one activity and no second one from a later ad
        // close.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void packageExtraWithADotOpensItsStorePage() throws Exception {
        // The value goes into the "package" extra, and because it has a dot it is treated as a
        // package name.
        ActivityController<? extends Activity> controller = launch("com.example.app");
        Activity activity = controller.get();
        assertEquals("market://details?id=com.example.app", shadowOf(activity).getNextStartedActivity().getDataString());
        // Recreating the screen, as a rotation does, opens it no second time.
        assertNull(shadowOf(controller.recreate().get()).getNextStartedActivity());
        // Without a dot the extra is ignored and nothing starts.
        assertNull(shadowOf(launch("nodot").get()).getNextStartedActivity());
        // With only a browser installed, the web store page opens instead.
        ComponentName browser = new ComponentName("org.browser", "org.browser.Main");
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("https");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(browser, web);
        // checkActivities(true) makes startActivity throw when nothing resolves the intent, so the
        // market: link fails and only the https filter added above can match.
        shadowOf(activity.getApplication()).checkActivities(true);
        // The space in the argument is gone from the link, so spaces are removed before the link
        // is built.
        MainActivity.play_store_market(activity, "com.example .app");
        assertEquals("https://play.google.com/store/apps/details?id=com.example.app",
                shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void rateOpensTheAppsOwnStorePage() throws Exception {
        assertEquals("market://details?id=" + PACKAGE, menu(start(), R.id.action_rate).getDataString());
    }

    @Test
    public void shareSendsTheAppNameAndLinkAndNothingWithoutText() throws Exception {
        MainActivity activity = start();
        Intent chooser = menu(activity, R.id.action_share);
        // Sharing goes through a chooser, and the SEND intent sits in its EXTRA_INTENT.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", send.getType());
        assertEquals("বায়োমেট্রিক সিম যাচাই", send.getStringExtra(Intent.EXTRA_SUBJECT));
        // The text is the app name, a colon, and a store link that ends in this app's id.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).matches("বায়োমেট্রিক সিম যাচাই: .*details\\?id=" + PACKAGE));
        // An empty or null third argument returns without starting anything, as the assertNull
        // below checks.
        MainActivity.share(activity, "name", "");
        MainActivity.share(activity, "name", null);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void privacyOpensThePolicyAndSurvivesWithoutABrowser() throws Exception {
        MainActivity activity = start();
        assertEquals("http://privacy-policy.example/", menu(activity, R.id.action_privacy).getDataString());
        // With activity checks on and no browser registered, the link cannot resolve; the handler
        // must not let that failure escape, and the activity keeps running.
        shadowOf(activity.getApplication()).checkActivities(true);
        assertNull(menu(activity, R.id.action_privacy));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void exitFinishes() throws Exception {
        MainActivity activity = start();
        menu(activity, R.id.action_exit);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void languageIsSavedAndAppliedOnlyOnOkAfterAChoice() throws Exception {
        // The controller is kept so the activity can be checked again after the dialogs close.
        ActivityController<? extends Activity> controller = launch(null);
        Activity activity = controller.get();
        // OK without a choice and Cancel after a choice must both leave the preferences untouched.
        chooseLanguage(activity, -1, AlertDialog.BUTTON_POSITIVE);
        chooseLanguage(activity, 0, AlertDialog.BUTTON_NEGATIVE);
        // CPrefs and Language are the preference file and key where the choice is stored.
        assertFalse(activity.getSharedPreferences("CPrefs", Context.MODE_PRIVATE).contains("Language"));
        assertEquals(activity, controller.get());

        // Row 0 is English, stored as "en"; the dialog had opened with row 1 checked.
        assertEquals(1, chooseLanguage(activity, 0, AlertDialog.BUTTON_POSITIVE));
        assertEquals("en", activity.getSharedPreferences("CPrefs", Context.MODE_PRIVATE).getString("Language", null));
        // The title is English right after OK, with no new launch.
        assertEquals("Biometric SIM Verifier", title(controller.get()));
        // Reopening the dialog now checks row 0, so it reflects the saved code.
        assertEquals(0, chooseLanguage(controller.get(), -1, AlertDialog.BUTTON_NEGATIVE));
    }

    static Dialog back(Activity activity) {
        // Back must show a dialog instead of finishing, and the helper fails when the dialog is
        // not showing.
        activity.onBackPressed();
        ShadowLooper.idleMainLooper();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    @Test
    public void backOpensTheExitDialog() throws Exception {
        MainActivity activity = start();
        Dialog dialog = back(activity);
        GridView apps = dialog.findViewById(R.id.dailog_grid);
        // Four other apps are listed, and each cell leads to that app's store page.
        assertEquals(4, apps.getChildCount());
        assertCell(apps, 0, "স্বর্ণের হিসাব-নিকাশ", R.drawable.gold_converter_icon);
        // Tapping cell 2 opens its store page and dismisses the dialog.
        apps.performItemClick(apps.getChildAt(2), 2, 0);
        assertEquals("market://details?id=com.imei.MobileChecker", shadowOf(activity).getNextStartedActivity().getDataString());
        assertFalse(dialog.isShowing());

        dialog = back(activity);
        // No closes the dialog and leaves the activity running.
        dialog.findViewById(R.id.btn_no).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());

        // Rate in the dialog opens this app's own store page, the same as the menu item.
        back(activity).findViewById(R.id.btn_rate).performClick();
        assertEquals("market://details?id=" + PACKAGE, shadowOf(activity).getNextStartedActivity().getDataString());

        // Only Yes finishes the activity.
        back(activity).findViewById(R.id.btn_yes).performClick();
        assertTrue(activity.isFinishing());
    }
}
