/*
 * Reports a sign-in task result: the sign state on success, or failure.
 */
package com.bravavia.basic.listener;

public interface SignInTaskCallback {
    void resultSignState(boolean isSignIn);
    void getSignInTaskFail();
}
