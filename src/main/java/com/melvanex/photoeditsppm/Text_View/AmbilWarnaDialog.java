/*
 * Builds a colour picker dialog in code around a single HSV array. The starting colour is split
 * into hue, saturation and value, each of three seek bars edits one slot, and every change
 * repaints a preview strip from the array. OK turns the array back into a colour for the listener.
 * The constructor only creates the dialog, so the caller shows it through alertDialog.
 */
package com.melvanex.photoeditsppm.Text_View;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

/**
 * Colour picker: hue, saturation and value bars under a preview of the colour. OK hands the
 * chosen colour to the listener; Cancel calls onCancel.
 */
public class AmbilWarnaDialog {
    public interface OnAmbilWarnaListener {
        void onCancel(AmbilWarnaDialog dialog);

        void onOk(AmbilWarnaDialog dialog, int color);
    }

    public final AlertDialog alertDialog;
    /**
     * Holds hue in 0 to 360 and saturation and value in 0 to 1. The bars, the preview and the OK
     * button all read or write this one array.
     */
    private final float[] hsv = new float[3];

    public AmbilWarnaDialog(Context context, int color, final OnAmbilWarnaListener listener) {
        Color.colorToHSV(color, hsv);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        final View preview = new View(context);
        preview.setMinimumHeight(120);
        preview.setBackgroundColor(Color.HSVToColor(hsv));
        layout.addView(preview);
        // Hue runs from 0 to 360 degrees; saturation and value from 0 to 100 percent.
        for (int i = 0; i < 3; i++) {
            // The loop index is copied into a final local so that each listener keeps its own
            // slot.
            final int part = i;
            // Converts between bar progress and the HSV slot: hue maps one to one, and saturation
            // and value are fractions scaled by 100. A saturation of 0.45 puts its bar at 45, and
            // moving the bar to 80 stores 0.8.
            final float unit = part == 0 ? 1f : 100f;
            SeekBar bar = new SeekBar(context);
            bar.setMax(part == 0 ? 360 : 100);
            bar.setProgress(Math.round(hsv[part] * unit));
            // The listener is attached after setProgress, so the first rounding does not write
            // back into hsv. Otherwise a starting hue of 200.6 would become 201 before the user
            // touched anything.
            bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    hsv[part] = progress / unit;
                    preview.setBackgroundColor(Color.HSVToColor(hsv));
                }

                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
            layout.addView(bar);
        }
        alertDialog = new AlertDialog.Builder(context).setView(layout)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // The colour is built from hsv at click time, so it matches the bars' last
                        // positions; HSVToColor gives it full alpha.
                        listener.onOk(AmbilWarnaDialog.this, Color.HSVToColor(hsv));
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onCancel(AmbilWarnaDialog.this);
                    }
                })
                .create();
    }
}
