/*
 * Lists recharge amount options in a BaseAdapter in which the last option is a free-entry amount.
 * getView reuses rows through a holder kept in the view tag and labels each row from its PadInfo,
 * or the last row from the typed amount. It also styles the row chosen with setSelection. When the
 * last row is selected, its label is swapped for an EditText whose watcher caps the entry at 1000
 * and reports it to the TextChangeListener.
 */
package com.bravavia.transaction.purchase.adapter;

import android.app.Activity;
import android.text.Editable;
import android.text.TextUtils;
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

import com.bravavia.transaction.R;
import com.bravavia.transaction.add.recharge.PadInfo;
import com.brivitor.libcommon.sys.InputMethodUtil;

import java.util.List;

/**
 * 红豆充值金额选项适配器
 */

public class RedCoinRechargeAdapter extends BaseAdapter {

    /**
     * The last entry stands for the other-amount row; its name is not shown, and the label comes
     * from the typed text or from the other-amount string resource.
     */
    private List<PadInfo> items = null;
    private Activity activity;
    /**
     * The value -1 matches no position, so no row is styled as selected until setSelection is
     * called; setting it does not refresh the list.
     */
    private int selection = -1;
    public TextChangeListener onTextChangeListener;

    public RedCoinRechargeAdapter(Activity activity, List<PadInfo> itemList) {
        this.activity = activity;
        this.items = itemList;
    }

    public void setSelection(int selection) {
        this.selection = selection;
    }

    public void setTextChangeListener(TextChangeListener listener) {
        this.onTextChangeListener = listener;
    }

    /**
     * Replaces the list reference only; no notify is sent here.
     */
    public void setList(List<PadInfo> itemList) {
        this.items = itemList;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, final ViewGroup parent) {
        final ViewHolder holder;
        // A new row is inflated and its holder stored as the view tag; a recycled row brings back
        // its holder, including any watcher still attached from its last bind.
        if (view == null) {
            view = LayoutInflater.from(activity).inflate(R.layout.transaction_item_red_coin_charge_view, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        //在item为最后一个时
        if (position == items.size() - 1) {
            //如果最后一项输入项中没有数据，展示“其他”文字
            if ("".equals(holder.other_amount.getText().toString().trim())) {
                // When the entry box is empty, the last row shows the other-amount string;
                // otherwise its label keeps the text the watcher last wrote.
                holder.text.setText(R.string.basic_other_count);
            }
        } else {
            //其他情况设置对应文字
            holder.text.setText(items.get(position).getName());
        }

        if (holder.watcher != null) {
            holder.other_amount.removeTextChangedListener(holder.watcher);
            holder.watcher = null;
        }
        // Three looks are possible. A selected last row shows the red-bordered EditText with
        // focus, a selected other row shows a red label and hides the keyboard, and unselected
        // rows get the gray border and a dark label.
        if (selection == position) {
            if (position == items.size() - 1) {
                holder.text.setVisibility(View.GONE);
                holder.other_amount.setVisibility(View.VISIBLE);
                holder.other_amount.setTextColor(activity.getResources().getColor(R.color.basic_brivitor_bg_red_dark));
                holder.other_amount.setHintTextColor(activity.getResources().getColor(R.color.basic_brivitor_bg_red_dark));
                holder.item_view.setBackgroundResource(R.drawable.base_bg_fillet_transparency_side_f96d6f);
                holder.other_amount.setFocusable(true);
                holder.other_amount.setFocusableInTouchMode(true);
                holder.other_amount.requestFocus();

                final ViewHolder thisHolder=holder;
                // The watcher from an earlier bind is removed above, so only one is attached.
                holder.watcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        String value=thisHolder.other_amount.getText().toString().trim();
                        if(!TextUtils.isEmpty(value)){
                            //超过1000时限制为1000
                            int amount=Integer.parseInt(value);
                            // For input 1500, setText("1000") fires this watcher again with 1000,
                            // which takes the else branch and reports it. setSelection(4) puts the
                            // cursor at the end of "1000".
                            if (amount>1000){
                                thisHolder.other_amount.setText("1000");
                                thisHolder.other_amount.setSelection(4);
                            }else {
                                if(onTextChangeListener!=null){
                                    onTextChangeListener.onTextChange(value);
                                }
                                // Amounts up to 1000 are reported and copied into the label with 元
                                // appended, so 200 becomes "200元".
                                thisHolder.text.setText(value+"元");
                            }
                        }else {
                            // Clearing the box reports an empty string and sets the label to just
                            // "元".
                            if(onTextChangeListener!=null){
                                onTextChangeListener.onTextChange(value);
                            }
                            thisHolder.text.setText(value+"元");
                        }
                    }
                };
                holder.other_amount.addTextChangedListener(holder.watcher);
            } else {
                holder.text.setVisibility(View.VISIBLE);
                holder.other_amount.setVisibility(View.GONE);
                // Selecting a fixed amount hides the activity's soft keyboard.
                InputMethodUtil.hideActivitySoftInput(activity);
                holder.text.setTextColor(activity.getResources().getColor(R.color.basic_brivitor_bg_red_dark));
                holder.item_view.setBackgroundResource(R.drawable.base_bg_fillet_transparency_side_f96d6f);
            }
        } else {
            holder.item_view.setBackgroundResource(R.drawable.base_bg_fillet_white_side_gray);
            holder.text.setVisibility(View.VISIBLE);
            holder.other_amount.setVisibility(View.GONE);
            holder.text.setTextColor(activity.getResources().getColor(R.color.basic_color_484848));
        }
        return view;
    }

    class ViewHolder {

        @BindView(R.id.package_name)
        TextView text;
        @BindView(R.id.other_amount)
        EditText other_amount;
        @BindView(R.id.item_view)
        RelativeLayout item_view;
        /**
         * The watcher currently attached to other_amount, kept so that the next bind of this
         * holder can remove it.
         */
        TextWatcher watcher;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Receives the trimmed entry text after each change that leaves the box empty or at 1000 or
     * below.
     */
    public interface TextChangeListener {
        void onTextChange(String text);
    }
}
