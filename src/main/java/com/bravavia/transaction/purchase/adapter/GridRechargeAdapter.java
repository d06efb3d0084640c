/*
 * Lays out wallet top-up choices in a list or grid. Every position but the last shows a fixed
 * WalletGoodsBean, and the last is a custom-amount cell with an edit box. Rows are recycled
 * through the view tag. selectedPosition, set by setSeclection, decides red or gray styling and
 * whether the custom cell swaps its label for the edit box. Text typed there passes through a
 * TextWatcher to OnAmountChangeListener and back into the cell's label.
 */
package com.bravavia.transaction.purchase.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.net.Uri;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.bravavia.transaction.R;
import com.bravavia.transaction.bean.WalletGoodsBean;
import com.brivitor.libcommon.sys.InputMethodUtil;

import java.util.List;

public class GridRechargeAdapter extends BaseAdapter {
	private List<WalletGoodsBean> walletGoods = null;
	private Activity activity;
	/**
	 * -1 means no position is selected.
	 */
	private int selectedPosition = -1;
	/**
	 * Receives each trimmed custom amount. When it is null, edits only update the label.
	 */
	public OnAmountChangeListener onTextChangeListener;

	public GridRechargeAdapter(Activity activity,List<WalletGoodsBean> walletGoods) {
		this.activity = activity;
		this.walletGoods = walletGoods;
	}
	public void setSeclection(int position) {
		selectedPosition = position;
	}
	public void setTextChangeListener(OnAmountChangeListener onTextChangeListener) {
		this.onTextChangeListener = onTextChangeListener;
	}

	@Override
	public int getCount() {
		return walletGoods.size();
	}
	
	@Override
	public Object getItem(int position) {
		return walletGoods.get(position);
	}

	class ViewHolder {
		@BindView(R.id.package_name)
		 TextView text;
		@BindView(R.id.sales_name)
		TextView sales_name;
		@BindView(R.id.other_amount)
		EditText other_amount;
		@BindView(R.id.icon_sales)
		 SimpleDraweeView icon_sales;
		@BindView(R.id.item_view)
		 RelativeLayout item_view;
		ViewHolder(View view) {
			ButterKnife.bind(this,view);
		}
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			// Rows are inflated from the activity with a null parent, so the row root's layout
			// parameters are not applied.
			convertView = LayoutInflater.from(activity).inflate(R.layout.transaction_item_charge_view,
					null);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// The last index is always the custom cell; with 6 entries that is position 5, and its
		// entry is never read. The default label is written only while the edit box is empty, so
		// the label for a typed amount survives rebinding.
		if (position == walletGoods.size() - 1) {// 自定义
			viewHolder.sales_name.setVisibility(View.GONE);
			viewHolder.icon_sales.setVisibility(View.GONE);
			String amount = viewHolder.other_amount.getText().toString().trim();
			if ("".equals(amount)) {
				viewHolder.text.setText("自定义金额");
			}
		} else {
			viewHolder.text.setText("充值：" + walletGoods.get(position).getGoodsName());
			// A non-zero rbcAmount takes priority over the coupon, so 5 with a coupon shows only
			// the beans text. Zero with an empty coupon name hides the gift label.
			String couponName = walletGoods.get(position).getCouponName();
			int rbcAmount = walletGoods.get(position).getRbcAmount();
			if (rbcAmount == 0 && "".equals(couponName)) {
				viewHolder.sales_name.setVisibility(View.GONE);
			} else {
				viewHolder.sales_name.setVisibility(View.VISIBLE);
				if (rbcAmount != 0) {
					viewHolder.sales_name.setText("送" + rbcAmount + "红豆");
				} else if (!"".equals(couponName)) {
					viewHolder.sales_name.setText("送" + couponName);
				}
			}
			String activityImg = walletGoods.get(position).getActivityImg();
			// An empty activity image hides the corner icon; any other value is parsed as a URI
			// and loaded.
			if ("".equals(activityImg)) {
				viewHolder.icon_sales.setVisibility(View.GONE);
			} else {
				viewHolder.icon_sales.setVisibility(View.VISIBLE);
				viewHolder.icon_sales.setImageURI(Uri.parse(activityImg));
			}
		}

		if (selectedPosition == position) {
			// The selected custom cell hides its label, shows the edit box in red, and makes it
			// focusable and focused. The activity's soft input is hidden through InputMethodUtil.
			if (position == walletGoods.size() - 1) {
				viewHolder.text.setVisibility(View.GONE);
				viewHolder.other_amount.setVisibility(View.VISIBLE);
				viewHolder.other_amount.setTextColor(Color.RED);
				viewHolder.other_amount.setHintTextColor(Color.RED);
				viewHolder.item_view.setBackgroundResource(R.drawable.base_bg_fillet_white_side_red);

				viewHolder.other_amount.setFocusable(true);
				viewHolder.other_amount.setFocusableInTouchMode(true);
				viewHolder.other_amount.requestFocus();
				InputMethodUtil.hideActivitySoftInput(activity);
				// A final copy is needed because the anonymous TextWatcher cannot capture
				// viewHolder, which is assigned in both branches above.
				final ViewHolder selectedHolder = viewHolder;
				viewHolder.other_amount.addTextChangedListener(new TextWatcher() {
					@Override
					public void onTextChanged(CharSequence s, int start, int before, int count) {

					}

					@Override
					public void beforeTextChanged(CharSequence s, int start, int count, int after) {

					}

					@Override
					public void afterTextChanged(Editable s) {
						// Each edit reports the trimmed text and rewrites the hidden label. Typing
						// " 50 " reports "50" and sets the label to the recharge prefix, 50 and 元.
						String amount = selectedHolder.other_amount.getText().toString().trim();
						if (onTextChangeListener != null) {
							onTextChangeListener.onAmountChanged(amount);
						}
						selectedHolder.text.setText("充值：" + amount + "元");
					}
				});
			} else {
				// The selected fixed cell hides soft input, colors its label and gift text red,
				// and hides the edit box.
				InputMethodUtil.hideActivitySoftInput(activity);
				viewHolder.text.setTextColor(Color.RED);
				viewHolder.sales_name.setTextColor(Color.RED);
				viewHolder.text.setVisibility(View.VISIBLE);
				viewHolder.other_amount.setVisibility(View.GONE);
				viewHolder.item_view.setBackgroundResource(R.drawable.base_bg_fillet_white_side_red);
			}
		}else {
			// Unselected cells of either kind show the label in gray with the edit box hidden.
			// These values are reset here because views are recycled.
			viewHolder.text.setVisibility(View.VISIBLE);
			viewHolder.other_amount.setVisibility(View.GONE);
			viewHolder.item_view.setBackgroundResource(R.drawable.base_bg_fillet_white_side_gray);
			viewHolder.text.setTextColor(Color.GRAY);
			viewHolder.sales_name.setTextColor(Color.GRAY);
		}

		return convertView;
	}
	public interface OnAmountChangeListener {
		void onAmountChanged(String amount);
	}


}
