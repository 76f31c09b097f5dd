/*
 * Shows a list of network bands that the user can toggle, and saves the selection through
 * BandSettingViewModel. onCreate must run setupAdapter before setupBinding, because the binding
 * uses the view model and adapter that setupAdapter creates. observeViewModel then routes the view
 * model's events to toasts, the progress dialog, list refreshes, the save menu item and the search
 * switch. The initial selection comes from the current WAN config in WanRepository.
 */
package com.jaltatia.tpmifi.ui.internetsetting

import app.binding.RecyclerBindingAdapter
import android.os.Bundle
import android.os.Handler
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import accessibility.ClickBinder
import com.jaltatia.design.list.TPSingleLineItemView
import com.jaltatia.tpmifi.R
import com.jaltatia.tpmifi.ui.custom.BaseActivityWithFullScreen
import com.jaltatia.tpmifi.ui.custom.OnItemClickListener
import com.jaltatia.tpmifi.viewmodel.internetsetting.BandSettingViewModel
import app.databinding.SettingsBaseBinding
import app.event.EventObserver
import app.repository2.WanRepository
import app.util2.LayoutUtils
import util.BR

class NetworkBandActivity : BaseActivityWithFullScreen(), View.OnClickListener {

    private lateinit var mViewModel: BandSettingViewModel
    private lateinit var mLayoutBinding: SettingsBaseBinding
    private lateinit var mAdapter: RecyclerBindingAdapter
    private lateinit var mSaveMenuItem: MenuItem
    /**
     * Set once a save succeeds, so that dispatchTouchEvent swallows all input until the delayed
     * finish runs.
     */
    private var saveSucceeded = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupAdapter()
        setupBinding()
        observeViewModel()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.common_save, menu)
        this.mSaveMenuItem = menu.findItem(R.id.common_save)
        // The menu can be created after saveEnabled already holds a value, so its current state is
        // read here. The saveEnabled observer handles later changes and skips them until this item
        // exists.
        this.mSaveMenuItem.setEnabled(this.mViewModel.saveEnabled.value == true)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.common_save -> {
                // The outcome arrives later through setSuccessEvent, not through a return value.
                this.mViewModel.setBand()
            }
            android.R.id.home -> finish()
            else -> Unit
        }
        return true
    }

    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        // Ignore input while the activity is about to close after a successful save
        if (this.saveSucceeded) {
            return true
        }
        return super.dispatchTouchEvent(event)
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        // Only the search button is handled here; every click first goes to the superclass
        // handler.
        if (v != null && v.getId() == R.id.network_band_btn_search) {
            this.mViewModel.searchBand()
        }
    }

    private fun observeViewModel() {
        this.mViewModel.errorMessage.observe(this, EventObserver { errorRes: Int? ->
            showAlarmToast(errorRes ?: R.string.common_save_failed)
        })
        this.mViewModel.progressMessage.observe(this, EventObserver { progress: Int? ->
            if (progress != null) {
                // A progress value of 0 closes the dialog, and any other non-null value is shown
                // as the dialog's message resource.
                if (progress == 0) {
                    closeProgressDialog()
                } else {
                    showProgressDialog(progress)
                }
            }
        })
        this.mViewModel.loadedEvent.observe(this, EventObserver { _: Boolean? ->
            this.mAdapter.diffAndDispatch()
        })
        this.mViewModel.setSuccessEvent.observe(this, EventObserver { succeed: Boolean? ->
            if (succeed == true) {
                showSuccessToast(R.string.common_succeeded)
                this.saveSucceeded = true
                // Finishing waits toastDuration milliseconds so the success toast stays visible,
                // and saveSucceeded blocks touches during that gap.
                Handler().postDelayed({
                    finish()
                }, toastDuration.toLong())
            } else {
                showAlarmToast(R.string.common_save_failed)
            }
        })
        mViewModel.saveEnabled.observe(this, Observer { enabled: Boolean? ->
            if (::mSaveMenuItem.isInitialized) {
                this.mSaveMenuItem.setEnabled(enabled == true)
            }
        })
        mViewModel.searching.observe(this) { searched: Boolean? ->
            val toggle = (findViewById<View>(R.id.network_data_toggle_lv) as TPSingleLineItemView).getSwitchButton()
            toggle.setChecked(searched!!)
        }
    }

    private fun setupAdapter() {
        val viewModel = ViewModelProviders.of(this).get(BandSettingViewModel::class.java)
        // The mode counts as selected whenever bandSelectionMode is not 1, which also covers a
        // missing config. For example, mode 0 or a null config gives true and mode 1 gives false;
        // a missing list becomes an empty array.
        val bandSel = WanRepository.getInstance().wanConfigLiveData?.value?.bandSelectionMode != 1
        val bandSelectionList = WanRepository.getInstance().wanConfigLiveData?.value?.bandSelectedList ?: IntArray(0)
        viewModel.setBandSelection(bandSel, bandSelectionList)
        this.mViewModel = viewModel
        val itemClickListener = OnItemClickListener { _, pos ->
            this.mViewModel.toggleBand(pos)
            // Only the toggled row is rebound, after the view model has flipped its selected
            // state.
            this.mAdapter.notifyItemChanged(pos)
        }
        // The band list and the click listener passed last supply the values for the BR.bandItem
        // and BR.itemClickListener binding variables.
        this.mAdapter = RecyclerBindingAdapter(
            R.layout.item_network_band,
            { bindingView: View, pos: Int ->
                val item = this.mViewModel.getBandItems().getOrNull(pos)
                // The accessibility text is the band name followed by the ISP name when one
                // exists. A position with no item gets an empty description and is reported as
                // unchecked.
                ClickBinder.of(bindingView).asButton().description {
                    if (item == null) {
                        ""
                    } else {
                        item.name + (item.ispName ?: "")
                    }
                }.checked {
                    item != null && item.selected
                }
            },
            intArrayOf(BR.bandItem, BR.itemClickListener),
            intArrayOf(BR.bandItem),
            *arrayOf<Any>(mViewModel.getBandItems(), itemClickListener)
        )
    }

    private fun setupBinding() {
        val data = DataBindingUtil.setContentView<SettingsBaseBinding>(this, R.layout.activity_network_band)
        data.lifecycleOwner = this
        data.setClickListener(this)
        data.setViewModel(mViewModel)
        data.recyclerList.setAdapter(this.mAdapter)
        this.mLayoutBinding = data
        LayoutUtils.applyBottomInsets(this.mLayoutBinding.root)
        setToolbarTitle(R.string.network_band_title)
        // Switching on asks the view model to start a search; switching off triggers nothing here.
        this.mLayoutBinding.itemView.getSwitchButton().setSwitchListener { _, _, checked ->
            if (checked) {
                this.mViewModel.requestSearch()
            }
        }
    }
}
