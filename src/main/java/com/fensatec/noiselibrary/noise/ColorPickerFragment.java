/*
 * Shows three seek bars, titled from the fragment arguments, whose 0–255 values go to the shared
 * NoiseSettingsListener as red, green and blue. The listener is read once when the fragment is
 * constructed, so one registered later is not seen by this instance. setFraction stores a common
 * value for all three bars, and syncSeekBars pushes it to the bars, the labels and the listener.
 * onCreateView fills the bar arrays and then calls setupSeekBars, which also syncs. Before that,
 * the null checks make setupSeekBars and syncSeekBars do nothing.
 */
package com.fensatec.noiselibrary.noise;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.fensatec.noiselibrary.R;
import com.fensatec.noiselibrary.databinding.NoiseSettingSeekBarItemBinding;
import com.warkiz.tickseekbar.OnSeekChangeListener;
import com.warkiz.tickseekbar.SeekParams;
import com.warkiz.tickseekbar.TickSeekBar;

public class ColorPickerFragment extends Fragment {
    /**
     * Filled in onCreateView. Index 0 is red, 1 green and 2 blue, the same order notifyListener
     * uses.
     */
    private TickSeekBar[] seekBars = new TickSeekBar[3];
    private TextView[] valueLabels = new TextView[3];

    /**
     * The 0–255 value derived from fraction and applied to every bar by syncSeekBars.
     */
    private int progress;
    private float fraction;

    NoiseSettingsCallbacks.NoiseSettingsListener listener;

    private void updateLabel(int position, int value) {
        // Shows the value as a rounded share of 255. For example, 128 gives 128/255*100 = 50.2,
        // shown as "50%".
        valueLabels[position].setText(String.format("%1d%%", Math.round(value/255f * 100)));
    }

    private void setupSeekBars() {
        for (int i = 0; i < seekBars.length; i++) {
            // Stops at the first slot onCreateView has not filled, so calls made before the view
            // exists change nothing.
            if (seekBars[i] == null) break;
            seekBars[i].setMin(0);
            seekBars[i].setMax(255);

            // Runs inside the loop, so each pass applies the stored fraction again and re-sends
            // the current value for every bar bound so far.
            setFraction(fraction);
            syncSeekBars();

            // A final copy of the index for the listener below, so each bar reports its own
            // channel.
            final int pos = i;
            seekBars[i].setOnSeekChangeListener(new OnSeekChangeListener() {
                @Override
                public void onStartTrackingTouch(TickSeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(TickSeekBar seekBar) {

                }

                @Override
                public void onSeeking(SeekParams seekParams) {
                    // The bar's range is 0–255, so the progress goes to the label and the listener
                    // unchanged.
                    updateLabel(pos, seekParams.progress);
                    notifyListener(pos, seekParams.progress);
                }
            });
        }
    }

    public static ColorPickerFragment newInstance(String redColor, String greenColor, String blueColor) {
        Bundle args = new Bundle();
        args.putString(ARG_RED_COLOR_NAME, redColor);
        args.putString(ARG_GREEN_COLOR_NAME, greenColor);
        args.putString(ARG_BLUE_COLOR_NAME, blueColor);
        ColorPickerFragment fragment = new ColorPickerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public ColorPickerFragment() {
        // Null if no listener was set yet, and then notifyListener returns without doing anything.
        listener = NoiseSettingsCallbacks.getInstance().getListener();
    }

    private static String ARG_RED_COLOR_NAME = "arg_red_color_name";
    private static String ARG_GREEN_COLOR_NAME = "arg_green_color_name";
    private static String ARG_BLUE_COLOR_NAME = "arg_blue_color_name";

    /**
     * Maps 0-1 to 0-255 with truncation, e.g. 0.5 gives 127, and keeps the fraction for
     * setupSeekBars. The bars change only on the next syncSeekBars.
     */
    public void setFraction(float fraction) {
        this.fraction = fraction;
        progress = (int) (fraction * 255);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup root = (ViewGroup) inflater.inflate(R.layout.fragment_noise_settings, container, false);
        ViewGroup list = (ViewGroup) root.getChildAt(0);

        Bundle args = getArguments();
        // Expects the arguments set by newInstance, in red, green, blue order to match the bar
        // indices.
        String[] colorTitles = new String[] {
                args.getString(ARG_RED_COLOR_NAME),
                args.getString(ARG_GREEN_COLOR_NAME),
                args.getString(ARG_BLUE_COLOR_NAME),
        };

        for (int i = 0; i < seekBars.length; i++) {
            // Each row is attached to the list as it is inflated, so rows appear in red, green,
            // blue order.
            NoiseSettingSeekBarItemBinding binding = DataBindingUtil.inflate(inflater, R.layout.noise_setting_seek_bar_layout, list, true);
            seekBars[i] = binding.noiseSettingSeekBar;
            valueLabels[i] = binding.noiseSettingValue;
            binding.noiseSettingName.setText(colorTitles[i]);
        }
        setupSeekBars();
        return root;
    }

    public void syncSeekBars() {
        for (int i = 0; i < seekBars.length; i++) {
            if (seekBars[i] == null) break;
            seekBars[i].setProgress(progress);
            updateLabel(i, progress);
            notifyListener(i, seekBars[i].getProgress());
        }
    }

    public void notifyListener(int pos, int value){
        if (listener == null)return;
        // pos: 0 - red; 1 - green; 2 - blue
        if (pos == 0){
            listener.onRedChanged(value);
        } else if (pos == 1) {
            listener.onGreenChanged(value);
        } else if (pos == 2) {
            listener.onBlueChanged(value);
        }
    }
}
