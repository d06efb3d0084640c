/*
 * A process-wide singleton answers whether a user is logged in and erases the stored login. Both
 * methods go through CCSPUtil on the application context, using the SPKeys constants. A stored
 * user id of 0 is the logged-out marker that both methods rely on.
 */
package com.bravavia.basic.data.sp;

import static com.bravavia.basic.SingletonHolder.APPLICATION;
import static com.bravavia.basic.data.sp.SPKeys.*;

import com.bravavia.basic.cc.CCSPUtil;
import com.bravavia.basic.cc.CCSharedData;

/**
 * <p>描述：Sp相关接口Impl
 */
public class SpFetcherImpl implements SpFetcher {
    /**
     * Private, so instance() is the only way to get an object.
     */
    private SpFetcherImpl() {
    }

    private static SpFetcherImpl sInstance;

    /**
     * Builds the instance lazily on first use. The second null check, taken under the class lock,
     * stops two threads that both saw null from each constructing one.
     */
    public static SpFetcherImpl instance() {
        if (sInstance == null) {
            synchronized (SpFetcherImpl.class) {
                if (sInstance == null) {
                    sInstance = new SpFetcherImpl();
                }
            }
        }
        return sInstance;
    }

    @Override
    public boolean isUserNotLogin() {
        // A missing id falls back to 0. For example, a stored 1024 gives false, while a stored 0
        // or no entry gives true.
        return (Integer) CCSPUtil.get(APPLICATION, USER_ID_TAG, 0) == 0;
    }

    @Override
    public void deleteUser() {
        CCSPUtil.put(APPLICATION, USERNAME_TAG, "");
        CCSPUtil.put(APPLICATION, PASSWORD_TAG, "");
        // Writing 0 instead of removing the key makes isUserNotLogin return true afterwards.
        CCSPUtil.put(APPLICATION, USER_ID_TAG, 0);
        CCSPUtil.put(APPLICATION, ACCESS_TOKEN_TAG, "");
        CCSPUtil.put(APPLICATION, REFRESH_TOKEN_TAG, "");
        CCSPUtil.put(APPLICATION, SESSION_ID_TAG, "");
        CCSPUtil.put(APPLICATION, THIRD_OPEN_ID, "");
        CCSPUtil.put(APPLICATION, USER_AVATAR_TAG, "");
        CCSPUtil.put(APPLICATION, USER_NICKNAME_TAG, "");
        // Login type resets to the string "-1", not to 0 or an empty string.
        CCSPUtil.put(APPLICATION, LOGIN_TYPE, "-1");
        // The bound phone lives in a different store and is cleared through CCSharedData under its
        // own literal key.
        CCSharedData.setUserData("user_bind_phone", "");
    }

}
