/*
 * RecyclerView adapter that shows up to maxItems entries of an AdvertisementImage list. Each row
 * is either a notice bar with the remark text or an ad bar with image, title and description. The
 * constructor fixes all sizes once, from the pad layout parameters and the ad image dimensions.
 * onBindViewHolder picks the bar, loads the picture through loadAdImage, then widens the row by a
 * margin: the last shown row gets the full margin and the others get half. Clicks go to an
 * OnAdItemClickListener with the layout position.
 */
package com.bravavia.device.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.bravavia.basic.bean.AdvertisementImage;
import com.bravavia.device.PadLayoutUtil;
import com.bravavia.device.R;
import com.brivitor.libcommon.commonutil.Rlog;

import java.util.List;

public class HomeAdAdapter extends RecyclerView.Adapter {

    /**
     * Null means row clicks are ignored.
     */
    private OnAdItemClickListener itemClickListener;
    private final LayoutInflater inflater;
    private List<AdvertisementImage> ads;
    /**
     * Caps getItemCount only; the list itself is never trimmed.
     */
    private int maxItems;
    private int padWidth;
    private int itemMargin;
    private int itemWidth;
    private int itemHeight;

    public HomeAdAdapter(Context context, List<AdvertisementImage> list, int max) {
        this.ads = list;
        inflater = LayoutInflater.from(context);
        maxItems = max;
        // The context is cast to Activity, so passing any other Context throws ClassCastException
        // here.
        int[] params = PadLayoutUtil.getPadLayoutParams((Activity) context);
        padWidth = params[0];
        // Half the difference between the fifth and first values of the returned array; e.g. 360
        // and 320 give 20.
        itemMargin = (params[4] - params[0]) / 2;
        // getDimension returns pixels as a float, and the cast truncates it; these sizes are the
        // resize target for every ad picture.
        itemWidth = (int) context.getResources().getDimension(R.dimen.basic_ad_item_img_width);
        itemHeight = (int) context.getResources().getDimension(R.dimen.basic_ad_item_img_height);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.device_item_ad_list, parent, false);
        return new MyViewHolder(view, itemClickListener);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Every row holds both bars and only visibility decides which shows, so both must be set
        // on each bind because holders are recycled.
        if (ads.get(position).isNotice()) {
            ((MyViewHolder) holder).noticeBar.setVisibility(View.VISIBLE);
            ((MyViewHolder) holder).adBar.setVisibility(View.GONE);
            ((MyViewHolder) holder).noticeDesc.setText(ads.get(position).getRemark());
        } else {
            ((MyViewHolder) holder).noticeBar.setVisibility(View.GONE);
            ((MyViewHolder) holder).adBar.setVisibility(View.VISIBLE);
            Rlog.d("HomeAdAdapter", "name：" + ads.get(position).getAdTitle() + "   position:" + position + "  ad url :" + ads.get(position).getOnePictureUrl());
            // Uses the fixed item size from the constructor, not the view's measured size.
            loadAdImage(((MyViewHolder) holder).adImage, ads.get(position).getOnePictureUrl(), itemWidth, itemHeight);
            ((MyViewHolder) holder).adTitle.setText(ads.get(position).getAdTitle());
            ((MyViewHolder) holder).adDesc.setText(ads.get(position).getAdRemark());
        }
        // These casts require the row to be a direct RecyclerView child, textLayout to sit in a
        // LinearLayout and noticeBar in a RelativeLayout.
        RecyclerView.LayoutParams pp = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        LinearLayout.LayoutParams mrgin = (LinearLayout.LayoutParams) ((MyViewHolder) holder).textLayout.getLayoutParams();
        RelativeLayout.LayoutParams margin2 = (RelativeLayout.LayoutParams) ((MyViewHolder) holder).noticeBar.getLayoutParams();

