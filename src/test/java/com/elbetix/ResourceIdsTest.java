package com.elbetix;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The code names resources by number: the build must give them those ids. */
public class ResourceIdsTest {

    @Test
    public void numericIdsOfTheCodeKeepTheirValues() {
        assertEquals(2131492892, R.layout.activity_about);        // AboutActivity.setContentView
        assertEquals(2130772009, R.anim.anim_0029);                // BaseActivity.overridePendingTransition
        assertEquals(R.layout.activity_about, com.elbetix.ui.R.layout.activity_about);
    }
}
