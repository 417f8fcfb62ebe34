/*
 * Maps seven layouts to their data-binding classes. layoutIds keys each layout resource id to a
 * case number from 1 to 7, and layoutTags holds the root tag expected at that same number.
 * getDataBinder looks up the case, checks the root view's tag and builds the matching binding,
 * while getLayoutId goes the other way, from tag to layout id. collectDependencies adds the base
 * adapters mapper alongside this one.
 */
package com.fensatec.noiselibrary;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fensatec.noiselibrary.databinding.MainLayoutBindingImpl;
import com.fensatec.noiselibrary.databinding.ImageCanvasFragmentBindingImpl;
import com.fensatec.noiselibrary.databinding.NoiseSelectionBottomSheetBindingImpl;
import com.fensatec.noiselibrary.databinding.NoiseSettingCheckBoxItemBindingImpl;
import com.fensatec.noiselibrary.databinding.NoiseSettingNumberItemBindingImpl;
import com.fensatec.noiselibrary.databinding.NoiseSettingSeekBarItemBindingImpl;
import com.fensatec.noiselibrary.databinding.NoiseSetupBottomSheetBindingImpl;

import java.util.ArrayList;
import java.util.List;

public class NoiseBindingMapper extends DataBinderMapper {
    /**
     * SparseIntArray.get returns 0 for a key never put, so numbering starts at 1 and 0 means the
     * layout is not handled here.
     */
    private static final SparseIntArray layoutIds = new SparseIntArray(7);

    static {
        layoutIds.put(R.layout.activity_main, 1);
        layoutIds.put(R.layout.image_canvas_view_wrapper, 2);
        layoutIds.put(R.layout.noise_selection_bottom_sheet, 3);
        layoutIds.put(R.layout.noise_setting_check_box_layout, 4);
        layoutIds.put(R.layout.noise_setting_number_pick_layout, 5);
        layoutIds.put(R.layout.noise_setting_seek_bar_layout, 6);
        layoutIds.put(R.layout.noise_setup_bottom_sheet, 7);
    }

    /**
     * The root tag of each layout, at its case number.
     */
    private static final String[] layoutTags = {null, "layout/activity_main_0",
            "layout/image_canvas_view_wrapper_0", "layout/noise_selection_bottom_sheet_0",
            "layout/noise_setting_check_box_layout_0", "layout/noise_setting_number_pick_layout_0",
            "layout/noise_setting_seek_bar_layout_0", "layout/noise_setup_bottom_sheet_0"};

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // Capacity 1 matches the single dependency added.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // An unknown layoutId gives 0, skips every check and returns null.
        int id = layoutIds.get(layoutId);
        if(id > 0) {
            final Object tag = view.getTag();
            // The root of each binding layout must carry its tag; a view inflated without one
            // fails here before any case is tried.
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // Each case accepts only the tag ending in _0 for its layout and otherwise throws
            // IllegalArgumentException naming the tag received.
            switch(id) {
                case  1: {
                    if ("layout/activity_main_0".equals(tag)) {
                        return new MainLayoutBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
                }
                case  2: {
                    if ("layout/image_canvas_view_wrapper_0".equals(tag)) {
                        return new ImageCanvasFragmentBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for image_canvas_view_wrapper is invalid. Received: " + tag);
                }
                case  3: {
                    if ("layout/noise_selection_bottom_sheet_0".equals(tag)) {
                        return new NoiseSelectionBottomSheetBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for noise_selection_bottom_sheet is invalid. Received: " + tag);
                }
                case  4: {
                    if ("layout/noise_setting_check_box_layout_0".equals(tag)) {
                        return new NoiseSettingCheckBoxItemBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for noise_setting_check_box_layout is invalid. Received: " + tag);
                }
                case  5: {
                    if ("layout/noise_setting_number_pick_layout_0".equals(tag)) {
                        return new NoiseSettingNumberItemBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for noise_setting_number_pick_layout is invalid. Received: " + tag);
                }
                case  6: {
                    if ("layout/noise_setting_seek_bar_layout_0".equals(tag)) {
                        return new NoiseSettingSeekBarItemBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for noise_setting_seek_bar_layout is invalid. Received: " + tag);
                }
                case  7: {
                    if ("layout/noise_setup_bottom_sheet_0".equals(tag)) {
                        return new NoiseSetupBottomSheetBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for noise_setup_bottom_sheet is invalid. Received: " + tag);
                }
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // A null or empty array returns null; for a known layout only the first view's tag is
        // checked, an untagged one throws, and every other path returns null.
        if(views == null || views.length == 0) {
            return null;
        }
        int id = layoutIds.get(layoutId);
        if(id > 0) {
            final Object tag = views[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    /**
     * The layout id whose root carries the given tag, or 0 when no layout here has it.
     */
    @Override
    public int getLayoutId(String tag) {
        // valueAt(i) is a case number from 1 to 7, so index 0 of layoutTags, which holds null, is
        // never read. Example: "layout/noise_setup_bottom_sheet_0" matches case 7 and returns
        // R.layout.noise_setup_bottom_sheet; a null tag matches nothing and gives 0.
        for (int i = 0; i < layoutIds.size(); i++) {
            if (layoutTags[layoutIds.valueAt(i)].equals(tag)) {
                return layoutIds.keyAt(i);
            }
        }
        return 0;
    }

    /**
     * The layouts declare no variables, so only the id 0 of "all fields" has a name.
     */
    @Override
    public String convertBrIdToString(int brId) {
        return brId == 0 ? "_all" : null;
    }
}
