/*
 * Shows one TickSeekBar for opacity or blur and reports its progress to a shared
 * NoiseSettingsListener. The type, label and range come from the arguments that newInstance
 * builds. Opacity reports on every move, while blur reports only when the touch ends. Defaults are
 * set as a fraction of the maximum.
 */
package com.fensatec.noiselibrary.noise;

import android.os.Bundle;
import android.util.Log;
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

public class SeekBarSettingFragment extends Fragment {

  private SettingType type;
  private TickSeekBar seekBar;
  private TextView valueText;
  private int minValue;
  private int maxValue;
  private int defaultValue;
  private float defaultFraction;

  /**
   * Read once when the fragment object is constructed. If none is set then, notifySettingChanged
   * does nothing for this instance.
   */
  NoiseSettingsCallbacks.NoiseSettingsListener listener = NoiseSettingsCallbacks.getInstance().getListener();

  public enum SettingType{
    OPACITY,
    BLUR
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    ViewGroup mainLayout = (ViewGroup)inflater.inflate(R.layout.fragment_noise_settings, container, false);

    NoiseSettingSeekBarItemBinding newBinding = DataBindingUtil.inflate(inflater, R.layout.noise_setting_seek_bar_layout, (ViewGroup)mainLayout.getChildAt(0), true);

    Bundle arguments = this.getArguments();
    // The type is stored as its ordinal, so reordering SettingType changes how existing arguments
    // are read.
    type = SettingType.values()[arguments.getInt("arg_fragment_type")];
    String name = arguments.getString("arg_setting_name");
    // the argument keys are swapped in newInstance, so they are read back swapped as well
    minValue = arguments.getInt("arg_seek_bar_max_value");
    maxValue = arguments.getInt("arg_seek_bar_min_value");
    seekBar = newBinding.noiseSettingSeekBar;
    valueText = newBinding.noiseSettingValue;

    newBinding.noiseSettingName.setText(name);
    setupSeekBar();

    return mainLayout;
  }

  private void updateValueText(int value){
    // Shows the value as a percent of maxValue, so 127 of 255 is 49.8 and displays as 50%.
    valueText.setText(String.format("%1d%%", Math.round(((float)value / maxValue) * 100)));
  }

  private void notifySettingChanged(){
    if (listener != null){
      if(type == SettingType.OPACITY){
        listener.onOpacityChanged(seekBar.getProgress());
      } else{
        listener.onBlurChanged(seekBar.getProgress());
      }
    }
  }

  private void setupSeekBar(){
    if(seekBar == null) return;

    seekBar.setMin(minValue);
    seekBar.setMax(maxValue);
    // Applies again the fraction from any earlier setDefaultValue call, now that maxValue is
    // known, then pushes it to the bar and the listener.
    setDefaultValue(defaultFraction);
    resetToDefault();

    // Blur reports only on release.
    if(type == SettingType.BLUR){
      seekBar.setOnSeekChangeListener(new OnSeekChangeListener() {
        @Override
        public void onStopTrackingTouch(TickSeekBar seekBar) {
          updateValueText(seekBar.getProgress());
          notifySettingChanged();
        }
        @Override
        public void onStartTrackingTouch(TickSeekBar seekBar) {
        }
        @Override
        public void onSeeking(SeekParams thumbSeekbar) {
        }
      });
    }
    else if(type == SettingType.OPACITY){
      seekBar.setOnSeekChangeListener(new OnSeekChangeListener() {
        @Override
        public void onStopTrackingTouch(TickSeekBar seekBar) {

        }
        @Override
        public void onStartTrackingTouch(TickSeekBar seekBar) {

        }
        @Override
        public void onSeeking(SeekParams thumbSeekbar) {
          updateValueText(seekBar.getProgress());
          notifySettingChanged();
        }
      });
    }
  }

  /**
   * The Bundle keeps type, label and range across fragment re-creation. The default fraction is a
   * plain field and is not saved there.
   */
  public static SeekBarSettingFragment newInstance(SettingType type, String name, int minValue, int maxValue) {
    Bundle args = new Bundle();
    args.putInt("arg_fragment_type", type.ordinal());
    args.putString("arg_setting_name", name);
    args.putInt("arg_seek_bar_max_value", minValue);
    args.putInt("arg_seek_bar_min_value", maxValue);

    SeekBarSettingFragment fragment = new SeekBarSettingFragment();
    fragment.setArguments(args);
    return fragment;
  }

  public void resetToDefault(){
    // Before onCreateView there is no bar, so nothing happens; setupSeekBar applies the default
    // later.
    if(seekBar == null) return;

    seekBar.setProgress(defaultValue);
    updateValueText(defaultValue);
    notifySettingChanged();
  }

  /**
   * value is a fraction of maxValue. For example, 0.5 with max 255 gives 127 after truncation.
   * Before onCreateView, maxValue is still 0, so the result is 0 until setupSeekBar applies the
   * kept fraction again.
   */
  public void setDefaultValue(float value){
    Log.d("atoasdf", "setSeekBarDefaultValue: vallie is " + value);
    defaultFraction = value;
    defaultValue = (int)(value * maxValue);
  }

}
