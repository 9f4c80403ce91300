/*
 * Lists ListInfoByTab entries in item_youx rows: each row shows an image sized to the screen
 * width, the title, up to three tags and the collect count, and shows white_view on every row
 * except the last. Data arrives through a constructor, resetData (replace contents) or addData
 * (append), each ending with notifyDataSetChanged so the list re-reads getCount and getView.
 * getView reuses convertView when given one, reading back the ButterKnife-bound ViewHolder stored
 * in its tag.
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
import com.renritor.yise.data.ListInfoByTab;
import com.renritor.yise.utils.ListUtils;
import com.renritor.yise.utils.QLog;
import com.renritor.yise.utils.ScreenUtils;
import com.renritor.yise.utils.StringUtils;
import com.renritor.yise.utils.UniversalImageLoader;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter for item_youx rows. It has no event handlers, so it does not subscribe to EventBus.
 */
public class YouxAdapter extends BaseAdapter {

    private static final String TAG = "YouxAdapter";
    /**
     * Starts empty for the flag constructor; the other constructor replaces it with the caller's
     * list object itself.
     */
    private List<ListInfoByTab> list=new ArrayList<>();
    private ArrayList<View> imList = new ArrayList<>();
    private String flag;
    private Context context;
    private int mPosition;

    public YouxAdapter(Context context, String flag) {
        this.flag = flag;
        this.context = context;
    }

    public YouxAdapter(Context context,List<ListInfoByTab> articles) {
        list=articles;
        this.context=context;
    }


    public void resetData(List<ListInfoByTab> articles){
        // The list is refilled in place from a copy, so passing the adapter's own list keeps its
        // rows. articles must not be null, or the copy throws.
        List<ListInfoByTab> rows = new ArrayList<>(articles);
        list.clear();
        list.addAll(rows);
        Log.d(TAG,list.size()+"");
        notifyDataSetChanged();
    }


    public void addData(List<ListInfoByTab> articles){
        // Rejected input, as judged by ListUtils.isEmpty, leaves the rows unchanged; the
        // notification is sent anyway.
        if(!ListUtils.isEmpty(articles)){
            if(!ListUtils.isEmpty(list)){
                list.addAll(articles);
            }else{
                // An empty current list is replaced by the incoming list object, so resetData
                // afterwards clears and refills the caller's own list.
                list = articles;
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list, possible through the second constructor, shows as zero rows.
        return list == null ? 0 : list.size();
    }

    @Override
    public ListInfoByTab getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions; they do not follow an entry if the list is reordered.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;
        if (convertView == null) {
            // A new row is inflated only when the list has none to reuse; its holder goes in the
            // tag so later rebinds skip the lookups.
            convertView = View.inflate(context, R.layout.item_youx, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
            // AutoUtils scales the new row only when it is first inflated, not when a recycled row
            // is rebound.
            AutoUtils.autoSize(convertView);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        mPosition = position;
        final ListInfoByTab goodsInfo = getItem(position);

        ViewGroup.LayoutParams lls = viewHolder.itemIvYoux.getLayoutParams();
        lls.width = (int)ScreenUtils.getScreenWidth(context);
        // Image height is 5/8 of the screen width: on a 1080-pixel screen, 1080 by 675.
        lls.height = (int) (ScreenUtils.getScreenWidth(context)*5f/8f);
        if(list.size()>0){
            QLog.LOGD("走进判断了");
            // Only the final row hides white_view; with 10 entries, position 9 hides it and 0 to 8
            // show it. The else branch is needed because rows are recycled.
            if(position == list.size()-1){
                QLog.LOGD("走进判断了====最后");
                viewHolder.whiteView.setVisibility(View.GONE);
            }else{
                QLog.LOGD("走进判断了====不是最后");
                viewHolder.whiteView.setVisibility(View.VISIBLE);
            }
        }
       
        viewHolder.itemTvTitle.setText(StringUtils.nullStrToEmpty(list.get(position).getTitle()));
        UniversalImageLoader.loadImage(viewHolder.itemIvYoux, StringUtils.nullStrToEmpty(list.get(position).getImg()), R.mipmap.defalut_loading_image_300);

        // A null tag list hides the tag views, like an empty one.
        if(goodsInfo.getTag() != null){
            int size = goodsInfo.getTag().size();
            // All three tag views get a visibility in each branch so a recycled row shows no tags
            // from its last entry; five tags show the first three, and zero hide all.
            if(size == 1 ){
                viewHolder.itemTvTag1.setVisibility(View.VISIBLE);
                viewHolder.itemTvTag2.setVisibility(View.GONE);
                viewHolder.itemTvTag3.setVisibility(View.GONE);
                viewHolder.itemTvTag1.setText(goodsInfo.getTag().get(0).getTag());
            }else if ( size == 2){
                viewHolder.itemTvTag1.setVisibility(View.VISIBLE);
                viewHolder.itemTvTag2.setVisibility(View.VISIBLE);
                viewHolder.itemTvTag3.setVisibility(View.GONE);
                viewHolder.itemTvTag1.setText(goodsInfo.getTag().get(0).getTag());
                viewHolder.itemTvTag2.setText(goodsInfo.getTag().get(1).getTag());
            }else if( size >= 3){
                viewHolder.itemTvTag1.setVisibility(View.VISIBLE);
                viewHolder.itemTvTag2.setVisibility(View.VISIBLE);
                viewHolder.itemTvTag3.setVisibility(View.VISIBLE);
                viewHolder.itemTvTag1.setText(goodsInfo.getTag().get(0).getTag());
                viewHolder.itemTvTag2.setText(goodsInfo.getTag().get(1).getTag());
                viewHolder.itemTvTag3.setText(goodsInfo.getTag().get(2).getTag());
            }else {
                viewHolder.itemTvTag1.setVisibility(View.GONE);
                viewHolder.itemTvTag2.setVisibility(View.GONE);
                viewHolder.itemTvTag3.setVisibility(View.GONE);
            }
        }else {
            viewHolder.itemTvTag1.setVisibility(View.GONE);
            viewHolder.itemTvTag2.setVisibility(View.GONE);
            viewHolder.itemTvTag3.setVisibility(View.GONE);
        }
        viewHolder.itemTvCollcetNum.setText(StringUtils.nullStrToEmpty(goodsInfo.getCollect_count()));
        viewHolder.itemTvTitle.setText(StringUtils.nullStrToEmpty(goodsInfo.getTitle()));
        UniversalImageLoader.loadImage(viewHolder.itemIvYoux, StringUtils.nullStrToEmpty(goodsInfo.getImg()), R.mipmap.default_youxuan);

        return convertView;
    }

    public void setShadowGone(){
        if(imList.size()==1){
            imList.get(0).setVisibility(View.GONE);
            imList.clear();
        }
    }

    static class ViewHolder {
        @Bind(R.id.item_iv_youx)
        ImageView itemIvYoux;
        @Bind(R.id.item_tv_title)
        TextView itemTvTitle;
        @Bind(R.id.item_tv_tag1)
        TextView itemTvTag1;
        @Bind(R.id.item_tv_tag2)
        TextView itemTvTag2;
        @Bind(R.id.item_tv_tag3)
        TextView itemTvTag3;
        @Bind(R.id.item_shadow)
        View itemShadow;
        @Bind(R.id.item_tv_collcet_num)
        TextView itemTvCollcetNum;
         @Bind(R.id.white_view)
        View whiteView;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }
}
