/*
 * Assigns a scan result row holder's icon, title and risk label views from the row view, and nulls
 * all three on unbind.
 */
package com.ixriria.antivirus.ui.main.scan.results;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import mobi.vivvsecurity.uk.R;

import butterknife.internal.Utils;

public class AppDelegate$Holder_ViewBinding implements Unbinder {
    private AppDelegate.Holder target;

    public AppDelegate$Holder_ViewBinding(AppDelegate.Holder target, View source) {
        this.target = target;

        target.ivLogo = Utils.findRequiredViewAsType(source, R.id.ivLogo, "field 'ivLogo'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        // Each of the three ids must be present in the row layout, or its lookup fails rather than
        // leaving the field null.
        target.tvRisk = Utils.findRequiredViewAsType(source, R.id.tvRisk, "field 'tvRisk'", TextView.class);
    }

    @Override
    public void unbind() {
        AppDelegate.Holder target = this.target;
        // A repeated unbind throws, since the first one cleared the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivLogo = null;
        target.tvTitle = null;
        target.tvRisk = null;
    }
}
