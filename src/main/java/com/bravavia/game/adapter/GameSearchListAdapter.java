/*
 * Shows game search results as RecyclerView rows, each with an icon, name, discount, one-line
 * description and download controls, and turns button taps into download, install or open actions.
 * The constructor stores the bean list itself, so that list's size and order decide the rows. A
 * full bind sets texts and listeners and then calls updateDownloadState, which picks the row's
 * download look from the bean's status string; a bind with a payload runs only that state step.
 * Downloads reach DownloadController as DownloadTask objects built from a bean, and dialogs go
 * through the given FragmentManager.
 */
package com.bravavia.game.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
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

public class GameSearchListAdapter extends RecyclerView.Adapter<GameSearchListAdapter.HotSelectViewHolder> {

    /**
     * Row data indexed by adapter position. Every bind reads beans.get(position), so a position
     * past the end of the list throws.
     */
    private List<HuoSuGameListBean> beans;
    private Context context;
    /**
     * Used only by showDialog. Without it the non-Wi-Fi confirmation on the download button cannot
     * be shown.
     */
    private FragmentManager fragmentManager;

    /**
     * context must be an Activity for the install action, because that action casts it.
     */
    public GameSearchListAdapter(Context context, List<HuoSuGameListBean> beans, FragmentManager fragmentManager) {
        this.context = context;
        this.beans = beans;
        this.fragmentManager = fragmentManager;
    }

