/*
 * Keeps a queue of analytics events in shared preferences under one key, as a JSON list of
 * EventV3Data groups, one group per user id, each carrying device and app info. addEvent reads and
 * parses the stored list, appends the event to the matching group or to a new one, and then calls
 * saveEvents, which writes the whole list back. While isDelayed is true, nothing is written;
 * instead addEvent is posted again after 1500 ms, so the event is merged into whatever list is
 * stored at that time.
 */
package app.ads;

import com.zalnovio.sdk.Constants;
import com.zalnovio.sdk.bean.EventV3Data;
import com.zalnovio.sdk.bean.LoginResultBean;
import com.zalnovio.sdk.util.Kits;
import com.zalnovio.sdk.util.LogTool;
import com.zalnovio.sdk.util.MainLooper;
import com.zalnovio.sdk.util.SPUtils;
import com.zalnovio.sdk.util.fastjson.FastJsonUtils;

import java.util.ArrayList;
import java.util.List;

public final class EventV3Store {
    /**
     * Volatile so a change made on another thread is seen by the next save; while it is true, the
     * list passed to saveEvents is dropped and only the single event is retried.
     */
    public static volatile boolean isDelayed;

    public static void saveEvents(List<EventV3Data> events, EventV3Data.EventsBean eventBean) {
        if (!isDelayed) {
            // The whole list is serialized and replaces the previous value, so any group missing
            // from the list is lost.
            String eventDataStr = FastJsonUtils.toJson(events);
            SPUtils.save("aw_sdk_sp_user_event_v3", eventDataStr);
            LogTool.v("aw_event", "保存要上报的数据：" + eventDataStr);
        } else {
            MainLooper.getInstance().postDelayed(() -> {
                LogTool.v("aw_event", "正在上报数据，延迟1500ms重新走一遍保存");
                addEvent(eventBean);
            }, 1500L);
        }
    }

    public static void addEvent(EventV3Data.EventsBean eventBean) {
        // Only these two system events get project_alias, and their properties map must already
        // exist.
        if (eventBean.event_id.equals("sys.exception") || eventBean.event_id.equals("sys.startup")) {
            eventBean.properties.put("project_alias", Constants.GAME_ALIAS);
        }
        LoginResultBean.DataBean user = SPUtils.getUserInfo();
        String eventJsonStr = SPUtils.getValue("aw_sdk_sp_user_event_v3");
        List<EventV3Data> eventList;
        // An empty stored string leaves the list null, which the next check treats the same as an
        // empty list.
        if (!Kits.Empty.check(eventJsonStr)) {
            eventList = FastJsonUtils.toList(eventJsonStr, EventV3Data.class);
        } else {
            eventList = null;
        }
        // Taken when nothing is stored yet or no user is logged in.
        if (Kits.Empty.check(eventList) || user == null) {
            // With stored groups but no user, the event joins the first group that has no user_id,
            // and the method returns right after saving.
            if (!Kits.Empty.check(eventList) && user == null) {
                for (EventV3Data event : eventList) {
                    if (Kits.Empty.check(event.user_id)) {
                        if (event.events == null) {
                            event.events = new ArrayList<>();
                        }
                        event.events.add(eventBean);
                        saveEvents(eventList, eventBean);
                        return;
                    }
                }
            } else {
                // Reached only when the stored list is empty or null. If the loop above finds no
                // anonymous group, execution falls through to build a new group on the existing
                // list instead.
                eventList = new ArrayList<>();
            }
            EventV3Data newData = new EventV3Data();
            // user_id stays unset for a missing user or an empty account; device_id prefers IMEI
            // and falls back to OAID when IMEI is empty.
            if (user != null && !Kits.Empty.check(user.account)) {
                newData.user_id = user.account;
            }
            String unionId = Constants.IMEI;
            if (Kits.Empty.check(Constants.IMEI)) {
                unionId = Constants.OAID;
            }
            newData.device_id = unionId;
            newData.app_ver = Kits.Package.getVersionName();
            newData.sdk_ver = "2.1.4";
            newData.events = new ArrayList<>();
            newData.events.add(eventBean);
            eventList.add(newData);
            saveEvents(eventList, eventBean);
            return;

        } else {
            boolean exist = false;

            for (int i = 0; i < eventList.size(); i++) {
                EventV3Data event = eventList.get(i);
                // Matching is by user_id equal to the account, and every add refreshes the device,
                // app, registration time and ad attribution fields from the stored user.
                if (!Kits.Empty.check(event.user_id) && event.user_id.equals(user.account)) {
                    exist = true;
                    List<EventV3Data.EventsBean> eventBeans = event.events;
                    String unionId = Constants.IMEI;
                    if (Kits.Empty.check(Constants.IMEI)) {
                        unionId = Constants.OAID;
                    }
                    event.device_id = unionId;
                    event.app_ver = Kits.Package.getVersionName();
                    event.sdk_ver = "2.1.4";
                    event.reg_time = user.new_game_user_regtime;
                    event.ad_platform = user.ad_platform;
                    event.ad_account_id = user.ad_account_id;
                    event.ad_plan_id = user.ad_plan_id;
                    event.ad_creative_id = user.ad_creative_id;
                    event.ad_material_id = user.ad_material_id;
                    event.ad_site = user.ad_site;
                    if (Kits.Empty.check(eventBeans)) {
                        eventBeans = new ArrayList<>();
                    }

                    eventBeans.add(eventBean);
                    event.events = eventBeans;
                    // Only the first matching group receives the event.
                    break;
                }
            }

            // A new group for a known user gets no reg_time or ad fields; those are filled only
            // when a later event hits the matching path above.
            if (!exist) {
                EventV3Data newData = new EventV3Data();
                if (!Kits.Empty.check(user.account)) {
                    newData.user_id = user.account;
                }
                String unionId = Constants.IMEI;
                if (Kits.Empty.check(Constants.IMEI)) {
                    unionId = Constants.OAID;
                }
                newData.device_id = unionId;
                newData.app_ver = Kits.Package.getVersionName();
                newData.sdk_ver = "2.1.4";
                newData.events = new ArrayList<>();
                newData.events.add(eventBean);
                eventList.add(newData);
            }
        }
        // Example: stored [{user_id "a", events [e1]}] with current user "b" finds no match,
        // appends {user_id "b", events [e2]}, and saves both groups.
        saveEvents(eventList, eventBean);
    }
}
