/*
 * Builds a sectioned game list for a RecyclerView. Row 0 is a banner header, each category in
 * typeList gets one row hosting its own nested vertical list, and a closing end row follows; when
 * typeList is empty there is a single empty or failure row instead. getItemCount, getItemViewType
 * and onBindViewHolder all assume that row p maps to typeList index p - 1. Each bound category row
 * builds a fresh sub-adapter and records it by row position, so later partial-refresh payloads can
 * be routed to the nested list. Clicks reach the host through the banner and hot-select listener
 * interfaces.
 */
package com.bravavia.game.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bravavia.bizlibrary.uibase.b.WrapContentLinearLayoutManager;
import com.bravavia.bizlibrary.uibase.fragment.BaseFragment;
import com.bravavia.bizlibrary.widget.DividerItemDecoration;
import com.bravavia.game.R;
import com.bravavia.game.bean.TopicHuoSuGameBean;
import com.bravavia.game.ui.AutoScrollViewPager;
import com.brivitor.libcommon.commonutil.Rlog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 热门精选
 */
public class GameHotSelectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The four view types need only differ from each other; onCreateViewHolder treats any
     * unmatched value as a category row.
     */
    private static final int ITEM_TYPE_HEAD = 567;
    private static final int ITEM_TYPE_LIST = 568;
    private static final int ITEM_TYPE_END = 569;
    private static final int ITEM_TYPE_NO_DATA = 570;

    /**
     * Category data; it must be non-null, since item counting calls size() on it without a check.
     */
    private List<TopicHuoSuGameBean.ListBeanX> typeList;
    private List<String> bannerList;
    private List<Integer> bannerIcons;
    private Context context;
    private BaseFragment fragment;
    private OnBannerClickListener bannerClickListener;
    private OnHotSelectClickListener hotSelectClickListener;
    /**
     * Nested adapters keyed by outer row position, not typeList index; the category at index 2
     * sits at row 3 and is stored under key 3.
     */
    private HashMap<Integer, GameHomeSubItemAdapter> subAdapters = new HashMap<>();
    /**
     * Chooses between the failure text with a reload link and the plain no-games text in the empty
     * row.
     */
    private boolean isLoadFailed = false;
    /**
     * When set, binding only hides empty rows and does nothing for any other row.
     */
    private boolean isHideNoData = false;

    public void setLoadFailed(boolean loadFailed) {
        isLoadFailed = loadFailed;
    }

    public void setHideNoData(boolean hideNoData) {
        isHideNoData = hideNoData;
    }

    /**
     * bannerIcons may be null, in which case the header shows the default image instead of
     * banners.
     */
    public GameHotSelectAdapter(Context context, List<TopicHuoSuGameBean.ListBeanX> typeList,
                                List<String> bannerList, List<Integer> bannerIcons, BaseFragment fragment) {
        this.context = context;
        this.typeList = typeList;
        this.bannerList = bannerList;
        this.bannerIcons = bannerIcons;
        this.fragment = fragment;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == ITEM_TYPE_HEAD) {
            View view = LayoutInflater.from(context).inflate(R.layout.game_header_hotselecy_list_new, parent, false);
            return new HotSelectHeadViewHolder(view);
        } else if (viewType == ITEM_TYPE_END) {
            View view = LayoutInflater.from(context).inflate(R.layout.game_item_list_end, parent, false);
            return new EndViewHolder(view);
        } else if (viewType == ITEM_TYPE_NO_DATA) {
            View view = LayoutInflater.from(context).inflate(R.layout.game_item_no_data, parent, false);
            return new NoDataViewHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.game_item_type_list, parent, false);
            return new HotSelectListViewHolder(view);
        }
    }

    public void setOnBannerClickListener(OnBannerClickListener bannerClickListener) {
        this.bannerClickListener = bannerClickListener;
    }

    public void setOnHotSelectClickListener(OnHotSelectClickListener hotSelectClickListener) {
        this.hotSelectClickListener = hotSelectClickListener;
    }

    /**
     * Only swaps the reference; the caller has to notify the adapter for rows to change.
     */
    public void setTypeList(List<TopicHuoSuGameBean.ListBeanX> typeList) {
        this.typeList = typeList;
    }

    public void setBannerList(List<String> bannerList) {
        this.bannerList = bannerList;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position, List<Object> payloads) {
        // With no payload this is a full bind. Otherwise only category rows react: the first
        // payload, which must be an Integer child position or the cast fails, is forwarded to that
        // row's nested adapter as a partial update.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            if (getItemViewType(position) == ITEM_TYPE_LIST) {
                // Rows that have never been bound have no sub-adapter, so the payload is dropped
                // for them.
                if (subAdapters.containsKey(position) && subAdapters.get(position) != null) {
                    subAdapters.get(position).notifyItemChanged((int) payloads.get(0), "局部刷新");
                }
            }
        }

    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (isHideNoData) {
            if (holder instanceof NoDataViewHolder) {
                ((NoDataViewHolder) holder).rootView.setVisibility(View.GONE);
            }
        } else {
            // Only row 0 of an empty list gets the no-data treatment; the failure variant shows a
            // reload link whose callback receives row position 0.
            if (position == 0 && typeList.size() == 0 && holder instanceof NoDataViewHolder) {
                if (isLoadFailed) {
                    NoDataViewHolder ndh = (NoDataViewHolder) holder;
                    ndh.tv_fail_tip.setText(R.string.game_load_fail);
                    ndh.tv_reload.setVisibility(View.VISIBLE);
                    // The listener is replaced on every bind, so a recycled holder never keeps an
                    // older handler.
                    ndh.tv_reload.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (hotSelectClickListener != null) {
                                hotSelectClickListener.onReload(v, position);
                            }
                        }
                    });
                } else {
                    NoDataViewHolder ndh = (NoDataViewHolder) holder;
                    ndh.tv_fail_tip.setText(R.string.game_no_game);
                    // The plain empty state hides the reload link that an earlier failure bind may
                    // have shown.
                    ndh.tv_reload.setVisibility(View.GONE);
                }
                ((NoDataViewHolder) holder).rootView.setVisibility(View.VISIBLE);
            } else if (position == 0 && holder instanceof HotSelectHeadViewHolder) {
                HotSelectHeadViewHolder headViewHolder = (HotSelectHeadViewHolder) holder;
                // Real banners need both a non-empty URL list and an icon list; otherwise the
                // pager shows a one-item list holding the default ad drawable. bannerList itself
                // must not be null.
                if (bannerList.size() > 0 && bannerIcons != null) {
                    Rlog.d("gameAds", "onBindViewHolder listHead.size() :" + bannerList.size());
                    headViewHolder.viewPager.setBannerData(bannerList, bannerIcons);
                    headViewHolder.viewPager.setOnBannerItemClickListener(new AutoScrollViewPager.OnBannerItemClickListener() {
                        @Override
                        public void onBannerItemClick(int index) {
                            if (bannerClickListener != null) {
                                bannerClickListener.onBannerClick(index);
                            }
                        }
                    });
                } else {
                    List<Integer> iconList = new ArrayList<>();
                    iconList.add(R.drawable.game_ad_default);
                    headViewHolder.viewPager.setViewRes(iconList);
                }

            } else if (holder instanceof HotSelectListViewHolder) {
                HotSelectListViewHolder listViewHolder = (HotSelectListViewHolder) holder;
                // Row p shows category p - 1 because row 0 is the header; with three categories,
                // rows 1 to 3 map to indexes 0 to 2.
                listViewHolder.tvTypeName.setText(typeList.get(position - 1).getTitle());

                // A category without game info or a game list still gets an empty nested adapter,
                // so the row does not show a previous category's games, and then returns before
                // the more-link and item-click handling.
                if (typeList.get(position - 1).getGameInfo() == null ||
                        typeList.get(position - 1).getGameInfo().getList() == null) {
                    GameHomeSubItemAdapter adapter = new GameHomeSubItemAdapter(context, new ArrayList<>(), fragment);
                    listViewHolder.irvSubList.setLayoutManager(new WrapContentLinearLayoutManager(context, LinearLayoutManager
                            .VERTICAL, false));
                    listViewHolder.irvSubList.setAdapter(adapter);
                    // Decorations persist on a recycled RecyclerView, so the divider is added only
                    // when none is present.
                    if (listViewHolder.irvSubList.getItemDecorationCount() == 0) {
                        listViewHolder.irvSubList.addItemDecoration(new DividerItemDecoration(context, 1));
                    }
                    adapter.setMaxCount(typeList.get(position - 1).getAllcount());
                    subAdapters.put(position, adapter);
                    return;
                } else if (typeList.get(position - 1).getGameInfo().getList().size() < typeList.get(position - 1)
                        .getAllcount()) {
                    // Reached when fewer games are loaded than getAllcount reports, e.g. 3 of 10;
                    // the link is hidden and its handler removed so a recycled row cannot fire it.
                    listViewHolder.tvMore.setVisibility(View.GONE);
                    listViewHolder.tvMore.setOnClickListener(null);
                } else {
                    // Reached when the loaded count equals or exceeds getAllcount, e.g. 10 of 10.
                    listViewHolder.tvMore.setVisibility(View.VISIBLE);
                    listViewHolder.tvMore.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (hotSelectClickListener != null) {
                                // Reports the typeList index, not the row position.
                                hotSelectClickListener.onMoreClick(v, position - 1);
                            }
                        }
                    });
                }
                // A new nested adapter and layout manager are created on every bind. The outer row
                // position is captured, so item clicks report category index position - 1 together
                // with the child index.
                GameHomeSubItemAdapter adapter = new GameHomeSubItemAdapter(context, typeList.get(position - 1)
                        .getGameInfo().getList(), fragment);
                adapter.setOnItemClickListener(new GameHomeSubItemAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View v, int position1, View view1) {
                        if (hotSelectClickListener != null) {
                            hotSelectClickListener.onGameClick(position - 1, position1, view1);
                        }
                    }
                });
                listViewHolder.irvSubList.setLayoutManager(new WrapContentLinearLayoutManager(context, LinearLayoutManager
                        .VERTICAL, false));
                listViewHolder.irvSubList.setAdapter(adapter);
                if (listViewHolder.irvSubList.getItemDecorationCount() == 0) {
                    listViewHolder.irvSubList.addItemDecoration(new DividerItemDecoration
                            (context, 1));
                }
                // setMaxCount receives the category's total count, whatever number of games was
                // actually loaded.
                adapter.setMaxCount(typeList.get(position - 1).getAllcount());
                // Overwrites the entry for this row, so the map holds the adapter most recently
                // bound at each position.
                subAdapters.put(position, adapter);
            }
        }
    }

    @Override
    public int getItemCount() {
        // An empty category list gives one no-data row; otherwise header and end rows are added,
        // so three categories make five rows.
        if (typeList.size() == 0) {
            return 1;
        } else if (typeList.size() == 0) {
            return typeList.size() + 1;
        }
        return typeList.size() + 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Checked before position so that an empty list maps every row to the no-data type; any
        // position past the last category, i.e. size + 1, is the end row.
        if (typeList.size() == 0) {
            return ITEM_TYPE_NO_DATA;
        } else if (position == 0) {
            return ITEM_TYPE_HEAD;
        } else if (position > typeList.size()) {
            return ITEM_TYPE_END;
        } else {
            return ITEM_TYPE_LIST;
        }
    }

    static class HotSelectHeadViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.auto_view_pager)
        AutoScrollViewPager viewPager;

        HotSelectHeadViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    static class HotSelectListViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_type_name)
        TextView tvTypeName;
        @BindView(R.id.tv_more)
        TextView tvMore;
        @BindView(R.id.irv_sub_list)
        RecyclerView irvSubList;

        HotSelectListViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Has no bound fields; the end row is inflated and never filled during binding.
     */
    static class EndViewHolder extends RecyclerView.ViewHolder {

        EndViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public static class NoDataViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_fail_tip)
        TextView tv_fail_tip;
        @BindView(R.id.tv_reload)
        TextView tv_reload;
        /**
         * Keeps the item view so binding can toggle the whole empty row's visibility.
         */
        View rootView;

        NoDataViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnBannerClickListener {
        void onBannerClick(int position);
    }

    /**
     * typePos is the typeList index for game and more clicks, but onReload receives row position 0
     * from the empty row.
     */
    public interface OnHotSelectClickListener {
        void onGameClick(int typePos, int itemPos, View view);

        void onReload(View v, int typePos);

        void onMoreClick(View v, int typePos);
    }
}
