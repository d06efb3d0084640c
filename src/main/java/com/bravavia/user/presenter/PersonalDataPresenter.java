/*
 * Declares the personal-data presenter for PersonalDataFragment: it loads the user's data, fetches
 * the area data, and sends edited data back as a UserDataBean.
 */
package com.bravavia.user.presenter;

import com.bravavia.bizlibrary.uibase.mvp.AbsPresenter;
import com.bravavia.user.bean.UserDataBean;
import com.bravavia.user.view.impl.PersonalDataFragment;

public abstract class PersonalDataPresenter extends AbsPresenter<PersonalDataFragment> {
    public abstract void loadUserData();

    /**
     * Fetches the area data for the view's reloadLocationData.
     */
    public abstract void getArea();

    public abstract void updateUserData(UserDataBean data);
}
