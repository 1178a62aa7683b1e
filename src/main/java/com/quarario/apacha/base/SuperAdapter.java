/*
 * ListView adapter over a caller-supplied list. Each getView builds a holder from layoutId with
 * ViewHolder.createViewHolder, then passes the holder, the item and its position to the subclass's
 * convert.
 */
package com.quarario.apacha.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public abstract class SuperAdapter<T> extends BaseAdapter{
	protected Context mContext;
	protected List<T> mDatas;
	protected LayoutInflater mInflater;
	private int layoutId;


	public SuperAdapter(Context context, int layoutId, List<T> datas) {
		mContext = context;
		mInflater = LayoutInflater.from(context);
		mDatas = datas;
		this.layoutId = layoutId;
	}

	@Override
	public int getCount() {
		return mDatas.size();
	}


	@Override
	public T getItem(int position) {
		return mDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Item ids are simply positions.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = ViewHolder.createViewHolder(mContext,parent,layoutId);
		convert(viewHolder, getItem(position),position);
		return viewHolder.getConvertView();
	}


	public abstract void convert(ViewHolder holder, T t,int position);

	/**
	 * Replaces the list reference and redraws. The list must be non-null, here and in the
	 * constructor, because getCount calls size on it.
	 */
	public void setData(List<T> mDatas){
		this.mDatas=mDatas;
		notifyDataSetChanged();
	}
}
