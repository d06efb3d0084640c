package com.bravavia.user.view;

import com.bravavia.bizlibrary.uibase.mvp.IBaseView;

/**
 * Description：<上传头像的界面> <br>
 */
public interface AvatarView extends IBaseView {

}
