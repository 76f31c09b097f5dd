/*
 * Edits a new APN profile through an ApnEditViewModel that is bound to the layout. The type rows
 * open single-choice dialogs that write an index into the view model and let it react. Save copies
 * the text fields into the view model and calls saveProfile. The view model's save event returns
 * the profile to the caller and closes the screen, while its error events put messages on the name
 * and address fields or show a toast.
 */
package com.jaltatia.tpmifi.ui.quicksetup;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProviders;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.jaltatia.tpmifi.R;
import com.jaltatia.tpmifi.ui.custom.BaseActivityWithFullScreen;

import app.databinding.ToolbarSettingsBinding;
import app.util2.LayoutUtils;
import app.vm.network.ApnEditViewModel;

/**
 * New APN profile for quick setup: name, APN type and address, PDP type and authentication. Save
 * returns the profile as "prifile_info"; it is created on the device when the setup is applied.
 */
public class CreateProfileActivity extends BaseActivityWithFullScreen {

    private ApnEditViewModel viewModel;
    private ToolbarSettingsBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = ViewModelProviders.of(this).get(ApnEditViewModel.class);
        // The view model is fetched first so that the binding receives an existing instance in
        // setViewModel.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_create_profile);
        LayoutUtils.applyBottomInsets(binding.getRoot());
        binding.setViewModel(viewModel);
        binding.setClickListener(this::onItemClick);
        // Without a lifecycle owner, the binding would not follow the view model's LiveData
        // values.
        binding.setLifecycleOwner(this);
        binding.titleView.setText(R.string.quick_setup_internet_settings_create_profile);
        // Closing this way sets no result, so the caller receives Android's default
        // RESULT_CANCELED and no profile.
        binding.toolbar.setNavigationOnClickListener(v -> finish());
        binding.toolbar.inflateMenu(R.menu.common_save);
        binding.toolbar.setOnMenuItemClickListener(item -> {
            save();
            return true;
        });

        // Fires after saveProfile accepts the input; the caller reads the profile under the key
        // "prifile_info", spelled exactly as written here.
        viewModel.getSaveEvent().observe(this, unused -> {
            Intent data = new Intent();
            data.putExtra("prifile_info", viewModel.getProfile());
            setResult(RESULT_OK, data);
            finish();
        });
        viewModel.getDuplicateEvent().observe(this, message -> showAlarmToast(message));
        // secondField holds the profile name and firstField the APN address (see save), so each
        // error lands on the field it concerns.
        viewModel.nameError.observe(this, message -> binding.secondField.setError(message));
        viewModel.fieldError.observe(this, message -> binding.firstField.setError(message));
    }

    private void save() {
        // The text fields are only read here, so the view model sees typed text only when Save is
        // pressed. fourthField is the username and thirdField the password.
        viewModel.profileName.set(binding.secondField.getText());
        viewModel.apnAddress.set(binding.firstField.getText());
        viewModel.authUsername.set(binding.fourthField.getText());
        viewModel.authPassword.set(binding.thirdField.getText());
        viewModel.saveProfile();
    }

    /**
     * The three type rows each pick one value from their list.
     */
    private void onItemClick(View view) {
        // firstItem picks the APN type, secondItem the authentication type and thirdItem the PDP
        // type. Each dialog opens with the current index checked.
        if (view == binding.firstItem) {
            new MaterialAlertDialogBuilder(this)
                    .setSingleChoiceItems(viewModel.getApnTypes(), viewModel.getApnTypeIndex(), (dialog, which) -> {
                        // The index is stored before the change hook runs, so the hook sees the
                        // new choice; the dialog closes on the first tap.
                        viewModel.setApnTypeIndex(which);
                        viewModel.onApnTypeChanged();
                        dialog.dismiss();
                    })
                    .show();
        } else if (view == binding.secondItem) {
            new MaterialAlertDialogBuilder(this)
                    .setSingleChoiceItems(viewModel.getAuthTypes(), viewModel.getAuthTypeIndex(), (dialog, which) -> {
                        viewModel.setAuthTypeIndex(which);
                        viewModel.onAuthTypeChanged();
                        dialog.dismiss();
                    })
                    .show();
        } else if (view == binding.thirdItem) {
            new MaterialAlertDialogBuilder(this)
                    .setSingleChoiceItems(viewModel.getPdpTypes(), viewModel.getPdpTypeIndex(), (dialog, which) -> {
                        viewModel.setPdpTypeIndex(which);
                        viewModel.onPdpTypeChanged();
                        dialog.dismiss();
                    })
                    .show();
        }
    }
}
