package com.bravavia.game.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bravavia.bizlibrary.uibase.activity.BaseActivity;
import com.bravavia.game.R;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.Locale;

/**
 * 游戏截图大图浏览：从详情页点击某张截图进入，左右滑动查看，点击图片返回。
 * The images and the first index come in the launch intent ({@link #getLaunchIntent}); the
 * counter shows "n/total".
 */
public class GameScreenshotsActivity extends BaseActivity {

    private static final String EXTRA_IMAGES = "images";
    private static final String EXTRA_INDEX = "index";

    private String[] images;

    public static Intent getLaunchIntent(Context context, String[] images, int index) {
        Intent intent = new Intent(context, GameScreenshotsActivity.class);
        intent.putExtra(EXTRA_IMAGES, images);
        intent.putExtra(EXTRA_INDEX, index);
        return intent;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.game_activity_screenshots;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra becomes an empty array, so the pager has no pages.
        images = getIntent().getStringArrayExtra(EXTRA_IMAGES);
        if (images == null) {
            images = new String[0];
        }
        int index = getIntent().getIntExtra(EXTRA_INDEX, 0);
        final TextView tvIndicator = findViewById(R.id.tv_indicator);
        ViewPager viewPager = findViewById(R.id.vp_screenshots);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                SimpleDraweeView image = new SimpleDraweeView(container.getContext());
                image.getHierarchy().setPlaceholderImage(R.drawable.basic_detail_big_image);
                // An empty address keeps the placeholder.
                if (!TextUtils.isEmpty(images[position])) {
                    image.setImageURI(Uri.parse(images[position]));
                }
                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap on any image closes the screen.
                        finish();
                    }
                });
                container.addView(image, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The counter is 1-based, for example "3/5" for position 2 of 5 images.
                tvIndicator.setText(String.format(Locale.CHINA, "%d/%d", position + 1, images.length));
            }
        });
        // An index out of range falls back to the first image.
        if (index < 0 || index >= images.length) {
            index = 0;
        }
        viewPager.setCurrentItem(index, false);
        // Set directly because onPageSelected is not called when the start item is already the
        // current one; with no images this shows "0/0".
        tvIndicator.setText(String.format(Locale.CHINA, "%d/%d", images.length == 0 ? 0 : index + 1, images.length));
    }
}
