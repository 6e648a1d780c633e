/*
 * Shows the start screen and routes to the app's other screens. ConnectionDetector decides whether
 * the with-internet or without-internet view shows; only when connected is the AdListLoader layout
 * added to the list container. Four buttons get the b.ttf asset font: two open MyFiles and two
 * open About, and start1 also builds and loads a full-screen ad held in the shared AdHelper.
 * Pressing back finishes this screen and opens Exit.
 */
package com.melvanex.photoeditsppm;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import unnamed.AdHelper;
import unnamed.AdListLoader;
import unnamed.AdLoadRequest;
import unnamed.ConnectionDetector;
import unnamed.FullScreenAd;
import unnamed.FullScreenAdListener;

public class Start extends Activity {

    Button startButton, startAboutButton, saveButton, saveFilesButton;
    AdHelper adHelper = new AdHelper();
    LinearLayout recyclerLayout;

    LinearLayout adView;
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_star_page);

        ConnectionDetector connectionDetector = ConnectionDetector.getInstance(this);
        if (connectionDetector.isConnected()) {
            findViewById(R.id.with_internet).setVisibility(View.VISIBLE);
            findViewById(R.id.without_internet).setVisibility(View.INVISIBLE);
            AdListLoader adListLoader = new AdListLoader();
            adListLoader.load(this,"TAT");
            // The field is assigned only on the connected path; the offline branch uses a local of
            // the same name, so the field stays null there.
            recyclerLayout = (LinearLayout) findViewById(R.id.recyclerView_layout);
            // The loader's layout is added right after load is called, without waiting for the
            // load to finish.
            adView = adListLoader.getLayout(Start.this);
            recyclerLayout.addView(adView);
        } else {
            LinearLayout recyclerLayout = (LinearLayout) findViewById(R.id.recyclerView_layout);
            recyclerLayout.setVisibility(View.GONE);
            findViewById(R.id.with_internet).setVisibility(View.INVISIBLE);
            findViewById(R.id.without_internet).setVisibility(View.VISIBLE);
        }


        startButton = (Button) findViewById(R.id.start);
        startAboutButton = (Button) findViewById(R.id.start1);
        saveButton = (Button) findViewById(R.id.save);
        saveFilesButton = (Button) findViewById(R.id.save1);

        // Each createFromAsset call loads the font again; tf1 is shared by the start and save
        // buttons.
        Typeface tf1 = Typeface.createFromAsset(getAssets(), "b.ttf");
        startButton.setTypeface(tf1);
        Typeface tf2 = Typeface.createFromAsset(getAssets(), "b.ttf");
        startAboutButton.setTypeface(tf2);
        saveButton.setTypeface(tf1);
        Typeface tf4 = Typeface.createFromAsset(getAssets(), "b.ttf");
        saveFilesButton.setTypeface(tf4);

        // save and save1 both open MyFiles, and start and start1 both open About, so each pair
        // gives two entry points to the same screen.
        findViewById(R.id.save).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View v) {
                Start.this.startActivity(new Intent(Start.this
                        .getApplicationContext(), MyFiles.class));
            }
        });

        findViewById(R.id.save1).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View v) {
                Start.this.startActivity(new Intent(Start.this
                        .getApplicationContext(), MyFiles.class));
            }
        });

        findViewById(R.id.start).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View v) {
                Start.this.startActivity(new Intent(Start.this
                        .getApplicationContext(), About.class));
            }
        });


        findViewById(R.id.start1).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View v) {
                Start.this.startActivity(new Intent(Start.this
                        .getApplicationContext(), About.class));

                // prepare and load the full screen ad
                adHelper.fullScreenAd = new FullScreenAd(Start.this);
                // Each click stores a new FullScreenAd in the shared helper, replacing the
                // previous one; About is started before this ad has loaded.
                adHelper.fullScreenAd.setAdUnitId(adHelper.adUnitId);
                AdLoadRequest request = new AdLoadRequest.Builder().build();
                adHelper.fullScreenAd.loadAd(request);
                // The listener gets the helper and this activity, and is attached after loadAd is
                // called.
                adHelper.fullScreenAd.setAdListener(new FullScreenAdListener(adHelper, Start.this));

            }
        });
    }


    public void onBackPressed() {
        // The default handling finishes this screen first; Exit is then started from the
        // application context.
        super.onBackPressed();
        // An existing Exit instance is reused rather than stacked.
        startActivity(new Intent(getApplicationContext(), Exit.class)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
    }

}
