/*
 * Connects Lua to the AwInSDK account and payment SDK. initSDK registers the init, login and pay
 * listeners and then starts the SDK. The handled events are turned into a JSON or plain string and
 * queued as a call to a Lua function whose id was stored earlier by one of the set*CallBack
 * methods. The last login or bind result is kept in dataBean: pay reads the account id from it,
 * and logout clears it, so pay proceeds only while an account is stored. Most other methods pass
 * Lua requests straight to the SDK singleton.
 */
package org.cocos2dx.lua;

import android.content.Intent;
import android.util.Log;

import com.zalnovio.sdk.AwInSDK;
import com.zalnovio.sdk.bean.LoginResultBean;
import com.zalnovio.sdk.bean.PayData;
import com.zalnovio.sdk.callback.AwInitListener;
import com.zalnovio.sdk.callback.InquireListener;
import com.zalnovio.sdk.callback.LoginListener;
import com.zalnovio.sdk.callback.PayListener;
import com.zalnovio.sdk.util.ToastUtil;
import com.zalnovio.sdk.util.fastjson.FastJsonUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONObject;

public class AwInSDKJava {
    private static final String TAG = "AwInSDKJava";

    /**
     * Holds the account data from the most recent onLoginSuccess or onBindResult. It is null
     * before any login and after onLogout, and pay refuses to run while it is null.
     */
    private static LoginResultBean.DataBean dataBean;
    /**
     * These fields hold the Lua function ids for the listener events, each filled by the matching
     * set*CallBack method. An id that was never set stays at the int default 0, and that value is
     * what gets passed to the bridge.
     */
    private static int onLoginSuccessCallBack;

    private static int onLogoutCallBack;

    private static int onBindCallBack;

    private static int onPaySuccessCallBack;

    private static int onPayFailCallBack;

    private static int onPayCancelCallBack;

    public static void onDestroy(org.cocos2dx.cpp.AppActivity appActivity) {
        AwInSDK.getInstance().destroy();
    }

    public static void onPause(org.cocos2dx.cpp.AppActivity appActivity) {
    }

    public static void onResume(org.cocos2dx.cpp.AppActivity appActivity) {
    }

    public static void onStop(org.cocos2dx.cpp.AppActivity appActivity) {
    }

