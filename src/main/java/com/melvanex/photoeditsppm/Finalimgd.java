/*
 * Displays the last saved edit and offers it to other apps. Both the picture and the file come
 * from static fields on Wildedit, so Wildedit must set capturedBitmap and savedImageFile before
 * this screen opens.
 */
package com.melvanex.photoeditsppm;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

/**
 * Shows the picture Wildedit saved; Share sends its JPEG to an app the user picks.
 */
public class Finalimgd extends Activity {
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.photo);
        ((ImageView) findViewById(R.id.photo)).setImageBitmap(Wildedit.capturedBitmap);
        Button shareButton = (Button) findViewById(R.id.action);
        shareButton.setText("Share");
        shareButton.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View v) {
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("image/jpeg");
                // EXTRA_STREAM carries a file URI built from the saved path; this screen never
                // reads the file itself.
                share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(Wildedit.savedImageFile));
                // createChooser makes the user choose a target app each time instead of going to a
                // default app.
                startActivity(Intent.createChooser(share, "Share image"));
            }
        });
    }
}
