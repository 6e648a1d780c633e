/*
 * Exercises the text-editing activity through its widgets: typing into the editor, the alignment
 * and colour buttons, the three tabbed lists, the colour-picker dialog, Done and Back. Before each
 * test it clears the static TextOptions.currentText and builds a fresh screen, so every test
 * starts from the same state. The tap helper selects a tab, lets the pager catch up on the main
 * looper, then fires the item click on that tab's list.
 */
package com.melvanex.photoeditsppm;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.LinearGradient;
import android.graphics.Typeface;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.ListFragment;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import unnamed.TextOptions;

/** The text screen: preview, alignment, the three tabs, the colour picker, Done and Back. */
@RunWith(RobolectricTestRunner.class)
public class TextScreenTest {
    /**
     * Rebuilt before every test; preview is its main text view.
     */
    private TextView_Tabs_Activity screen;
    private TextView preview;

    @Before
    public void open() {
        TextOptions.currentText = null;
        screen = Robolectric.buildActivity(TextView_Tabs_Activity.class).setup().get();
        preview = screen.findViewById(R.id.main_textview1);
    }

    private void type(String text) {
        ((EditText) screen.findViewById(R.id.main_editext1)).setText(text);
    }

    /**
     * A zero-filled char array turns into that many 'a's, so repeat(3) gives "aaa".
     */
    private static String repeat(int length) {
        return new String(new char[length]).replace('\0', 'a');
    }

    /** Selects a tab as a user does and taps the item at position in its list. */
    private void tap(int tab, int position) {
        ((TabLayout) screen.findViewById(R.id.tabs)).getTabAt(tab).select();
        // Idling lets the tab selection reach the pager before its list is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = screen.findViewById(R.id.viewpager);
        ListFragment list = (ListFragment) ((FragmentPagerAdapter) pager.getAdapter()).getItem(tab);
        // Passes a null view and an id equal to the position, which reaches the list's item click
        // listener the way a tap would.
        list.getListView().performItemClick(null, position, position);
    }

    @Test
    public void typingFillsPreviewSizedByLength() {
        float startSize = preview.getTextSize();
        type("Hi");
        assertEquals("Hi", preview.getText().toString());
        assertEquals(startSize, preview.getTextSize(), 0.01);
        // Each pair is {text length, expected size}: 21 characters give 30, 600 give 10 and 1001
        // give 9, while "Hi" keeps the starting size.
        int[][] sizes = {{21, 30}, {600, 10}, {1001, 9}};
        for (int[] size : sizes) {
            type(repeat(size[0]));
            assertEquals(size[0], preview.getText().length());
            assertEquals(size[1], preview.getTextSize(), 0.01);
        }
    }

    @Test
    public void alignButtonsSetGravityAndColourButtonOpensPicker() {
        int[] buttons = {R.id.btn_left1, R.id.btn_center1, R.id.btn_right1};
        int[] gravities = {Gravity.LEFT, Gravity.CENTER, Gravity.RIGHT};
        for (int i = 0; i < buttons.length; i++) {
            screen.findViewById(buttons[i]).performClick();
            // Masking drops the vertical bits that getGravity() also returns. Gravity.CENTER needs
            // both its vertical and horizontal centre bits.
            assertEquals(gravities[i], preview.getGravity() & gravities[i]);
        }
        screen.findViewById(R.id.btn_color1).performClick();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void tabsSetFontShadeAndPresetColour() {
        TabLayout tabs = screen.findViewById(R.id.tabs);
        // The three tab titles, joined in order with single spaces.
        assertEquals("FONTS SHADES COLOR", tabs.getTabAt(0).getText() + " " + tabs.getTabAt(1).getText()
                + " " + tabs.getTabAt(2).getText());
        tap(0, 3);
        // assertSame requires the very Typeface.SERIF constant, not merely an equal face.
        assertSame(Typeface.SERIF, preview.getTypeface());
        tap(1, 0);
        assertTrue(preview.getPaint().getShader() instanceof LinearGradient);
        // A preset colour is expected to remove the gradient set by the shade tap before it, so
        // the plain colour shows.
        tap(2, 3);
        assertNull(preview.getPaint().getShader());
        assertEquals(TextOptions.colors[3], preview.getCurrentTextColor());
    }

    @Test
    public void pickerOkSetsPickedColourAndCancelChangesNothing() {
        int before = preview.getCurrentTextColor();
        // Colour item 0 is expected to open the picker; Cancel must leave the earlier colour
        // untouched.
        tap(2, 0);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Dialog button clicks are dispatched through a message, so the looper is idled before the
        // result is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(before, preview.getCurrentTextColor());

        tap(2, 0);
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        ((SeekBar) ((ViewGroup) shadowOf(picker).getView()).getChildAt(1)).setProgress(120);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0xFF00FF00, preview.getCurrentTextColor());
    }

    @Test
    public void blankDoneStaysOpenAndBackKeepsTextForNextOpening() {
        // Text of spaces alone counts as blank, so Done must keep the screen open and add nothing
        // to the static drawnBitmaps list.
        type("   ");
        screen.findViewById(R.id.btn_done1).performClick();
        assertFalse(screen.isFinishing());
        assertTrue(TextView_Tabs_Activity.drawnBitmaps.isEmpty());

        type("Kept");
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
        // The @Before reset does not run between these two builds, so state shared outside the
        // activity carries the text to the new instance.
        TextView_Tabs_Activity again = Robolectric.buildActivity(TextView_Tabs_Activity.class).setup().get();
        assertEquals("Kept", ((EditText) again.findViewById(R.id.main_editext1)).getText().toString());
    }
}
