package com.bravavia.game.presenter;

import com.andview.refreshview.XRefreshView;
import com.bravavia.bizlibrary.uibase.mvp.AbsPresenter;
import com.bravavia.game.view.GameDetailView;

/**
 * Presenter of the game detail page: the game-center detail, its welfare task (and the steps'
 * receive / award), and the download address of the APK.
 */
public abstract class GameDetailPresenter extends AbsPresenter<GameDetailView> {

    /** Loads the game-center detail of one game; the refresh view is stopped when it answers. */
    public abstract void getGameDetail(XRefreshView xRefreshView, int gameId);

    /** Loads the welfare task (with its steps) shown under the detail. */
    public abstract void getTaskDetail(int taskId);

    /** Accepts one step of the welfare task. */
    public abstract void receiveTask(int taskId);

    /** Receives the award of a finished step. */
    public abstract void receiveTaskAward(int userTaskId);

    /** Reports the download and asks for the APK's address. */
    public abstract void getDownloadUrl(int gameId);
}
