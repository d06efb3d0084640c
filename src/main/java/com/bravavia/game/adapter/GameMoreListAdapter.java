/*
 * Shows a list of games in a RecyclerView with one extra trailing row. That row is a footer
 * reading load-more or end-of-list, or, when the list is empty, a no-data message. Each game row
 * shows name, icon, size, download count, discount and a welfare tip. Its buttons start downloads
 * through the shared download controller, install a finished package or launch an installed one.
 * Button, label and progress bar visibility follows the bean's status string in bindDownloadState,
 * which both full binds and payload-only partial binds call. The list is kept by reference, so
 * changes to it or to hasMore show only after the caller notifies the adapter.
 */
package com.bravavia.game.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brivitor.libcommon.uiutil.widget.TextProgressBar;
import com.facebook.drawee.view.SimpleDraweeView;
import com.bravavia.basic.bean.TaskBean;
import com.bravavia.basic.helper.ApkUtils;
import com.bravavia.bizdownload.DownloadController;
import com.bravavia.bizdownload.core.DownloadTask;
import com.bravavia.bizlibrary.uibase.dialog.BasicDialog;
import com.bravavia.game.R;
import com.bravavia.game.bean.HuoSuGameListBean;
import com.bravavia.game.ui.GameTextProgressBar;
import com.brivitor.libcommon.commonutil.AbstractNetworkHelper;
import com.brivitor.libcommon.commonutil.ClickUtil;
import com.brivitor.libcommon.commonutil.Rlog;
import com.brivitor.libcommon.uiutil.BaseDialog;
import com.brivitor.libcommon.uiutil.widget.ToastHelper;

import java.util.List;

/**
 * Positions 0 to data.size()-1 are game rows and position data.size() is the trailing row. With 3
 * games the count is 4 and position 3 is the footer; with none the count is 1 and position 0 is
 * the no-data row.
 */
