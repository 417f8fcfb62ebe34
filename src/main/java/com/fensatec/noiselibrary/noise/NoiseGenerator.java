/*
 * Builds width*height ARGB pixel arrays for seven noise patterns, stored row by row with pixel (x,
 * y) at index y*width + x. generateAsync passes a NoiseOptions to a new AsyncTask. Its
 * doInBackground picks a generator by the options' type, and its onPostExecute hands the array to
 * the listener. Every generator draws from one static RandomSource. Only the glitch pattern reads
 * input pixels, and pixels a pattern doesn't write stay 0, which is fully transparent black.
 */
package com.fensatec.noiselibrary.noise;

import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;

import java.util.Random;
import java.util.SplittableRandom;

public class NoiseGenerator {

  /**
   * Shared by every generator and task; neither backing generator gets a seed, so patterns are not
   * reproducible from run to run.
   */
  private static RandomSource random = new RandomSource();

  /**
   * Red, green and blue are drawn independently from 0..255 for each pixel, with alpha fixed at
   * 0xFF, so every pixel is an opaque random colour.
   */
  private static int[] generateChromaNoise(int width, int height){
    long timeStart = System.currentTimeMillis();
    int pixelsCount = width * height;
    int[] colors = new int[pixelsCount];
    for (int i = 0; i < pixelsCount; i++) {
      int color = 0xFF000000 |
          (random.nextBounded(256) << 16) |
          (random.nextBounded(256) << 8) |
          (random.nextBounded(256) << 0);
      colors[i] = color;
    }
    // The logged size counts 4 bytes per pixel: length*32/8 bytes over 1024, so a 100x100 image
    // logs 39.0625.
    Log.d("NoiseGenerator", "generateChromaNoise: array size in kilobytes: " + (colors.length * 32 / 8f) / 1024);
    Log.d("NoiseGenerator", "generateChromaNoise: time spent for chroma noise: " + (System.currentTimeMillis() - timeStart));
    return colors;
  }

  /**
   * Copies pixels from map along each row, or each column when verticalGlitch is set, taking each
   * from a random distance behind or ahead. Only a random share of positions is written. map must
   * hold at least width*height pixels in the same layout.
   */
  private static int[] generateGlitchNoise(int width, int height, int glitchPercent, int glitchDistance, boolean verticalGlitch, boolean positiveDirection, int[] map) {
    long timeStart = System.currentTimeMillis();
    int pixelsCount = width * height;
    int[] colors = new int[pixelsCount];

    if (!verticalGlitch) {
      for (int i = 0; i < height; i++) {
        // shiftPixels falls in 1..glitchDistance-1. For glitchDistance 1 or 2 the bound is 0 or 1,
        // nextBounded clamps it to 1 and returns 0, so the shift is 1. For glitchDistance 5 it is
        // 1..4.
        int shiftPixels = random.nextBounded(glitchDistance - 1) + 1;
        if (positiveDirection) {
          // Starting at shiftPixels keeps j - pixelOffset inside the same row, since pixelOffset
          // is at most shiftPixels - 1.
          for (int j = shiftPixels; j < width; j++) {
            // nextBounded(100) yields 0..99 and the test includes glitchPercent itself, so
            // glitchPercent 10 accepts 11 of the 100 values.
            if (random.nextBounded(100) <= glitchPercent) {
              int pixelOffset = random.nextBounded(shiftPixels);
              colors[i * width + j] = map[i * width + j - pixelOffset];
            }
          }
        } else {
          // j starts at width-1-shiftPixels, so j + pixelOffset reaches at most width-2 and stays
          // in the row.
          for (int j = width - 1 - shiftPixels; j >= 0; j--) {
            if (random.nextBounded(100) <= glitchPercent) {
              int pixelOffset = random.nextBounded(shiftPixels);
              colors[i * width + j] = map[i * width + j + pixelOffset];
            }
          }
        }
      }
    } else {
      for (int i = 0; i < width; i++) {
        int shiftPixels = random.nextBounded(glitchDistance - 1) + 1;

        // For columns the flag is tested negated: false copies from rows above (j - pixelOffset),
        // true from rows below. The start rows keep the source row within 1..height-2.
        if (!positiveDirection) {
          for (int j = shiftPixels; j < height; j++) {
            if (random.nextBounded(100) <= glitchPercent) {
              int pixelOffset = random.nextBounded(shiftPixels);
              colors[j * width + i] = map[(j - pixelOffset) * width + i];
            }
          }
        } else {
          for (int j = height - 1 - shiftPixels; j >= 0; j--) {
            if (random.nextBounded(100) <= glitchPercent) {
              int pixelOffset = random.nextBounded(shiftPixels);
              colors[j * width + i] = map[(j + pixelOffset) * width + i];
            }
          }
        }

      }
    }

    Log.d("NoiseGenerator", "generateGrayscaleNoise: array size in kilobytes: " + (colors.length * 32 / 8f) / 1024);
    Log.d("NoiseGenerator", "generateGrayscaleNoise: time spent for lines grayscale noise: " + (System.currentTimeMillis() - timeStart));
    return colors;
  }

