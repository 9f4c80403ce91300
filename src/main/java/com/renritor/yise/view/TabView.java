/*
 * A three-tab bar inflated from its own layout once this view's XML inflation finishes, then added
 * as a child. selectedTabId holds the view id of the chosen tab. setTabSelection resets all three
 * icons and labels to their normal look, then highlights the chosen one and logs an analytics
 * event for it. A tap goes through onClick, which selects the tab and then forwards the view to
 * OnTabClickListener, so that listener must be set before any tap. setSelectView and setSelected
 * select a tab from code without calling the listener.
 */
package com.renritor.yise.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renritor.yise.R;
import com.umeng.analytics.MobclickAgent;
import com.zhy.autolayout.AutoLinearLayout;

public class TabView extends AutoLinearLayout implements View.OnClickListener {

	private Context context;
	private LinearLayout ll_youx;
	private LinearLayout ll_baik;
	private LinearLayout ll_personal;
	private ImageView iv_youx;
	private ImageView iv_im_baik;
	private ImageView iv_personal;
	private TextView tv_youx;
	private TextView tv_baik;
	private TextView tv_personal;
	private LayoutInflater inflater;
	private ViewGroup tab_layout;
	private OnTabClickListener mTabClickListener;
	/**
	 * Holds a tab view id, not an index. -1 matches no tab.
	 */
	private int selectedTabId = -1;

	public TabView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		this.inflater = LayoutInflater.from(this.context);
		
		// Inflated with no parent, so the root's own layout attributes are not applied when it is
		// added below.
		this.tab_layout = (ViewGroup)inflater.inflate(R.layout.tab_view_layout, null);
		this.ll_youx = (LinearLayout)tab_layout.findViewById(R.id.ll_youx);
		this.ll_baik = (LinearLayout)tab_layout.findViewById(R.id.ll_baik);
		this.ll_personal = (LinearLayout)tab_layout.findViewById(R.id.ll_personal);
		this.iv_youx = (ImageView)tab_layout.findViewById(R.id.iv_youx);
		this.iv_im_baik = (ImageView)tab_layout.findViewById(R.id.iv_im_baik);
		this.iv_personal = (ImageView)tab_layout.findViewById(R.id.iv_personal);
		this.tv_youx = (TextView)tab_layout.findViewById(R.id.tv_youx);
		this.tv_baik = (TextView)tab_layout.findViewById(R.id.tv_baik);
		this.tv_personal = (TextView)tab_layout.findViewById(R.id.tv_personal);
		
		this.ll_youx.setOnClickListener(this);
		this.ll_baik.setOnClickListener(this);
		this.ll_personal.setOnClickListener(this);
		
		//默认选中第一个tab
		setTabSelection(R.id.ll_youx);
		
		// Added only after the first tab is highlighted, so it never appears unselected.
		addView(tab_layout);
	}
	
	/**
	 * 清除所有的选中状态<br>
	 */
	private void clearSelection() {
		// Every tab goes back to its normal icon and white text before one is highlighted.
		this.iv_youx.setImageResource(R.mipmap.youx_nor);
		this.tv_youx.setTextColor(getResources().getColor(R.color.white));
		this.iv_im_baik.setImageResource(R.mipmap.baik_nor);
		this.tv_baik.setTextColor(getResources().getColor(R.color.white));
		this.iv_personal.setImageResource(R.mipmap.my_nor);
		this.tv_personal.setTextColor(getResources().getColor(R.color.white));
	}

	/**
	 * 根据传入的index参数来设置选中的tab页
	 * 
	 * @param tabId
	 *            被选中tab对应的view id
	 */
	private void setTabSelection(int tabId) {
		// selectedTabId starts at -1, so the first call always applies. Choosing the current tab
		// again does nothing and sends no analytics event.
		if(tabId != this.selectedTabId){
			this.selectedTabId = tabId;
		 // 清除掉所有的选中状态
		clearSelection();
		
		// An unknown id leaves every tab cleared and none highlighted, yet selectedTabId still
		// records it.
		switch (tabId) {
		case R.id.ll_youx:
		     MobclickAgent.onEvent(context, "tab_yx");
			 iv_youx.setImageResource(R.mipmap.youx_click);
			 tv_youx.setTextColor(getResources().getColor(R.color.tv_yelloy));
			break;
		 case R.id.ll_baik:
		     MobclickAgent.onEvent(context, "tab_bk");
			 iv_im_baik.setImageResource(R.mipmap.baik_click);
			 tv_baik.setTextColor(getResources().getColor(R.color.tv_yelloy));
			break;
		 case R.id.ll_personal:
		     MobclickAgent.onEvent(context, "tab_my");
			 iv_personal.setImageResource(R.mipmap.my_click);
			 tv_personal.setTextColor(getResources().getColor(R.color.tv_yelloy));
			break;

		default:
			break;
		}
		}
	}
	
	/**
	 * tabId must be one of the tab view ids, not an index.
	 */
	public void setSelectView(int tabId){
		setTabSelection(tabId);
	}
	
	public void setTabOnclickListener(OnTabClickListener clickListener) {
		this.mTabClickListener = clickListener;
	}

	@Override
	public void onClick(View v) {
		// Selection comes first, so the listener sees the new highlight. A tap on the current tab
		// still reaches the listener.
		setTabSelection(v.getId());
		mTabClickListener.onTabClick(v);
	}
	
	/**
	 * Takes an int, so it overloads View.setSelected(boolean) rather than replacing it.
	 */
	public void setSelected(int id){
		setTabSelection(id);
	}

	public interface OnTabClickListener {
		public void onTabClick(View v);
	}
}
