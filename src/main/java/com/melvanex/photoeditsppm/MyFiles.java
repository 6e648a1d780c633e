/*
 * Builds a scrolling gallery in code, without a layout file, from the .jpg files in the folder
 * named second at the root of external storage. The files are filtered, sorted newest first and
 * decoded one by one, each into its own ImageView in a vertical list. A folder that is empty or
 * absent gives a single text message instead.
 */
package com.melvanex.photoeditsppm;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.File;
import java.io.FilenameFilter;
import java.util.Arrays;
import java.util.Comparator;

/**
 * Shows the JPEGs that Wildedit saved in external storage/second, newest first.
 */
public class MyFiles extends Activity {
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        File dir = new File(Environment.getExternalStorageDirectory(), "second");
        File[] files = dir.listFiles(new FilenameFilter() {
            public boolean accept(File folder, String name) {
                // The suffix test is case-sensitive, so names ending in .JPG or .jpeg are left
                // out.
                return name.endsWith(".jpg");
            }
        });
        // listFiles gives null when the folder does not exist yet.
        if (files == null || files.length == 0) {
            TextView message = new TextView(this);
            message.setText("No saved pictures yet");
            setContentView(message);
            return;
        }
        Arrays.sort(files, new Comparator<File>() {
            public int compare(File a, File b) {
                // b is compared before a to sort in descending order, so a file modified at 2000
                // ms comes before one modified at 1000 ms.
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        LinearLayout list = new LinearLayout(this);
        list.setOrientation(LinearLayout.VERTICAL);
        for (File file : files) {
            ImageView picture = new ImageView(this);
            // Lets the view fit its bounds to each picture's aspect ratio.
            picture.setAdjustViewBounds(true);
            // The file name becomes the picture's content description, which gives it a label for
            // accessibility.
            picture.setContentDescription(file.getName());
            picture.setImageBitmap(BitmapFactory.decodeFile(file.getPath()));
            list.addView(picture);
        }
        ScrollView scroll = new ScrollView(this);
        scroll.addView(list);
        // The list is wrapped in a ScrollView because a ScrollView may hold only one direct child.
        setContentView(scroll);
    }
}
