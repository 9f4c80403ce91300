/*
 * Fills item_youx rows with ListInfoByTab entries through the hooks of YiSeBaseAdapter:
 * getViewItem inflates a fresh row, getViewHolder wraps it in a YiSeSubHolder that caches the
 * row's child views, and initView binds one entry to such a holder. The flag given to the
 * constructor picks the image's aspect. Each row shows a title, a collect count and up to three
 * tags, plus a play icon with a duration for entries whose cont_type is not "1". addData appends
 * further entries and then notifies the list.
 */
package com.renritor.yise.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renritor.yise.R;
import com.renritor.yise.base.YiSeBaseAdapter;
import com.renritor.yise.data.ListInfoByTab;
import com.renritor.yise.utils.ListUtils;
import com.renritor.yise.utils.ScreenUtils;
import com.renritor.yise.utils.StringUtils;
import com.renritor.yise.utils.TimeUtils;
import com.renritor.yise.utils.UniversalImageLoader;

import java.util.ArrayList;

/**
 *
 * 用于布局
 *
 */

public class YiSeSubAdapter extends YiSeBaseAdapter<ListInfoByTab,YiSeSubAdapter.YiSeSubHolder> {

    /**
     * The same object passed to super in the constructor; initView reads entries from it by
     * position.
     */
    private ArrayList<ListInfoByTab> list;
    private ArrayList<View> imList = new ArrayList<>();
    private String flag;

    public YiSeSubAdapter(Context context, ArrayList<ListInfoByTab> list,String flag) {
        super(context,list);
        this.list=list;
        this.flag = flag;
    }

    @Override
    public View getViewItem() {
        return View.inflate(context, R.layout.item_youx, null);
    }

    @Override
    public YiSeSubHolder getViewHolder(View convertView, int position) {

            // Every position gets the same holder kind, built over the given row view.
            return new YiSeSubHolder(convertView,0);

    }

    @Override
    public void initView(YiSeSubHolder holder, View convertView, final int position, ViewGroup parent) {

        ListInfoByTab goodsInfo = list.get(position);
        // flag must not be null, since equals is called on it. With a 1080-pixel-wide screen the
        // "fragment_artlist" image becomes 1080 by 432 (2/5 of the width); any other flag gives
        // 1080 by 675 (5/8).
        if(flag.equals("fragment_artlist")){
            ViewGroup.LayoutParams lls = holder.itemIvYoux.getLayoutParams();
            lls.width = (int)ScreenUtils.getScreenWidth(context);
            lls.height = (int) (ScreenUtils.getScreenWidth(context)*2f/5f);
        }else{
            ViewGroup.LayoutParams lls = holder.itemIvYoux.getLayoutParams();
            lls.width = (int)ScreenUtils.getScreenWidth(context);
            lls.height = (int) (ScreenUtils.getScreenWidth(context)*5f/8f);
        }

        // A cont_type equal to "1" after StringUtils.nullStrToEmpty hides the play icon and
        // duration; any other value shows them.
        if (StringUtils.nullStrToEmpty(goodsInfo.getCont_type()).equals("1")) {
            holder.imStartpaly.setVisibility(View.GONE);
            holder.tvVideoTime.setVisibility(View.GONE);
        }else {
            holder.imStartpaly.setVisibility(View.VISIBLE);
           holder.tvVideoTime.setVisibility(View.VISIBLE);
            // A blank long_t hides the duration label again; otherwise
            // TimeUtils.stringToDateSimple2 formats it with the pattern "mm:ss".
            if (!StringUtils.nullStrToEmpty(goodsInfo.getLong_t()).equals("")){
               holder.tvVideoTime.setText(TimeUtils.stringToDateSimple2(StringUtils.nullStrToEmpty(goodsInfo.getLong_t()),"mm:ss"));
            }else {
               holder.tvVideoTime.setVisibility(View.GONE);
            }
        }
        // A null tag list hides the three tag views, like an empty one.
        if(goodsInfo.getTag() != null){
            int size = goodsInfo.getTag().size();
            // Each branch sets all three tag views, so a reused row keeps no tag from its last
            // entry; with five tags only the first three are shown, and zero tags hide all three.
            if(size == 1 ){
                holder.itemTvTag1.setVisibility(View.VISIBLE);
                holder.itemTvTag2.setVisibility(View.GONE);
                holder.itemTvTag3.setVisibility(View.GONE);
                holder.itemTvTag1.setText(goodsInfo.getTag().get(0).getTag());
            }else if ( size == 2){
                holder.itemTvTag1.setVisibility(View.VISIBLE);
                holder.itemTvTag2.setVisibility(View.VISIBLE);
                holder.itemTvTag3.setVisibility(View.GONE);
                holder.itemTvTag1.setText(goodsInfo.getTag().get(0).getTag());
                holder.itemTvTag2.setText(goodsInfo.getTag().get(1).getTag());
            }else if( size >= 3){
                holder.itemTvTag1.setVisibility(View.VISIBLE);
                holder.itemTvTag2.setVisibility(View.VISIBLE);
                holder.itemTvTag3.setVisibility(View.VISIBLE);
                holder.itemTvTag1.setText(goodsInfo.getTag().get(0).getTag());
                holder.itemTvTag2.setText(goodsInfo.getTag().get(1).getTag());
                holder.itemTvTag3.setText(goodsInfo.getTag().get(2).getTag());
            }else {
                holder.itemTvTag1.setVisibility(View.GONE);
                holder.itemTvTag2.setVisibility(View.GONE);
                holder.itemTvTag3.setVisibility(View.GONE);
            }
        }else {
            holder.itemTvTag1.setVisibility(View.GONE);
            holder.itemTvTag2.setVisibility(View.GONE);
            holder.itemTvTag3.setVisibility(View.GONE);
        }
        // Count, title and image are set on every bind, overwriting whatever the reused row
        // showed.
        holder.itemTvCollcetNum.setText(StringUtils.nullStrToEmpty(goodsInfo.getCollect_count()));
        holder.itemTvTitle.setText(StringUtils.nullStrToEmpty(goodsInfo.getTitle()));
        UniversalImageLoader.loadImage(holder.itemIvYoux, StringUtils.nullStrToEmpty(goodsInfo.getImg()), R.mipmap.default_youxuan);
    }




