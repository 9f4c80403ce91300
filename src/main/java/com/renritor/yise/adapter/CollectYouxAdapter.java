/*
 * Feeds a list of articles to a ListView. Rows are recycled through a ViewHolder and filled with a
 * banner image, title, collect count and up to three tags. Content not of type "1" also gets a
 * play icon and a duration. resetData copies into the adapter's own list, while addData can adopt
 * the caller's list. The constructor registers the adapter on the default EventBus, so removal
 * events from the article detail screen reach onEventMainThread, which drops the matching article
 * and refreshes the list.
 */
package com.renritor.yise.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.renritor.yise.R;
import com.renritor.yise.activity.ArticleDetailActivity1;
import com.renritor.yise.constants.EventConstants;
import com.renritor.yise.data.ArticleData;
import com.renritor.yise.data.EventMessage;
import com.renritor.yise.utils.ListUtils;
import com.renritor.yise.utils.ScreenUtils;
import com.renritor.yise.utils.StringUtils;
import com.renritor.yise.utils.TimeUtils;
import com.renritor.yise.utils.UniversalImageLoader;
import com.zhy.autolayout.utils.AutoUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class CollectYouxAdapter extends BaseAdapter {
	/**
	 * Backing rows. Starts empty, and after addData on an empty list it is the caller's list
	 * object itself.
	 */
	private List<ArticleData> list = new ArrayList<ArticleData>();
	private final static String TAG = "YouxAdapter";
	private Context context;
	/**
	 * Holds the last position rendered by getView, or the index of the last removed article.
	 */
	private int mPosition;
	private String flag;
	public CollectYouxAdapter(Context context,String flag){
		// The isRegistered check keeps a second registration of the same instance from making
		// EventBus throw.
		if (!EventBus.getDefault().isRegistered(this))
			EventBus.getDefault().register(this);
		this.flag = flag;
		this.context=context;
	}

	public void resetData(List<ArticleData> articles){
		list.clear();
		// Copies the elements, so later changes to the caller's list do not reach the adapter.
		list.addAll(articles);
		Log.d(TAG, list.size() + "");
		notifyDataSetChanged();
	}

	public void addData(List<ArticleData> articles){
		if(!ListUtils.isEmpty(articles)){
			if(!ListUtils.isEmpty(list)){
				list.addAll(articles);
			}else {
				// While the adapter holds nothing it takes the passed list by reference, and later
				// addData calls append into that same object.
				list = articles;
			}
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public ArticleData getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_youx, null);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
			AutoUtils.autoSize(convertView);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		final ArticleData item = getItem(position);
		mPosition = position;

		if (position == 0) {
			viewHolder.lineView.setVisibility(View.VISIBLE);
		} else {
			viewHolder.lineView.setVisibility(View.GONE);
		}
		// The spacer under each row is hidden only on the last row. For example, with 5 articles
		// only position 4 hides it.
		if (list.size() > 0) {
		if (position == list.size() - 1) {
				viewHolder.whiteView.setVisibility(View.GONE);
		} else {
			viewHolder.whiteView.setVisibility(View.VISIBLE);
			}
		}
		// Content type "1" hides both the play icon and the duration. Any other value, including
		// null (turned into ""), shows them.
		if(StringUtils.nullStrToEmpty(item.getCont_type()).equals("1")){
			viewHolder.imStartPaly.setVisibility(View.GONE);
			viewHolder.tvVideoTime.setVisibility(View.GONE);
		}else{
			viewHolder.imStartPaly.setVisibility(View.VISIBLE);
			viewHolder.tvVideoTime.setVisibility(View.VISIBLE);
			// The duration is shown only when long_t is non-empty, formatted as minutes and
			// seconds. Otherwise only the duration view is hidden and the play icon stays.
			if(!StringUtils.nullStrToEmpty(item.getLong_t()).equals("")){
				viewHolder.tvVideoTime.setText(TimeUtils.stringToDateSimple2(StringUtils.nullStrToEmpty(item.getLong_t()),"mm:ss"));
			}else{
				viewHolder.tvVideoTime.setVisibility(View.GONE);
			}

		}
		// The banner is resized to the full screen width and two fifths of it in height. For
		// example, a 1080-pixel-wide screen gives 1080 by 432.
		ViewGroup.LayoutParams layoutParams = viewHolder.itemIvYoux.getLayoutParams();
		layoutParams.width = (int) ScreenUtils.getScreenWidth(context);
		layoutParams.height = (int)(ScreenUtils.getScreenWidth(context) * (2f / 5f));
		// Tag views are touched only when the tag list is non-null. An empty list hides all three,
		// and more than three tags shows just the first three.
		if (item.get_tag() != null) {

			int size = item.get_tag().size();
			if (size == 1) {
				viewHolder.itemTvTag1.setVisibility(View.VISIBLE);
				viewHolder.itemTvTag2.setVisibility(View.GONE);
				viewHolder.itemTvTag3.setVisibility(View.GONE);
				viewHolder.itemTvTag1.setText(item.get_tag().get(0).getTag());

			} else if (size == 2) {
				viewHolder.itemTvTag1.setVisibility(View.VISIBLE);
				viewHolder.itemTvTag2.setVisibility(View.VISIBLE);
				viewHolder.itemTvTag3.setVisibility(View.GONE);
				viewHolder.itemTvTag1.setText(item.get_tag().get(0).getTag());
				viewHolder.itemTvTag2.setText(item.get_tag().get(1).getTag());

			} else if (size >= 3) {
				viewHolder.itemTvTag1.setVisibility(View.VISIBLE);
				viewHolder.itemTvTag2.setVisibility(View.VISIBLE);
				viewHolder.itemTvTag3.setVisibility(View.VISIBLE);
				viewHolder.itemTvTag1.setText(item.get_tag().get(0).getTag());
				viewHolder.itemTvTag2.setText(item.get_tag().get(1).getTag());
				viewHolder.itemTvTag3.setText(item.get_tag().get(2).getTag());

			}else{
				viewHolder.itemTvTag1.setVisibility(View.GONE);
				viewHolder.itemTvTag2.setVisibility(View.GONE);
				viewHolder.itemTvTag3.setVisibility(View.GONE);
			}
		}

		viewHolder.itemTvCollcetNum.setText(StringUtils.nullStrToEmpty(item.getCollect_count()));
		viewHolder.itemTvTitle.setText(StringUtils.nullStrToEmpty(item.getTitle()));
		UniversalImageLoader.loadImage(viewHolder.itemIvYoux, StringUtils.nullStrToEmpty(item.getImg()), R.mipmap.default_youxuan);
		return convertView;
	}

	static class ViewHolder {
		@Bind(R.id.tv_video_time)
		TextView tvVideoTime;
		@Bind(R.id.im_start_paly)
		ImageView imStartPaly;
		@Bind(R.id.item_iv_youx)
		ImageView itemIvYoux;
		@Bind(R.id.item_tv_title)
		TextView itemTvTitle;
		@Bind(R.id.item_tv_tag1)
		TextView itemTvTag1;
		@Bind(R.id.item_tv_tag2)
		TextView itemTvTag2;
		@Bind(R.id.item_tv_collcet_num)
		TextView itemTvCollcetNum;
		@Bind(R.id.item_tv_tag3)
		TextView itemTvTag3;
		@Bind(R.id.line_view)
		View lineView;
		@Bind(R.id.white_view)
		View whiteView;


		ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}

	// Drops an article from the list once it has been un-favorited in the detail screen
	public void onEventMainThread(EventMessage event) {

		switch (event.getRequestCode()){
			case EventConstants.REMOVEART:
				// Only REMOVEART events whose type equals the detail activity's class name are
				// handled. The article is identified by the "a_id" string in the event bundle.
				if (event.getType().equals(ArticleDetailActivity1.class.getName())) {
					String a_id = event.getBundle().getString("a_id");
					for (int j = 0; j < list.size(); j++) {

						// A match removes that article and refreshes the list right away, inside
						// the loop.
						if (list.get(j).getId().equals(a_id)) {
							mPosition = j;
							list.remove(list.get(j));
							notifyDataSetChanged();
						}
					}

				}
				break;
		}
	}
}
