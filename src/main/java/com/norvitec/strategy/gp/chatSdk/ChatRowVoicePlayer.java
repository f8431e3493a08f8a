/*
 * Lazily built singleton holding one MediaPlayer, made along with the instance, that reports
 * whether it is playing and stops it.
 */
package com.norvitec.strategy.gp.chatSdk;

import android.content.Context;
import android.media.MediaPlayer;

/**
 * The voice player shared by the chat rows; ChatVoiceHelper stops it before recording.
 */
public class ChatRowVoicePlayer {
    private static ChatRowVoicePlayer mInstance;
    private final MediaPlayer mediaPlayer = new MediaPlayer();

    private ChatRowVoicePlayer() {
    }

    public static ChatRowVoicePlayer getInstance(Context context) {
        if (mInstance == null) {
            synchronized (ChatRowVoicePlayer.class) {
                if (mInstance == null) {
                    mInstance = new ChatRowVoicePlayer();
                }
            }
        }
        return mInstance;
    }

    public boolean isPlaying() {
        return mediaPlayer.isPlaying();
    }

    public void stop() {
        mediaPlayer.stop();
        // reset after stop returns the player to its idle state, ready for a new source.
        mediaPlayer.reset();
    }
}
