/*
 * Checks what back does in each screen state. With a photo loaded, back opens the sheet tagged
 * QuitDialog: its remove button empties the canvas and its keep button only closes the sheet.
 * While a noise is being set up, each press steps back one sheet or screen. On the empty canvas,
 * back finishes the activity. The static helpers back, quitSheet and visibility are
 * package-visible, and NoiseTest calls back between noise types.
 */
package com.fensatec.noiselibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.fensatec.noiselibrary.noise.NoiseType;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BackTest {
    /**
     * Calls Screens.idle after the press, so callers can assert straight away on the settled
     * screen.
     */
    static void back(MainActivity activity) {
        activity.onBackPressed();
        Screens.idle();
    }

    /**
     * A fragment found by tag but no longer added counts as no sheet, so assertNull holds once the
     * sheet has been dismissed.
     */
    static Fragment quitSheet(MainActivity activity) {
        Fragment sheet = activity.getSupportFragmentManager().findFragmentByTag("QuitDialog");
        return sheet != null && sheet.isAdded() ? sheet : null;
    }

    static int visibility(MainActivity activity, int id) {
        return activity.findViewById(id).getVisibility();
    }

    @Test
    public void backWithAPhotoAsksAndRemoveReturnsToTheEmptyCanvas() throws Exception {
        MainActivity activity = Screens.withPhoto(400, 300);
        back(activity);
        // This relies on back having opened the sheet. If it did not, quitSheet returns null and
        // this line throws NullPointerException.
        quitSheet(activity).requireView().findViewById(R.id.remove_button).performClick();
        Screens.idle();

        assertNull(quitSheet(activity));
        assertNull(Screens.canvas(activity).getImage());
        assertEquals(View.VISIBLE, visibility(activity, R.id.no_image_view_button));
        assertEquals(View.VISIBLE, visibility(activity, R.id.rate_image_button));
        assertEquals(View.VISIBLE, visibility(activity, R.id.game_links_container));
        // The editing controls are expected to be INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, visibility(activity, R.id.add_noise_button));
        assertEquals(View.INVISIBLE, visibility(activity, R.id.save_button));
        assertEquals(View.INVISIBLE, visibility(activity, R.id.fullscreen_button_wrapper));

        // With no photo left, a second back closes the app instead of asking again.
        back(activity);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void keepOnlyClosesTheQuitSheet() throws Exception {
        MainActivity activity = Screens.withPhoto(400, 300);
        // The on-screen back button must open the same sheet as the back key.
        Screens.click(activity, R.id.back_button);
        quitSheet(activity).requireView().findViewById(R.id.do_not_remove_button).performClick();
        Screens.idle();

        assertNull(quitSheet(activity));
        assertNotNull(Screens.canvas(activity).getImage());
        assertEquals(View.VISIBLE, visibility(activity, R.id.add_noise_button));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void eachStateStepsBackOneScreen() throws Exception {
        MainActivity activity = NoiseTest.choose(NoiseType.LINES);
        BottomSheetBehavior<View> list = StartTest.sheet(activity, R.id.noise_recycler_view);
        BottomSheetBehavior<View> settings = StartTest.sheet(activity, R.id.noise_setup_view_pager);
        // The canvas as drawn with the lines layer shown, kept to compare against after the
        // settings sheet closes.
        Bitmap layer = NoiseTest.draw(Screens.canvas(activity));

        // First back: the settings sheet hides, the list expands again, and the canvas no longer
        // matches the drawing made with the layer.
        back(activity);
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, list.getState());
        assertEquals(BottomSheetBehavior.STATE_HIDDEN, settings.getState());
        assertFalse(layer.sameAs(NoiseTest.draw(Screens.canvas(activity))));

        // Second back: the list hides and the editing buttons return, still with no quit sheet.
        back(activity);
        assertEquals(BottomSheetBehavior.STATE_HIDDEN, list.getState());
        assertEquals(View.VISIBLE, visibility(activity, R.id.add_noise_button));
        assertNull(quitSheet(activity));

        // Saving hides the editing buttons. The next back only brings them back, and the back
        // after that opens the quit sheet.
        Screens.click(activity, R.id.save_button);
        assertEquals(View.INVISIBLE, visibility(activity, R.id.add_noise_button));
        back(activity);
        assertEquals(View.VISIBLE, visibility(activity, R.id.add_noise_button));
        assertEquals(View.VISIBLE, visibility(activity, R.id.save_button));
        assertNull(quitSheet(activity));
        back(activity);
        assertNotNull(quitSheet(activity));
    }
}
