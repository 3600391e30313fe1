/*
 * Starts playback as soon as the MediaPlayer it listens to finishes preparing; the listener keeps
 * no state of its own.
 */
package app.media;

import android.media.MediaPlayer;

public final class AutoPlayListener implements MediaPlayer.OnPreparedListener {
    @Override // android.media.MediaPlayer.OnPreparedListener
    public final void onPrepared(MediaPlayer mediaPlayer) {
        mediaPlayer.start();
    }
}
