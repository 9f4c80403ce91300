/*
 * Backs a goods list in which each row shows the first image, brand, name and price of a
 * ShopEntity. Data arrives through resetData (replace) or addData (append), and rows are refilled
 * through a ViewHolder. Unless the context is a GoodsListActivity, the adapter registers itself
 * with EventBus in its constructor, and onEventMainThread then drops goods whose id matches the
 * s_id sent with a REMOVGOOD event from GoodsDetailActivity.
 */
package com.renritor.yise.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renritor.yise.R;
import com.renritor.yise.activity.GoodsDetailActivity;
import com.renritor.yise.activity.select.GoodsListActivity;
import com.renritor.yise.constants.EventConstants;
import com.renritor.yise.data.EventMessage;
import com.renritor.yise.data.ShopEntity;
import com.renritor.yise.utils.ListUtils;
import com.renritor.yise.utils.StringUtils;
import com.renritor.yise.utils.UniversalImageLoader;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品列表：每行显示商品图片、品牌、名称和价格。
 * 用在收藏的商品列表里时，商品详情页取消收藏（1028）后把该商品从列表里去掉。
 */
public class GoodsAdapter extends BaseAdapter {

	private List<ShopEntity> list = new ArrayList<ShopEntity>();
	private Context context;

	public GoodsAdapter(Context context) {
		this.context = context;
		// 分类/同款商品列表（GoodsListActivity）不是收藏列表，取消收藏时不去掉商品
		if (!(context instanceof GoodsListActivity) && !EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
	}

	public void resetData(List<ShopEntity> shops) {
		list.clear();
		if (shops != null) {
			list.addAll(shops);
		}
		notifyDataSetChanged();
	}

	/**
	 * A null or empty page adds nothing but still notifies, so the list view redraws.
	 */
	public void addData(List<ShopEntity> shops) {
		if (!ListUtils.isEmpty(shops)) {
			list.addAll(shops);
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public ShopEntity getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_goods, null);
			holder = new ViewHolder();
			holder.imGood = (ImageView) convertView.findViewById(R.id.im_good);
			holder.tvGoodName = (TextView) convertView.findViewById(R.id.tv_good_name);
			holder.tvGoodsDes = (TextView) convertView.findViewById(R.id.tv_goods_des);
			holder.tvGoodsPrice = (TextView) convertView.findViewById(R.id.tv_goods_price);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ShopEntity item = getItem(position);
		List<String> img = item.get_img();
		// Goods with no image get an empty url, with R.mipmap.default_youxuan passed as the
		// fallback resource; only the first url of the parsed array is shown.
		UniversalImageLoader.loadImage(holder.imGood, ListUtils.isEmpty(img) ? "" : img.get(0), R.mipmap.default_youxuan);
		holder.tvGoodName.setText(StringUtils.nullStrToEmpty(item.getBrand()));
		holder.tvGoodsDes.setText(StringUtils.nullStrToEmpty(item.getName()));
		// The price string is shown as is after a yuan sign, e.g. "199" becomes "￥199".
		holder.tvGoodsPrice.setText("￥" + StringUtils.nullStrToEmpty(item.getPrice()));
		return convertView;
	}

	static class ViewHolder {
		ImageView imGood;
		TextView tvGoodName;
		TextView tvGoodsDes;
		TextView tvGoodsPrice;
	}

	// 商品详情页取消收藏后，把该商品从列表里去掉
	public void onEventMainThread(EventMessage event) {
		// Both the request code and the sender's class name must match, so REMOVGOOD events from
		// other senders are ignored.
		if (event.getRequestCode() == EventConstants.REMOVGOOD && event.getType().equals(GoodsDetailActivity.class.getName())) {
			String s_id = event.getBundle().getString("s_id");
			// Walking backwards keeps indices valid after each removal, so every match goes,
			// including duplicates. Example: ids [a, b, a] with s_id a: j=2 removes, j=1 keeps,
			// j=0 removes, leaving [b].
			for (int j = list.size() - 1; j >= 0; j--) {
				if (StringUtils.nullStrToEmpty(list.get(j).getId()).equals(s_id)) {
					list.remove(j);
				}
			}
			notifyDataSetChanged();
		}
	}
}
