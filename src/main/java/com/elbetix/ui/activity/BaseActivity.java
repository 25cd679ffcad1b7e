package com.elbetix.ui.activity;

/**
 * Base of the screens from the older version of the program (notification box, relation lists,
 * old store and room-list screens). It is the program's own base screen, app.base.BaseActivity,
 * with the one thing those screens add: each builds its views in init(), which it calls itself.
 */
public abstract class BaseActivity extends app.base.BaseActivity {
    public abstract void init();
}
