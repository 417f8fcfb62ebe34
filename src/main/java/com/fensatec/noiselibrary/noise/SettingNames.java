/*
 * Caches the display names of the per-type noise settings, read once from string resources. A
 * single lazily created instance serves every caller. Because the strings are copied into fields,
 * a later change of resources is not reflected.
 */
package com.fensatec.noiselibrary.noise;

import android.content.Context;
import android.content.res.Resources;

import com.fensatec.noiselibrary.R;

public class SettingNames {

    /**
     * Created on the first getInstance call and kept for the life of the class.
     */
    private static SettingNames instance;
    private String linesDistanceName;
    private String linesHeightName;
    private String verticalLinesName;
    private String pointsCountName;
    private String pointSizeName;
    private String rainbowLinesCountName;
    private String rainbowVerticalName;
    private String glitchCountName;
    private String glitchDistanceName;
    private String glitchVerticalName;
    private String glitchDirectionPositiveName;

    /**
     * All eleven names are read eagerly, and no Context reference is kept.
     */
    private SettingNames(Context context){
        Resources resources = context.getResources();

         linesDistanceName = resources.getString(R.string.lines_distance_setting_name);
         linesHeightName = resources.getString(R.string.lines_height_setting_name);
         verticalLinesName = resources.getString(R.string.vertical_lines_setting_name);
         pointsCountName = resources.getString(R.string.points_count_setting_name);
         pointSizeName = resources.getString(R.string.point_size_setting_name);
         rainbowLinesCountName = resources.getString(R.string.rainbow_lines_count_setting_name);
         rainbowVerticalName = resources.getString(R.string.rainbow_vertical_setting_name);
         glitchCountName = resources.getString(R.string.glitch_count_setting_name);
         glitchDistanceName = resources.getString(R.string.glitch_distance_setting_name);
         glitchVerticalName = resources.getString(R.string.glitch_vertical_setting_name);
         glitchDirectionPositiveName = resources.getString(R.string.glitch_direction_positive_setting_name);

    }

    /**
     * The context is used only on the first call; later calls ignore it and return the cached
     * instance.
     */
    public static SettingNames getInstance(Context context){
        if(instance == null) {
            instance = new SettingNames(context);
        }
        return instance;
    }

    public String getGlitchCountName() {
        return glitchCountName;
    }

    public String getGlitchDirectionPositiveName() {
        return glitchDirectionPositiveName;
    }

    public String getGlitchDistanceName() {
        return glitchDistanceName;
    }

    public String getGlitchVerticalName() {
        return glitchVerticalName;
    }

    public String getLinesDistanceName() {
        return linesDistanceName;
    }

    public String getLinesHeightName() {
        return linesHeightName;
    }

    public String getPointSizeName() {
        return pointSizeName;
    }

    public String getPointsCountName() {
        return pointsCountName;
    }

    public String getRainbowLinesCountName() {
        return rainbowLinesCountName;
    }

    public String getRainbowVerticalName() {
        return rainbowVerticalName;
    }

    public String getVerticalLinesName() {
        return verticalLinesName;
    }
}
