/*
 * Turns a layout id or a root tag into a binding for the app's layouts. LAYOUTS and NAMES are
 * parallel arrays: getDataBinder checks the view's tag against the name at the matching index
 * before building the binding, and getLayoutId goes the other way, from tag to id.
 */
package cn.ixsatro.quick_question;

import android.view.View;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import cn.ixsatro.quick_question.databinding.*;
import java.util.ArrayList;
import java.util.List;

/**
 * Written by hand in place of the data binding compiler's output: maps each layout that has a
 * binding class, whose root carries the tag "layout/<name>_0", to its *BindingImpl.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Must stay index-aligned with NAMES; adding a layout means adding it to both arrays and to
     * the switch below.
     */
    private static final int[] LAYOUTS = {R.layout.activity_main, R.layout.dialog_number_picker,
            R.layout.f_area_pick, R.layout.f_main, R.layout.f_result, R.layout.f_text_picker,
            R.layout.result_text_layout, R.layout.result_web_view_pager};
    private static final String[] NAMES = {"activity_main", "dialog_number_picker", "f_area_pick",
            "f_main", "f_result", "f_text_picker", "result_text_layout", "result_web_view_pager"};
    /**
     * convertBrIdToString returns the entry at the given id.
     */
    private static final String[] BR_NAMES = {"_all", "text", "valueTo", "valueFrom"};

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        for (int i = 0; i < LAYOUTS.length; i++) {
            if (LAYOUTS[i] != layoutId) continue;
            Object tag = view.getTag();
            // For example, for R.layout.f_main the root must be tagged "layout/f_main_0"; any
            // other tag, or none, throws.
            if (!("layout/" + NAMES[i] + "_0").equals(tag)) {
                throw new IllegalArgumentException("The tag for " + NAMES[i] + " is invalid. Received: " + tag);
            }
            switch (layoutId) {
                case R.layout.activity_main: return new ActivityMainBindingImpl(component, view);
                case R.layout.dialog_number_picker: return new DialogNumberPickerBindingImpl(component, view);
                case R.layout.f_area_pick: return new FAreaPickBindingImpl(component, view);
                case R.layout.f_main: return new FMainBindingImpl(component, view);
                case R.layout.f_result: return new FResultBindingImpl(component, view);
                case R.layout.f_text_picker: return new FTextPickerBindingImpl(component, view);
                case R.layout.result_text_layout: return new ResultTextLayoutBindingImpl(component, view);
                // Only result_web_view_pager reaches here, because the loop has already matched
                // one of the eight ids.
                default: return new ResultWebViewPagerBindingImpl(component, view);
            }
        }
        // Ids outside this table give null.
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // Multi-root layouts are not mapped and give null.
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        for (int i = 0; i < NAMES.length; i++) {
            if (("layout/" + NAMES[i] + "_0").equals(tag)) return LAYOUTS[i];
        }
        // Zero means the tag names none of these layouts.
        return 0;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // Out-of-range ids, negative ones included, give null.
        return localId >= 0 && localId < BR_NAMES.length ? BR_NAMES[localId] : null;
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        List<DataBinderMapper> result = new ArrayList<>(1);
        // Lists the library's base adapters mapper as the one dependency.
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }
}
