/*
 * Previews the photo that About decoded and passes control on to the editor.
 */
package com.melvanex.photoeditsppm;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

/**
 * Shows the photo picked in About; Edit opens it in Wildedit.
 */
public class ImageDisplay extends Activity {
    /**
     * Static, so it outlives any one activity and is shared by every instance. It stays null until
     * About sets it, and onCreate only reads it.
     */
    public static Bitmap selectedBitmap;

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.photo);
        ((ImageView) findViewById(R.id.photo)).setImageBitmap(selectedBitmap);
        Button editButton = (Button) findViewById(R.id.action);
        editButton.setText("Edit");
        editButton.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View v) {
                // The intent carries no extras, so the photo reaches the editor only through
                // selectedBitmap.
                startActivity(new Intent(getApplicationContext(), Wildedit.class));
            }
        });
    }
}
