/*
 * Robolectric tests that drive the photo screens end to end, run with native graphics so bitmaps
 * are really encoded and decoded. Each test builds activities with Robolectric.buildActivity,
 * clicks their views, and reads what they started or showed through shadows. The screens share
 * state through static fields, so the @Before method resets the photo and the list of drawn text
 * bitmaps before every test. The touch helper builds multi-pointer events by hand for the drag,
 * pinch and overlay tests.
 */
package com.melvanex.photoeditsppm;

import static com.melvanex.photoeditsppm.HomeTest.next;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;

/** Photo in (About, ImageDisplay), the editor Wildedit with its touch handling, and Finalimgd. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditTest {
    /**
     * Runs before each test. It makes a fresh 8 by 6 all-red bitmap the selected photo and empties
     * drawnBitmaps, so no test sees overlays left by an earlier one.
     */
    @Before
    public void redPhoto() {
        ImageDisplay.selectedBitmap = Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888);
        ImageDisplay.selectedBitmap.eraseColor(Color.RED);
        TextView_Tabs_Activity.drawnBitmaps.clear();
    }

    /**
     * setup() carries the activity through create, start, resume and visible, so its views exist
     * and anything shown on opening, such as the rate dialog, is already up.
     */
    private static Wildedit editor() {
        return Robolectric.buildActivity(Wildedit.class).setup().get();
    }

    @Test
    public void pickedPhotoOpensImageDisplayThenWildeditAndCancelStays() {
        Bitmap before = ImageDisplay.selectedBitmap;
        // PNG is lossless, so the decoded copy keeps the 8 pixel width asserted below.
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        before.compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri uri = Uri.parse("content://media/external/images/media/7");
        // Registers the PNG bytes with the shadow content resolver, so openInputStream on this URI
        // returns them.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));

        About about = Robolectric.buildActivity(About.class).setup().get();
        about.findViewById(R.id.action).performClick();
        Intent pick = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // A cancelled pick must start nothing.
        shadowOf(about).receiveResult(pick, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(about).getNextStartedActivity());

        shadowOf(about).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
        // A new bitmap instance shows that the picked image was decoded rather than the @Before
        // bitmap kept.
        assertNotSame(before, ImageDisplay.selectedBitmap);
        assertEquals(8, ImageDisplay.selectedBitmap.getWidth());
        // Each screen is built from the intent the previous screen started, along the same path a
        // user takes.
        ImageDisplay display = Robolectric.buildActivity(ImageDisplay.class,
                shadowOf(about).getNextStartedActivity()).setup().get();
        display.findViewById(R.id.action).performClick();
        Wildedit edit = Robolectric.buildActivity(Wildedit.class, shadowOf(display).getNextStartedActivity()).setup().get();
        ImageView shown = edit.findViewById(R.id.imageCameraGallery);
        // This checks for the same instance, not just equal pixels: the editor shows
        // selectedBitmap itself.
        assertSame(ImageDisplay.selectedBitmap, ((BitmapDrawable) shown.getDrawable()).getBitmap());
    }

    @Test
    public void rateDialogNoAsksAgainYesOpensStoreAndNeverAgain() {
        // The first time the editor opens it shows the rate dialog, and No only dismisses it.
        editor();
        Dialog first = ShadowDialog.getLatestDialog();
        first.findViewById(R.id.no).performClick();
        assertFalse(first.isShowing());

        Wildedit edit = editor();
        Dialog second = ShadowDialog.getLatestDialog();
        // After a No, the next opening asks again with a new dialog.
        assertNotSame(first, second);
        second.findViewById(R.id.yes).performClick();
        // Yes opens the store page built from the package name.
        assertEquals("market://details?id=com.melvanex.photoeditsppm",
                shadowOf(edit).getNextStartedActivity().getDataString());
        editor();
        // After a Yes no new dialog appears, so the latest dialog is still the second one.
        assertSame(second, ShadowDialog.getLatestDialog());
    }

    @Test
    public void bannerIsAddedOnlyOnline() {
        // The banner container gets one child when online and none after HomeTest.offline().
        assertEquals(1, ((ViewGroup) editor().findViewById(R.id.admobAD)).getChildCount());
        HomeTest.offline();
        assertEquals(0, ((ViewGroup) editor().findViewById(R.id.admobAD)).getChildCount());
    }

    /** A touch event with one pointer for each x, y pair, ids 0, 1, ... */
    static void touch(View view, int action, float... xy) {
        // Integer division drops an odd trailing number, so five numbers still make two pointers.
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] ids = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] points = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            ids[i] = new MotionEvent.PointerProperties();
            // Because ids match indices, the index shifted into ACTION_POINTER_DOWN and
            // ACTION_POINTER_UP below also names the pointer id.
            ids[i].id = i;
            points[i] = new MotionEvent.PointerCoords();
            points[i].x = xy[2 * i];
            points[i].y = xy[2 * i + 1];
            // Equal pressure keeps the scale detector's pressure ratio at 1, above its threshold,
            // so every two-finger move reaches onScale.
            points[i].pressure = 1;
        }
        // Both the down time and the event time are 0, so the detector's time delta stays 0
        // between these events.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, count, ids, points, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    @Test
    public void photoDragsWithOneFingerScalesAndTurnsWithTwo() {
        View photo = editor().findViewById(R.id.imageCameraGallery);
        // One finger moving from (10,10) to (40,30) is a step of (30,20); with no scale or
        // rotation yet, the view's matrix maps that step unchanged.
        touch(photo, MotionEvent.ACTION_DOWN, 10, 10);
        touch(photo, MotionEvent.ACTION_MOVE, 40, 30);
        touch(photo, MotionEvent.ACTION_UP, 40, 30);
        assertEquals(30, photo.getTranslationX(), 0.01);
        assertEquals(20, photo.getTranslationY(), 0.01);

        touch(photo, MotionEvent.ACTION_DOWN, 100, 100);
        // Pointer index 1 is shifted into the action to mark it as the pointer going down, while
        // pointer 0 stays at (100,100), which gives a span of (100,0).
        touch(photo, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 100, 200, 100);
        // The span grows to (200,0), a factor of 200 / 100 = 2 at an angle of 0, so the scale
        // becomes 2.
        touch(photo, MotionEvent.ACTION_MOVE, 50, 100, 250, 100);
        // The span turns to (0,200): its length is unchanged, so the factor is 1, and atan2 gives
        // 90 - 0 = 90 degrees of rotation.
        touch(photo, MotionEvent.ACTION_MOVE, 150, 0, 150, 200);
        // Lifting pointer 1 leaves no third pointer to take its place, so the scale gesture ends
        // and the detector resets.
        touch(photo, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 150, 0, 150, 200);
        touch(photo, MotionEvent.ACTION_UP, 150, 0);
        assertEquals(2, photo.getScaleX(), 0.01);
        assertEquals(90, photo.getRotation(), 0.01);
        // Moves made during a scale do not drag the view, so X keeps the 30 from the first drag.
        assertEquals(30, photo.getTranslationX(), 0.01);
    }

    @Test
    public void textScreenResultAddsMovableOverlayAndUndoRemovesIt() {
        Wildedit edit = editor();
        ViewGroup overlays = edit.findViewById(R.id.textadd);
        // Undo with no overlays changes nothing and the container stays empty.
        edit.findViewById(R.id.undotext).performClick();
        assertEquals(0, overlays.getChildCount());

        edit.findViewById(R.id.text).performClick();
        // The text screen is started for a result, and its request intent is used to build that
        // screen.
        ShadowActivity.IntentForResult request = shadowOf(edit).getNextStartedActivityForResult();
        TextView_Tabs_Activity text = Robolectric.buildActivity(TextView_Tabs_Activity.class, request.intent).setup().get();
        ((EditText) text.findViewById(R.id.main_editext1)).setText("Hello");
        text.findViewById(R.id.btn_done1).performClick();
        assertTrue(text.isFinishing());
        // Hands the text screen's result code and intent back to the editor, as the system does
        // after finish.
        shadowOf(edit).receiveResult(request.intent, shadowOf(text).getResultCode(), shadowOf(text).getResultIntent());
        assertEquals(1, overlays.getChildCount());
        View overlay = overlays.getChildAt(0);
        // The overlay is an ImageView showing the first bitmap the text screen recorded in
        // drawnBitmaps.
        assertSame(TextView_Tabs_Activity.drawnBitmaps.get(0), ((BitmapDrawable) ((ImageView) overlay).getDrawable()).getBitmap());

        // Dragging the overlay by (5,7) moves only the overlay; the photo under it keeps a
        // translation of 0.
        touch(overlay, MotionEvent.ACTION_DOWN, 0, 0);
        touch(overlay, MotionEvent.ACTION_MOVE, 5, 7);
        assertEquals(7, overlay.getTranslationY(), 0.01);
        assertEquals(0, edit.findViewById(R.id.imageCameraGallery).getTranslationY(), 0.01);

        edit.findViewById(R.id.undotext).performClick();
        // Undo hides the overlay instead of removing it, and it empties drawnBitmaps.
        assertEquals(View.GONE, overlay.getVisibility());
        assertTrue(TextView_Tabs_Activity.drawnBitmaps.isEmpty());
    }

    @Test
    public void saveWritesComposedJpegAndOpensFinalimgdOrTellsItFailed() throws Exception {
        Wildedit edit = editor();
        File notFolder = new File(Environment.getExternalStorageDirectory(), "second");
        // A plain file at the folder's path makes the save fail, which shows a toast and starts no
        // next screen.
        assertTrue(notFolder.createNewFile());
        edit.findViewById(R.id.save).performClick();
        assertEquals("The picture could not be saved", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(edit).getNextStartedActivity());

        assertTrue(notFolder.delete());
        edit.findViewById(R.id.save).performClick();
        File saved = Wildedit.savedImageFile;
        assertEquals(new File(Environment.getExternalStorageDirectory(), "second"), saved.getParentFile());
        // The name is Image, then digits, then .jpg.
        assertTrue(saved.getName().matches("Image\\d+\\.jpg"));
        byte[] bytes = Files.readAllBytes(saved.toPath());
        Bitmap jpeg = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        // JPEG is lossy, so the red channel is compared with 200 rather than an exact 255.
        assertTrue(Color.red(jpeg.getPixel(jpeg.getWidth() / 2, jpeg.getHeight() / 2)) > 200);
        // The saved path is also recorded through a content resolver insert whose _data value is
        // that path.
        assertEquals(saved.getPath(), shadowOf(edit.getContentResolver()).getInsertStatements().get(0)
                .getContentValues().getAsString("_data"));
        assertEquals(Finalimgd.class.getName(), next(edit));
    }

    @Test
    public void finalimgdSharesSavedJpeg() {
        // The file does not need to exist, because Uri.fromFile only builds a URI from the path.
        Wildedit.savedImageFile = new File(Environment.getExternalStorageDirectory(), "second/Image1.jpg");
        Finalimgd result = Robolectric.buildActivity(Finalimgd.class).setup().get();
        result.findViewById(R.id.action).performClick();
        Intent chooser = shadowOf(result).getNextStartedActivity();
        // Sharing goes through a chooser, and the chooser's EXTRA_INTENT holds the actual send
        // intent.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/jpeg", share.getType());
        assertEquals(Uri.fromFile(Wildedit.savedImageFile), share.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void backOpensStart() {
        Wildedit edit = editor();
        // Back finishes the editor and opens Start.
        edit.onBackPressed();
        assertTrue(edit.isFinishing());
        assertEquals(Start.class.getName(), next(edit));
    }
}
