/*
 * Adapter that shows one RecyclerView row per album folder. Each row has a cover image loaded
 * through FrescoImageLoader and a "name(count)" label. When a listener is set, taps on the row or
 * its image report the folder name and position. The list is stored as given, so the caller's
 * changes appear after the adapter is notified.
 */
package com.bravavia.libphoto.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bravavia.bizlibrary.utils.SystemPrintUtil;
import com.bravavia.libphoto.R;
import com.bravavia.libphoto.bean.AlbumFolderInfo;
import com.bravavia.libphoto.utils.FrescoImageLoader;
import com.brivitor.libcommon.commonutil.ClickUtil;
import com.brivitor.libcommon.commonutil.Rlog;
import com.brivitor.libcommon.uiutil.widget.GalleryImageView;

import java.util.List;

/**
 * 相册展示文件夹 适配器
 */
public class PhotoAlbumAdapter extends RecyclerView.Adapter<PhotoAlbumAdapter.MyViewHolder> {

    /**
     * Supplied by the constructor and used both for inflating rows and for the image loader.
     */
    private Context mContext;

    private List<AlbumFolderInfo> mAlbumFolderInfoList;

    private OnItemClickLitener mOnItemClickLitener;

    /**
     * Read at bind time, so rows bound before a listener is set get no click handling until they
     * are bound again.
     */
    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    public PhotoAlbumAdapter(Context context, List<AlbumFolderInfo> infoDatas) {
        mContext = context;
        mAlbumFolderInfoList = infoDatas;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(mContext).inflate(
                R.layout.photo_item_albumfoler, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        AlbumFolderInfo infoData = mAlbumFolderInfoList.get(position);
        final String folderName = infoData.getFolderName();
        // For example, a folder named Camera holding 12 images is labelled "Camera(12)".
        holder.textView.setText(folderName + "(" + infoData.getImageInfoList().size() + ")");
        // The cover File is turned into a file: URI string, the form passed to the loader.
        String imageUri = infoData.getFrontCover().toURI().toString();
        try {
            FrescoImageLoader.getInstance(mContext).disPlayImage(mContext, imageUri, holder.imageView);
        } catch (Exception ex) {
            SystemPrintUtil.out(ex.getMessage());
        } catch (OutOfMemoryError oom) {
            Rlog.d("OOM", "error occured while displaying image in PhotoAlbumAdapter");
            System.gc();
        }
        //设置点击事件
        if (mOnItemClickLitener != null) {
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ClickUtil.isFastDoubleClick()) return;
                    // The position is the one captured at this bind, and both the image and the
                    // whole row report the row's itemView.
                    mOnItemClickLitener.onItemClick(holder.itemView, position, folderName);
                }
            });
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ClickUtil.isFastDoubleClick()) return;
                    mOnItemClickLitener.onItemClick(holder.itemView, position, folderName);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty, giving zero rows.
        if (mAlbumFolderInfoList == null) {
            return 0;
        } else {
            return mAlbumFolderInfoList.size();
        }
    }

    /**
     * ButterKnife.bind fills the two fields from the matching _ViewBinding class.
     */
    static class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.imageView)
        GalleryImageView imageView;
        @BindView(R.id.textview)
        TextView textView;

        MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Receives the tapped row view, its adapter position and the folder name shown in it.
     */
    public interface OnItemClickLitener {
        void onItemClick(View view, int position, String folderName);
    }

}