  /**
   * One draw goes into all three channels, giving an opaque gray.
   */
  private static int[] generateGrayscaleNoise(int width, int height){
      long timeStart = System.currentTimeMillis();
      int pixelsCount = width * height;
      int[] colors = new int[pixelsCount];
      for (int i = 0; i < pixelsCount; i++) {
          int color = random.nextBounded(256);
          color = 0xFF000000 | (color << 16) | (color << 8) | (color << 0);
          colors[i] = color;
      }

      Log.d("NoiseGenerator", "generateGrayscaleNoise: array size in kilobytes: " + (colors.length * 32 / 8f) / 1024);
      Log.d("NoiseGenerator", "generateGrayscaleNoise: time spent for grayscale noise: " + (System.currentTimeMillis() - timeStart));
      return colors;
  }

  /**
   * Fills the array in runs of consecutive indices, so a run can wrap from the end of one row into
   * the next. Each run has its own base gray, and each pixel adds jitter and edge darkening.
   */
  private static int[] generateLinesGrayscaleNoise(int width, int height){
    long timeStart = System.currentTimeMillis();
    int pixelsCount = width * height;
    int[] colors = new int[pixelsCount];

    int i = 0;
    while(i < colors.length){
      // Run length is 8..32 pixels. With a base of 0..247 and jitter of 0..7, brightness stays at
      // most 254.
      int offset = random.nextBounded(25) + 8;
      int value = random.nextBounded(248);
      int j = 0;
      // Math.min clips the last run at the array end. j is left at the first index of the next
      // run, which i takes.
      for (j = i; j < Math.min(colors.length, offset + i); j++) {
        int brightness = value + random.nextBounded(8);
        float position = (float)(j % width) / (width);
        int shade = random.nextBounded(128);
        // pixels get darker towards the left and right edges
        int darkening = (int)(Math.abs(position - 0.5f) * 2 * shade);
        // darkening is the full shade at column 0 and none at the centre. Subtraction binds
        // tighter than <<, so each term is (brightness - darkening) shifted into its channel. A
        // negative difference stays negative after shifting, and Math.max makes it 0, so the
        // channel goes black without touching alpha. For example, brightness 40 at column 0 with
        // shade 100 gives -60, which becomes 0.
        colors[j] = 0xFF000000 | Math.max(0, brightness - darkening << 16) |  Math.max(0, brightness - darkening << 8) |  Math.max(0, brightness - darkening);
      }
      i = j;
    }

    Log.d("NoiseGenerator", "generateGrayscaleNoise: array size in kilobytes: " + (colors.length * 32 / 8f) / 1024);
    Log.d("NoiseGenerator", "generateGrayscaleNoise: time spent for lines grayscale noise: " + (System.currentTimeMillis() - timeStart));
    return colors;
  }

