/*
 * Supplies the comment row layout and a bare holder to YiSeBaseAdapter, which receives the context
 * and list through its constructor.
 */
package com.renritor.yise.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.renritor.yise.R;
import com.renritor.yise.base.YiSeBaseAdapter;
import com.renritor.yise.data.CommentsData;

import java.util.List;

public class CommentAdapter extends YiSeBaseAdapter<CommentsData,CommentAdapter.CommentHolder>{


	public CommentAdapter(Context context, List list) {
		super(context, list);
	}

	@Override
	public View getViewItem() {
		return View.inflate(context,R.layout.item_comment,null);
	}

	@Override
	public CommentHolder getViewHolder(View view, int position) {
		return new CommentHolder(view);
	}

	/**
	 * No field of the comment is written into any view in this method.
	 */
	@Override
	public void initView(CommentHolder viewHolder, View convertView, int position, ViewGroup parent) {

	}



	class CommentHolder extends YiSeBaseAdapter.ViewHolder{

		protected CommentHolder(View view) {
			super(view);
		}
	}

}
