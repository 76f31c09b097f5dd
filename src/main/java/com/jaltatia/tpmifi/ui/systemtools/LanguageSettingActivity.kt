/*
 * Shows a list of languages the user can pick for the app and applies the choice after the user
 * confirms it. The selectedIndex LiveData is the shared state. onCreate seeds it from the current
 * locale and copies it into initialIndex. The list adapter and the item click listener write it,
 * the accessibility providers read it, and onDoneClick compares it with initialIndex. A change
 * goes through a confirmation dialog and a one-second progress delay, then applyLanguage sets the
 * locale and finishes the activity. On API 33 and above it uses LocaleManager, and below that it
 * uses ContextWrapperUtil.helper.
 */
package com.jaltatia.tpmifi.ui.systemtools

import accessibility.ClickBinder
import android.app.LocaleManager
import android.content.Context
import android.content.DialogInterface
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.LocaleList
import android.view.View
import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.RecyclerBindingAdapter
import util.BR
import app.util2.ContextWrapperUtil
import app.util2.LayoutUtils
import com.locale.materialedittext.Density
import com.jaltatia.tpmifi.R
import com.jaltatia.tpmifi.data.AppConfig
import com.jaltatia.tpmifi.ui.custom.BaseActivityWithFullScreen
import com.jaltatia.tpmifi.ui.custom.BlankAndDividerDecoration
import com.jaltatia.tpmifi.ui.custom.OnItemClickListener
import com.google.android.material.dialog.MaterialAlertDialogBuilder

class LanguageSettingActivity : BaseActivityWithFullScreen() {
    private var titleView: TextView? = null
    private var recyclerView: RecyclerView? = null
    /**
     * Position of the chosen entry. It indexes both the language_option names and the supported
     * locale list, so those two are expected to share one order.
     */
    val selectedIndex: MutableLiveData<Int> = MutableLiveData()
    /**
     * Selection seen when the screen opened; Done only offers to switch when selectedIndex differs
     * from it.
     */
    private var initialIndex: Int = 1
    private var languageOptions: Array<String>? = null

