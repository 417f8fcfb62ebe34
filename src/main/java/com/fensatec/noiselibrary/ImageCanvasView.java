/*
 * Shows a bitmap with a generated noise layer drawn over it, with pinch zoom, drag panning, and a
 * tap outside the image that switches the background between black and white. At construction the
 * view registers itself with the two callback singletons, so slider changes arrive here as setter
 * calls. Those setters fill noiseParams, which setNoise hands to the async NoiseGenerator. Its
 * result becomes noiseBitmap, and a non-zero blur radius turns that into blurredBitmap through
 * NoiseBitmapGenerator. onDraw and the tap hit test share scale, pivot, translation and
 * imageOffset, and applyNoise merges the layer into the image's pixels.
 */
package com.fensatec.noiselibrary;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.fensatec.noiselibrary.noise.NoiseBitmapGenerator;
import com.fensatec.noiselibrary.noise.NoiseGenerationCallbacks;
import com.fensatec.noiselibrary.noise.NoiseGenerationCallbacks.NoiseGenerationListener;
import com.fensatec.noiselibrary.noise.NoiseGenerator;
import com.fensatec.noiselibrary.noise.NoiseGenerator.NoiseOptions;
import com.fensatec.noiselibrary.noise.NoiseGenerator.OnNoiseGeneratedListener;
import com.fensatec.noiselibrary.noise.NoiseSettingsCallbacks;
import com.fensatec.noiselibrary.noise.NoiseSettingsCallbacks.NoiseSettingsListener;
import com.fensatec.noiselibrary.noise.NoiseType;

import java.util.ArrayList;

