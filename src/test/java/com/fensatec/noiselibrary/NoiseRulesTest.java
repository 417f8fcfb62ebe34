/*
 * Checks NoiseGenerator output on sizes small enough to work out by hand, PixelBlender.blendPixels
 * on three-pixel arrays, and NoiseType.fromString. options fills only type and size, and each test
 * sets the fields it needs. generate starts the asynchronous generator, lets the callback run
 * through Screens.idle, and checks that the array holds width times height ints. setUp calls
 * Screens.runTasksInBackground before every test.
 */
package com.fensatec.noiselibrary;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;

import com.fensatec.noiselibrary.noise.NoiseGenerator;
import com.fensatec.noiselibrary.noise.NoiseGenerator.NoiseOptions;
import com.fensatec.noiselibrary.noise.NoiseType;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NoiseRulesTest {
    @Before
    public void setUp() {
        Screens.runTasksInBackground();
    }

    static NoiseOptions options(NoiseType type, int width, int height) {
        NoiseOptions options = new NoiseOptions();
        options.type = type;
        options.width = width;
        options.height = height;
        return options;
    }

    static int[] generate(NoiseOptions options) {
        // A one-slot array, because the lambda can only capture effectively final locals. If the
        // callback has not run by the time idle returns, result[0] is still null and the length
        // check throws NullPointerException.
        int[][] result = new int[1][];
        NoiseGenerator.generateAsync(options, pixels -> result[0] = pixels);
        Screens.idle();
        assertEquals(options.width * options.height, result[0].length);
        return result[0];
    }

    @Test
    public void grayscaleNoisesAreOpaqueGrayAndChromaPicksEachChannel() {
        for (NoiseType type : new NoiseType[] {NoiseType.GRAYSCALE, NoiseType.LINES_GRAYSCALE}) {
            // Every pixel of both grayscale types must be opaque, with equal red, green and blue.
            for (int pixel : generate(options(type, 50, 40))) {
                assertEquals(255, Color.alpha(pixel));
                assertEquals(Color.red(pixel), Color.green(pixel));
                assertEquals(Color.red(pixel), Color.blue(pixel));
            }
        }
        // One CHROMA pixel whose red differs from its green is enough to pass.
        boolean colored = false;
        for (int pixel : generate(options(NoiseType.CHROMA, 50, 40))) {
            assertEquals(255, Color.alpha(pixel));
            colored |= Color.red(pixel) != Color.green(pixel);
        }
        assertTrue(colored);
    }

    @Test
    public void linesAreWhiteBandsOnTransparentRowsOrColumns() {
        // With distance 4 and height 1 the expected pattern repeats every 5 rows, and only the
        // first 2 rows of each repeat are white. So rows 0, 1, 5, 6, 10 and 11 are white and the
        // rest are transparent. Only the first column of each row is checked.
        NoiseOptions options = options(NoiseType.LINES, 3, 12);
        options.lineDistance = 4;
        options.lineHeight = 1;
        int[] rows = generate(options);
        for (int y = 0; y < 12; y++) {
            boolean line = y % 5 < 2;
            assertEquals("row " + y, line ? Color.WHITE : 0, rows[y * 3]);
        }
        // The same options turned to 12x3 with vertical lines. The bottom row, starting at index
        // 2*12, must follow the same 5-column pattern.
        options.width = 12;
        options.height = 3;
        options.verticalLines = true;
        int[] columns = generate(options);
        for (int x = 0; x < 12; x++) {
            assertEquals("column " + x, x % 5 < 2 ? Color.WHITE : 0, columns[2 * 12 + x]);
        }
    }

    @Test
    public void saltPaintsShortWalksOfLightTranslucentGray() {
        NoiseOptions options = options(NoiseType.SALT, 60, 60);
        // With no points the layer must be fully transparent, whatever the point size.
        options.pointsCount = 0;
        options.pointSize = 5;
        for (int pixel : generate(options)) assertEquals(0, pixel);

        // With 10 points of size 5, each painted pixel is light gray with red from 225 to 254 and
        // alpha from 230 to 254. At most 10 times 5, that is 50, pixels may be painted, so walks
        // that overlap only lower the count.
        options.pointsCount = 10;
        int painted = 0;
        for (int pixel : generate(options)) {
            if (pixel == 0) continue;
            painted++;
            assertTrue(Color.red(pixel) >= 225 && Color.red(pixel) < 255);
            assertTrue(Color.alpha(pixel) >= 230 && Color.alpha(pixel) < 255);
        }
        assertTrue(painted > 0 && painted <= 50);
    }

    @Test
    public void rainbowStepsThroughSevenColoursInBands() {
        NoiseOptions options = options(NoiseType.RAINBOW, 2, 80);
        // 80 rows split into 8 lines gives bands of 10 rows. Rows 0 to 9 hold the first colour and
        // row 10 starts the second. Row 60 starts band 6, which holds the seventh colour, and at
        // row 70 band 7 wraps back to the first colour.
        options.rainbowLinesCount = 8;
        int[] rows = generate(options);
        assertEquals(0xFFFF0000, rows[0]);
        assertEquals(0xFFFF0000, rows[9 * 2]);
        assertEquals(0xFFFF7F00, rows[10 * 2]);
        assertEquals(0xFF8B00FF, rows[60 * 2]);
        assertEquals(0xFFFF0000, rows[70 * 2]);

        // Vertical with width 160 gives bands of 160/8 = 20 columns, so column 19 still has the
        // first colour and column 20 has the second.
        options.rainbowVertical = true;
        options.width = 160;
        int[] columns = generate(options);
        assertEquals(0xFFFF0000, columns[79 * 160 + 19]);
        assertEquals(0xFFFF7F00, columns[79 * 160 + 20]);
    }

    @Test
    public void glitchCopiesTheSourceShiftedAlongRowsOrColumns() {
        NoiseOptions options = options(NoiseType.GLITCH, 4, 3);
        // A 4x3 source numbered 1 to 12 row by row, with glitch at 99 percent. The expected arrays
        // keep the source, except that the positive case zeroes the first column, the negative
        // case the last column and the vertical case the top row.
        options.sourcePixels = new int[] {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12};
        options.glitchPercent = 99;
        assertArrayEquals(new int[] {0, 2, 3, 4, 0, 6, 7, 8, 0, 10, 11, 12}, generate(options));

        options.glitchPositive = false;
        assertArrayEquals(new int[] {1, 2, 3, 0, 5, 6, 7, 0, 9, 10, 11, 0}, generate(options));

        options.glitchVertical = true;
        assertArrayEquals(new int[] {0, 0, 0, 0, 5, 6, 7, 8, 9, 10, 11, 12}, generate(options));
    }

    @Test
    public void blendMixesByOpacityTimesNoiseAlphaAndScalesTheNoiseChannels() {
        // A 4x5 colour matrix in row order. Identity leaves each channel as it is, index 0 scales
        // red and index 6 scales green.
        float[] identity = {1, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 1, 0};
        int[] photo = {0xFF204060, 0xFF204060, 0xFF204060};
        int[] noise = {0xFFFFFFFF, 0x00FFFFFF, 0xFFFFFFFF};
        // At opacity 255, an opaque white noise pixel replaces the photo pixel and one with alpha
        // 0 leaves it as it was. At opacity 0 the photo comes back unchanged.
        assertArrayEquals(new int[] {0xFFFFFFFF, 0xFF204060, 0xFFFFFFFF},
                PixelBlender.blendPixels(photo, noise, 255, identity));
        assertArrayEquals(photo, PixelBlender.blendPixels(photo, noise, 0, identity));

        float[] halfRedNoGreen = identity.clone();
        halfRedNoGreen[0] = 0.5f;
        halfRedNoGreen[6] = 0f;
        // Red 255 scaled by 0.5 gives 127 (0x7F), green scaled by 0 gives 0, and blue stays 255,
        // so the result is 0xFF7F00FF.
        assertEquals(0xFF7F00FF, PixelBlender.blendPixels(photo, noise, 255, halfRedNoGreen)[0]);
        // Opacity 128 moves each channel a little over halfway toward the white noise. For
        // example, red 0x20 (32) becomes 32 + 223*128/255, about 143, which is 0x8F.
        assertEquals(Color.rgb(0x8F, 0x9F, 0xAF), PixelBlender.blendPixels(photo, noise, 128, identity)[0]);
    }

    @Test
    public void fromStringReadsTheNameBeforeTheFirstDot() {
        // Case is ignored and only the text before the first dot counts. An unknown name falls
        // back to GRAYSCALE, and so does the empty name before the dot in "...".
        assertEquals(NoiseType.SALT, NoiseType.fromString("Salt.png"));
        assertEquals(NoiseType.LINES_GRAYSCALE, NoiseType.fromString("lines_grayscale.png"));
        assertEquals(NoiseType.GLITCH, NoiseType.fromString("glitch.big.png"));
        assertEquals(NoiseType.GRAYSCALE, NoiseType.fromString("unknown.png"));
        assertEquals(NoiseType.GRAYSCALE, NoiseType.fromString("..."));
    }
}
