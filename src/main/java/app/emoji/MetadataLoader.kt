package app.emoji

import androidx.emoji2.text.EmojiCompat

/** Loads emoji metadata for EmojiCompat. */
typealias MetadataLoader = EmojiCompat.MetadataRepoLoader
