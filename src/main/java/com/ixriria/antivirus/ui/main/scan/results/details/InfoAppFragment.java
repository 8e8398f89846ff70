/*
 * Shows the detail screen for one scan problem and lets the user act on it. The problem is handed
 * in through setProblem before the fragment is created. onCreate turns it into WarningItem rows
 * for the adapter, and onViewCreated fills the header and shows either the app buttons or the
 * configuration buttons. Trust, ignore and uninstall move the problem out of the stored scan
 * results through the host MainActivity. onResume checks the problem again when the user comes
 * back, and once the problem no longer applies it drops it from the results and returns to the
 * main screen. The uninstalling flag carries state from uninstall to the next onResume.
 */
package com.ixriria.antivirus.ui.main.scan.results.details;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixriria.antivirus.data.problem.IProblem;
import com.ixriria.antivirus.domain.scanner.Permission;
import com.ixriria.antivirus.ui.main.MainActivity;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import mobi.vivvsecurity.uk.R;

import unnamed.ScanResults;
import unnamed.ProblemLookup;
import unnamed.IgnoredProblems;
import unnamed.AppProblem;
import unnamed.SystemProblem;
import unnamed.BaseFragment;
import unnamed.ProblemAdapter;
import unnamed.WarningItem;
import unnamed.PackageUtils;

public class InfoAppFragment extends BaseFragment {

