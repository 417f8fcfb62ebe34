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
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.exifinterface.media.ExifInterface;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/** Drives MainActivity as a user would: start, pick a photo, wait for the background work. */
class Screens {
    static final String PHOTOS = "com.fensatec.noiselibrary.test.photos";
    private static final ExecutorService background = Executors.newSingleThreadExecutor();
    private static final AtomicInteger running = new AtomicInteger();

    /** Runs AsyncTasks on one background thread, as Android does, counting those still running. */
    static void runTasksInBackground() {
        ShadowPausedAsyncTask.overrideExecutor(task -> {
            running.incrementAndGet();
            background.execute(() -> {
                try {
                    task.run();
                } finally {
                    running.decrementAndGet();
                }
            });
        });
    }

    /**
     * Starts the app as Android does: the providers its manifest declares first, then the
     * launcher activity.
     */
    static MainActivity start(boolean storagePermission) throws Exception {
        runTasksInBackground();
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
        shadowOf(activity).clearNextStartedActivities();
        idle();
    }

    static MainActivity withPhoto(int width, int height) throws Exception {
        MainActivity activity = start(true);
        pick(activity, photo(width, height, ExifInterface.ORIENTATION_NORMAL));
        idle();
        return activity;
    }

    static ImageCanvasView canvas(Activity activity) {
        return activity.findViewById(R.id.image_canvas_view);
    }

    /**
     * Runs the main looper until every background task has finished and handed on its result,
     * including tasks that those results start.
     */
    static void idle() {
        long end = System.currentTimeMillis() + 60_000;
        do {
            assertTrue("background work timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        } while (running.get() > 0 || !shadowOf(Looper.getMainLooper()).isIdle());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The seek bar of the settings row with the given name, on any page of the settings sheet. */
    static SeekBar bar(Activity activity, String name) {
        return (SeekBar) row(activity.getWindow().getDecorView(), name).findViewById(R.id.noise_setting_seek_bar);
    }

    static View row(View view, String name) {
        if (view.getId() == R.id.noise_setting_name && name.contentEquals(((TextView) view).getText())) {
            return (View) view.getParent();
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = row(group.getChildAt(i), name);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Taps the seek bar where the value lies, as a user sets it, and waits for what follows. */
    static void tap(SeekBar bar, int value) {
        int track = bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight();
        float x = bar.getPaddingLeft() + track * (value - bar.getMin()) / (float) (bar.getMax() - bar.getMin());
        long now = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, bar.getHeight() / 2f, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, bar.getHeight() / 2f, 0));
        idle();
    }

    /** Taps the view at a point of its own. */
    static void touch(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }
}
