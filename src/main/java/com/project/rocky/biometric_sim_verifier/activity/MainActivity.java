/*
 * Runs the main screen, a grid of five image-labelled items whose labels come from a string array
 * resource. Tapping an item starts All_Sim with that label and index, either at once or, when an
 * interstitial ad is loaded, after the ad closes. The ad listener and onItemClick share the pos
 * field, which holds the tapped position while the ad is on screen so that proceed runs once it
 * closes. The options menu covers about, rating, sharing, a privacy page, exit and a language
 * dialog; the dialog stores the choice in the CPrefs preferences that the base class reads, then
 * recreates the activity. Back opens an exit dialog with its own four-item grid of store links.
 */
package com.project.rocky.biometric_sim_verifier.activity;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.project.rocky.biometric_sim_verifier.R;
import com.project.rocky.biometric_sim_verifier.helper.CustomAndroidGridViewAdapter;
import com.project.rocky.biometric_sim_verifier.helper.ExpandableHeightGridView;
import com.project.rocky.biometric_sim_verifier.helper.Font;
import com.project.rocky.biometric_sim_verifier.helper.LangSupportBaseActivity;

public class MainActivity extends LangSupportBaseActivity implements AdapterView.OnItemClickListener {
    /**
     * Drawable for each grid position, in the same order as the name_arr string array. The adapter
     * indexes both arrays with the same position but counts cells from the names alone, so this
     * array must be at least as long as name_arr.
     */
    static int[] Imageid = {
            R.drawable.gp,
            R.drawable.banglalink,
            R.drawable.airtel,
            R.drawable.robi,
            R.drawable.teletalk

    };

    /**
     * Filled in onCreate from resources and read by proceed for the title extra. It is static, so
     * each new instance overwrites it with the strings of the current locale.
     */
    private static String[] name;

    /**
     * Labels for the exit dialog grid. Index i pairs with app_iconid[i] and with case i of the
     * store-link switch in onBackPressed, so the three must keep the same order.
     */
    private static String[] app_name = {
            "স্বর্ণের হিসাব-নিকাশ",
            "সকল বোর্ড রেজাল্ট",
            "বৈধতা যাচাই",
            "Proximity Screenshot",
    };
    private static int[] app_iconid = {
            R.drawable.gold_converter_icon,
            R.drawable.bd_result_icon,
            R.drawable.imei_icon,
            R.drawable.proximity_screenshot_icon,

    };


    /**
     * Created and first loaded in onCreate, then loaded again after each close so a later tap can
     * show an ad again.
     */
    private InterstitialAd mInterstitialAd;

    // Grid position waiting for the interstitial to finish; -1 when none
    private int pos = -1;

