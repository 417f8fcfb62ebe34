/*
 * Renders a NoiseSettings as rows of seek bars, check boxes and number pickers, and forwards each
 * value to the shared NoiseGenerationListener. Each row is matched to a listener method by
 * comparing its name with SettingNames strings, so names must differ within a type. showSettings
 * may run before or after the view exists, because it stores the settings and onCreateView replays
 * them once the container, inflater and provider are set. Binding a row pushes its default at
 * once, so the listener gets a full parameter set for the type even if the user touches nothing.
 */
package com.fensatec.noiselibrary.noise;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.fensatec.noiselibrary.R;
import com.fensatec.noiselibrary.databinding.NoiseSettingCheckBoxItemBinding;
import com.fensatec.noiselibrary.databinding.NoiseSettingNumberItemBinding;
import com.fensatec.noiselibrary.databinding.NoiseSettingSeekBarItemBinding;
import com.warkiz.tickseekbar.OnSeekChangeListener;
import com.warkiz.tickseekbar.SeekParams;
import com.warkiz.tickseekbar.TickSeekBar;

import java.util.List;

public class NoiseSettingsFragment extends Fragment {
    /**
     * The last value passed to showSettings, kept so onCreateView can replay it.
     */
    private NoiseSettings settings = null;
    /**
     * The inner list view. It stays null until onCreateView, and showSettings uses that to defer
     * building rows.
     */
    private ViewGroup container;
    private LayoutInflater inflater;
    private SettingNames provider;

    NoiseGenerationCallbacks.NoiseGenerationListener callbacks;

    public NoiseSettingsFragment() {
        // Read once at construction. If no listener is registered yet, it stays null and every
        // notify call returns early.
        callbacks = NoiseGenerationCallbacks.getInstance().getListener();
    }

    private void notifyToggle(String name, boolean value) {
        if (callbacks == null) return;

        // Uses provider, which onCreateView sets before any row can be bound. A name that matches
        // none of these is ignored.
        if (name.equals(provider.getVerticalLinesName())) {
            callbacks.setVerticalLines(value);
        } else if (name.equals(provider.getRainbowVerticalName())) {
            callbacks.setRainbowVertical(value);
        } else if (name.equals(provider.getGlitchVerticalName())) {
            callbacks.setGlitchVertical(value);
        } else if (name.equals(provider.getGlitchDirectionPositiveName())) {
            callbacks.setGlitchDirectionPositive(value);
        }
    }

    private void notifyValueChanged(String name, int value) {
        if (callbacks == null) return;

        // Same name matching as notifyToggle. Seek-bar names with no branch here are ignored.
        if (name.equals(provider.getLinesDistanceName())) {
            callbacks.setLinesDistance(value);
        } else if (name.equals(provider.getLinesHeightName())) {
            callbacks.setLinesHeight(value);
        } else if (name.equals(provider.getPointsCountName())) {
            callbacks.setPointsCount(value);
        } else if (name.equals(provider.getPointSizeName())) {
            callbacks.setPointSize(value);
        } else if (name.equals(provider.getRainbowLinesCountName())) {
            callbacks.setRainbowLinesCount(value);
        } else if (name.equals(provider.getGlitchCountName())) {
            callbacks.setGlitchCount(value);
        } else if (name.equals(provider.getGlitchDistanceName())) {
            callbacks.setGlitchDistance(value);
        }
    }


    private void bindCheckBox(CheckBox checkBox, SettingItem item, String title) {
        // The cast holds because showSettings calls this only for CHECK_BOX rows.
        CheckBoxSetting setting = (CheckBoxSetting)item;
        checkBox.setChecked(setting.isChecked());
        // setChecked runs before the change listener is attached, so it fires no callback, and the
        // initial state is sent here instead.
        notifyToggle(title, setting.isChecked());

        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                notifyToggle(title, isChecked);
            }
        });
    }

    private void bindSeekBar(TickSeekBar seekBar, TextView textView, SettingItem item) {
        // The cast holds because showSettings calls this only for SEEK_BAR rows.
        SeekBarSetting setting = (SeekBarSetting)item;

        seekBar.setProgress(setting.getDefaultValue());
        textView.setText(String.valueOf(setting.getDefaultValue()));

        seekBar.setMin(setting.getMinValue());
        seekBar.setMax(setting.getMaxValue());

        // Pushes the default straight away so the generator starts from the row's shown value.
        notifyValueChanged(item.getName(), setting.getDefaultValue());

        seekBar.setOnSeekChangeListener(new OnSeekChangeListener() {
            @Override
            public void onStartTrackingTouch(TickSeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(TickSeekBar seekBar) {

            }

            @Override
            public void onSeeking(SeekParams seekParams) {
                // Updates the label and the listener on every drag step, not only when the touch
                // ends.
                textView.setText(String.valueOf(seekParams.progress));
                notifyValueChanged(item.getName(), seekParams.progress);
            }
        });
    }

    public static NoiseSettingsFragment newInstance() {
        Bundle args = new Bundle();
        NoiseSettingsFragment fragment = new NoiseSettingsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup root = (ViewGroup) inflater.inflate(R.layout.fragment_noise_settings, container, false);
        // The layout's first child is the list that holds the rows.
        ViewGroup list = (ViewGroup) root.getChildAt(0);
        this.container = list;
        this.inflater = inflater;
        // notifyToggle and notifyValueChanged need provider, so it must be set before the replay
        // below.
        this.provider = SettingNames.getInstance(inflater.getContext());

        // Builds rows for settings given before the view existed.
        if (settings != null) {
            showSettings(settings);
        }
        return root;
    }

    /**
     * Remembers the settings for a view made later. Once a view exists it also rebuilds every row,
     * so each call re-sends all defaults to the listener.
     */
    public void showSettings(NoiseSettings noiseSettings) {
        settings = noiseSettings;
        if (container == null) {
            return;
        }

        // Clears the earlier rows so that switching noise type does not stack a second set under
        // the first.
        container.removeAllViews();

        List<SettingItem> settings = noiseSettings.getSettings();

        // Adds one header layout, chosen by whether the type has any settings.
        inflater.inflate(settings.size() == 0 ?
                        R.layout.noise_no_setting_layout :
                        R.layout.noise_apply_changes_hint_layout,
                container, true);

        for (SettingItem item : settings) {
            switch (item.controlType()) {
                case SEEK_BAR:
                    NoiseSettingSeekBarItemBinding seekBarItemBinding = DataBindingUtil.inflate(inflater, R.layout.noise_setting_seek_bar_layout, container, true);
                    bindSeekBar(seekBarItemBinding.noiseSettingSeekBar, seekBarItemBinding.noiseSettingValue, item);
                    seekBarItemBinding.noiseSettingName.setText(item.getName());
                    break;
                case CHECK_BOX:
                    NoiseSettingCheckBoxItemBinding checkBoxItemBinding = DataBindingUtil.inflate(inflater, R.layout.noise_setting_check_box_layout, container, true);
                    bindCheckBox(checkBoxItemBinding.noiseSettingCheckBox, item, item.getName());
                    checkBoxItemBinding.noiseSettingName.setText(item.getName());
                    break;
                // Number rows only get their name. No value is bound or sent to the listener.
                case NUMBER_PICK:
                    NoiseSettingNumberItemBinding numberItemBinding = DataBindingUtil.inflate(inflater, R.layout.noise_setting_number_pick_layout, container, true);
                    numberItemBinding.noiseSettingName.setText(item.getName());
                    break;
            }
        }
    }
}
