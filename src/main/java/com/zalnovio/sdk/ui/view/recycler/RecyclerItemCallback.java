/*
 * Abstract row click hook; data and holder are plain Object, so implementers cast them to the
 * adapter's own types.
 */
package com.zalnovio.sdk.ui.view.recycler;

/**
 * Row click callback of a list adapter: the row position, the row's data, an action code and the
 * row's view holder.
 */
public abstract class RecyclerItemCallback {

    public abstract void onItemClick(int position, Object data, int action, Object holder);
}
