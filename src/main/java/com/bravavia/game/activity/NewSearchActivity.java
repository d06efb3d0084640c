/*
 * Runs a game search screen. Keystrokes or the keyboard's done action set mKeyword and trigger a
 * refresh, and getDataFromServer sends one request at a time through the search presenter, whose
 * callbacks report success, failure or a response code. On code 200 the JSON is parsed on a pool
 * thread into a new game list and a package-name-to-row map; these are swapped into gameList and
 * positionMap when the PRASE_DATA_OK message reaches handleMessage, and the adapter is then
 * created or refreshed. A download listener routes progress messages through innerHandler so that
 * single rows are updated by package name. isLoading and searchedKeyword together make a keyword
 * typed during a request get searched once that request ends, and onDestroy removes the listener,
 * the install receiver and both handlers.
 */
package com.bravavia.game.activity;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.andview.refreshview.XRefreshView;
import com.bravavia.bizdownload.DownloadController;
import com.bravavia.bizdownload.beans.DownloadMessage;
import com.bravavia.bizdownload.core.DownloadTask;
import com.bravavia.bizdownload.core.GameDownloader;
import com.bravavia.bizdownload.listener.MessageListener;
import com.bravavia.bizdownload.receiver.GameInstalledAndUnInstalled;
import com.bravavia.bizlibrary.uibase.activity.BaseSingleListActivity;
import com.bravavia.bizlibrary.uibase.mvp.AbsPresenter;
import com.bravavia.bizlibrary.widget.CustomGifHeader;
import com.bravavia.game.HuoSuGameJsonParser;
import com.bravavia.game.R;
import com.bravavia.game.adapter.GameSearchListAdapter;
import com.bravavia.game.bean.HuoSuGameListBean;
import com.bravavia.game.presenter.SearchGamePresenter;
import com.bravavia.game.presenter.impl.SearchPresenterImpl;
import com.bravavia.game.view.SearchGameView;
import com.brivitor.libcommon.RFThreadPool;
import com.brivitor.libcommon.commonutil.ClickUtil;
import com.brivitor.libcommon.commonutil.Rlog;
import com.brivitor.libcommon.sys.ApkUtil;
import com.brivitor.libcommon.sys.InputMethodUtil;
import com.brivitor.libcommon.uiutil.handler.BaseInnerHandler;
import com.brivitor.libcommon.uiutil.handler.BaseOuterHandler;
import com.brivitor.libcommon.uiutil.widget.ToastHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NewSearchActivity extends BaseSingleListActivity implements SearchGameView, BaseOuterHandler.IMsgCallback {
    AutoCompleteTextView searchEditText;
    TextView cancelView;
    /**
     * Created on the first parsed result or the first non-200 code, and reached by
     * SearchMessageHandler through getAdapter.
     */
    protected GameSearchListAdapter adapter;
    /**
     * Registered in initWidgets and unregistered in onDestroy.
     */
    private GameInstalledAndUnInstalled installReceiver;
    /**
     * Maps a package name to its row index in gameList. It is rebuilt with each parsed result and
     * read by the download listener and SearchMessageHandler to find the row to update; if two
     * games share a package name, the later index wins.
     */
    private HashMap<String, Integer> positionMap = new HashMap();
    /**
     * The adapter is built over this same list object, so it is cleared and refilled in place
     * rather than replaced.
     */
    private List<HuoSuGameListBean> gameList = new ArrayList();
    /**
     * The current search text; while it is empty, getDataFromServer stops the refresh instead of
     * sending a request.
     */
    public String mKeyword = "";
    /**
     * Message sent from the pool thread once parsing is done; it must not equal 10, which the
     * other callbacks send when a request ends.
     */
    public final int PRASE_DATA_OK = 19032;
    /**
     * Set while a search request runs, so another refresh or keystroke does not start a second
     * request; a keyword typed meanwhile is searched once the request ends (see handleMessage).
     */
    boolean isLoading = false;
    /**
     * The keyword of the last request sent.
     */
    private String searchedKeyword = "";
    /**
     * Receives the download progress messages posted by the download listener; set to null in
     * onDestroy.
     */
    private Handler innerHandler = new SearchMessageHandler(this);


    /**
     * Carries the request-ended message 10 and PRASE_DATA_OK to handleMessage. The callbacks check
     * it for null because onDestroy clears it.
     */
    private BaseOuterHandler<NewSearchActivity> outerHandler = new BaseOuterHandler<>(this);

    @Override
    protected AbsPresenter initPresenter() {
        return createPresenter();
    }

    public HashMap<String, Integer> getPositionInList() {
        return positionMap;
    }

    public List<HuoSuGameListBean> getGameList() {
        return gameList;
    }

    public GameSearchListAdapter getAdapter() {
        return adapter;
    }

    public static Intent getStartIntent(Context context) {
        return new Intent(context, NewSearchActivity.class);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.game_activity_search;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CustomGifHeader headerView = new CustomGifHeader(mContext);
        headerView.setBackgroundColor(this.getResources().getColor(R.color.base_color_f6f8fb));
        mXRefreshView.setCustomHeaderView(headerView);
        mXRefreshView.setMoveForHorizontal(true);
        mXRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                // Pull-to-refresh reuses getDataFromServer, so it is ignored while a request runs
                // and only stops the refresh when mKeyword is empty.
                getDataFromServer(1, 50);
            }
        });
        searchEditText = (AutoCompleteTextView) findViewById(R.id.edt_search_content);
        cancelView = (TextView) findViewById(R.id.cancel);
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the whole field rather than s and trims it; blank text returns early,
                // leaving mKeyword and the shown results as they were.
                String keyword = searchEditText.getText().toString().trim();
                if (TextUtils.isEmpty(keyword))
                    return;
                // The result container is shown on the first non-blank keyword and is not hidden
                // again here.
                if (fragmentContainer.getVisibility() != View.VISIBLE) {
                    fragmentContainer.setVisibility(View.VISIBLE);
                }
                mKeyword = keyword;
                onDataRefresh();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A second tap within ClickUtil's interval is ignored, so back is pressed once.
                if (ClickUtil.isFastDoubleClick())
                    return;
                InputMethodUtil.hideActivitySoftInput(NewSearchActivity.this);
                NewSearchActivity.this.onBackPressed();
            }
        });
        // Setting the text fires onTextChanged, which returns at once while mKeyword is still
        // empty.
        searchEditText.setText(mKeyword);
        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    // Unlike the text watcher, this does not trim, so text made only of spaces is
                    // taken as a keyword.
                    String keyword = searchEditText.getText().toString();
                    if (TextUtils.isEmpty(keyword)) {
                        return false;
                    }
                    mKeyword = keyword;
                    onDataRefresh();
                }
                // Every path returns false, so the keyboard's default handling for the action
                // still runs.
                return false;
            }
        });
        searchEditText.clearFocus();
        InputMethodUtil.hideActivitySoftInput(this);
    }

    /**
     * Adds the bytes since the last reading to oneSpeedSize, and once more than 1000 ms have
     * passed since the bean's stored time, publishes that sum as downSpeedSize and starts a new
     * window. Example: a window sum of 1000, a finished size of 4000 and a current size of 6500
     * give a sum of 3500; if 1200 ms have passed, downSpeedSize becomes 3500, the sum resets to 0
     * and the time is set to now.
     */
    private static void updateDownloadSpeed(HuoSuGameListBean gameObj, long currentSize) {
        long latestOneSecsize = Math.abs(gameObj.getFinishedSize() - currentSize);
        gameObj.setOneSpeedSize(gameObj.getOneSpeedSize() + latestOneSecsize);
        long during = System.currentTimeMillis() - gameObj.getTime();
        if (gameObj.getOneSpeedSize() == 0) {
            gameObj.setDownSpeedSize(gameObj.getOneSpeedSize());
        }
        if (during > 1000) {
            gameObj.setDownSpeedSize(gameObj.getOneSpeedSize());
            gameObj.setOneSpeedSize(0);
            gameObj.setTime(System.currentTimeMillis());
        }
    }


    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 10:
                break;
            case PRASE_DATA_OK:
                // The instanceof check guards the casts; parsed[0] is the list and parsed[1] the
                // map built on the pool thread.
                if (msg.obj instanceof Object[]) {
                    Object[] parsed = (Object[]) msg.obj;
                    // Cleared and refilled in place because the adapter holds this list object.
                    gameList.clear();
                    gameList.addAll((List<HuoSuGameListBean>) parsed[0]);
                    positionMap.clear();
                    positionMap.putAll((HashMap<String, Integer>) parsed[1]);
                }
                // The adapter is created once; later results only notify it.
                if (adapter == null) {
                    Rlog.d("gameSearch", "setOnAdapterItemClickListener");
                    adapter = new GameSearchListAdapter(mContext, gameList, getSupportFragmentManager());
                    adapter.setItemClickListener(new GameSearchListAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position) {
                            Rlog.d("gameSearch", "isLoadingData:" + isLoading);
                            Rlog.d("gameSearch", "mGameList.size():" + gameList.size());
                            // A click is dropped only while a request runs and the list is empty;
                            // the bounds check covers rows still on screen after gameList shrank.
                            if (!(isLoading && gameList.size() == 0)) {
                                if (position < gameList.size()) {
                                    NewSearchActivity.this.launchActivity(GameDetailActivity.getStartIntent(NewSearchActivity.this.mContext, gameList.get(position).getName(), gameList.get(position).getGameId(), "search"));
                                }
                            }
                        }
                    });
                    mRecyclerView.setAdapter(adapter);

                } else
                    adapter.notifyDataSetChanged();
                isLoading = false;
                break;
            default:
                break;
        }
        // Once a request has ended (PRASE_DATA_OK, or message 10 from the other callbacks), a
        // keyword typed meanwhile is searched, so an earlier keyword's result does not stay.
        if (!isLoading && !mKeyword.equals(searchedKeyword))
            getDataFromServer(1, 50);
    }

    @Override
    protected void initWidgets(Boolean savedInstanceState) {
        super.initWidgets(savedInstanceState);
        // With no item animator, the notifyItemChanged calls from progress messages redraw rows
        // without a change animation.
        mRecyclerView.setItemAnimator(null);
        registerInstallReceiver();
    }

    @Override
    public void getDataFromServer(int pageNum, int pageSize) {
        // An empty keyword ends the refresh without a request.
        if (!"".equals(mKeyword)) {
            // Only one request runs at a time; a keyword changed meanwhile is picked up by
            // handleMessage when this request ends.
            if (!isLoading) {
                setloading();
                isLoading = true;
                // Recorded before the call so that handleMessage can compare it with mKeyword once
                // the request ends.
                searchedKeyword = mKeyword;
                if (mPresenter != null)
                    ((SearchGamePresenter) mPresenter).searchGame(mXRefreshView, mKeyword);
            }
        } else {
            setGoneProgress();
            mXRefreshView.stopRefresh();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebinds all rows on return, so the rows show any bean changes made while the screen was
        // paused.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void getSearchGameSuccess(JSONObject object) {
        gameList.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

        setLoadFailure("获取数据失败");
        // Message 10 reaches handleMessage to mark the end of a request, so a keyword typed
        // meanwhile can be searched.
        Message Tmsg = Message.obtain();
        Tmsg.what = 10;
        if (outerHandler != null) {
            outerHandler.sendMessage(Tmsg);
        }
        isLoading = false;

    }

    @Override
    public void getSearchGameFail(String msg) {
        gameList.clear();
        // Only the list is cleared here; positionMap keeps its entries, which is why
        // SearchMessageHandler checks each index against the list size.
        Message Tmsg = Message.obtain();
        Tmsg.what = 10;
        if (outerHandler != null) {
            outerHandler.sendMessage(Tmsg);
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

        setLoadFailure(msg);
        isLoading = false;
    }

    @Override
    public void getSearchGameErrorCode(final JSONObject object) {
        // On the 200 path isLoading stays true until PRASE_DATA_OK, so the rerun check run for
        // this message 10 finds a request still running and waits for that later message.
        Message Tmsg = Message.obtain();
        Tmsg.what = 10;
        if (outerHandler != null)
            outerHandler.sendMessage(Tmsg);
        try {
            String code = object.getString("code");
            if ("200".equals(code)) {
                // Registered on each 200 response, under the same key that onDestroy removes.
                registerDownloadListener();//注册下载回调监听
                setGoneProgress();
                // Parsing and the database and file checks run on a pool thread and touch only new
                // collections; handleMessage swaps them into the fields.
                RFThreadPool.runInPool(new Runnable() {
                    @Override
                    public void run() {
                        List<HuoSuGameListBean> parsedList = new ArrayList<>();
                        HashMap<String, Integer> parsedMap = new HashMap<>();
                        if (gameList != null) {
                            // Parsed into new collections here; they replace gameList and
                            // positionMap on the main thread when PRASE_DATA_OK arrives.
                            HuoSuGameJsonParser.getInstance().parseGameList(object, parsedList);
                            updateGameStatus(parsedList, parsedMap);
                        }

                        if (outerHandler != null) {
                            Rlog.d("gameSearch", "dataHandler.sendEmptyMessage(PRASE_DATA_OK);");
                            Message parsedMsg = Message.obtain();
                            parsedMsg.what = PRASE_DATA_OK;
                            // The list and map travel in one message so that handleMessage
                            // replaces both together.
                            parsedMsg.obj = new Object[]{parsedList, parsedMap};
                            outerHandler.sendMessage(parsedMsg);
                        }
                    }
                });
            } else {
                // A non-200 code empties the shown list; 404 and any other code get different
                // failure texts with the same image.
                gameList.clear();
                if (adapter == null) {
                    adapter = new GameSearchListAdapter(mContext, gameList, getSupportFragmentManager());
                    mRecyclerView.setAdapter(adapter);
                } else {
                    adapter.notifyDataSetChanged();
                }
                if ("404".equals(object.getString("code"))) {//显示无数据
                    setLoadFailure("哎哟，没有这个数据哟", R.drawable.game_search_fail);
                } else {
                    setLoadFailure("连接服务器失败", R.drawable.game_search_fail);
                }
                isLoading = false;
            }
        } catch (Exception e) {
            // Any exception here only clears isLoading, so later searches can still run; the list
            // is left as it was.
            isLoading = false;
        }
    }

    /*从数据库同步游戏状态到内存*/
    private void updateGameStatus(List<HuoSuGameListBean> mGameList, HashMap<String, Integer> map) {
        // First pass: each bean gets a default local path under DownloadController.FILE_PATH named
        // after its package, and its index goes into the map; a repeated package name keeps the
        // later index.
        for (int i = 0; i < mGameList.size(); i++) {
            HuoSuGameListBean tmp = mGameList.get(i);
            tmp.setLocalPath(DownloadController.FILE_PATH + File.separator + tmp.getPackageName() + ".apk");
            map.put(tmp.getPackageName(), i);
        }
        for (HuoSuGameListBean tmp : mGameList) {
            // Second pass: a stored task overrides the path with the task's own file and sets the
            // status from the file on disk. Example: a 512-byte file for a task total of 2048
            // gives progress 25.0; a file equal to the total gives status "3" and 100; a missing
            // file gives "none"; a total of 0 leaves "4" with progress 0.
            DownloadTask task = DownloadController.getInstance(mContext).queryById(tmp.getGameId());
            if (task != null) {
                //数据库有
                tmp.setStatus("4");
                tmp.setLocalPath(task.getFilePath() + File.separator + task.getFileName());
                File apkFile = new File(tmp.getLocalPath());
                if (apkFile.exists()) {
                    if (task.getTotalSize() == 0) {
                        tmp.setProgress(0);
                        continue;
                    }
                    //比较文件大小
                    if (apkFile.length() == task.getTotalSize()) {
                        tmp.setStatus("3");
                        tmp.setProgress(100);
                    } else {
                        // The 100.f makes the division floating point, so partial percentages are
                        // kept.
                        tmp.setProgress(apkFile.length() * 100.f / task.getTotalSize());
                        tmp.setDownSpeedSize(task.getDownSpeedSize());
                        tmp.setFinishedSize(task.getFinishedSize());
                        tmp.setTotalSize(task.getTotalSize());
                    }
                } else {
                    tmp.setStatus("none");
                    continue;
                }
            }
        }
        /*与下载任务集合同步状态*/
        for (HuoSuGameListBean tmp : mGameList) {
            // Third pass: a bean whose package matches a live downloader with an empty or "0"
            // state is set to "0", overriding the second pass; every bean is checked against every
            // downloader.
            for (GameDownloader downloader : DownloadController.getInstance(mContext).getDownloaders().values()) {
                if (!TextUtils.isEmpty(tmp.getPackageName()) && downloader.getTask() != null
                        && !TextUtils.isEmpty(downloader.getTask().getPackageName())
                        && tmp.getPackageName().equals(downloader.getTask().getPackageName())) {
                    if (TextUtils.isEmpty(downloader.getTask().getDownloadState()) || downloader.getTask().getDownloadState().equals("0")) {
                        tmp.setStatus("0");
                    }
                }
            }
        }
        // Last pass: an installed package gets "5", which overrides every earlier pass.
        for (HuoSuGameListBean mBean : mGameList) {
            if (ApkUtil.isApkInstalled(mContext, mBean.getPackageName())) {
                mBean.setStatus("5");
            }
        }

    }

    private void registerInstallReceiver() {
        installReceiver = new GameInstalledAndUnInstalled();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
        intentFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        intentFilter.addAction(Intent.ACTION_PACKAGE_REPLACED);
        // The package data scheme is needed for package added, removed and replaced broadcasts to
        // match this filter.
        intentFilter.addDataScheme("package");
        registerReceiver(installReceiver, intentFilter);
    }

    private void registerDownloadListener() {
        //注册监听
        DownloadController.getInstance(mContext).addDownloadListenner("SearchActivity", new MessageListener() {
            @Override
            public void onMessage(final DownloadMessage obj) {//更新下载回调
                // Messages for packages that are not in the current results are dropped before
                // being posted.
                if (!positionMap.containsKey(obj.getPackageName()))
                    return;
                // A zero on either side gives progress 0, which also keeps the division from
                // dividing by zero.
                if (obj.getCurrentSize() == 0 || obj.getTotalSize() == 0) {
                    obj.setProgress(0);
                } else {
                    // Multiplying by 100L keeps the product in long arithmetic; a current size of
                    // 300 with a total of 1200 gives 300*100/1200 = 25.
                    obj.setProgress((int) (obj.getCurrentSize() * 100L / obj.getTotalSize()));
                }
                // Posted to innerHandler so the bean and row are updated in SearchMessageHandler
                // rather than in this callback.
                Message message = innerHandler.obtainMessage();
                message.obj = obj;
                innerHandler.sendMessage(message);
            }
        });
    }

    /**
     * Static, and given the activity through BaseInnerHandler, so handleMessage receives the
     * activity as o; processMessage updates one row per download message.
     */
    public static class SearchMessageHandler extends BaseInnerHandler {
        @Override
        public void handleMessage(Message msg, Object o) {
            processMessage(msg, (NewSearchActivity) o);
        }

        protected SearchMessageHandler(NewSearchActivity context) {
            super(context);
        }

        public void processMessage(Message msg, NewSearchActivity newSearchActivity) {

            DownloadMessage mess = (DownloadMessage) msg.obj;
            if (mess == null || newSearchActivity.getPositionInList() == null)
                return;
            // A package that left the map after the message was posted is ignored.
            if (newSearchActivity.getPositionInList().get(mess.getPackageName()) == null) {
                return;
            }
            int position = newSearchActivity.getPositionInList().get(mess.getPackageName());
            // The toast for status "2" is shown even when the row check below then returns.
            if ("2".equals(mess.getStatus())) {
                ToastHelper.showLong("下载失败");
            }
            // The map can outlive a cleared gameList, since the failure callbacks clear only the
            // list, so an index past the end is ignored.
            if (newSearchActivity.getGameList().size() <= position)
                return;
            HuoSuGameListBean gamesBean = newSearchActivity.getGameList().get(position);
            if (gamesBean == null)
                return;
            gamesBean.setStatus(mess.getStatus());
            gamesBean.setProgress(mess.getProgress());
            // Zero or negative sizes leave the stored total and finished sizes as they were.
            if (mess.getTotalSize() > 0) {
                gamesBean.setTotalSize(mess.getTotalSize());
            }
            if (mess.getCurrentSize() > 0) {
                // Speed is updated before finishedSize is overwritten, because updateDownloadSpeed
                // measures the step from the stored finished size.
                updateDownloadSpeed(gamesBean, mess.getCurrentSize());
                gamesBean.setFinishedSize(mess.getCurrentSize());
            }
            if (newSearchActivity.getAdapter() != null) {
                // Passes a non-null payload, so the adapter can update part of the row instead of
                // rebinding it fully.
                newSearchActivity.getAdapter().notifyItemChanged(position, "局部刷新");
            }
        }
    }

    /**
     * getDataFromServer casts mPresenter to SearchGamePresenter, so an override must return that
     * type.
     */
    protected SearchGamePresenter createPresenter() {
        return new SearchPresenterImpl();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //移除监听
        DownloadController.getInstance(mContext).removeDownloadListennerByKey("SearchActivity");
        if (mContext != null && installReceiver != null) {
            unregisterReceiver(installReceiver);
        }
        // Pending messages are dropped and both handler fields nulled; the null checks on
        // outerHandler in the callbacks then skip sending.
        if (innerHandler != null) {
            innerHandler.removeCallbacksAndMessages(null);
            innerHandler = null;
        }
        if (outerHandler != null) {
            outerHandler.removeCallbacksAndMessages(null);
            outerHandler = null;
        }
    }


}
