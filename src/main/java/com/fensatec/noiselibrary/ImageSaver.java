/*
 * Saves a Bitmap as a JPEG in the shared Pictures/NOISE_LIBRARY folder, taking one of two storage
 * paths by API level. Below API 29 it writes a File directly into the public pictures directory.
 * From API 29 on it inserts a MediaStore row with a relative path and streams into the Uri the
 * resolver returns. createFileName supplies a millisecond-stamped name when the caller gives none,
 * and write failures are logged and turned into a null return instead of being thrown.
 */
package com.fensatec.noiselibrary;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class ImageSaver {

    /**
     * Two calls within the same millisecond return the same name.
     */
    public static String createFileName() {
        return "NOISE_LIBRARY_" + System.currentTimeMillis() + ".jpg";
    }

    /**
     * Writes the bitmap as a JPEG under Pictures/NOISE_LIBRARY, using a generated name when id is
     * null. Returns a file Uri below API 29, a MediaStore Uri from 29 on, or null when MediaStore
     * gives no row or writing throws.
     */
    public static Uri saveBitmap(Context context, Bitmap bitmap,
                                 String id, int jpegQuality) {
        Uri uri = null;
        // id becomes the file name or DISPLAY_NAME exactly as given, so a caller's id carries its
        // own extension; only the generated name ends in .jpg.
        if (id == null) id = createFileName();

        if (Build.VERSION.SDK_INT < 29) {
            File path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            File noiseLibraryDir = new File(path, "NOISE_LIBRARY");
            // mkdir creates just this last level and its result is not checked; if the folder
            // cannot be made, the FileOutputStream below throws FileNotFoundException and the
            // method returns null.
            if (!noiseLibraryDir.exists()) noiseLibraryDir.mkdir();
            File image = new File(noiseLibraryDir, id);

            // Save the new Bitmap; the stream is closed on failure too.
            try (FileOutputStream outputStream = new FileOutputStream(image)) {

                // compress takes a quality from 0 to 100, where 100 means least compression.
                bitmap.compress(Bitmap.CompressFormat.JPEG, jpegQuality, outputStream);

                outputStream.flush();

            } catch (FileNotFoundException e) {
                e.printStackTrace();
                Log.e("ImageSaveHelper", "saveImage: Failed to save image", e);
                return null;
            } catch (IOException e) {
                e.printStackTrace();
                Log.e("ImageSaveHelper", "saveImage: Failed to save image", e);
                return null;
            }

            // Reached only after a successful write, so the file Uri always names a written file.
            uri = Uri.fromFile(image);

        } else {

            ContentResolver resolver = context.getContentResolver();
            ContentValues contentValues = new ContentValues();

            contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, id);
            contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
            contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, "Pictures/NOISE_LIBRARY");

            // The row exists before any bytes are written, which is why each later failure deletes
            // it again.
            uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
            if (uri == null) return null;

            // A failed write closes the stream and removes the row it would have left empty.
            try (OutputStream fos = resolver.openOutputStream(uri)) {
                // openOutputStream can return null; throwing here sends that case into the catch
                // that deletes the row.
                if (fos == null) throw new FileNotFoundException("No stream for " + uri);

                bitmap.compress(Bitmap.CompressFormat.JPEG, jpegQuality, fos);

                fos.flush();


            } catch (FileNotFoundException e) {
                e.printStackTrace();
                Log.e("ImageSaveHelper", "saveImage: Failed to save image", e);
                resolver.delete(uri, null, null);
                return null;
            } catch (IOException e) {
                e.printStackTrace();
                Log.e("ImageSaveHelper", "saveImage: Failed to save image", e);
                resolver.delete(uri, null, null);
                return null;
            }
        }
        return uri;
    }
}
