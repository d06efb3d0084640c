/*
 * Maps a pad's grant status, grade and type to a layout, an icon and a menu of action keys. A
 * grant status of "2" overrides the grade for layouts and menus. Grade codes "1" to "5" select the
 * variants; unknown grades fall back to the VIP layout and icon, and to an empty Android menu.
 */
package com.bravavia.device.helper;

import com.bravavia.basic.bean.PadBean;
import com.bravavia.basic.data.DataManager;
import com.bravavia.device.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PadResourceHelper {
    private static final String[] experienceMenu = new String[]{"reboot", "upload", "recovery", "modify", "refresh"}; //重启,上传,恢复出厂,修改ROM,刷新
    private static final String[] vipMenu = new String[]{"reboot", "upload", "recovery", "modify", "refresh"}; //重启,上传,恢复出厂,修改ROM,刷新
    private static final String[] gvipMenu = new String[]{"reboot", "upload", "recovery", "modify", "refresh"};//重启,上传,恢复出厂,修改ROM,刷新
    private static final String[] superVipMenu = new String[]{"reboot", "recovery", "upload", "auth", "screen", "refund", "modify", "newPhone", "refresh"}; //重启,恢复出厂,上传,授权,投屏,退款,修改ROM,一键新机,刷新
    private static final String[] authorizedMenu = new String[]{"reboot", "recovery", "refresh"};
    private static final String[] iosMenu = new String[]{"reboot", "recovery", "refresh"};
    private static final String[] iosDefaultMenu = new String[]{"reboot", "recovery", "bean", "modify", "refresh"};

    /**
     * Returns three strings: the layout resource id in decimal, a status string, and a grant flag.
     * The flag is "1" whenever a pad exists and "0" otherwise. index matters only when there is no
     * pad, where -1 selects the apply-experience layout.
     */
    public static String[] getLayoutInfo(PadBean padBean,int index) {
        String status = "";
        String grant = "0";
        int resId = R.layout.device_fragment_pad_single_vip;
        if (padBean != null) {
            if ("2".equals(padBean.getPadGrantStatus())) {
                //授权云手机
                resId = R.layout.device_fragment_pad_single_authorize;
                grant = "1";
            } else {
                // A switch on a String throws NullPointerException for a null grade, so a pad that
                // is not in grant status "2" must carry a grade.
                switch (padBean.getPadGrade()) {
                    case "1"://VIP
                        resId = R.layout.device_fragment_pad_single_vip;

                        break;
                    case "2"://体验
                        resId = R.layout.device_fragment_pad_single_experience;
                        break;
                    case "3"://SVIP
                        resId = R.layout.device_fragment_pad_single_svip;

                        break;
                    case "4"://游戏黑手机
                        resId = R.layout.device_fragment_pad_single_game;
                        status = "";
                        break;
                    case "5"://GVIP
                        resId = R.layout.device_fragment_pad_single_gvip;

                        break;
                    default:
                        resId = R.layout.device_fragment_pad_single_vip;
                        break;
                }
                grant = "1";
            }
        } else {
            // With no pad, login state is checked first, and only a logged-in user reaches the
            // index check.
            if (DataManager.instance().getSpFetcher().isUserNotLogin()) {
                //未登录
                resId = R.layout.device_fragment_pad_single_no_login;
            } else {
                if (index == -1) {
                    //申请体验机
                    resId = R.layout.device_fragment_pad_single_apply_experience;
                } else {
                    //暂无设备
                    resId = R.layout.device_fragment_pad_single;
                }
            }
        }
        return new String[]{String.valueOf(resId), status, grant};
    }

    /**
     * The bean must be non-null. Android pads pick their icon by grade; a pad of the second type
     * checked gets the iOS VIP icon whatever its grade; any other type keeps the default VIP icon.
     */
    public static int getIconResId(PadBean bean) {
        int resId = R.drawable.basic_icon_pad_vip;
        if ("ANDROID".equals(bean.getPadType())) {
            switch (bean.getPadGrade()) {
                case "1":
                    resId = R.drawable.basic_icon_pad_vip;
                    break;
                case "2":
                    resId = R.drawable.basic_icon_pad_experience;
                    break;
                case "3":
                    resId = R.drawable.basic_icon_pad_super_vip;
                    break;
                case "4":
                    resId = R.drawable.basic_icon_pad_game;
                    break;
                case "5":
                    resId = R.drawable.basic_icon_pad_gvip;
                    break;
                default:
                    resId = R.drawable.basic_icon_pad_vip;
                    break;
            }
        } else if ("".equals(bean.getPadType())) {
            if ("1".equals(bean.getPadGrade())) {
                resId = R.drawable.basic_icon_pad_ios_vip;
            } else {
                resId = R.drawable.basic_icon_pad_ios_vip;
            }
        }
        return resId;
    }

    /**
     * Returns null for a pad type matching neither check. Lists made by Arrays.asList are
     * fixed-size views over the static arrays, so add or remove throws
     * UnsupportedOperationException, and set changes the shared menu for every later caller. Grade
     * "4" and unknown Android grades get a fresh, modifiable empty list.
     */
    public static List<String> getMenuItems(PadBean bean) {
        List<String> mMenuList = null;
        if ("ANDROID".equals(bean.getPadType())) {
            //判断授权
            if ("2".equals(bean.getPadGrantStatus())) {
                mMenuList = Arrays.asList(authorizedMenu); //重启,恢复出厂,刷新
            } else {
                switch (bean.getPadGrade()) {
                    case "1":
                        mMenuList = Arrays.asList(vipMenu);
                        break;
                    case "2":
                        mMenuList = Arrays.asList(experienceMenu);
                        break;
                    case "3":
                        mMenuList = Arrays.asList(superVipMenu);
                        break;
                    case "5":
                        mMenuList = Arrays.asList(gvipMenu);
                        break;
                    default:
                        mMenuList = new ArrayList<>();
                        break;
                }
            }
        } else if ("".equals(bean.getPadType())) {
            //判断授权
            if ("2".equals(bean.getPadGrantStatus())) {
                mMenuList = Arrays.asList(iosMenu);
            } else {
                if ("1".equals(bean.getPadGrade())) {
                    mMenuList = Arrays.asList(iosDefaultMenu);
                } else {
                    mMenuList = Arrays.asList(iosDefaultMenu);
                }
            }
        }
        return mMenuList;
    }
}
