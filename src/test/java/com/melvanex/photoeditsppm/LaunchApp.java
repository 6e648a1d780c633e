/*
 * Builds the launcher activity from the launch intent the package manager resolves for this
 * package, draws its decor view into a bitmap written as a PNG, then walks the view tree for
 * visible buttons. main runs this class through JUnitCore, so the Robolectric runner supplies the
 * Android environment.
 */
package com.melvanex.photoeditsppm;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start command's host, not a test: Robolectric stands in for the device. It starts the
 * launcher activity as the launcher does, saves a picture of its window to target/start.png and
 * prints the words of the buttons that show.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp {
    public static void main(String[] args) {
        // Prints the first failure's trace and exits with status 1; a clean run exits 0, so
        // callers can test the status.
        for (Failure failure : JUnitCore.runClasses(LaunchApp.class).getFailures()) {
            System.err.println(failure.getTrace());
            System.exit(1);
        }
        System.exit(0);
    }

    @Test
    public void launch() throws Exception {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.melvanex.photoeditsppm");
        // The NATIVE graphics mode on the class makes draw() produce real pixels instead of a
        // blank image.
        View window = Robolectric.buildActivity(Start.class, intent).setup().get().getWindow().getDecorView();
        // The size comes from the laid-out decor view; createBitmap throws
        // IllegalArgumentException if either side is 0.
        Bitmap picture = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(picture));
        // The path is relative to the working directory, and the target folder must already exist
        // or opening the stream fails.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        printButtons(window);
    }

    private static void printButtons(View view) {
        // isShown() also needs every ancestor to be visible, so buttons inside hidden panels are
        // walked but never printed.
        if (view instanceof Button && view.isShown()) {
            System.out.println("[" + ((Button) view).getText() + "]");
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printButtons(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
