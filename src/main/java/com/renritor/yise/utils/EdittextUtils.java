/*
 * Appends an input filter to an EditText that rejects any typed or pasted chunk containing emoji,
 * while keeping the filters it already had.
 */
package com.renritor.yise.utils;

import android.text.InputFilter;
import android.text.Spanned;
import android.widget.EditText;

/**
 * 输入框工具
 */
public class EdittextUtils {

	/**
	 * 给输入框加一个过滤器，去掉输入中含表情的内容（判断交给 EmojiFilter），原有的过滤器保留
	 */
	public static void emojiFilter(EditText editText) {
		InputFilter[] old = editText.getFilters();
		InputFilter[] filters = new InputFilter[old.length + 1];
		System.arraycopy(old, 0, filters, 0, old.length);
		filters[old.length] = new InputFilter() {
			@Override
			public CharSequence filter(CharSequence source, int start, int end, Spanned dest,
					int dstart, int dend) {
				// Returning "" drops the whole inserted range, so pasting "ab" followed by an
				// emoji inserts nothing; returning null accepts the input unchanged.
				if (EmojiFilter.containsEmoji(source.subSequence(start, end).toString().toCharArray())) {
					return "";
				}
				return null;
			}
		};
		editText.setFilters(filters);
	}
}
