/*
 * Checks how a picked file reaches the canvas. A photo with an EXIF rotation is turned upright and
 * scaled down to a long side of 1920. A file that does not decode shows a toast and leaves the
 * empty canvas. A cancelled pick changes nothing.
 */
package com.fensatec.noiselibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;

import androidx.exifinterface.media.ExifInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class LoadImageTest {
    @Test
    public void pickedPhotoIsTurnedByItsExifAndCutTo1920() throws Exception {
        MainActivity activity = Screens.start(true);
        // A 2400x1200 photo tagged ROTATE_90 stands upright as 1200x2400. Scaling its long side
        // from 2400 to 1920 is a factor of 0.8, which gives 960x1920.
        Screens.pick(activity, Screens.photo(2400, 1200, ExifInterface.ORIENTATION_ROTATE_90));

        Bitmap image = Screens.canvas(activity).getImage();
        assertEquals(960, image.getWidth());
        assertEquals(1920, image.getHeight());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.add_noise_button).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.no_image_view_button).getVisibility());
    }

    @Test
    public void aFileThatIsNoImageShowsAToast() throws Exception {
        MainActivity activity = Screens.start(true);
        // The text file goes into FilesProvider.folder, which serves files by the Uri's last
        // segment, here notes.txt.
        File text = new File(FilesProvider.folder, "notes.txt");
        Files.writeString(text.toPath(), "not an image");
        Screens.pick(activity, Uri.parse("content://" + Screens.PHOTOS + "/notes.txt"));

        assertEquals("Image isn't loaded", ShadowToast.getTextOfLatestToast());
        assertNull(Screens.canvas(activity).getImage());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.no_image_view_button).getVisibility());
        // Either INVISIBLE or GONE passes, only VISIBLE fails.
        assertTrue(activity.findViewById(R.id.add_noise_button).getVisibility() != View.VISIBLE);
    }

    @Test
    public void aCancelledPickChangesNothing() throws Exception {
        MainActivity activity = Screens.start(true);
        activity.findViewById(R.id.no_image_view_button).performClick();
        // Answers the picker intent that the empty-canvas button started, with RESULT_CANCELED and
        // no data.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent,
                Activity.RESULT_CANCELED, null);
        Screens.idle();

        assertNull(Screens.canvas(activity).getImage());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.no_image_view_button).getVisibility());
    }
}
