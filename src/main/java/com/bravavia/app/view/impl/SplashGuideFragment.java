package com.bravavia.app.view.impl;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravavia.app.R;

/**
 * One page of the first-launch guide (引导页): a picture, a title and a line of text. The last
 * page also shows the start button.
 */
public abstract class SplashGuideFragment extends Fragment {

    protected ImageView guideImage;
    protected TextView guideTitle;
    protected TextView guideDesc;
    protected Button startButton;

    protected abstract int getImageRes();

    protected abstract String getTitle();

    protected abstract String getDescription();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view casts below depend on these ids in app_fragment_splash_guide having these
        // widget types.
        View root = inflater.inflate(R.layout.app_fragment_splash_guide, container, false);
        guideImage = (ImageView) root.findViewById(R.id.iv_guide_image);
        guideTitle = (TextView) root.findViewById(R.id.tv_guide_title);
        guideDesc = (TextView) root.findViewById(R.id.tv_guide_desc);
        startButton = (Button) root.findViewById(R.id.btn_guide_start);
        guideImage.setImageResource(getImageRes());
        guideTitle.setText(getTitle());
        guideDesc.setText(getDescription());
        // The button is hidden by default; a subclass that wants it must show it after calling
        // this method.
        startButton.setVisibility(View.GONE);
        return root;
    }
}