  /**
   * Paints opaque white bands, as rows by default or as columns when verticalLines is set.
   * distance chooses which indices may start a band, and thickness sets how many indices a band
   * covers.
   */
  private static int[] generateLines(int width, int height, int distance, int thickness, boolean verticalLines){
    long timeStart = System.currentTimeMillis();
    int pixelsCount = width * height;
    int[] colors = new int[pixelsCount];
    // -1, the NoiseOptions default, is read as 1, and the +1 makes it 2, so the default step and
    // band size are both 2.
    if(distance == -1) distance = 1;
    distance += 1;

    if(thickness == -1) thickness = 1;
    thickness += 1;

    if(!verticalLines){
      for (int i = 0; i < height; i++) {
        // After a band, i jumps to the index after it and the loop's i++ adds one more. With both
        // options at -1, rows 0-1 are filled, i becomes 3, and the next band starts at row 4, so
        // bands repeat every 4 rows.
        if(i % distance != 0) continue;
        int j = i;
        while(j - i < thickness && j < height){
          for (int k = 0; k < width; k++) {
            colors[j * width + k] = 0xFFFFFFFF;
          }
          j += 1;
        }
        i = j;
      }
    }
    else{
      for (int i = 0; i < width; i++) {
        if(i % distance != 0) continue;
        int j = i;
        while(j - i < thickness){
          if(j >= width) break;
          for (int k = 0; k < height; k++) {
            colors[k * width + j] = 0xFFFFFFFF;
          }
          j += 1;
        }
        i = j;
      }
    }

    Log.d("NoiseGenerator", "generateChromaNoise: array size in kilobytes: " + (colors.length * 32 / 8f) / 1024);
    Log.d("NoiseGenerator", "generateChromaNoise: time spent for lines noise: " + (System.currentTimeMillis() - timeStart));
    return colors;
}


