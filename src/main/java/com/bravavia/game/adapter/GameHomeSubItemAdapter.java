/*
 * Shows up to maxCount games from a shared list as cards with icon, name, discount, short text,
 * size and download count, and a welfare tag. Each card also gets a download, progress or
 * open/install control, chosen from the game's status string. A full bind sets texts and click
 * handlers, while a bind with any payload only reruns bindStatus, so callers can refresh download
 * state through notifyItemChanged with a payload without redoing the rest. Taps on download and on
 * the progress bar hand a DownloadTask built from the game to DownloadController. Off Wi-Fi, a
 * download first needs confirmation in a BasicDialog shown on the owning fragment.
 */
package com.bravavia.game.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brivitor.libcommon.uiutil.widget.TextProgressBar;
import com.facebook.drawee.view.SimpleDraweeView;
import com.bravavia.basic.SingletonHolder;
import com.bravavia.basic.bean.TaskBean;
import com.bravavia.basic.helper.ApkUtils;
import com.bravavia.bizdownload.DownloadController;
import com.bravavia.bizdownload.core.DownloadTask;
import com.bravavia.bizlibrary.uibase.dialog.BasicDialog;
import com.bravavia.bizlibrary.uibase.fragment.BaseFragment;
import com.bravavia.game.R;
import com.bravavia.game.bean.HuoSuGameListBean;
import com.bravavia.game.ui.GameTextProgressBar;
import com.brivitor.libcommon.commonutil.AbstractNetworkHelper;
import com.brivitor.libcommon.uiutil.BaseDialog;

import java.util.List;

