/*
 * Connects an InfoAppFragment to its inflated layout. The constructor finds each required view by
 * id, stores it in the fragment's fields, and attaches click listeners that call trust, uninstall,
 * openSettings and ignore. The clickable views are kept here so unbind can detach their listeners
 * and clear the fragment's view fields; unbind works only once per binding.
 */
package com.ixriria.antivirus.ui.main.scan.results.details;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import mobi.vivvsecurity.uk.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class InfoAppFragment_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, which is how a second unbind is detected.
   */
  private InfoAppFragment target;

  private View trustView;
  private View uninstallView;
  private View settingsView;
  /**
   * The ignore button gets a listener only, because the fragment has no field for it.
   */
  private View ignoreView;

  public InfoAppFragment_ViewBinding(final InfoAppFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws an exception naming the field if the id is missing or the view has
    // another type.
    target.ivBackground = Utils.findRequiredViewAsType(source, R.id.ivBackground, "field 'ivBackground'", ImageView.class);
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.ivIcon, "field 'ivIcon'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvWarningLevel = Utils.findRequiredViewAsType(source, R.id.tvWarningLevel, "field 'tvWarningLevel'", TextView.class);
    target.rvItems = Utils.findRequiredViewAsType(source, R.id.rvItems, "field 'rvItems'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btnTrust, "field 'btnTrust' and method 'trust'");
    target.btnTrust = Utils.castView(view, R.id.btnTrust, "field 'btnTrust'", Button.class);
    trustView = view;
    // The debouncing listener drops a click that comes too soon after another, so one double tap
    // does not run an action twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View v) {
        target.trust();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnUninstall, "field 'btnUninstall' and method 'uninstall'");
    target.btnUninstall = Utils.castView(view, R.id.btnUninstall, "field 'btnUninstall'", Button.class);
    uninstallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View v) {
        target.uninstall();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSettings, "field 'btnSettings' and method 'openSettings'");
    target.btnSettings = Utils.castView(view, R.id.btnSettings, "field 'btnSettings'", Button.class);
    settingsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View v) {
        target.openSettings();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnIgnore, "method 'ignore'");
    ignoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View v) {
        target.ignore();
      }
    });
  }

  @Override
  public void unbind() {
    InfoAppFragment target = this.target;
    // A second call throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBackground = null;
    target.ivIcon = null;
    target.tvTitle = null;
    target.tvWarningLevel = null;
    target.rvItems = null;
    target.btnTrust = null;
    target.btnUninstall = null;
    target.btnSettings = null;

    // Listeners are detached so the views no longer call back into the fragment.
    trustView.setOnClickListener(null);
    trustView = null;
    uninstallView.setOnClickListener(null);
    uninstallView = null;
    settingsView.setOnClickListener(null);
    settingsView = null;
    ignoreView.setOnClickListener(null);
    ignoreView = null;
  }
}
