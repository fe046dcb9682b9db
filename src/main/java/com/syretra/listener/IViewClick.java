/*
 * Callback contract that hands a listener the view that was clicked.
 */
package com.syretra.listener;

import android.view.View;

public interface IViewClick {
    void onViewClick(View v);
}
