/*
 * Shows one game's detail page. It loads the game by id through the presenter, fills the header,
 * screenshots and rating, and drives a download, install or open button from a string status code.
 * Parsing and status derivation run on a pool thread, which posts GET_DATA_OK to the handler, so
 * setUpView runs through handleMessage on the handler's thread; download progress from the
 * controller listener reaches the same handler. gameDetail is the state shared by the handler, the
 * click listeners and the download listener. When a task id is passed, a welfare section lists
 * sub-tasks with countdown timers, and onDestroy releases the timers, listener, URL callback,
 * handler and receiver registered along the way.
 */
package com.bravavia.game.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.andview.refreshview.XRefreshView;
import com.brivitor.libcommon.uiutil.widget.TextProgressBar;
import com.facebook.drawee.view.SimpleDraweeView;
import com.bravavia.basic.DateUtil;
import com.bravavia.basic.bean.BaseResult;
import com.bravavia.basic.bean.TaskBean;
import com.bravavia.basic.cc.CCSharedData;
import com.bravavia.basic.cc.GlobalJumpUtil;
import com.bravavia.basic.data.DataManager;
import com.bravavia.basic.helper.ApkUtils;
import com.bravavia.basic.helper.statistics.StatisticsHelper;
import com.bravavia.bizdownload.DownloadController;
import com.bravavia.bizdownload.beans.DownloadMessage;
import com.bravavia.bizdownload.core.DownloadTask;
import com.bravavia.bizdownload.core.GameDownloader;
import com.bravavia.bizdownload.listener.MessageListener;
import com.bravavia.bizdownload.listener.UrlCallBack;
import com.bravavia.bizdownload.receiver.GameInstalledAndUnInstalled;
import com.bravavia.bizlibrary.uibase.activity.BaseMvpActivity;
import com.bravavia.bizlibrary.uibase.dialog.BasicDialog;
import com.bravavia.bizlibrary.uibase.mvp.AbsPresenter;
import com.bravavia.bizlibrary.utils.GlobalUtil;
import com.bravavia.bizlibrary.widget.CustomGifHeader;
import com.bravavia.game.R;
import com.bravavia.game.HuoSuGameJsonParser;
import com.bravavia.game.presenter.GameDetailPresenter;
import com.bravavia.game.presenter.impl.GameDetailPresenterImpl;
import com.bravavia.game.view.GameDetailView;
import com.bravavia.game.bean.DownLoadUrlBean;
import com.bravavia.game.bean.HuoSuGameDetailBean;
import com.bravavia.game.bean.WelFareBean;
import com.bravavia.game.ui.DownloadProgressBar;
import com.brivitor.libcommon.RFThreadPool;
import com.brivitor.libcommon.commonutil.AbstractNetworkHelper;
import com.brivitor.libcommon.commonutil.ClickUtil;
import com.brivitor.libcommon.commonutil.Rlog;
import com.brivitor.libcommon.commonutil.TimeUtil;
import com.brivitor.libcommon.sys.ApkUtil;
import com.brivitor.libcommon.uiutil.FragmentUtil;
import com.brivitor.libcommon.uiutil.handler.BaseOuterHandler;
import com.brivitor.libcommon.uiutil.widget.ToastHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class GameDetailActivity extends BaseMvpActivity implements GameDetailView, BaseOuterHandler.IMsgCallback {

    /**
     * Intent extra keys: getStartIntent writes them and onCreate reads them.
     */
    public static final String TITLE_TAG = "title";
    public static final String APK_ID_TAG = "apk_id";
    public static final String FROM_TAG = "from";
    public static final String TASK_ID = "task_id";
    /**
     * Handler code meaning "detail parsed, draw the page". handleMessage treats every other code,
     * including the raw 3 and 4 failure codes, as a possible download message.
     */
    public static final int GET_DATA_OK = 1908;
    /**
     * onActivityResult reloads the page only when a RESULT_OK reply carries this request code.
     */
    public static final int REQUEST_CODE_SUBMIT_COMMENT = 1;

    @BindView(R.id.sv_icon)
    SimpleDraweeView mSvIcon;
    @BindView(R.id.tv_game_name)
    TextView mTvGameName;
    @BindView(R.id.tv_game_info)
    TextView tvGameInfo;
    @BindView(R.id.rating)
    RatingBar mRating;
    @BindView(R.id.tv_rating)
    TextView tvRating;

    @BindView(R.id.contentView)
    TextView mContentView;
    @BindView(R.id.sizeView)
    TextView mSizeView;
    @BindView(R.id.updateView)
    TextView mUpdateView;
    @BindView(R.id.versionView)
    TextView mVersionView;
    @BindView(R.id.button_download)
    TextView mButtonDownload;
    @BindView(R.id.button_open)
    TextView mButtonOpen;
    @BindView(R.id.progressbar)
    DownloadProgressBar mProgressBar;
    @BindView(R.id.xrefreshview)
    XRefreshView mXRefreshView;
    @BindView(R.id.search_view)
    View searchView;
    @BindView(R.id.title)
    TextView tvTitle;
    @BindView(R.id.error_view)
    View errorView;
    @BindView(R.id.top_bar_divider)
    ImageView topBarDivider;
    @BindView(R.id.loading_view)
    View loadingView;
    @BindView(R.id.sv_detail)
    LinearLayout svDetail;
    @BindView(R.id.down_manager)
    View downManager;
    @BindView(R.id.bottom_btn)
    FrameLayout bottomBtn;
    @BindView(R.id.ll_welfare_list)
    LinearLayout llWelfareList;
    @BindView(R.id.tv_reload)
    TextView tvReload;
    @BindView(R.id.tv_fail_tip)
    TextView tvFailTip;
    @BindView(R.id.fl_fragment_container)
    FrameLayout mFragmentContainer;
    @BindView(R.id.rl_welfare_description)
    RelativeLayout rlWelfareDescription;
    @BindView(R.id.iv_game_big_picture)
    SimpleDraweeView ivGameBigPicture;
    @BindView(R.id.tv_welfare_content)
    TextView tvWelfareContent;
    @BindView(R.id.tv_expiry_date)
    TextView tvExpiryDate;

    /**
     * Null until the first successful parse. It is written on a pool thread in
     * getGameDetailErrorCode and read by the handler, the click listeners and the download
     * listener; the bottom buttons stay hidden until setUpView runs.
     */
    private HuoSuGameDetailBean gameDetail;
    private String title;
    /**
     * Game id from the intent; -1 means the extra is missing, and onCreate then throws.
     */
    private int apkId;
    private String from;
    /**
     * -1 when started without a task id. In that case no task detail is requested and the welfare
     * section is never filled.
     */
    private int taskId;
    /**
     * Latest task-detail result. Its times value, not the device clock, is the reference point for
     * welfare countdowns.
     */
    private BaseResult<WelFareBean> welfareResult;
    /**
     * Every started countdown is kept here so that onDestroy can cancel it.
     */
    private List<WelfareCountDownTimer> welfareTimers = new ArrayList<>();


    /**
     * Nulled in onDestroy. The pool thread and the download listener check it for null before
     * posting.
     */
    private BaseOuterHandler<GameDetailActivity> handler = new BaseOuterHandler<>(this);


    /**
     * Registered from initListeners and unregistered in onDestroy when it is non-null.
     */
    private GameInstalledAndUnInstalled installReceiver;

    @Override
    protected AbsPresenter initPresenter() {
        return createPresenter();
    }

    /**
     * Three kinds of message arrive here. Codes 3 (request failed) and 4 (non-200 response) show
     * the error view and remove the loading view, GET_DATA_OK draws the page, and anything else is
     * expected to carry a DownloadMessage. The 3 and 4 messages carry no obj, so after the error
     * view is shown they fall into the download branch and stop at the null check.
     */
    @Override
    public void handleMessage(Message msg) {//必须public 不能private...
        if (msg.what == 3) {
            //显示加载失败！
            errorView.setVisibility(View.VISIBLE);
            tvReload.setVisibility(View.VISIBLE);
            if (loadingView != null && loadingView.getParent() != null) {
                ((ViewGroup) loadingView.getParent()).removeView(loadingView);
            }
        }
        if (msg.what == 4) {
            //显示错误码
            errorView.setVisibility(View.VISIBLE);
            tvReload.setVisibility(View.VISIBLE);
            if (loadingView != null && loadingView.getParent() != null) {
                ((ViewGroup) loadingView.getParent()).removeView(loadingView);
            }
        }
        if (msg.what != GET_DATA_OK) {
            // Download messages come from the listener in registerDownloadListener, which leaves
            // the message code unset.
            DownloadMessage message = (DownloadMessage) msg.obj;
            if (message != null) {
                // Status "2" shows the failure toast without copying the status or progress, so
                // the button is redrawn from the previous status.
                if (TextUtils.equals("2", message.getStatus())) {
                    ToastHelper.showLong("下载失败");
                } else {
                    gameDetail.setStatus(message.getStatus());
                    gameDetail.setProgress(message.getProgress());
                }

                // A finished download ("3") at 100 percent starts the installer at once, using the
                // local path derived in getGameDetailErrorCode.
                if (TextUtils.equals("3", message.getStatus())) {
                    if (message.getProgress() == 100) {
                        ApkUtils.installApk(gameDetail.getLocalPath(), (Activity) mContext);
                    }
                }
                updateButtonState(gameDetail.getStatus());
            }
            return;
        } else {
            // Reached only for GET_DATA_OK, after the pool thread has filled gameDetail.
            setUpView(gameDetail);
        }
    }

    /**
     * Includes the task id, which makes refreshData also fetch the task detail for the welfare
     * section.
     */
    public static Intent getStartIntent(Context context, String title, int artId, String from, int taskId) {
        Intent intent = new Intent(context, GameDetailActivity.class);
        intent.putExtra(TITLE_TAG, title);
        intent.putExtra(APK_ID_TAG, artId);
        intent.putExtra(FROM_TAG, from);
        intent.putExtra(TASK_ID, taskId);
        return intent;
    }

    /**
     * Leaves out the task id, so onCreate reads -1 and no welfare data is fetched.
     */
    public static Intent getStartIntent(Context context, String title, int artId, String from) {
        Intent intent = new Intent(context, GameDetailActivity.class);
        intent.putExtra(TITLE_TAG, title);
        intent.putExtra(APK_ID_TAG, artId);
        intent.putExtra(FROM_TAG, from);
        return intent;
    }

    @Override
    public int getMainViewLayoutId() {
        return R.layout.game_view_discover_apk_detail_new;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.game_activity_new_base;
    }


    /**
     * Reads the extras and hides the detail, search, download-manager and divider views until data
     * arrives. initListeners already starts the first load and registers the package receiver
     * before setupDownloadCallback installs the URL callback.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        title = getIntent().getStringExtra(TITLE_TAG);
        setUpToolBar(R.id.title, title);
        tvTitle.setTextColor(getResources().getColor(R.color.game_detail_title));
        from = getIntent().getStringExtra(FROM_TAG);
        apkId = getIntent().getIntExtra(APK_ID_TAG, -1);
        Rlog.d("statistcs","onCreate mApkId:"+apkId);
        StatisticsHelper.statisticsStatInfo("GameDetailActivity", "gameId:" + apkId);
        taskId = getIntent().getIntExtra(TASK_ID, -1);

        // Without a game id nothing can be loaded, so the activity fails at once.
        if (apkId == -1) {
            throw new IllegalStateException("apk id get null in apk discovery detail");
        }

        svDetail.setVisibility(View.GONE);
        searchView.setVisibility(View.GONE);
        downManager.setVisibility(View.GONE);
        topBarDivider.setVisibility(View.GONE);
        ((ViewGroup) searchView.getParent().getParent()).setBackgroundColor(mContext.getResources().getColor(R.color.base_color_f6f8fb));
        tvFailTip.setText("加载数据失败哦");
        initListeners();
        setupDownloadCallback();
    }

    /**
     * Overridable factory; initPresenter returns whatever it builds.
     */
    protected GameDetailPresenter createPresenter() {
        return new GameDetailPresenterImpl();
    }

    /**
     * Wires the pull-to-refresh and the three bottom controls, then starts the first load.
     */
    private void initListeners() {
        CustomGifHeader header = new CustomGifHeader(mContext);
        header.setBackgroundColor(getResources().getColor(R.color.base_color_f6f8fb));
        mXRefreshView.setCustomHeaderView(header);
        mXRefreshView.setMoveForHorizontal(true);
        // Both a user pull and the reload button's startRefresh go through refreshData.
        mXRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isRefresh) {
                refreshData();
            }
        });

        // Clicking the progress bar passes the stored or newly built task to the controller again;
        // this is the same call the download button makes.
        mProgressBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtil.isFastDoubleClick()) {
                    return;
                }
                DownloadController.getInstance(mContext).controlToDownloadByTask(buildDownloadTask(gameDetail));
            }
        });

        mButtonDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtil.isFastDoubleClick()) {
                    return;
                }

                // Off Wi-Fi, the download waits for the confirmation dialog. It starts only from
                // the OK callback, and cancelling does nothing.
                if (!AbstractNetworkHelper.isWifi(mContext)) {
                    BasicDialog dialog = new BasicDialog();
                    dialog.setOkClickeListener(new BasicDialog.OkClickeListener() {
                        @Override
                        public void onOkClicked() {
                            DownloadController.getInstance(mContext).controlToDownloadByTask(buildDownloadTask(gameDetail));
                        }
                    });
                    FragmentUtil.openDialog(getSupportFragmentManager(), dialog, dialog
                            .getArgumentsBundle(BasicDialog.REQUEST_TYPE, "当前不是WIFI，可能产生大量流量，是否继续", null, null, null, "确定", "取消"));

                } else {
                    DownloadController.getInstance(mContext).controlToDownloadByTask(buildDownloadTask(gameDetail));
                }
            }
        });

        mButtonOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtil.isFastDoubleClick()) {
                    return;
                }
                // The action is chosen from the current label. The texts set in updateButtonState
                // must therefore equal the game_open and game_install string resources; any other
                // label does nothing.
                if (mButtonOpen != null && mButtonOpen.getText() != null) {
                    if (TextUtils.equals(mButtonOpen.getText().toString(), getResources().getString(R.string.game_open))) {
                        ApkUtils.startApk(gameDetail.getPackName(), mContext);
                    } else if (TextUtils.equals(mButtonOpen.getText().toString(), getResources().getString(R.string.game_install))) {
                        ApkUtils.installApk(gameDetail.getLocalPath(), (Activity) mContext);
                        // Redraws from the unchanged status, so the button stays on "install"
                        // after the installer is launched.
                        updateButtonState(gameDetail.getStatus());
                    }
                }
            }
        });

        // The first detail request starts here, before the download URL callback is set in
        // onCreate.
        refreshData();
        registerPackageReceiver();
    }

    /**
     * Back, when the page was opened from "SplashActivity", launches the main screen and finishes
     * this activity instead of returning. Reload installs a fresh header and starts the refresh
     * programmatically, which reaches refreshData through the listener set in initListeners.
     */
    @OnClick({
            R.id.back, R.id.tv_reload
    })
    public void onViewClicked(View view) {
        if (ClickUtil.isFastDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.back:
                if (!TextUtils.equals("SplashActivity", from)) {
                    onBackPressed();
                } else {
                    GlobalJumpUtil.launchMain(mContext);
                    finish();
                }
                break;
            case R.id.tv_reload:
                CustomGifHeader header = new CustomGifHeader(mContext);
                header.setBackgroundColor(getResources().getColor(R.color.base_color_f6f8fb));
                mXRefreshView.setCustomHeaderView(header);
                mXRefreshView.setAutoRefresh(true);
                mXRefreshView.setMoveForHorizontal(true);
                mXRefreshView.startRefresh();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_SUBMIT_COMMENT) {
            refresh();
        }
    }

    /**
     * Only the first back press is handled, not auto-repeats, and it takes the same route as the
     * toolbar back button. The method returns false in every case and never calls super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {// 按键监听
            if (!TextUtils.equals("SplashActivity", from)) {
                onBackPressed();
            } else {
                GlobalJumpUtil.launchMain(mContext);
                finish();
            }
            return false;
        } else {
            return false;
        }

    }

    /**
     * Does nothing before the presenter exists. It hides the bottom bar and detail until setUpView
     * shows them again. Results come back through getGameDetailErrorCode or getGameDetailFail, and
     * through getTaskDetailSuccess or getTaskDetailFail.
     */
    protected void refreshData() {
        if (mPresenter == null) {
            return;
        }
        bottomBtn.setVisibility(View.GONE);
        svDetail.setVisibility(View.GONE);
        ((GameDetailPresenter) mPresenter).getGameDetail(mXRefreshView, apkId);
        if (taskId != -1) {
            ((GameDetailPresenter) mPresenter).getTaskDetail(taskId);
        }
    }

    /**
     * Public entry point used by onActivityResult.
     */
    public void refresh() {
        refreshData();
    }

    /**
     * Fills the page from the parsed bean and redraws the download button; it assumes gameDetail
     * is already set.
     */
    public void setUpView(final HuoSuGameDetailBean bean) {
        errorView.setVisibility(View.GONE);
        bottomBtn.setVisibility(View.VISIBLE);
        svDetail.setVisibility(View.VISIBLE);
        if (loadingView != null && loadingView.getParent() != null) {
            ((ViewGroup) loadingView.getParent()).removeView(loadingView);
        }

        // There are five fixed preview slots, each an image inside a layout that is shown only
        // when used.
        final String[] images = bean.getImg();

        SimpleDraweeView[] imageView = new SimpleDraweeView[5];
        imageView[0] = (SimpleDraweeView) findViewById(R.id.imageView_preview1);
        imageView[1] = (SimpleDraweeView) findViewById(R.id.imageView_preview2);
        imageView[2] = (SimpleDraweeView) findViewById(R.id.imageView_preview3);
        imageView[3] = (SimpleDraweeView) findViewById(R.id.imageView_preview4);
        imageView[4] = (SimpleDraweeView) findViewById(R.id.imageView_preview5);

        RelativeLayout[] relativeLayouts = new RelativeLayout[5];
        relativeLayouts[0] = (RelativeLayout) findViewById(R.id.imageView_preview1_layout);
        relativeLayouts[1] = (RelativeLayout) findViewById(R.id.imageView_preview2_layout);
        relativeLayouts[2] = (RelativeLayout) findViewById(R.id.imageView_preview3_layout);
        relativeLayouts[3] = (RelativeLayout) findViewById(R.id.imageView_preview4_layout);
        relativeLayouts[4] = (RelativeLayout) findViewById(R.id.imageView_preview5_layout);



        // An empty URL keeps its slot visible with the placeholder drawable, and a non-empty one
        // loads the URL. Entries past the fifth are skipped by the index checks and by the
        // continue below.
        if (images != null) {
            for (int i = 0; i < images.length; i++) {
                if (TextUtils.isEmpty(images[i])) {
                    if(i<imageView.length&&i<relativeLayouts.length) {
                        imageView[i].setImageResource(R.drawable.basic_detail_big_image);
                        relativeLayouts[i].setVisibility(View.VISIBLE);
                    }
                } else {
                    if(i<imageView.length&&i<relativeLayouts.length&&i<images.length) {
                        imageView[i].setImageURI(Uri.parse(images[i]));
                        relativeLayouts[i].setVisibility(View.VISIBLE);
                    }
                }

                if (i >= imageView.length) {
                    continue;
                }
                // A copy of i for the listener. Each preview opens the screenshot viewer with the
                // full array, starting at its own index.
                final int index = i;
                imageView[i].setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!ClickUtil.isFastDoubleClick(600)) {
                            launchActivity(GameScreenshotsActivity.getLaunchIntent(GameDetailActivity.this, images, index));
                            overridePendingTransition(R.anim.basic_alpha_scale_in, 0);
                        }
                    }
                });
            }
        } else {
            // With no image array, all five slots are shown without setting any image.
            for (int i = 0; i < 5; i++) {
                relativeLayouts[i].setVisibility(View.VISIBLE);
            }
        }

        mContentView.setText(bean.getDisContent());
        mVersionView.setText(bean.getVemame());
        mUpdateView.setText(bean.getDate());
        mSvIcon.setImageURI(Uri.parse(bean.getIcon()));
        ivGameBigPicture.setImageURI(Uri.parse(bean.getIcon()));
        mTvGameName.setText(bean.getGameName());
        String order = bean.getSize();
        String weekReview = bean.getDownCnt() + "次下载";
        tvGameInfo.setText(order + " | " + weekReview);

        // The score is truncated to an int and read as a value out of 10. A score of 8 gives 4
        // stars and the text "4.0". A score of 7 gives 3.5 stars and "3.5", because (int)(7*50) is
        // 350 and 350/100f is 3.5.
        float score = bean.getScore().intValue();
        mRating.setRating(score * 5 / 10);
        tvRating.setText(String.valueOf((int) (score * 50) / 100f));
        mSizeView.setText(bean.getSize());
        mButtonDownload.setText("下载 (" + bean.getSize() + ")");

        updateButtonState(bean.getStatus());
    }


    /**
     * Status codes: "none" means not downloaded, "0" waiting, "1" downloading, "2" or "4" paused,
     * "3" downloaded but not installed, and "5" installed. Unknown codes leave the views
     * unchanged. state must not be null, because a switch on a null String throws
     * NullPointerException.
     */
    private void updateButtonState(String state) {
        switch (state) {
            case "none":
                mButtonOpen.setVisibility(View.GONE);
                mButtonDownload.setVisibility(View.VISIBLE);
                mProgressBar.setVisibility(View.GONE);
                break;
            case "3":
                //已下载未安装
                mButtonOpen.setText("安装");
                mButtonOpen.setVisibility(View.VISIBLE);
                mButtonDownload.setVisibility(View.GONE);
                mProgressBar.setVisibility(View.GONE);
                break;
            case "5":
                //已安装 打开
                mButtonOpen.setText("打开");
                mButtonOpen.setVisibility(View.VISIBLE);
                mButtonDownload.setVisibility(View.GONE);
                mProgressBar.setVisibility(View.GONE);
                break;
            case "1":
                mButtonOpen.setVisibility(View.GONE);
                mButtonDownload.setVisibility(View.GONE);
                //只做UI呈现
                mProgressBar.setProgress(gameDetail.getProgress() * 1.0f);
                mProgressBar.setStateType(TextProgressBar.STATE_DOWNLOADING);
                mProgressBar.setClickable(true);
                mProgressBar.setVisibility(View.VISIBLE);
                break;
            case "0":
                mButtonOpen.setVisibility(View.GONE);
                mButtonDownload.setVisibility(View.GONE);
                //只做UI呈现
                mProgressBar.setProgress(0);
                mProgressBar.setStateType(TextProgressBar.STATE_WAITING);
                mProgressBar.setVisibility(View.VISIBLE);
                break;
            case "2":
            case "4":
                mButtonOpen.setVisibility(View.GONE);
                mButtonDownload.setVisibility(View.GONE);
                //只做UI呈现
                mProgressBar.setProgress(gameDetail.getProgress() * 1.0f);
                mProgressBar.setStateType(TextProgressBar.STATE_PAUSED);
                mProgressBar.setClickable(true);
                mProgressBar.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }

    }

    @Override
    public void getGameDetailSuccess(final JSONObject jsonObject) {
    }

    @Override
    public void getGameDetailFail(String err) {
        if (handler != null) {
            // Code 3 leads to the load-failure branch of handleMessage.
            handler.sendEmptyMessage(3);
        }
    }

    /**
     * Only code 200 goes on; any other code sends 4. The listener is registered before parsing
     * finishes, so progress messages can arrive while gameDetail is still null, and the listener
     * drops them.
     */
    @Override
    public void getGameDetailErrorCode(final JSONObject json) {
        if (json.getInteger("code") == 200) {
            registerDownloadListener();
            // Parsing and the file checks run on the pool thread. Their result reaches the UI only
            // through the GET_DATA_OK message.
            RFThreadPool.runInPool(new Runnable() {
                @Override
                public void run() {
                    gameDetail = HuoSuGameJsonParser.getInstance().parseGameDetail(json);


                    // A parse that returns null ends here, so no message is sent and the loading
                    // view stays.
                    if (gameDetail == null) {
                        return;
                    }

                    Rlog.d("statistcs","getGameDetailErrorCode bean:"+gameDetail.getGameId());
                    // find local path and check the download status
                    gameDetail.setLocalPath(DownloadController.FILE_PATH + File.separator + gameDetail.getPackName() + ".apk");
                    DownloadTask downloadTask = DownloadController.getInstance(mContext).queryById(gameDetail.getGameId());
                    // Status precedence runs in this order. A stored task sets "4" and its own
                    // path, and the file on disk then refines it. A queued downloader for the
                    // package sets "0", and an installed package sets "5" last, so installed
                    // overrides everything else.
                    if (downloadTask != null) {
                        gameDetail.setStatus("4");
                        gameDetail.setLocalPath(downloadTask.getFilePath() + File.separator + downloadTask.getFileName());
                        File file = new File(gameDetail.getLocalPath());
                        if (file.exists()) {
                            // A zero total gives progress 0 and avoids dividing by zero. A file of
                            // full length is "3" at 100; otherwise the progress is a percentage,
                            // so 30 MB of 120 MB gives 25.
                            if (downloadTask.getTotalSize() == 0) {
                                gameDetail.setProgress(0f);
                            } else if (file.length() == downloadTask.getTotalSize()) {
                                gameDetail.setStatus("3");
                                gameDetail.setProgress(100f);
                            } else {
                                gameDetail.setProgress(file.length() * 100f / downloadTask.getTotalSize());
                            }
                        } else {
                            // A stored task with no file on disk is shown as not downloaded.
                            gameDetail.setStatus("none");
                        }
                    }


                    for (GameDownloader gameDownloader : DownloadController.getInstance(mContext)
                            .getDownloaders().values()) {
                        // Matches a running downloader by package name when its state is empty or
                        // "0", that is, waiting.
                        if (!TextUtils.isEmpty(gameDetail.getPackName()) && gameDownloader.getTask() != null &&
                                !TextUtils.isEmpty(gameDownloader.getTask().getPackageName()) &&
                                TextUtils.equals(gameDetail.getPackName(), gameDownloader.getTask().getPackageName()) &&
                                (TextUtils.isEmpty(gameDownloader.getTask().getDownloadState()) ||
                                        TextUtils.equals(gameDownloader.getTask().getDownloadState(), "0"))) {
                            gameDetail.setStatus("0");
                        }
                    }

                    if (ApkUtil.isApkInstalled(mContext, gameDetail.getPackName())) {
                        gameDetail.setStatus("5");
                    }



                    // Sent only while the handler is alive; after onDestroy has nulled it, the
                    // result is dropped.
                    if (gameDetail != null && handler != null) {
                        handler.sendEmptyMessage(GET_DATA_OK);
                    }

                }
            });

        } else {
            if (handler != null) {
                handler.sendEmptyMessage(4);
            }
        }
    }

    @Override
    public void getDownLoadUrlSuccess(DownLoadUrlBean downLoadUrlBean) {
        // A null bean shows the server-error toast, and no download starts.
        if (downLoadUrlBean == null) {
            ToastHelper.show("访问服务器异常");
            return;
        }

        String downLoadUrl = downLoadUrlBean.getUrl();
        Rlog.e("huoshuapi", "got download url: " + downLoadUrl);
        // The download starts only once the server has returned a non-empty URL. The URL is stored
        // on gameDetail and also set on the task, because buildDownloadTask returns a stored task
        // with its old URL.
        if (!TextUtils.isEmpty(downLoadUrl)) {
            gameDetail.setUrl(downLoadUrl);
            DownloadTask task = buildDownloadTask(gameDetail);
            task.setUrl(downLoadUrl);
            DownloadController.getInstance(mContext).controlToDownloadByTask(task);
        }
    }

    @Override
    public void getDownLoadUrlFail(String error) {
        ToastHelper.show("访问服务器异常");
    }

    @Override
    public void getTaskDetailSuccess(BaseResult<WelFareBean> welfareDetailBean) {
        // welfareResult is stored before showWelfare runs, because showWelfare reads its times
        // value.
        if (welfareDetailBean == null) {
            return;
        }
        welfareResult = welfareDetailBean;
        showWelfare(welfareDetailBean.getResponse());
    }

    @Override
    public void getTaskDetailFail(String error) {
        if (!TextUtils.isEmpty(error)) {
            // This specific server message sets the shared needRefreshTaskList flag as well as
            // showing the toast.
            if (TextUtils.equals(error, "此任务不存在或已失效")) {
                GlobalUtil.needRefreshTaskList = true;
            }
            ToastHelper.show(error);
        }
    }

    @Override
    public void receiveTaskAwardSuccess(JSONObject response) {
        ToastHelper.show("奖励领取成功！");
        // Reloading the task detail redraws the welfare list with the updated finish status.
        if (mPresenter != null && taskId != -1) {
            ((GameDetailPresenter) mPresenter).getTaskDetail(taskId);
        }
    }

    @Override
    public void receiveTaskAwardFail(String error) {
        if (!TextUtils.isEmpty(error)) {
            ToastHelper.show(error);
        }
    }

    @Override
    public void receiveTaskSuccess() {
        // Same reload after a task has been accepted, so the button moves to its next state.
        if (mPresenter != null && taskId != -1) {
            ((GameDetailPresenter) mPresenter).getTaskDetail(taskId);
        }
    }

    @Override
    public void receiveTaskFail(String error) {
        if (!TextUtils.isEmpty(error)) {
            ToastHelper.show(error);
        }
    }


    /**
     * A task stored under the game id is returned as it is, keeping its earlier URL and state.
     * Only a new task is filled from the bean, with the default folder and "<package>.apk" as the
     * file name.
     */
    private DownloadTask buildDownloadTask(HuoSuGameDetailBean homeItemBean) {
        DownloadTask task = DownloadController.getInstance(mContext).queryById(homeItemBean.getGameId());
        if (task == null) {
            task = new DownloadTask();
            task.setUrl(homeItemBean.getUrl());
            task.setFilePath(DownloadController.FILE_PATH);
            task.setFileName(homeItemBean.getPackName() + ".apk");
            task.setTitle(homeItemBean.getGameName());
            task.setThumbnail(homeItemBean.getIcon());
            task.setGameId(homeItemBean.getGameId());
            task.setPackageName(homeItemBean.getPackName());
            task.setDownloadState(homeItemBean.getStatus());
            task.setOneWord(homeItemBean.getOneWord());
        }
        return task;
    }


    private void registerDownloadListener() {
        // The key this.toString() must match removeDownloadListennerByKey in onDestroy.
        DownloadController.getInstance(mContext).addDownloadListenner(this.toString(), new MessageListener() {
            @Override
            public void onMessage(DownloadMessage message) {
                // Messages are dropped after onDestroy, before the detail is parsed, or when they
                // belong to another package.
                if (handler == null) {
                    return;
                }
                if (gameDetail == null) {
                    return;
                }
                if (TextUtils.isEmpty(gameDetail.getPackName())) {
                    return;
                }
                if (!TextUtils.equals(gameDetail.getPackName(), message.getPackageName())) {
                    return;
                }
                // Progress is recomputed from the sizes and truncated, so 512 of 2048 bytes gives
                // 25. A zero size gives 0, which avoids dividing by zero.
                if (message.getCurrentSize() == 0 || message.getTotalSize() == 0) {
                    message.setProgress(0f);
                } else {
                    int progress = (int) (message.getCurrentSize() * 100 / message.getTotalSize());
                    message.setProgress(progress);
                }
                // The message code is left unset, so handleMessage treats this as a download
                // message.
                Message msg = handler.obtainMessage();
                msg.obj = message;
                handler.sendMessage(msg);
            }
        });
    }


    private void registerPackageReceiver() {
        // Listens for package add, remove and replace broadcasts while the activity lives.
        installReceiver = new GameInstalledAndUnInstalled();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        filter.addAction(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REPLACED);
        //must add the filter.addDataScheme, otherwise the receiver can not notify
        filter.addDataScheme("package");
        registerReceiver(installReceiver, filter);
    }

    /**
     * Cancels every countdown and clears the list, then detaches from the download controller and
     * the handler, and finally unregisters the receiver if it was registered.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        for (WelfareCountDownTimer countdownTimer : welfareTimers) {
            countdownTimer.cancel();
        }
        welfareTimers.clear();
        // The listener and the URL callback sit on the controller singleton. Removing them stops
        // the controller from calling into this finished activity.
        DownloadController.getInstance(mContext).removeDownloadListennerByKey(this.toString());
        DownloadController.getInstance(mContext).setDownloadUrlCallBack(null);
        if (handler != null) {
            // Drops queued messages and nulls the handler; the pool thread and the listener check
            // for null before posting.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if (installReceiver != null) {
            unregisterReceiver(installReceiver);
        }
    }

    /**
     * Clears and rebuilds the list on every call. The header shows the overall end time and, when
     * present, the remark.
     */
    private void showWelfare(WelFareBean welFareBean) {
        rlWelfareDescription.setVisibility(View.VISIBLE);
        tvExpiryDate.setVisibility(View.VISIBLE);
        tvWelfareContent.setVisibility(View.VISIBLE);
        llWelfareList.setVisibility(View.VISIBLE);
        llWelfareList.removeAllViews();
        tvExpiryDate.setText("结束时间 " + DateUtil.timeToFormat(welFareBean.getTaskEndTime(), "yyyy-MM-dd HH:mm:ss"));
        if (!TextUtils.isEmpty(welFareBean.getTaskRemark())) {
            tvWelfareContent.setText(welFareBean.getTaskRemark());
        }
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // A null sub-task list leaves the list empty.
        for (int i = 0; welFareBean.getSubTasks() != null && i < welFareBean.getSubTasks().size(); i++) {
            TaskBean taskBean = welFareBean.getSubTasks().get(i);
            View view = inflater.inflate(R.layout.game_welfare_item_layout, llWelfareList, false);
            TextView tvWelfare = (TextView) view.findViewById(R.id.tv_welfare);
            TextView tvCondition = (TextView) view.findViewById(R.id.tv_condition);
            // This local shadows the tvExpiryDate field, so inside the loop it means the item's
            // own expiry text.
            TextView tvExpiryDate = (TextView) view.findViewById(R.id.tv_expiry_date);
            TextView btnWelfare = (TextView) view.findViewById(R.id.btn_welfare);
            View itemBg = view.findViewById(R.id.welfare_item_bg);
            long expiryTime;
            // End times are epoch-millisecond strings, and an empty one falls back to the device's
            // current time. Long.parseLong throws on non-numeric text.
            if (!TextUtils.isEmpty(taskBean.getTaskEndTime())) {
                expiryTime = Long.parseLong(taskBean.getTaskEndTime());
            } else {
                expiryTime = System.currentTimeMillis();
            }
            long countdownTime;
            // The countdown is measured against the result's times value. An end of 1,000,000 with
            // times 940,000 gives 60,000 ms, a one-minute timer that ticks every second.
            if (welfareResult != null) {
                countdownTime = expiryTime - welfareResult.getTimes();
            } else {
                countdownTime = expiryTime - System.currentTimeMillis();
            }

            // The index is stored in the tag so that the click code can find its sub-task. The
            // size check guards against an index past the list.
            btnWelfare.setTag(i);
            btnWelfare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ClickUtil.isFastDoubleClick()) {
                        return;
                    }
                    int taskPosition = (int) v.getTag();
                    if (mPresenter != null && welFareBean != null && welFareBean.getSubTasks() != null && welFareBean.getSubTasks().size() > taskPosition) {
                        TextView tv = (TextView) v;
                        // The label selects the action, so the labels set further down decide what
                        // a click does.
                        if (TextUtils.equals("领取任务", tv.getText().toString())) {
                            // Accepting a task works as follows. A user who is not logged in goes
                            // to login; a logged-in user with a non-empty bound phone gets
                            // receiveTask; otherwise the bind-phone screen opens. The results
                            // return through receiveTaskSuccess or receiveTaskFail.
                            if (DataManager.instance().getSpFetcher().isUserNotLogin()) {
                                GlobalJumpUtil.launchLoginResultWithResultCode(mContext, "-2", 1);
                            } else {//存在已登录
                                //判断存不存在绑定手机
                                Object bindPhoneObject = CCSharedData.getUserData("user_bind_phone");
                                if (bindPhoneObject != null && !TextUtils.isEmpty((String) bindPhoneObject)) {
                                    ((GameDetailPresenter) mPresenter).receiveTask(welFareBean.getSubTasks().get(taskPosition).getTaskId());
                                    return;
                                } else {
                                    GlobalJumpUtil.launchBindPhoneForResult(mContext, 1);
                                    return;
                                }
                            }
                        } else if (TextUtils.equals("领取奖励", tv.getText().toString())) {
                            ((GameDetailPresenter) mPresenter).receiveTaskAward(welFareBean.getSubTasks().get(taskPosition).getUserTaskId());
                        }
                    }
                }
            });
            //开始倒计时
            if (countdownTime > 0) {
                // Only unexpired items get a timer, and each timer is kept in welfareTimers for
                // onDestroy.
                tvExpiryDate.setText(TimeUtil.getProbablyDate(countdownTime / 1000) + "后到期");
                WelfareCountDownTimer welfareCountDownTimer = new WelfareCountDownTimer(countdownTime, 1000, btnWelfare, tvExpiryDate, itemBg);
                welfareCountDownTimer.start();
                welfareTimers.add(welfareCountDownTimer);
                // Login and phone state pick the look and label. With a bound phone the finish
                // status decides; if it matches none of the four constants, the item keeps its
                // inflated defaults.
                if (DataManager.instance().getSpFetcher().isUserNotLogin()) {//未登录
                    itemBg.setBackgroundResource(R.drawable.game_welfare_item_bg_gray);
                    btnWelfare.setBackgroundResource(R.drawable.game_btn_bg_f96d6f);
                    tvWelfare.setTextColor(mContext.getResources().getColor(R.color.basic_color_67686e));
                    btnWelfare.setTextColor(mContext.getResources().getColor(R.color.base_brivitor_dot));
                    btnWelfare.setText("领取任务");
                    btnWelfare.setEnabled(true);
                } else {//已登录
                    Object bindPhoneObject = CCSharedData.getUserData("user_bind_phone");
                    if (bindPhoneObject != null && !TextUtils.isEmpty((String) bindPhoneObject)) {
                        if (taskBean.getFinishStatus() == TaskBean.CAN_RECEIVE) {//已完成，待领取
                            itemBg.setBackgroundResource(R.drawable.game_welfare_item_bg_e7b86b);
                            btnWelfare.setBackgroundResource(R.drawable.game_welfare_btn_bg);
                            tvWelfare.setTextColor(mContext.getResources().getColor(R.color.basic_color_67686e));
                            btnWelfare.setText("领取奖励");
                            btnWelfare.setEnabled(true);
                        } else if (taskBean.getFinishStatus() == TaskBean.UNFINISHED) {//执行中
                            itemBg.setBackgroundResource(R.drawable.game_welfare_item_bg_gray);
                            btnWelfare.setBackgroundResource(R.drawable.game_btn_bg_b9bbc);
                            tvWelfare.setTextColor(mContext.getResources().getColor(R.color.basic_brivitor_text_home_tab));
                            btnWelfare.setText("领取奖励");
                            btnWelfare.setEnabled(false);
                        } else if (taskBean.getFinishStatus() == TaskBean.COMPLETE) {//已领取
                            itemBg.setBackgroundResource(R.drawable.game_welfare_item_bg_gray);
                            btnWelfare.setBackgroundResource(R.drawable.game_btn_bg_b9bbc);
                            tvWelfare.setTextColor(mContext.getResources().getColor(R.color.basic_brivitor_text_home_tab));
                            btnWelfare.setText("已领取");
                            btnWelfare.setEnabled(false);
                        } else if (taskBean.getFinishStatus() == TaskBean.UNRECEIVE) {//未接取
                            itemBg.setBackgroundResource(R.drawable.game_welfare_item_bg_gray);
                            btnWelfare.setBackgroundResource(R.drawable.game_btn_bg_f96d6f);
                            tvWelfare.setTextColor(mContext.getResources().getColor(R.color.basic_color_67686e));
                            btnWelfare.setTextColor(mContext.getResources().getColor(R.color.base_brivitor_dot));
                            btnWelfare.setText("领取任务");
                            btnWelfare.setEnabled(true);
                        }
                    } else {//未绑定手机
                        itemBg.setBackgroundResource(R.drawable.game_welfare_item_bg_gray);
                        btnWelfare.setBackgroundResource(R.drawable.game_btn_bg_f96d6f);
                        tvWelfare.setTextColor(mContext.getResources().getColor(R.color.basic_color_67686e));
                        btnWelfare.setTextColor(mContext.getResources().getColor(R.color.base_brivitor_dot));
                        btnWelfare.setText("领取任务");
                        btnWelfare.setEnabled(true);
                    }
                }

            } else {//已过期
                // An expired item is grey and disabled, and its expiry text is hidden. This is the
                // same end state that WelfareCountDownTimer.onFinish applies when a running
                // countdown reaches zero.
                itemBg.setBackgroundResource(R.drawable.game_welfare_item_bg_gray);
                btnWelfare.setBackgroundResource(R.drawable.game_btn_bg_b9bbc);
                tvWelfare.setTextColor(mContext.getResources().getColor(R.color.basic_brivitor_text_home_tab));
                btnWelfare.setText("已过期");
                btnWelfare.setEnabled(false);
                tvExpiryDate.setTextColor(mContext.getResources().getColor(R.color.basic_brivitor_text_home_tab));
                tvExpiryDate.setVisibility(View.GONE);
            }

            // The task name is rendered as HTML.
            tvWelfare.setText(Html.fromHtml(taskBean.getTaskName()));
            // Each non-zero award adds its amount, unit and a separator, and deleteCharAt then
            // drops the trailing separator. For example, 10 beans, 0 points and 2 hours give
            // "奖励：10红豆、2小时". When no award is set, it removes the label's own colon instead.
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("奖励：");
            if (taskBean.getRbcAward() != 0) {
                stringBuilder.append(taskBean.getRbcAward());
                stringBuilder.append("红豆");
                stringBuilder.append("、");
            }
            if (taskBean.getScoreAward() != 0) {
                stringBuilder.append(taskBean.getScoreAward());
                stringBuilder.append("积分");
                stringBuilder.append("、");
            }
            if (taskBean.getPadTime() != 0) {
                stringBuilder.append(taskBean.getPadTime());
                stringBuilder.append("小时");
                stringBuilder.append("、");
            }
            if (!TextUtils.isEmpty(taskBean.getCouponName())) {
                stringBuilder.append(taskBean.getCouponName());
                stringBuilder.append("、");
            }
            stringBuilder.deleteCharAt(stringBuilder.length() - 1);
            tvCondition.setText(stringBuilder.toString());
            llWelfareList.addView(view);
        }
    }

    /**
     * Countdown for one welfare item. The header argument is the item's button and content is its
     * expiry text. As an inner class it uses the activity's mContext to read colors.
     */
    public class WelfareCountDownTimer extends CountDownTimer {

        private TextView buttonView;
        private TextView expiryView;
        private View itemView;

        public WelfareCountDownTimer(long millisInFuture, long countDownInterval, TextView header,
                                     TextView content, View itemView) {
            super(millisInFuture, countDownInterval);
            this.buttonView = header;
            this.expiryView = content;
            this.itemView = itemView;
        }

        /**
         * Called each interval, it rewrites the expiry text from the remaining milliseconds
         * converted to seconds.
         */
        @Override
        public void onTick(long millisUntilFinished) {
            if (expiryView != null) {
                expiryView.setText(TimeUtil.getProbablyDate(millisUntilFinished / 1000) + "后到期");
            }
        }

        /**
         * Puts the item into the expired state that showWelfare uses for items already past their
         * end. It is skipped if any view reference is null.
         */
        @Override
        public void onFinish() {
            if (itemView == null || buttonView == null || expiryView == null) {
                return;
            }
            itemView.setBackgroundResource(R.drawable.game_welfare_item_bg_gray);
            buttonView.setBackgroundResource(R.drawable.game_btn_bg_b9bbc);
            buttonView.setText("已过期");
            buttonView.setEnabled(false);
            expiryView.setTextColor(mContext.getResources().getColor(R.color.basic_brivitor_text_home_tab));
            expiryView.setVisibility(View.GONE);
        }
    }

    /**
     * When the controller calls onDownloadTask, the task's state is copied into gameDetail and a
     * URL is requested by game id. The answer arrives in getDownLoadUrlSuccess or
     * getDownLoadUrlFail. This replaces any callback already on the singleton, and onDestroy
     * clears it.
     */
    private void setupDownloadCallback() {
        DownloadController.getInstance(this).setDownloadUrlCallBack(new UrlCallBack() {
            @Override
            public void onDownloadTask(DownloadTask task) {
                if (mPresenter != null) {
                    if (gameDetail != null) {
                        gameDetail.setStatus(task.getDownloadState());
                    }
                    ((GameDetailPresenter) mPresenter).getDownloadUrl(task.getGameId());
                }
            }
        });
    }

    /**
     * Records a return-page statistic with the game id after the default back handling.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        StatisticsHelper.statisticsStatInfo("ReturnPreviousPage", "page:gameDetail,gameId:" + apkId);
    }

    @Override
    protected boolean useCustomLayout() {
        return true;
    }
}