    // item点击事件处理器
    private val itemClickListener = OnItemClickListener { _, position ->
        selectedIndex.setValue(position)
    }
    private lateinit var savedConfiguration: Configuration

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_language_setting)
        findViewById<View?>(R.id.main)?.let { LayoutUtils.applyBottomInsets(it) }
        val backButton = findViewById<View>(R.id.title_left)
        recyclerView = findViewById<View>(R.id.recyclerView) as RecyclerView
        // 设置点击事件监听器
        backButton.setOnClickListener { v -> onBackClick(v) }

        ClickBinder.bind(backButton)
            .clickable()
            .label { getString(R.string.common_back) }
        titleView = findViewById<View>(R.id.title_name) as TextView
        titleView?.setText(R.string.language_setting_title)

        val names = baseContext.resources.getStringArray(R.array.language_option)
        val curNames = baseContext.resources.getStringArray(R.array.cur_language)
        recyclerView?.layoutManager = LinearLayoutManager(this)
        // The adapter and LanguageItemClickHandler both receive the language_option and
        // cur_language arrays and read them by the same item position.
        recyclerView?.adapter = RecyclerBindingAdapter(
            R.layout.item_language_setting,
            LanguageItemClickHandler(names, curNames, this),
            intArrayOf(BR.value, BR.con, BR.isSelected, BR.clickLog),
            intArrayOf(BR.value),
            baseContext.resources.getStringArray(R.array.language_option),
            baseContext.resources.getStringArray(R.array.cur_language),
            selectedIndex,
            itemClickListener
        )


        recyclerView?.addItemDecoration(
            BlankAndDividerDecoration(
                paddingStart = toPx(16),
                paddingEnd = toPx(16),

                // 在列表开始和末尾添加间距
                headerDivider = toPx(1),
                footerDivider = toPx(20),

                )
        )

        // 保存当前语言配置
        savedConfiguration = resources.configuration

        // 获取当前选中的Locale
        val currentLanguage: String = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            // API 33 以下版本，获取当前语言
            val currentLocale = ContextWrapperUtil.helper.resolveLocale(this)
            currentLocale.language
        } else {
            // API 33+版本，获取应用程序的Locale
            val localeManager = getSystemService(Context.LOCALE_SERVICE) as LocaleManager
            val applicationLocales = localeManager.applicationLocales

            // On API 33 and above, the first per-app locale wins. An empty list means no app
            // locale is set, so the code falls back to the same helper lookup used below API 33.
            if (!applicationLocales.isEmpty) {
                applicationLocales.get(0).language
            } else {
                val currentLocale = ContextWrapperUtil.helper.resolveLocale(this)
                currentLocale.language
            }
        }

        // 获取支持的语言列表
        val supportedLocales = ContextWrapperUtil.helper.getSupportedLocales()

        // 根据语言标签找到对应的选项
        val selectedOption: Int = supportedLocales.indexOfFirst {
            // Only the language code is compared, so a country or script variant is ignored and
            // the first supported locale with that language is picked.
            it.language == currentLanguage
        }
        // indexOfFirst gives -1 when no supported locale matches the current language; index 1 is
        // then used as the default selection.
        val selectedOption1 = if (selectedOption == -1) {
            1
        } else {
            selectedOption
        }
        selectedIndex.setValue(selectedOption1)
        // initialIndex is taken after the seed, so if the user ends on the same entry, Done just
        // closes the screen.
        initialIndex = selectedIndex.getValue() ?: 1

        languageOptions = resources.getStringArray(R.array.language_option)
        val doneTextView = findViewById<View>(R.id.title_right_text) as TextView
        doneTextView.visibility = View.VISIBLE
        doneTextView.setText(R.string.common_done)
        ClickBinder.bind(doneTextView)
            .clickable()
        val rightLayout = findViewById<View>(R.id.title_right)
        rightLayout.visibility = View.VISIBLE
        doneTextView.setOnClickListener { v -> onDoneClick(v) }
    }

    /**
     * Converts dp values to pixels for the decoration; for example, toPx(16) passes 16f to
     * Density.dp2px and widens the result to Float.
     */
    private fun toPx(number: Number): Float = Density.dp2px(this, number.toFloat()).toFloat()


    // 实际的点击事件处理方法
    private fun onBackClick(view: View) {
        finish()  // 关闭当前Activity
    }

    private fun onDoneClick(view: View) {
        // If the user ends on the entry they started with, no dialog appears and the screen simply
        // closes.
        val shouldChangeLanguage = selectedIndex.getValue() != initialIndex
        if (shouldChangeLanguage) {
            // The message is filled with the display name at the selected position, using index 1
            // if the LiveData holds null.
            val message = getString(
                R.string.query_change_language,
                languageOptions!![selectedIndex.getValue() ?: 1]
            )
            MaterialAlertDialogBuilder(this)
                .setMessage(message)
                .setPositiveButton(
                    getString(R.string.change).trim(),
                    this::onChangeConfirmed
                )
                .setNegativeButton(
                    getString(R.string.common_cancel).trim(),
                    this::dismissDialog
                )
                .create().show()
        } else {
            finish()
        }
    }

    /**
     * Its signature matches DialogInterface.OnClickListener, so it can be passed as a method
     * reference. The progress dialog shows first, and applyLanguage runs 1000 ms later on the
     * calling thread's looper.
     */
    private fun onChangeConfirmed(dialog: DialogInterface, which: Int) {
        // 显示modal加载动画
        showProgressDialog(R.string.common_changing_c)

        // 执行语言切换
        Handler().postDelayed({
            this.applyLanguage()
        }, 1000)
    }

    private fun applyLanguage() {
        val position = selectedIndex.getValue()
        this.selectedIndex.setValue(position)
        // On API 33 and above the system stores and applies the per-app locale. Below that, the
        // helper applies the locale to this context and then saves it, and only that path reports
        // RESULT_OK to the caller.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            val localeManager = this.getSystemService(Context.LOCALE_SERVICE) as LocaleManager
            localeManager.applicationLocales = LocaleList(
                ContextWrapperUtil.helper.getSupportedLocales()[selectedIndex.getValue() ?: 1]
            )
        } else {
            // 获取所有支持的语言列表
            val supportedLocales = ContextWrapperUtil.helper.getSupportedLocales()
            // 设置选中的语言
            ContextWrapperUtil.helper.setLocale(
                this,
                supportedLocales[selectedIndex.getValue() ?: 1]
            )
            // 保存当前语言
            ContextWrapperUtil.helper.saveLocale(
                this, ContextWrapperUtil.helper.getSupportedLocales()[selectedIndex.getValue() ?: 1]
            )
            this.setResult(RESULT_OK)
        }
        // The flag is set on both API paths before the activity finishes.
        AppConfig.getInstance().isFirmwareUpdating = true
        this.finish()
    }

    /**
     * Negative button handler; it closes the dialog and keeps the current selection.
     */
    private fun dismissDialog(dialog: DialogInterface, which: Int) = dialog.dismiss()

    /**
     * Runs for each item view with its position. It attaches a spoken label built from both name
     * arrays and a selected state.
     */
    private class LanguageItemClickHandler(
        private val names: Array<String>,
        private val curNames: Array<String>,
        private val activity: LanguageSettingActivity,
    ) :
        (View, Int) -> Unit {
        override fun invoke(view: View, position: Int) {
            ClickBinder.bind(view)
                .clickable()
                .label(LanguageNameProvider(names, position, curNames))
                .selected(IsSelectedProvider(position, activity))
        }

        private class LanguageNameProvider(
            private val names: Array<String>,
            private val position: Int,
            private val curNames: Array<String>,
        ) : () -> String {
            override fun invoke(): String {
                // getOrNull turns a position past the end of either array into an empty part
                // instead of throwing; the two parts are then joined into one label.
                val name = names.getOrNull(position) ?: ""
                val curName = curNames.getOrNull(position) ?: ""
                return ClickBinder.joinLabels(arrayOf(name, curName))
            }
        }

        private class IsSelectedProvider(
            private val position: Int,
            private val activity: LanguageSettingActivity
        ) : () -> Boolean {
            override fun invoke(): Boolean {
                // Reads selectedIndex each time it is invoked rather than capturing its value, so
                // the reported state follows later taps without rebinding.
                return position == activity.selectedIndex.getValue()
            }
        }
    }
}