    public void addData(ArrayList<ListInfoByTab> articles){
        // Input that ListUtils.isEmpty rejects adds nothing, though notifyDataSetChanged still
        // runs.
        if(!ListUtils.isEmpty(articles)){
            if(!ListUtils.isEmpty(list)){
                list.addAll(articles);
            }else{
                // When the current list is empty, the incoming list object itself replaces it, so
                // later addData calls append into the caller's list.
                list = articles;
            }
        }
        notifyDataSetChanged();
    }
   public void setShadowGone(){
       if(imList.size()==1){
           imList.get(0).setVisibility(View.GONE);
           imList.clear();
       }
   }

    /**
     * Looks up the row's child views once when the holder is made, so each bind in initView only
     * sets values.
     */
    class YiSeSubHolder extends YiSeBaseAdapter.ViewHolder {



        private ImageView itemIvYoux;

        private TextView itemTvTitle;

        private TextView itemTvTag1;

        private TextView itemTvTag2;

        private TextView itemTvTag3;

        private View itemShadow;

        private TextView itemTvCollcetNum;

         private ImageView imStartpaly;

        private TextView tvVideoTime;


        protected YiSeSubHolder(final View view,int type) {
            super(view);

                itemIvYoux = (ImageView) view.findViewById(R.id.item_iv_youx);
                itemTvTitle = (TextView) view.findViewById(R.id.item_tv_title);
                itemTvTag1 = (TextView) view.findViewById(R.id.item_tv_tag1);
                itemTvTag2 = (TextView) view.findViewById(R.id.item_tv_tag2);
                itemTvTag3 = (TextView) view.findViewById(R.id.item_tv_tag3);
                itemShadow = view.findViewById(R.id.item_shadow);
                itemTvCollcetNum = (TextView) view.findViewById(R.id.item_tv_collcet_num);
                imStartpaly = (ImageView) view.findViewById(R.id.im_start_paly);
                tvVideoTime = (TextView) view.findViewById(R.id.tv_video_time);
        }

        }
}
