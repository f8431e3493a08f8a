/*
 * Stand-in for the Lebian update SDK's IQueryUpdateCallback (vendor-distributed).
 */
package com.excelliance.assetsonly;

public interface IQueryUpdateCallback {
    void onUpdateResult(int result);
}
