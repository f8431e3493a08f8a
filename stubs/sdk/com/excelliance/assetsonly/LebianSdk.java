/*
 * Stand-in for the Lebian update SDK's LebianSdk (vendor-distributed). There is no update server: a query
 * is answered with the result a test has set, NO_UPDATE (0) otherwise.
 */
package com.excelliance.assetsonly;

import android.content.Context;

public final class LebianSdk {
    public static final int NO_UPDATE = 0;
    private static int updateResult = NO_UPDATE;

    public static void queryUpdate(Context context, IQueryUpdateCallback callback, Object extra) {
        callback.onUpdateResult(updateResult);
    }

    /** Test hook: the result the next queries answer with. */
    public static void setUpdateResult(int result) {
        updateResult = result;
    }
}
