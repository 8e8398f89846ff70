/*
 * Assigns the list and counter views of an IgnoredProblemsFragment from its inflated layout, and
 * nulls them on unbind, which may run only once per binding.
 */
package com.ixriria.antivirus.ui.main.ignored;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import mobi.vivvsecurity.uk.R;

import butterknife.internal.Utils;

public class IgnoredProblemsFragment_ViewBinding implements Unbinder {
    private IgnoredProblemsFragment target;

    public IgnoredProblemsFragment_ViewBinding(IgnoredProblemsFragment target, View source) {
        this.target = target;

        // Finds each view by id and casts it to the field type; an absent id fails here rather
        // than leaving a null field.
        target.rvItems = Utils.findRequiredViewAsType(source, R.id.rvItems, "field 'rvItems'", RecyclerView.class);
        target.tvCount = Utils.findRequiredViewAsType(source, R.id.tvCount, "field 'tvCount'", TextView.class);
    }

    @Override
    public void unbind() {
        IgnoredProblemsFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvItems = null;
        target.tvCount = null;
    }
}
