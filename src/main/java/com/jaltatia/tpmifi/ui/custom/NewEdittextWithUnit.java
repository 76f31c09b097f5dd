/*
 * Compound input view that inflates a layout holding an edit text, a unit label and an underline
 * view. The constructor reads styled attributes, inflates the layout into this layout, then calls
 * init, which finds the children, limits typing to a fixed digit set and sets the unit label. A
 * focus listener recolors the underline and makes it thicker while focused. Setting a nonzero
 * bottom line color detaches that listener and paints the underline with that value until the
 * color is reset to 0.
 */
package com.jaltatia.tpmifi.ui.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.KeyListener;
import android.text.method.NumberKeyListener;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import app.resources.attrs.StyleableAttrs;
import app.util2.AcceptedDigits;
import app.util2.AppUtils;

import com.jaltatia.tpmifi.R;

import java.lang.ref.WeakReference;

public class NewEdittextWithUnit extends LinearLayout{
	private EditText editText;

	private View bottomLine;

	private String unitStr;
	private String errorStr;
	private String etStr;
	/**
	 * Held weakly; the focus handler and setBottomLineColor reach the context only through get().
	 */
	private WeakReference<Context> mContext;


	public NewEdittextWithUnit(Context context) {
		this(context,null);
	}

	public NewEdittextWithUnit(Context context, AttributeSet attrs){
		this(context, attrs,0);
	}

	public NewEdittextWithUnit(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		mContext = new WeakReference<>(context);

		// Three string attributes are read by styleable index into the unit, error and text
		// fields, and the TypedArray is recycled right after.
		TypedArray attributes = context.obtainStyledAttributes(attrs, StyleableAttrs.NewEdittextWithUnit);
		unitStr = attributes.getString(2);
		errorStr = attributes.getString(0);
		etStr = attributes.getString(1);

		attributes.recycle();

		// The layout must be inflated into this view before init, because init looks up every
		// child by id.
		LayoutInflater.from(context).inflate(R.layout.new_edittext_with_unit, this);
		init();

	}

	private void init(){
		editText = (AppCompatEditText)findViewById(R.id.m_edit_text);
		TextView textViewUnit = (TextView) findViewById(R.id.unit_text);
		bottomLine = findViewById(R.id.underline);

		editText.setOnFocusChangeListener(onFocusChangeListener);
		// The number input type combined with AcceptedDigits.acceptedChars decides what the
		// keyboard may type; a later call to setKeyListener replaces this listener entirely.
		editText.setKeyListener(new NumberKeyListener() {
			@Override
			public int getInputType() {
				return InputType.TYPE_CLASS_NUMBER;
			}

			@Override
			protected char[] getAcceptedChars() {
				return AcceptedDigits.acceptedChars;
			}
		});
		// With a missing or empty unit attribute, the label keeps whatever text the layout gives
		// it.
		if (!TextUtils.isEmpty(unitStr)) {
			textViewUnit.setText(unitStr);
		}
	}


	public void setHint(int id){
		editText.setHint(id);
	}

	public void setHint(String hint){
		editText.setHint(hint);
	}

	public void setInputFilters(InputFilter[] inputFilters){
		editText.setFilters(inputFilters);
	}

	public void setKeyListener(KeyListener keyListener){
		editText.setKeyListener(keyListener);
	}

	public void setSelection(int index){
		editText.setSelection(index);
	}

	public void setOnEditorActionListener(TextView.OnEditorActionListener onEditorActionListener){
		editText.setOnEditorActionListener(onEditorActionListener);
	}

	public void addOnTextWatcher(TextWatcher textWatcher){
		editText.addTextChangedListener(textWatcher);
	}

	public void setText(String text){
		editText.setText(text);
	}

	public String getText(){
		return editText.getText().toString();
	}

	public void setOriText(String text){
		editText.setText(text);
	}

	private OnFocusChangeListener onFocusChangeListener = new OnFocusChangeListener() {
		@Override
		public void onFocusChange(View v, boolean hasFocus){
			// A nonzero fixed color means the underline is styled by setBottomLineColor, so focus
			// changes must not touch it.
			if(bottomLineColorId != 0){ return ;}
			if(hasFocus){
				bottomLine.setBackgroundColor(mContext.get().getResources().getColor(R.color.tpmifi_2_primary_color));
			}else{
				bottomLine.setBackgroundColor(mContext.get().getResources().getColor(R.color.tpmifi_2_black));
			}
			ViewGroup.LayoutParams layoutParams = bottomLine.getLayoutParams();
			// The underline is 2 dp tall while focused and 1 dp otherwise, converted to pixels for
			// the current display.
			layoutParams.height = hasFocus ? AppUtils.dpToPx(mContext.get(), 2.0F) : AppUtils.dpToPx(mContext.get(), 1.0F);
			bottomLine.setLayoutParams(layoutParams);

		}
	};

	/**
	 * 0 means no fixed color, so focus-driven styling applies; any other value is drawn directly
	 * as a color int.
	 */
	private int bottomLineColorId;

	/**
	 * Repeating the current value returns at once. A nonzero value detaches the focus listener and
	 * paints that color; 0 reattaches it and paints the primary color, leaving the height as it
	 * was.
	 */
	private void setBottomLineColor(int colorId)
	{
		if(bottomLineColorId == colorId){
			return ;
		}
		bottomLineColorId = colorId;
		if (bottomLineColorId == 0) {
			editText.setOnFocusChangeListener(onFocusChangeListener);
			bottomLine.setBackgroundColor(mContext.get().getResources().getColor(R.color.tpmifi_2_primary_color));
		} else {
			editText.setOnFocusChangeListener(null);
			bottomLine.setBackgroundColor(bottomLineColorId);
		}

	}

	// Static entry point for setting the bottom line color of the given view.
	public static void setBottomLineColor(NewEdittextWithUnit view, int colorId) {
		view.setBottomLineColor(colorId);
	}

}
