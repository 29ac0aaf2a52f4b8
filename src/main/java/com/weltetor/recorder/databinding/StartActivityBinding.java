/*
 * Binding for the start_activity layout, which holds no views beyond the root and keeps
 * BaseBinding's empty behaviour.
 */
package com.weltetor.recorder.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;

public class StartActivityBinding extends BaseBinding {

    StartActivityBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }

    public static StartActivityBinding bind(View view, DataBindingComponent bindingComponent) {
        return new StartActivityBinding(bindingComponent, view);
    }
}
