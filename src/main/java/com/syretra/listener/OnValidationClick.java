/*
 * Single-method callback receiving the clicked view; the method shares the interface's name.
 */
package com.syretra.listener;

import android.view.View;

public interface OnValidationClick {
    void OnValidationClick(View v);
}
