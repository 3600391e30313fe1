package emoji

import emojimeta.MetadataTable
import voice.VoiceFetchComponent

/** One emoji of the metadata list that the component holds in parent. */
class EmojiGlyph(private val metadata: VoiceFetchComponent, private val index: Int) {
    /** This glyph's item table: element index of the list vector (field 6). */
    fun entry(): MetadataTable {
        val list = metadata.parent as MetadataTable
        val field = list.position + list.fieldOffset(6)
        val vector = field + list.buffer.getInt(field) + 4
        val element = vector + index * 4
        return MetadataTable(list.buffer, element + list.buffer.getInt(element))
    }

    /** The i-th code point of this glyph's sequence (field 16). */
    fun codepointAt(i: Int): Int {
        val item = entry()
        val field = item.position + item.fieldOffset(16)
        val vector = field + item.buffer.getInt(field) + 4
        return item.buffer.getInt(vector + i * 4)
    }
}

/** A trie over code point sequences; a node that ends a sequence holds its glyph. */
class CodepointTrie(capacity: Int) {
    private val children = HashMap<Int, CodepointTrie>(capacity)

    @JvmField
    var glyph: EmojiGlyph? = null

    fun child(codepoint: Int): CodepointTrie? = children[codepoint]

    /** Adds the glyph's code points from start through end. */
    fun put(glyph: EmojiGlyph, start: Int, end: Int) {
        val node = children.getOrPut(glyph.codepointAt(start)) { CodepointTrie(1) }
        if (end > start) node.put(glyph, start + 1, end) else node.glyph = glyph
    }
}
