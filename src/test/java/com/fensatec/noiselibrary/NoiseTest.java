/*
 * Drives the noise editor over a loaded 400x300 photo. It covers choosing a type from the list,
 * the seek bars on the settings pages, the generate and done buttons that redraw or blend the
 * layer, paging between settings, and touches on the canvas. choose and opaqueLines set up most
 * tests, and BackTest reuses choose and draw. draw renders any view to a bitmap so two screen
 * states can be compared with sameAs.
 */
package com.fensatec.noiselibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.fensatec.noiselibrary.noise.NoiseSettings;
import com.fensatec.noiselibrary.noise.NoiseType;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NoiseTest {
    /** A 400x300 photo, red on the left and blue on the right, with the noise chosen over it. */
    static MainActivity choose(NoiseType type) throws Exception {
        MainActivity activity = Screens.withPhoto(400, 300);
        Screens.click(activity, R.id.add_noise_button);
        tapInList(activity, type);
        return activity;
    }

    /** Lines chosen over the photo, set fully opaque and unblurred. */
    static MainActivity opaqueLines() throws Exception {
        MainActivity activity = choose(NoiseType.LINES);
        Screens.tap(Screens.bar(activity, "Opacity"), 255);
        Screens.tap(Screens.bar(activity, "Blur"), 0);
        return activity;
    }

    static void tapInList(MainActivity activity, NoiseType type) {
        RecyclerView list = activity.findViewById(R.id.noise_recycler_view);
        // The adapter's noises list is read directly to find the position of the wanted type.
        List<NoiseSettings> noises = ((NoiseListAdapter) list.getAdapter()).noises;
        for (int i = 0; i < noises.size(); i++) {
            if (noises.get(i).getType() == type) {
                // Scrolling first binds the row, so findViewHolderForAdapterPosition returns a
                // holder instead of null. The loop does not stop after a match: each matching
                // position is clicked.
                list.scrollToPosition(i);
                Screens.idle();
                list.findViewHolderForAdapterPosition(i).itemView.performClick();
            }
        }
        Screens.idle();
    }

    @Test
    public void theListShowsEveryNoiseAndAChosenOneOpensItsSettings() throws Exception {
        MainActivity activity = choose(NoiseType.LINES);
        RecyclerView list = activity.findViewById(R.id.noise_recycler_view);
        // The list has 7 entries. Choosing one hides the list, expands the settings pager on its
        // first page, and shows a Lines distance row for LINES.
        assertEquals(7, list.getAdapter().getItemCount());
        assertEquals(BottomSheetBehavior.STATE_HIDDEN, StartTest.sheet(activity, R.id.noise_recycler_view).getState());
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, StartTest.sheet(activity, R.id.noise_setup_view_pager).getState());
        assertEquals(0, ((ViewPager2) activity.findViewById(R.id.noise_setup_view_pager)).getCurrentItem());
        assertTrue(Screens.row(activity.getWindow().getDecorView(), "Lines distance") != null);
    }

    @Test
    public void theListsHeaderHidesTheList() throws Exception {
        MainActivity activity = Screens.withPhoto(400, 300);
        Screens.click(activity, R.id.add_noise_button);
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, StartTest.sheet(activity, R.id.noise_recycler_view).getState());
        // The list's toolbar closes the list.
        Screens.click(activity, R.id.add_noise_toolbar);
        assertEquals(BottomSheetBehavior.STATE_HIDDEN, StartTest.sheet(activity, R.id.noise_recycler_view).getState());
    }

    @Test
    public void everyTypeGeneratesALayerOverThePhoto() throws Exception {
        MainActivity activity = Screens.withPhoto(400, 300);
        Bitmap photo = draw(Screens.canvas(activity));
        Screens.click(activity, R.id.add_noise_button);
        // Each type must change the canvas away from the bare photo. back then closes that type's
        // settings, so the next type is picked from the list again.
        for (NoiseType type : NoiseType.values()) {
            tapInList(activity, type);
            assertFalse(type.name(), photo.sameAs(draw(Screens.canvas(activity))));
            BackTest.back(activity);
        }
    }

    @Test
    public void doneBlendsTheLinesIntoThePhoto() throws Exception {
        MainActivity activity = opaqueLines();
        Bitmap image = Screens.canvas(activity).getImage();
        // image is kept across the click, so the asserts below depend on done writing into this
        // same bitmap. Row 7 lies between lines and must keep its value, while row 2 becomes
        // black.
        int between = image.getPixel(100, 7);
        Screens.click(activity, R.id.noise_configuring_done_button);

        assertEquals(Color.BLACK, image.getPixel(100, 2));
        assertEquals(between, image.getPixel(100, 7));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.add_noise_button).getVisibility());
        assertEquals(BottomSheetBehavior.STATE_HIDDEN, StartTest.sheet(activity, R.id.noise_setup_view_pager).getState());
    }

    @Test
    public void generateNewNoiseRedrawsWithTheNewDistance() throws Exception {
        MainActivity activity = opaqueLines();
        // Distance 50 has to take effect on generate, before done. Row 10 is read after generating
        // and must be unchanged by the blend.
        Screens.tap(Screens.bar(activity, "Lines distance"), 50);
        Screens.click(activity, R.id.generate_new_noise_button);
        Bitmap image = Screens.canvas(activity).getImage();
        int onceALine = image.getPixel(100, 10);
        Screens.click(activity, R.id.noise_configuring_done_button);

        assertEquals(Color.BLACK, image.getPixel(100, 2));
        assertEquals(onceALine, image.getPixel(100, 10));
    }

    @Test
    public void blurBlursTheLayerAtThePhotosSize() throws Exception {
        MainActivity activity = choose(NoiseType.LINES);
        // Unlike opaqueLines, blur stays at its default here. After done, row 7 between the lines
        // must be neither its earlier value nor black.
        Screens.tap(Screens.bar(activity, "Opacity"), 255);
        Bitmap image = Screens.canvas(activity).getImage();
        int between = image.getPixel(100, 7);
        Screens.click(activity, R.id.noise_configuring_done_button);

        // Blurring must keep the photo's size.
        assertEquals(400, image.getWidth());
        assertEquals(300, image.getHeight());
        assertNotEquals(between, image.getPixel(100, 7));
        assertNotEquals(Color.BLACK, image.getPixel(100, 7));
    }

    @Test
    public void theColourPageScalesTheLayersChannels() throws Exception {
        MainActivity activity = opaqueLines();
        // With only the red bar raised on the colour page, the line pixel at (300, 2) must come
        // out as exactly Color.RED.
        Screens.tap(Screens.bar(activity, "Red"), 255);
        Screens.click(activity, R.id.noise_configuring_done_button);

        assertEquals(Color.RED, Screens.canvas(activity).getImage().getPixel(300, 2));
    }

    @Test
    public void buttonsAndSwipesMoveThePagesAndHighlightTheActiveButton() throws Exception {
        MainActivity activity = choose(NoiseType.LINES);
        ViewPager2 pager = activity.findViewById(R.id.noise_setup_view_pager);
        // Page 1 is blur. The button of the active page gets alpha 1 and the others 0.4.
        Screens.click(activity, R.id.blur_button);
        assertEquals(1, pager.getCurrentItem());
        assertEquals(1f, activity.findViewById(R.id.blur_button).getAlpha(), 0f);
        assertEquals(0.4f, activity.findViewById(R.id.opacity_button).getAlpha(), 0f);

        // A fake drag left by 80 percent of the width moves forward one page, to page 2, and the
        // highlight moves to the noise button.
        pager.beginFakeDrag();
        pager.fakeDragBy(-pager.getWidth() * 0.8f);
        pager.endFakeDrag();
        Screens.idle();
        assertEquals(2, pager.getCurrentItem());
        assertEquals(1f, activity.findViewById(R.id.noise_button).getAlpha(), 0f);
        assertEquals(0.4f, activity.findViewById(R.id.blur_button).getAlpha(), 0f);
    }

    @Test
    public void aTapOutsideThePhotoTurnsTheBackgroundWhiteAndFullscreenRefits() throws Exception {
        MainActivity activity = Screens.withPhoto(400, 300);
        ImageCanvasView canvas = Screens.canvas(activity);
        Bitmap fitted = draw(canvas);
        // A touch at (5, 5), outside the fitted photo, turns that pixel and the add-noise label's
        // text white.
        Screens.touch(canvas, 5, 5);
        assertEquals(Color.WHITE, draw(canvas).getPixel(5, 5));
        assertEquals(Color.WHITE, ((TextView) activity.findViewById(R.id.add_noise_text)).getCurrentTextColor());

        long now = SystemClock.uptimeMillis();
        // A drag from (400, 800) to (200, 500) changes the view of the photo, so the canvas no
        // longer matches the fitted drawing. The fullscreen button then has to restore that
        // drawing exactly.
        canvas.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 400, 800, 0));
        canvas.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 200, 500, 0));
        canvas.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 200, 500, 0));
        Screens.touch(canvas, 5, 5);
        assertFalse(fitted.sameAs(draw(canvas)));
        Screens.click(activity, R.id.fullscreen_button_wrapper);
        assertTrue(fitted.sameAs(draw(canvas)));
    }

    /**
     * The bitmap takes the view's laid-out size, so a view with zero width or height makes
     * createBitmap throw.
     */
    static Bitmap draw(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
