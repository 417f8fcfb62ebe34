/*
 * Holds one process-wide NoiseGenerationListener that NoiseSettingsFragment reads to push
 * generator parameters from its check boxes and seek bars. The holder is created on the first
 * getInstance call, and setListener replaces any earlier listener. Readers that already copied the
 * old listener keep using it.
 */
package com.fensatec.noiselibrary.noise;

import android.util.Log;

public class NoiseGenerationCallbacks {
    public interface NoiseGenerationListener {
        void setVerticalLines(boolean value);
        void setLinesDistance(int value);
        void setLinesHeight(int value);
        void setGlitchCount(int value);
        void setGlitchDistance(int value);

        void setRainbowVertical(boolean value);
        void setRainbowLinesCount(int value);

        void setGlitchDirectionPositive(boolean value);
        void setPointsCount(int value);
        void setPointSize(int value);

        void setGlitchVertical(boolean value);
    }

    /**
     * Null until setListener is called. Readers treat null as having no receiver and skip
     * notifying.
     */
    private NoiseGenerationListener listener;
    private static NoiseGenerationCallbacks instance;

    public static NoiseGenerationCallbacks getInstance() {
        if (instance == null)
            instance = new NoiseGenerationCallbacks();
        return instance;
    }

    public NoiseGenerationListener getListener() {
        Log.d("NoiseGenerationCallback", "setListener: after setted! " + listener);
        return listener;
    }

    public void setListener(NoiseGenerationListener l) {
        listener = l;
        Log.d("NoiseGenerationCallback", "setListener: listener setted");
    }
}
