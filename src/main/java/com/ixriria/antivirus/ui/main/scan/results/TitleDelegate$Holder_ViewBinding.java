/*
 * Assigns the header row holder's title view from the row view and nulls it on unbind; a second
 * unbind throws because the target was already cleared.
 */
package com.ixriria.antivirus.ui.main.scan.results;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import mobi.vivvsecurity.uk.R;

import butterknife.internal.Utils;

public class TitleDelegate$Holder_ViewBinding implements Unbinder {
    private TitleDelegate.Holder target;

    public TitleDelegate$Holder_ViewBinding(TitleDelegate.Holder target, View source) {
        this.target = target;

        // The row layout must contain this id or the lookup fails.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    }

    @Override
    public void unbind() {
        TitleDelegate.Holder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
    }
}