    @Override
    public HotSelectViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    public HotSelectViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false because RecyclerView attaches row views itself.
        // viewType is ignored since every row uses the same layout.
        View view = LayoutInflater.from(context).inflate(
                R.layout.game_item_apk_search_list, parent, false);
        return new HotSelectViewHolder(view);
    }

    /**
     * Null until setItemClickListener is called. Rows bound while it is null get no row click
     * handler until they are bound again.
     */
    private OnItemClickListener itemClickListener;

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }


    @Override
    public void onBindViewHolder(HotSelectViewHolder holder, int position, List<Object> payloads) {
        // An empty payload list means a full rebind, for example after notifyItemChanged(position)
        // with no payload. Any payload, whatever it holds, limits the work to the download views.
        if (payloads.isEmpty()) {
            bindHotSelectViewHolder(holder, position);
        } else {
            // Partial refresh: only the download state views change
            HuoSuGameListBean bean = beans.get(position);
            updateDownloadState(bean, holder);
        }

    }

    /**
     * The dialog class's simple name becomes the fragment tag. A null bundle leaves the dialog's
     * existing arguments in place.
     */
    protected void showDialog(BaseDialog dialog, Bundle bundle) {
        if (bundle != null) {
            dialog.setArguments(bundle);
        }
        dialog.show(fragmentManager, dialog.getClass().getSimpleName());
    }

    @Override
    public void onBindViewHolder(final HotSelectViewHolder holder, final int position) {
        bindHotSelectViewHolder(holder, position);
    }

    public void bindHotSelectViewHolder(final HotSelectViewHolder holder, final int position) {
        // position is stored in the holder and captured by every click listener created below.
        // bean is the list entry at the moment of this bind.
        holder.position = position;
        final HuoSuGameListBean bean = beans.get(position);
        holder.tv_name.setText(bean.getName());
        holder.sv_icon.setImageURI(Uri.parse(bean.getIcon()));
        // tv_size starts hidden. updateDownloadState at the end shows it again for the waiting,
        // running and paused states.
        holder.tv_size.setVisibility(View.INVISIBLE);
        // Hides the separator under the last row only. With 5 beans, position 4 hides it and
        // positions 0 to 3 show it.
        if (beans.size() - 1 == position) {
            holder.item_line.setVisibility(View.GONE);
        } else {
            holder.item_line.setVisibility(View.VISIBLE);
        }
        // Only a discount strictly between 0 and 1 is shown, scaled by ten, so 0.5 becomes "5.0折".
        // A discount of 0, or of 1 or more, hides the label while keeping its space.
        if (bean.getDiscount() > 0 && bean.getDiscount() < 1) {
            holder.tv_discount.setText(bean.getDiscount() * 10 + "折");
            holder.tv_discount.setVisibility(View.VISIBLE);
        } else {
            holder.tv_discount.setVisibility(View.INVISIBLE);
        }
        holder.tv_describe.setText(bean.getOneWord());
        if (itemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Rlog.d("gameSearch", "onClick:" + position);
                    // A tap that ClickUtil reports as a fast repeat is dropped before the listener
                    // runs. The same check guards the three buttons below.
                    if (ClickUtil.isFastDoubleClick()) {
                        return;
                    }
                    Rlog.d("gameSearch", " adapterItemClickListener.onClick:" + position);
                    itemClickListener.onItemClick(view, position);
                }
            });
        }
        holder.btn_down.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ClickUtil.isFastDoubleClick()) {
                    return;
                }
                // With no connection, a toast asks the user to check network settings and no
                // download is requested.
                if (!AbstractNetworkHelper.isConnected(context)) {
                    ToastHelper.show("网络异常，请检查网络设置");
                    return;
                }
                // On a connected network other than Wi-Fi, a confirm dialog warns of data use, and
                // the download starts only from its OK button. On Wi-Fi it starts at once.
                if (!AbstractNetworkHelper.isWifi(context)) {
                    BasicDialog dialog = new BasicDialog();
                    dialog.setOkClickeListener(() -> DownloadController.getInstance(context).controlToDownloadByTask(toDownloadTask(bean)));
                    showDialog(dialog, dialog.getArgumentsBundle(BasicDialog.REQUEST_TYPE, "当前不是WIFI，可能产生大量流量，是否继续", null, null,
                            null, "确定", "取消"));
                } else {
                    DownloadController.getInstance(context)
                            .controlToDownloadByTask(toDownloadTask(bean));
                }
            }
        });
        holder.btn_open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ClickUtil.isFastDoubleClick()) {
                    return;
                }
                // "5": installed, open it; "3": downloaded, install it
                switch (bean.getStatus()) {
                    case "5":
                        ApkUtils.startApk(bean.getPackageName(), context);
                        break;
                    case "3":
                        // The cast throws ClassCastException if the adapter was built with a
                        // Context that is not an Activity.
                        ApkUtils.installApk(bean.getLocalPath(), (Activity) context);
                        break;
                }
            }
        });
        holder.progressBar.setTextColor(this.context.getResources().getColor(R.color.basic_brivitor_bg_red_dark));
        // Tapping the bar sends the controller a task for the same bean, carrying the bean's
        // current status.
        holder.progressBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ClickUtil.isFastDoubleClick()) {
                    return;
                }
                DownloadController.getInstance(context)
                        .controlToDownloadByTask(toDownloadTask(bean));
            }
        });
        updateDownloadState(bean, holder);
    }

    /**
     * Builds a fresh task on each tap. The file goes under DownloadController.FILE_PATH, named the
     * package name plus ".apk", and the bean's status is copied into the task's download state.
     */
    private DownloadTask toDownloadTask(HuoSuGameListBean bean) {
        DownloadTask task = new DownloadTask();

        task.setUrl(bean.getDownLink());
        task.setFilePath(DownloadController.FILE_PATH);
        task.setFileName(bean.getPackageName() + ".apk");
        task.setTitle(bean.getName());
        task.setThumbnail(bean.getIcon());
        task.setGameId(bean.getGameId());
        task.setPackageName(bean.getPackageName());
        task.setDownloadState(bean.getStatus());
        task.setOneWord(bean.getOneWord());
        return task;
    }

    @Override
    public int getItemCount() {
        return beans.size();
    }

    /**
     * Field names must match the ones the ViewBinding class assigns. This class's own itemView is
     * set in the constructor to the same view the superclass keeps.
     */
    static class HotSelectViewHolder extends RecyclerView.ViewHolder {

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
        View itemView;
        @BindView(R.id.tv_open_apk)
        TextView btn_open;
        @BindView(R.id.tv_down_apk)
        TextView btn_down;
        /**
         * Written on each full bind only, so a partial refresh leaves the earlier value in place.
         */
        int position;

        HotSelectViewHolder(View view) {
            super(view);
            itemView = view;
            ButterKnife.bind(this, view);
        }

    }


    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }


    /**
     * Sets the size and speed texts first, then chooses visibility by status. Waiting and paused
     * overwrite the speed text with a fixed label, while running keeps the formatted rate. A
     * status outside the listed codes changes no visibility, so the row keeps what its previous
     * binding set.
     */
    public void updateDownloadState(HuoSuGameListBean bean, HotSelectViewHolder holder) {
        holder.tv_size.setText(formatSize(bean.getFinishedSize(), bean.getTotalSize()));
        holder.progressBar.setTextSize(context.getResources().getDimensionPixelSize(R.dimen.text_13));
        holder.tv_down_speed.setText(formatSpeed(bean.getDownSpeedSize()));
        // Status codes: "none" not downloaded, "0" waiting, "1" running, "2"/"4" paused,
        // "3" downloaded, "5" installed
        switch (bean.getStatus()) {
            case "0": {
                holder.btn_open.setVisibility(View.GONE);
                holder.btn_down.setVisibility(View.GONE);
                // Waiting resets the bar to zero and, unlike running and paused, does not call
                // setClickable.
                holder.progressBar.setProgress(0);
                holder.tv_describe.setVisibility(View.GONE);
                holder.tv_down_speed.setVisibility(View.VISIBLE);
                holder.tv_size.setVisibility(View.VISIBLE);
                holder.progressBar.setVisibility(View.VISIBLE);
                holder.progressBar.setStateType(TextProgressBar.STATE_WAITING);
                holder.tv_down_speed.setText("等待中");
            }
            break;
            case "1": {
                holder.btn_open.setVisibility(View.GONE);
                holder.btn_down.setVisibility(View.GONE);
                holder.tv_down_speed.setVisibility(View.VISIBLE);
                holder.tv_size.setVisibility(View.VISIBLE);
                holder.tv_describe.setVisibility(View.GONE);
                holder.progressBar.setClickable(true);
                holder.progressBar.setProgress(bean.getProgress());
                holder.progressBar.setStateType(TextProgressBar.STATE_DOWNLOADING);
                holder.progressBar.setVisibility(View.VISIBLE);
            }
            break;
            case "2":
            case "4": {
                holder.btn_open.setVisibility(View.GONE);
                holder.btn_down.setVisibility(View.GONE);
                holder.tv_down_speed.setText("暂停中");
                holder.tv_down_speed.setVisibility(View.VISIBLE);
                holder.tv_size.setVisibility(View.VISIBLE);
                holder.tv_describe.setVisibility(View.GONE);
                holder.progressBar.setStateType(TextProgressBar.STATE_PAUSED);

                holder.progressBar.setProgress(bean.getProgress());

                holder.progressBar.setVisibility(View.VISIBLE);
                holder.progressBar.setClickable(true);
            }
            break;
            case "none": {
                holder.btn_open.setVisibility(View.GONE);
                holder.btn_down.setVisibility(View.VISIBLE);
                holder.progressBar.setVisibility(View.GONE);
                holder.tv_down_speed.setVisibility(View.GONE);
                holder.tv_size.setVisibility(View.GONE);
                holder.tv_describe.setVisibility(View.VISIBLE);
            }
            break;
            case "3": {
                // Downloaded: btn_open is relabelled as install with a blue background, and the
                // progress views are hidden.
                holder.btn_open.setText("安装");
                holder.btn_open.setVisibility(View.VISIBLE);
                holder.btn_open.setTextColor(Color.WHITE);
                holder.btn_open.setBackgroundResource(R.drawable.basic_bg_fillet_blue_20);
                holder.tv_down_speed.setVisibility(View.GONE);
                holder.tv_describe.setVisibility(View.GONE);
                holder.btn_down.setVisibility(View.GONE);
                holder.progressBar.setVisibility(View.GONE);
                holder.tv_size.setVisibility(View.GONE);
                holder.tv_describe.setVisibility(View.VISIBLE);
            }
            break;
            case "5": {
                // Installed: the same button is relabelled as open with a red background.
                holder.btn_open.setText("打开");
                holder.btn_open.setVisibility(View.VISIBLE);
                holder.btn_open.setTextColor(Color.WHITE);
                holder.btn_open.setBackgroundResource(R.drawable.basic_bg_fillet_red_20);
                holder.btn_down.setVisibility(View.GONE);
                holder.progressBar.setVisibility(View.GONE);
                holder.tv_size.setVisibility(View.GONE);
                holder.tv_down_speed.setVisibility(View.GONE);
                holder.tv_describe.setVisibility(View.VISIBLE);
            }
            break;
            default:
                break;
        }

    }


    /**
     * Divides by 1024 twice and uses K/S below one megabyte per second. For example, 512000 gives
     * f = 500 and m ≈ 0.49, so "500.00 K/S ", while 3145728 gives m = 3, so "3.00 M/S ". The
     * result keeps a trailing space.
     */
    private String formatSpeed(long downSpeed) {
        StringBuilder sb = new StringBuilder(50);
        float f = downSpeed / (float) 1024;
        float m = f / (float) 1024;
        if (m < 1) {
            sb.append(String.format("%1$.2f K/S ", f));
        } else {
            sb.append(String.format("%1$.2f M/S ", m));
        }
        return sb.toString();
    }

    /**
     * Formats the finished and total sizes with the same 1024 steps, and each part chooses its own
     * unit. For example, 524288 of 2097152 gives "512.00 K/ 2.00 M ".
     */
    private String formatSize(long finishedSize, long totalSize) {
        StringBuilder sb = new StringBuilder(50);
        float f = finishedSize / (float) 1024;
        float m = f / (float) 1024;
        if (m < 1) {
            sb.append(String.format("%1$.2f K/ ", f));
        } else {
            sb.append(String.format("%1$.2f M/ ", m));
        }
        float fTotal = totalSize / (float) 1024;
        float mTotal = fTotal / (float) 1024;
        if (mTotal < 1) {
            sb.append(String.format("%1$.2f K ", fTotal));
        } else {
            sb.append(String.format("%1$.2f M ", mTotal));
        }
        return sb.toString();
    }
}