public class GameHomeSubItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    /**
     * The caller's list is held by reference, not copied, so the caller's later edits appear after
     * a notify call. Every bind indexes into it by adapter position.
     */
    private List<HuoSuGameListBean> games;
    private OnItemClickListener itemClickListener;

    /**
     * Upper bound on rows shown. getItemCount returns the smaller of this and the list size, so
     * with the default 5 and eight games only the first five appear.
     */
    private int maxCount = 5;
    /**
     * Fragment whose fragment manager hosts the mobile-data confirmation dialog; it is also set as
     * the dialog's target.
     */
    private BaseFragment fragment;

    /**
     * Takes effect on the next count query. Nothing here notifies the RecyclerView, so the caller
     * must refresh it.
     */
    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public GameHomeSubItemAdapter(Context context, List<HuoSuGameListBean> games,BaseFragment fragment) {
        this.context = context;
        this.games = games;
        inflater = LayoutInflater.from(context);
        this.fragment = fragment;
    }

    /**
     * Inflates the hot-select item layout and wraps it in a {@link HotSelectViewHolder}.
     */
    @Override
    public @NonNull
    RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.game_item_hot_select_item_new, parent, false);
        return new HotSelectViewHolder(view);
    }

    /**
     * An empty payload list means a full rebind. Any payload, whatever its contents, only updates
     * the status-dependent controls and keeps the click handlers from the last full bind.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            bindStatus(games.get(position), (HotSelectViewHolder) holder);
        }
    }

    /**
     * @param holder   The ViewHolder which should be updated to represent the contents of the
     *                 item at the given position in the data set.
     * @param position The position of the item within the adapter's data set.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because onCreateViewHolder only creates HotSelectViewHolder instances.
        final HotSelectViewHolder hotHolder = (HotSelectViewHolder) holder;
        final HuoSuGameListBean bean = games.get(position);
        hotHolder.tv_name.setText(bean.getName());
        // The discount is a fraction below one, and multiplying by ten gives the figure shown
        // before 折, so 0.8 displays as 8.0折. Zero, one or larger hide the label with INVISIBLE,
        // which keeps its space, unlike the GONE used elsewhere.
        if (bean.getDiscount() > 0 && bean.getDiscount() < 1) {
            hotHolder.tv_discount.setText(bean.getDiscount() * 10 + "折");
            hotHolder.tv_discount.setVisibility(View.VISIBLE);
        } else {
            hotHolder.tv_discount.setVisibility(View.INVISIBLE);
        }
        // The listener captures this bind's position and the icon view. With no listener set, item
        // clicks do nothing.
        hotHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null)
                    itemClickListener.onItemClick(v, position, hotHolder.sv_icon);
            }
        });
        hotHolder.sv_icon.setImageURI(Uri.parse(bean.getIcon()));
        hotHolder.tv_disc.setText(bean.getOneWord());
        // Size and download count are joined by a bar, and the localized count suffix follows
        // directly: a size of 120M with 3000 downloads gives 120M | 3000 plus that suffix.
        hotHolder.tv_size_count.setText(bean.getGameSize() + " | " + bean.getDowncnt() + context.getString(R.string.game_download_count));

        hotHolder.btn_download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On any network other than Wi-Fi, the download starts only from the dialog's OK
                // callback.
                boolean wifi = AbstractNetworkHelper.isWifi(context);
                if (!wifi) {
                    BasicDialog dialog = new BasicDialog();
                    dialog.setOkClickeListener(new BasicDialog.OkClickeListener() {
                        @Override
                        public void onOkClicked() {
                            DownloadController.getInstance(context).controlToDownloadByTask(buildDownloadTask(bean));
                        }
                    });
                    // The dialog text warns that the connection is not Wi-Fi and may use a lot of
                    // data, with confirm and cancel labels; the other text arguments are null.
                    showDialog(fragment, dialog, dialog.getArgumentsBundle(BasicDialog.REQUEST_TYPE, "当前不是WIFI，可能产生大量流量，是否继续", null, null, null, "确定", "取消"));
                } else {
                    DownloadController.getInstance(context).controlToDownloadByTask(buildDownloadTask(bean));
                }
            }
        });

        hotHolder.btn_open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the same status codes as bindStatus: 5 launches the installed package and 3
                // installs the local file, while other statuses ignore the tap. The install branch
                // casts context, so status 3 needs the adapter built with an Activity context.
                switch (bean.getStatus()) {
                    case "5":
                        ApkUtils.startApk(bean.getPackageName(), context);
                        break;
                    case "3":
                        ApkUtils.installApk(bean.getLocalPath(), (Activity) context);
                    default:
                }
            }
        });

        // The text colour is set on every bind, before bindStatus decides whether the bar is
        // shown.
        hotHolder.progressBar.setTextColor(context.getResources().getColor(R.color.basic_brivitor_bg_red_dark));
        // Tapping the bar hands the controller the same kind of task as the download button, with
        // no Wi-Fi check. The task carries the game's current status.
        hotHolder.progressBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DownloadController.getInstance(context).controlToDownloadByTask(buildDownloadTask(bean));
            }
        });
        bindStatus(bean, hotHolder);

        // The welfare tag shows only when the game has a task. For unreceived or unfinished tasks
        // it uses the task's own button label when that is non-blank, else a default label. A
        // finish status matching none of the four constants leaves the text the recycled view last
        // showed.
        TaskBean taskBean = bean.getTaskBean();
        if (taskBean != null) {
            hotHolder.tv_welfare_tip.setVisibility(View.VISIBLE);
            int finishStatus = taskBean.getFinishStatus();
            // Trimming makes a label of only spaces count as blank.
            String tagText = taskBean.getTaskBtn().trim();
            if (TaskBean.UNRECEIVE == finishStatus || TaskBean.UNFINISHED == finishStatus) {
                if (!"".equals(tagText)) {
                    hotHolder.tv_welfare_tip.setText(tagText);
                } else {
                    hotHolder.tv_welfare_tip.setText("赚福利");

                }
            } else if (TaskBean.CAN_RECEIVE == finishStatus) {
                hotHolder.tv_welfare_tip.setText("可领取");

            } else if (TaskBean.COMPLETE == finishStatus) {
                hotHolder.tv_welfare_tip.setText("已完成");

            }
        } else {
            hotHolder.tv_welfare_tip.setVisibility(View.GONE);
        }
    }

    /**
     * Chooses which of the download button, progress bar and open button is visible from the
     * status string, and each listed status hides the other two. Statuses 2 and 4 show a paused
     * bar at the saved progress, 1 a running bar, 0 a waiting bar reset to zero, 3 the blue
     * install button and 5 the red open button. An unlisted status changes nothing and keeps the
     * previous state.
     */
    public void bindStatus(HuoSuGameListBean bean, HotSelectViewHolder hotHolder) {
        switch (bean.getStatus()) {
            case "none":
                hotHolder.btn_open.setVisibility(View.GONE);
                hotHolder.btn_download.setVisibility(View.VISIBLE);
                hotHolder.progressBar.setVisibility(View.GONE);
                break;
            case "2":
            case "4":
                hotHolder.btn_open.setVisibility(View.GONE);
                hotHolder.btn_download.setVisibility(View.GONE);
                hotHolder.progressBar.setStateType(TextProgressBar.STATE_PAUSED);
                hotHolder.progressBar.setProgress(bean.getProgress());
                hotHolder.progressBar.setVisibility(View.VISIBLE);
                hotHolder.progressBar.setClickable(true);
                break;

            case "1":
                hotHolder.btn_open.setVisibility(View.GONE);
                hotHolder.btn_download.setVisibility(View.GONE);
                hotHolder.progressBar.setClickable(true);
                hotHolder.progressBar.setProgress(bean.getProgress());
                hotHolder.progressBar.setStateType(TextProgressBar.STATE_DOWNLOADING);
                hotHolder.progressBar.setVisibility(View.VISIBLE);
                break;
            case "0":
                hotHolder.btn_open.setVisibility(View.GONE);
                hotHolder.btn_download.setVisibility(View.GONE);
                hotHolder.progressBar.setProgress(0);
                hotHolder.progressBar.setVisibility(View.VISIBLE);
                hotHolder.progressBar.setStateType(TextProgressBar.STATE_WAITING);
                break;
            //安装
            case "3":
                // The open button doubles as the install button, so case 3 and case 5 each reset
                // its text, colour and background.
                hotHolder.btn_open.setText("安装");
                hotHolder.btn_open.setTextColor(Color.WHITE);
                hotHolder.btn_open.setBackgroundResource(R.drawable.basic_bg_fillet_blue_20);
                hotHolder.btn_open.setVisibility(View.VISIBLE);
                hotHolder.btn_download.setVisibility(View.GONE);
                hotHolder.progressBar.setVisibility(View.GONE);
                break;
            //打开
            case "5":
                hotHolder.btn_open.setText("打开");
                hotHolder.btn_open.setTextColor(SingletonHolder.APPLICATION.getResources().getColor(R.color.white));
                hotHolder.btn_open.setBackgroundResource(R.drawable.basic_bg_fillet_red_20);
                hotHolder.btn_open.setVisibility(View.VISIBLE);
                hotHolder.btn_download.setVisibility(View.GONE);
                hotHolder.progressBar.setVisibility(View.GONE);
            default:
                break;
        }

    }

    /**
     * The fields are package-private so the binding class in this package can assign them.
     */
    public static class HotSelectViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_icon)
        SimpleDraweeView sv_icon;
        @BindView(R.id.item_name)
        TextView tv_name;
        @BindView(R.id.item_discount)
        TextView tv_discount;
        @BindView(R.id.item_game_disc)
        TextView tv_disc;
        @BindView(R.id.item_game_size_count)
        TextView tv_size_count;
        @BindView(R.id.button_download)
        TextView btn_download;
        @BindView(R.id.progress)
        GameTextProgressBar progressBar;
        @BindView(R.id.button_open_apk)
        TextView btn_open;
        @BindView(R.id.tv_welfare_tip)
        TextView tv_welfare_tip;
        /**
         * Hides the superclass itemView field and is assigned the same view before binding.
         */
        View itemView;

        HotSelectViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            // Fills the annotated fields from the inflated item, so all nine ids must exist in the
            // item layout.
            ButterKnife.bind(this, itemView);
        }
    }

    @Override
    public int getItemCount() {
        // Returns the smaller of the list size and maxCount: 3 games with maxCount 5 gives 3, and
        // 8 games gives 5.
        return games.size() > maxCount ? maxCount : games.size();
    }

    /**
     * Arguments are applied only when non-null, so otherwise the dialog keeps any it already has.
     * The target request code is -1, and the dialog's simple class name is the fragment tag.
     */
    protected void showDialog(BaseFragment fragment, BaseDialog dialog, Bundle arguments) {
        if (arguments != null) {
            dialog.setArguments(arguments);
        }
        dialog.setTargetFragment(fragment, -1);
        dialog.show(fragment.getFragmentManager(), dialog.getClass().getSimpleName());
    }

    /**
     * Builds a new task on each call. The file goes to the controller's fixed download folder,
     * named by package name plus .apk, so com.example.game becomes com.example.game.apk. The
     * game's current status is carried as the download state.
     */
    private DownloadTask buildDownloadTask(HuoSuGameListBean bean) {
        DownloadTask downloadTask = new DownloadTask();
        downloadTask.setUrl(bean.getDownLink());
        downloadTask.setFilePath(DownloadController.FILE_PATH);
        downloadTask.setFileName(bean.getPackageName() + ".apk");
        downloadTask.setTitle(bean.getName());
        downloadTask.setThumbnail(bean.getIcon());
        downloadTask.setGameId(bean.getGameId());
        downloadTask.setPackageName(bean.getPackageName());
        downloadTask.setDownloadState(bean.getStatus());
        downloadTask.setOneWord(bean.getOneWord());
        return downloadTask;
    }

    /**
     * Receives the clicked item view, its adapter position at bind time, and the icon view.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position, View imageView);

    }

    /**
     * Replaces any previous listener; null turns item clicks off because the click handler checks
     * for it.
     */
    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