public class ImageCanvasView extends View
        implements NoiseSettingsListener,
        NoiseGenerationListener,
        OnNoiseGeneratedListener,
        NoiseBitmapGenerator.BitmapCallback {

    private Context context;
    private int blackColor;
    private int whiteColor;
    private int currentColor;
    /**
     * Chooses between fitImageCenter and fitImageTop when fitFullscreenImage runs.
     */
    private boolean fullScreenAtCenter;
    private int fullscreenBottomPadding;

    private ScaleGestureDetector scaleDetector;
    /**
     * Zoom factor applied around pivot. ScaleListener keeps it within minScale and maxScale.
     */
    private float scale;
    private float minScale;
    private float maxScale;
    private PointF pivot;
    /**
     * Pan offset in screen pixels. onDraw divides it by scale because the translate comes after
     * the scale.
     */
    private PointF translation;
    private PointF center;
    private PointF lastTouch;
    private int activePointerId;
    /**
     * Records whether the current gesture moved, so ACTION_UP can tell a tap from a drag.
     */
    private boolean moved;
    private NoiseType noiseType;
    private int blurRadius;
    private NoiseBitmapGenerator noiseGenerator;

    private Bitmap image;
    /**
     * Top-left of the image in unscaled canvas coordinates, chosen to center the image in the
     * view.
     */
    private PointF imageOffset;
    private Paint imagePaint;
    private NoiseOptions noiseParams;
    /**
     * clearBitmaps sets this to true, and onNoiseGenerated then drops any result that was
     * requested before the clear.
     */
    private boolean noiseCleared;
    private Bitmap noiseBitmap;
    private Bitmap blurredBitmap;
    private boolean useBlurred;
    private Paint noisePaint;
    /**
     * A 4x5 row-major color matrix. Entries 0, 6 and 12 are the red, green and blue scales on the
     * diagonal.
     */
    private float[] colorMatrix;

    private ArrayList<ImageCanvasViewListener> colorListeners = new ArrayList<>();

    public ImageCanvasView(Context context, AttributeSet attrs) {
        super(context, attrs);
        image = null;
        imageOffset = new PointF();
        imagePaint = new Paint();
        noiseParams = new NoiseOptions();
        noiseCleared = true;
        noiseBitmap = null;
        blurredBitmap = null;
        useBlurred = false;
        noisePaint = new Paint();
        // Starts as the identity, so noise colors stay unchanged until a channel slider moves.
        colorMatrix = new float[] {
                1, 0, 0, 0, 0,
                0, 1, 0, 0, 0,
                0, 0, 1, 0, 0,
                0, 0, 0, 1, 0
        };

        fullScreenAtCenter = true;
        fullscreenBottomPadding = 0;

        scale = 1f;
        pivot = new PointF();
        translation = new PointF();
        center = new PointF();
        lastTouch = new PointF();

        moved = false;
        activePointerId = MotionEvent.INVALID_POINTER_ID;

        init(context);
    }

    /**
     * For a 1080x1920 view and a 2000x1000 image, the offset is (-460, 460), the margin is 192,
     * and scale = min(0.54, 1728/1000) = 0.54. The image is centered by the offset and scaled
     * around the view center, so it stays centered. With force false, setImage can defer the
     * redraw to postInvalidate.
     */
    private void fitImageCenter(boolean force) {
        if (image == null)
            return; // No image to fit

        imageOffset.x = (getWidth() - image.getWidth()) / 2f;
        imageOffset.y = (getHeight() - image.getHeight()) / 2f;

        int margin = (int) (getHeight() * 0.1f);
        float scaleWidth = (float)getWidth() / (float)image.getWidth();
        float scaleHeight = (float)(getHeight() - margin) / (float)image.getHeight();

        scale = Math.min(scaleWidth, scaleHeight);
        pivot.x = getWidth() / 2f;
        pivot.y = getHeight() / 2f;

        translation.x = 0f;
        translation.y = 0f;

        if (force) {
            invalidate();
        }
    }

    private void fitImageTop() {
        Log.d("ImageCanvasView", "topFullscreenImage: top");
        if (image == null)
            return; // No image to fit

        // Fits into the area above the bottom padding, so the image is centered in that shorter
        // region instead of in the full view.
        int height = getHeight() - fullscreenBottomPadding;

        imageOffset.x = (getWidth() - image.getWidth()) / 2f;
        imageOffset.y = (height - image.getHeight()) / 2f;

        int margin = (int) (height * 0.1f);
        float scaleWidth = (float)getWidth() / (float)image.getWidth();
        float scaleHeight = (float)(height - margin) / (float)image.getHeight();

        scale = Math.min(scaleWidth, scaleHeight);

        translation.x = 0f;
        translation.y = 0f;
        // Only pivot.y is assigned here.
        pivot.y = height / 2f;

        invalidate();
    }

    public void fitFullscreenImage() {
        if (fullScreenAtCenter) {
            fitImageCenter(true);
        } else {
            fitImageTop();
        }
    }

    public void setImage(Bitmap img) {
        image = img;
        fitImageCenter(false);

        // Zoom limits are relative to the fitted scale: a fit of 0.54 allows zooming from 0.27 to
        // 1.62.
        minScale = scale * 0.5f;
        maxScale = scale * 3f;

        center.x = getWidth() * 0.5f + image.getWidth() * minScale;
        center.y = getHeight() * 0.5f + image.getHeight() * minScale;
        // postInvalidate can be called from a thread other than the UI thread.
        postInvalidate();
    }

    private void reapplyBlurRadius() {
        setBlurRadius(blurRadius);
    }

    /**
     * Radius 0 draws the raw noise. Any other radius asks for a blurred bitmap, which arrives later
     * in onBitmapReady. With no noise yet, the radius is only stored and is applied once the noise
     * arrives.
     */
    private void setBlurRadius(int value) {
        blurRadius = value;

        if (noiseBitmap == null)
            return;

        if (blurRadius == 0) {
            useBlurred = false;
            invalidate();
        } else {
            useBlurred = true;
            // useBlurred is set before the blurred bitmap exists. Until it arrives, onDraw falls
            // back to the raw noise.
            noiseGenerator.generate(blurRadius);
        }
    }

    public void setFullScreenAtCenter(boolean value) {
        fullScreenAtCenter = value;
    }

    public void setFullscreenImageBottomPadding(int padding) {
        fullscreenBottomPadding = padding;
    }

    /**
     * Flips between the two resource colors and passes the new color to each registered listener.
     */
    private void toggleBackgroundColor() {
        currentColor = currentColor == blackColor ? whiteColor : blackColor;
        invalidate();
        for (ImageCanvasViewListener listener: colorListeners) {
            listener.onColorChanged(currentColor);
        }
    }

    private void init(Context context) {
        this.context = context;
        // Connects this view to both callback singletons, so settings and generation events reach
        // it.
        NoiseSettingsCallbacks.getInstance().setListener(this);
        NoiseGenerationCallbacks.getInstance().setListener(this);

        Resources res = context.getResources();
        blackColor = res.getColor(R.color.colorBlack);
        whiteColor = res.getColor(R.color.colorWhite);
        currentColor = blackColor;
        scaleDetector = new ScaleGestureDetector(context, new ScaleListener());
    }

    /**
     * Requires a non-null image, since the noise size is taken from it. Resetting noiseCleared
     * lets the coming result through onNoiseGenerated.
     */
    public void setNoise(NoiseType type) {
        noiseCleared = false;
        noiseType = type;
        int width = image.getWidth();
        int height = image.getHeight();
        noiseParams.width = width;
        noiseParams.height = height;
        noiseParams.type = type;

        // Glitch noise is derived from the image itself, so it needs the source pixels.
        if (type == NoiseType.GLITCH) {
            int[] pixels = new int[width * height];
            image.getPixels(pixels, 0, width, 0, 0, width, height);
            noiseParams.sourcePixels = pixels;
        }

        // The result comes back later through onNoiseGenerated.
        NoiseGenerator.generateAsync(noiseParams, this);
    }

    @Override
    public void onNoiseGenerated(int[] result) {
        if (noiseCleared) {
            return;
        }

        // result must hold width*height ints, one per pixel of the image, for createBitmap to
        // accept it.
        noiseBitmap = Bitmap.createBitmap(result, image.getWidth(), image.getHeight(),
                Bitmap.Config.ARGB_8888);
        // A fresh generator is built for each new noise bitmap, so later blurs work on the latest
        // noise.
        noiseGenerator = new NoiseBitmapGenerator(context, noiseBitmap, this);
        // Applies a radius that was set while there was no noise yet, or keeps the current blur
        // after a regeneration.
        reapplyBlurRadius();

        invalidate();
    }


    /**
     * Also returns the background to black, which notifies the color listeners.
     */
    public void clearImage() {
        image = null;
        clearBitmaps();
        if (currentColor == whiteColor) {
            toggleBackgroundColor();
        }
        invalidate();
    }

    /**
     * Recycled bitmaps are also nulled so onDraw and setBlurRadius never touch them.
     */
    public void clearBitmaps() {
        // Resetting the radius means the next noise starts out unblurred.
        blurRadius = 0;
        noiseCleared = true;

        if (noiseBitmap != null) {
            noiseBitmap.recycle();
        }
        if (blurredBitmap != null) {
            blurredBitmap.recycle();
        }

        noiseBitmap = null;
        blurredBitmap = null;
        useBlurred = false;
        invalidate();
    }

    /**
     * Generates again with the last type, using any parameter changes made through the setters
     * since then.
     */
    public void regenerateNoise() {
        setNoise(noiseType);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Background
        canvas.drawColor(currentColor);

        if (image != null) {
            canvas.scale(scale, scale, pivot.x, pivot.y);
            // Dividing by scale keeps the pan in screen pixels: with scale 2 and a translation of
            // 100, this translates 50 in scaled space, which shows as 100 pixels on screen.
            canvas.translate(translation.x / scale, translation.y / scale);
            canvas.drawBitmap(image, imageOffset.x, imageOffset.y, imagePaint);
            if (noiseBitmap != null) {
                // The filter is rebuilt on each draw so that colorMatrix edits show up. The
                // paint's alpha carries the opacity.
                noisePaint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
                Bitmap bitmap = (useBlurred && blurredBitmap != null) ? blurredBitmap : noiseBitmap;
                canvas.drawBitmap(bitmap, imageOffset.x, imageOffset.y, noisePaint);
            }
        }
    }

    @Override
    public void onBitmapReady(Bitmap image) {
        Log.d("ImageCanvasView", "onImageBlurred: ");
        blurredBitmap = image;
        invalidate();
    }

    public Bitmap getImage() {
        return image;
    }

    private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScale(ScaleGestureDetector scaleGestureDetector) {
            // With maxScale 1.62, scale 1.5 and a factor of 1.2, the product 1.8 is clamped down
            // to 1.62.
            scale *= scaleGestureDetector.getScaleFactor();

            // Don't let the object get too small or too large.
            scale = (scale > maxScale) ? maxScale : Math.max(scale, minScale);
            invalidate();
            return true;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The detector sees every event first, so isInProgress is current when ACTION_MOVE checks
        // it.
        scaleDetector.onTouchEvent(ev);

        final float x = ev.getX();
        final float y = ev.getY();

        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                final int pointerIndex = 0;
                activePointerId = ev.getPointerId(pointerIndex);
                lastTouch.x = x;
                lastTouch.y = y;
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                final int pointerIndex = ev.findPointerIndex(activePointerId);

                // A gesture counts as moved only when both coordinates differ from the last touch.
                if (x != lastTouch.x && y != lastTouch.y) {
                    moved = true;
                }

                // Panning pauses during a pinch, but lastTouch is still updated so the image does
                // not jump when the pinch ends.
                if (!scaleDetector.isInProgress()) {
                    translation.x += ev.getX(pointerIndex) - lastTouch.x;
                    translation.y += ev.getY(pointerIndex) - lastTouch.y;
                    invalidate();
                }

                lastTouch.x = ev.getX(pointerIndex);
                lastTouch.y = ev.getY(pointerIndex);
                break;
            }
            case MotionEvent.ACTION_UP: {
                activePointerId = MotionEvent.INVALID_POINTER_ID;

                // A tap outside the image toggles the background color
                if (!moved && image != null) {
                    // Inverts the onDraw transform to map the touch into image coordinates. With
                    // scale 2, pivot (540, 960) and no translation, a tap at x 740 maps to 200/2 +
                    // 540 = 640.
                    float imageX = (x - translation.x - pivot.x) / scale + pivot.x;
                    float imageY = (y - translation.y - pivot.y) / scale + pivot.y;
                    boolean imageTouched = imageX > imageOffset.x
                            && imageX < imageOffset.x + image.getWidth()
                            && imageY < imageOffset.y + image.getHeight()
                            && imageY > imageOffset.y;

                    if (!imageTouched) {
                        toggleBackgroundColor();
                        invalidate();
                    }
                }

                moved = false;
                break;
            }
            case MotionEvent.ACTION_CANCEL: {
                activePointerId = MotionEvent.INVALID_POINTER_ID;
                moved = false;
                break;
            }
            case MotionEvent.ACTION_POINTER_UP: {
                // Extracts the index of the lifted pointer from the action bits.
                final int pointerIndex = (ev.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK) 
                        >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
                final int pointerId = ev.getPointerId(pointerIndex);
                if (pointerId != activePointerId) {
                    break;
                }
                // When the tracked pointer lifts, tracking passes to the other of the first two
                // pointers. lastTouch is reset so the next move does not jump.
                int newPointerIndex = (pointerIndex == 0) ? 1 : 0;
                lastTouch.x = ev.getX(newPointerIndex);
                lastTouch.y = ev.getY(newPointerIndex);
                activePointerId = ev.getPointerId(newPointerIndex);
                break;
            }
            case MotionEvent.ACTION_POINTER_DOWN: {
                break;
            }
            default:
                // Any other action goes to the base View handling.
                return super.onTouchEvent(ev);
        }
        return true;
    }


    @Override
    public void onBlurChanged(int blur) {
        setBlurRadius(blur);
    }

    @Override
    public void onRedChanged(int red) {
        // Maps the 0–255 slider value to a channel scale: 255 gives 1, and 128 gives about 0.502.
        colorMatrix[0] = red / 255f;
        invalidate();
    }

    @Override
    public void onGreenChanged(int green) {
        colorMatrix[6] = green / 255f;
        invalidate();
    }

    @Override
    public void onBlueChanged(int blue) {
        colorMatrix[12] = blue / 255f;
        Log.d("ImageCanvasView", "onNoiseBlueColorChanged: blue changed");
        invalidate();
    }

    /**
     * This setter and those below only store values in noiseParams. Nothing regenerates until
     * setNoise or regenerateNoise runs.
     */
    @Override
    public void setRainbowLinesCount(int value) {
        noiseParams.rainbowLinesCount = value;
    }

    @Override
    public void setLinesDistance(int value) {
        noiseParams.lineDistance = value;
        Log.d("ImageCanvasView", "onLinesDistanceChanged: onLinesDistChanged " + value);
    }

    @Override
    public void setGlitchDistance(int value) {
        noiseParams.glitchDistance = value;
    }

    @Override
    public void setGlitchCount(int value) {
        noiseParams.glitchPercent = value;
    }

    @Override
    public void setPointsCount(int value) {
        noiseParams.pointsCount = value;
    }

    @Override
    public void setPointSize(int value) {
        noiseParams.pointSize = value;
    }

    @Override
    public void setLinesHeight(int value) {
        noiseParams.lineHeight = value;
    }

    @Override
    public void setVerticalLines(boolean value) {
        noiseParams.verticalLines = value;
    }

    @Override
    public void setGlitchVertical(boolean value) {
        noiseParams.glitchVertical = value;
    }

    @Override
    public void setRainbowVertical(boolean value) {
        noiseParams.rainbowVertical = value;
    }

    @Override
    public void setGlitchDirectionPositive(boolean value) {
        noiseParams.glitchPositive = value;
    }

    @Override
    public void onOpacityChanged(int opacity) {
        // The opacity becomes the paint's alpha, which both onDraw and applyNoise read.
        noisePaint.setAlpha(opacity);
        invalidate();
    }

    /**
     * Notified by toggleBackgroundColor each time the background flips.
     */
    public interface ImageCanvasViewListener {
        void onColorChanged(int color);
    }

    public void addColorListener(ImageCanvasViewListener listener) {
        colorListeners.add(listener);
    }

    // Blends the current noise layer into the image pixels
    public void applyNoise() {
        // Requires an image and a noise bitmap of the same size.
        int width = image.getWidth();
        int height = image.getHeight();
        int[] buffer = new int[width * height];
        int[] rawNoise = new int[width * height];
        image.getPixels(buffer, 0, width, 0, 0, width, height);

        if (useBlurred && blurredBitmap != null) {
            blurredBitmap.getPixels(rawNoise, 0, width, 0, 0, width, height);
        } else {
            noiseBitmap.getPixels(rawNoise, 0, width, 0, 0, width, height);
        }

        // Must come after both pixel copies, because it recycles the bitmaps. After this call the
        // noise lives only in rawNoise.
        clearBitmaps();

        // Passes the same alpha and color matrix that onDraw uses for the noise layer.
        int[] result = PixelBlender.blendPixels(buffer, rawNoise, noisePaint.getAlpha(), colorMatrix);
        // Writes into the image bitmap in place. Android's setPixels throws if that bitmap is
        // immutable.
        image.setPixels(result, 0, width, 0, 0, width, height);
    }
}
