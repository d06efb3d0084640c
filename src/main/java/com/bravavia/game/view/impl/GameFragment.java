package com.bravavia.game.view.impl;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.andview.refreshview.XRefreshView;
import com.androidkun.xtablayout.XTabLayout;
import com.bravavia.basic.bean.TaskBean;
import com.bravavia.basic.cc.CCSPUtil;
import com.bravavia.basic.data.DataManager;
import com.bravavia.basic.data.http.rxobserver.newserverapi.ObjectObserver;
import com.bravavia.basic.listener.MainUpdateBtnInfoCallback;
import com.bravavia.bizdownload.DownloadController;
import com.bravavia.bizdownload.beans.DownloadMessage;
import com.bravavia.bizdownload.core.DownloadTask;
import com.bravavia.bizdownload.listener.MessageListener;
import com.bravavia.bizdownload.receiver.GameInstalledAndUnInstalled;
import com.bravavia.bizlibrary.uibase.fragment.BaseMvpFragment;
import com.bravavia.game.R;
import com.bravavia.game.activity.GameDetailActivity;
import com.bravavia.game.activity.NewApkDownloadManagerActivity;
import com.bravavia.game.activity.NewSearchActivity;
import com.bravavia.game.adapter.GameHotSelectAdapter;
import com.bravavia.game.adapter.GameWelfareTaskAdapter;
import com.bravavia.basic.bean.AdvertisementImage;
import com.bravavia.game.bean.HuoSuGameListBean;
import com.bravavia.game.bean.TopicHuoSuGameBean;
import com.bravavia.game.presenter.TaskPresenter;
import com.bravavia.game.view.TaskView;
import com.brivitor.libcommon.commonutil.ClickUtil;
import com.brivitor.libcommon.sys.ApkUtil;
import com.brivitor.libcommon.uiutil.widget.ToastHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.CompositeDisposable;

/**
 * 发现（游戏中心）页：主界面的一页，由 DiscoverComponent 的 get_discover_fragment 交给主界面。
 * Two tabs: "精选" (banner of ad games, then the game topics with their first games,
 * /hsz/platform/get/findGameClassify and findAdGames; "更多" loads a topic's whole list with
 * findGameList) and "福利" (the game tasks of the account through {@link TaskPresenter}). The top
 * bar opens the game search and the download manager, which shows how many downloads run.
 * Download progress of any listed game is followed through DownloadController's listeners.
 */
public class GameFragment extends BaseMvpFragment<TaskPresenter> implements TaskView {

    private static final String LISTENER_KEY = "GameFragment";
    private static final int TAB_WELFARE = 1;
    /** Games shown per topic before "更多" is pressed. */
    private static final int PAGE_SIZE = 50;

    @BindView(R.id.xtl_tab_title)
    XTabLayout xtlTabTitle;

    private ViewPager viewPager;
    private TextView tvDownloadCount;
    private XRefreshView hotRefresh;
    private XRefreshView welfareRefresh;

    private MainUpdateBtnInfoCallback mainCallback;
    private GameHotSelectAdapter hotAdapter;
    private GameWelfareTaskAdapter welfareAdapter;
    private final List<TopicHuoSuGameBean.ListBeanX> topics = new ArrayList<>();
    private final List<String> bannerList = new ArrayList<>();
    private final List<Integer> bannerIcons = new ArrayList<>();
    private final List<Integer> bannerGameIds = new ArrayList<>();
    private final List<TaskBean> tasks = new ArrayList<>();
    private final CompositeDisposable listRequests = new CompositeDisposable();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private GameInstalledAndUnInstalled installReceiver;
    /** Red dot of the welfare tab (set_red_dot before the view exists is kept until then). */
    private int welfareDot = View.GONE;
    private View welfareDotView;

    public void setMainCallback(MainUpdateBtnInfoCallback callback) {
        this.mainCallback = callback;
    }

