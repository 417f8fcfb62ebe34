/*
 * Loads an image from a Uri on a background thread and hands it to a listener on the main thread.
 * doInBackground reads the EXIF orientation through the ContentResolver and sets the matching
 * rotation on a Picasso request. It fetches the bitmap once to learn its size, then resizes so the
 * longer side is at most 1920 pixels and fetches again, returning a mutable ARGB_8888 copy. Only
 * the first Uri given to execute is used, and an IOException yields null.
 */
package com.fensatec.noiselibrary;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;

import androidx.exifinterface.media.ExifInterface;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.IOException;
import java.io.InputStream;

public class LoadImageTask extends AsyncTask<Uri, Void, Bitmap> {


    /**
     * Held for the task's whole run so the Uri's input stream can be opened in the background.
     */
    private Context context;

    public interface ImageLoadListener {
        void onImageLoaded(Bitmap result);
    }

    private ImageLoadListener listener;

    public LoadImageTask(Context context, ImageLoadListener listener){
        super();
        this.context = context;
        this.listener = listener;
    }

    @Override
    protected Bitmap doInBackground(Uri... uris) {
        try {
            Picasso picasso = Picasso.get();
            // Stays 0 for normal, mirrored or unknown orientations, because the switch handles
            // only the three rotations.
            int rotation = 0;

            RequestCreator requestCreator = picasso.load(uris[0]);

            //getting image exif data in order to rotate it correctly; the stream closes on errors too
            ExifInterface exif;
            try (InputStream inputStream = context.getContentResolver().openInputStream(uris[0])) {
                exif = new ExifInterface(inputStream);
            }
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch(orientation) {

                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotation = 90;
                    break;

                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotation = 180;
                    break;

                case ExifInterface.ORIENTATION_ROTATE_270:
                    // -90 degrees is the same turn as 270.
                    rotation = -90;
                    break;
            }
            requestCreator.rotate(rotation);

            // This first blocking get decodes the rotated image only to read its dimensions.
            Bitmap bitmap = requestCreator.get();

            // Limit the longer side to 1920 pixels, keeping the aspect ratio
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            if (width >= height) {
                if (width > 1920) {
                    // Example: 4000x3000 gives height 1920/4000*3000 = 1440 and width 1920; a
                    // 3000x4000 portrait gives 1440x1920. Images within 1920 keep their size.
                    height = (int) ((float) 1920 / width * height);
                    width = 1920;
                }
            } else if (height > 1920) {
                width = (int) ((float) 1920 / height * width);
                height = 1920;
            }
            requestCreator.resize(width, height);

            // The second get decodes again with the resize applied; copy(..., true) makes the
            // result mutable for callers that draw on it.
            return requestCreator.get().copy(Bitmap.Config.ARGB_8888, true);
        }catch (IOException e) {
            e.printStackTrace();
            Log.d("LoadImageAsyncTask", "doInBackground: Loading image: error");
        }
        return null;

    }


    @Override
    protected void onPostExecute(Bitmap result) {
        // Runs on the main thread; result is null when loading failed.
        listener.onImageLoaded(result);
    }

}
