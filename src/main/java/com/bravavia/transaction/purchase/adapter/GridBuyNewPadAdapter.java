/*
 * Feeds PayPackage entries to a list or grid using the convertView recycling pattern. getView
 * inflates a row only when none is passed in and stores its ButterKnife-bound ViewHolder as the
 * view's tag. On every call it refills the name, description, activity image and selection
 * styling. setSeclection only stores the index, so the host has to refresh the adapter view before
 * a new highlight appears.
 */
package com.bravavia.transaction.purchase.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bravavia.basic.helper.StringUtil;
import com.bravavia.bizlibrary.widget.WrapContentDraweeView;
import com.bravavia.transaction.R;
import com.bravavia.transaction.purchase.bean.PayPackage;

import java.util.List;

public class GridBuyNewPadAdapter extends BaseAdapter {
	private List<PayPackage> payPackages = null;
	/**
	 * -1 matches no position, so no row starts highlighted.
	 */
	private int selectedPosition = -1;
	public OnTextChangeListener onTextChangeListener;

	public GridBuyNewPadAdapter(List<PayPackage> payPackages) {
		this.payPackages = payPackages;
	}
	public void setSeclection(int position) {
		selectedPosition = position;
	}
	/**
	 * Only stores the listener; OnTextChangeListener declares no methods.
	 */
	public void setTextChangeListener(OnTextChangeListener onTextChangeListener) {
		this.onTextChangeListener = onTextChangeListener;
	}

	@Override
	public int getCount() {
		return payPackages.size();
	}
	
	@Override
	public Object getItem(int position) {
		return payPackages.get(position);
	}

	class ViewHolder {
		@BindView(R.id.event_img)
		WrapContentDraweeView event_img;
		@BindView(R.id.goods_name)
		 TextView goods_name;
		@BindView(R.id.month_price)
		 TextView month_price;
		@BindView(R.id.item_view)
		 RelativeLayout item_view;
		ViewHolder(View view) {
			ButterKnife.bind(this,view);
		}
	}

	@Override
	public long getItemId(int position) {
		// The id is simply the position.
		return position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			// Inflated with a null parent, so the inflater applies no layout parameters from the
			// row's root element.
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.transaction_layout_selectable_text,
					null);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// An empty online time shows the goods name; otherwise the price display text is shown.
		// getOnlineTime() must not return null, or isEmpty throws.
		if (payPackages.get(position).getOnlineTime().isEmpty()){
			viewHolder.goods_name.setText(payPackages.get(position).getmGoodsName());
		}else{
			viewHolder.goods_name.setText(payPackages.get(position).getGoodsPriceShow());
		}
		
		// The month fee decides whether the line is shown, but the text placed in it is the goods
		// description.
		if (payPackages.get(position).getGoodsMonthFee().isEmpty()) {
			viewHolder.month_price.setVisibility(View.GONE);
		}else{
			viewHolder.month_price.setText(payPackages.get(position).getGoodsDesc());
			viewHolder.month_price.setVisibility(View.VISIBLE);
		}
		// The activity image is shown only when StringUtil.isEmpty rejects the string, and its
		// background is then made transparent.
		String activityImg = payPackages.get(position).getmActivityImg();
		if (!StringUtil.isEmpty(activityImg)) {
			viewHolder.event_img.setVisibility(View.VISIBLE);
			viewHolder.event_img.setImageURI(activityImg);
			viewHolder.event_img.setBackgroundColor(Color.TRANSPARENT);
		} else {
			viewHolder.event_img.setVisibility(View.GONE);
		}
		// The selected row gets a pink fill, a red border and the home text color; other rows get
		// white with a gray border. Both branches set both values because a recycled view keeps
		// its last styling.
		if (selectedPosition == position) {
			viewHolder.item_view.setBackgroundResource(R.drawable.transaction_bg_fillet_pink_side_red);
			viewHolder.goods_name.setTextColor(parent.getContext().getResources()
					.getColor(R.color.basic_brivitor_text_home));
			
		}else {
			viewHolder.goods_name.setTextColor(parent.getContext().getResources().getColor(R.color.text_title_general));
			viewHolder.item_view.setBackgroundResource(R.drawable.base_bg_fillet_white_side_gray);
		}

		return convertView;
	}
	public interface OnTextChangeListener {
	}


}
