/*
 * Fills a RecyclerView account picker with stored UserEntity accounts and two extra rows, laid out
 * by the mode given to setLoginInfo. With mode 1 (WeChat) or 2 (QQ), position 0 shows the profile
 * returned by that login, positions 1 to size show the stored accounts, and size + 1 offers the
 * other provider. Any other mode lists the accounts first, followed by a WeChat row at size and a
 * QQ row at size + 1. Every row reports its adapter position to the ItemClickListener when tapped.
 */
package com.bravavia.user.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravavia.basic.data.db.room.entity.UserEntity;
import com.bravavia.user.R;

import java.util.List;

public class AuthLoginAccountAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * May be null; bindUserEntry is the only reader that skips the null check, and a null list
     * yields only the two fixed rows, so bindUserEntry is never reached in that case.
     */
    private List<UserEntity> users;

    //根据微信或QQ登录 返回的用户个人信息
    private String avatarUrl;
    private String displayName;
    /**
     * Stays 0 until setLoginInfo is called; 1 selects the WeChat layout, 2 the QQ layout, and any
     * other value the default layout.
     */
    private int mode;
    private AuthLoginAccountAdapter.ItemClickListener itemClickListener;

    public AuthLoginAccountAdapter(Context context, List<UserEntity> userEntityList, ItemClickListener itemClickListener){
        this.context = context;
        this.users = userEntityList;
        this.itemClickListener = itemClickListener;
    }
    /**
     * Only stores the values; the adapter is not notified, so rows already on screen keep their
     * old content until they are bound again.
     */
    public void setLoginInfo(int mode,String displayName,String avatarUrl){
        this.mode = mode;
        this.displayName = displayName;
        this.avatarUrl = avatarUrl;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return createAccountHolder(viewGroup,i);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        bindAccount((AuthLoginAccountAdapter.AccountViewHolder) viewHolder,i);

    }

    @NonNull
    public AuthLoginAccountAdapter.AccountViewHolder createAccountHolder(@NonNull ViewGroup viewGroup, int i) {
        View view =  LayoutInflater.from(context).inflate(R.layout.user_layout_thirdlogin_account_pop_item,null);
        return new AuthLoginAccountAdapter.AccountViewHolder(view);
    }
    public void bindAccount(@NonNull AuthLoginAccountAdapter.AccountViewHolder holder, int i) {
        if(mode == 1){
            bindWeChatMode(holder,i);
        }
        else if(mode == 2){
            bindQqMode(holder,i);
        }
        else{
            bindDefaultMode(holder,i);
        }
        // The position is read at click time through getAdapterPosition rather than taken from i,
        // so it stays correct after items move; it can be RecyclerView.NO_POSITION when the holder
        // is no longer bound.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null)
                    itemClickListener.onItemClick(holder.getAdapterPosition());
            }
        });
    }

    //默认模式
    private void bindDefaultMode(@NonNull AuthLoginAccountAdapter.AccountViewHolder holder, int i) {
        // With three users, positions 0 to 2 are accounts, 3 is the WeChat row and 4 is the QQ
        // row.
        int size = 0;
        if(users != null)
            size = users.size();
        if(i == size+1){
            holder.iconView.setImageResource(R.drawable.user_qq);
            holder.nameView.setText("QQ登录");
            holder.tipView.setVisibility(View.GONE);
        }
        else if(i == size){
            holder.iconView.setImageResource(R.drawable.user_weixin);
            holder.nameView.setText("微信登录");
            holder.tipView.setVisibility(View.GONE);

        }
        else{
            bindUserEntry(holder, i);
        }
    }

    //微信登录模式
    private void bindWeChatMode(@NonNull AuthLoginAccountAdapter.AccountViewHolder holder, int i) {
        int size = 0;
        if(users != null)
            size = users.size();
        if(i == 0){
            //使用微信获取到的数据
            String avatar = avatarUrl;
            // A null avatar URL becomes an empty string, so Uri.parse is never handed null.
            if(TextUtils.isEmpty(avatar)){
                avatar = "";
            }
            holder.iconView.setImageURI(Uri.parse(avatar));
            holder.nameView.setText(displayName);
            holder.tipView.setImageResource(R.drawable.user_icon_tip_wx);
            holder.tipView.setVisibility(View.VISIBLE);
        }
        else if(i == ++size){
            holder.iconView.setImageResource(R.drawable.user_qq);
            holder.nameView.setText("QQ登录");
            holder.tipView.setVisibility(View.GONE);
        }
        else{
            bindUserEntry(holder, i);
        }
    }

    //qq登录模式
    private void bindQqMode(@NonNull AuthLoginAccountAdapter.AccountViewHolder holder, int i) {
        int size = 0;
        if(users != null)
            size = users.size();
        if(i == 0){
            //使用qq获取到的数据
            String avatar = avatarUrl;
            if(TextUtils.isEmpty(avatar)){
                avatar = "";
            }
            holder.iconView.setImageURI(Uri.parse(avatar));
            holder.nameView.setText(displayName);
            holder.tipView.setVisibility(View.VISIBLE);
            holder.tipView.setImageResource(R.drawable.user_icon_tip_qq);

        }
        else if(i == ++size){
            holder.iconView.setImageResource(R.drawable.user_weixin);
            holder.nameView.setText("微信登录");
            holder.tipView.setVisibility(View.GONE);
        }
        else{
            bindUserEntry(holder, i);
        }
    }

    //绑定账号
    private void bindUserEntry(@NonNull AuthLoginAccountAdapter.AccountViewHolder holder, int i) {
        int position = i;
        if (mode != 0) {
            // In modes 1 and 2 the profile row holds position 0, so the list index is one less
            // than the position; with mode 0 the index equals the position.
            position = i - 1;//跳过一个条目
        }
        UserEntity entity = users.get(position);
        // A null entry returns early, leaving whatever a recycled holder showed before.
        if (entity == null) {
            return;
        }
        String iconUrl = entity.getIconurl();
        String username = entity.getUsername();
        if(TextUtils.isEmpty(iconUrl)){
            holder.iconView.setImageResource(R.drawable.basic_icon_avatar_unlogin);
        }
        else{
            holder.iconView.setImageURI(Uri.parse(iconUrl));
        }
        if(username == null){
            username = "";
        }
        holder.nameView.setText(username);
        holder.tipView.setImageResource(R.drawable.user_icon_tip_brivitor);
        holder.tipView.setVisibility(View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        if(users != null){
            // Two rows beyond the accounts in every mode: WeChat and QQ in the default layout, or
            // the profile row plus the other provider's row.
            return 2+users.size();

        }
        return 2;
    }

    static class AccountViewHolder extends RecyclerView.ViewHolder{
        ImageView iconView;
        TextView nameView;
        ImageView tipView;
        AccountViewHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.imgview_user_icon);
            nameView = itemView.findViewById(R.id.tvUserName);
            tipView = itemView.findViewById(R.id.imgvIconTip);
        }
    }

    /**
     * Receives an adapter position, not a list index, so callers must undo the per-mode offset to
     * find the account.
     */
    public interface ItemClickListener{
        void onItemClick(int pos);
    }
}
