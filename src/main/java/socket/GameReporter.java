/*
 * Sends game events over the single client held by SocketManager: a heartbeat every 30 seconds, a
 * login carrying the session token, and role reports built from GameReportData. Each message is
 * given a fresh random int. When no client exists, the message is logged and dropped, not queued.
 */
package socket;

import com.zalnovio.sdk.Constants;
import com.zalnovio.sdk.bean.GameReportData;
import com.zalnovio.sdk.bean.RoleReportBean;
import com.zalnovio.sdk.bean.SocketMessageEnums;
import com.zalnovio.sdk.bean.SocketMessageProtocol;
import com.zalnovio.sdk.bean.SocketReportData;
import com.zalnovio.sdk.util.AppExecutors;
import com.zalnovio.sdk.util.Kits;
import com.zalnovio.sdk.util.LogTool;
import com.zalnovio.sdk.util.SPUtils;
import com.zalnovio.sdk.util.fastjson.FastJsonUtils;

import java.nio.charset.StandardCharsets;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import client.SocketClient;

/**
 * Sends the session login, role reports and heartbeats over the game socket.
 */
public class GameReporter {
    /**
     * Role report; the one cmd between LoginMsg (201) and AdReportMsg (203).
     */
    public static final short CMD_ROLE_REPORT = 202;
    /**
     * A single shared Random; java.util.Random is thread-safe, so the scheduler thread and callers
     * can draw from it together.
     */
    private static final Random random = new Random();

    /**
     * Runs once, right after connect: heartbeats, and the login of a saved session.
     */
    public static void initGameReport() {
        // With a fixed delay, the first heartbeat goes 30 s after this call and each later one 30
        // s after the previous run ends.
        AppExecutors.getInstance().scheduledExecutor().scheduleWithFixedDelay(
                () -> send(new SocketMessageEnums.HeartBeatMsg()), 30, 30, TimeUnit.SECONDS);
        // A login message is sent here only when this process holds a non-empty in-memory token.
        if (!Kits.Empty.check(SPUtils.getToken())) {
            onLogin();
        }
    }

    public static void onLogin() {
        // Reads the in-memory token at send time, so the login must already be stored through
        // saveUserInfo.
        send(new SocketMessageEnums.LoginMsg(random.nextInt(), SPUtils.getToken()));
    }

    public static void report(GameReportData data) {
        SocketReportData envelope = new SocketReportData();
        RoleReportBean role = new RoleReportBean();
        role.eventtype = data.reportType;
        role.appid = Constants.APP_ID;
        role.channelid = Constants.CHANNEL_ID;
        role.imei = Constants.IMEI;
        role.imei2 = Constants.IMEI2;
        role.oaid = Constants.OAID;
        role.nickname = data.nickName;
        role.openid = envelope.openid;
        role.serverid = data.serverId;
        role.roleid = data.roleId;
        role.server_name = data.server_name;
        role.power = data.power;
        role.level = data.level;
        role.stage = data.stage;
        role.posttime = data.time;
        role.regtime = data.regTime;
        role.ext = data.ext;
        // The role bean becomes a JSON string inside envelope.data. The envelope is then
        // serialized again and encoded as UTF-8, so the body is JSON carrying JSON text in that
        // field.
        envelope.data = FastJsonUtils.toJson(role);
        byte[] body = FastJsonUtils.toJson(envelope).getBytes(StandardCharsets.UTF_8);
        send(new SocketMessageProtocol(CMD_ROLE_REPORT, random.nextInt(), body));
    }

    private static void send(SocketMessageProtocol message) {
        SocketClient client = SocketManager.getInstance().client;
        if (client == null) {
            // Logged through LogTool.e, so a dropped message shows even with debug logging off.
            LogTool.e("aw_socket", "未创建socket连接");
            return;
        }
        client.send(message);
    }
}
