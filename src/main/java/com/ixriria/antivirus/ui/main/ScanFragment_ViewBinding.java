/*
 * Connects ScanFragment's view fields and click handlers to an inflated layout, and later
 * disconnects them. The constructor looks up each required view by id in the source view, casts it
 * to the field's type and stores it in the fragment. It also puts debounced click listeners on the
 * resolve and scan buttons, which call resolveProblems and scanNow. unbind clears every field and
 * both listeners, and works only once per binding.
 */
package com.ixriria.antivirus.ui.main;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import mobi.vivvsecurity.uk.R;

public class ScanFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind is detected.
     */
    private ScanFragment target;

    /**
     * Kept so unbind can remove the click listeners after the fragment's button fields are nulled.
     */
    private View resolveButtonView;
    private View scanButtonView;

    public ScanFragment_ViewBinding(final ScanFragment target, View
            source) {
        this.target = target;

        View view;
        // ButterKnife's lookup throws if the id is missing or the view has another type; the
        // quoted text names the field in that error.
        target.vgScanning = Utils.findRequiredViewAsType(source, R.id.vgScanning, "field 'vgScanning'", ViewGroup.class);
        target.pbProgress = Utils.findRequiredViewAsType(source, R.id.pbProgress, "field 'pbProgress'", ProgressBar.class);
        target.tvProgressPercent = Utils.findRequiredViewAsType(source, R.id.tvProgressPercent, "field 'tvProgressPercent'",
                TextView.class);
        target.tvScannedCount = Utils.findRequiredViewAsType(source, R.id.tvScannedCount, "field 'tvScannedCount'", TextView.class);
        target.tvProblemsCount = Utils.findRequiredViewAsType(source, R.id.tvProblemsCount, "field 'tvProblemsCount'",
                TextView.class);
        target.ivIcon = Utils.findRequiredViewAsType(source, R.id.ivIcon, "field 'ivIcon'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.vgScanState = Utils.findRequiredViewAsType(source, R.id.vgScanState, "field 'vgScanState'", ViewGroup.class);
        target.ivShield = Utils.findRequiredViewAsType(source, R.id.ivShield, "field 'ivShield'", ImageView.class);
        target.tvState = Utils.findRequiredViewAsType(source, R.id.tvState, "field 'tvState'", TextView.class);
        // Buttons are found untyped first so the same view can be kept for unbind and then cast
        // for the field.
        view = Utils.findRequiredView(source, R.id.btnResolve, "field 'btnResolve' and method 'resolveProblems'");
        target.btnResolve = Utils.castView(view, R.id.btnResolve, "field 'btnResolve'", Button.class);
        resolveButtonView = view;
        // The debouncing listener drops a click that comes too soon after another, so a double tap
        // does not run the handler twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.resolveProblems();
            }
        });
        view = Utils.findRequiredView(source, R.id.btnScan, "field 'btnScan' and method 'scanNow'");
        target.btnScan = Utils.castView(view, R.id.btnScan, "field 'btnScan'", Button.class);
        scanButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.scanNow();
            }
        });
        target.tvLastScan = Utils.findRequiredViewAsType(source, R.id.tvLastScan, "field 'tvLastScan'", TextView.class);
    }

    @Override
    public void unbind() {
        ScanFragment target = this.target;
        // A second call throws here because target was cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.vgScanning = null;
        target.pbProgress = null;
        target.tvProgressPercent = null;
        target.tvScannedCount = null;
        target.tvProblemsCount = null;
        target.ivIcon = null;
        target.tvTitle = null;
        target.vgScanState = null;
        target.ivShield = null;
        target.tvState = null;
        target.btnResolve = null;
        target.btnScan = null;
        target.tvLastScan = null;

        // Listeners are removed through the stored views because the fragment's button fields were
        // already set to null above.
        resolveButtonView.setOnClickListener(null);
        resolveButtonView = null;
        scanButtonView.setOnClickListener(null);
        scanButtonView = null;
    }
}
