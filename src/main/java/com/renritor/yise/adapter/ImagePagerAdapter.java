/*
 * Feeds an image pager for GoodsListActivity: each page is a plain ImageView, built on that
 * activity, that shows the image string at its position in imageIdList, loaded through
 * UniversalImageLoader with CENTER_CROP scaling. The list is set in the constructor and can later
 * be swapped with resetData, which sends a data-set change so the pager asks for its pages again.
 * When getView is handed a non-null view, it reads the ViewHolder back from that view's tag
 * instead of building a new one.
 */
package com.renritor.yise.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renritor.yise.R;
import com.renritor.yise.activity.select.GoodsListActivity;
import com.renritor.yise.utils.ListUtils;
import com.renritor.yise.utils.UniversalImageLoader;

import java.util.List;

public class ImagePagerAdapter extends RecyclingPagerAdapter {

	 private GoodsListActivity imagePagerPage;
	    private List<String> imageIdList;
	    /**
	     * Item count taken once in the constructor; a list passed to resetData does not update it.
	     */
	    private int size;
	    private boolean isInfiniteLoop;

	    public ImagePagerAdapter(GoodsListActivity imagePagerPage, List<String> imageIdList) {
	        this.imagePagerPage = imagePagerPage;
	        this.imageIdList = imageIdList;
	        this.size = ListUtils.getSize(imageIdList);
	        isInfiniteLoop = false;
	    }

	    @Override
	    public int getCount() {
	    	return imageIdList.size();
	    }

	    public void resetData(List<String> _imageIdList){
	    	// A list that ListUtils.isEmpty reports as empty leaves the current images in place,
	    	// but the change notice is still sent.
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
	            holder.text=(TextView) mView.findViewById(R.id.tv);
	            ImageView imageView = new ImageView(imagePagerPage);
	            // The returned page is this ImageView, and its tag holds the holder so a reused
	            // view needs no new lookups.
	            view = imageView;
	            holder.imageView = imageView;
	            view.setTag(holder);
	        } else {
	            holder = (ViewHolder) view.getTag();
	        }
	 
	        holder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
	            try{
	            	// An index past the end of the list throws inside this try and is swallowed,
	            	// so no image is loaded but the view is still returned.
	            	UniversalImageLoader.loadImage(holder.imageView,imageIdList.get(position), R.mipmap.default_youxuan);
	            
	        holder.imageView.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(android.view.View v) {
				}
	        });
	            }catch(Exception e){
	            	
	            }
			return view;
	    }

	    private static class ViewHolder {
	        ImageView imageView;
	        TextView text;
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
	    public ImagePagerAdapter setInfiniteLoop(boolean isInfiniteLoop) {
	        this.isInfiniteLoop = isInfiniteLoop;
	        // Returns the adapter itself so the setter can be chained after the constructor.
	        return this;
	    }
	
}
