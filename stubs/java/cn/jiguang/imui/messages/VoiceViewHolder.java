// Replacement for Aurora IMUI's cn.jiguang.imui.messages.VoiceViewHolder (the library is not
// served). Written from this app's callers, which only cast to it; tapping the row plays the voice.
package cn.jiguang.imui.messages;

import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.IOException;

/**
 * Row of a voice message: shows the length and plays the file (local path first, else the media
 * path or URL) when tapped; a second tap stops it.
 */
public class VoiceViewHolder extends BaseMessageViewHolder {

    private MediaPlayer player;

    VoiceViewHolder(View itemView, TextView timeView, TextView nameView, ImageView avatarView,
                    LinearLayout bubble, TextView lengthView) {
        super(itemView, timeView, nameView, avatarView, bubble, lengthView, null);
    }

    /** Starts playing source, or stops the playback if this row is already playing. */
    void togglePlay(String source) {
        if (player != null) {
            stop();
            return;
        }
        if (source == null || source.isEmpty()) {
            return;
        }
        player = new MediaPlayer();
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                stop();
            }
        });
        try {
            player.setDataSource(source);
            player.prepare();
            player.start();
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            stop();
        }
    }

    void stop() {
        if (player != null) {
            player.release();
            player = null;
        }
    }
}
