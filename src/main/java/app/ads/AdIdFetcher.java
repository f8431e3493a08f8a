/*
 * Looks up the Google advertising id on the network executor, so fetchAdId returns before the id
 * is known. A usable id is copied into Constants.ADID and Constants.OAID, and then
 * AdInitNotifier.onAdIdReady is called.
 */
package app.ads;

import android.util.Log;

import com.zalnovio.sdk.AwInSDK;
import com.zalnovio.sdk.Constants;
import com.zalnovio.sdk.util.AdvertisingIdUtil;
import com.zalnovio.sdk.util.AppExecutors;
import com.zalnovio.sdk.util.Kits;
import com.zalnovio.sdk.util.LogTool;

import notifier.AdInitNotifier;

public final class AdIdFetcher {

    public static void fetchAdId(){

        AppExecutors.getInstance().networkIO().execute(() -> {

            String adId = AdvertisingIdUtil.getGoogleAdId(AwInSDK.mApplication);

            // An all-zero id means ad tracking is limited; ignore it
            if (Kits.Empty.check(adId) || adId.startsWith("00000000") || adId.startsWith("0000-")) {
                // A rejected id leaves Constants untouched and skips onAdIdReady.
                return;
            }

            // If an id is already stored, it is kept and the new one is dropped, but onAdIdReady
            // still fires.
            if ( !Kits.Empty.check(Constants.ADID) ){
                AdInitNotifier.onAdIdReady();
                return;
            }

            Log.d(LogTool.TAG_PUBLIC, "获取ADId1:" + adId);

            Constants.ADID = adId;
            Constants.OAID = Constants.ADID;
            Constants.OAID_IS_RANDOM_CREATE = false;

            AdInitNotifier.onAdIdReady();

        });

    }
}
