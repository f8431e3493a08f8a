/*
 * Records and plays voice messages for the chat. init must run first: it stores the context and
 * creates the recorder, a dim-screen wake lock, one reusable MediaPlayer and the audio manager,
 * and the other methods use these fields without null checks. Recording starts with startRecording
 * and ends with either stopRecording, which sends the file through ChatMessageSdk, or
 * discardRecording; the wake lock is held from start to stop or discard. Playback marks the
 * message as read and listened, sends the sound to the earpiece, and resets the player and audio
 * mode when playback ends or stop is called.
 */
package com.norvitec.strategy.gp.chatSdk;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.PowerManager;
import android.util.Log;
import android.widget.Toast;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMVoiceMessageBody;
import com.hyphenate.exceptions.HyphenateException;
import com.hyphenate.util.EMLog;

import java.io.File;
import java.io.IOException;

import org.cocos2dx.lua.ChatMessageSdk;

import pub.devrel.easypermissions.EasyPermissions;

public class ChatVoiceHelper {
    private static final String TAG = ChatVoiceHelper.class.getSimpleName();

    private static ChatVoiceHelper mInstance;
    private Context mContext = null;
    /**
     * Request code passed to EasyPermissions for the audio permission request.
     */
    public static final int ACTIONSELECTAUDIO = 3;

    protected VoiceRecorder voiceRecorder;
    private String playingId;
    private AudioManager audioManager;
    private Context baseContext;
    private MediaPlayer mediaPlayer;
    protected PowerManager.WakeLock wakeLock;

    private ChatVoiceHelper() {


    }

    public static ChatVoiceHelper getInstance() {
        if (mInstance == null) {
            synchronized (ChatVoiceHelper.class) {
                if (mInstance == null) {
                    mInstance = new ChatVoiceHelper();
                }
            }
        }
        return mInstance;
    }

