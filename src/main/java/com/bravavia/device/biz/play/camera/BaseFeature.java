/*
 * Holds the fragment, presenter and player that each feature shares; player stays null until
 * setPlayer is called, and release does nothing here, so a subclass holding resources must
 * override it.
 */
package com.bravavia.device.biz.play.camera;

import com.bravavia.device.biz.play.control2.PlayerManagePresenter;
import com.bravavia.device.view.impl.SwPlayFragment;
import com.fenvitia.play.SWPlayer;

public class BaseFeature {
    protected SWPlayer player;
    protected SwPlayFragment fragment;
    protected PlayerManagePresenter controller;

    BaseFeature(SwPlayFragment fragment, PlayerManagePresenter controller) {
        this.fragment = fragment;
        this.controller = controller;
    }

    public void setPlayer(SWPlayer player) {
        this.player = player;
    }


    public void release() {

    }
}
