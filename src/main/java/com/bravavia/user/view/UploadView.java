/*
 * Two upload result callbacks, in a type that does not extend the base view contract.
 */
package com.bravavia.user.view;

/**
 * Description：<上传图片的一些回调进行抽象> <br>
 */
public interface UploadView {

    void upLoadSuccess(String fileName, String getIcon);
    void upLoadFail();


}
