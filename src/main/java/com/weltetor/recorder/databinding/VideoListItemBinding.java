/*
 * Binding for one video_list_item row: the constructor finds the name and time texts and the two
 * images once, so a row need not search for them on every bind.
 */
package com.weltetor.recorder.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.weltetor.recorder.R;

public class VideoListItemBinding extends BaseBinding {
    public final TextView textFileName;
    public final TextView textTime;
    public final ImageView imageThem;
    public final ImageView imageMore;

    VideoListItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        // Looked up inside this row, so it is a different view from the same id in
        // recorder_fragment.
        textFileName = (TextView) root.findViewById(R.id.textFileName);
        textTime = (TextView) root.findViewById(R.id.textTime);
        imageThem = (ImageView) root.findViewById(R.id.imageThem);
        imageMore = (ImageView) root.findViewById(R.id.imageMore);
    }

    public static VideoListItemBinding bind(View view, DataBindingComponent bindingComponent) {
        return new VideoListItemBinding(bindingComponent, view);
    }
}
