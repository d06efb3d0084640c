/*
 * Connects PersonalDataFragment to its layout: the constructor looks up five value labels and five
 * clickable bars in the source view, stores them in the fragment's fields and routes each bar's
 * clicks to onViewClicked. unbind undoes it. The bar views are also kept in this object's own
 * fields, so their listeners can still be removed after the fragment's fields are cleared.
 */
package com.bravavia.user.view.impl;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bravavia.user.R;

public class PersonalDataFragment_ViewBinding  implements Unbinder {
    /**
     * Set from construction until unbind, which treats null as a sign of a second call.
     */
    private PersonalDataFragment target;

    private View birthdayBarView;
    private View locationBarView;
    private View educationBarView;
    private View professionBarView;
    private View genderBarView;

    //视图绑定
    @UiThread
    public PersonalDataFragment_ViewBinding(final PersonalDataFragment target, View source) {
        this.target = target;

        View view;
        // The quoted description goes into the exception ButterKnife throws if the id is missing
        // or has the wrong type, so a layout mismatch fails at bind time rather than as a later
        // null.
        target.mUserGender = Utils.findRequiredViewAsType(source, R.id.user_gender, "field 'mUserGender'", TextView.class);

        // One lookup serves both the field and the click listener, which is why the description
        // names both.
        view = Utils.findRequiredView(source, R.id.user_gender_bar, "field 'mUserGenderBar' and method 'onViewClicked'");
        target.mUserGenderBar = Utils.castView(view, R.id.user_gender_bar, "field 'mUserGenderBar'", RelativeLayout.class);
        genderBarView = view;
        // ButterKnife's debouncing listener ignores a click that follows another too closely;
        // onViewClicked adds its own ClickUtil check on top.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        target.mUserBirthday = Utils.findRequiredViewAsType(source, R.id.user_birthday, "field 'mUserBirthday'", TextView.class);

        view = Utils.findRequiredView(source, R.id.user_birthday_bar, "field 'mUerBirthdayBar' and method 'onViewClicked'");
        target.mUerBirthdayBar = Utils.castView(view, R.id.user_birthday_bar, "field 'mUerBirthdayBar'", RelativeLayout.class);
        birthdayBarView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        target.mUserLocation = Utils.findRequiredViewAsType(source, R.id.user_location, "field 'mUserLocation'", TextView.class);

        view = Utils.findRequiredView(source, R.id.user_location_bar, "field 'mUserLocationBar' and method 'onViewClicked'");
        target.mUserLocationBar = Utils.castView(view, R.id.user_location_bar, "field 'mUserLocationBar'", RelativeLayout.class);
        locationBarView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        target.mUserEducation = Utils.findRequiredViewAsType(source, R.id.user_education, "field 'mUserEducation'", TextView.class);

        view = Utils.findRequiredView(source, R.id.user_education_bar, "field 'mUserEducationBar' and method 'onViewClicked'");
        target.mUserEducationBar = Utils.castView(view, R.id.user_education_bar, "field 'mUserEducationBar'", RelativeLayout.class);
        educationBarView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        target.mUserProfession = Utils.findRequiredViewAsType(source, R.id.user_profession, "field 'mUserProfession'", TextView.class);

        view = Utils.findRequiredView(source, R.id.user_profession_bar, "field 'mUserProfessionBar' and method 'onViewClicked'");
        target.mUserProfessionBar = Utils.castView(view, R.id.user_profession_bar, "field 'mUserProfessionBar'", RelativeLayout.class);
        professionBarView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    //解除视图绑定
    @CallSuper
    @Override
    public void unbind() {
        // The local copy lets the fragment's fields be cleared after this.target is set to null.
        PersonalDataFragment target = this.target;
        // A second unbind throws instead of passing silently.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;

            // Nulling the fields stops the fragment from holding views after they are released;
            // pickers that are already open still hold their own references.
            target.mUserGenderBar = null;
            target.mUserGender = null;
            target.mUserBirthday = null;
            target.mUerBirthdayBar = null;
            target.mUserLocation = null;
            target.mUserLocationBar = null;
            target.mUserEducation = null;
            target.mUserEducationBar = null;
            target.mUserProfession = null;
            target.mUserProfessionBar = null;

            //移除点击监听
            genderBarView.setOnClickListener(null);
            genderBarView = null;
            birthdayBarView.setOnClickListener(null);
            birthdayBarView = null;
            locationBarView.setOnClickListener(null);
            locationBarView = null;
            educationBarView.setOnClickListener(null);
            educationBarView = null;
            professionBarView.setOnClickListener(null);
            professionBarView = null;
        }
    }
}
