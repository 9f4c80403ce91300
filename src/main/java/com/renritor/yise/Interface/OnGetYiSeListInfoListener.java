/*
 * Three-way callback for one tag's list request: success with items, failure, or the separate
 * no-data outcome.
 */
package com.renritor.yise.Interface;

import com.renritor.yise.data.ListInfoByTab;

import java.util.ArrayList;

/**
 * 获取某个标签下文章列表的回调，errno 2001 时回调 onNoData
 */
public interface OnGetYiSeListInfoListener {

	public void onSuccess(ArrayList<ListInfoByTab> list);

	public void onFailed();

	/**
	 * Kept apart from onFailed so callers can show an empty state instead of an error.
	 */
	public void onNoData();
}
