/*
 * Lets the user type a non-negative decimal number and pick its unit, then returns both to the
 * caller. The caller sets it up through intent extras: the hint, the button label, the digit
 * limits (6 integer and 2 decimal by default), the initial value, the unit list and the error
 * text. Typing is filtered twice, once per character by DecimalKeyListener and once on the whole
 * text by DecimalDigitsWatcher, and submitValue checks the result again before finishing. The
 * current unit is kept in the activity's own intent under "initUnit". updateUnit overwrites it
 * there, and both the popup's check mark and the returned "resultUnit" read it back from there.
 */
package com.jaltatia.tpmifi.ui.data_usage

import accessibility.ClickBinder
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.Selection
import android.text.TextWatcher
import android.text.method.NumberKeyListener
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.AdapterView
import android.widget.EditText
import android.widget.TextView
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import com.jaltatia.design.text.TPTextField
import com.jaltatia.tpmifi.R
import com.jaltatia.tpmifi.ui.custom.BaseActivityWithPopupAndFullScreen
import app.popup.PopupBuilder
import app.popup.PopupItemAdapter
import app.popup.PopupMenuItem
import app.icon.SpannedLabelFactory
import app.util2.AcceptedDigits
import app.util2.DataFormatter
import util.ellipsize
import java.util.regex.Pattern

class PickValueWithUnitActivity : BaseActivityWithPopupAndFullScreen() {
    private lateinit var valueField: TPTextField
    /**
     * Rejects keys outside the accepted decimal characters before the watcher ever sees the text.
     */
    private val keyListener: NumberKeyListener = DecimalKeyListener()
    /**
     * Any editor action, such as the keyboard's done key, submits the same way as the save button;
     * returning true marks the action as handled.
     */
    private val editorActionListener = TextView.OnEditorActionListener { _, _, _ ->
        submitValue()
        true
    }

    private fun initViews() {
        valueField = findViewById(R.id.edit_text)
        // The "hint" extra serves as both the field hint and the screen title, and a missing extra
        // gives empty text.
        valueField.setHint(intent.getStringExtra("hint") ?: "")
        findViewById<TextView>(R.id.title_name).text = intent.getStringExtra("hint") ?: ""

        findViewById<View>(R.id.title_left).setOnClickListener(this::onBackClick)

        findViewById<TextView>(R.id.title_right_text).text =
            intent.getStringExtra("title_right") ?: getString(R.string.common_save)
        findViewById<View>(R.id.title_right_text).setOnClickListener(this::onSaveClick)

        findViewById<View>(R.id.title_right).visibility = View.VISIBLE

        // Limits handed to DecimalDigitsWatcher; with the defaults, at most 6 digits are allowed
        // before the point and 2 after it.
        val integerDigit = intent.getIntExtra("integerDigit", 6)
        val decimalDigit = intent.getIntExtra("decimalDigit", 2)

        ClickBinder.of(findViewById<View>(R.id.title_left_icon)).asClickable()
        ClickBinder.of(findViewById<View>(R.id.title_right_text)).asClickable()

        // The initial value is set before the watcher is added, so that value is not reshaped by
        // the watcher's rules.
        valueField.editText?.let {
            it.setText(intent.getStringExtra("initValue"))
            it.ellipsize()
            it.keyListener = keyListener
            it.setOnEditorActionListener(editorActionListener)
            it.addTextChangedListener(DecimalDigitsWatcher(it, integerDigit, decimalDigit))
        }

        // Read once here. The popup is built from this list, so a popup position is an index into
        // the same "unitArray" order that updateUnit reads.
        val dataArray = intent.getStringArrayExtra("unitArray")?.toMutableList()
        // Shows the unit with a down arrow in the field's suffix, which acts as the unit picker.
        valueField.suffixText = SpannedLabelFactory.getInstance().createIconText(this, intent.getStringExtra("initUnit").toString(), R.drawable.mp_svg_arrow_down, false)

        valueField.suffixTextView.setOnClickListener { onUnitSuffixClick(dataArray, it) }
        valueField.editText?.let {
            // The delegate sits on the edit text and exposes the suffix to screen readers as its
            // own clickable control.
            ViewCompat.setAccessibilityDelegate(it, SuffixAccessibilityDelegate(valueField))
        }
    }

