/*
 * Generic list adapter base built on the view-holder pattern. getView creates a row view once,
 * stores a holder built by the subclass in its tag, and reuses that holder on recycled rows;
 * initView then binds the item at that position. Single-layout adapters supply rows through
 * getViewItem(), and adapters with several view types must override getViewItem(int).
 */
package com.renritor.yise.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class YiSeBaseAdapter<T, V extends YiSeBaseAdapter.ViewHolder> extends BaseAdapter {

    protected  List<T> list;

    protected Context context;


    protected YiSeBaseAdapter(Context context, List<T> list){
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // Reports zero rows while context or list is null, so the list shows nothing instead of
        // reading a missing list.
        return context != null && list != null ? list.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an item's id changes when items before it are added
        // or removed.
        return position;
    }

    /**
     * Any subclass reporting more than one view type must override this, because getView calls
     * setTag on the returned view.
     */
    public View getViewItem(int viewType){
        // 子类按需要重写这个方法
        return null;
    }

    public abstract View getViewItem();

    public abstract V getViewHolder(View convertView, int position);


    public abstract void initView(V viewHolder,View convertView,int position,ViewGroup parent);

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        V v;
        if (getViewTypeCount() == 1) { // 单布局
            if (convertView == null) {
                convertView = getViewItem();
                v = getViewHolder(convertView,position);
                convertView.setTag(v);
            }  else {
                // The cast assumes the tag was set by this adapter's own getView.
                v = (V) convertView.getTag();
            }
        }else{ // 多布局适配
            if (convertView == null) {
                convertView = getViewItem(getItemViewType(position));
                v = getViewHolder(convertView,position);
                convertView.setTag(v);
            }  else {
                v = (V) convertView.getTag();
            }
        }
        initView(v,convertView,position,parent);
        return convertView;
    }

    public static class ViewHolder{
        public View view;

        protected ViewHolder(View view){
            this.view = view;
        }


    }


}
