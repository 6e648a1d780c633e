/*
 * Drives the launcher screen, its exit prompt and the saved-pictures list under Robolectric,
 * checking which panels show and which activity each action starts. Each test builds fresh
 * activities through setup(), so create, start and resume have run before any assertion. The
 * helper next() reads and consumes the intent the shadow recorded for the next started activity.
 * Work posted to the main looper, such as ad-loaded callbacks and dialog button clicks, only runs
 * when a test idles that looper.
 */
package com.melvanex.photoeditsppm;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/** Home (Start), Exit and MyFiles, started as the launcher and the buttons start them. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * Consumes the oldest recorded start, so repeated calls see successive starts; if nothing was
     * started the shadow returns null and this throws NullPointerException.
     */
    static String next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    /**
     * Must run before start(), because the network check happens while the activity is being set
     * up.
     */
    static void offline() {
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    private static Start start() {
        return Robolectric.buildActivity(Start.class).setup().get();
    }

    @Test
    public void onlineShowsPanelWithAdList() {
        Start start = start();
        assertEquals(View.VISIBLE, start.findViewById(R.id.with_internet).getVisibility());
        assertEquals(View.INVISIBLE, start.findViewById(R.id.without_internet).getVisibility());
        // Online, exactly one child is expected to be added to the ad-list container.
        assertEquals(1, ((ViewGroup) start.findViewById(R.id.recyclerView_layout)).getChildCount());
    }

    @Test
    public void offlineRemovesAdListAndShowsOfflinePanel() {
        offline();
        Start start = start();
        assertEquals(View.GONE, start.findViewById(R.id.recyclerView_layout).getVisibility());
        assertEquals(View.VISIBLE, start.findViewById(R.id.without_internet).getVisibility());
        assertEquals(View.INVISIBLE, start.findViewById(R.id.with_internet).getVisibility());
    }

    @Test
    public void buttonsOpenMyFilesAndAbout() {
        Start start = start();
        // Buttons pair by index with their expected screens; since next() consumes each intent,
        // every iteration sees only its own click's start.
        int[] buttons = {R.id.save, R.id.save1, R.id.start};
        Class<?>[] screens = {MyFiles.class, MyFiles.class, About.class};
        for (int i = 0; i < buttons.length; i++) {
            start.findViewById(buttons[i]).performClick();
            assertEquals(screens[i].getName(), next(start));
        }
    }

    @Test
    public void start1OpensAboutAndShowsFullScreenAdOnceLoaded() {
        Start start = start();
        start.findViewById(R.id.start1).performClick();
        assertEquals(About.class.getName(), next(start));
        // No dialog yet: FullScreenAd posts its loaded callback to the main looper instead of
        // calling it during the click.
        assertNull(ShadowDialog.getLatestDialog());
        // Running the posted callback lets the loaded handler show the full-screen dialog.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * Exit is expected to show an alert dialog during setup. The clicked button's handler is
     * dispatched through a message, so the looper is idled before the result is read.
     */
    private static Exit answerExit(int button) {
        Exit exit = Robolectric.buildActivity(Exit.class).setup().get();
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return exit;
    }

    @Test
    public void backOpensExitWhoseAnswersLeaveOrReturn() {
        Start start = start();
        start.onBackPressed();
        assertTrue(start.isFinishing());
        assertEquals(Exit.class.getName(), next(start));

        // Negative returns to Start; positive finishes Exit without starting anything.
        Exit exit = answerExit(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(Start.class.getName(), next(exit));
        exit = answerExit(DialogInterface.BUTTON_POSITIVE);
        assertTrue(exit.isFinishing());
        assertNull(shadowOf(exit).getNextStartedActivity());
    }

    @Test
    public void myFilesShowsSavedJpegsNewestFirstOrSaysThereAreNone() throws Exception {
        // With no saved files, the content view's first child is expected to be a TextView with
        // this message.
        View none = Robolectric.buildActivity(MyFiles.class).setup().get().findViewById(android.R.id.content);
        assertEquals("No saved pictures yet", ((TextView) ((ViewGroup) none).getChildAt(0)).getText());

        File dir = new File(Environment.getExternalStorageDirectory(), "second");
        dir.mkdir();
        String[] names = {"Image1.jpg", "Image2.jpg", "notes.txt"};
        for (int i = 0; i < names.length; i++) {
            File file = new File(dir, names[i]);
            new FileOutputStream(file).close();
            // Timestamps are 1,000,000, 2,000,000 and 3,000,000 ms. notes.txt is newest but not a
            // JPEG, so only two rows are expected, with Image2 first.
            file.setLastModified(1000000L * (i + 1));
        }
        ViewGroup content = Robolectric.buildActivity(MyFiles.class).setup().get().findViewById(android.R.id.content);
        // The rows sit two levels below the content view, in the first child of its first child.
        ViewGroup list = (ViewGroup) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
        assertEquals(2, list.getChildCount());
        assertEquals("Image2.jpg", list.getChildAt(0).getContentDescription());
        assertEquals("Image1.jpg", list.getChildAt(1).getContentDescription());
    }
}