        // Both tests mark the last visible row: size-1 when the list is shorter than maxItems,
        // otherwise maxItems-1; e.g. with 5 ads and maxItems 3, row 2 matches the second test.
        if (position == ads.size() - 1 || position == maxItems - 1) {
            // With padWidth 300 and itemMargin 20 the last row is 320 wide with a right margin of
            // 20.
            pp.width = padWidth + itemMargin;
            mrgin.rightMargin = itemMargin;
            margin2.rightMargin = itemMargin;
        } else {
            // The same numbers give width 310 and margin 10; an odd margin such as 21 loses the
            // remainder to integer division and gives 10.
            pp.width = padWidth + itemMargin / 2;
            mrgin.rightMargin = itemMargin / 2;
            margin2.rightMargin = itemMargin / 2;
        }
        ((MyViewHolder) holder).itemView.setLayoutParams(pp);
        ((MyViewHolder) holder).textLayout.setLayoutParams(mrgin);
        ((MyViewHolder) holder).noticeBar.setLayoutParams(margin2);
    }

    @Override
    public int getItemCount() {
        // Returns the smaller of the list size and maxItems, so rows map one to one onto the first
        // list entries.
        if (ads.size() > maxItems) {
            return maxItems;
        } else {
            return ads.size();
        }
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        protected OnAdItemClickListener clickListener;
        protected SimpleDraweeView adImage;
        protected TextView adTitle;
        protected TextView noticeDesc;
        protected LinearLayout adBar;
        protected RelativeLayout noticeBar;
        protected TextView adDesc;
        protected LinearLayout textLayout;

        public MyViewHolder(View itemView, OnAdItemClickListener listener) {
            super(itemView);
            clickListener = listener;
            noticeBar = itemView.findViewById(R.id.rl_bar_notice);
            adBar = itemView.findViewById(R.id.ll_bar_ad);
            adImage = itemView.findViewById(R.id.adv_image);
            textLayout = itemView.findViewById(R.id.llText);
            adTitle = itemView.findViewById(R.id.tv_ad_title);
            adDesc = itemView.findViewById(R.id.tv_ad_desc);
            noticeDesc = itemView.findViewById(R.id.tv_notice_desc);

            // The whole row is the click target.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The listener is taken when the holder is created, so setOnAdItemClickListener only
            // reaches holders created after it is called.
            if (clickListener != null) {
                // getLayoutPosition is the position in the current layout, which can briefly
                // differ from the adapter position right after a data change.
                clickListener.onItemClick(view, getLayoutPosition());
            }
        }
    }

    public void setOnAdItemClickListener(OnAdItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Static helper: a null view is ignored, a null or empty URL shows the bundled default
     * drawable through a res: URI whose path is the resource id, and any other URL is decoded
     * resized toward width by height.
     */
    public static void loadAdImage(final SimpleDraweeView image, String url, int width, int height) {
        if (image == null) return;

        if (TextUtils.isEmpty(url)) {
            image.setImageURI(new Uri.Builder()
                    .scheme("res")
                    .path(String.valueOf(R.drawable.device_default_ad_img))
                    .build());
            return;
        }

        // ResizeOptions lets the pipeline downsample the decoded bitmap toward this size, keeping
        // memory near the display size.
        ResizeOptions resizeOptions = new ResizeOptions(width, height);
        ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url))
                .setResizeOptions(resizeOptions).build();
        // The suffix test is case-sensitive, so a ".GIF" URL takes the static branch and does not
        // autoplay.
        if (url.endsWith(".gif")) {
            // setOldController lets the builder reuse the view's current controller instead of
            // allocating a new one.
            DraweeController mDraweeController = Fresco.newDraweeControllerBuilder()
                    .setImageRequest(imageRequest)
                    .setAutoPlayAnimations(true)
                    .setOldController(image.getController())
                    .build();
            image.setController(mDraweeController);

            // If an animation is already available and stopped it is started now; otherwise
            // autoplay starts it once the image loads.
            Animatable animatable = image.getController().getAnimatable();
            if (animatable != null && !animatable.isRunning()) {
                animatable.start();
            }
        } else {
            // The listener is the no-op base class, so load events are received and ignored.
            DraweeController mDraweeController = Fresco.newDraweeControllerBuilder()
                    .setImageRequest(imageRequest)
                    .setOldController(image.getController())
                    .setControllerListener(new BaseControllerListener<ImageInfo>()).build();
            image.setController(mDraweeController);
        }
    }

    public interface OnAdItemClickListener {
        void onItemClick(View view, int position);
    }
}
