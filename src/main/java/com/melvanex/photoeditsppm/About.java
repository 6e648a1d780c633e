/*
 * Lets the user pick a photo from the system gallery and hands it on through shared static state.
 * onCreate relabels the layout's action button and makes it start the picker for a result.
 * onActivityResult decodes the returned image into ImageDisplay.selectedBitmap and only then
 * starts ImageDisplay, because that screen reads the field when it is created. If the image cannot
 * be opened, a toast is shown and no screen is started.
 */
package com.melvanex.photoeditsppm;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStream;

/**
 * Where a photo is chosen: Gallery opens the system image picker, and a picked photo opens
 * ImageDisplay.
 */
public class About extends Activity {
    /**
     * Request code that ties the picker's answer back to this screen in onActivityResult.
     */
    private static final int PICK_IMAGE = 1;

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.photo);
        // R.layout.photo is also used by ImageDisplay and Finalimgd, and each screen relabels the
        // same action button.
        Button galleryButton = (Button) findViewById(R.id.action);
        galleryButton.setText("Gallery");
        galleryButton.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View v) {
                startActivityForResult(new Intent(Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI), PICK_IMAGE);
            }
        });
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick leaves this screen as it is.
        if (requestCode == PICK_IMAGE && resultCode == RESULT_OK) {
            try {
                InputStream stream = getContentResolver().openInputStream(data.getData());
                // The decode finishes before ImageDisplay starts, since ImageDisplay reads
                // selectedBitmap in its own onCreate.
                ImageDisplay.selectedBitmap = BitmapFactory.decodeStream(stream);
                stream.close();
                startActivity(new Intent(getApplicationContext(), ImageDisplay.class));
            } catch (IOException e) {
                Toast.makeText(this, "The photo could not be opened", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
