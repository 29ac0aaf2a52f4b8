/*
 * Binding for the recorder_list_fragment layout, whose root view is itself the list.
 */
package com.weltetor.recorder.databinding;

import android.databinding.DataBindingComponent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class RecorderListFragmentBinding extends BaseBinding {
    public final RecyclerView recyclerView;

    RecorderListFragmentBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        // The root is cast rather than searched, so the layout's root must be a RecyclerView or
        // construction fails.
        recyclerView = (RecyclerView) root;
    }

    public static RecorderListFragmentBinding bind(View view, DataBindingComponent bindingComponent) {
        return new RecorderListFragmentBinding(bindingComponent, view);
    }
}
