/*
 * Builds a wrapping grid of tappable tag labels: each row is a horizontal line layout, and rows
 * stack in a container found once inflation finishes, so refresh must come after that. refresh
 * rebuilds every row from the list. Each tag is measured at its natural width and goes on the
 * current row if that width fits what is left of the screen width less padding; otherwise it
 * starts a new row. A tap logs an analytics event and opens the goods list for that tag's id and
 * name.
 */
package com.renritor.yise.view;

import android.app.ProgressDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renritor.yise.R;
import com.renritor.yise.activity.select.GoodsListActivity;
import com.renritor.yise.data.Tag2Entity;
import com.renritor.yise.utils.QLog;
import com.renritor.yise.utils.ScreenUtils;
import com.renritor.yise.utils.StringUtils;
import com.umeng.analytics.MobclickAgent;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.List;

/**
 * 搜索的标签界面 <br>
 */


public class SearchLabelLayout extends AutoLinearLayout {

	/**
	 * Static, so it is shared by every instance of this layout.
	 */
	static ProgressDialog progressDialog;
	private Context context;
	private LinearLayout container; // 所有的line的container
	LayoutInflater inflater; // 填充layout的填充器
	/**
	 * Screen density, used to turn the dp padding into pixels.
	 */
	private float den; // 分辨率系数
	/**
	 * The margin on each side in dp. Both sides are taken from the usable row width.
	 */
	private int padding = 10;
	private boolean isMore = false;
	private List<Tag2Entity> data;

	public SearchLabelLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	protected void onFinishInflate() {
		super.onFinishInflate();
		container = (LinearLayout)findViewById(R.id.label_container);

	}

	public void refresh(List<Tag2Entity> datas) {
		this.data = datas;
		setData(data);
	}

	private void setData(final List<Tag2Entity> labels) {
		// A list holding just one null element prints as "[null]", and it is treated as empty like
		// null or size 0.
		if(labels == null ||labels.size() == 0 ||labels.toString().equals("[null]")){
			container.removeAllViews();
			container.setVisibility(View.GONE);
			return;
		}
		container.setVisibility(View.VISIBLE);
		container.removeAllViews();
		this.inflater = LayoutInflater.from(context);
		den = ScreenUtils.getDensity(context);
		// For example, a screen 1080 px wide at density 3 gives 1080 - 10*2*3 = 1020 px per row.
		int theRestWidth = (int) (ScreenUtils.getScreenWidth(context) - padding * 2 * den);

		ViewGroup lineView = (ViewGroup) inflater.inflate(R.layout.label_line_layout, null);
		int lineNum = 0; // 显示了多少行
		int position = 0; // 显示了多少个标签

		for (final Tag2Entity label : labels) {
			// Counts the tags handled so far, so the last one can flush the row that is still
			// open.
			position ++;
			View tagView = inflater.inflate(R.layout.search_label_item, null);
			
			TextView tv = (TextView) tagView.findViewById(R.id.tv);
			QLog.LOGI("二级标签"+label.getName());
			tv.setText(StringUtils.nullStrToEmpty(label.getName()));
			// Each listener captures its own label, so a tap opens that tag, even when names
			// repeat.
			tagView.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
				    MobclickAgent.onEvent(context, "item_tag_list");
					GoodsListActivity.startActivity(context, label.getId(), "scend", label.getName());
					
				}
			});

			// An unspecified spec lets the tag report its natural, unwrapped width.
			int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
			int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
			tagView.measure(w, h);
			w = tagView.getMeasuredWidth();
			QLog.LOGD("w=" + w);
			QLog.LOGD("theRestWidth=" + theRestWidth);

			// 如果剩余的宽度可以放下
			if (theRestWidth >= w) {
				// The tag fits, so its width leaves the row. For example, 1020 - 300 = 720 px is
				// left for the next tag.
				lineView.addView(tagView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
				theRestWidth -= w;
			} else if (theRestWidth < w) {
				// A tag that does not fit starts a new line. One wider than a whole line still
				// goes alone on the new line, leaving the remaining width negative, so the next
				// tag wraps too.
				// The line so far goes in only if it holds a tag; the first tag may already be too wide.
				if (lineView.getChildCount() > 0) {
					lineNum += 1;
					container.addView(lineView);
				}
				
				lineView = (ViewGroup) inflater.inflate(R.layout.label_line_layout, null);
				lineView.addView(tagView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
				// A fresh row starts from the full width, less the tag just placed in it.
				theRestWidth = (int) (ScreenUtils.getScreenWidth(context) - padding * 2 * den);
				theRestWidth -= w;
			}
			//最后一行加入
			if(position == labels.size()){
				// Runs on the last tag whatever branch it took, so the open row, even one just
				// started, is always added.
				lineNum += 1;
				container.addView(lineView);
			}
		}
	}

}
