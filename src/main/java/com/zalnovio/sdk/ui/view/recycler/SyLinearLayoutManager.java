/*
 * LinearLayoutManager subclass that only forwards context, orientation and the reverse-layout flag
 * to its parent and adds no behaviour.
 */
package com.zalnovio.sdk.ui.view.recycler;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

public class SyLinearLayoutManager extends LinearLayoutManager {

    public SyLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }
}
