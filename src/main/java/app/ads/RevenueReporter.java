/*
 * Accumulates revenue per reportType in a float cache held by SPUtils. Once the running total
 * reaches reportValue, the whole total is reported as a USD "value" through EventReporter and the
 * cache is reset to zero.
 */
package app.ads;

import com.zalnovio.sdk.util.LogTool;
import com.zalnovio.sdk.util.SPUtils;

import java.util.HashMap;

public final class RevenueReporter {

    // 通用累积埋点方法：用于累积达到阈值后再进行上报
    public static void reportRevenue(double revenue, String reportType, double reportValue) {
        // The sum is computed in double, then narrowed to float. Example: cached 0.5 plus revenue
        // 0.25 with reportValue 0.7 gives 0.75, which is reported and reset; with reportValue 1.0
        // it is stored as 0.75 instead.
        float total = (float) (SPUtils.getCurrentTaichiTroasCache(reportType) + revenue);
        if (total >= reportValue) {

            // 拼接所需上报内容
            HashMap<String, Object> map = new HashMap<>();
            map.put("value", total);
            map.put("currency", "USD");

            // 上报
            EventReporter.reportEvent(reportType, map);

            // 累积的值置零
            SPUtils.saveCurrentTaichiTroasCache(reportType, 0.0f);
            LogTool.d("adRevenueReport--" + reportType + "---iaa_ads_renenue_Cache=" + SPUtils.getCurrentTaichiTroasCache(reportType));
        } else {
            SPUtils.saveCurrentTaichiTroasCache(reportType, total);
        }
    }

    // 与 reportRevenue 相同，但不输出日志
    public static void accumulateRevenue(double revenue, String reportType, double reportValue) {
        float total = (float) (SPUtils.getCurrentTaichiTroasCache(reportType) + revenue);
        if (total >= reportValue) {

            // 拼接所需上报内容
            HashMap<String, Object> map = new HashMap<>();
            map.put("value", total);
            map.put("currency", "USD");

            // 上报
            EventReporter.reportEvent(reportType, map);

            // 累积的值置零
            SPUtils.saveCurrentTaichiTroasCache(reportType, 0.0f);
        } else {
            // 累积值更新
            SPUtils.saveCurrentTaichiTroasCache(reportType, total);
        }
    }
}
