/*
 * A labelled numeric input row with a two-choice unit selector and an error line, configured from
 * XML attributes. The three-argument constructor reads the attributes into fields and inflates the
 * layout into this view; init() then looks up the child views and applies those values, so init()
 * must run after inflation. Callers then use the setters to change labels, read the entered text
 * and chosen unit, and toggle error mode. Error mode swaps the input background and changes the
 * error line's visibility, both decided by fields captured in the constructor.
 */
package com.jaltatia.tpmifi.ui.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.jaltatia.tpmifi.R;

import app.resources.attrs.StyleableAttrs;

/**
 * Dimension and resource fields hold -1 when the attribute is absent, and init() then keeps the
 * layout's own value.
 */
public class EditTextWithUnit extends LinearLayout {


    private TextView mTitle;
    private EditText mInput;
    private TextView mError;

    public static final int TYPE_NUMBER = 0;
    public static final int TYPE_NUMBER_DECIMAL = 1;

    private RadioGroup mUnitSwitcher;
    private RadioButton mUnit1;
    private RadioButton mUnit2;
    /**
     * Flag set only by setErrorEnable and read back by isErrorEnable; it does not drive any
     * drawing itself.
     */
    private boolean mIsErrorEnable;
    private boolean mEnableTitle;
    private boolean mErrorViewGone;
    private int mRadioButtonHeight;
    private String mTitleStr;
    private String mUnit1Str;
    private String mUnit2Str;
    private int mDistance;

    private String mErrorStr;
    private int mEditTextHeight;
    private int mEditTextHorizontalPadding;
    private int mEditTextBgResId;
    private int mEditTextMarginBottom;
    private int mEditTextBgErrorResId;
    /**
     * Background the input had at the end of init(), so turning error mode off can return to it
     * when no normal background resource was given.
     */
    private Drawable mEditTextBgOrigin;
    private int mInputType;

    /**
     * Passes a null attribute set, so every field gets its default and init() keeps the layout's
     * values.
     */
    public EditTextWithUnit(Context context){
        this(context,null);
    }

    public EditTextWithUnit(Context context, AttributeSet attrs){
        this(context,attrs,0);
    }

