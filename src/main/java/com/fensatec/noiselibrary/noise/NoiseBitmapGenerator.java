/*
 * Runs NoiseGenerator over a fixed source bitmap on an AsyncTask and delivers the result to the
 * callback. The context, source and callback are set once at construction, and generate only picks
 * the strength for each new task.
 */
package com.fensatec.noiselibrary.noise;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import image.noise.generator.NoiseGenerator;

public class NoiseBitmapGenerator {

    private BitmapCallback listener;
    private Bitmap bitmap;
    private Context context;
    public interface BitmapCallback{
        void onBitmapReady(Bitmap bitmap);
    }

    public NoiseBitmapGenerator(Context context, Bitmap bitmap, BitmapCallback callback) {
        listener = callback;
        this.context = context;
        this.bitmap = bitmap;
    }

    /**
     * Each call starts a new task that blurs the same source bitmap by the given strength.
     */
    public void generate(int strength) {
        new BitmapTask(context, strength, bitmap).execute();
    }

    private class BitmapTask extends AsyncTask<Void, Void, Bitmap> {
        private Context context;
        private int strength;

        private Bitmap source;

        public BitmapTask(Context context, int strength, Bitmap bitmap) {
            this.context = context;
            this.strength = strength;
            this.source = bitmap;
        }

        @Override
        protected Bitmap doInBackground(Void... voids) {
            NoiseGenerator blur = NoiseGenerator.with(context);
            blur.setStrength(strength);
            // Passes the source's larger side as the max size. For example, a 1920x1080 bitmap
            // gives 1920.
            blur.setMaxSize(Math.max(source.getWidth(), source.getHeight()));
            return blur.apply(source);
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            // AsyncTask runs this on the main thread, so the callback can update views directly.
            listener.onBitmapReady(bitmap);
        }
    }
}