public class GameMoreListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * Used for inflating, resources, network checks and the download controller. Install casts it
     * to Activity, so it must be an Activity for the install button to work.
     */
    private Context context;

    // 数据
    private List<HuoSuGameListBean> data;

    /**
     * The three view type values only need to differ from each other; getItemViewType picks one
     * per position.
     */
    private static final int TYPE_NO_DATA = 570;

    private static final int TYPE_MORE = 569;

    private static final int TYPE_NORMAL = 568;
    /**
     * Used by showDialog to show the mobile-data confirmation dialog.
     */
    private FragmentManager fragmentManager;
    /**
     * Chooses the footer text: true shows load-more with an icon, false shows end-of-list. It
     * starts true and is read only when the footer is bound.
     */
    private boolean hasMore = true;
    /**
     * Null until set. A row gets a click handler only if this is non-null when the row is fully
     * bound.
     */
    private OnItemClickListener itemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public GameMoreListAdapter(Context context, List<HuoSuGameListBean> data, FragmentManager fragmentManager) {
        this.context = context;
        this.data = data;
        this.fragmentManager = fragmentManager;
    }

    /**
     * Only stores the flag; the footer changes after the caller rebinds the last position.
     */
    public void setHasMore(boolean isSuccess) {
        this.hasMore = isSuccess;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The footer and no-data types get their own layouts; every other type falls through to
        // the game row layout.
        if (viewType == TYPE_MORE) {
            View view = LayoutInflater.from(context).inflate(R.layout.game_item_list_end, parent, false);
            return new GameMoreEndViewHolder(view);
        } else if (viewType == TYPE_NO_DATA) {
            View view = LayoutInflater.from(context).inflate(R.layout.game_item_no_data, parent, false);
            return new NoDataViewHolder(view);
        }
        View view = LayoutInflater.from(context).inflate(R.layout.game_item_apk_search_list, parent, false);
        return new HotSelectViewHolder(view);
    }

    /**
     * Rows bound before this call keep their previous click handler, or none.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.itemClickListener = onItemClickListener;
    }

    /**
     * 显示Dialog
     *
     * @param dialog 需要显示的弹窗
     * @param args   参数
     */
    protected void showDialog(BaseDialog dialog, Bundle args) {
        // Arguments are optional; a null bundle skips setArguments entirely.
        if (args != null) {
            dialog.setArguments(args);
        }
        // The dialog's simple class name serves as the fragment tag.
        dialog.show(fragmentManager, dialog.getClass().getSimpleName());
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        // An empty payload list means a full rebind. Any payload, whatever it contains, only
        // refreshes the download views of a game row and leaves text, icon and click handlers as
        // they were.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            if (holder instanceof HotSelectViewHolder) {
                final GameMoreListAdapter.HotSelectViewHolder hotSelectViewHolder = (GameMoreListAdapter.HotSelectViewHolder) holder;

                // The bean is read straight from data by position, so the payload must target a
                // game row position below data.size().
                HuoSuGameListBean apkBean = data.get(position);
                bindDownloadState(apkBean, hotSelectViewHolder);
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // All three conditions must hold. With an empty list, position 0 is the only position and
        // gets the no-data holder, with its reload label hidden.
        if (position == 0 && data.size() == 0 && holder instanceof NoDataViewHolder) {
            ((NoDataViewHolder) holder).tv_fail_tip.setText(R.string.game_no_game);
            ((NoDataViewHolder) holder).tv_reload.setVisibility(View.GONE);
            ((NoDataViewHolder) holder).rootView.setVisibility(View.VISIBLE);
        } else {
            if (position < data.size()) {
                if (holder instanceof HotSelectViewHolder) {
                    HotSelectViewHolder hotSelectViewHolder = (HotSelectViewHolder) holder;
                    // Records the position of this full bind; the click handlers below capture the
                    // position parameter itself.
                    hotSelectViewHolder.position = position;
                    final HuoSuGameListBean bean = data.get(position);

                    hotSelectViewHolder.tv_name.setText(bean.getName());
                    hotSelectViewHolder.sv_icon.setImageURI(Uri.parse(bean.getIcon()));
                    // Size and download count share one label: size, a bar, the count and a
                    // localized suffix. For download states bindDownloadState overwrites this text
                    // with progress.
                    hotSelectViewHolder.tv_size.setText(bean.getGameSize() + " | " + bean.getDowncnt() + this.context.getString(R.string.game_download_count));
                    hotSelectViewHolder.item_line.setVisibility(View.VISIBLE);
                    // Only a discount strictly between 0 and 1 is shown, scaled by 10, so 0.5
                    // gives 5.0 followed by the suffix. 0, 1 or anything outside that range makes
                    // the label INVISIBLE, so it still keeps its space in the layout.
                    if (bean.getDiscount() > 0 && bean.getDiscount() < 1) {
                        hotSelectViewHolder.tv_discount.setText(bean.getDiscount() * 10 + "折");

                        hotSelectViewHolder.tv_discount.setVisibility(View.VISIBLE);
                    } else {
                        hotSelectViewHolder.tv_discount.setVisibility(View.INVISIBLE);
                    }
                    // For waiting, downloading and paused states, bindDownloadState later replaces
                    // this text with speed or a status label.
                    hotSelectViewHolder.tv_down_speed.setText(bean.getOneWord());


                    if (null != itemClickListener) {
                        hotSelectViewHolder.rootView.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View view) {
                                // The position logged and reported is the one captured at this
                                // bind, not looked up at tap time.
                                Rlog.d("gameSearch", "onClick:" + position);
                                // Fast repeat taps are dropped before the listener is called.
                                if (ClickUtil.isFastDoubleClick()) {
                                    return;
                                }
                                Rlog.d("gameSearch", " adapterItemClickListener.onClick:" + position);
                                itemClickListener.onItemClick(view, position);
                            }
                        });
                    }


                    // A tap first checks connectivity and stops with a toast when offline. On a
                    // connection other than Wi-Fi it asks for confirmation and starts the download
                    // only when OK is pressed; on Wi-Fi it starts at once.
                    hotSelectViewHolder.btn_down.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (ClickUtil.isFastDoubleClick()) {
                                return;
                            }
                            if (!AbstractNetworkHelper.isConnected(context)) {
                                ToastHelper.show("网络异常，请检查网络设置");
                                return;
                            }
                            if (!AbstractNetworkHelper.isWifi(context)) {
                                final BasicDialog dialog = new BasicDialog();

                                dialog.setOkClickeListener(new BasicDialog.OkClickeListener() {
                                    @Override
                                    public void onOkClicked() {
                                        // The task is built when OK is pressed, so it carries the
                                        // bean's status at that moment.
                                        DownloadController
                                                .getInstance(context)
                                                .controlToDownloadByTask(createDownloadTask(bean));
                                    }
                                });
                                // The prompt text and the OK and cancel labels go into the
                                // arguments bundle, which showDialog attaches before showing.
                                GameMoreListAdapter.this.showDialog(dialog, dialog.getArgumentsBundle(BasicDialog.REQUEST_TYPE, "当前不是WIFI，可能产生大量流量，是否继续", null, null, null, "确定", "取消"));
                            } else {
                                DownloadController.getInstance(context)
                                        .controlToDownloadByTask(createDownloadTask(bean));
                            }
                        }
                    });

                    hotSelectViewHolder.btn_open.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (ClickUtil.isFastDoubleClick()) {
                                return;
                            }
                            // Only status 3 installs from the local path and only status 5
                            // launches by package name; any other status does nothing. The status
                            // must be non-null, since a switch on a null String throws.
                            String btnStatus = bean.getStatus();
                            switch (btnStatus) {
                                case "3"://安装
                                    // The context is cast to Activity here, so an adapter built
                                    // with a non-Activity context throws on install.
                                    ApkUtils.installApk(bean.getLocalPath(), (Activity) (context));
                                    break;
                                case "5"://打开
                                    ApkUtils.startApk(bean.getPackageName(), context);
                                    break;
                            }
                        }
                    });

                    hotSelectViewHolder.progressBar.setTextColor(context.getResources().getColor(R.color.basic_brivitor_bg_red_dark));

                    // Tapping the bar hands a fresh task to the download controller, and that task
                    // carries the bean's current status.
                    hotSelectViewHolder.progressBar.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (ClickUtil.isFastDoubleClick()) {
                                return;
                            }
                            DownloadController.getInstance(context)
                                    .controlToDownloadByTask(createDownloadTask(bean));
                        }
                    });


                    // Runs after the texts above, so its progress and speed text replace them for
                    // download states.
                    bindDownloadState(bean, hotSelectViewHolder);


                    // A row with no task hides the tip entirely; a row with a task always shows
                    // it.
                    final TaskBean taskBean = bean.getTaskBean();
                    if (taskBean != null) {

                        hotSelectViewHolder.tv_welfare_tip.setVisibility(View.VISIBLE);

                        int finishStatus = taskBean.getFinishStatus();
                        // getTaskBtn must not return null, since trim is called on it. A blank
                        // label falls back to the fixed default text below.
                        String taskBtn = taskBean.getTaskBtn().trim();
                        // A finish status outside the four handled values leaves whatever text a
                        // recycled row last showed, while the tip stays visible.
                        if (finishStatus == TaskBean.UNRECEIVE ||
                                TaskBean.UNFINISHED == finishStatus) {
                            if (!"".equals(taskBtn)) {
                                hotSelectViewHolder.tv_welfare_tip.setText(taskBtn);
                            } else {
                                hotSelectViewHolder.tv_welfare_tip.setText("赚福利");
                            }
                        } else if (TaskBean.CAN_RECEIVE == finishStatus) {
                            hotSelectViewHolder.tv_welfare_tip.setText("可领取");
                        } else if (TaskBean.COMPLETE == finishStatus) {
                            hotSelectViewHolder.tv_welfare_tip.setText("已完成");
                        }
                    } else {
                        hotSelectViewHolder.tv_welfare_tip.setVisibility(View.GONE);
                    }

                } else {
                    // Reached only when a non-game holder sits at a game position; it renders the
                    // footer the same way as the branch below.
                    if (holder instanceof GameMoreEndViewHolder) {
                        if (hasMore) {
                            ((GameMoreEndViewHolder) holder).tv_end.setText(R.string.game_load_more);
                            // setCompoundDrawables draws with the drawable's own bounds, so they
                            // are set to its minimum size first or the icon would not appear.
                            Drawable drawable = (context.getResources().getDrawable(R.drawable.basic_icon_pull_up));
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            ((GameMoreEndViewHolder) holder).tv_end.setCompoundDrawables(drawable, null, null, null);
                        } else {
                            ((GameMoreEndViewHolder) holder).tv_end.setText(R.string.game_list_end);
                            ((GameMoreEndViewHolder) holder).tv_end.setCompoundDrawables(null, null, null, null);
                        }
                    }
                }

            } else {
                // The usual footer path, where position equals data.size().
                if (holder instanceof GameMoreEndViewHolder) {
                    if (hasMore) {
                        ((GameMoreEndViewHolder) holder).tv_end.setText(R.string.game_load_more);
                        Drawable drawable = (context.getResources().getDrawable(R.drawable.basic_icon_pull_up));
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        ((GameMoreEndViewHolder) holder).tv_end.setCompoundDrawables(drawable, null, null, null);
                    } else {
                        ((GameMoreEndViewHolder) holder).tv_end.setText(R.string.game_list_end);
                        ((GameMoreEndViewHolder) holder).tv_end.setCompoundDrawables(null, null, null, null);
                    }
                }

            }
        }
    }

    //创建DownloadTask
    private DownloadTask createDownloadTask(HuoSuGameListBean bean) {
        // Each call builds a new task. The file is named from the package name plus .apk under the
        // controller's shared path, so two beans with the same package name map to the same file.
        DownloadTask task = new DownloadTask();
        task.setUrl(bean.getDownLink());
        task.setFilePath(DownloadController.FILE_PATH);
        task.setFileName(bean.getPackageName() + ".apk");
        task.setTitle(bean.getName());
        task.setThumbnail(bean.getIcon());
        task.setGameId(bean.getGameId());
        task.setPackageName(bean.getPackageName());
        // The bean's current status travels with the task to the controller.
        task.setDownloadState(bean.getStatus());
        task.setOneWord(bean.getOneWord());


        return task;
    }

    @Override
    public int getItemViewType(int position) {
        // Checked in this order so an empty list gives the no-data type at position 0, even though
        // 0 also equals data.size() and would otherwise be the footer.
        if (position == 0 && data.size() == 0) {
            return TYPE_NO_DATA;
        } else if (data.size() == position) {
            return TYPE_MORE;
        } else {
            return TYPE_NORMAL;
        }
    }

    @Override
    public int getItemCount() {
        // Always one more than the data size, for the trailing footer or no-data row.
        return data.size() + 1;
    }

    /**
     * Public so callers can refresh a single row's download views. The status must be non-null. A
     * status other than the seven handled values only sets the bar's text size and leaves the row
     * as it was last bound.
     */
    public void bindDownloadState(HuoSuGameListBean apkBean, HotSelectViewHolder hotSelectViewHolder) {
        hotSelectViewHolder.progressBar.setTextSize(context.getResources().getDimensionPixelSize(R.dimen.text_13));

        String status = apkBean.getStatus();
        switch (status) {
            case "none":
                hotSelectViewHolder.btn_open.setVisibility(View.GONE);
                hotSelectViewHolder.btn_down.setVisibility(View.VISIBLE);
                hotSelectViewHolder.progressBar.setVisibility(View.GONE);
                hotSelectViewHolder.tv_down_speed.setVisibility(View.VISIBLE);
                hotSelectViewHolder.tv_size.setVisibility(View.VISIBLE);
                hotSelectViewHolder.tv_describe.setVisibility(View.GONE);

                break;
            case "1":
                // Progress text replaces the size and download-count text set during the full
                // bind.
                hotSelectViewHolder.tv_size.setText(formatProgress(apkBean.getFinishedSize(), apkBean.getTotalSize()));
                hotSelectViewHolder.tv_down_speed.setText(formatSpeed(apkBean.getDownSpeedSize()));
                hotSelectViewHolder.btn_open.setVisibility(View.GONE);
                hotSelectViewHolder.btn_down.setVisibility(View.GONE);
                hotSelectViewHolder.tv_down_speed.setVisibility(View.VISIBLE);
                hotSelectViewHolder.tv_size.setVisibility(View.VISIBLE);
                hotSelectViewHolder.tv_describe.setVisibility(View.GONE);
                hotSelectViewHolder.progressBar.setClickable(true);//downloading
                hotSelectViewHolder.progressBar.setProgress(apkBean.getProgress());
                hotSelectViewHolder.progressBar.setStateType(TextProgressBar.STATE_DOWNLOADING);
                hotSelectViewHolder.progressBar.setVisibility(View.VISIBLE);

                break;
            case "2":
            case "4":
                hotSelectViewHolder.tv_size.setText(formatProgress(apkBean.getFinishedSize(), apkBean.getTotalSize()));
                hotSelectViewHolder.tv_down_speed.setText(formatSpeed(apkBean.getDownSpeedSize()));
                hotSelectViewHolder.btn_open.setVisibility(View.GONE);
                hotSelectViewHolder.btn_down.setVisibility(View.GONE);
                // This fixed paused label replaces the speed written just above.
                hotSelectViewHolder.tv_down_speed.setText("暂停中");
                hotSelectViewHolder.tv_down_speed.setVisibility(View.VISIBLE);
                hotSelectViewHolder.tv_size.setVisibility(View.VISIBLE);
                hotSelectViewHolder.tv_describe.setVisibility(View.GONE);
                hotSelectViewHolder.progressBar.setStateType(TextProgressBar.STATE_PAUSED);
                hotSelectViewHolder.progressBar.setProgress(apkBean.getProgress());
                hotSelectViewHolder.progressBar.setVisibility(View.VISIBLE);
                hotSelectViewHolder.progressBar.setClickable(true);
                break;
            case "0":
                hotSelectViewHolder.tv_size.setText(formatProgress(apkBean.getFinishedSize(), apkBean.getTotalSize()));
                hotSelectViewHolder.tv_down_speed.setText(formatSpeed(apkBean.getDownSpeedSize()));
                hotSelectViewHolder.btn_open.setVisibility(View.GONE);
                hotSelectViewHolder.btn_down.setVisibility(View.GONE);
                // Waiting always shows zero progress, whatever progress the bean holds.
                hotSelectViewHolder.progressBar.setProgress(0);
                hotSelectViewHolder.tv_describe.setVisibility(View.GONE);
                hotSelectViewHolder.tv_down_speed.setVisibility(View.VISIBLE);
                hotSelectViewHolder.tv_size.setVisibility(View.VISIBLE);
                hotSelectViewHolder.progressBar.setVisibility(View.VISIBLE);
                hotSelectViewHolder.progressBar.setStateType(TextProgressBar.STATE_WAITING);
                hotSelectViewHolder.tv_down_speed.setText("等待中");

                break;
            case "3":
                // A finished download shows the install button on a blue background and hides the
                // download button and bar.
                hotSelectViewHolder.btn_open.setText("安装");
                hotSelectViewHolder.btn_open.setVisibility(View.VISIBLE);
                hotSelectViewHolder.btn_open.setTextColor(Color.WHITE);
                hotSelectViewHolder.btn_open.setBackgroundResource(R.drawable.basic_bg_fillet_blue_20);
                hotSelectViewHolder.tv_down_speed.setVisibility(View.VISIBLE);
                hotSelectViewHolder.tv_describe.setVisibility(View.GONE);
                hotSelectViewHolder.btn_down.setVisibility(View.GONE);
                hotSelectViewHolder.progressBar.setVisibility(View.GONE);
                hotSelectViewHolder.tv_size.setVisibility(View.VISIBLE);
                break;
            case "5":
                // An installed game shows the open button on a red background; the open button's
                // handler launches it by package name.
                hotSelectViewHolder.btn_open.setText("打开");
                hotSelectViewHolder.btn_open.setVisibility(View.VISIBLE);
                hotSelectViewHolder.btn_open.setTextColor(Color.WHITE);
                hotSelectViewHolder.btn_open.setBackgroundResource(R.drawable.basic_bg_fillet_red_20);
                hotSelectViewHolder.btn_down.setVisibility(View.GONE);
                hotSelectViewHolder.progressBar.setVisibility(View.GONE);
                hotSelectViewHolder.tv_size.setVisibility(View.VISIBLE);
                hotSelectViewHolder.tv_down_speed.setVisibility(View.VISIBLE);
                hotSelectViewHolder.tv_describe.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Converts bytes per second to K or M with two decimals, switching to M at 1024 K. 1536 gives
     * 1.50 K/S and 2097152 gives 2.00 M/S, each with a trailing space. String.format uses the
     * default locale, so the decimal separator follows the device.
     */
    private String formatSpeed(long speeder) {
        StringBuilder buf = new StringBuilder(50);
        float k = (float) speeder / 1024.0f;
        float m = k / 1024.0f;

        if (m < 1) {
            buf.append(String.format("%1$.2f K/S ", k));
        } else {
            buf.append(String.format("%1$.2f M/S ", m));
        }
        return buf.toString();
    }

    /**
     * Builds done/total, choosing K or M for each side on its own. 512000 of 3145728 gives 500.00
     * K/ 3.00 M with a trailing space. Values under 1024 bytes still show in K, so 512 gives 0.50
     * K.
     */
    private String formatProgress(long completedSize, long totalSize) {
        StringBuilder buf = new StringBuilder(50);
        float k = (float) completedSize / 1024.0f;
        float m = k / 1024.0f;

        if (m < 1) {
            buf.append(String.format("%1$.2f K/ ", k));
        } else {
            buf.append(String.format("%1$.2f M/ ", m));
        }

        k = (float) totalSize / 1024;
        m = k / 1024;

        if (m < 1) {
            buf.append(String.format("%1$.2f K ", k));
        } else {
            buf.append(String.format("%1$.2f M ", m));
        }

        return buf.toString();
    }


    /**
     * Holder for a game row. It is static, so it keeps no reference to the adapter.
     */
    static class HotSelectViewHolder extends RecyclerView.ViewHolder {
        /**
         * Position from the latest full bind; payload binds leave it unchanged.
         */
        int position;

        /**
         * The whole row view, which receives the row click handler.
         */
        View rootView;
        @BindView(R.id.item_icon)
        SimpleDraweeView sv_icon;
        @BindView(R.id.tv_apk_name)
        TextView tv_name;
        @BindView(R.id.tv_apk_discount)
        TextView tv_discount;
        @BindView(R.id.tv_apk_describe)
        TextView tv_describe;
        @BindView(R.id.tv_down_speed)
        TextView tv_down_speed;
        @BindView(R.id.tv_apk_size)
        TextView tv_size;
        @BindView(R.id.list_item_line)
        View item_line;
        @BindView(R.id.progress)
        GameTextProgressBar progressBar;
        @BindView(R.id.tv_open_apk)
        TextView btn_open;
        @BindView(R.id.tv_down_apk)
        TextView btn_down;

        @BindView(R.id.tv_welfare_tip)
        TextView tv_welfare_tip;

        /**
         * ButterKnife.bind fills the annotated fields from the row view; the binding fails if a
         * required id is missing.
         */
        HotSelectViewHolder(View view) {
            super(view);
            rootView = view;
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holder for the single row shown when the list is empty; rootView is made visible on bind.
     */
    public static class NoDataViewHolder extends RecyclerView.ViewHolder {
        View rootView;
        @BindView(R.id.tv_fail_tip)
        TextView tv_fail_tip;
        @BindView(R.id.tv_reload)
        TextView tv_reload;

        NoDataViewHolder(View view) {
            super(view);
            rootView = view;
            ButterKnife.bind(this, view);
        }
    }

    /**
     * An inner, non-static class, so each footer holder keeps a reference to its adapter. Unlike
     * the other holders it stores no rootView.
     */
    public class GameMoreEndViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_end)
        TextView tv_end;

        public GameMoreEndViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
