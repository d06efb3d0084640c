/*
 * Shows a red-bean leaderboard in a `RecyclerView` from one list of entries plus an optional entry
 * for the current user. Position 0 is a single header that shows list entries 0 to 2 as the top
 * three, along with the user's own bar. Each later position `p` shows list entry `p + 2`.
 * `getItemViewType` picks the holder kind by position, `onCreateViewHolder` inflates the matching
 * layout, and `onBindViewHolder` fills it from `beanList`. The list and the user entry are fixed
 * at construction and never replaced.
 */
package com.bravavia.task.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.bravavia.task.R;
import com.bravavia.task.bean.RedBeanRankBean;

import java.util.List;

public class RedBeanRankTaskAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<RedBeanRankBean> beanList;
    private RedBeanRankBean myBean;
    /**
     * Scratch value recomputed from `position` on every normal-row bind; it carries nothing
     * between calls.
     */
    private int normalOffset;
    /**
     * Arbitrary distinct view-type codes; they only need to differ from each other.
     */
    public static final int HEAD_TYPE = 109;
    public static final int NORMAL_TYPE = 106;

    public RedBeanRankTaskAdapter(Context context, List<RedBeanRankBean> redBeans, RedBeanRankBean myBean) {
        this.context = context;
        this.beanList = redBeans;
        this.myBean = myBean;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any type other than `HEAD_TYPE` gets a normal row, so only position 0 inflates the
        // header layout.
        if (viewType == HEAD_TYPE) {
            return new RedBeanRankHeadHolder(LayoutInflater.from(context).inflate(R.layout.task_item_redbean_rank_head, parent, false));
        } else {
            return new RedBeanRankNormalHolder(LayoutInflater.from(context).inflate(R.layout.task_item_redbean_rank_nomal_item, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof RedBeanRankHeadHolder) {
            // The header always reads list indices 0, 1 and 2 as first, second and third place.
            RedBeanRankBean rank_1 = beanList.get(0);
            RedBeanRankBean rank_2 = beanList.get(1);
            RedBeanRankBean rank_3 = beanList.get(2);

            RedBeanRankHeadHolder headHolder = (RedBeanRankHeadHolder) holder;
            // A null entry in any of the three slots hides the whole header row and skips the
            // user's bar as well.
            if (rank_1 == null || rank_2 == null || rank_3 == null) {
                headHolder.rootView.setVisibility(View.GONE);
                return;
            }
            if (myBean != null) {
                headHolder.my_level.setText("Lv." + myBean.getLevel());
                // Only ranks 1 to 1000 are shown as a number. 0, negative values and anything
                // above 1000 show the fixed placeholder text instead, e.g. rank 1001 gets the
                // placeholder.
                if (myBean.getRank() > 0 && myBean.getRank() <= 1000) {
                    headHolder.rank.setText(myBean.getRank() + "");
                } else {
                    headHolder.rank.setText("未上榜");
                }
                headHolder.my_red_bean.setText(myBean.getRedBeanNum() + "");
                headHolder.tv_userName.setText(myBean.getUserName());
                String headICon = myBean.getIconUrl();
                // A null icon leaves the user's avatar view unchanged. A non-null value that is
                // not an http or https URL clears it with an empty string.
                if (headICon != null) {
                    if (URLUtil.isHttpsUrl(headICon) || URLUtil.isHttpUrl(headICon)) {
                        headHolder.my_cv_icon.setImageURI(Uri.parse(headICon));
                    } else {
                        headHolder.my_cv_icon.setImageURI("");
                    }
                }
                headHolder.my_rank_bar.setVisibility(View.VISIBLE);
            } else {
                headHolder.my_rank_bar.setVisibility(View.GONE);
            }
            headHolder.viewLevel_1.setText("Lv." + rank_1.getLevel());
            if (rank_1.getIconUrl() != null) {
                headHolder.cv_icon_1.setImageURI(Uri.parse(rank_1.getIconUrl()));
            } else {
                String avatar = "res://com.bravavia.app/" + R.drawable.basic_icon_game_new;
                Uri avatarUri = Uri.parse(avatar);
                headHolder.cv_icon_1.setImageURI(avatarUri);
            }

            headHolder.userName_1.setText(rank_1.getUserName());
            headHolder.red_bean_1.setText(rank_1.getRedBeanNum() + "");
            headHolder.viewLevel_2.setText("Lv." + rank_2.getLevel());
            if (rank_2.getIconUrl() != null) {
                headHolder.cv_icon_2.setImageURI(Uri.parse(rank_2.getIconUrl()));
            } else {
                String avatar = "res://com.bravavia.app/" + R.drawable.basic_icon_game_new;
                Uri avatarUri = Uri.parse(avatar);
                headHolder.cv_icon_2.setImageURI(avatarUri);
            }
            headHolder.userName_2.setText(rank_2.getUserName());
            headHolder.red_bean_2.setText(rank_2.getRedBeanNum() + "");

            headHolder.viewLevel_3.setText("Lv." + rank_3.getLevel());
            if (rank_3.getIconUrl() != null) {
                headHolder.cv_icon_3.setImageURI(Uri.parse(rank_3.getIconUrl()));
            } else {
                String avatar = "res://com.bravavia.app/" + R.drawable.basic_icon_game_new;
                Uri avatarUri = Uri.parse(avatar);
                headHolder.cv_icon_3.setImageURI(avatarUri);
            }

            headHolder.userName_3.setText(rank_3.getUserName());
            headHolder.red_bean_3.setText(rank_3.getRedBeanNum() + "");
        } else {
            if (beanList != null && beanList.size() > 0) {
                // Normal positions start at 1 but map to list index 3, so the shift is 2. Example:
                // with 10 entries, positions 1 to 7 show indices 3 to 9.
                normalOffset = position;
                normalOffset += 2;
                RedBeanRankNormalHolder normalHolder = (RedBeanRankNormalHolder) holder;
                // Guards against indices past the end; the row is then left with whatever a
                // recycled holder showed before.
                if (normalOffset >= beanList.size()) {
                    return;
                }

                RedBeanRankBean rank = beanList.get(normalOffset);
                // A null entry leaves the row untouched rather than blanking it.
                if (rank != null) {
                    normalHolder.redBean.setText(rank.getRedBeanNum() + "");
                    normalHolder.level.setText("Lv." + rank.getLevel());
                    normalHolder.rank.setText(rank.getRank() + "");
                    normalHolder.tv_userName.setText(rank.getUserName());
                    String iconUrl = rank.getIconUrl();
                    if (iconUrl != null) {
                        normalHolder.cv_icon.setImageURI(Uri.parse(iconUrl));
                    } else {
                        String avatar = "res://com.bravavia.app/" + R.drawable.basic_icon_game_new;
                        Uri avatarUri = Uri.parse(avatar);
                        normalHolder.cv_icon.setImageURI(avatarUri);
                    }
                }
            }
        }
    }

    @Override
    public int getItemCount() {

        // One header replaces three entries, so the count is `size - 3` normal rows plus 1. For
        // example, 10 entries give 8 rows: the header and 7 normal rows.
        return beanList.size() - 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the first position is a header; the view type does not depend on list contents.
        if (position == 0) {
            return HEAD_TYPE;
        }
        return NORMAL_TYPE;
    }

    static class RedBeanRankHeadHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.level_2)
        TextView viewLevel_2;
        @BindView(R.id.red_bean_rank_icon_2)
        SimpleDraweeView cv_icon_2;
        @BindView(R.id.user_name_2)
        TextView userName_2;
        @BindView(R.id.red_bean_2)
        TextView red_bean_2;
        @BindView(R.id.level_1)
        TextView viewLevel_1;
        @BindView(R.id.red_bean_rank_icon_1)
        SimpleDraweeView cv_icon_1;
        @BindView(R.id.user_name_1)
        TextView userName_1;
        @BindView(R.id.red_bean_1)
        TextView red_bean_1;
        @BindView(R.id.level_3)
        TextView viewLevel_3;
        @BindView(R.id.red_bean_rank_icon_3)
        SimpleDraweeView cv_icon_3;
        @BindView(R.id.user_name_3)
        TextView userName_3;
        @BindView(R.id.red_bean_3)
        TextView red_bean_3;
        @BindView(R.id.redbean_rank_head_rank)
        TextView rank;
        @BindView(R.id.red_bean_rank_icon)
        SimpleDraweeView my_cv_icon;
        @BindView(R.id.redbean_rank_head_name)
        TextView tv_userName;
        @BindView(R.id.my_level)
        TextView my_level;
        @BindView(R.id.my_red_bean)
        TextView my_red_bean;
        @BindView(R.id.my_rank_bar)
        RelativeLayout my_rank_bar;

        /**
         * Kept so that `onBindViewHolder` can hide the whole header when a top-three entry is
         * missing.
         */
        View rootView;

        RedBeanRankHeadHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            ButterKnife.bind(this, itemView);
        }
    }


    static class RedBeanRankNormalHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.red_bean_rank_label)
        TextView rank;
        @BindView(R.id.red_bean_rank_normal_icon)
        SimpleDraweeView cv_icon;
        @BindView(R.id.redbean_rank_normal_name)
        TextView tv_userName;
        @BindView(R.id.redbean_rank_normal_level)
        TextView level;
        @BindView(R.id.redbean_rank_count)
        TextView redBean;

        RedBeanRankNormalHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
