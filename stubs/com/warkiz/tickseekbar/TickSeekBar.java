/*
 * Stand-in for the TickSeekBar widget, which no registry here serves: a working seek bar built on
 * the platform SeekBar, with min, max and progress, that reports a user's changes to an
 * OnSeekChangeListener.
 */
package com.warkiz.tickseekbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

public class TickSeekBar extends SeekBar {
    public TickSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Only changes made by the user reach the listener; setProgress stays silent. */
    public void setOnSeekChangeListener(final OnSeekChangeListener listener) {
        setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) listener.onSeeking(new SeekParams(progress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                listener.onStartTrackingTouch(TickSeekBar.this);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                listener.onStopTrackingTouch(TickSeekBar.this);
            }
        });
    }
}
