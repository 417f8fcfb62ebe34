/*
 * Builds the ordered list of setting rows for one noise type, using names from SettingNames.
 * NoiseSettingsFragment compares these names with the same SettingNames getters to pick which
 * listener method gets each value. The constructor parses the type string and adds seek-bar rows
 * with numeric bounds and a default, and check-box rows with an initial state. A type with no case
 * in the switch gets an empty list, which the fragment shows with a different header layout. A
 * preview drawable can be attached separately.
 */
package com.fensatec.noiselibrary.noise;

import android.content.Context;
import android.graphics.drawable.Drawable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class NoiseSettings implements Serializable {
    private List<SettingItem> settings = new ArrayList<>();
    private NoiseType type;

    private Drawable preview;

    public Drawable getPreview() {
        return preview;
    }

    public void setPreview(Drawable d) {
        preview = d;
    }

    public NoiseSettings(Context context, String type) {
        this.type = NoiseType.fromString(type);
        SettingNames names = SettingNames.getInstance(context);

        SettingItem seekBarSetting;
        SettingItem checkbox;

        // The order of the add calls sets the order of rows on screen.
        switch (this.type) {
            case SALT:
                settings.add(new SeekBarSetting(names.getPointsCountName(), 1, 200,15));
                settings.add(new SeekBarSetting(names.getPointSizeName(), 1, 200, 40));
                break;
            case LINES:
                seekBarSetting = new SeekBarSetting(names.getLinesDistanceName(), 1, 100, 4);
                SeekBarSetting seekBarSetting1 = new SeekBarSetting(names.getLinesHeightName(), 1, 100, 4);
                checkbox = new CheckBoxSetting(names.getVerticalLinesName(), false);

                settings.add(seekBarSetting);
                settings.add(seekBarSetting1);
                settings.add(checkbox);
                break;
            case RAINBOW:
                seekBarSetting = new SeekBarSetting(names.getRainbowLinesCountName(), 1, 140, 14);
                checkbox = new CheckBoxSetting(names.getRainbowVerticalName(), false);
                settings.add(seekBarSetting);
                settings.add(checkbox);
                break;
            case GLITCH:
                seekBarSetting = new SeekBarSetting(names.getGlitchCountName(), 1, 100, 30);
                SeekBarSetting seekBarSetting2 = new SeekBarSetting(names.getGlitchDistanceName(), 2, 100, 30);
                checkbox = new CheckBoxSetting(names.getGlitchVerticalName(), false);
                // The only check box that starts checked. The fragment forwards this true to the
                // listener as soon as the row is bound.
                SettingItem checkbox1 = new CheckBoxSetting(names.getGlitchDirectionPositiveName(), true);
                settings.add(seekBarSetting);
                settings.add(seekBarSetting2);
                settings.add(checkbox);
                settings.add(checkbox1);
                break;
        }
    }

    public List<SettingItem> getSettings() {
        return settings;
    }

    public NoiseType getType() {
        return type;
    }
}