    /**
     * callBack receives an empty string once initialization succeeds. initSDKFailed does nothing,
     * so on failure Lua hears nothing. initApplication and the three setters run before the
     * initSDK call at the end, so the listeners are in place when the SDK starts.
     */
    public static void initSDK(final int callBack) {
        AwInSDK.getInstance().initApplication(org.cocos2dx.cpp.AppActivity.getAppActivity().getApplication());
        AwInSDK.getInstance().setAwInitListener(new AwInitListener() {
            @Override
            public void initSDKSuccess(String s) {
                // queueEvent runs the Runnable on the GL view's render thread, so the Lua function
                // is invoked there and not on the SDK callback thread.
                Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
                    @Override
                    public void run() {
                        Cocos2dxLuaJavaBridge.callLuaFunctionWithString(callBack, "");
                    }
                });
            }

            @Override
            public void initSDKFailed(String s) {
            }
        });
        AwInSDK.getInstance().setLoginListener(new LoginListener() {
            @Override
            public void onLoginSuccess(LoginResultBean.DataBean loginData) {
                Log.d(TAG, "onLoginSuccess account:" + loginData.account + ",new_game_user:" + loginData.new_game_user);
                // If a put throws, the exception is only printed, and the partly filled object is
                // still sent to Lua.
                final JSONObject json = new JSONObject();

                try {
                    json.put("account", loginData.account);
                    json.put("token", loginData.token);
                    json.put("isBindFaceBook", loginData.is_bind_facebook);
                    json.put("isBindGoogle", loginData.is_bind_google);
                    json.put("isBindVK", loginData.is_bind_vk);
                    json.put("isBindMail", loginData.is_bind_email);
                    json.put("isNewGameUser", loginData.new_game_user);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The account is stored before the Lua call is queued, so a pay request made from
                // that Lua callback already sees the logged-in account.
                dataBean = loginData;
                Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
                    @Override
                    public void run() {
                        Cocos2dxLuaJavaBridge.callLuaFunctionWithString(onLoginSuccessCallBack, json.toString());
                    }
                });
            }

            @Override
            public void onLoginFail(String errMsg) {
            }

            @Override
            public void onLogout(int logoutType) {
                // Clearing dataBean makes pay show its not-logged-in toast until the next login.
                // logoutType is sent to Lua as a decimal string; for example, 2 becomes "2".
                dataBean = null;
                Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
                    @Override
                    public void run() {
                        Cocos2dxLuaJavaBridge.callLuaFunctionWithString(onLogoutCallBack, logoutType + "");
                    }
                });
            }

            @Override
            public void onBindResult(LoginResultBean.DataBean bindData) {
                Log.d(TAG, "onBindCallBack: before account " + dataBean.account + ",now account" + bindData.account);

                // A bind replaces the stored account data, so later payments use bindData.account.
                // Unlike the login JSON, the bind JSON carries no isNewGameUser key.
                dataBean = bindData;
                final JSONObject json = new JSONObject();
                try {
                    json.put("account", bindData.account);
                    json.put("token", bindData.token);
                    json.put("isBindFaceBook", bindData.is_bind_facebook);
                    json.put("isBindGoogle", bindData.is_bind_google);
                    json.put("isBindVK", bindData.is_bind_vk);
                    json.put("isBindMail", bindData.is_bind_email);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
                    @Override
                    public void run() {
                        Cocos2dxLuaJavaBridge.callLuaFunctionWithString(onBindCallBack, json.toString());
                    }
                });
            }
        });


        AwInSDK.getInstance().setPayListener(new PayListener() {
            @Override
            public void onPaySuccess(String cpOrderId, String sdkOrderId, String payType) {
                // The success JSON has cpOrderId, sdkOrderId and payType. The fail JSON below adds
                // errMsg, while cancel sends only the bare cpOrderId string, not JSON.
                final JSONObject json = new JSONObject();
                try {
                    json.put("cpOrderId", cpOrderId);
                    json.put("sdkOrderId", sdkOrderId);
                    json.put("payType", payType);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
                    @Override
                    public void run() {
                        Cocos2dxLuaJavaBridge.callLuaFunctionWithString(onPaySuccessCallBack, json.toString());
                    }
                });
            }

            @Override
            public void onPayFail(String cpOrderId, String sdkOrderId, String payType, String errMsg) {
                final JSONObject json = new JSONObject();
                try {
                    json.put("cpOrderId", cpOrderId);
                    json.put("sdkOrderId", sdkOrderId);
                    json.put("payType", payType);
                    json.put("errMsg", errMsg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
                    @Override
                    public void run() {
                        Cocos2dxLuaJavaBridge.callLuaFunctionWithString(onPayFailCallBack, json.toString());
                    }
                });
            }

            @Override
            public void onPayCancel(String cpOrderId) {
                Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
                    @Override
                    public void run() {
                        Cocos2dxLuaJavaBridge.callLuaFunctionWithString(onPayCancelCallBack, cpOrderId);
                    }
                });
            }
        });
        AwInSDK.getInstance().initSDK(org.cocos2dx.cpp.AppActivity.getAppActivity());
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        AwInSDK.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    public static void startLogin() {
        AwInSDK.getInstance().startLogin();
    }

    public static void logout(boolean isLogout) {
        AwInSDK.getInstance().logout(isLogout);
    }

    public static void accountDelete() {
        AwInSDK.getInstance().accountDelete();
    }

    public static void unbindPlatform(int type) {
        AwInSDK.getInstance().unbindPlatform(type);
    }

    public static void showSwitchAccountDialog() {
        AwInSDK.getInstance().openAccountManage();
    }

    public static void switchPlatform(int type) {
        Log.d(TAG, "switchPlatform:" + type);
        AwInSDK.getInstance().switchFirePlatform(type);
    }

    public static void bindPlatform(int type) {
        Log.d(TAG, "bindPlatform");
        AwInSDK.getInstance().bindPlatform(type);
    }

    public static void enterGameMain() {
        AwInSDK.getInstance().enterGameMain();
    }

    /**
     * Every argument arrives from Lua as a string. amount and amountUSD are parsed as doubles, so
     * "4.99" becomes 4.99, while a null or non-numeric value throws before the SDK is reached.
     * Outcomes come back through the pay listener registered in initSDK.
     */
    public static void pay(String goodsId, String goodsName, String amount, String amountUnit, String amountUSD, String notifyUrl, String orderNum, String roleId, String serverId, String extrasParams) {
        Log.d(TAG, "AwInSDKJava:pay goodsId:" + goodsId + ",goodsName:" + goodsName + ",amount:" + amount + ",amountUnit:" + amountUnit + ",amountUSD:"+amountUSD+",notifyUrl:" + notifyUrl + ",orderNum:" + orderNum + ",roleId:" + roleId + ",serverId:" + serverId + ",extrasParams:" + extrasParams);
        // Without a stored login there is no account for site_uid, so the player sees a toast and
        // no pay listener callback fires.
        if (dataBean == null) {
            ToastUtil.toast("未登录");
            return;
        }
        PayData data = new PayData();
        data.orderType = "inapp";
        data.amount = Double.parseDouble(amount);
        data.amount_unit = amountUnit;
        data.amount_usd = Double.parseDouble(amountUSD);
        data.product_id = goodsId;
        data.product_name = goodsName;

        data.notify_url = notifyUrl;
        data.orderNum = orderNum;
        // site_uid ties the order to the account from the last login or bind. roleId and serverId
        // are only logged above and never placed in the PayData.
        data.site_uid = dataBean.account;

        // CP透传参数
        data.ext = extrasParams;

        AwInSDK.getInstance().pay(data);
    }

    public static void platformEventReport(String eventType, String jsonObject){
        // A null or empty string reports the event with an empty parameter map. Otherwise the text
        // is parsed, so '{"level":5}' yields a map with the key level. If toMap returns null, the
        // event is not reported at all.
        if(jsonObject == null || jsonObject.isEmpty()){
            AwInSDK.getInstance().platformEventReport(eventType, new HashMap<>());
            return;
        }
        Map<String, Object> obj = FastJsonUtils.toMap(jsonObject);
        if(obj != null) {
            AwInSDK.getInstance().platformEventReport(eventType, obj);
        }
    }

    public static void queryLocalPriceInapp(String jsonArray, final int luaFunctionId){
        // jsonArray is parsed as a list of product id strings, such as ["gem_1","gem_2"]. A null
        // or empty string, or a parse giving a null or empty list, returns early and the Lua
        // function is never called.
        if(jsonArray == null || jsonArray.isEmpty()){
            return;
        }
        List<String> list = FastJsonUtils.toList(jsonArray, String.class);
        if(list == null || list.isEmpty()){
            return;
        }
        AwInSDK.getInstance().queryLocalPriceInapp(list, new InquireListener() {
            @Override
            public void localPriceResult(final String json) {
                Log.d(TAG, "queryLocalPriceInapp json=" + json);
                org.cocos2dx.cpp.AppActivity.getAppActivity().runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        // Appending "" turns a null result into the text "null", so Lua always
                        // receives a string.
                        Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaFunctionId, json + "");
                    }
                });
            }
        });
    }

    /**
     * Each setter only stores an id. The queued Runnables read the field when they run, so the new
     * id applies to any Lua call that runs after this assignment.
     */
    public static void setLoginSuccessCallBack(final int callBack) {
        onLoginSuccessCallBack = callBack;
    }

    public static void setLogoutCallBack(final int callBack) {
        onLogoutCallBack = callBack;
    }

    public static void setBindCallBack(final int callBack) {
        onBindCallBack = callBack;
    }

    public static void setPaySuccessCallBack(final int callBack) {
        onPaySuccessCallBack = callBack;
    }

    public static void setPayFailCallBack(final int callBack) {
        onPayFailCallBack = callBack;
    }

    public static void setPayCancelCallBack(final int callBack) {
        onPayCancelCallBack = callBack;
    }

    public static String getChannelType() {
        return AwInSDK.getInstance().getChannelType();
    }
}