    public EditTextWithUnit(Context context, AttributeSet attrs,int defStyleAttr){
        super(context,attrs,defStyleAttr);
        // Each value is read and stored before inflating, because init() needs all of them when it
        // applies them to the child views.
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableAttrs.EditTextWithUnit);
        // 下标对应 StyleableAttrs.EditTextWithUnit 中属性的顺序
        mEnableTitle = a.getBoolean(6,false);
        mErrorViewGone = a.getBoolean(8,false);
        mTitleStr = a.getString(10);
        mUnit1Str = a.getString(11);
        mUnit2Str = a.getString(12);
        mErrorStr = a.getString(7);
        mEditTextHeight = (int) a.getDimension(3,-1);
        mRadioButtonHeight = (int) a.getDimension(13,-1);
        mEditTextHorizontalPadding = (int) a.getDimension(4,-1);
        mEditTextMarginBottom = (int)a.getDimension(5,-1);
        mDistance = (int) a.getDimension(0,-1);
        mEditTextBgResId = a.getResourceId(2, -1);
        mEditTextBgErrorResId = a.getResourceId(1,-1);
        mInputType = a.getInt(9,TYPE_NUMBER);
        // The TypedArray must be recycled once all values are read, and no get call may follow
        // this line.
        a.recycle();
        // Inflating with this view as the root adds the layout's views as children, which
        // findViewById in init() relies on.
        LayoutInflater.from(context).inflate(R.layout.edit_text_with_unit,this);
        init();
    }

    /**
     * Any input-type value other than TYPE_NUMBER_DECIMAL, including an unknown one, falls back to
     * plain integer input.
     */
    private void init(){
        mTitle = findViewById(R.id.eu_title);
        mTitle.setText(mTitleStr);
        mTitle.setVisibility(mEnableTitle?VISIBLE:GONE);
        mInput = findViewById(R.id.eu_input);
        if (mInputType == TYPE_NUMBER_DECIMAL){
            mInput.setInputType(EditorInfo.TYPE_CLASS_NUMBER | EditorInfo.TYPE_NUMBER_FLAG_DECIMAL);
        } else {
            mInput.setInputType(EditorInfo.TYPE_CLASS_NUMBER);
        }

        mUnitSwitcher = findViewById(R.id.unit_select);

        // The layout params are changed in place without a requestLayout call, which works here
        // because this happens in the constructor before the first layout pass.
        LinearLayout.LayoutParams editTextlp = (LinearLayout.LayoutParams) mInput.getLayoutParams();
        if (mEditTextHeight != -1){
            editTextlp.height = mEditTextHeight;
        }
        if (mEditTextHorizontalPadding != -1){
            // Only the left and right padding are set, and the top and bottom padding become 0
            // whenever this attribute is present.
            mInput.setPadding(mEditTextHorizontalPadding,0,mEditTextHorizontalPadding,0);
        }

        LinearLayout.LayoutParams radioButtonlp = (LinearLayout.LayoutParams) mUnitSwitcher.getLayoutParams();
        if (mRadioButtonHeight != -1){
            radioButtonlp.height = mRadioButtonHeight;
        }
        if (mDistance != -1){
            radioButtonlp.setMarginStart(mDistance);
        }

        if (mEditTextMarginBottom != -1){
            ((LinearLayout.LayoutParams)findViewById(R.id.eu_content).getLayoutParams()).bottomMargin
                    = mEditTextMarginBottom;
        }

        if (mEditTextBgResId != -1){
            mInput.setBackgroundResource(mEditTextBgResId);
        }
        // Captured after the optional background resource is applied, so it holds either that
        // resource's drawable or the layout default.
        mEditTextBgOrigin = mInput.getBackground();

        mUnit1 = findViewById(R.id.eu_unit_1);
        mUnit1.setText(mUnit1Str);
        mUnit2 = findViewById(R.id.eu_unit_2);
        mUnit2.setText(mUnit2Str);
        mError = findViewById(R.id.eu_error);
        mError.setText(mErrorStr);
        // INVISIBLE keeps the error line's space so the row does not shift when an error appears,
        // while GONE removes that space.
        if (mErrorViewGone) {
            mError.setVisibility(GONE);
        }else {
            mError.setVisibility(INVISIBLE);
        }
    }

    /**
     * 添加输入框文字变化的监听
     * @param watcher
     */
    public void addTextChangedListener(TextWatcher watcher){
        mInput.addTextChangedListener(watcher);
    }

    /**
     * 设置输入框文字
     * @param text
     */
    public void setText(String text){
        mInput.setText(text);
    }

    /**
     * 设置输入框文字
     * @param resId
     */
    public void setText(int resId){
        mInput.setText(resId);
    }

    /**
     * 设置标题
     * @param title
     */
    public void setTitle(String title){
        mTitle.setText(title);
    }

    /**
     * 设置标题
     * @param resId
     */
    public void setTitle(int resId){
        mTitle.setText(resId);
    }

    /**
     * 设置是否显示标题
     * @param enabled
     */
    public void setTitleEnabled(boolean enabled){
        mTitle.setVisibility(enabled?VISIBLE:GONE);
    }

    /**
     * 设置单位
     * @param u1
     * @param u2
     */
    public void setUnits(String u1,String u2){
        mUnit1.setText(u1);
        mUnit2.setText(u2);
    }

    /**
     * 设置单位
     * @param res1
     * @param res2
     */
    public void setUnits(int res1,int res2){
        mUnit1.setText(res1);
        mUnit2.setText(res2);
    }

    /**
     * 设置第一个单位
     * @param u
     */
    public void setUnit1(String u){
        mUnit1.setText(u);
    }

    /**
     * 设置第一个单位
     * @param res1
     */
    public void setUnit1(int res1){
        mUnit1.setText(res1);
    }

    /**
     * 设置第二个单位
     * @param u2
     */
    public void setUnit2(String u2){
        mUnit2.setText(u2);
    }

    /**
     * 设置第二个单位
     * @param res2
     */
    public void setUnit2(int res2){
        mUnit2.setText(res2);
    }

    /**
     * 设置错误提示文字
     * @param res
     */
    public void setError(int res){
        mError.setText(res);
    }

    /**
     * 设置错误提示文字
     * @param error
     */
    public void setError(String error){
        mError.setText(error);
    }

    /**
     * 选择哪一个单位
     * @param index
     */
    public void checkUnit(int index){
        if (index == 0){
            mUnitSwitcher.check(R.id.eu_unit_1);
        } else if (index == 1){
            mUnitSwitcher.check(R.id.eu_unit_2);
        }
    }

    /**
     * 选择哪一个单位
     * @param unit
     */
    public void checkUnit(String unit){
        if (mUnit1.getText().toString().equals(unit)){
            mUnitSwitcher.check(R.id.eu_unit_1);
        } else if (mUnit2.getText().toString().equals(unit)) {
            mUnitSwitcher.check(R.id.eu_unit_2);
        }
    }

    /**
     * 使用该方法则说明可以显示错误提示，并通过颜色显示错误/非错误（例如输入框的背景色的改变）
     * @param enable
     */
    public void setErrorEnable(boolean enable){
        this.mIsErrorEnable = enable;
        if (mEditTextBgErrorResId != -1){
            // Turning errors off restores mEditTextBgResId, or the layout's own background when no
            // normal background was set.
            if (enable || mEditTextBgResId != -1){
                mInput.setBackgroundResource(enable?mEditTextBgErrorResId:mEditTextBgResId);
            } else {
                mInput.setBackground(mEditTextBgOrigin);
            }
        }
        // Turning error mode off hides the error line the same way init() does, so mErrorViewGone
        // decides whether it keeps its space.
        if (enable){
            mError.setVisibility(VISIBLE);
        } else {
            if (mErrorViewGone) {
                mError.setVisibility(GONE);
            }else {
                mError.setVisibility(INVISIBLE);
            }
        }
    }

    /**
     * 是否处于显示错误的状态
     * @return
     */
    public boolean isErrorEnable() {
        return mIsErrorEnable;
    }

    /**
     * 获取输入内容
     * @return
     */
    public Editable getText(){return mInput.getText();}

    /**
     * 获取当前选中的索引值
     * @return
     */
    public int getCheckIndex(){
        switch (mUnitSwitcher.getCheckedRadioButtonId()){
            case R.id.eu_unit_1:
                return 0;
            case R.id.eu_unit_2:
                return 1;
            default:
                return -1;
        }
    }

    /**
     * 当前选中的何单位
     * @return
     */
    public String getUnit(){
        switch (mUnitSwitcher.getCheckedRadioButtonId()){
            case R.id.eu_unit_1:
                return mUnit1.getText().toString();
            case R.id.eu_unit_2:
                return mUnit2.getText().toString();
            default:
                return null;
        }
    }

}
