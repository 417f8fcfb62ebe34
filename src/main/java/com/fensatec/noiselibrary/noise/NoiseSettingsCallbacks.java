/*
 * Holds one process-wide NoiseSettingsListener, created on the first getInstance call.
 * ColorPickerFragment reads it at construction to report red, green and blue values from 0 to 255.
 */
package com.fensatec.noiselibrary.noise;

import android.util.Log;

public class NoiseSettingsCallbacks {
    public interface NoiseSettingsListener {
        void onOpacityChanged(int value);

        void onBlurChanged(int value);

        void onRedChanged(int value);

        void onGreenChanged(int value);

        void onBlueChanged(int value);
    }

    /**
     * Null until setListener is called. getListener logs it and returns it as is.
     */
    private NoiseSettingsListener listener;
    private static NoiseSettingsCallbacks instance;

    public static NoiseSettingsCallbacks getInstance() {
        if (instance == null)
            instance = new NoiseSettingsCallbacks();
        return instance;
    }

    public NoiseSettingsListener getListener() {
        Log.d("NoiseCallbacks", "getListener: listener is " + listener);
        return listener;
    }

    public void setListener(NoiseSettingsListener l) {
        listener = l;
    }
}
