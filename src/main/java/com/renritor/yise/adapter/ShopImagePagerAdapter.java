/*
 * Feeds the image pager of GoodsDetailActivity: for each position getView returns an ImageView
 * built on that activity and loads the image string at that index of imageIdList into it with
 * CENTER_CROP scaling. resetData swaps in a new list and notifies the pager. When handed a
 * non-null view, getView reads the ViewHolder back from the view's tag instead of building a new
 * one.
 */
package com.renritor.yise.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.renritor.yise.R;
import com.renritor.yise.activity.GoodsDetailActivity;
import com.renritor.yise.utils.ListUtils;
import com.renritor.yise.utils.UniversalImageLoader;

import java.util.List;

public class ShopImagePagerAdapter extends RecyclingPagerAdapter {

	 private GoodsDetailActivity imagePagerPage;
	    private List<String> imageIdList;
	    private Context ctx;
	    /**
	     * Taken from the constructor's list only; a list passed to resetData does not change it.
	     */
	    private int size;
	    private boolean isInfiniteLoop;

	    public ShopImagePagerAdapter(Context ctx, GoodsDetailActivity imagePagerPage, List<String> imageIdList) {
	        this.imagePagerPage = imagePagerPage;
	        this.imageIdList = imageIdList;
	        this.ctx = ctx;
	        this.size = ListUtils.getSize(imageIdList);
	        isInfiniteLoop = false;
	    }

	    @Override
	    public int getCount() {
	    	return imageIdList.size();
	    }

	    public void resetData(List<String> _imageIdList){
	    	// Input that ListUtils.isEmpty rejects keeps the old list, while notifyDataSetChanged
	    	// runs either way.
	    	if(!ListUtils.isEmpty(_imageIdList)){
	    		imageIdList = _imageIdList;
	    	}
	    	notifyDataSetChanged();
	    }
	    
	    /**
	     * get position
	     */
	    private int getPosition(int position) {
	        return isInfiniteLoop ? position % size : position;
	    }

	    @Override
	    public View getView(final int position, View view, ViewGroup container) {
	        ViewHolder holder;
	        if (view == null) {
	            holder = new ViewHolder();
	            View mView = View.inflate(imagePagerPage, R.layout.temviewpager, null);
	            holder.imageView=(ImageView) mView.findViewById(R.id.im);
	            ImageView imageView = new ImageView(imagePagerPage);
	            view = imageView;
	            holder.imageView = imageView;
	            view.setTag(holder);
	        } else {
	            holder = (ViewHolder) view.getTag();
	        }
	 
	        holder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
	            try{
	            	// A position outside the list throws IndexOutOfBoundsException here, which the
	            	// catch discards so a view is still returned.
	            	UniversalImageLoader.loadImage(holder.imageView, imageIdList.get(position), R.mipmap.default_youxuan);
	            }catch(Exception e){
	            	
	            }
			return view;
	    }

	    private static class ViewHolder {
	        ImageView imageView;
	    }

	    /**
	     * @return the isInfiniteLoop
	     */
	    public boolean isInfiniteLoop() {
	        return isInfiniteLoop;
	    }

	    /**
	     * @param isInfiniteLoop the isInfiniteLoop to set
	     */
	    public ShopImagePagerAdapter setInfiniteLoop(boolean isInfiniteLoop) {
	        this.isInfiniteLoop = isInfiniteLoop;
	        // Returning this lets the call be chained onto the constructor.
	        return this;
	    }
	
}
