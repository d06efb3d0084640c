/*
 * Shows the app version, with a stored patch id appended when one exists, and the channel name.
 * Both values go into two ButterKnife-bound text views once the content view is inflated.
 */
package com.bravavia.common.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.bravavia.basic.AppBuildConfig;
import com.bravavia.basic.cc.CCSPUtil;
import com.bravavia.basic.data.http.helper.VersionUtil;
import com.bravavia.bizlibrary.uibase.fragment.BaseFragment;
import com.bravavia.common.R;
import com.bravavia.common.R2;

@Deprecated
public class AboutUsFragment extends BaseFragment {

    @BindView(R2.id.versions)
    TextView mVersions;

    @BindView(R2.id.channel_name)
    TextView mChannelName;

    public AboutUsFragment() {
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.common_fragment_about_us;
    }

    @Override
    protected void inflateView(View contentView) {
        // Reads the merged patch id as a String and defaults to empty when nothing is stored.
        String currentPatchId = (String) CCSPUtil.get(getActivity(), "api_patch_id_merged", "");
        // An empty id is kept as is, so no trailing dot appears. For example, version 2.1 with
        // patch id 7 shows "2.1.7".
        String currentPatch = TextUtils.isEmpty(currentPatchId) ? currentPatchId : "." + currentPatchId;
        String versions = AppBuildConfig.VERSION_NAME + currentPatch;
        mVersions.setText(versions);// 版本号

        String channelName = VersionUtil.getInstance().getChannelName();
        mChannelName.setText(channelName);
    }
}
