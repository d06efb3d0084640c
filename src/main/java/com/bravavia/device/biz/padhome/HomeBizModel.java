/*
 * Empty business model bound to HomePresenter; it adds nothing to its base.
 */
package com.bravavia.device.biz.padhome;

import com.bravavia.bizlibrary.uibase.mvp.biz.BaseFragBizModel;

public class HomeBizModel extends BaseFragBizModel<HomePresenter> {

}
