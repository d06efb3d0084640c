/*
 * A single callback that passes an unread message count back to its host.
 */
package com.bravavia.basic.listener;

public interface PadFragmentCallBackValue {
    public void sendUnreadMessage(int unreadNum);
}