  /**
   * The SDK check runs in the constructor and again on each draw; the level is fixed, so each draw
   * uses the generator that was created.
   */
  private static class RandomSource{
    private SplittableRandom splittableRandom;
    private Random random;
    public RandomSource(){
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        splittableRandom = new SplittableRandom();
      } else{
        random = new Random();
      }
    }
    public int nextBounded(int bound){
      // Both nextInt(int) methods throw IllegalArgumentException for a bound of 0 or less. Such
      // bounds become 1, so the call returns 0, and the glitch shift depends on this.
      if(bound <= 0) bound = 1;

      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        return splittableRandom.nextInt(bound);
      } else{
        return random.nextInt(bound);
      }
    }
  }

  private static int[] generateRainbowNoise(int width, int height, int rainbowLinesCount, boolean rainbowVertical){
    long timeStart = System.currentTimeMillis();
    int pixelsCount = width * height;
    int[] colors = new int[pixelsCount];
    int[] rainbowColors = new int[] {
        0xFFFF0000,0xFFFF7F00,0xFFFFFF00,0xFF00FF00,0xFF0000FF,0xFF4B0082,0xFF8B00FF
    };

    // rainbowLinesCount must be in 1..height (1..width for vertical bands), or the step is 0 and the
    // modulo below throws ArithmeticException. For example, height 700 and 7 lines gives bands 100
    // rows high.
    int yStep = height / rainbowLinesCount;

    if(!rainbowVertical){
      int rainbowIndex = 0;
      for (int i = 0; i < height; i++) {
        // The colour advances at each multiple of the step except index 0 and wraps after the
        // seventh colour. Height 705 with 7 lines gives a step of 100, so rows 700..704 start an
        // eighth band in the first colour.
        if(i % yStep == 0 && i != 0){
          rainbowIndex++;
          rainbowIndex = rainbowIndex % rainbowColors.length;
        }
        for (int j = 0; j < width; j++) {
          colors[i * width + j] = rainbowColors[rainbowIndex];
        }
      }
    } else{
      int rainbowIndex = 0;
      // Columns are counted in steps that come from width, so the bands span the image's width.
      int xStep = width / rainbowLinesCount;
      for (int i = 0; i < width; i++) {
        if(i % xStep == 0 && i != 0){
          rainbowIndex++;
          rainbowIndex = rainbowIndex % rainbowColors.length;
        }
        for (int j = 0; j < height; j++) {
          colors[j * width + i] = rainbowColors[rainbowIndex];
        }
      }
    }

    Log.d("NoiseGenerator", "generateGrayscaleNoise: array size in kilobytes: " + (colors.length * 32 / 8f) / 1024);
    Log.d("NoiseGenerator", "generateGrayscaleNoise: time spent for lines grayscale noise: " + (System.currentTimeMillis() - timeStart));
    return colors;
  }

  /**
   * Runs pointsCount random walks of up to pointSize pixels each. Each walk paints its pixel
   * near-white (channels 225..254, alpha 230..254), then steps one pixel in a random direction. A
   * walk stops once it leaves the image, and later walks overwrite earlier ones. With either count
   * at -1, nothing is painted.
   */
  private static int[] generateSaltNoise(int width, int height, int pointsCount, int pointSize){
    long timeStart = System.currentTimeMillis();
    int pixelsCount = width * height;
    int[] colors = new int[pixelsCount];
    Log.d("NoiseGenerator", "generateSaltNoise: point size is " + pointSize);

    for (int i = 0; i < pointsCount; i++) {
      int curX = random.nextBounded(width);
      int curY = random.nextBounded(height);
      int counter = pointSize;
      while(curX >= 0 && curX < width && curY >= 0 && curY < height && counter > 0){
        counter--;
        int color = random.nextBounded(30) + 225;
        int alpha = random.nextBounded(25) + 230;
        colors[curY * width + curX] = (alpha << 24) | (color << 16) | (color << 8) | color;

        int direction = random.nextBounded(4);
        switch (direction){
          case 0:
            curX -= 1;
            break;
          case 1:
            curX += 1;
            break;
          case 2:
            curY -= 1;
            break;
          case 3:
            curY += 1;
            break;
        }
      }
    }

    Log.d("NoiseGenerator", "generateChromaNoise: array size in kilobytes: " + (colors.length * 32 / 8f) / 1024);
    Log.d("NoiseGenerator", "generateChromaNoise: time spent for lines noise: " + (System.currentTimeMillis() - timeStart));

    return colors;
  }

  /**
   * Each call creates a new task, because an AsyncTask runs only once. The listener is called on
   * the main thread.
   */
  public static void generateAsync(NoiseOptions option, OnNoiseGeneratedListener listener){
    new GenerateTask(listener).execute(option);
  }

  private static class GenerateTask extends AsyncTask<NoiseOptions, Void, int[]>{
    OnNoiseGeneratedListener listener;

    public GenerateTask(OnNoiseGeneratedListener listener) {
      this.listener = listener;
    }

    @Override
    protected int[] doInBackground(NoiseOptions... optionsArr) {
      int[] noise;
      NoiseOptions options = optionsArr[0];
      switch (options.type){
        case GRAYSCALE:
          noise = generateGrayscaleNoise(options.width, options.height);
          break;
        case CHROMA:
          noise = generateChromaNoise(options.width, options.height);
          break;
        case LINES:
          noise = generateLines(options.width, options.height, options.lineDistance, options.lineHeight, options.verticalLines);
          break;
        case SALT:
          noise = generateSaltNoise(options.width, options.height, options.pointsCount, options.pointSize);
          break;
        case LINES_GRAYSCALE:
          noise = generateLinesGrayscaleNoise(options.width, options.height);
          break;
        case RAINBOW:
          noise = generateRainbowNoise(options.width, options.height, options.rainbowLinesCount, options.rainbowVertical);
          break;
        case GLITCH:
          noise = generateGlitchNoise(options.width, options.height, options.glitchPercent, options.glitchDistance, options.glitchVertical, options.glitchPositive, options.sourcePixels);
          break;
        default:
          noise = generateGrayscaleNoise(options.width, options.height);
      }
      return noise;
    }

    @Override
    protected void onPostExecute(int[] pixels) {
      listener.onNoiseGenerated(pixels);
    }
  }

  /**
   * A mutable holder that the caller fills before generateAsync. Counts and sizes default to -1:
   * generateLines reads -1 as 1, while generateSaltNoise paints nothing. sourcePixels is read only
   * for GLITCH.
   */
  public static class NoiseOptions{
    public int width, height;
    public NoiseType type;
    public int lineDistance = -1;
    public int lineHeight = -1;
    public boolean verticalLines = false;
    public int pointsCount = -1;
    public int pointSize = -1;
    public int rainbowLinesCount = -1;
    public boolean rainbowVertical = false;
    public int glitchPercent = 1;
    public int glitchDistance = 1;
    public boolean glitchVertical = false;
    public boolean glitchPositive = true;
    public int[] sourcePixels;
  }

  public interface OnNoiseGeneratedListener{
    void onNoiseGenerated(int[] pixels);
  }

}
