/*
 * Base for every binding here: it tags the root view and turns variables, field changes and
 * rebinds into no-ops, so each binding only holds views it looked up.
 */
package com.weltetor.recorder.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

/**
 * What the bindings of this project's layouts share: they hold views only, with no variables or
 * expressions to bind.
 */
abstract class BaseBinding extends ViewDataBinding {

    BaseBinding(DataBindingComponent bindingComponent, View root) {
        // Zero observed local fields, which is why onFieldChange can always return false.
        super(bindingComponent, root, 0);
        // Tags the root so DataBindingUtil can find this binding again from its view.
        setRootTag(root);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public void invalidateAll() {
        requestRebind();
    }
}
