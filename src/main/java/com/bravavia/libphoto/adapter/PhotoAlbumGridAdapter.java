/*
 * Adapter that fills a RecyclerView grid with one image per ImageInfo, each loaded from its file
 * through FrescoImageLoader. When a listener is set, tapping an image reports its position and
 * file path. The context is taken from the parent view when holders are created.
 */
package com.bravavia.libphoto.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bravavia.bizlibrary.utils.SystemPrintUtil;
import com.bravavia.libphoto.R;
import com.bravavia.libphoto.bean.ImageInfo;
import com.bravavia.libphoto.utils.FrescoImageLoader;
import com.brivitor.libcommon.commonutil.ClickUtil;
import com.brivitor.libcommon.commonutil.Rlog;
import com.brivitor.libcommon.uiutil.widget.GalleryImageView;

import java.util.List;

public class PhotoAlbumGridAdapter extends RecyclerView.Adapter<PhotoAlbumGridAdapter.MyViewHolder> {

    private Context mContext;

    private List<ImageInfo> mImageInfoList;

    private OnItemClickLitener mOnItemClickLitener;

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    public PhotoAlbumGridAdapter(List<ImageInfo> imageInfoList) {
        // The list is stored as given; a null list yields an empty grid.
        mImageInfoList = imageInfoList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // RecyclerView always creates a holder before binding it, so mContext is set before
        // onBindViewHolder uses it.
        mContext = parent.getContext();
        return new MyViewHolder(LayoutInflater.from(mContext).inflate(
                R.layout.photo_item_simple_list, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        final ImageInfo imageInfo = mImageInfoList.get(position);
        String imageUri = imageInfo.getImageFile().toURI().toString();
        // A load failure or OutOfMemoryError is logged and swallowed, leaving the cell without an
        // image but still bound.
        try {
            FrescoImageLoader.getInstance(mContext).disPlayImage(mContext, imageUri, holder.imageView);
        } catch (Exception ex) {
            SystemPrintUtil.out(ex.getMessage());
        } catch (OutOfMemoryError oom) {
            Rlog.d("OOM", "error occured while displaying image in PhotoAlbumGridAdapter");
            System.gc();
        }

        //设置点击事件
        if (mOnItemClickLitener != null) {
            // Only the image is clickable here, not the whole cell; the callback gets the file's
            // path, not its URI.
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ClickUtil.isFastDoubleClick()) return;
                    mOnItemClickLitener.onItemClick(holder.itemView, position, imageInfo.getImageFile().getPath());
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        if (mImageInfoList == null) {
            return 0;
        } else {
            return mImageInfoList.size();
        }
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.imageView)
        GalleryImageView imageView;

        MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public interface OnItemClickLitener {
        /**
         * imagePath is the plain file path from ImageInfo.getImageFile().
         */
        void onItemClick(View view, int position, String imagePath);
    }

}
