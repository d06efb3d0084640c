package com.bravavia.app.helper;

import com.bravavia.basic.SingletonHolder;
import com.bravavia.basic.bean.ControlItemBean;
import com.bravavia.basic.cc.CCSPUtil;
import com.bravavia.basic.data.http.helper.VersionUtil;
import com.brivitor.libcommon.commonutil.Rlog;

/**
 * 渠道功能限制: combines the build's channel switches (AppBuildConfig.NEED_*) with the server's
 * controlDiscover limits and stores the result under the keys the main tabs read
 * ("channelNeedTask", "channelNeedDiscover", "channelNeedDeaL").
 */
public class ChannelLimitHelper {

    /**
     * A limit of 0 blocks the feature; a feature the build leaves out stays off whatever the
     * server says. A null bean (request failed) keeps the build's switches.
     */
    public void setDiscoverStatus(ControlItemBean controlItemBean) {
        boolean needTask = VersionUtil.getInstance().isBuildConfigNeedTask();
        boolean needDiscover = VersionUtil.getInstance().isBuildConfigNeedDiscover();
        boolean needDeal = VersionUtil.getInstance().isBuildConfigNeedDeal();
        // Only task and discover take server limits; deal always keeps the build switch.
        if (controlItemBean != null) {
            needTask = needTask && controlItemBean.getTaskLimit() != 0;
            // Discover stays on only when both the discover limit and the SDK discover limit are
            // nonzero.
            needDiscover = needDiscover && controlItemBean.getDiscoverLimit() != 0
                    && controlItemBean.getSdkDiscoverLimit() != 0;
        }
        // These keys must match the ones PagerPresenter reads, including "channelNeedDeaL".
        CCSPUtil.put(SingletonHolder.APPLICATION, "channelNeedTask", needTask);
        CCSPUtil.put(SingletonHolder.APPLICATION, "channelNeedDiscover", needDiscover);
        CCSPUtil.put(SingletonHolder.APPLICATION, "channelNeedDeaL", needDeal);
        Rlog.d("main_tab", "setControlDiscover task:" + needTask + " discover:" + needDiscover + " deal:" + needDeal);
    }
}
