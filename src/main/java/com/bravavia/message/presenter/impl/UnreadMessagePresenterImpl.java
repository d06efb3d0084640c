/*
 * Concrete UnreadMessagePresenter that adds nothing to its base.
 */
package com.bravavia.message.presenter.impl;

import com.bravavia.message.presenter.UnreadMessagePresenter;

public class UnreadMessagePresenterImpl extends UnreadMessagePresenter {
}
