/*
 * Declares the SDK's HTTP endpoints as a Retrofit interface, where each method maps to one request
 * and returns an RxJava Flowable that emits the parsed response bean. Most calls are GETs whose
 * parameters all come from a caller-built map sent as the query string. The POST calls take a
 * prebuilt RequestBody, so the caller chooses the content type and serialization. Relative paths
 * resolve against the base URL of the Retrofit instance that creates this interface.
 * getExtraGameConfig starts with a slash, so under Retrofit's rules it resolves from the host root
 * instead. eventReport takes its whole address from the caller through @Url.
 */
package com.zalnovio.sdk.net;

import okhttp3.RequestBody;
import com.zalnovio.sdk.bean.AdjustReportBean;
import com.zalnovio.sdk.bean.AuditVersionBean;
import com.zalnovio.sdk.bean.BindInfoBean;
import com.zalnovio.sdk.bean.BindListBean;
import com.zalnovio.sdk.bean.CheckVersionBean;
import com.zalnovio.sdk.bean.ExchangeGamePropBean;
import com.zalnovio.sdk.bean.FacebookFriendsBean;
import com.zalnovio.sdk.bean.IndentStatusBean;
import com.zalnovio.sdk.bean.LoginResultBean;
import com.zalnovio.sdk.bean.LoginResultListBean;
import com.zalnovio.sdk.bean.NoticeBean;
import com.zalnovio.sdk.bean.PayReportBean;
import com.zalnovio.sdk.bean.PayResultBean;
import com.zalnovio.sdk.bean.PrivacyAndRegBean;
import com.zalnovio.sdk.bean.QueryUserInfoBean;
import com.zalnovio.sdk.bean.RollMsgBean;
import com.zalnovio.sdk.bean.SdkConfigBean;
import com.zalnovio.sdk.bean.ShareInfoBean;
import com.zalnovio.sdk.bean.SocketToHttpBackBean;
import com.zalnovio.sdk.bean.SubsIndentStatusBean;

import io.reactivex.Flowable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

import api.ApiResponse;

/**
 * Retrofit generates the implementation, and each Flowable is cold, so a request is sent only when
 * something subscribes and is sent again on each new subscription. getLoginResult,
 * getRegisterResult and channelLogin all target the same login path, so the server can tell them
 * apart only by the query parameters the caller puts in the map.
 */
public interface ApiService {

    //获取渠道登录结果
    @GET("user-center/v1/user/login")
    Flowable<LoginResultBean> getLoginResult(@QueryMap Map<String, Object> map);


    //注册请求
    @GET("user-center/v1/user/login")
    Flowable<LoginResultBean> getRegisterResult(@QueryMap Map<String, Object> map);


    //保存进度
    @GET("user-center/v1/user/save/progress")
    Flowable<LoginResultBean> saveProgress(@QueryMap Map<String, Object> map);

    //刷新token
    @GET("user-center/v1/user/refresh")
    Flowable<LoginResultBean> refreshToken(@QueryMap Map<String, Object> map);

    //获取登录结果列表
    @GET("user/email/list")
    Flowable<LoginResultListBean> emailLoginList(@QueryMap Map<String, Object> map);

    //绑定邮箱
    @GET("user/email/bind")
    Flowable<LoginResultBean> bindEmail(@QueryMap Map<String, Object> map);

    //检查更新
    @GET("game_version")
    Flowable<CheckVersionBean> checkVersion(@QueryMap Map<String, Object> map);

    //上报激活
    @GET("user-center/v1/device/activate")
    Flowable<ApiResponse> activeReport(@QueryMap Map<String, Object> map);

    //注销
    @GET("user-center/v1/user/delete")
    Flowable<ApiResponse> accountLogOff(@QueryMap Map<String, Object> map);

    //获取SDK配置
    @GET("app/config")
    Flowable<SdkConfigBean> getSdkConfig(@QueryMap Map<String, Object> map);

    //获取公告
    @GET("notice/v1/info")
    Flowable<NoticeBean> getNotice(@QueryMap Map<String, Object> map);

    //修改密码
    @GET("User/editPwd")
    Flowable<LoginResultBean> alterPW(@QueryMap Map<String, Object> map);

    //登出
    @GET("user-center/v1/user/logout")
    Flowable<ApiResponse> logout(@QueryMap Map<String, Object> map);

    //获取轮播消息
    @GET("Broadcast/info")
    Flowable<RollMsgBean> getRollMsg(@QueryMap Map<String, Object> map);

    //上报Facebook深度链接ID
    @GET("Fbid/device")
    Flowable<ApiResponse> facebookDeepIdReport(@QueryMap Map<String, Object> map);

    //设置别名
    @GET("User/setAlias")
    Flowable<ApiResponse> setAlias(@QueryMap Map<String, Object> map);

    //上报支付结果
    @GET("data/report")
    Flowable<PayReportBean> payReport(@QueryMap Map<String, Object> map);

    //发送手机注册验证码
    @GET("Publics/captcha")
    Flowable<ApiResponse> sendVerifyCodePhoneRegister(@QueryMap Map<String, Object> map);

    //绑定手机
    @GET("User/bindPhone")
    Flowable<ApiResponse> bindPhone(@QueryMap Map<String, Object> map);

    //解绑
    @GET("user-center/v1/user/unbind")
    Flowable<ApiResponse> unbinding(@QueryMap Map<String, Object> map);

