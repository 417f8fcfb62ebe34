/*
 * Wraps the image canvas and a pick-image button in one FrameLayout. The hosting screen drives it
 * through delegating methods. Setting an image hides the pick button and resetting the view shows
 * it again. Button taps go to the Context, which must implement ImageCanvasViewWrapperListener.
 */
package com.fensatec.noiselibrary;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;

import com.fensatec.noiselibrary.databinding.ImageCanvasFragmentBinding;
import com.fensatec.noiselibrary.noise.NoiseSettings;

public class ImageCanvasViewWrapper extends FrameLayout {
    private ImageCanvasView canvasView;
    private View pickImageButton;
    /**
     * The hosting Context, cast once in initView, which receives onPickImageRequested.
     */
    private ImageCanvasViewWrapperListener listener;

    public ImageCanvasViewWrapper(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void hidePickImageButton() {
        pickImageButton.setVisibility(INVISIBLE);
    }

    /**
     * Runs from the constructor, so the listener check and inflation happen before any other
     * method can touch canvasView or pickImageButton.
     */
    private void initView(Context c) {
        try {
            // Fails at construction when the Context does not implement the listener, rethrowing
            // ClassCastException with a message that names the offending class.
            listener = (ImageCanvasViewWrapperListener) c;
        } catch (ClassCastException ex) {
            throw new ClassCastException(c.getClass() + " must implement ImageCanvasViewWrapperListener interface");
        }
        // Attaching to this makes the inflated layout a child of the wrapper, so canvasView and
        // pickImageButton are its descendants.
        ImageCanvasFragmentBinding viewWrapperBinding =
                DataBindingUtil.inflate(LayoutInflater.from(c), R.layout.image_canvas_view_wrapper, this, true);
        canvasView = viewWrapperBinding.imageCanvasView;

        pickImageButton = viewWrapperBinding.noImageViewButton;
        pickImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onPickImageRequested();
            }
        });
    }

    private void showPickImageButton() {
        pickImageButton.setVisibility(VISIBLE);
    }

    public void applyNoise() {
        canvasView.applyNoise();
    }

    public void fitFullscreenImage() {
        canvasView.fitFullscreenImage();
    }

    public void regenerateNoise() {
        canvasView.regenerateNoise();
    }

    /**
     * Clears the canvas image and brings back the pick button, the reverse of setImage.
     */
    public void resetView() {
        canvasView.clearImage();
        showPickImageButton();
    }

    public Bitmap getImage() {
        return canvasView.getImage();
    }

    public void clearNoise() {
        canvasView.clearBitmaps();
    }

    public void addColorListener(ImageCanvasView.ImageCanvasViewListener canvasListener) {
        canvasView.addColorListener(canvasListener);
    }

    public void setFullScreenAtCenter(boolean fullScreenAtCenter) {
        canvasView.setFullScreenAtCenter(fullScreenAtCenter);
    }

    public void setFullscreenImageBottomPadding(int padding) {
        canvasView.setFullscreenImageBottomPadding(padding);
    }

    /**
     * Hides the pick button once an image is present, so it cannot be picked again until
     * resetView.
     */
    public void setImage(Bitmap bitmap) {
        canvasView.setImage(bitmap);
        hidePickImageButton();
    }

    public void setNoise(NoiseSettings noiseSettings) {
        // Only the noise type is passed on; other fields of NoiseSettings are not forwarded here.
        canvasView.setNoise(noiseSettings.getType());
    }

    public interface ImageCanvasViewWrapperListener {
        void onPickImageRequested();
    }
}
