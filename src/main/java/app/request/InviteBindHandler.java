/*
 * Subscriber for the invite bind request that keeps the inviter id given at construction for the
 * event it may store. It has no error override, so failures take BaseSubscriber's default path.
 */
package app.request;

import com.zalnovio.sdk.bean.BindInfoBean;
import com.zalnovio.sdk.bean.EventData;
import com.zalnovio.sdk.util.ProgressDialogUtil;
import com.zalnovio.sdk.util.SPUtils;
import base.BaseSubscriber;

public final class InviteBindHandler extends BaseSubscriber<BindInfoBean> {
    public final String inviterId;

    public InviteBindHandler(String inviterId) {
        this.inviterId = inviterId;
    }

    /**
     * 邀请回调
     * 通过接口确认绑定成功后，存储需上报的 app_share_bind 事件
     */
    @Override
    public final void onNext(BindInfoBean bindInfo) {
        ProgressDialogUtil.getInstance().close();
        if (bindInfo.data != null) {
            // Removed whenever data is present, whatever bind_result says, so the invite id is
            // discarded even when the bind was not confirmed.
            SPUtils.remove("aw_sdk_sp_af_invite_id");
            // bind_result must be non-null, and only the exact string "1" stores the event, so "0"
            // or "true" store nothing.
            if (bindInfo.data.bind_result.equals("1")) {
                EventData.EventsBean eventBean = new EventData.EventsBean();
                eventBean.event = "app_share_bind";
                eventBean.properties.put("inviter_id", inviterId);
                SPUtils.saveEventData(eventBean);
            }
        }
    }
}