    private fun onBackClick(view: View) {
        finish()
    }

    private fun onSaveClick(view: View) {
        submitValue()
    }

    private fun onUnitSuffixClick(dataArray: List<String>?, view: View) {
        // Without a "unitArray" extra, tapping the suffix does nothing.
        if (dataArray != null) {
            showUnitPopup(dataArray, valueField, this)
        }
    }

    private fun submitValue() {
        // An empty field shows the caller's "errorMessage" text and keeps the screen open.
        if (valueField.editText?.text!!.isEmpty()) {
            valueField.editText?.error = intent.getStringExtra("errorMessage")
            return
        }
        // The dot in this pattern is escaped, so only a decimal point may separate the digit
        // runs.
        if (!Pattern.matches("\\d+(\\.\\d+)?", valueField.editText?.text.toString())) {
            // For example, "12." fails the match, because a point needs at least one digit after
            // it.
            valueField.editText?.error = getString(R.string.wifi_users_invalid_input)
            return
        }
        val data = Intent()
        // Passing the text through Double normalises it; for example, "7" becomes "7.0" and
        // "12.50" becomes "12.5".
        data.putExtra("resultValue", valueField.editText?.text.toString().toDouble().toString())
        // Reads "initUnit" back from the intent, so a unit picked in the popup is the one that
        // gets returned.
        data.putExtra("resultUnit", intent.getStringExtra("initUnit"))
        // The result code is 10 rather than a standard result constant, so the caller must check
        // for that value.
        setResult(10, data)
        hideInputMethod()
        finish()
    }

    /**
     * Stores the unit at index i as "initUnit" in this activity's intent, then shows it in the
     * suffix with a spoken form from DataFormatter.toTalkbackUnit. Each use reads "unitArray" from
     * the intent afresh.
     */
    private fun updateUnit(mContext: Context, i: Int, editText: TPTextField) {
        val dataArray = intent.getStringArrayExtra("unitArray")?.toMutableList()
        intent.putExtra("initUnit", dataArray?.get(i).toString())
        editText.suffixText = SpannedLabelFactory.getInstance().createIconText(mContext, intent.getStringArrayExtra("unitArray")?.toMutableList()?.get(i).toString(), R.drawable.mp_svg_arrow_down, false)
        editText.suffixTextDescription = DataFormatter.toTalkbackUnit(intent.getStringArrayExtra("unitArray")?.toMutableList()?.get(i), mContext)
    }

    private fun onUnitSelected(
        mContext: Context,
        editText: TPTextField,
        parent: AdapterView<*>?,
        view: View,
        position: Int,
        id: Long
    ) {
        // position is the row in the popup, which was built in "unitArray" order, so it indexes
        // that array directly.
        updateUnit(mContext, position, editText)
    }