    @Override
    protected TaskPresenter initPresenter() {
        return new TaskPresenter();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.game_fragment_home;
    }

    @Override
    protected void inflateView(View rootView) {
        viewPager = rootView.findViewById(R.id.vp_game);
        tvDownloadCount = rootView.findViewById(R.id.tv_download_count);
        rootView.findViewById(R.id.tv_game_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ClickUtil.isFastDoubleClick()) {
                    launchActivity(new Intent(mContext, NewSearchActivity.class));
                }
            }
        });
        rootView.findViewById(R.id.rl_download_manager).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ClickUtil.isFastDoubleClick()) {
                    launchActivity(new Intent(mContext, NewApkDownloadManagerActivity.class));
                }
            }
        });

        LayoutInflater inflater = LayoutInflater.from(mContext);
        View hotPage = inflater.inflate(R.layout.game_page_list, viewPager, false);
        View welfarePage = inflater.inflate(R.layout.game_page_list, viewPager, false);
        hotRefresh = hotPage.findViewById(R.id.xrefreshview);
        welfareRefresh = welfarePage.findViewById(R.id.xrefreshview);
        initHotPage((RecyclerView) hotPage.findViewById(R.id.recyclerView));
        initWelfarePage((RecyclerView) welfarePage.findViewById(R.id.recyclerView));

        final List<View> pages = new ArrayList<>();
        pages.add(hotPage);
        pages.add(welfarePage);
        final String[] titles = {getString(R.string.game_tab_hot_select), getString(R.string.game_tab_welfare)};
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(pages.get(position));
                return pages.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        xtlTabTitle.setupWithViewPager(viewPager);
        XTabLayout.Tab welfareTab = xtlTabTitle.getTabAt(TAB_WELFARE);
        if (welfareTab != null) {
            View tabView = inflater.inflate(R.layout.game_tab_red_dot, null);
            ((TextView) tabView.findViewById(R.id.tv_tab_title)).setText(titles[TAB_WELFARE]);
            welfareDotView = tabView.findViewById(R.id.iv_tab_dot);
            welfareDotView.setVisibility(welfareDot);
            welfareTab.setCustomView(tabView);
        }
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (position == TAB_WELFARE) {
                    setWelfareTabRedDot(View.GONE, true);
                    loadTasks();
                }
            }
        });

        registerDownloadListener();
        registerInstallReceiver();
        loadHotSelect();
        loadTasks();
    }

    @Override
    public void onResume() {
        super.onResume();
        showDownloadingCount(true);
        if (hotAdapter != null) {
            updateGameStatus();
            hotAdapter.notifyDataSetChanged();
        }
    }

    // ------------------------------------------------------------------------------------------
    // 精选

    private void initHotPage(RecyclerView recyclerView) {
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setItemAnimator(null);
        hotAdapter = new GameHotSelectAdapter(mContext, topics, bannerList, bannerIcons, this);
        hotAdapter.setHideNoData(true);
        hotAdapter.setOnHotSelectClickListener(new GameHotSelectAdapter.OnHotSelectClickListener() {
            @Override
            public void onMoreClick(View v, int position) {
                loadMoreGames(position);
            }

            @Override
            public void onGameClick(int position, int position1, View view1) {
                if (position < 0 || position >= topics.size() || topics.get(position).getGameInfo() == null) {
                    return;
                }
                List<HuoSuGameListBean> games = topics.get(position).getGameInfo().getList();
                if (games == null || position1 < 0 || position1 >= games.size()) {
                    return;
                }
                openGame(games.get(position1));
            }

            @Override
            public void onReload(View v, int position) {
                loadHotSelect();
            }
        });
        hotAdapter.setOnBannerClickListener(new GameHotSelectAdapter.OnBannerClickListener() {
            @Override
            public void onBannerClick(int index) {
                if (index >= 0 && index < bannerGameIds.size()) {
                    launchActivity(GameDetailActivity.getStartIntent(mContext, "", bannerGameIds.get(index), "GameFragment"));
                }
            }
        });
        recyclerView.setAdapter(hotAdapter);
        hotRefresh.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                loadHotSelect();
            }
        });
    }

    private void openGame(HuoSuGameListBean game) {
        if (ClickUtil.isFastDoubleClick()) {
            return;
        }
        int taskId = game.getTaskBean() == null ? -1 : game.getTaskBean().getTaskId();
        launchActivity(GameDetailActivity.getStartIntent(mContext, game.getName(), game.getGameId(), "GameFragment", taskId));
    }

    private String sessionId() {
        return (String) CCSPUtil.get(mContext, "session_id", "");
    }

    private int userId() {
        return (int) CCSPUtil.get(mContext, "userId", 0);
    }

    private String accessToken() {
        return (String) CCSPUtil.get(mContext, "access_token", "");
    }

    /** Loads the topics and the banner games of the hot-select tab. */
    private void loadHotSelect() {
        if (mContext == null) {
            return;
        }
        listRequests.add(DataManager.instance().getTopicGame(sessionId(), userId(), accessToken())
                .subscribeWith(new ObjectObserver<TopicHuoSuGameBean>("getTopicGame", TopicHuoSuGameBean.class) {
                    @Override
                    protected void onSuccess(TopicHuoSuGameBean responseData) {
                        topics.clear();
                        if (responseData != null && responseData.getList() != null) {
                            topics.addAll(responseData.getList());
                        }
                        updateGameStatus();
                        hotAdapter.setHideNoData(false);
                        hotAdapter.setLoadFailed(false);
                        hotAdapter.notifyDataSetChanged();
                        hotRefresh.stopRefresh();
                    }

                    @Override
                    protected void onErrorCode(String msg) {
                        hotAdapter.setHideNoData(false);
                        hotAdapter.setLoadFailed(true);
                        hotAdapter.notifyDataSetChanged();
                        hotRefresh.stopRefresh(false);
                    }
                }));
        listRequests.add(DataManager.instance().getGameAd(sessionId(), userId(), accessToken())
                .subscribeWith(new ObjectObserver<Object>("getGameAd") {
                    @Override
                    protected void onSuccessJson(JSONObject responseData, boolean newProtocol) {
                        bannerList.clear();
                        bannerIcons.clear();
                        bannerGameIds.clear();
                        JSONObject response = responseData.getJSONObject("response");
                        JSONArray list = response == null ? null : response.getJSONArray("list");
                        for (int i = 0; list != null && i < list.size(); i++) {
                            JSONObject ad = list.getJSONObject(i);
                            bannerList.add(ad.getString("imageUrl"));
                            bannerIcons.add(R.drawable.game_ad_default);
                            bannerGameIds.add(ad.getIntValue("gameId"));
                        }
                        hotAdapter.notifyDataSetChanged();
                    }

                    @Override
                    protected void onSuccess(Object responseData) {
                    }

                    @Override
                    protected void onErrorCode(String msg) {
                        // No banner: the header shows the default picture.
                    }
                }));
    }

    /** "更多": loads the whole list of one topic into its row. */
    private void loadMoreGames(final int position) {
        if (mContext == null || position < 0 || position >= topics.size()) {
            return;
        }
        final TopicHuoSuGameBean.ListBeanX topic = topics.get(position);
        listRequests.add(DataManager.instance().getMoreGame(sessionId(), userId(), accessToken(), topic.getId(), 1,
                topic.getAllcount(), 1, PAGE_SIZE)
                .subscribeWith(new ObjectObserver<TopicHuoSuGameBean.GameInfoBean>("getMoreGame",
                        TopicHuoSuGameBean.GameInfoBean.class) {
                    @Override
                    protected void onSuccess(TopicHuoSuGameBean.GameInfoBean responseData) {
                        if (responseData == null || responseData.getList() == null) {
                            return;
                        }
                        topic.setGameInfo(responseData);
                        updateGameStatus();
                        hotAdapter.notifyItemChanged(position + 1);
                    }

                    @Override
                    protected void onErrorCode(String msg) {
                        if (!TextUtils.isEmpty(msg)) {
                            ToastHelper.show(msg);
                        }
                    }
                }));
    }

    /** Fills each listed game's status and progress from the download table and installed apps. */
    private void updateGameStatus() {
        if (mContext == null) {
            return;
        }
        DownloadController controller = DownloadController.getInstance(mContext);
        for (TopicHuoSuGameBean.ListBeanX topic : topics) {
            if (topic.getGameInfo() == null || topic.getGameInfo().getList() == null) {
                continue;
            }
            for (HuoSuGameListBean game : topic.getGameInfo().getList()) {
                game.setStatus("none");
                game.setLocalPath(DownloadController.FILE_PATH + File.separator + game.getPackageName() + ".apk");
                DownloadTask task = controller.queryById(game.getGameId());
                if (task != null) {
                    game.setStatus("4");
                    game.setLocalPath(task.getFilePath() + File.separator + task.getFileName());
                    File apk = new File(game.getLocalPath());
                    if (!apk.exists()) {
                        game.setStatus("none");
                    } else if (task.getTotalSize() > 0 && apk.length() == task.getTotalSize()) {
                        game.setStatus("3");
                        game.setProgress(100);
                    } else if (task.getTotalSize() > 0) {
                        game.setProgress(apk.length() * 100f / task.getTotalSize());
                    }
                }
                if (!TextUtils.isEmpty(game.getPackageName()) && controller.getDownloaders().containsKey(game.getPackageName())) {
                    game.setStatus("1");
                }
                if (ApkUtil.isApkInstalled(mContext, game.getPackageName())) {
                    game.setStatus("5");
                }
            }
        }
    }

    private void registerDownloadListener() {
        DownloadController.getInstance(mContext).addDownloadListenner(LISTENER_KEY, new MessageListener() {
            @Override
            public void onMessage(final DownloadMessage message) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        onDownloadMessage(message);
                    }
                });
            }
        });
    }

    private void onDownloadMessage(DownloadMessage message) {
        if (hotAdapter == null || message == null) {
            return;
        }
        for (int i = 0; i < topics.size(); i++) {
            TopicHuoSuGameBean.ListBeanX topic = topics.get(i);
            if (topic.getGameInfo() == null || topic.getGameInfo().getList() == null) {
                continue;
            }
            List<HuoSuGameListBean> games = topic.getGameInfo().getList();
            for (int j = 0; j < games.size(); j++) {
                HuoSuGameListBean game = games.get(j);
                if (!TextUtils.equals(game.getPackageName(), message.getPackageName())) {
                    continue;
                }
                if ("2".equals(message.getStatus())) {
                    ToastHelper.show("下载失败");
                    game.setStatus("4");
                } else {
                    game.setStatus(message.getStatus());
                }
                if (message.getTotalSize() > 0) {
                    game.setProgress(message.getCurrentSize() * 100f / message.getTotalSize());
                }
                // Row i + 1 (the banner header is row 0), child row j.
                hotAdapter.notifyItemChanged(i + 1, j);
            }
        }
        showDownloadingCount(true);
    }

    private void registerInstallReceiver() {
        installReceiver = new GameInstalledAndUnInstalled();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        filter.addAction(Intent.ACTION_PACKAGE_REPLACED);
        filter.addDataScheme("package");
        mContext.registerReceiver(installReceiver, filter);
    }

    // ------------------------------------------------------------------------------------------
    // 福利

    private void initWelfarePage(RecyclerView recyclerView) {
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        welfareAdapter = new GameWelfareTaskAdapter(mContext, tasks);
        welfareAdapter.setHidden(true);
        welfareAdapter.setListener(new GameWelfareTaskAdapter.WelfareTaskListener() {
            @Override
            public void onItemClick(View view, int position, View icon) {
                if (position < 0 || position >= tasks.size() || ClickUtil.isFastDoubleClick()) {
                    return;
                }
                TaskBean task = tasks.get(position);
                launchActivity(GameDetailActivity.getStartIntent(mContext, task.getGameName(), task.getGameId(),
                        "GameFragment", task.getTaskId()));
            }

            @Override
            public void onReloadClick(View view, int position) {
                loadTasks();
            }

            @Override
            public void onQuestionClick() {
            }

            @Override
            public void onRechargeClick() {
            }

            @Override
            public void onAdClick(AdvertisementImage adInfo) {
            }
        });
        recyclerView.setAdapter(welfareAdapter);
        welfareRefresh.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                loadTasks();
            }
        });
    }

    private void loadTasks() {
        if (mPresenter != null) {
            mPresenter.loadTasks();
        }
    }

    @Override
    public void showTaskList(List<TaskBean> list) {
        tasks.clear();
        if (list != null) {
            tasks.addAll(list);
        }
        welfareAdapter.setHidden(false);
        welfareAdapter.setLoadFailed(false);
        welfareAdapter.notifyDataSetChanged();
        welfareRefresh.stopRefresh();
    }

    @Override
    public void showTaskError(String msg) {
        tasks.clear();
        welfareAdapter.setHidden(false);
        welfareAdapter.setLoadFailed(true);
        welfareAdapter.notifyDataSetChanged();
        welfareRefresh.stopRefresh(false);
    }

    @Override
    public void showTaskAward(JSONObject json, int pos) {
        ToastHelper.show("奖励领取成功！");
        loadTasks();
    }

    @Override
    public void showDownloadTask(DownloadTask task) {
        if (mContext != null && task != null) {
            DownloadController.getInstance(mContext).controlToDownloadByTask(task);
            showDownloadingCount(true);
        }
    }

    @Override
    public void showTaskErrorCode(String value, int code) {
        if (!TextUtils.isEmpty(value)) {
            ToastHelper.show(value);
        }
    }

    @Override
    public void showTaskStatus(JSONObject json, int pos) {
        loadTasks();
    }

    // ------------------------------------------------------------------------------------------
    // DiscoverComponent purposes

    /**
     * Shows or hides the red dot of the welfare tab; fromUser is true when the user opened the tab
     * (then the main screen's discover dot goes too).
     */
    public void setWelfareTabRedDot(Integer visible, boolean fromUser) {
        welfareDot = visible == null ? View.GONE : visible;
        if (welfareDotView != null) {
            welfareDotView.setVisibility(welfareDot);
        }
        if (fromUser && mainCallback != null) {
            mainCallback.hideGameRedDot();
        }
    }

    /** Shows how many downloads are unfinished on the download-manager button (none: hidden). */
    public void showDownloadingCount(boolean show) {
        if (tvDownloadCount == null || mContext == null) {
            return;
        }
        int count = DownloadController.getInstance(mContext).getDownloadingTask().size();
        if (show && count > 0) {
            tvDownloadCount.setText(String.valueOf(count));
            tvDownloadCount.setVisibility(View.VISIBLE);
        } else {
            tvDownloadCount.setVisibility(View.GONE);
        }
    }

    @Override
    public void cancelRequests() {
        super.cancelRequests();
        listRequests.clear();
    }

    @Override
    public void onDestroyView() {
        listRequests.clear();
        mainHandler.removeCallbacksAndMessages(null);
        if (mContext != null) {
            DownloadController.getInstance(mContext).removeDownloadListennerByKey(LISTENER_KEY);
            if (installReceiver != null) {
                mContext.unregisterReceiver(installReceiver);
                installReceiver = null;
            }
        }
        super.onDestroyView();
    }
}
