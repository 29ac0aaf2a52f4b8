/*
 * Binding for the recorder_fragment layout, which looks up the start button, the chronometer and
 * the file-name text once in its constructor.
 */
package com.weltetor.recorder.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.TextView;

import com.weltetor.recorder.R;

public class RecorderFragmentBinding extends BaseBinding {
    public final Button textStart;
    public final Chronometer mSwingIndicator;
    public final TextView textFileName;

    RecorderFragmentBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        // Each cast throws ClassCastException if the view with that id has another type, and a
        // missing id leaves the field null.
        textStart = (Button) root.findViewById(R.id.textStart);
        mSwingIndicator = (Chronometer) root.findViewById(R.id.mSwingIndicator);
        textFileName = (TextView) root.findViewById(R.id.textFileName);
    }

    public static RecorderFragmentBinding bind(View view, DataBindingComponent bindingComponent) {
        return new RecorderFragmentBinding(bindingComponent, view);
    }
}
