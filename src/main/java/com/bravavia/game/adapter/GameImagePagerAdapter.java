/*
 * Pager adapter that shows one Fresco image page per URL. Each page is inflated on demand and
 * added to the container, and the view itself is returned as the page key; isViewFromObject
 * compares keys by identity and destroyItem removes the view.
 */
package com.bravavia.game.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;
import com.bravavia.game.R;

public class GameImagePagerAdapter extends PagerAdapter {

    private String[] imageUrls;
    private LayoutInflater inflater;
    private OnImageClickListener onImageClickListener;

    public GameImagePagerAdapter(Context context, String[] imageUrls) {
        this.inflater = LayoutInflater.from(context);
        this.imageUrls = imageUrls;
    }

    @Override
    public int getCount() {
        // A null array yields zero pages rather than failing.
        return imageUrls != null ? imageUrls.length : 0;
    }

    @Override
    @NonNull
    public Object instantiateItem(@NonNull ViewGroup view, final int position) {
        // Inflated without a parent and added to the container by hand below.
        View imageLayout = inflater.inflate(R.layout.game_item_game_image, null);
        final SimpleDraweeView imageView = (SimpleDraweeView) imageLayout.findViewById(R.id.sdv_image);

        if (TextUtils.isEmpty(imageUrls[position])) {
            String path = "res://" + inflater.getContext().getPackageName() + "/"
                    + R.drawable.basic_detail_big_image;
            imageView.setImageURI(Uri.parse(path));
        } else {
            imageView.setImageURI(Uri.parse(imageUrls[position]));
        }

        // The listener is read when a page is created, so setting it later only affects pages
        // instantiated afterwards.
        if (onImageClickListener != null) {
            imageLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onImageClickListener.onImageClick(v, position);
                }
            });
        }
        view.addView(imageLayout);
        return imageLayout;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup view, int position, @NonNull Object object) {
        view.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    public void setOnImageClickListener(OnImageClickListener onImageClickListener) {
        this.onImageClickListener = onImageClickListener;
    }

    public interface OnImageClickListener {
        void onImageClick(View v, int position);
    }
}
