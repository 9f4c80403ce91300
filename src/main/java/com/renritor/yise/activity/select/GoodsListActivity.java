/*
 * Shows goods for one id in a pull-to-refresh list, either as a scend page with a header image or
 * as a paged shop list. loadViewLayout reads the intent extras and sets up the list for the mode.
 * processLogic registers for events and sends the first request, setListener adds item taps and
 * pull-down/pull-up paging, and onEventMainThread fills or extends the adapter. The page counter
 * is shared between the refresh callbacks and initData, and every matched response hides the
 * loading overlay.
 */
package com.renritor.yise.activity.select;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.renritor.yise.R;
import com.renritor.yise.activity.GoodsDetailActivity;
import com.renritor.yise.adapter.GoodsAdapter;
import com.renritor.yise.adapter.ImagePagerAdapter;
import com.renritor.yise.base.BaseActivity;
import com.renritor.yise.constants.EventConstants;
import com.renritor.yise.constants.YSConstants;
import com.renritor.yise.data.EventMessage;
import com.renritor.yise.data.ScendContents;
import com.renritor.yise.data.ShopEntity;
import com.renritor.yise.data.SwitchImage;
import com.renritor.yise.data.Tag2Datas;
import com.renritor.yise.engine.BaikEngine;
import com.renritor.yise.engine.YouxEngine;
import com.renritor.yise.utils.ListUtils;
import com.renritor.yise.utils.StringUtils;
import com.renritor.yise.utils.UniversalImageLoader;
import com.renritor.yise.utils.WidgetUtils;
import com.renritor.yise.view.AutoScrollViewPager;
import com.zhy.autolayout.AutoLinearLayout;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Goods list for one id. The "flag" extra picks the mode: "all", "scend", or anything else, which
 * is treated as same-shop. Results arrive through EventBus, matched by request code and, for the
 * shop lists, by the id they were asked for.
 */
public class GoodsListActivity extends BaseActivity {
	@Bind(R.id.im_bank) ImageView imBank;
	@Bind(R.id.tv_title) TextView tvTitle;
	@Bind(R.id.lv_goods) PullToRefreshListView lvGoods;
	@Bind(R.id.im_title) ImageView imTitle;
	@Bind(R.id.pro) ProgressBar pro;
	@Bind(R.id.shadow) ImageView shadow;
	@Bind(R.id.ll_empty) AutoLinearLayout llEmpty;
	@Bind(R.id.im_share) ImageView imShare;
	@Bind(R.id.tv_complete) TextView tvComplete;
	@Bind(R.id.ll_read_baik) AutoLinearLayout llReadBaik;
	@Bind(R.id.ll_bank) LinearLayout llBank;
	
	private GoodsAdapter goodsAdapter;
	private List<SwitchImage> switchImages=new ArrayList<SwitchImage>();
	private ImagePagerAdapter loopPictureAtapter;
	private ImagePagerAdapter topLoopPictureAtapter;
	private int previousEnabledPosition=0;
	private Tag2Datas tag;
	private AutoScrollViewPager hsViewpager;
	private AutoLinearLayout llPointGroup;
	/**
	 * Page size sent with each shop-list request; page is the 1-based page currently requested.
	 */
	private int pageNum = 20;
	private int page=1;
	private ScendContents tag2Content;
	private ImageView im_em_topbaike;
	private ImageView im_topbaike;
	private TextView tv_name;
	/**
	 * Id and mode come from the launch intent; flag must be present, since every mode check calls
	 * equals on it.
	 */
	private String id;
	private String title;
	private ViewGroup inflate;
	private String flag;
	
