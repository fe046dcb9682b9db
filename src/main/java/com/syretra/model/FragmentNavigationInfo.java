/*
 * Pairs a support-library Fragment with an int icon value so both travel together.
 */
package com.syretra.model;

import android.support.v4.app.Fragment;

public class FragmentNavigationInfo {
    private Fragment fragment;
    private int leftIcon;

    /**
     * Argument order is icon first, then fragment, the reverse of the field order.
     */
    public FragmentNavigationInfo(int mLeftIcon, Fragment fragment) {
        this.fragment = fragment;
        this.leftIcon = mLeftIcon;
    }

    public Fragment getFragment() {
        return fragment;
    }

    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    public int getLeftIcon() {
        return leftIcon;
    }

    public void setLeftIcon(int leftIcon) {
        this.leftIcon = leftIcon;
    }

}
