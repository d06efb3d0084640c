/*
 * Empty business model that binds SwitchLinePresenter to the base fragment model.
 */
package com.bravavia.device.biz.play.switchline;

import com.bravavia.bizlibrary.uibase.mvp.biz.BaseFragBizModel;

public class LineSwitchBizModel extends BaseFragBizModel<SwitchLinePresenter> {
}