    /**
     * context must be an Activity, because requestPermissions casts it to one. The application
     * context is kept separately for the player's data source and the audio service.
     */
    public void init(Context context) {
        mContext = context;
        baseContext = context.getApplicationContext();
        voiceRecorder = new VoiceRecorder(micImageHandler);
        wakeLock = ((PowerManager) mContext.getSystemService(Context.POWER_SERVICE)).newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "demo");
        mediaPlayer = new MediaPlayer();
        audioManager = (AudioManager) baseContext.getSystemService(Context.AUDIO_SERVICE);
    }

    /**
     * Returns true when a permission is missing and a request has just been started, and false
     * when all permissions are already granted. On API 33 and above, the media read permissions
     * replace the storage ones.
     */
    private boolean requestPermissions() {
        String[] permissions;
        Log.d("TAG", "requestPermissions:" + android.os.Build.VERSION.SDK_INT);
        if (android.os.Build.VERSION.SDK_INT >= 33) {
            permissions = new String[]{
                    android.Manifest.permission.READ_MEDIA_VIDEO,
                    android.Manifest.permission.READ_MEDIA_AUDIO,
                    android.Manifest.permission.RECORD_AUDIO};
        } else {
            permissions = new String[]{
                    android.Manifest.permission.READ_EXTERNAL_STORAGE,
                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    android.Manifest.permission.RECORD_AUDIO};
        }

        if (EasyPermissions.hasPermissions(mContext, permissions)) {
            // if has Permission
            return false;
        } else {
            // request Permissions
            EasyPermissions.requestPermissions((Activity) mContext, "Permission is required to use audio", ACTIONSELECTAUDIO, permissions);
        }
        return true;
    }

    /**
     * Returns early while permissions are being requested, so the user has to start recording
     * again after granting them. Any voice that is playing is stopped first. The wake lock is
     * taken just before recording and released again if anything fails.
     */
    public void startRecording() {
        if (requestPermissions()) {
            return;
        }
        try {
            ChatRowVoicePlayer voicePlayer = ChatRowVoicePlayer.getInstance(mContext);
            if (voicePlayer.isPlaying())
                voicePlayer.stop();

            if (!isSdcardExist()) {
                Toast.makeText(mContext, "You need an SD card to send voice messages", Toast.LENGTH_SHORT).show();
                return;
            }
            wakeLock.acquire();
            voiceRecorder.startRecording(mContext);
        } catch (Exception e) {
            e.printStackTrace();
            if (wakeLock.isHeld())
                wakeLock.release();
            if (voiceRecorder != null)
                voiceRecorder.discardRecording();
            Toast.makeText(mContext, "Recording failed, please try again!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Cancel the voice recording
     */
    public void discardRecording() {
        // The wake lock is released first, so it is freed even if discarding throws; that
        // exception is swallowed.
        if (wakeLock.isHeld())
            wakeLock.release();
        try {
            // stop recording
            if (voiceRecorder.isRecording()) {
                voiceRecorder.discardRecording();
            }
        } catch (Exception e) {
        }
    }


    public void stopRecording() {
        try {
            // A positive length other than 401 (no recording permission) sends the recorded file
            // as a voice message. Other values only show a toast.
            int length = stopRecordingLength();
            if (length > 0 && length != 401) {
                ChatMessageSdk.sendVoiceMessage(Uri.parse(getVoiceFilePath()), length);
            } else if (length == 401) {
                Toast.makeText(mContext, "No recording permission", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(mContext, "Speech too short", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(mContext, "Failed to send message, please check the server connection.", Toast.LENGTH_SHORT).show();
        }
    }

    // play mode
    public void play(EMMessage emMessage) {
        // Only plays when the local file exists. In that case the message is acknowledged first,
        // even if preparing the player fails later.
        final EMMessage message = emMessage;
        EMVoiceMessageBody voiceBody = (EMVoiceMessageBody) message.getBody();
        String localPath = voiceBody.getLocalUrl();
        File file = new File(localPath);
        if (file.exists() && file.isFile()) {
            ackMessage(message);
            playVoice(message);
        } else {
            EMLog.e(TAG, "file not exist");
        }
    }


    // Play voice
    private void playVoice(final EMMessage message) {
        if (!(message.getBody() instanceof EMVoiceMessageBody)) {
            return;
        }
        // Only one voice plays at a time: a playing clip is stopped and reset before the new data
        // source is set.
        if (mediaPlayer.isPlaying()) {
            stop();
        }
        playingId = message.getMsgId();
        try {
            setSpeaker();
            EMVoiceMessageBody voiceBody = (EMVoiceMessageBody) message.getBody();
            mediaPlayer.setDataSource(baseContext, voiceBody.getLocalUri());
            mediaPlayer.prepare();
            // When playback ends, the player is reset, normal audio mode is restored and the
            // playing id is cleared.
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                public void onCompletion(MediaPlayer mp) {
                    stop();
                    playingId = null;
                }
            });
            mediaPlayer.start();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * A read acknowledgement is sent only for single-chat messages that are not acknowledged yet.
     * The listened flag is set for every chat type.
     */
    private void ackMessage(EMMessage message) {
        EMMessage.ChatType chatType = message.getChatType();
        if (!message.isAcked() && chatType == EMMessage.ChatType.Chat) {
            try {
                EMClient.getInstance().chatManager().ackMessageRead(message.getFrom(), message.getMsgId());
            } catch (HyphenateException e) {
                e.printStackTrace();
            }
        }

        if (!message.isListened()) {
            // Set the message as listened
            EMClient.getInstance().chatManager().setVoiceMessageListened(message);
        }
    }

    /**
     * reset after stop returns the player to its idle state, so setDataSource can be called on it
     * again for the next message.
     */
    public void stop() {
        mediaPlayer.stop();
        mediaPlayer.reset();
        audioManager.setMode(AudioManager.MODE_NORMAL);
    }

    /**
     * Routes sound to the earpiece through in-call mode, until stop. It runs before prepare because
     * the stream type must be set before the player is prepared.
     */
    private void setSpeaker() {
        audioManager.setSpeakerphoneOn(false);// close speaker
        audioManager.setMode(AudioManager.MODE_IN_CALL);
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_VOICE_CALL);
    }

    /**
     * Releases the wake lock, then returns the recorder's result. stopRecording reads this as a
     * length, with 401 meaning no permission.
     */
    public int stopRecordingLength() {
        if (wakeLock.isHeld())
            wakeLock.release();
        return voiceRecorder.stopRecording();
    }

    public String getVoiceFilePath() {
        return voiceRecorder.getVoiceFilePath();
    }


    public boolean isSdcardExist() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * Built when the object is created, so it already exists when init hands it to the recorder.
     * It ignores every message it receives.
     */
    protected Handler micImageHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
        }
    };
}
