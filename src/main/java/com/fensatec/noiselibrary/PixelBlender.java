/*
 * Blends two equal-format pixel arrays, painting the second over the first with a per-pixel alpha
 * and scaling the overlay's red, green and blue by factors taken from a colour matrix.
 */
package com.fensatec.noiselibrary;

import android.graphics.Color;

public class PixelBlender {


    /**
     * Output length is the shorter input's length. Overlay weight is opacity * a2 / 255 and the
     * base's alpha is dropped, so every result is opaque. Example: opacity 255, a2 128, base red
     * 200, overlay red 100, scale 1 gives 200*127/255 + 100*128/255 = 149.8, stored as 149.
     */
    public static int[] blendPixels(int[] b1, int[] b2, int opacity, float[] colorMatrix) {
        int[] blendedBitmap = new int[Math.min(b1.length, b2.length)];
        // red, green and blue scale factors from the colour matrix diagonal
        float redScale = colorMatrix[0];
        float greenScale = colorMatrix[6];
        float blueScale = colorMatrix[12];
        for (int i = 0; i < blendedBitmap.length; i++) {
            int r1 = Color.red(b1[i]);
            int g1 = Color.green(b1[i]);
            int b1_ = Color.blue(b1[i]);

            int a2 = Color.alpha(b2[i]);
            int r2 = Color.red(b2[i]);
            int g2 = Color.green(b2[i]);
            int b2_ = Color.blue(b2[i]);


            float alpha = opacity * (a2 / 255f);
            int r = (int) (r1 * ((255f - alpha) / 255f) + r2 * (alpha / 255f) * redScale);
            int g = (int) (g1 * ((255f - alpha) / 255f) + g2 * (alpha / 255f) * greenScale);
            int b = (int) (b1_ * ((255f - alpha) / 255f) + b2_ * (alpha / 255f) * blueScale);

            blendedBitmap[i] = 0xFF000000 | (r << 16) | (g << 8) | b;
        }
        return blendedBitmap;
    }
}
