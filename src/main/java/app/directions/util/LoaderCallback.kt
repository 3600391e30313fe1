package app.directions.util

import androidx.emoji2.text.EmojiCompat

/** Hears whether emoji metadata loaded. */
typealias LoaderCallback = EmojiCompat.MetadataRepoLoaderCallback
