package com.fensatec.noiselibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;

import androidx.exifinterface.media.ExifInterface;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

/** Drives MainActivity as a user would: start, pick a photo, wait for the background work. */
class Screens {
    static final String PHOTOS = "com.fensatec.noiselibrary.test.photos";

    /**
     * Starts the app as Android does: the providers its manifest declares first, then the
     * launcher activity.
     */
    static MainActivity start(boolean storagePermission) throws Exception {
        FilesProvider.folder = Files.createTempDirectory("files").toFile();
        Robolectric.setupContentProvider(FilesProvider.class, PHOTOS);
        Application application = RuntimeEnvironment.getApplication();
        for (ProviderInfo provider : application.getPackageManager().getPackageInfo(
                application.getPackageName(), PackageManager.GET_PROVIDERS).providers) {
            Robolectric.setupContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class),
                    provider.authority);
        }
        if (storagePermission) {
            shadowOf(application).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** A JPEG of the given size, left half red and right half blue, with an EXIF orientation. */
    static Uri photo(int width, int height, int orientation) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        for (int x = width / 2; x < width; x++) {
            for (int y = 0; y < height; y++) bitmap.setPixel(x, y, Color.BLUE);
        }
        File file = new File(FilesProvider.folder, "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        ExifInterface exif = new ExifInterface(file.getPath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(orientation));
        exif.saveAttributes();
        return Uri.parse("content://" + PHOTOS + "/" + file.getName());
    }

    /** Taps the pick-image button and answers the picker with the Uri. */
    static void pick(MainActivity activity, Uri uri) {
        activity.findViewById(R.id.no_image_view_button).performClick();
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, request.intent.getAction());
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(uri));
    }

    static MainActivity withPhoto(int width, int height) throws Exception {
        MainActivity activity = start(true);
        pick(activity, photo(width, height, ExifInterface.ORIENTATION_NORMAL));
        waitFor(() -> canvas(activity).getImage() != null);
        return activity;
    }

    static ImageCanvasView canvas(Activity activity) {
        return activity.findViewById(R.id.image_canvas_view);
    }

    /** Runs the main looper until the condition holds, while background tasks finish. */
    static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 60_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
