/*
 * Fills the three view fields of a WarningDelegate.Holder from a row view and clears them again on
 * unbind, which may be called only once.
 */
package com.ixriria.antivirus.ui.main.scan.results.details;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import mobi.vivvsecurity.uk.R;

import butterknife.internal.Utils;

public class WarningDelegate$Holder_ViewBinding implements Unbinder {
  private WarningDelegate.Holder holder;

  public WarningDelegate$Holder_ViewBinding(WarningDelegate.Holder holder, View source) {
    this.holder = holder;

    // Each lookup throws if the row layout lacks the id or the view has another type.
    holder.ivIcon = Utils.findRequiredViewAsType(source, R.id.ivIcon, "field 'ivIcon'", ImageView.class);
    holder.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    holder.tvDescription = Utils.findRequiredViewAsType(source, R.id.tvDescription, "field 'tvDescription'", TextView.class);
  }

  @Override
  public void unbind() {
    WarningDelegate.Holder holder = this.holder;
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");
    this.holder = null;

    holder.ivIcon = null;
    holder.tvTitle = null;
    holder.tvDescription = null;
  }
}
