/*
 * Backs a ListView where each row shows an AllTag's name and hands its second-level tags to a
 * SearchLabelLayout. resetData replaces the adapter's own copy of the items, and getView refills
 * recycled row views through a ViewHolder stored as the view tag.
 */
package com.renritor.yise.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renritor.yise.R;
import com.renritor.yise.data.AllTag;
import com.renritor.yise.utils.StringUtils;
import com.renritor.yise.view.SearchLabelLayout;

import java.util.ArrayList;

/**
 * 百科页的列表：每行是一个一级标签的名字，下面是它的二级标签（点击进入该标签的商品列表）。
 */
public class BaiKadapter extends BaseAdapter {

	private ArrayList<AllTag> list = new ArrayList<AllTag>();
	private Context context;

	public BaiKadapter(Context context) {
		this.context = context;
	}

	/**
	 * Copies the items into the adapter's list, so later changes to the caller's list are not
	 * seen; null leaves the list empty but still notifies.
	 */
	public void resetData(ArrayList<AllTag> allTags) {
		list.clear();
		if (allTags != null) {
			list.addAll(allTags);
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public AllTag getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position doubles as the id, so ids are not stable across resetData.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_baik, null);
			holder = new ViewHolder();
			holder.tvName = (TextView) convertView.findViewById(R.id.tv_baik_name);
			holder.labelLayout = (SearchLabelLayout) convertView.findViewById(R.id.search_label_layout);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		AllTag item = getItem(position);
		holder.tvName.setText(StringUtils.nullStrToEmpty(item.getName()));
		// The label layout is refreshed on each bind because a recycled row may have shown another
		// tag's labels before.
		holder.labelLayout.refresh(item.get_tag2());
		return convertView;
	}

	static class ViewHolder {
		TextView tvName;
		SearchLabelLayout labelLayout;
	}
}
