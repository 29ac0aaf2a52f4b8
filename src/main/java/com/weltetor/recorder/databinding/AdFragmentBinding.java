/*
 * Binding for the ad_fragment layout, which exposes no views and keeps BaseBinding's root tag and
 * empty binding behaviour.
 */
package com.weltetor.recorder.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;

public class AdFragmentBinding extends BaseBinding {

    AdFragmentBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }

    public static AdFragmentBinding bind(View view, DataBindingComponent bindingComponent) {
        return new AdFragmentBinding(bindingComponent, view);
    }
}
