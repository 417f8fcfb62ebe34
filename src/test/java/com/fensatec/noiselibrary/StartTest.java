/*
 * Checks the first screen after a start without storage permission: the pick-image button shows,
 * the add-noise button is invisible, both bottom sheets are hidden, and storage write is the last
 * permission asked for. Screens.start sets up the providers and the activity, and sheet reaches
 * each sheet's behavior through a view inside it.
 */
package com.fensatec.noiselibrary;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void opensOnTheEmptyCanvasWithThePickImageButton() throws Exception {
        // Passing false withholds the storage permission, so the request checked at the end is
        // expected.
        MainActivity activity = Screens.start(false);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.no_image_view_button).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.add_noise_button).getVisibility());
        assertEquals(BottomSheetBehavior.STATE_HIDDEN, sheet(activity, R.id.noise_recycler_view).getState());
        assertEquals(BottomSheetBehavior.STATE_HIDDEN, sheet(activity, R.id.noise_setup_view_pager).getState());
        assertArrayEquals(new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);
    }

    /** The bottom sheet that holds the view with the given id. */
    static BottomSheetBehavior<View> sheet(MainActivity activity, int childId) {
        // The behavior sits on the sheet view, the child's direct parent; BottomSheetBehavior.from
        // throws if that parent carries none.
        return BottomSheetBehavior.from((View) activity.findViewById(childId).getParent());
    }
}