	/**
	 * The context is cast to Activity for the transition, so it must be one.
	 */
	public static void startActivity(Context context,String id,String flag){
		Intent intent=new Intent(context, GoodsListActivity.class);
		intent.putExtra("id", id);
		intent.putExtra("flag", flag);
		context.startActivity(intent);
		((Activity) context).overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
	}
	public static void startActivity(Context context,String id,String flag,String title){
		Intent intent=new Intent(context, GoodsListActivity.class);
		intent.putExtra("id", id);
		intent.putExtra("flag", flag);
		intent.putExtra("title", title);
		context.startActivity(intent);
		((Activity) context).overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
	}
	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_activitty_baike_scend);
		// Extras are read before initview because initview branches on flag.
		Intent intent=getIntent();
		id = intent.getStringExtra("id");
		flag=intent.getStringExtra("flag");
		title=intent.getStringExtra("title");
		ButterKnife.bind(this);
		initview();
	}
	@Override
	public void onResume() {
		super.onResume();
	}
	@Override
	public void onPause() {
		super.onPause();
	}
	protected void initview(){
		imTitle.setVisibility(View.GONE);
		// In scend mode a header with a tappable image goes above the list, im_em_topbaike is
		// taken from the activity layout, and pull-to-refresh is turned off because this mode
		// sends no page values.
		if(flag.equals("scend")){
			tvTitle.setText(R.string.know_baike);
			inflate = (ViewGroup) getLayoutInflater().inflate(R.layout.goods_list_header, null);
			im_em_topbaike =(ImageView) findViewById(R.id.im_em_topbaike);
			im_topbaike = (ImageView)inflate.findViewById(R.id.im_topbaike);
			im_topbaike.setOnClickListener(this);
			im_em_topbaike.setOnClickListener(this);
			llEmpty.setVisibility(View.VISIBLE);
			lvGoods.setEmptyView(llEmpty);
			lvGoods.getRefreshableView().addHeaderView(inflate);
			lvGoods.setMode(PullToRefreshBase.Mode.DISABLED);
		}else{
			tvTitle.setText(R.string.related_goods);
			// Both directions on: pull down reloads page 1, and pull up loads the next page.
			lvGoods.setMode(PullToRefreshBase.Mode.BOTH);
		}
		goodsAdapter = new GoodsAdapter(this);
		lvGoods.setAdapter(goodsAdapter);
	}
	
	/**
	 * The request code travels with the request and comes back on the response event, which is how
	 * onEventMainThread tells a reload from an append; scend mode sends no page values.
	 */
	private void initData(int requestCode) {
		if(flag.equals("all")){
			YouxEngine.getInstance().getShopList(this,requestCode,YSConstants.GETSHOPLIST,id,page,pageNum);
		}else if(flag.equals("scend")){
			BaikEngine.getInstance().getMiniTag2(this, requestCode, YSConstants.GETMINITAG2, id);
		}else{
			YouxEngine.getInstance().getSameShop(this, requestCode, YSConstants.GETSAMESHOP, id, page,pageNum);
		}
	}
	
	@Override
	protected void setListener() {
		llBank.setOnClickListener(this);
		lvGoods.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// List positions include header views, so the header count is subtracted. For
				// example, with one header, tapping position 0 gives -1 and is ignored, while
				// position 1 opens the first goods item. getItem still takes the raw position
				// because the list's adapter already counts its headers.
				int dataPosition=position-lvGoods.getRefreshableView().getHeaderViewsCount();
				if(dataPosition>=0){
				ShopEntity item = (ShopEntity)parent.getAdapter().getItem(position);
				GoodsDetailActivity.startActivity(GoodsListActivity.this, item.getId());
				}
			}
		});
		
		lvGoods.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() { 
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Pull down restarts at page 1 and uses the get codes, whose response replaces the
				// adapter data.
				page=1;
				if(flag.equals("all")){
					initData(EventConstants.getShopListCode);
				}else{
					initData(EventConstants.getSameShopCode);
				}
			}
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Pull up advances the page and uses the refresh codes, whose response appends.
				// For example, after the first load, one pull asks for page 2 with a page size of
				// 20.
				page++;
				if(flag.equals("all")){
					initData(EventConstants.refreshShopListCode);
				}else{
					initData(EventConstants.refreshSameShopCode);
				}
			}
		});
		
		
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregistering here pairs with the registration in processLogic, so no events reach the
		// finished screen.
		ButterKnife.unbind(this);
		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}
	}
	
	@Override
	protected void processLogic() {
		// Registration comes before the first request so its response event has a receiver; the
		// isRegistered check stops a second call from registering twice.
		if(!EventBus.getDefault().isRegistered(this)){
			EventBus.getDefault().register(this);
		}
		// Shadow and progress bar cover the list until a matching response hides them.
		shadow.setVisibility(View.VISIBLE);
		pro.setVisibility(View.VISIBLE);
		if(flag.equals("all")){
			initData(EventConstants.getShopListCode);
		}else if(flag.equals("scend")){
			initData(EventConstants.gettag2content);
		}else{
			initData(EventConstants.getSameShopCode);
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// Both images, the one from the activity layout and the one from the header, open the same
		// page for the same id.
		case R.id.im_em_topbaike:
			KnowBaikActivity.startActivity(this, id);
			break;
		case R.id.im_topbaike:
			KnowBaikActivity.startActivity(this, id);
			break;
		case R.id.ll_bank:
			finish();
			break;
		default:
			break;
		}
	}
	
	private void initUi() {
		// Needs at least one image in tag2Content. The first one is loaded into the header image,
		// with null turned into an empty string and a default picture used as placeholder.
		UniversalImageLoader.loadImage(im_topbaike,StringUtils.nullStrToEmpty(tag2Content.get_img().get(0)),R.mipmap.default_youxuan);
	}
	
	@Override
	public void onEventMainThread(EventMessage event) {
		int requestCode = event.getRequestCode();
		// Scend response: only the request code and engine type are checked, not the id.
		if(requestCode==EventConstants.gettag2content&&event.getType().equals(BaikEngine.TAG)){
			boolean success=event.getBundle().getBoolean("success");
			// Every branch stops the refresh spinner and hides the overlay before looking at
			// success, so a failed request also clears the loading state.
			lvGoods.onRefreshComplete();
			pro.setVisibility(View.GONE);
			shadow.setVisibility(View.GONE);
			if(success){
				tag2Content=(ScendContents) event.getBundle().getSerializable("tag2Content");
				List<ShopEntity> shop=tag2Content.get_shop();
				// With no goods, the first tag image goes into im_em_topbaike and the list falls
				// back to the empty view; otherwise the header image and the list are filled.
				if(shop.size()==0){
					UniversalImageLoader.loadImage(im_em_topbaike,StringUtils.nullStrToEmpty(tag2Content.get_img().get(0)),R.mipmap.default_youxuan);
					lvGoods.setEmptyView(llEmpty);
				}else{
					initUi();
					goodsAdapter.resetData(shop);
					lvGoods.setAdapter(goodsAdapter);
				}
			}else if(event.getBundle().getString("errno").equals("2001")){
				WidgetUtils.showTextToast(R.string.no_data);
			}
		}else if(requestCode==EventConstants.getShopListCode&&event.getType().equals(YouxEngine.TAG)&&id.equals(event.getBundle().getString("id"))){
			boolean success=event.getBundle().getBoolean("success");
			lvGoods.onRefreshComplete();
			pro.setVisibility(View.GONE);
			shadow.setVisibility(View.GONE);
			if(success){
				ArrayList<ShopEntity> shoplist=(ArrayList<ShopEntity>) event.getBundle().getSerializable("shoplist");
				goodsAdapter.resetData(shoplist);
				lvGoods.setAdapter(goodsAdapter);
			}else if(event.getBundle().getString("errno").equals("2001")){
				WidgetUtils.showTextToast(R.string.no_data);
			}
		}else if(requestCode==EventConstants.refreshShopListCode&&event.getType().equals(YouxEngine.TAG)&&id.equals(event.getBundle().getString("id"))){
			boolean success=event.getBundle().getBoolean("success");
			lvGoods.onRefreshComplete();
			pro.setVisibility(View.GONE);
			shadow.setVisibility(View.GONE);
			if(success){
				ArrayList<ShopEntity> shoplist=(ArrayList<ShopEntity>) event.getBundle().getSerializable("shoplist");
				if(!ListUtils.isEmpty(shoplist)){
					goodsAdapter.addData(shoplist);
				}
			}else if(event.getBundle().getString("errno").equals("2001")){
				WidgetUtils.showTextToast(R.string.no_more_data);
			}
		}else if(requestCode==EventConstants.getSameShopCode&&event.getType().equals(YouxEngine.TAG)&&id.equals(event.getBundle().getString("id"))){
			boolean success=event.getBundle().getBoolean("success");
			lvGoods.onRefreshComplete();
			pro.setVisibility(View.GONE);
			shadow.setVisibility(View.GONE);
			if(success){
				// Same-shop responses carry their list under sameShoplist, not shoplist.
				ArrayList<ShopEntity> shoplist=(ArrayList<ShopEntity>) event.getBundle().getSerializable("sameShoplist");
				goodsAdapter.resetData(shoplist);
				lvGoods.setAdapter(goodsAdapter);
			}else if(event.getBundle().getString("errno").equals("2001")){
				WidgetUtils.showTextToast(R.string.no_data);
			}
		}else if(requestCode==EventConstants.refreshSameShopCode&&event.getType().equals(YouxEngine.TAG)&&id.equals(event.getBundle().getString("id"))){
			boolean success=event.getBundle().getBoolean("success");
			lvGoods.onRefreshComplete();
			pro.setVisibility(View.GONE);
			shadow.setVisibility(View.GONE);
			if(success){
				ArrayList<ShopEntity> shoplist=(ArrayList<ShopEntity>) event.getBundle().getSerializable("sameShoplist");
				if(!ListUtils.isEmpty(shoplist)){
					goodsAdapter.addData(shoplist);
				}
			}else if(event.getBundle().getString("errno").equals("2001")){
				WidgetUtils.showTextToast(R.string.no_more_data);
			}
		}
	}
}