    /**
     * Opens a package's store listing through the market: scheme, or through the web page when no
     * activity handles that scheme. Spaces are stripped first, so "com.a b" becomes "com.ab".
     */
    public static void play_store_market(Context context, String packageName) {
        packageName = packageName.replaceAll(" ", "");
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException anfe) {
            context.startActivity(
                    new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    public static void share(Context c, String notification, String msg) {
        // Returns without doing anything when either string is null or empty, so no share sheet
        // opens with a blank subject or body.
        if ((msg == null || notification == null) || (notification.isEmpty() || msg.isEmpty()))
            return;
        try {
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            // NEW_TASK lets callers start the chooser from a Context that is not an activity.
            sharingIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            sharingIntent.setType("text/plain");
            sharingIntent.putExtra(Intent.EXTRA_SUBJECT, notification);
            sharingIntent.putExtra(Intent.EXTRA_TEXT, msg);

            // Any failure to start the chooser is only logged.
            c.startActivity(Intent.createChooser(sharingIntent, "Choose sharing method"));
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }

    private String lang;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // The ads SDK is initialised before the interstitial below is created and loaded.
        MobileAds.initialize(this);


        // Toolbar styling failures are logged and skipped so the rest of setup still runs.
        try {
            CollapsingToolbarLayout collapsingToolbar =
                    findViewById(R.id.collapsing_toolbar_android_layout);
            collapsingToolbar.setTitle(getResources().getString(R.string.app_name));
            collapsingToolbar.setCollapsedTitleTextColor(ContextCompat.getColor(MainActivity.this, android.R.color.white));
            // A transparent expanded title hides the title while the bar is expanded; it shows in
            // white once the bar is collapsed.
            collapsingToolbar.setExpandedTitleColor(ContextCompat.getColor(MainActivity.this, android.R.color.transparent));
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("collapsingToolbar", e.toString());

        }
        Bundle extras = this.getIntent().getExtras();
        // When launched with a "package" extra that contains a dot, the store page for that
        // package opens straight away, but not again when the activity is recreated.
        if (extras != null && savedInstanceState == null) {
            String package_name = extras.getString("package");
            if (extras.containsKey("package") && package_name != null && package_name.contains(".")) {
                MainActivity.play_store_market(this, package_name);
            }

        }

        ExpandableHeightGridView gridview = findViewById(R.id.grid);

        // Read on every creation so the labels follow the locale set in attachBaseContext.
        name = getResources().getStringArray(R.array.name_arr);

        gridview.setExpanded(true);
        CustomAndroidGridViewAdapter mGridAdapter = new CustomAndroidGridViewAdapter(MainActivity.this, name, Imageid, R.layout.gridview_custom_layout);
        gridview.setAdapter(mGridAdapter);
        gridview.setOnItemClickListener(this);

        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.google_ins_ad));
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                // Load the next ad right after closing so a later tap can show one again.
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
                // Open the item that was waiting on the ad, then clear pos so a later close with
                // no pending tap opens nothing.
                if (pos > -1) {
                    proceed(pos);
                    pos = -1;
                }
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                // A failed load still releases a waiting tap. Nothing reloads here, and no close
                // follows a failure, so afterwards taps open items directly for the rest of this
                // instance.
                if (pos > -1) {
                    proceed(pos);
                    pos = -1;
                }
            }
        });

        // First load; until it finishes, isLoaded is false and taps open items at once.
        mInterstitialAd.loadAd(new AdRequest.Builder().build());

    }

    // Shows the interstitial first when it is ready; the ad listener then opens the item
    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        // Only a fully loaded ad is shown; otherwise the item opens at once. Example: tapping
        // position 2 with an ad ready stores pos = 2 and shows the ad, and onAdClosed later calls
        // proceed(2).
        if (mInterstitialAd.isLoaded() && !mInterstitialAd.isLoading()) {
            pos = position;
            mInterstitialAd.show();
            return;
        }

        // Clears any stale pending position so a later ad close does not open a second item.
        pos = -1;
        proceed(position);


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_about:
                startActivity(new Intent(MainActivity.this, about_us.class));
                return true;
            case R.id.action_rate:
                // Rating opens this app's own listing, using its package name.
                MainActivity.play_store_market(this, getPackageName());
                return true;
            case R.id.action_share:
                String notification = getResources().getString(R.string.app_name);
                // share_body is formatted with the app name and the package name as its two
                // arguments.
                String msg = getResources().getString(R.string.share_body, notification, getPackageName());
                MainActivity.share(this, notification, msg);
                return true;
            case R.id.action_privacy:
                Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                browserIntent.setData(Uri.parse("http://privacy-policy.example/"));
                try {
                    // A missing browser is only logged; the menu item still counts as handled.
                    startActivity(browserIntent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
                return true;
            case R.id.action_exit:
                finish();
                return true;
            case R.id.language:
                AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                builder.setTitle(getString(R.string.choose_language));
                String[] languages = {getString(R.string.eng), getString(R.string.bn)};
                // Same preferences file, key and default "bn" that LangSupportBaseActivity reads.
                final SharedPreferences preferences = getSharedPreferences("CPrefs", Context.MODE_PRIVATE);
                String def_lang = preferences.getString("Language", "bn");
                // Any stored value other than "en" preselects row 1, so "bn" or an unknown code
                // both give 1.
                int selectedPosition = !def_lang.equals("en") ? 1 : 0;
                builder.setSingleChoiceItems(languages, selectedPosition, new DialogInterface.OnClickListener() {
                    // Picking a row only records it in lang; nothing is applied until OK.
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == 0) {
                            lang = "en";
                        } else {
                            lang = "bn";
                        }
                    }
                });
                builder.setPositiveButton(getString(R.string.btn_ok), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // lang is null or empty when OK is pressed without touching the list, so
                        // confirming an untouched dialog changes nothing.
                        if (lang != null && !lang.equals("")) {
                            preferences.edit().putString("Language", lang).apply();
                            // The value is saved before recreate, because recreate runs
                            // attachBaseContext again, and that method reads the stored value.
                            Font.updateResources(getApplicationContext(), lang);
                            recreate();
                        }
                        // Reset so a choice from this dialog never carries into the next one.
                        lang = "";
                    }
                });
                builder.setNegativeButton(getString(R.string.btn_cancel), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancel discards the pending choice.
                        lang = "";
                    }
                });
                AlertDialog alertDialog = builder.create();
                alertDialog.show();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onBackPressed() {
        // Back never calls super; it shows this exit dialog, and the activity finishes only
        // through its Yes button.
        final Dialog dialog = new Dialog(MainActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.exit_grid_layout);
        ExpandableHeightGridView gridview_dialog = dialog.findViewById(R.id.dailog_grid);
        Button btn_y = dialog.findViewById(R.id.btn_yes);
        Button btn_rate = dialog.findViewById(R.id.btn_rate);
        Button btn_n = dialog.findViewById(R.id.btn_no);
        gridview_dialog.setExpanded(true);
        // A second adapter, built on the exit-dialog arrays and a different cell layout.
        CustomAndroidGridViewAdapter mGridAdapter = new CustomAndroidGridViewAdapter(MainActivity.this, app_name, app_iconid, R.layout.gridview_layout);
        gridview_dialog.setAdapter(mGridAdapter);
        gridview_dialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String package_name = "";
                // Position 0 to 3 maps to a package name. Any other position leaves the name
                // empty, so the tap does nothing.
                switch (position) {
                    case 0:
                        package_name = "com.gold.Converter_BD";
                        break;
                    case 1:
                        package_name = "com.sampledev.bdresult";
                        break;
                    case 2:
                        package_name = "com.imei.MobileChecker";
                        break;
                    case 3:
                        package_name = "com.sampledev.ScreenCapture";
                        break;
                    default:
                        break;

                }
                if (!TextUtils.isEmpty(package_name)) {
                    // The dialog is closed before the store opens so it is not left showing on
                    // return.
                    dialog.dismiss();
                    dialog.cancel();
                    MainActivity.play_store_market(MainActivity.this, package_name);
                }
            }
        });
        btn_y.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                dialog.cancel();
                finish();

            }
        });
        btn_rate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                dialog.cancel();
                // Rating from the exit dialog opens this app's own listing.
                MainActivity.play_store_market(MainActivity.this, getPackageName());
            }
        });
        btn_n.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                dialog.cancel();

            }
        });
        dialog.show();

    }

    /**
     * Starts All_Sim with the grid label as "title" and the position as "pic". The position must
     * be a valid index into name, which onCreate fills.
     */
    private void proceed(int position) {
        Intent intent = new Intent(MainActivity.this, All_Sim.class);
        // CLEAR_TOP closes any activities above an existing All_Sim in its task rather than
        // stacking another copy on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("title", name[position]);
        intent.putExtra("pic", position);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }

    }

}
