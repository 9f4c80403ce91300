/*
 * Callback pair for loading the home page tabs: success delivers the tab list, failure carries
 * nothing.
 */
package com.renritor.yise.Interface;

import com.renritor.yise.data.TabInfo;

import java.util.ArrayList;

/**
 * 获取首页顶部标签的回调
 */
public interface OnGetTabInfoListListener {

	public void onSuccess(ArrayList<TabInfo> tabInfos);

	public void onFailed();
}
