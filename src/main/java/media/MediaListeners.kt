package media

import android.media.MediaPlayer

/** Releases the player once its sound has played. */
class MediaCompletionListener : MediaPlayer.OnCompletionListener {
    override fun onCompletion(player: MediaPlayer) {
        player.release()
    }
}

/** Releases the player on an error, which counts as handled. */
class MediaErrorListener(val kind: Int) : MediaPlayer.OnErrorListener {
    override fun onError(player: MediaPlayer, what: Int, extra: Int): Boolean {
        player.release()
        return true
    }
}
