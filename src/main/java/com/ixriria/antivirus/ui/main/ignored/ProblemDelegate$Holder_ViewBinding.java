/*
 * Assigns a ProblemDelegate row holder's icon and title views from the row view, and nulls them on
 * unbind.
 */
package com.ixriria.antivirus.ui.main.ignored;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import mobi.vivvsecurity.uk.R;

import butterknife.internal.Utils;

public class ProblemDelegate$Holder_ViewBinding implements Unbinder {
    private ProblemDelegate.Holder target;

    public ProblemDelegate$Holder_ViewBinding(ProblemDelegate.Holder target, View source) {
        this.target = target;

        // Both ids must exist in the row layout, or the lookup fails here.
        target.ivLogo = Utils.findRequiredViewAsType(source, R.id.ivLogo, "field 'ivLogo'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    }

    @Override
    public void unbind() {
        ProblemDelegate.Holder target = this.target;
        // A second unbind finds the target already null and throws, so each binding is released
        // once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivLogo = null;
        target.tvTitle = null;
    }
}
