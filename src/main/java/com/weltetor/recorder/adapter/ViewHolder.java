/*
 * Holds one list row view and, beside it, the data binding of that row, which the caller sets
 * after construction.
 */
package com.weltetor.recorder.adapter;

import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A row of VideoListAdapter, carrying the binding of its layout.
 */
public class ViewHolder extends RecyclerView.ViewHolder {

    /**
     * Null until setBinding is called, because the constructor stores only the view.
     */
    private ViewDataBinding binding;

    public ViewHolder(View itemView) {
        super(itemView);
    }

    public ViewDataBinding getBinding() {
        return binding;
    }

    public void setBinding(ViewDataBinding binding) {
        this.binding = binding;
    }
}