    fun showUnitPopup(
        unitArray: List<String>,
        editText: TPTextField,
        context: Context
    ) {
        // The popup is anchored on the inner edit text, so nothing is shown when the field has no
        // edit text.
        editText.editText?.let { anchor ->
            val mData: MutableList<PopupMenuItem> = java.util.ArrayList()
            for (unit in unitArray) {
                // Only the unit equal to the current "initUnit" gets the hook icon and has the
                // last flag set to true. For example, with units MB and GB and "initUnit" GB, only
                // the GB row is marked.
                val item = PopupMenuItem(
                    0,
                    unit,
                    if (unit == intent.getStringExtra("initUnit")) R.drawable.mp_svg_hook else 0,
                    Int.MAX_VALUE,
                    DataFormatter.toTalkbackUnit(unit, context),
                    unit == intent.getStringExtra("initUnit")
                )
                mData.add(item)
            }
            PopupBuilder(context, anchor)
                .setAdapter(PopupItemAdapter(context, mData))
                .setGravity(Gravity.END)
                .setOnItemClickListener { parent, view, position, id -> onUnitSelected(context, editText, parent, view, position, id) }
                .setHorizontalOffset(-(context.resources.getDimensionPixelSize(R.dimen.tpds_card_view_margin_horizontal)))
                .build()
                .show()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before initViews runs, because initViews looks up every view by
        // id.
        setContentView(R.layout.activity_pick_value_with_unit)
        initViews()
        // Opens the soft keyboard along with the screen so the value can be typed at once.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // Touches that no child view consumed reach the activity, so tapping empty space dismisses
        // the keyboard.
        hideInputMethod()
        return super.onTouchEvent(event)
    }

    class DecimalKeyListener : NumberKeyListener() {
        /**
         * The number class with the decimal flag asks for a numeric keyboard that offers a decimal
         * point.
         */
        override fun getInputType(): Int = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL

        override fun getAcceptedChars(): CharArray = AcceptedDigits.NUMBER_DECIMAL_CHARS_ARRAY
    }

    inner class SuffixAccessibilityDelegate(private val textField: TPTextField) : AccessibilityDelegateCompat() {
        /**
         * Runs whenever node info for the edit text is built, and re-applies the suffix setup each
         * time before the field adds its own info.
         */
        override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfoCompat) {
            super.onInitializeAccessibilityNodeInfo(host, info)
            textField.suffixTextView.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES
            textField.suffixTextView.accessibilityLiveRegion = View.ACCESSIBILITY_LIVE_REGION_NONE
            // The suffix loses its content description and is announced with the switch-units
            // click label instead.
            ClickBinder.of(textField.suffixTextView)
                .asClickable()
                .customizeNodeInfo(ClearDescriptionAction)
                .clickLabel(SwitchUnitsDescription(host))
            textField.initializeAccessibilityNodeInfo(host, info)
        }
    }

    private object ClearDescriptionAction : Function2<View, AccessibilityNodeInfoCompat, Unit> {
        override fun invoke(view: View, nodeInfo: AccessibilityNodeInfoCompat) {
            nodeInfo.contentDescription = null
        }
    }

    private class SwitchUnitsDescription(private val view: View) : Function0<String> {
        override fun invoke(): String {
            // The string is resolved on each call from the host view's context.
            return view.context.getString(R.string.switch_units_talkback)
        }
    }

    // Drops a leading zero, prefixes a leading dot with "0" and limits integer and decimal digits.
    class DecimalDigitsWatcher(private val editText: EditText, private val integerDigit: Int, private val decimalDigit: Int) : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        /**
         * Each rule returns after editing, because the edit runs this method again on the new
         * text. For example, "05" becomes "5" with the cursor at the end, ".5" becomes "0.5", and
         * with 6 integer digits "1234567" becomes "123456.7".
         */
        override fun afterTextChanged(s: Editable?) {
            if (s == null || s.isEmpty())
                return
            // A single "0" and "0." are both kept; a leading zero is dropped only when another
            // digit follows it.
            if (s[0] == '0' && s.length > 1 && s[1] != '.') {
                editText.setText(s.delete(0, 1))
                Selection.setSelection(editText.text, s.length)
                return
            }
            if (s[0] == '.') {
                s.insert(0, "0")
                return
            }

            val dotPos = s.indexOf('.')
            // When there is no point and there are too many digits, a point is inserted after the
            // allowed integer digits instead of dropping the extra digit.
            if (dotPos < 0 && s.length > integerDigit) {
                s.insert(integerDigit, ".")
                return
            }
            // With 2 decimal digits, "1.234" has dotPos 1, so every character from index 4 on is
            // cut, leaving "1.23". With exactly two decimals the delete range is empty.
            if (dotPos > 0 && dotPos + decimalDigit + 1 <= s.length) {
                s.delete(dotPos + decimalDigit + 1, s.length)
            }
        }
    }

    companion object
}
