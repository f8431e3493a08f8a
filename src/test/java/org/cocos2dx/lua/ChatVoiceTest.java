/*
 * Tests voice messages through ChatMessageSdk and ChatVoiceHelper under Robolectric. Recording
 * needs the three granted permissions and mounted external storage. Playback uses a MediaPlayer
 * whose media length is registered with ShadowMediaPlayer. Recording and playback time pass only
 * by idling the main looper, so the recorded length and the end of playback follow the idled time.
 * Results are read with ChatMessageSdkTest's JSON helpers, and each test logs in and ends logged
 * out like the other chat tests.
 */
package org.cocos2dx.lua;

import static org.cocos2dx.lua.ChatMessageSdkTest.fields;
import static org.cocos2dx.lua.ChatMessageSdkTest.jsonFor;
import static org.cocos2dx.lua.ChatMessageSdkTest.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.norvitec.strategy.gp.chatSdk.ChatVoiceHelper;

import org.cocos2dx.cpp.AppActivity;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ChatVoiceTest {
    /**
     * The recording test grants all three. Without them, the permission request is expected to
     * carry RECORD_AUDIO at index 2.
     */
    private static final String[] PERMISSIONS = {
            Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.RECORD_AUDIO};
    private AppActivity activity;

    @Before
    public void startChat() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        ChatAccountSdk.init();
    }

    @After
    public void logout() {
        if (ChatAccountSdk.isLoggedIn()) {
            ChatAccountSdk.loginOut();
        }
    }

    @Test
    public void recordingIsSentToTheTargetStartRecordingNamedAndADiscardedOneIsNot() throws Exception {
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        login("vic");
        ChatMessageSdk.startRecording("bob", "Chat", "{\"lv\":2}");
        // Idling 3 s of main-looper time makes the recording last 3, the value asserted in the
        // time field.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Registered only after recording began, so only what stopping produces reaches 301.
        ChatMessageSdk.handleLoaderMsgBackToLua(301);
        ChatMessageSdk.stopRecoding();
        List<JSONObject> shown = jsonFor(301);
        // The newest JSON is the sent voice: type VOICE, target bob, and the attribute string
        // given to startRecording.
        assertEquals("VOICE|Chat|bob|3|{\"lv\":2}", fields(shown.get(shown.size() - 1),
                "messageType", "chatType", "conversationId", "time", "atrributeJsonStr"));

        ChatMessageSdk.startRecording("bob", "Chat", "{}");
        // Discarding before stop means stop sends nothing. The count at 301 stays the same, and
        // the latest toast reads "Speech too short".
        ChatMessageSdk.discardRecording();
        ChatMessageSdk.stopRecoding();
        assertEquals(shown.size(), jsonFor(301).size());
        assertEquals("Speech too short", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutPermissionItIsRequestedAndNothingIsRecordedOrSent() throws Exception {
        login("wes");
        ChatMessageSdk.handleLoaderMsgBackToLua(311);
        ChatMessageSdk.startRecording("bob", "Chat", "{}");
        // With no permissions granted, startRecording asks the activity for them. Every requested
        // one, plus WAKE_LOCK, must be declared in the manifest.
        String[] requested = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.RECORD_AUDIO, requested[2]);
        List<String> declared = List.of(activity.getPackageManager()
                .getPackageInfo(activity.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        assertTrue(declared.containsAll(List.of(requested)) && declared.contains(Manifest.permission.WAKE_LOCK));
        // Stopping a recording that never began shows a toast and sends nothing to 311.
        ChatMessageSdk.stopRecoding();
        assertEquals("No recording permission", ShadowToast.getTextOfLatestToast());
        assertTrue(jsonFor(311).isEmpty());
    }

    @Test
    public void receivedVoiceIsPlayedMarkedListenedAndStopped() throws Exception {
        login("xia");
        File voice = new File(activity.getFilesDir(), "in.amr");
        Files.write(voice.toPath(), new byte[]{1, 2, 3});
        Uri uri = Uri.fromFile(voice);
        // The three bytes are not audio; registering them as 2000 ms of media lets prepare and
        // playback run on them.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(activity, uri), new ShadowMediaPlayer.MediaInfo(2000, 0));
        // A 2-second voice message delivered from cat to xia, so it counts as received and not yet
        // listened.
        EMMessage message = EMMessage.createVoiceSendMessage(uri, 2, "xia");
        EMClient.getInstance().chatManager().receiveMessage("cat", message);
        ChatMessageSdk.handleLoaderMsgBackToLua(321);
        ChatMessageSdk.loaderMsgFromLocal("cat", "Chat");

        ChatMessageSdk.playVoiceByMsgId(message.getMsgId(), "Chat", "cat");
        // mediaPlayer is a field of the ChatVoiceHelper singleton, read by reflection to check
        // playback.
        MediaPlayer player = ReflectionHelpers.getField(ChatVoiceHelper.getInstance(), "mediaPlayer");
        assertTrue(player.isPlaying());
        assertEquals(AudioManager.MODE_IN_CALL, activity.getSystemService(AudioManager.class).getMode());
        assertTrue(message.isListened() && message.isAcked());
        ChatMessageSdk.loaderMsgFromLocal("cat", "Chat");
        List<JSONObject> shown = jsonFor(321);
        // The same message is loaded before and after playing: hasRed 1 the first time and 0 the
        // second, both with time 2.
        assertEquals("2|1", fields(shown.get(shown.size() - 2), "time", "hasRed"));
        assertEquals("2|0", fields(shown.get(shown.size() - 1), "time", "hasRed"));

        ChatMessageSdk.stopPalyVoice();
        assertFalse(player.isPlaying());

        // Played again and left for 3 s, past the 2000 ms media length, so playback ends on its
        // own and the audio mode returns to MODE_NORMAL.
        ChatMessageSdk.playVoiceByMsgId(message.getMsgId(), "Chat", "cat");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(player.isPlaying());
        assertEquals(AudioManager.MODE_NORMAL, activity.getSystemService(AudioManager.class).getMode());
    }
}