    //邮箱验证码
    @GET("user-center/v1/user/email/captcha")
    Flowable<FacebookFriendsBean> sendEmailVerifyCode(@QueryMap Map<String, Object> map);


    //发送验证码（手机绑定）
    @GET("User/captcha")
    Flowable<ApiResponse> sendVerifyCodeBindPhone(@QueryMap Map<String, Object> map);

    //用户绑定
    @GET("user-center/v1/user/bind")
    Flowable<LoginResultBean> userBind(@QueryMap Map<String, Object> map);

    //绑定列表
    @GET("user-center/v1/user/bind/list")
    Flowable<BindListBean> accountBindInfo(@QueryMap Map<String, Object> map);

    //上报创建角色
    @POST("h5/user")
    Flowable<ApiResponse> createRoleReport(@Body RequestBody body);

    //用户登录
    @GET("user-center/v1/user/login")
    Flowable<LoginResultBean> channelLogin(@QueryMap Map<String, Object> map);

    //发送验证码（忘记密码）
    @GET("User/v20/captcha")
    Flowable<NoticeBean> sendVerifyCodeFindPwd(@QueryMap Map<String, Object> map);

    //邀请绑定
    @GET("activity-center/v1/share/bind")
    Flowable<BindInfoBean> inviteBind(@QueryMap Map<String, Object> map);

    //忘记密码
    @GET("User/v20/forgetPwd")
    Flowable<LoginResultBean> forgetPwd(@QueryMap Map<String, Object> map);


    //上报谷歌支付信息
    @GET("callback/google")
    Flowable<ApiResponse> googlePayNotifyServer(@QueryMap Map<String, Object> map);

    //获取Facebook好友
    @GET("FbUser/friends")
    Flowable<FacebookFriendsBean> getFacebookFriends(@QueryMap Map<String, Object> map);

    //邀请分享
    @GET("activity-center/v1/share/go")
    Flowable<ShareInfoBean> inviteShare(@QueryMap Map<String, Object> map);

    //上报游戏配置数据
    @POST("h5/user_custom")
    Flowable<SocketToHttpBackBean> saveGameConfigData(@Body RequestBody body);

    //获取游戏配置数据
    @POST("h5/user_custom/have")
    Flowable<SocketToHttpBackBean> getGameConfigData(@Body RequestBody body);

    //获取额外的游戏配置
    @GET("/app/game_config")
    Flowable<AuditVersionBean> getExtraGameConfig(@QueryMap Map<String, Object> map);

    //查询游戏订单
    @GET("order/game")
    Flowable<IndentStatusBean> queryGameIndent(@QueryMap Map<String, Object> map);

    //查询游戏订阅订单
    @GET("order_subs/game")
    Flowable<SubsIndentStatusBean> queryGameSubsIndent(@QueryMap Map<String, Object> map);

    //查询sdk订单
    @GET("order/query")
    Flowable<IndentStatusBean> querySdkIndent(@QueryMap Map<String, Object> map);

    /**
     * Fetches the current user's profile. Everything needed to identify the user, such as a token,
     * must already be in the query map, because this method adds no parameters of its own.
     */
    @GET("my/v19/info")
    Flowable<QueryUserInfoBean> queryUserInfo(@QueryMap Map<String, Object> map);

    /**
     * A GET to the unified order path whose reply is parsed as PayResultBean. The order details
     * travel only as query parameters.
     */
    @GET("order/unified")
    Flowable<PayResultBean> getPayResult(@QueryMap Map<String, Object> map);

    //注册和隐私协议
    @GET("user-center/v1/user/agreement")
    Flowable<PrivacyAndRegBean> getPrivacyAndReg(@QueryMap Map<String, Object> map);

    /**
     * Only the generic ApiResponse envelope comes back, so the caller can check success but gets
     * no data payload.
     */
    @GET("user-center/v1/user/firebase/notice")
    Flowable<ApiResponse> pushNotification(@QueryMap Map<String, Object> map);

    /**
     * Posts ad data as a raw body. The caller builds the RequestBody, including its media type.
     */
    @POST("h5/gg")
    Flowable<ApiResponse> adReport(@Body RequestBody body);

    /**
     * A GET to the device report path whose reply is parsed as AdjustReportBean instead of the
     * plain envelope.
     */
    @GET("device/report")
    Flowable<AdjustReportBean> adjustDataReport(@QueryMap Map<String, Object> map);

    //上报事件：地址是配置的 domain.EVENT_URL
    @POST
    Flowable<ApiResponse> eventReport(@Url String url, @Body RequestBody body);

    //获取用户游戏数据
    @POST("h5/user_info/have")
    Flowable<SocketToHttpBackBean> getUserGameData(@Body RequestBody body);

    //上报用户游戏数据
    @POST("h5/user_info")
    Flowable<SocketToHttpBackBean> saveUserGameData(@Body RequestBody body);

    /**
     * Posts an exchange request, and the result is parsed as ExchangeGamePropBean. The body's
     * format is chosen entirely by the caller.
     */
    @POST("h5/props_exchange")
    Flowable<ExchangeGamePropBean> exchangeGameProp(@Body RequestBody body);

    //通过socket请求http接口
    @POST("sdk-transfer/v1/exec/cmd")
    Flowable<SocketToHttpBackBean> exeCmd(@Body RequestBody body, @QueryMap Map<String, Object> headMap);
}
