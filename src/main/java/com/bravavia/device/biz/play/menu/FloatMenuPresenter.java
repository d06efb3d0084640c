/*
 * Opens, updates and closes the floating menu dialogs of the play screen for its host
 * SwPlayFragment. Each menu kind is kept in its own field. The show methods pick a portrait (0 or
 * 180) or landscape variant from the orientation, and for the primary menu an iOS or standard
 * variant from the pad type, then build that dialog's arguments from the host's PlayDataHolder
 * plus the share-pause flag and hand it to the host's openDialog. Every opened dialog reports back
 * through one MenuActionHandler created in onAttach. Frame rate, network delay, rotation changes
 * and timer expiry are passed on to whichever held dialogs are resumed, and restoreMenu reads
 * flags set by onRotationChanged to reopen the menu family that was showing.
 */
package com.bravavia.device.biz.play.menu;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

import com.bravavia.basic.bean.ControlBean;
import com.bravavia.basic.cc.CCSPUtil;
import com.bravavia.bizlibrary.uibase.mvp.biz.BaseFragBizModel;
import com.bravavia.bizlibrary.uibase.mvp.biz.BaseFragBizPresenter;
import com.bravavia.bizlibrary.utils.SystemPrintUtil;
import com.bravavia.bizlibrary.utils.ui.DialogUtil;
import com.bravavia.device.biz.play.PlayDataHolder;
import com.bravavia.device.dialog.FloatMenuHorizontalDialog;
import com.bravavia.device.dialog.FloatMenuHorizontalIOSDialog;
import com.bravavia.device.dialog.FloatMenuMoreHorizontalDialog;
import com.bravavia.device.dialog.FloatMenuMoreVerticalDialog;
import com.bravavia.device.dialog.FloatMenuVerticalDialog;
import com.bravavia.device.dialog.FloatMenuVerticalIOSDialog;
import com.bravavia.device.dialog.ProfessionalMoreDialog;
import com.bravavia.device.view.impl.SwPlayFragment;
import com.brivitor.libcommon.commonutil.Rlog;

import java.util.List;

/**
 * The host type SwPlayFragment supplies everything used here: dataHolder, openDialog,
 * displayLayout, the menu timer and the switch-line dialog state.
 */
public class FloatMenuPresenter extends BaseFragBizPresenter<SwPlayFragment, BaseFragBizModel> {

    /**
     * Each dialog field holds the last instance opened for that kind and stays set after that
     * dialog is dismissed, except where dismissAllMenus or restoreMenu nulls it; the update
     * methods therefore also check isResumed before pushing a value.
     */
    private FloatMenuVerticalDialog verticalMenu = null;

    private FloatMenuHorizontalDialog horizontalMenu = null;

    private FloatMenuVerticalIOSDialog verticalIosMenu = null;

    private FloatMenuHorizontalIOSDialog horizontalIosMenu = null;

    //更多的点击操作浮标
    private FloatMenuMoreVerticalDialog moreVerticalMenu = null;

    //更多的点击操作浮标
    private FloatMenuMoreHorizontalDialog moreHorizontalMenu = null;

    private ProfessionalMoreDialog professionalMoreMenu = null;

