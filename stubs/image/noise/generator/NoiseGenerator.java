/*
 * Stand-in for the blur library behind NoiseBitmapGenerator, which has no published package: a
 * real box blur of the bitmap by the given strength (its radius in pixels), scaled down first when
 * its longer side is over the given max size.
 */
package image.noise.generator;

import android.content.Context;
import android.graphics.Bitmap;

public class NoiseGenerator {
    private int strength;
    private int maxSize = Integer.MAX_VALUE;

    public static NoiseGenerator with(Context context) {
        return new NoiseGenerator();
    }

    public void setStrength(int strength) {
        this.strength = strength;
    }

    public void setMaxSize(int maxSize) {
        this.maxSize = maxSize;
    }

    public Bitmap apply(Bitmap source) {
        int longer = Math.max(source.getWidth(), source.getHeight());
        if (longer > maxSize) {
            float scale = (float) maxSize / longer;
            source = Bitmap.createScaledBitmap(source, Math.max(1, Math.round(source.getWidth() * scale)),
                    Math.max(1, Math.round(source.getHeight() * scale)), true);
        }
        int width = source.getWidth();
        int height = source.getHeight();
        int[] pixels = new int[width * height];
        source.getPixels(pixels, 0, width, 0, 0, width, height);
        int[] rows = blur(pixels, width, height, width, 1);
        int[] result = blur(rows, height, width, 1, width);
        return Bitmap.createBitmap(result, width, height, Bitmap.Config.ARGB_8888);
    }

    /**
     * Averages each pixel with its neighbours within the radius along one direction: lines of
     * count pixels, neighbours step apart, consecutive lines lineStep apart.
     */
    private int[] blur(int[] in, int count, int lines, int lineStep, int step) {
        int[] out = new int[in.length];
        int radius = Math.max(0, strength);
        for (int line = 0; line < lines; line++) {
            int base = line * lineStep;
            for (int i = 0; i < count; i++) {
                int from = Math.max(0, i - radius);
                int to = Math.min(count - 1, i + radius);
                long a = 0, r = 0, g = 0, b = 0;
                for (int k = from; k <= to; k++) {
                    int c = in[base + k * step];
                    a += c >>> 24;
                    r += (c >> 16) & 0xFF;
                    g += (c >> 8) & 0xFF;
                    b += c & 0xFF;
                }
                int n = to - from + 1;
                out[base + i * step] = (int) (a / n) << 24 | (int) (r / n) << 16 | (int) (g / n) << 8 | (int) (b / n);
            }
        }
        return out;
    }
}
