/*
 * Edits and saves the picture held in ImageDisplay.selectedBitmap. The image can be moved through
 * MultiTouchListener. The text button opens TextView_Tabs_Activity; on result 4 the newest bitmap
 * of its static drawnBitmaps becomes a movable ImageView in textContainer and in textViews, and
 * undo trims both lists from the end. Save captures drawingLayout, writes it as JPEG under a
 * "second" folder on external storage, registers it with MediaStore and opens Finalimgd. A rate
 * dialog shows on creation while the RATEME preference is true.
 */
package com.melvanex.photoeditsppm;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import unnamed.AdHelper;
import unnamed.ConnectionDetector;
import unnamed.MultiTouchListener;

public class Wildedit extends Activity {
    /**
     * Static, and overwritten by each save.
     */
    public static File savedImageFile;
    public static Bitmap capturedBitmap = null;

    ImageView imageView;
    Dialog rateDialog;
    RelativeLayout captureLayout;
    Button saveButton;
    TextView headerText;
    Button textButton;
    Button undoButton;
    SharedPreferences prefs;
    RelativeLayout drawingLayout;
    RelativeLayout textContainer;
    AdHelper adHelper = new AdHelper();
    List<ImageView> textViews = new ArrayList<>();
    int textCount = 0;
    /**
     * Mirrors the RATEME preference, defaulting to true when it was never written.
     */
    boolean showRateDialog = true;

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.shareimage);
        this.prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // RATEME turns false only through the yes button; no writes true, so the dialog returns on
        // each creation until yes is chosen.
        this.showRateDialog = this.prefs.getBoolean("RATEME", true);
        if (this.showRateDialog) {
            // The dialog uses a fullscreen no-title theme, and its transparent background lets the
            // dialogue layout show over the screen.
            this.rateDialog = new Dialog(this, android.R.style.Theme_NoTitleBar_Fullscreen);
            // The feature has to be requested before setContentView.
            this.rateDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            this.rateDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            this.rateDialog.setContentView(R.layout.dialogue);
            this.rateDialog.findViewById(R.id.no).setOnClickListener(new View.OnClickListener() {
                public final void onClick(View view) {
                    SharedPreferences.Editor edit = Wildedit.this.prefs.edit();
                    edit.putBoolean("RATEME", true);
                    edit.commit();
                    Wildedit.this.rateDialog.dismiss();
                }
            });
            this.rateDialog.findViewById(R.id.yes).setOnClickListener(new View.OnClickListener() {
                public final void onClick(View view) {
                    AdHelper.rateApp(Wildedit.this);
                    SharedPreferences.Editor edit = Wildedit.this.prefs.edit();
                    edit.putBoolean("RATEME", false);
                    edit.commit();
                    Wildedit.this.rateDialog.dismiss();
                }
            });
            // Not cancelable, so back cannot dismiss it; only yes or no closes it.
            this.rateDialog.setCancelable(false);
            this.rateDialog.show();
        }
        if (ConnectionDetector.getInstance(this).isConnected()){
            ((LinearLayout) findViewById(R.id.admobAD)).addView(this.adHelper.createBanner(this));
            this.adHelper.loadAd(this);
        }
        this.imageView = (ImageView) findViewById(R.id.imageCameraGallery);
        this.imageView.setImageBitmap(ImageDisplay.selectedBitmap);
        // The image responds to touch until text or save is clicked; both clear this listener, and
        // nothing here sets it again.
        this.imageView.setOnTouchListener(new MultiTouchListener());
        this.textButton = (Button) findViewById(R.id.text);
        this.undoButton = (Button) findViewById(R.id.undotext);
        this.saveButton = (Button) findViewById(R.id.save);
        this.headerText = (TextView) findViewById(R.id.hed);
        Typeface typeface = Typeface.createFromAsset(getAssets(), "b.ttf");
        this.headerText.setTypeface(typeface);
        Typeface typeface1 = Typeface.createFromAsset(getAssets(), "b.ttf");
        this.textButton.setTypeface(typeface1);
        Typeface typeface2 = Typeface.createFromAsset(getAssets(), "b.ttf");
        this.saveButton.setTypeface(typeface2);
        Typeface typeface3 = Typeface.createFromAsset(getAssets(), "b.ttf");
        this.undoButton.setTypeface(typeface3);
        this.drawingLayout = (RelativeLayout) findViewById(R.id.relativeLayout);
        this.textContainer = (RelativeLayout) findViewById(R.id.textadd);
        // Starts with no placed texts, matching the empty textViews list.
        this.textContainer.removeAllViews();
        this.captureLayout = (RelativeLayout) findViewById(R.id.capturelayout);
        findViewById(R.id.undotext).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                // Undo hides the newest text view rather than removing it from the container,
                // drops it from textViews and drops the last drawn bitmap, so both lists shrink
                // together; an empty list does nothing.
                if (textViews.size() > 0) {
                    textViews.get(textViews.size() - 1).setVisibility(View.GONE);
                    textViews.remove(textViews.size() - 1);
                    TextView_Tabs_Activity.drawnBitmaps.remove(TextView_Tabs_Activity.drawnBitmaps.size() - 1);
                }
            }
        });
        findViewById(R.id.text).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                Wildedit.this.imageView.setOnTouchListener(null);
                Intent intent = new Intent(Wildedit.this.getApplicationContext(), TextView_Tabs_Activity.class);
                // Request code 3; onActivityResult checks only the result code.
                Wildedit.this.startActivityForResult(intent, 3);
            }
        });
        findViewById(R.id.save).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                Wildedit.this.imageView.setOnTouchListener(null);
                drawingLayout.setDrawingCacheEnabled(true);
                drawingLayout.buildDrawingCache(true);
                // A copy is taken because disabling the drawing cache frees the cached bitmap.
                Wildedit.capturedBitmap = Bitmap.createBitmap(drawingLayout.getDrawingCache());
                drawingLayout.setDrawingCacheEnabled(false);
                Bitmap bitmap = Wildedit.capturedBitmap;
                String root = Environment.getExternalStorageDirectory().toString();
                // mkdir creates only this last directory, and its result is not checked; a failure
                // surfaces as the stream below throwing.
                File dir = new File(root + "/second");
                if (!dir.exists()) {
                    dir.mkdir();
                }
                // A millisecond timestamp keeps names distinct between saves.
                String fileName = "Image" + System.currentTimeMillis() + ".jpg";
                Wildedit.savedImageFile = new File(dir, fileName);
                boolean written = false;
                try {
                    OutputStream stream = new FileOutputStream(Wildedit.savedImageFile);
                    // JPEG at quality 90; written keeps compress's answer, and an exception thrown
                    // before it leaves written false.
                    written = bitmap.compress(Bitmap.CompressFormat.JPEG, 90, stream);
                    stream.flush();
                    stream.close();
                    ContentValues values = new ContentValues();
                    // "_data" and "datetaken" are the MediaStore file path and date-taken columns;
                    // lastModified gives milliseconds.
                    values.put("_data", Wildedit.savedImageFile.getPath());
                    values.put("datetaken", Wildedit.savedImageFile.lastModified());
                    getApplication().getContentResolver()
                            .insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                    // Notifies content observers of the file URI after the insert.
                    getApplication().getContentResolver()
                            .notifyChange(Uri.parse("file://" + Wildedit.savedImageFile.getPath()), null);
                } catch (Exception e) {
                    // A written picture stays saved when MediaStore refuses to register it.
                }
                if (!written) {
                    // The user is told and stays here; the result screen opens only for a
                    // written picture.
                    Toast.makeText(Wildedit.this, "The picture could not be saved", Toast.LENGTH_SHORT).show();
                    return;
                }
                Wildedit.this.startActivity(new Intent(Wildedit.this.getApplicationContext(), Finalimgd.class));
            }
        });
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result 4 with a non-empty list adds a view; a back press from the text screen
        // returns a cancelled result and adds nothing.
        if (resultCode == 4 && TextView_Tabs_Activity.drawnBitmaps.size() > 0) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            ImageView imageView = new ImageView(getApplication());
            imageView.setLayoutParams(layoutParams);
            imageView.setMaxHeight(50);
            imageView.setMaxWidth(50);
            // Always takes the newest bitmap, the one the text screen just appended.
            imageView.setImageBitmap(TextView_Tabs_Activity.drawnBitmaps.get(TextView_Tabs_Activity.drawnBitmaps.size() - 1));
            // Added to the container and to textViews together, so the last view and the last
            // drawn bitmap stay paired for undo.
            textContainer.addView(imageView);
            textViews.add(imageView);
            // Each placed text can be moved on its own.
            imageView.setOnTouchListener(new MultiTouchListener());
        }
    }

    /**
     * Builds the same rate dialog as onCreate, without checking RATEME first.
     */
    private void showRatingDialog() {
        this.rateDialog = new Dialog(this, android.R.style.Theme_NoTitleBar_Fullscreen);
        this.rateDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        this.rateDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.rateDialog.setContentView(R.layout.dialogue);
        this.rateDialog.findViewById(R.id.no).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                SharedPreferences.Editor edit = Wildedit.this.prefs.edit();
                edit.putBoolean("RATEME", true);
                edit.commit();
                Wildedit.this.rateDialog.dismiss();
            }
        });
        this.rateDialog.findViewById(R.id.yes).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                AdHelper.rateApp(Wildedit.this);
                SharedPreferences.Editor edit = Wildedit.this.prefs.edit();
                edit.putBoolean("RATEME", false);
                edit.commit();
                Wildedit.this.rateDialog.dismiss();
            }
        });
        this.rateDialog.setCancelable(false);
        this.rateDialog.show();
    }

    public void onBackPressed() {
        // After finishing, Start is opened; CLEAR_TOP with SINGLE_TOP reuses an existing Start and
        // clears the screens above it.
        super.onBackPressed();
        startActivity(new Intent(getApplicationContext(), Start.class)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
    }
}
