/*
 * Shows a list of grant records in a RecyclerView, one row per record with pad code, grant mode
 * and grant state. createHolder inflates each row and wires the optional click listener, and
 * bindItem fills the row from the list passed to the constructor. The list reference is stored as
 * given, so later changes to it show only after the caller notifies the adapter.
 * setOnItemClickListener has to be called before rows are created for clicks to be delivered.
 */
package com.bravavia.transaction.add.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bravavia.basic.bean.GrantListBean;
import com.bravavia.transaction.R;
import com.brivitor.libcommon.commonutil.ClickUtil;

import java.util.List;

public class AuthorizationManageAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<GrantListBean> grantList;
    /**
     * Read only when a holder is created; holders created while it is null never get a click
     * handler, and setting it later does not reach them.
     */
    private OnItemClickListener itemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public AuthorizationManageAdapter(Context context, List<GrantListBean> list) {
        this.context = context;
        this.grantList = list;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public MyViewHolder createHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false so the RecyclerView attaches the row itself, while
        // parent still supplies the layout params.
        final MyViewHolder holder = new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.transaction_item_authorization_manage, parent, false));
        if (itemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicks for which ClickUtil.isFastDoubleClick returns true are dropped before
                    // the listener is called.
                    if (ClickUtil.isFastDoubleClick()) {
                        return;
                    }
                    // The position is read at click time rather than captured at creation, because
                    // a recycled holder shows a different item each time it is bound.
                    int pos = holder.getLayoutPosition();
                    itemClickListener.onItemClick(holder.itemView, pos);
                }
            });
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((MyViewHolder) holder, position);
    }

    public void bindItem(MyViewHolder holder, int position) {
        holder.padCode.setText(grantList.get(position).getPadCode());
        // Mode "1" is labelled as a designated-account grant and mode "2" as a grant-code grant;
        // for any other mode neither case runs, and the mode and state views keep whatever text
        // they already had.
        switch (grantList.get(position).getGrantBean().getmGrantMode()) {
            case "1":
                // 指定账号
                holder.authorizationMode.setText("指定帐号");
                // Grant pad type "2" shows the pad as authorized to this user; any other value,
                // including null, shows it as granted, since equals is called on the literal.
                if ("2".equals(grantList.get(position).getGrantBean().getGrantPadType())) {
                    // 被授权
                    holder.authorizationState.setText("被授权");
                } else {
                    holder.authorizationState.setText("已授权");
                }
                break;
            case "2":
                // 授权码授权
                holder.authorizationMode.setText("授权码授权");
                if ("2".equals(grantList.get(position).getGrantBean().getGrantPadType())) {
                    // 被授权
                    holder.authorizationState.setText("被授权");
                } else {
                    // For the granting side, code status "0" shows as unused and any other status,
                    // including null, as granted; e.g. mode "2", pad type "1", status "0" gives
                    // the unused label.
                    if ("0".equals(grantList.get(position).getGrantBean().getmGrantCodeStatus())) {
                        // 未使用
                        holder.authorizationState.setText("未使用");
                    } else {
                        holder.authorizationState.setText("已授权");
                    }
                }
                break;
        }
    }


    @Override
    public int getItemCount() {
        return grantList.size();
    }

    /**
     * Inner (non-static) class, so each holder keeps a reference to its adapter; ButterKnife fills
     * the three annotated fields from the row view in the constructor.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.pad_code)
        TextView padCode;
        @BindView(R.id.authorization_mode)
        TextView authorizationMode;
        @BindView(R.id.authorization_state)
        TextView authorizationState;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


}
