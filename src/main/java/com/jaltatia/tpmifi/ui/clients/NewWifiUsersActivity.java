/*
 * Shows the clients on two swipeable pages, online and blocked, and keeps the title bar in step
 * with the DeviceControlViewModel they share. onCreate wires the view model, the tabs and the
 * title-bar texts before the first frame. After that the view model drives the screen: its
 * observable texts and LiveData update the title bar, and its block results trigger a reload. The
 * lifecycle methods start and stop polling and release the listeners. The DeviceControlView
 * callbacks map the view model's requests onto the BaseActivity dialogs and toasts.
 */
package com.jaltatia.tpmifi.ui.clients;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.ViewPager;

import com.jaltatia.tpmifi.R;
import com.jaltatia.tpmifi.ui.custom.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import app.blocked.BlockedDevicesFragment;
import app.blocked.BlockedDevicesPagerAdapter;
import app.blocked.OnlineDeviceFragment;
import app.devicedetail.DeviceControlViewModel;

/**
 * The connected clients: the online list and the blocked list on two pages, each a fragment that
 * shares this activity's DeviceControlViewModel. The online list is polled every 5 seconds while
 * the screen is shown; a block or unblock reloads the MAC filters.
 */
public class NewWifiUsersActivity extends BaseActivity implements DeviceControlViewModel.DeviceControlView {

    /**
     * Scoped to this activity, so the fragments on both pages get this same instance and see one
     * selection and one edit mode.
     */
    private DeviceControlViewModel viewModel;
    private ViewPager pager;
    private TextView editText;
    private TextView selectAllText;
    /**
     * Kept so onDestroy can unregister them; the view model can outlive this activity, and the
     * callbacks hold its views.
     */
    private androidx.databinding.Observable.OnPropertyChangedCallback editTextCallback;
    private androidx.databinding.Observable.OnPropertyChangedCallback selectAllTextCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_wifi_users);
        viewModel = ViewModelProviders.of(this).get(DeviceControlViewModel.class);
        // Registers this activity as the view model's DeviceControlView, so loading, toasts and
        // alerts come back through the methods at the end of this class.
        viewModel.setView(this);
        // Runs before the pages are built below, which read isLimitSupported.
        viewModel.initFeatures(this);

        ((TextView) findViewById(R.id.title_name)).setText(R.string.wifi_users_title);
        findViewById(R.id.title_left).setOnClickListener(this);
        findViewById(R.id.title_right).setOnClickListener(this);
        editText = findViewById(R.id.title_right_text);
        selectAllText = findViewById(R.id.wifi_users_select_all);
        selectAllText.setOnClickListener(this);

        // The page order is fixed: index 0 online, index 1 blocked, which the tab listener relies
        // on.
        List<Fragment> pages = new ArrayList<>();
        pages.add(OnlineDeviceFragment.newInstance(viewModel.isLimitSupported(), true));
        pages.add(BlockedDevicesFragment.newInstance(viewModel.isLimitSupported(), true));
        pager = findViewById(R.id.device_pager);
        pager.setAdapter(new BlockedDevicesPagerAdapter(getSupportFragmentManager(), pages));
        RadioGroup tabs = findViewById(R.id.wifi_users_tabs);
        tabs.setOnCheckedChangeListener((group, checkedId) -> {
            // Leaving a page leaves edit mode, so a selection never spans both lists.
            if (viewModel.isEditing()) {
                viewModel.toggleEditMode(this);
            }
            // The blocked tab selects page 1; any other checked id, including the online tab,
            // selects page 0.
            pager.setCurrentItem(checkedId == R.id.wifi_users_tab_blocked ? 1 : 0);
        });

        // An ObservableField callback fires only on later changes, so the current text is copied
        // in once here first.
        editText.setText(viewModel.editText.get());
        viewModel.editText.addOnPropertyChangedCallback(editTextCallback = new androidx.databinding.Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(androidx.databinding.Observable sender, int propertyId) {
                editText.setText(viewModel.editText.get());
            }
        });
        viewModel.selectAllText.addOnPropertyChangedCallback(selectAllTextCallback = new androidx.databinding.Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(androidx.databinding.Observable sender, int propertyId) {
                selectAllText.setText(viewModel.selectAllText.get());
            }
        });
        // The select-all text is shown only while edit mode is on; false hides it and takes no
        // space.
        viewModel.getEditMode().observe(this, editing -> selectAllText.setVisibility(editing ? View.VISIBLE : View.GONE));
        // A null result gives no toast, false gives the save-failed toast, and true stays silent.
        // In every case the list is reloaded.
        Observer<Boolean> reload = done -> {
            if (done != null && !done) {
                showAlarmToast(R.string.common_save_failed);
            }
            // Set before refreshAll so this refresh also reloads the MAC filters and the blocked
            // list shows the change.
            viewModel.setForceMacFilterRefresh(true);
            viewModel.refreshAll(this);
        };
        viewModel.getBlockResult().observe(this, reload);
        viewModel.getUnblockResult().observe(this, reload);
        viewModel.getMultiBlockResult().observe(this, reload);
        viewModel.getCloseEvent().observe(this, v -> finish());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes once at once, so the lists don't wait for the first poll.
        viewModel.refreshAll(this);
        viewModel.startPolling();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Polling runs only between onResume and onPause, so it stops while the screen is hidden.
        viewModel.stopPolling();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the callbacks registered in onCreate, so the longer-lived view model drops
        // its references to this activity's views.
        viewModel.editText.removeOnPropertyChangedCallback(editTextCallback);
        viewModel.selectAllText.removeOnPropertyChangedCallback(selectAllTextCallback);
        viewModel.disposeAll();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left:
                // The left title button cancels the edit through the view model; the view model
                // decides whether that also closes the page.
                viewModel.cancelEdit(this);
                break;
            case R.id.title_right:
                viewModel.toggleEditMode(this);
                break;
            case R.id.wifi_users_select_all:
                viewModel.toggleSelectAll(this);
                break;
            default:
                break;
        }
    }

    @Override
    public void refreshList() {
        // Only the progress dialog needs closing here; the fragments observe the view model for
        // the list data itself.
        closeProgressDialog();
    }

    @Override
    public void showLoading(String message) {
        showProgressDialog(message);
    }

    @Override
    public void finishPage() {
        finish();
    }

    @Override
    public void showToast(String message) {
        showAlarmToast(message);
    }

    @Override
    public void showAlert(String message) {
        // Closes any progress dialog first, so the alert is not left behind a spinner.
        closeProgressDialog();
        new AlertDialog.Builder(this).setMessage(message).setPositiveButton(R.string.common_ok, null).show();
    }
}
