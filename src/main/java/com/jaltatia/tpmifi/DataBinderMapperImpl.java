/*
 * Resolves a data-binding layout id to the binding class that wraps its inflated view, and lists
 * the module mappers that resolve layouts this table does not name. getDataBinder turns the id
 * into its resource entry name and switches on that name, so the lookup depends only on layout
 * names and not on numeric id values; an unknown name gives null. The overloads for several root
 * views and for root tags always answer null and 0, so this mapper resolves only single-root
 * layouts requested by id.
 */
package com.jaltatia.tpmifi;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * Maps the app's layouts to their binding classes in app.databinding. A layout is looked up by its
 * resource name, so the table names only layouts and classes, never an R constant.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Each mapper returned here is also asked for layouts, so a module whose layouts use binding
   * needs its mapper listed; the initial capacity 3 matches the three entries added below.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The module mappers; each brings in its own dependencies.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.jaltatia.tpmifi.libnetwork.DataBinderMapperImpl());
    result.add(new com.jaltatia.apps.feature.account.accessibility.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // getResourceEntryName gives the bare name without package or type, so R.layout.activity_login
    // resolves to "activity_login" and builds LoginBinding2. An id that is not a resource throws
    // Resources.NotFoundException instead of reaching default.
    switch (view.getResources().getResourceEntryName(layoutId)) {
      // Case labels must match the layout file names exactly; renaming a layout file without
      // renaming its case sends that layout to the null default.
      case "activity_account_modify":
        // Each case builds a new binding object on every call, passing the component and the
        // single root view to the constructor of the class named here.
        return new app.databinding.AccountModifyBindingImpl(bindingComponent, view);
      case "activity_backup_and_restore":
        return new databinding.ActivityBackupAndRestoreBinding(bindingComponent, view);
      case "activity_battery":
        return new app.databinding.BatteryStatusBindingImpl(bindingComponent, view);
      case "activity_connect":
        return new app.databinding.ConnectGuideBinding(bindingComponent, view);
      case "activity_create_profile":
        return new app.databinding.ApnSettingsBinding3(bindingComponent, view);
      case "activity_firmware_update":
        return new app.databinding.FwUpdateBinding(bindingComponent, view);
      case "activity_login":
        return new app.databinding.LoginBinding2(bindingComponent, view);
      case "activity_network_band":
        return new app.databinding.NetworkBandBinding(bindingComponent, view);
      case "activity_network_new":
        return new app.databinding.MobileDataSettingsBinding(bindingComponent, view);
      case "activity_new_sd_sharing2":
        return new app.databinding.SdModeBinding(bindingComponent, view);
      case "activity_pin_mgmt_new":
        return new app.databinding.PinSettingBinding(bindingComponent, view);
      case "activity_pin_modify_new":
        return new app.databinding.ChangePinBinding(bindingComponent, view);
      case "activity_puk_unlock_new":
        return new app.databinding.PinFormBindingImpl(bindingComponent, view);
      case "activity_qs_wireless_settings":
        return new app.databinding.TextFieldFormBinding2(bindingComponent, view);
      case "activity_quick_setup":
        return new app.databinding.ContainerBinding(bindingComponent, view);
      // Each layout keeps its own binding class: activity_sd_folder gets FileListBinding, while
      // sd_wifi_mode_new below gets FileListBinding2, and each class is built for its own layout.
      case "activity_sd_folder":
        return new app.databinding.FileListBinding(bindingComponent, view);
      case "activity_share_wifi":
        return new app.databinding.QrCodeBinding(bindingComponent, view);
      case "activity_ssid_psw_modify":
        return new app.databinding.CredentialFieldsBinding(bindingComponent, view);
      case "activity_traffic_free_data":
        return new app.databinding.FreeDataPeriodBinding(bindingComponent, view);
      case "activity_traffic_settings_new":
        return new app.databinding.TrafficSettingsBinding2(bindingComponent, view);
      case "activity_ussd":
        return new app.databinding.UssdFragmentBinding(bindingComponent, view);
      case "activity_wifi_disable_time_setting":
        return new app.databinding.TextFieldBinding(bindingComponent, view);
      case "activity_wifi_range":
        return new app.databinding.WifiSignalBinding(bindingComponent, view);
      case "activity_wifi_settings_new":
        return new app.databinding.WifiSettingsBinding(bindingComponent, view);
      // List item layouts are resolved the same way as screens, so each inflated row gets its own
      // binding instance.
      case "album_choose_item":
        return new app.databinding.FolderItemBinding(bindingComponent, view);
      case "apn_list_item_head_new":
        return new app.databinding.TextItemBinding2(bindingComponent, view);
      case "apn_list_item_new":
        return new app.databinding.SectionVisibilityBinding(bindingComponent, view);
      case "block_unblock_dialog":
        return new app.databinding.StatusTextBinding(bindingComponent, view);
      case "blocked_devices_pager":
        return new app.databinding.ScrollListBinding(bindingComponent, view);
      case "carrier_item":
        return new app.databinding.SettingItemBinding(bindingComponent, view);
      case "clients_item":
        return new app.databinding.ListItemBindingImpl(bindingComponent, view);
      case "connection_failed_common_device":
        return new app.databinding.ImageTextBinding(bindingComponent, view);
      case "date_picker_layout":
        return new app.databinding.CalendarDateBinding(bindingComponent, view);
      case "fragment_pin_dialog":
        return new app.databinding.InputFieldBinding(bindingComponent, view);
      case "fragment_qs_apply":
        return new app.databinding.ApplyTipBinding(bindingComponent, view);
      case "fragment_qs_internet_settings":
        return new app.databinding.DataRoamingBinding(bindingComponent, view);
      case "fragment_qs_summary":
        return new app.databinding.InternetSettingsBinding(bindingComponent, view);
      case "fragment_time_zone":
        return new app.databinding.TwoLineButtonBinding(bindingComponent, view);
      case "item_file_chooser_new":
        return new app.databinding.FileChooserItemBinding(bindingComponent, view);
      case "item_language_setting":
        return new app.databinding.ItemLanguageSettingBinding(bindingComponent, view);
      case "item_main_tools":
        return new app.databinding.ArrowItemBinding(bindingComponent, view);
      case "item_network_band":
        return new app.databinding.BandItemBinding2(bindingComponent, view);
      case "item_select_one":
        return new app.databinding.ItemSelectOneBindingImpl(bindingComponent, view);
      case "layout_manage_password_input":
        return new app.databinding.LayoutManagePasswordInputBinding(bindingComponent, view);
      case "main_home":
        return new app.databinding.HomeFunctionBinding(bindingComponent, view);
      case "msg_list_item":
        return new app.databinding.SmsItemBinding2(bindingComponent, view);
      case "new_function_entries":
        return new app.databinding.MainPageBinding(bindingComponent, view);
      case "new_main_network_status":
        return new app.databinding.MainNetworkStatusBinding(bindingComponent, view);
      case "new_main_traffic_entry":
        return new app.databinding.TrafficCardBinding(bindingComponent, view);
      case "onboarding_type_detail":
        return new app.databinding.ToolbarLayoutBinding(bindingComponent, view);
      case "onboarding_type_item":
        return new app.databinding.ImageOnlyBindingImpl(bindingComponent, view);
      case "online_device_pager":
        return new app.databinding.OnlineDevicesBinding(bindingComponent, view);
      case "qrcode_content":
        return new app.databinding.QrShareBinding(bindingComponent, view);
      case "sd_transfer_progress_dialog":
        return new app.databinding.StatusItemBinding(bindingComponent, view);
      case "sd_wifi_mode_new":
        return new app.databinding.FileListBinding2(bindingComponent, view);
      // null tells the caller that this mapper does not know the layout, so the data-binding
      // runtime can go on to the mappers from collectDependencies.
      default:
        return null;
    }
  }

  /**
   * This overload never builds a binding, so any multi-root layout added to the app needs its own
   * case here.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // No layout of the app has more than one root view.
    return null;
  }

  /**
   * 0 is never a valid resource id, so a lookup by root tag finds no layout through this mapper.
   */
  @Override
  public int getLayoutId(String tag) {
    // Layouts are found by the id DataBindingUtil is given, never by a root tag.
    return 0;
  }
}