    @BindView(R.id.ivBackground)
    ImageView ivBackground;
    @BindView(R.id.ivIcon)
    ImageView ivIcon;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvWarningLevel)
    TextView tvWarningLevel;
    @BindView(R.id.rvItems)
    RecyclerView rvItems;
    @BindView(R.id.btnTrust)
    Button btnTrust;
    @BindView(R.id.btnUninstall)
    Button btnUninstall;
    @BindView(R.id.btnSettings)
    Button btnSettings;

    /**
     * Set by setProblem and read by onCreate, onViewCreated and onResume, so it must be set before
     * the fragment is created.
     */
    IProblem problem = null;
    /**
     * True from the moment the system uninstall screen is launched until the next onResume handles
     * the outcome.
     */
    boolean uninstalling = false;

    /**
     * Created once per fragment and filled in onCreate, so the same rows are reused if the view is
     * created again.
     */
    private final ProblemAdapter adapter = new ProblemAdapter();

    /**
     * Casts the host activity, so every action below relies on the fragment being attached to a
     * MainActivity.
     */
    MainActivity getMainActivity() {
        return (MainActivity)getActivity();
    }

    public void setProblem(IProblem problem) {
        this.problem = problem;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registers a renderer for the WarningItem rows built on the next line.
        adapter.getDelegates().add(new WarningDelegate(getContext()));
        adapter.replaceAll(buildItems(problem));

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_app_info, container, false);
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);

        updateViews(v);

        rvItems.setLayoutManager(new LinearLayoutManager(getContext()));
        rvItems.setAdapter(adapter);
    }

    @OnClick(R.id.btnTrust)
    void trust() {
        // Disabled while the confirmation dialog is open so repeated taps do not open more
        // dialogs; either dialog button enables it again.
        btnTrust.setEnabled(false);
        final AppProblem app = (AppProblem)problem;

        new AlertDialog.Builder(getContext())
                .setTitle(R.string.warning)
                .setMessage(R.string.dialog_trust_app)
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // add to trust store
                        IgnoredProblems trustedItems = getMainActivity().getTrustedItems();
                        // The trusted list is written first and the problem is then removed from
                        // the results; each store is saved right after its change, so both are
                        // stored before the screen is left.
                        trustedItems.add(app);
                        trustedItems.save();

                        // remove from scan results
                        ScanResults scanStore = getMainActivity().getScanResults();
                        scanStore.remove(app);
                        scanStore.save();

                        // goto main
                        getMainActivity().goToMain();

                        // Runs after navigation: the button is enabled again and a "trust"
                        // analytics event is logged with the package name as the item name.
                        btnTrust.setEnabled(true);
                        // gtag track
                        Bundle bundle = new Bundle();
                        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, app.getPackageName());
                        FirebaseAnalytics.getInstance(getContext()).logEvent("trust", bundle);
                    }
                })
                .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        btnTrust.setEnabled(true);
                    }
                })
                .show();
    }

    @OnClick(R.id.btnUninstall)
    void uninstall() {
        AppProblem app = (AppProblem)problem;
        // Read by onResume when the user returns from the system uninstall screen, which is where
        // the outcome is checked.
        uninstalling = true;
        // Builds a package URI such as package:com.example.app, which ACTION_DELETE uses to pick
        // the app to remove.
        Uri pkg = Uri.fromParts("package", app.getPackageName(), null);
        Intent intent = new Intent(Intent.ACTION_DELETE, pkg);
        startActivity(intent);

        // Stays disabled until onResume enables it again, so the uninstall screen cannot be opened
        // twice from one visit.
        btnUninstall.setEnabled(false);
    }

    @OnClick(R.id.btnIgnore)
    void ignore(){
        // add to trust store
        IgnoredProblems trustedItems = getMainActivity().getTrustedItems();
        // Unlike trust, this asks for no confirmation and takes the problem as it is, without
        // casting it to AppProblem.
        trustedItems.add(problem);
        trustedItems.save();

        // remove from scan results
        ScanResults scanStore = getMainActivity().getScanResults();
        scanStore.remove(problem);
        scanStore.save();

        // goto main
        getMainActivity().goToMain();
    }

    @OnClick(R.id.btnSettings)
    void openSettings() {
        // Reached through the settings button; updateViews shows the configuration container only
        // for problems whose type is not APP.
        SystemProblem systemProblem = (SystemProblem)problem;
        systemProblem.openSettings(getContext());
    }

    protected void updateViews(View root) {
        ivIcon.setImageDrawable(problem.getIcon(getContext()));
        tvTitle.setText(problem.getDescription(getContext()));

        // Fixable problems get the high-risk look: a red background with yellow buttons. All other
        // problems get the medium-risk yellow background with blue buttons.
        if (problem.isFixable()) {
            ivBackground.setImageResource(R.drawable.bg_red);
            tvWarningLevel.setText(R.string.high_risk);
            btnUninstall.setBackgroundResource(R.drawable.btn_yellow);
            btnSettings.setBackgroundResource(R.drawable.btn_yellow);
        } else {
            ivBackground.setImageResource(R.drawable.bg_yellow);
            tvWarningLevel.setText(R.string.medium_risk);
            btnUninstall.setBackgroundResource(R.drawable.btn_blue);
            btnSettings.setBackgroundResource(R.drawable.btn_blue);
        }

        // Both containers are looked up from the root passed in, since they have no bound fields.
        ViewGroup buttonsAppContainer = root.findViewById(R.id.buttonsAppContainer);
        ViewGroup buttonsConfigContainer = root.findViewById(R.id.buttonsConfigContainer);

        // Exactly one container is visible: APP problems show the app button container, and every
        // other type shows the configuration container.
        if (problem.getType() == IProblem.ProblemType.APP) {
            buttonsAppContainer.setVisibility(View.VISIBLE);
            buttonsConfigContainer.setVisibility(View.GONE);
        } else {
            buttonsAppContainer.setVisibility(View.GONE);
            buttonsConfigContainer.setVisibility(View.VISIBLE);
        }
    }

    public void onResume() {
        super.onResume();

        MainActivity mainActivity = getMainActivity();

        // Set only by uninstall, so this branch runs on the first resume after the system
        // uninstall screen, whether the user confirmed or cancelled.
        if (uninstalling) {
            // app was just uninstalled, remove it from scan results

            // remove problem from scan results
            if (problem != null) {
                AppProblem app = (AppProblem)problem;

                // The entry is removed only if the package is really gone. If the user cancelled,
                // the entry stays, but the screen still returns to main.
                if (!PackageUtils.isPackageInstalled(getMainActivity(), app.getPackageName())) {
                    // remove from scan results
                    ScanResults scanStore = mainActivity.getScanResults();
                    scanStore.remove(app);
                    scanStore.save();

                    // gtag track
                    Bundle bundle = new Bundle();
                    bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, app.getPackageName());
                    FirebaseAnalytics.getInstance(getContext()).logEvent("uninstall", bundle);
                }
            }

            // Cleared before navigating so that a later resume takes the normal path.
            uninstalling = false;

            // go to main
            getMainActivity().goToMain();
        } else {
            // On a normal resume the problem may have been resolved while the user was away.
            if (problem.getType() == IProblem.ProblemType.APP) {
                 // check if the app still exists on the hard drive, if not remove from scan results
                 ScanResults scanStore = mainActivity.getScanResults();
                 AppProblem app = (AppProblem)problem;
                 // Failing either check drops the entry: for example, the package no longer
                 // appears in the stored results, or it is no longer installed on the device.
                 if (!ProblemLookup.containsPackage(app.getPackageName(), scanStore.getItems())
                      || !PackageUtils.isPackageInstalled(mainActivity, app.getPackageName())) {
                     // remove from scan results
                     scanStore.remove(app);
                     scanStore.save();

                     // gtag track
                     Bundle bundle = new Bundle();
                     bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, app.getPackageName());
                     FirebaseAnalytics.getInstance(getContext()).logEvent("uninstall", bundle);

                     // goto main
                     mainActivity.goToMain();
                 }
            } else if (problem.getType() == IProblem.ProblemType.SYSTEM) {
                ScanResults scanStore = mainActivity.getScanResults();
                // A system problem that is no longer present is removed and the screen closes; one
                // that still applies leaves the screen as it is.
                if (!problem.isAvailable(getContext())) {
                    // remove problem
                    scanStore.remove(problem);
                    scanStore.save();

                    // go to main
                    mainActivity.goToMain();
                }
            }
        }

        // Guarded against the field being null, for example after the bindings are cleared; this
        // enables again the button that uninstall disabled.
        if (btnUninstall != null)
            btnUninstall.setEnabled(true);
    }

    /**
     * Rows are added in a fixed order: the ads warning, one row per permission, then the
     * outside-Google-Play note. For example, an app with 2 ad entries, 3 permissions and a
     * non-Play install gives 1 + 3 + 1 = 5 rows. Any non-APP problem gives exactly one row, taken
     * from the SystemProblem itself.
     */
    public List<WarningItem> buildItems(IProblem problem) {
        List<WarningItem> items = new ArrayList<>();

        // generate information for this app / problem
        if (problem.getType() == IProblem.ProblemType.APP) {
            AppProblem app = (AppProblem)problem;

            // need to display potent. ads warning?
            Set<String> ads = app.getAds();
            // One row stands for any number of ad entries.
            if (ads.size() > 0) {
                WarningItem item = new WarningItem();
                item.icon = ContextCompat.getDrawable(getContext(), R.drawable.ic_adware);
                item.title = getString(R.string.title_ads);
                item.description = getString(R.string.ads_message);
                items.add(item);
            }

            // add permissions to list
            Set<Permission> permissions = app.getPermissions();
            // Each permission name goes through the three lookups below for its icon, title and
            // message.
            for (Permission permission : permissions) {
                WarningItem item = new WarningItem();
                item.icon = ContextCompat.getDrawable(getContext(), getPermissionIcon(permission.getName()));
                item.title = getPermissionTitle(permission.getName());
                item.description = getPermissionMessage(permission.getName());
                items.add(item);
            }

            // display warning for "outside Google Play"
            if (!app.isInstalledFromGooglePlay()) {
                WarningItem item = new WarningItem();
                item.icon = ContextCompat.getDrawable(getContext(), R.drawable.ic_information);
                item.title = getString(R.string.title_installedGPlay);
                item.description = getString(R.string.installedGPlay_message);
                items.add(item);
            }

        } else {
            // generate problem info for this smartphone system configuration problem
            SystemProblem systemProblem = (SystemProblem)problem;
            Context context = getContext();

            WarningItem item = new WarningItem();
            item.icon = systemProblem.getWarningIcon(context);
            item.title = systemProblem.getWarningTitle(context);
            item.description = systemProblem.getWarningDescription(context);
            items.add(item);
        }

        return items;
    }

    /**
     * Matches by substring in a fixed order and returns the first hit, so a full name such as
     * android.permission.CAMERA still matches; a name that matches nothing gives an empty string.
     */
    public String getPermissionMessage(String permission) {
        String result = "";

        Resources res = getContext().getResources();
        if (permission.contains("READ_PHONE_STATE")) {
            result = res.getString(R.string.read_phone_message);
        } else if (permission.contains("ACCESS_FINE_LOCATION")) {
            result = res.getString(R.string.access_fine_message);
        } else if (permission.contains("READ_SMS")) {
            result = res.getString(R.string.read_sms_message);
        } else if (permission.contains("WRITE_SMS")) {
            result = res.getString(R.string.write_sms_message);
        } else if (permission.contains("SEND_SMS")) {
            result = res.getString(R.string.send_sms_message);
        } else if (permission.contains("READ_HISTORY_BOOKMARKS")) {
            result = res.getString(R.string.read_history_message);
        } else if (permission.contains("WRITE_HISTORY_BOOKMARKS")) {
            result = res.getString(R.string.write_history_message);
        } else if (permission.contains("CALL_PHONE")) {
            result = res.getString(R.string.call_phone_message);
        } else if (permission.contains("PROCESS_OUTGOING_CALLS")) {
            result = res.getString(R.string.outgoing_phone_message);
        } else if (permission.contains("RECORD_AUDIO")) {
            result = res.getString(R.string.record_audio_message);
        } else if (permission.contains("CAMERA")) {
            result = res.getString(R.string.camera_message);
        }

        return result;
    }

    /**
     * Uses the same substring order as getPermissionMessage, so a row's title and message name the
     * same permission; an unmatched name gives an empty title.
     */
    public String getPermissionTitle(String permission) {
        String result = "";

        Resources res = getContext().getResources();
        if (permission.contains("READ_PHONE_STATE")) {
            result = res.getString(R.string.phone_data_shared);
        } else if (permission.contains("ACCESS_FINE_LOCATION")) {
            result = res.getString(R.string.location_shared);
        } else if (permission.contains("READ_SMS")) {
            result = res.getString(R.string.read_your_sms);
        } else if (permission.contains("WRITE_SMS")) {
            result = res.getString(R.string.write_sms_title);
        } else if (permission.contains("SEND_SMS")) {
            result = res.getString(R.string.send_sms_title);
        } else if (permission.contains("READ_HISTORY_BOOKMARKS")) {
            result = res.getString(R.string.read_history_bookmark_title);
        } else if (permission.contains("WRITE_HISTORY_BOOKMARKS")) {
            result = res.getString(R.string.write_history_bookmark_title);
        } else if (permission.contains("CALL_PHONE")) {
            result = res.getString(R.string.can_make_call_title);
        } else if (permission.contains("PROCESS_OUTGOING_CALLS")) {
            result = res.getString(R.string.outgoing_calls_title);
        } else if (permission.contains("RECORD_AUDIO")) {
            result = res.getString(R.string.record_audio_title);
        } else if (permission.contains("CAMERA")) {
            result = res.getString(R.string.access_camera_title);
        }

        return result;
    }


    /**
     * Returns a drawable resource id using the same substring order. Several permissions share an
     * icon: WRITE_SMS and SEND_SMS both use ic_email, and CALL_PHONE and PROCESS_OUTGOING_CALLS
     * use ic_phone. An unmatched name gives 0.
     */
    public int getPermissionIcon(String permission) {
        // One of the branches below always overwrites this initial value.
        int result = R.drawable.ic_phone;

        if (permission.contains("READ_PHONE_STATE")) {
            result = R.drawable.ic_phone;
        } else if (permission.contains("ACCESS_FINE_LOCATION")) {
            result = R.drawable.ic_location;
        } else if (permission.contains("READ_SMS")) {
            result = R.drawable.ic_chat;
        } else if (permission.contains("WRITE_SMS")) {
            result = R.drawable.ic_email;
        } else if (permission.contains("SEND_SMS")) {
            result = R.drawable.ic_email;
        } else if (permission.contains("READ_HISTORY_BOOKMARKS")) {
            result = R.drawable.ic_document;
        } else if (permission.contains("WRITE_HISTORY_BOOKMARKS")) {
            result = R.drawable.ic_document;
        } else if (permission.contains("CALL_PHONE") || permission.contains("PROCESS_OUTGOING_CALLS")) {
            result = R.drawable.ic_phone;
        } else if (permission.contains("RECORD_AUDIO")) {
            result = R.drawable.ic_microphone;
        } else if (permission.contains("CAMERA")) {
            result = R.drawable.ic_camera;
        } else {
            // no icon for any other permission
            result = 0;
        }

        return result;
    }
}
