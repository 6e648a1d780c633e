/*
 * Lets the user type and style a text, then renders it to a bitmap for the calling screen. The
 * EditText is mirrored into a preview TextView. The alignment buttons, the colour picker and the
 * three tab fragments restyle that preview, the fragments through the FontsInterface callbacks.
 * Done copies the preview's drawing cache into a new bitmap, appends it to the static drawnBitmaps
 * list and returns result code 4. Back instead stores the typed text in TextOptions.currentText.
 * drawnBitmaps is shared with Wildedit, which places its last entry and removes entries on undo.
 */
package com.melvanex.photoeditsppm;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvanex.photoeditsppm.Text_View.AmbilWarnaDialog;
import com.melvanex.photoeditsppm.Text_View.FontsInterface;

import java.util.ArrayList;
import java.util.List;

import unnamed.ColorFragment;
import unnamed.FontsFragment;
import unnamed.ShadesFragment;
import unnamed.TextOptions;

public class TextView_Tabs_Activity extends FragmentActivity implements FontsInterface {

    /**
     * Static, so it outlives this activity; Wildedit adds a view for the last entry on result 4
     * and removes the last entry on undo, keeping this list in step with its own list of views.
     */
    public static List<Bitmap> drawnBitmaps = new ArrayList<>();
    Bitmap lastBitmap;
    TextView previewText;
    EditText textInput;
    RelativeLayout textContainer;
    ImageView colorButton;
    ImageView alignLeftButton;
    ImageView alignCenterButton;
    ImageView alignRightButton;
    ImageView doneButton;
    /**
     * Only the starting colour of the picker dialog.
     */
    int textColor = Color.YELLOW;
    private TabLayout tabLayout;
    private ViewPager viewPager;

    protected void onCreate(Bundle bundle) {
        // The theme is set before super.onCreate so it applies when the window and layout are
        // created.
        setTheme(R.style.AppTheme);
        super.onCreate(bundle);
        setContentView(R.layout.textview_new_layout);

        viewPager = (ViewPager) findViewById(R.id.viewpager);
        // The adapter is set before setupWithViewPager so the tabs are built from its page titles.
        setupViewPager(viewPager);
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);

        textInput = (EditText) findViewById(R.id.main_editext1);
        previewText = (TextView) findViewById(R.id.main_textview1);

        // Restores text saved by a back press; after a done it is null. Setting it also fires the
        // watcher added below only if the watcher existed, so the preview is not filled here.
        textInput.setText(TextOptions.currentText);
        textContainer = (RelativeLayout) findViewById(R.id.relative_layout1);
        colorButton = (ImageView) findViewById(R.id.btn_color1);
        alignLeftButton = (ImageView) findViewById(R.id.btn_left1);
        alignCenterButton = (ImageView) findViewById(R.id.btn_center1);
        alignRightButton = (ImageView) findViewById(R.id.btn_right1);
        doneButton = (ImageView) findViewById(R.id.btn_done1);

        colorButton.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                // Position 0 makes setColorcode open the picker dialog.
                setColorcode(0);
            }
        });
        textInput.addTextChangedListener(new TextWatcher() {
            public final void afterTextChanged(Editable editable) {
                // After every change the preview gets the whole text, whatever the size rules
                // below did.
                previewText.setText(editable.toString());
            }

            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            // Length picks the size: over 20 characters sets 30; then 500 to 1000 overrides it
            // with 10, and 1001 or more with 9, so 600 characters end at size 10. Twenty or fewer
            // leave the size as it was.
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                if (charSequence.toString().length() > 20) {
                    previewText.setTextSize(30);
                    previewText.setText(textInput.getText().toString());
                } else if (charSequence.toString().length() > 500) {
                    previewText.setTextSize(20);
                }
                if (charSequence.toString().length() >= 500 && charSequence.toString().length() <= 1000) {
                    previewText.setTextSize(10);
                } else if (charSequence.toString().length() >= 1001) {
                    previewText.setTextSize(9);
                }

            }
        });

        alignLeftButton.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                previewText.setGravity(Gravity.LEFT);
            }
        });
        alignCenterButton.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                previewText.setGravity(Gravity.CENTER);
            }
        });
        alignRightButton.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                previewText.setGravity(Gravity.RIGHT);
            }
        });
        doneButton.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                // Empty or whitespace-only text does nothing, and the screen stays open.
                if (previewText.getText() != null && previewText.getText().toString().trim().length() > 0) {
                    previewText.setDrawingCacheEnabled(true);
                    previewText.buildDrawingCache(true);
                    // A copy is taken because disabling the drawing cache frees the cached bitmap.
                    lastBitmap = Bitmap.createBitmap(previewText.getDrawingCache());
                    drawnBitmaps.add(lastBitmap);
                    previewText.setDrawingCacheEnabled(false);
                    // Cleared so the next opening starts empty; only back keeps the text.
                    TextOptions.currentText = null;
                    Intent intent = new Intent();
                    // Wildedit adds the new bitmap only for code 4.
                    setResult(4, intent);
                    finish();
                }
            }
        });
    }

    public void onBackPressed() {
        // Keeps the typed text for the next opening.
        TextOptions.currentText = textInput.getText().toString();
        super.onBackPressed();
    }

    private void setupViewPager(ViewPager viewPager) {
        // Tab order is fonts, shades, colour; the titles given here are what getPageTitle returns.
        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new FontsFragment(), "FONTS");
        adapter.addFragment(new ShadesFragment(), "SHADES");
        adapter.addFragment(new ColorFragment(), "COLOR");
        viewPager.setAdapter(adapter);
    }

    @Override
    public void setTypeface(Typeface typeFace) {
        previewText.setTypeface(typeFace);
    }

    @Override
    public void setShader(Shader shader) {
        textInput.clearFocus();
        // A shader on the paint draws over the text colour until setColorcode with a non-zero
        // position clears it; invalidate is needed because changing the paint does not redraw the
        // view.
        previewText.getPaint().setShader(shader);
        previewText.invalidate();
    }

    @Override
    public void setColorcode(int pos) {
        // Position 0 opens the picker, whose OK sets the colour but leaves any shader; other
        // positions index TextOptions.colors and clear the shader first.
        if (pos == 0) {
            AmbilWarnaDialog dialog = new AmbilWarnaDialog(this, textColor, new AmbilWarnaDialog.OnAmbilWarnaListener() {
                @Override
                public void onCancel(AmbilWarnaDialog dialog) {

                }

                @Override
                public void onOk(AmbilWarnaDialog dialog, int color) {
                    previewText.setTextColor(color);
                }
            });
            dialog.alertDialog.show();
        } else {
            previewText.getPaint().setShader(null);
            previewText.setTextColor(TextOptions.colors[pos]);
        }
    }

    /**
     * Keeps fragments and titles in two parallel lists; addFragment appends to both so one
     * position indexes both, and all pages must be added before setAdapter.
     */
    final class TabPagerAdapter extends FragmentPagerAdapter {

        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public TabPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        public void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }

}
