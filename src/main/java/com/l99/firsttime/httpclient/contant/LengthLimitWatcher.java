package com.l99.firsttime.httpclient.contant;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import unnamed.FtLog;

/**
 * Counts printable ASCII and the U+FF61 to U+FF9F range as one unit and every other char as two.
 * Shows the units left against maxLength.
 */
public class LengthLimitWatcher implements TextWatcher {
	private final int maxLength;
	private EditText editText;
	private TextView counterView;

	public LengthLimitWatcher(EditText editText, TextView tv, int length) {
		this.editText = editText;
		this.counterView = tv;
		this.maxLength = length;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		
		int singleWidthCount = 0;
		int doubleWidthCount = 0;
		/*Count the single-width characters and the other (e.g. Chinese) characters in the current string */
		for (char ch : s.toString().toCharArray()) {
			if ((ch >= 0x0020) && (ch <= 0x007F)) {
				singleWidthCount++;
			} else if ((ch >= 0xFF61) && (ch <= 0xFF9F)) {
				singleWidthCount++;
			} else {
				doubleWidthCount++;
			}
		}
		
		/*Calculating the current length of the string*/
		/*Each character that is not single-width counts as two*/
		int text_length = singleWidthCount + doubleWidthCount * 2;
		
		/*If length exceeds the maximum, the last character of the input is deleted*/
		if (text_length > this.maxLength) {
			// Drops the last char of the whole text, not always the one just typed. setText calls
			// this watcher again, so chars keep being dropped until the text fits.
			editText.setText(s.subSequence(0, s.length() - 1));
		} else {
			if(counterView != null){
				counterView.setText(String.valueOf(maxLength- text_length));
			}
			/*If the current string contains double-width characters, the length filter is reduced by their count,
			 * otherwise the input is limited to the maximum length*/
			if (doubleWidthCount > 0) {
				// For example, a maximum of 20 with 3 double-width chars gives a filter of 17
				// chars.
				InputFilter[] filters = { new InputFilter.LengthFilter(
						this.maxLength - doubleWidthCount) };
				editText.setFilters(filters);
			} else {
				InputFilter[] filters = { new InputFilter.LengthFilter(
						this.maxLength) };
				editText.setFilters(filters);
			}
		}
		
		FtLog.d("acme",String.format("onTextChanged(s=%s, length1=%d, length2=%d, max_length-length2=%d)",  s,singleWidthCount, doubleWidthCount, this.maxLength-doubleWidthCount));
		

	}

	@Override
	public void afterTextChanged(Editable s) {

	}

}
