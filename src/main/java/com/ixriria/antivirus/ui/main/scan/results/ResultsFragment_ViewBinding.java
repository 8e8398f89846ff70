/*
 * Assigns the counter and list views of a ResultsFragment from its inflated layout, and nulls them
 * on unbind.
 */
package com.ixriria.antivirus.ui.main.scan.results;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import mobi.vivvsecurity.uk.R;

import butterknife.internal.Utils;

public class ResultsFragment_ViewBinding implements Unbinder {
    private ResultsFragment target;

    public ResultsFragment_ViewBinding(ResultsFragment target, View source) {
        this.target = target;

        // An absent id fails the lookup here rather than leaving a null field that populateAdapter
        // would later use.
        target.tvCount = Utils.findRequiredViewAsType(source, R.id.tvCount, "field 'tvCount'", TextView.class);
        target.rvItems = Utils.findRequiredViewAsType(source, R.id.rvItems, "field 'rvItems'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        ResultsFragment target = this.target;
        // Throws if unbind runs again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvCount = null;
        target.rvItems = null;
    }
}
