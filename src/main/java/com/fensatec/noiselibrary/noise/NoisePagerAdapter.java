/*
 * Supplies the four pages of a ViewPager2: an opacity seek bar, a blur seek bar, the noise
 * settings and a colour picker, at positions 0, 1, 2 and 3. Each fragment created is also kept in
 * a field, so loadNoise can push per-type defaults into it. The constructor builds all four at
 * once, so the fields are set before any loadNoise call.
 */
package com.fensatec.noiselibrary.noise;

import android.content.Context;
import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.fensatec.noiselibrary.R;

public class NoisePagerAdapter extends FragmentStateAdapter {

    private SeekBarSettingFragment opacityFragment;
    private SeekBarSettingFragment blurFragment;
    private ColorPickerFragment colorFragment;
    private NoiseSettingsFragment typeFragment;
    private String opacityTitle;
    private String blurTitle;
    private String redTitle;
    private String greenTitle;
    private String blueTitle;

    /**
     * Each later createFragment call from the pager replaces the stored field, so the fields
     * always hold the newest fragment for each position.
     */
    public NoisePagerAdapter(Context context, FragmentManager fragmentManager, Lifecycle lifecycle) {
        super(fragmentManager, lifecycle);
        createFragment(0);
        createFragment(1);
        createFragment(2);
        createFragment(3);

        opacityTitle = context.getResources().getString(R.string.noise_opacity);
        blurTitle = context.getResources().getString(R.string.noise_blur);
        redTitle = context.getResources().getString(R.string.noise_color_red);
        greenTitle = context.getResources().getString(R.string.noise_color_green);
        blueTitle = context.getResources().getString(R.string.noise_color_blue);
    }

    @Override
    public Fragment createFragment(int position) {
        switch (position){
            case 0:
                opacityFragment = SeekBarSettingFragment.newInstance(SeekBarSettingFragment.SettingType.OPACITY,
                        opacityTitle, 0, 255);
                return opacityFragment;

            case 1:
                blurFragment = SeekBarSettingFragment.newInstance(SeekBarSettingFragment.SettingType.BLUR,
                        blurTitle, 0, 25);
                return blurFragment;

            case 3:
                colorFragment = ColorPickerFragment.newInstance(redTitle, greenTitle, blueTitle);
                return colorFragment;

            case 2:
            default:
                typeFragment = NoiseSettingsFragment.newInstance();
                return typeFragment;
        }
    }

    /**
     * Shows the type's settings and picks default fractions for opacity, blur and colour. It then
     * applies them. setDefaultValue must come before resetToDefault, which reads the stored value.
     * With the view created, opacity 0.5 of 255 gives 127, and blur 0.2 of 25 gives 5.
     */
    public void loadNoise(NoiseSettings currentNoise){
        typeFragment.showSettings(currentNoise);
        if(currentNoise.getType() == NoiseType.LINES) {
            Log.d("adfasdf", "loadNoise: noise type lines");
            opacityFragment.setDefaultValue(0.5f);
            blurFragment.setDefaultValue(0.2f);
            colorFragment.setFraction(0f);
        }
        else if(currentNoise.getType() == NoiseType.SALT){
            opacityFragment.setDefaultValue(1f);
            blurFragment.setDefaultValue(0.25f);
            colorFragment.setFraction(1f);
        } else if(currentNoise.getType() == NoiseType.RAINBOW){
            opacityFragment.setDefaultValue(0.5f);
            blurFragment.setDefaultValue(0.5f);
            colorFragment.setFraction(1f);
        }
        else{
            opacityFragment.setDefaultValue(0.5f);
            blurFragment.setDefaultValue(0.0f);
            colorFragment.setFraction(1f);
        }

        opacityFragment.resetToDefault();
        blurFragment.resetToDefault();
        colorFragment.syncSeekBars();
    }

    @Override
    public int getItemCount() {
        return 4;
    }
}
