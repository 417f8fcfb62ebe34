/*
 * Stand-in for the TickSeekBar widget, which no registry here serves: a working seek bar built on
 * the platform SeekBar, with min, max and progress, that reports a user's changes to an
 * OnSeekChangeListener.
 */
package com.warkiz.tickseekbar;

public class SeekParams {
    public int progress;

    SeekParams(int progress) {
        this.progress = progress;
    }
}
