/*
 * Builds one NoiseSettings for each file in the assets folder noise_images, giving each its
 * decoded image as a preview drawable. It returns null when the folder listing is null, and an
 * empty list when any asset cannot be read, dropping the entries already built.
 */
package com.fensatec.noiselibrary;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.fensatec.noiselibrary.noise.NoiseSettings;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class NoiseImageLoader {

    public static List<NoiseSettings> loadNoiseImages(Context context) {
        String[] noiseImages = null;
        try {
            noiseImages = context.getAssets().list("noise_images");
            if(noiseImages == null) return null;
            List<NoiseSettings> result = new ArrayList<>();
            for (String noiseImage: noiseImages) {
                NoiseSettings setting = new NoiseSettings(context, noiseImage);

                Drawable drawable;
                try (InputStream stream = context.getAssets().open("noise_images/"+noiseImage)) {
                    drawable = Drawable.createFromStream(stream, null);
                }
                // With filtering off, a scaled preview keeps hard pixel edges instead of being
                // smoothed, so the noise grain stays visible.
                drawable.setFilterBitmap(false);
                setting.setPreview(drawable);
                result.add(setting);
            }

            return result;
        } catch (IOException e) {
            e.printStackTrace();
            return Collections.emptyList();
        }

    }

}
