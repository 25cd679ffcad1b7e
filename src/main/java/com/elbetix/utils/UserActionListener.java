/*
 * Callback telling a dialog's owner which button closed it.
 */
package com.elbetix.utils;

public interface UserActionListener {
    void userAction(boolean cancelClicked);
}
