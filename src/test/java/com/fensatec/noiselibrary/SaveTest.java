/*
 * Checks the save button and what follows from it. It covers the JPEG written through MediaStore
 * with its toast and scan broadcast, two failure paths, sharing the last save, the storage
 * permission paths, and the rate prompt. The rate prompt keeps its counter under rate_count in the
 * rate_shared_prefs preferences. saved, rateCount and the rate-sheet helpers read that stored
 * state back, so tests check what the app wrote rather than only its views.
 */
package com.fensatec.noiselibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;

@RunWith(RobolectricTestRunner.class)
public class SaveTest {
    /** The images saved so far, newest last. */
    static Uri saved(Context context) {
        // Rows come back in _ID order and each one overwrites last, so the Uri with the highest id
        // is returned. The result is null when the cursor is null or empty.
        Uri last = null;
        try (Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[] {MediaStore.MediaColumns._ID}, null, null, MediaStore.MediaColumns._ID)) {
            while (cursor != null && cursor.moveToNext()) {
                last = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cursor.getLong(0));
            }
        }
        return last;
    }

    static int rateCount(Context context) {
        // -10000 is returned only when no count is stored. No assert expects that value, so a
        // missing key fails them.
        return context.getSharedPreferences("rate_shared_prefs", Context.MODE_PRIVATE).getInt("rate_count", -10000);
    }

    static boolean rateSheetShown(MainActivity activity) {
        Fragment sheet = activity.getSupportFragmentManager().findFragmentByTag("RateAppDialogFragment");
        return sheet != null && sheet.isAdded();
    }

    static void rateSheetButton(MainActivity activity, int id) {
        // Assumes the sheet is shown: if it is missing, this throws NullPointerException.
        activity.getSupportFragmentManager().findFragmentByTag("RateAppDialogFragment").requireView()
                .findViewById(id).performClick();
        Screens.idle();
    }

    @Test
    public void saveWritesTheImageAsAJpegAndShowsItsPath() throws Exception {
        MainActivity activity = Screens.withPhoto(400, 300);
        Screens.click(activity, R.id.save_button);

        Uri uri = saved(activity);
        // The stored file must decode at the photo's size, 400x300.
        try (InputStream in = activity.getContentResolver().openInputStream(uri)) {
            Bitmap jpeg = BitmapFactory.decodeStream(in);
            assertEquals(400, jpeg.getWidth());
            assertEquals(300, jpeg.getHeight());
        }
        // The toast shows the Uri's path, and the first broadcast asks the media scanner to scan
        // that same Uri.
        assertEquals("Image saved: " + uri.getPath(), ShadowToast.getTextOfLatestToast());
        Intent scan = shadowOf(activity.getApplication()).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(uri, scan.getData());
    }

    @Test
    public void aFailedWriteShowsTheErrorToast() throws Exception {
        MainActivity activity = Screens.withPhoto(400, 300);
        // Points the provider at a folder that does not exist and registers it as MediaStore
        // again. insert still gives a Uri, but opening the file throws.
        FilesProvider.folder = new File(FilesProvider.folder, "missing");
        Robolectric.setupContentProvider(FilesProvider.class, MediaStore.AUTHORITY);
        Screens.click(activity, R.id.save_button);

        assertEquals(activity.getString(R.string.image_save_error), ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        // The second failure path is a provider whose insert returns null. Both paths must show
        // the same error toast.
        Robolectric.setupContentProvider(FullMediaStore.class, MediaStore.AUTHORITY);
        Screens.click(activity, R.id.save_button);
        assertEquals(activity.getString(R.string.image_save_error), ShadowToast.getTextOfLatestToast());
    }

    /** A MediaStore that takes no new row: its insert gives no Uri. */
    public static class FullMediaStore extends FilesProvider {
        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // A null Uri leaves the save with nowhere to write.
            return null;
        }
    }

    @Test
    public void shareSendsTheLastSavedImageThroughTheChooser() throws Exception {
        MainActivity activity = Screens.withPhoto(400, 300);
        // Before any save there is nothing to share, so no activity starts.
        Screens.click(activity, R.id.share_image_button);
        assertNull(shadowOf(activity).getNextStartedActivity());

        Screens.click(activity, R.id.save_button);
        Screens.click(activity, R.id.share_image_button);
        // The chooser carries the ACTION_SEND intent in EXTRA_INTENT, and that intent's stream is
        // the newest saved Uri.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        assertEquals(saved(activity), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void withoutThePermissionSaveAsksAgainWithTheRationaleAndWritesNothing() throws Exception {
        MainActivity activity = Screens.start(false);
        Screens.pick(activity, Screens.photo(400, 300, 1));
        // With a rationale to show, saving opens the rationale dialog and nothing is written.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        Screens.click(activity, R.id.save_button);

        Fragment rationale = activity.getSupportFragmentManager().findFragmentByTag("RationaleDialogFragmentCompat");
        assertTrue(rationale != null && rationale.isAdded());
        assertNull(saved(activity));
    }

    @Test
    public void aPermanentlyDeniedPermissionSendsToTheAppSettings() throws Exception {
        MainActivity activity = Screens.start(false);
        Screens.pick(activity, Screens.photo(400, 300, 1));
        // With no rationale to show, the denial is treated as permanent. A toast appears and
        // EasyPermissions' app-settings screen is started.
        Screens.click(activity, R.id.save_button);

        assertEquals(activity.getString(R.string.permission_permanently_denied_toast), ShadowToast.getTextOfLatestToast());
        assertEquals("pub.devrel.easypermissions.AppSettingsDialogHolderActivity",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertNull(saved(activity));
    }

    @Test
    public void theRateSheetComesOnTheSecondSaveAndLaterPutsItOffForTwoSaves() throws Exception {
        MainActivity activity = Screens.withPhoto(400, 300);
        // The count is 1 once a photo is loaded, and the first save lowers it to 0 with no sheet.
        // The save made at 0 shows the sheet. Later sets the count to 2, so two saves pass without
        // a sheet and the third shows it.
        assertEquals(1, rateCount(activity));
        Screens.click(activity, R.id.save_button);
        assertEquals(0, rateCount(activity));
        assertFalse(rateSheetShown(activity));
        Screens.click(activity, R.id.save_button);
        assertTrue(rateSheetShown(activity));

        rateSheetButton(activity, R.id.rate_later_button);
        assertEquals(2, rateCount(activity));
        Screens.click(activity, R.id.save_button);
        Screens.click(activity, R.id.save_button);
        assertFalse(rateSheetShown(activity));
        Screens.click(activity, R.id.save_button);
        assertTrue(rateSheetShown(activity));
    }

    @Test
    public void rateAndNeverStopThePromptForGoodAndCancellingCountsAsLater() throws Exception {
        MainActivity activity = Screens.withPhoto(400, 300);
        Screens.click(activity, R.id.save_button);
        Screens.click(activity, R.id.save_button);
        // Rate opens the store page and stores -100000, after which the next save shows no sheet.
        rateSheetButton(activity, R.id.rate_button);
        assertEquals(Uri.parse("market://details?id=com.fensatec.noiselibrary"),
                shadowOf(activity).getNextStartedActivity().getData());
        assertEquals(-100000, rateCount(activity));
        Screens.click(activity, R.id.save_button);
        assertFalse(rateSheetShown(activity));

        SharedPreferences preferences = activity.getSharedPreferences("rate_shared_prefs", Context.MODE_PRIVATE);
        // Resetting the count to 0 by hand makes the next save show the sheet again. Never stores
        // the same -100000 as rate.
        preferences.edit().putInt("rate_count", 0).commit();
        Screens.click(activity, R.id.save_button);
        rateSheetButton(activity, R.id.rate_never_button);
        assertEquals(-100000, rateCount(activity));

        // Reset to 0 once more and cancel the dialog. Cancelling stores 2, the same as later.
        preferences.edit().putInt("rate_count", 0).commit();
        Screens.click(activity, R.id.save_button);
        ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("RateAppDialogFragment"))
                .requireDialog().cancel();
        Screens.idle();
        assertEquals(2, rateCount(activity));
    }

    @Test
    public void theStorePagesFallBackToTheWebWithoutAStore() throws Exception {
        MainActivity activity = Screens.withPhoto(400, 300);
        Screens.click(activity, R.id.rate_image_button);
        assertEquals(Uri.parse("market://details?id=com.fensatec.noiselibrary"),
                shadowOf(activity).getNextStartedActivity().getData());

        // From here on, starting an intent that no activity resolves fails. Only the two web
        // intents get a browser, so the developer page and the store page have to fall back to
        // them.
        shadowOf(activity.getApplication()).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=VueOne+Studio"));
        Intent webPage = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.fensatec.noiselibrary"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(web, browser);
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(webPage, browser);
        Screens.click(activity, R.id.other_apps_button);
        assertEquals(web.getData(), shadowOf(activity).getNextStartedActivity().getData());
        Screens.click(activity, R.id.rate_image_button);
        assertEquals(webPage.getData(), shadowOf(activity).getNextStartedActivity().getData());

        // The rate button on the sheet uses the same web fallback and still stores -100000.
        Screens.click(activity, R.id.save_button);
        Screens.click(activity, R.id.save_button);
        rateSheetButton(activity, R.id.rate_button);
        assertEquals(webPage.getData(), shadowOf(activity).getNextStartedActivity().getData());
        assertEquals(-100000, rateCount(activity));
    }
}