    /**
     * One handler is given to every dialog opened here, as its callback, controller, listener or
     * action listener; it is created in onAttach and released in onDestroy, so the show methods
     * must run after attach for the dialogs to get a non-null handler.
     */
    private MenuActionHandler menuHelper;
    //是否暂停共享
    private boolean sharePaused;
    /**
     * Set by onRotationChanged when any of the four primary menus was resumed at a rotation, even
     * if it was only rotated; restoreMenu consumes it to reopen the primary menu.
     */
    private boolean orientationChanged;
    /**
     * Same role as orientationChanged, but for the two more menus; the professional more menu
     * never sets it.
     */
    private boolean moreMenuChanged;
    /**
     * Last value passed to setFps. It starts at 0, so a first fps of 0 pushes nothing to the
     * menus.
     */
    private long lastFps = 0;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The handler is built from the host fragment and this presenter, and must exist before
        // any show method runs because each dialog receives it.
        menuHelper = new MenuActionHandler(mHostFragment, this);
    }

    /**
     * Refreshes only the more menus that are currently resumed: both orientation variants reset
     * their menu state and the professional menu re-checks its views. setShareScreenState calls
     * this right after changing sharePaused.
     */
    public void resetResumedMoreMenus() {
        if (moreVerticalMenu != null && moreVerticalMenu.isResumed()) {
            moreVerticalMenu.resetMenuState();
        }
        if (moreHorizontalMenu != null && moreHorizontalMenu.isResumed()) {
            moreHorizontalMenu.resetMenuState();
        }
        if (professionalMoreMenu != null && professionalMoreMenu.isResumed()) {
            professionalMoreMenu.checkViews();
        }
    }

    /**
     * Unlike resetResumedMoreMenus, this acts on any held instance, resumed or not, including ones
     * closed by dismissMoreMenus, which leaves the references in place.
     */
    public void resetMoreMenus() {
        if (moreHorizontalMenu != null) {
            moreHorizontalMenu.resetMenuState();
        }
        if (moreVerticalMenu != null) {
            moreVerticalMenu.resetMenuState();
        }
        if (professionalMoreMenu != null) {
            professionalMoreMenu.checkViews();
        }
    }

    /**
     * 设置共享屏幕返回事件
     */
    public void setShareScreenState(int i) {
        // padCode scopes the persisted flag, so each pad keeps its own PAUSE_SHARE entry.
        String padCode = mHostFragment.dataHolder().mPadCode;
        Rlog.d("miniProgram", "setShareScreenState:" + i);
        if (mContext != null && mHostFragment.getActivity() != null) {
            // Only a state of 1 means sharing runs; any other value, such as 0 or 2, marks it
            // paused. The flag is saved, the visible more menus are refreshed, and half a second
            // later every resumed menu is closed via the display layout's message queue.
            setSharePaused(i != 1);
            CCSPUtil.put(mContext, "PAUSE_SHARE" + padCode, sharePaused);
            resetResumedMoreMenus();

            mHostFragment.displayLayout.postDelayed(this::onMenuTimerFinished, 500);
        } else {
            // Without a context or an attached activity the persisted flag is reset to false,
            // while the in-memory sharePaused keeps its previous value.
            CCSPUtil.put(mContext, "PAUSE_SHARE" + padCode, false);
        }

    }

    public void setFps(long fps) {
        // A repeated value is not pushed again. lastFps is still updated when no menu is
        // showing, so a menu opened later does not receive the current value from here.
        if (verticalMenu != null && lastFps != fps) {
            if (verticalMenu.isResumed()) {
                verticalMenu.showFps(fps);
            }
        }
        if (verticalIosMenu != null && lastFps != fps) {
            if (verticalIosMenu.isResumed()) {
                verticalIosMenu.setFps(fps);
            }
        }
        if (horizontalMenu != null && lastFps != fps) {
            if (horizontalMenu.isResumed()) {
                horizontalMenu.setFps(fps);
            }
        }
        if (horizontalIosMenu != null && lastFps != fps) {
            if (horizontalIosMenu.isResumed()) {
                horizontalIosMenu.showFps(fps);
            }
        }
        // Assigned only after all four checks, so each check compares against the previous value;
        // e.g. lastFps 30 and fps 60 pushes 60 to each resumed menu, and a second call with 60
        // then pushes nothing.
        lastFps = fps;
    }

    /**
     * Forwarded on every call with no repeat filter, unlike setFps, and only to the four primary
     * menus; the more menus and the professional menu are not updated.
     */
    public void updateNetworkDelay(int delay) {
        if (verticalMenu != null && verticalMenu.isResumed()) {
            verticalMenu.updateNetworkDelay(delay);
        }
        if (verticalIosMenu != null && verticalIosMenu.isResumed()) {
            verticalIosMenu.updateNetworkSpeed(delay);
        }
        if (horizontalMenu != null && horizontalMenu.isResumed()) {
            horizontalMenu.updateDelay(delay);
        }
        if (horizontalIosMenu != null && horizontalIosMenu.isResumed()) {
            horizontalIosMenu.showDelay(delay);
        }
    }

    /**
     * Portrait menus survive 0 and 180 and are rotated in place, landscape menus survive 90 and
     * 270, and otherwise the menu plays its exit call. A resumed menu raises its flag whether it
     * was rotated or closed.
     */
    public void onRotationChanged(int rotation, String currentGrade) {
        // Handle different rotations for all menus
        if (verticalMenu != null && verticalMenu.isResumed()) {
            // The standard portrait menu with pad grade "4" is rotated for any rotation and never
            // closed here; e.g. rotation 90 with grade "4" rotates it, while with grade "2" it
            // exits. The literal comes first, so a null grade takes the else branch.
            if ("4".equals(currentGrade)) {
                verticalMenu.setContainerRotation(rotation);
            } else {
                if (rotation == 0 || rotation == 180) {
                    verticalMenu.setContainerRotation(rotation);
                } else {
                    verticalMenu.playExitAnimation();
                }
            }
            orientationChanged = true;
        }

        if (verticalIosMenu != null && verticalIosMenu.isResumed()) {
            if (rotation == 0 || rotation == 180) {
                verticalIosMenu.setContainerRotation(rotation);
            } else {
                verticalIosMenu.playExitAnimation();
            }
            orientationChanged = true;
        }

        if (horizontalMenu != null && horizontalMenu.isResumed()) {
            if (rotation == 90 || rotation == 270) {
                horizontalMenu.setDirection(rotation);
            } else {
                horizontalMenu.startExitAnimation();
            }
            orientationChanged = true;
        }

        if (horizontalIosMenu != null && horizontalIosMenu.isResumed()) {
            if (rotation == 90 || rotation == 270) {
                horizontalIosMenu.setContainerRotation(rotation);
            } else {
                horizontalIosMenu.animateOutAndDismiss();
            }
            orientationChanged = true;
        }

        // Handle more menus
        if (moreVerticalMenu != null && moreVerticalMenu.isResumed()) {
            // The more menus follow the same orientation rule; the professional more menu is not
            // touched on rotation.
            if (rotation == 0 || rotation == 180) {
                moreVerticalMenu.setContainerRotation(rotation);
            } else {
                moreVerticalMenu.animateOutAndDismiss();
            }
            moreMenuChanged = true;
        }

        if (moreHorizontalMenu != null && moreHorizontalMenu.isResumed()) {
            if (rotation == 90 || rotation == 270) {
                moreHorizontalMenu.setDialogRotation(rotation);
            } else {
                moreHorizontalMenu.dismissWithAnimation();
            }
            moreMenuChanged = true;
        }
    }

    /**
     * Closes every resumed menu through its own exit call; the professional more menu is dismissed
     * directly while the others animate out. Neither the fields nor the rotation flags are cleared
     * here.
     */
    public void onMenuTimerFinished() {
        Rlog.d("hiddenAnimator", "MenuTimer finish");
        // Dismiss all menus when timer finishes
        if (verticalMenu != null && verticalMenu.isResumed()) {
            verticalMenu.playExitAnimation();
        }

        if (verticalIosMenu != null && verticalIosMenu.isResumed()) {
            verticalIosMenu.playExitAnimation();
        }

        if (horizontalMenu != null && horizontalMenu.isResumed()) {
            horizontalMenu.startExitAnimation();
        }

        if (horizontalIosMenu != null && horizontalIosMenu.isResumed()) {
            horizontalIosMenu.animateOutAndDismiss();
        }

        if (moreVerticalMenu != null && moreVerticalMenu.isResumed()) {
            moreVerticalMenu.animateOutAndDismiss();
        }
        if (moreHorizontalMenu != null && moreHorizontalMenu.isResumed()) {
            moreHorizontalMenu.dismissWithAnimation();
        }

        if (professionalMoreMenu != null && professionalMoreMenu.isResumed()) {
            professionalMoreMenu.dismiss();
        }
    }

    /**
     * 展示浮标
     */
    public void showFloatMenu(FragmentActivity activity, int currentOrientation, Integer currentMode, boolean isExitAnimation, String seeFunctionName) {

        PlayDataHolder dataHolder = mHostFragment.dataHolder();
        String padGrade = dataHolder.mPadGrade;
        int isShareScreen = dataHolder.isShareScreen;
        // Orientation 0 or 180 selects the portrait pair; any other value, not only 90 and 270,
        // selects the landscape pair.
        if (currentOrientation == 0 || currentOrientation == 180) {
            Rlog.d("dialogFragment", " dialogIsShowed \u4e4b\u524d");
            boolean dialogIsShowed = DialogUtil.isDialogShowed(activity, verticalMenu);
            boolean iosDialog = DialogUtil.isDialogShowed(activity, verticalIosMenu);
            // If either variant of the pair is already showing, nothing is opened and the menu
            // timer is not restarted.
            if (dialogIsShowed || iosDialog) {
                Rlog.d("dialogFragment", " is showing");
                return;
            }
            // Only the exact, case-sensitive pad type "IOS" picks the iOS dialog; null, empty or
            // any other type gets the standard one, which alone also receives the pad grade.
            if (!TextUtils.isEmpty(dataHolder.mPadType) && dataHolder.mPadType.equals("IOS")) {
                // The field is replaced by a new instance each time, so the presenter tracks only
                // the newest dialog of each kind.
                verticalIosMenu = new FloatMenuVerticalIOSDialog();
                Bundle arguments = verticalIosMenu.buildArguments(seeFunctionName, currentMode, isShareScreen, sharePaused, currentOrientation);
                verticalIosMenu.setCallback(menuHelper);
                // Any fragment still registered under the dialog's simple class name is removed
                // before the new one is opened.
                removeFragmentByTag(activity, verticalIosMenu.getClass().getSimpleName());
                mHostFragment.openDialog(mHostFragment, verticalIosMenu, arguments);
            } else {
                verticalMenu = new FloatMenuVerticalDialog();
                Bundle arguments = verticalMenu.createArguments(padGrade, seeFunctionName, currentMode, isShareScreen, sharePaused, currentOrientation);
                verticalMenu.setController(menuHelper);
                removeFragmentByTag(activity, verticalMenu.getClass().getSimpleName());
                mHostFragment.openDialog(mHostFragment, verticalMenu, arguments);
            }
            // The host's menu timer is restarted only when the caller asks for it through
            // isExitAnimation.
            if (isExitAnimation) {
                mHostFragment.restartMenuTimer();
            }
        } else {
            boolean dialogIsShowed = DialogUtil.isDialogShowed(activity, horizontalMenu);
            boolean iosDialog = DialogUtil.isDialogShowed(activity, horizontalIosMenu);
            if (dialogIsShowed || iosDialog) {
                Rlog.d("dialogFragment", " is showing");
                return;
            }
            if (!TextUtils.isEmpty(dataHolder.mPadType) && dataHolder.mPadType.equals("IOS")) {
                horizontalIosMenu = new FloatMenuHorizontalIOSDialog();
                Bundle arguments = horizontalIosMenu.newArguments(seeFunctionName, currentMode, isShareScreen, sharePaused, currentOrientation);
                horizontalIosMenu.setCallback(menuHelper);
                removeFragmentByTag(activity, horizontalIosMenu.getClass().getSimpleName());
                mHostFragment.openDialog(mHostFragment, horizontalIosMenu, arguments);
            } else {
                horizontalMenu = new FloatMenuHorizontalDialog();
                Bundle arguments = horizontalMenu.createArguments(padGrade, seeFunctionName, currentMode, isShareScreen, sharePaused, currentOrientation);
                horizontalMenu.setListener(menuHelper);
                removeFragmentByTag(activity, horizontalMenu.getClass().getSimpleName());
                mHostFragment.openDialog(mHostFragment, horizontalMenu, arguments);
            }
            if (isExitAnimation) {
                mHostFragment.restartMenuTimer();
            }
        }

    }

    /**
     * Unlike showFloatMenu, it opens a new dialog even if one of the pair is still showing. It
     * returns without opening anything while the host's switch-line dialog is showing, and
     * restoreMenu clears orientationChanged in either case.
     */
    private void showFloatMenuAfterSwitch(FragmentActivity activity, int currentOrientation, Integer currentMode, boolean isExitAnimation, String seeFunctionName) {
        if (mHostFragment.isSwitchLineDialogShowing()) {
            return;
        }
        PlayDataHolder dataHolder = mHostFragment.dataHolder();
        String padGrade = dataHolder.mPadGrade;
        int isShareScreen = dataHolder.isShareScreen;
        if (currentOrientation == 0 || currentOrientation == 180) {
            if (!TextUtils.isEmpty(dataHolder.mPadType) && dataHolder.mPadType.equals("IOS")) {
                verticalIosMenu = new FloatMenuVerticalIOSDialog();
                Bundle arguments = verticalIosMenu.buildArguments(seeFunctionName, currentMode, isShareScreen, sharePaused, currentOrientation);
                verticalIosMenu.setCallback(menuHelper);
                removeFragmentByTag(activity, verticalIosMenu.getClass().getSimpleName());
                mHostFragment.openDialog(mHostFragment, verticalIosMenu, arguments);
            } else {
                verticalMenu = new FloatMenuVerticalDialog();
                Bundle arguments = verticalMenu.createArguments(padGrade, seeFunctionName, currentMode, isShareScreen, sharePaused, currentOrientation);
                verticalMenu.setController(menuHelper);
                removeFragmentByTag(activity, verticalMenu.getClass().getSimpleName());
                mHostFragment.openDialog(mHostFragment, verticalMenu, arguments);
            }
            if (isExitAnimation) {
                mHostFragment.restartMenuTimer();
            }
        } else {
            if (!TextUtils.isEmpty(dataHolder.mPadType) && dataHolder.mPadType.equals("IOS")) {
                horizontalIosMenu = new FloatMenuHorizontalIOSDialog();
                Bundle arguments = horizontalIosMenu.newArguments(seeFunctionName, currentMode, isShareScreen, sharePaused, currentOrientation);
                horizontalIosMenu.setCallback(menuHelper);
                removeFragmentByTag(activity, horizontalIosMenu.getClass().getSimpleName());
                mHostFragment.openDialog(mHostFragment, horizontalIosMenu, arguments);
            } else {
                horizontalMenu = new FloatMenuHorizontalDialog();
                Bundle arguments = horizontalMenu.createArguments(padGrade, seeFunctionName, currentMode, isShareScreen, sharePaused, currentOrientation);
                horizontalMenu.setListener(menuHelper);
                removeFragmentByTag(activity, horizontalMenu.getClass().getSimpleName());
                mHostFragment.openDialog(mHostFragment, horizontalMenu, arguments);
            }
            if (isExitAnimation) {
                mHostFragment.restartMenuTimer();
            }
        }
    }


    /**
     * Opens the professional more menu regardless of orientation, with no already-showing check,
     * no tag cleanup and no timer restart; a missing context returns before any dialog is created.
     * Its arguments also carry the pad code, the pad grant and the result of isControlAllowed.
     */
    public void showProfessionalMore(Integer interactionMode) {
        if (mContext == null) return;
        PlayDataHolder dataHolder = mHostFragment.dataHolder();
        professionalMoreMenu = new ProfessionalMoreDialog();
        professionalMoreMenu.setCallback(menuHelper);
        mHostFragment.openDialog(mHostFragment, professionalMoreMenu, professionalMoreMenu.createArguments(dataHolder.mPadGrade,
                dataHolder.padGrant, interactionMode, dataHolder.isShareScreen, sharePaused,
                dataHolder.mPadCode, isControlAllowed()));
    }


    /**
     * 显示更多的点击操作浮标
     */
    void showMoreMenu(FragmentActivity activity, int currentOrientation, Integer currentMode, boolean isExitAnimation) {
        // Control permission is computed once here and passed into whichever orientation variant
        // is built.
        boolean isControlAllowed = isControlAllowed();
        PlayDataHolder dataHolder = mHostFragment.dataHolder();
        String padType = dataHolder.mPadType;
        String padGrade = dataHolder.mPadGrade;
        int isShareScreen = dataHolder.isShareScreen;
        String padCode = dataHolder.mPadCode;
        String padGrant = dataHolder.padGrant;
        // Unlike showFloatMenu, the pad type goes into the arguments instead of choosing a dialog
        // class, so each orientation has a single more menu.
        if (currentOrientation == 0 || currentOrientation == 180) {
            Rlog.d("dialogFragment", " dialogIsShowed \u4e4b\u524d");
            boolean dialogIsShowed = DialogUtil.isDialogShowed(activity, moreVerticalMenu);
            if (dialogIsShowed) {
                Rlog.d("dialogFragment", " is showing");
                return;
            }
            moreVerticalMenu = new FloatMenuMoreVerticalDialog();
            Bundle arguments = moreVerticalMenu.buildArguments(padType, padGrade, padGrant, currentMode,
                    isShareScreen, sharePaused, padCode, currentOrientation, isControlAllowed);
            moreVerticalMenu.setActionListener(menuHelper);
            removeFragmentByTag(activity, moreVerticalMenu.getClass().getSimpleName());
            mHostFragment.openDialog(mHostFragment, moreVerticalMenu, arguments);
            if (isExitAnimation) {
                mHostFragment.restartMenuTimer();
            }
        } else {
            boolean dialogIsShowed = DialogUtil.isDialogShowed(activity, moreHorizontalMenu);
            if (dialogIsShowed) {
                Rlog.d("dialogFragment", " is showing");
                return;
            }
            moreHorizontalMenu = new FloatMenuMoreHorizontalDialog();
            Bundle arguments = moreHorizontalMenu.createArguments(padType, padGrade, padGrant, currentMode, isShareScreen, sharePaused, padCode,
                    currentOrientation, isControlAllowed);
            moreHorizontalMenu.setActionListener(menuHelper);
            removeFragmentByTag(activity, moreHorizontalMenu.getClass().getSimpleName());
            mHostFragment.openDialog(mHostFragment, moreHorizontalMenu, arguments);
            if (isExitAnimation) {
                mHostFragment.restartMenuTimer();
            }
        }
    }

    /**
     * Dismisses without clearing the references, so resetResumedMoreMenus and resetMoreMenus can
     * still reach these instances afterwards.
     */
    public void dismissMoreMenus() {
        if (moreHorizontalMenu != null) {
            moreHorizontalMenu.dismiss();
        }
        if (moreVerticalMenu != null) {
            moreVerticalMenu.dismiss();
        }
        if (professionalMoreMenu != null) {
            professionalMoreMenu.dismiss();
        }
    }

    /**
     * Reopens at most one menu family per call, preferring the primary menu: if both flags are
     * set, only orientationChanged is cleared and the more menu is reopened on the following call.
     * With neither flag set, the standard vertical and horizontal references are dropped, the iOS
     * and more-menu references are kept, and the host is told its function dialogs are gone.
     */
    void restoreMenu(FragmentActivity activity, int currentOrientation, Integer currentMode, boolean isExitAnimation, String seeFunctionName) {
        if (orientationChanged) {
            showFloatMenuAfterSwitch(activity, currentOrientation, currentMode, isExitAnimation, seeFunctionName);
            orientationChanged = false;
        } else if (moreMenuChanged) {
            showMoreMenu(activity, currentOrientation, currentMode, isExitAnimation);
            moreMenuChanged = false;
        } else {
            verticalMenu = null;
            horizontalMenu = null;
            mHostFragment.onFunctionDialogsDismiss();
        }
    }

    /**
     * Looks the tag up in the activity's support fragment manager and removes the match through a
     * transaction on the host fragment's fragment manager; any exception is caught and only its
     * message is printed, so the caller still goes on to open the new dialog.
     */
    private void removeFragmentByTag(FragmentActivity activity, String tag) {
        try {
            // 检查 Fragment 是否已经存在
            android.support.v4.app.Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(tag);
            if (fragment != null) {
                FragmentTransaction ft = mHostFragment.getFragmentManager().beginTransaction();
                // 如果存在，则移除旧的 Fragment
                ft.remove(fragment);
                ft.commit();
            }
        } catch (Exception e) {
            SystemPrintUtil.out(e.getMessage());
        }
    }

    /**
     * 销毁所有浮标弹窗
     */
    public void dismissAllMenus() {
        // Dismisses and nulls each of the seven dialog fields, so later resets and updates skip
        // them until a show method opens new ones; the rotation flags are left as they are.
        if (verticalMenu != null) {
            verticalMenu.dismiss();
            verticalMenu = null;
        }
        if (horizontalMenu != null) {
            horizontalMenu.dismiss();
            horizontalMenu = null;
        }
        if (verticalIosMenu != null) {
            verticalIosMenu.dismiss();
            verticalIosMenu = null;
        }
        if (horizontalIosMenu != null) {
            horizontalIosMenu.dismiss();
            horizontalIosMenu = null;
        }
        if (moreVerticalMenu != null) {
            moreVerticalMenu.dismiss();
            moreVerticalMenu = null;
        }
        if (moreHorizontalMenu != null) {
            moreHorizontalMenu.dismiss();
            moreHorizontalMenu = null;
        }
        if (professionalMoreMenu != null) {
            professionalMoreMenu.dismiss();
            professionalMoreMenu = null;
        }
    }

    /**
     * Control is allowed unless there is a control bean whose code appears in the host's control
     * code list. A null bean, a null or empty list, null entries and a null control code all leave
     * it allowed; e.g. with list [A, B], code B gives false and code C gives true.
     */
    private boolean isControlAllowed() {
        boolean isControlAllowed = true;
        // 当前会话的控制码在控制码列表中时返回 false
        ControlBean controlBean = mHostFragment.dataHolder().mControlBean;
        List<String> controlCodeList = mHostFragment.dataHolder().controlCodeList;
        if (controlBean != null) {
            String mControlCode = controlBean.getControlCode();
            if (controlCodeList != null && controlCodeList.size() > 0) {
                for (String code : controlCodeList) {
                    if (code != null && code.equals(mControlCode)) {
                        isControlAllowed = false;
                        break;
                    }
                }
            }
        }
        return isControlAllowed;
    }

    @Override
    public void onDestroy() {
        // The handler is released before the base class tears down; the null check covers a
        // presenter destroyed without onAttach having run.
        if (menuHelper != null) {
            menuHelper.release();
        }
        super.onDestroy();
    }

    /**
     * Changes only the in-memory flag that is read when menu arguments are built; saving it and
     * refreshing visible menus happen in setShareScreenState, so a direct call affects only menus
     * opened afterwards.
     */
    void setSharePaused(boolean currentPaused) {
        this.sharePaused = currentPaused;

    }
}
