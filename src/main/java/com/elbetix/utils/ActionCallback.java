package com.elbetix.utils;

/**
 * Button callback of a confirm dialog, written as an anonymous class at the call site; userAction
 * receives which button was pressed.
 */
public abstract class ActionCallback implements UserActionListener {
    @Override
    public abstract void userAction(boolean confirmed);
}
