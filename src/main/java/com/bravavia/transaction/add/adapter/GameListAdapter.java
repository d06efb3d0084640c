/*
 * Lists games in a RecyclerView where each list entry is a JSON string carrying a name, a
 * description and an image address. bindItem parses the three fields from the entry at the row's
 * position and fills the title, the description and the Fresco image view. An empty description
 * gets a fixed fallback text saying the game has no description yet. A null list counts as empty.
 */
package com.bravavia.transaction.add.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.bravavia.transaction.R;
import com.brivitor.libcommon.commonutil.jsonutil.JsonUtils;

import java.util.List;

/**
 * 应用列表
 */

public class GameListAdapter extends RecyclerView.Adapter {

    private List<String> gameNames;
    private LayoutInflater inflater;
    private Context context;


    public GameListAdapter(Context context, List<String> list) {
        this.gameNames = list;
        inflater = LayoutInflater.from(context);
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public MyViewHolder createHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(inflater.inflate(R.layout.transaction_item_game_list, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((MyViewHolder) holder, position);
    }

    public void bindItem(MyViewHolder holder, int position) {
        // Each field is parsed separately from the same JSON string, with null when the key is
        // absent; e.g. an entry with only gameAppName shows that name, the fallback description
        // and an empty image.
        String gameName = JsonUtils.getString(gameNames.get(position), "gameAppName", null);
        String gameDesc = JsonUtils.getString(gameNames.get(position), "gameDesc", null);
        String gameImage = JsonUtils.getString(gameNames.get(position), "gameImage", null);
        // An empty name leaves the title view as it was, whereas the description always receives a
        // value.
        if (!JsonUtils.isEmpty(gameName)) {
            holder.name.setText(gameName);
        }
        if (!JsonUtils.isEmpty(gameDesc)) {
            holder.desc.setText(gameDesc);
        } else {
            holder.desc.setText("暂无该游戏描述");
        }
        // An empty image address is set as an empty URI string, which replaces any image the
        // recycled row was still showing.
        if (!JsonUtils.isEmpty(gameImage)) {
            holder.gameImgs.setImageURI(Uri.parse(gameImage));
        } else {
            holder.gameImgs.setImageURI("");
        }
    }


    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of an exception.
        return gameNames == null ? 0 : gameNames.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_game_icon)
        SimpleDraweeView gameImgs;
        @BindView(R.id.tv_game_title)
        TextView name;
        @BindView(R.id.tv_game_content)
        TextView desc;

        MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }

}
