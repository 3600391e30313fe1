package T9

import java.util.regex.Pattern

/**
 * A media type: the whole text, its lowercased type and its parameters as
 * name, value, name, value.
 */
class MediaType(
    @JvmField val mediaType: String,
    @JvmField val type: String,
    @JvmField val parameterNamesAndValues: Array<String>
) {
    override fun toString() = mediaType

    companion object {
        private const val TOKEN = "([a-zA-Z0-9-!#$%&'*+.^_`{|}~]+)"
        private const val QUOTED = "\"([^\"]*)\""

        /** type/subtype: group 1 the type, group 2 the subtype. */
        @JvmField
        val TYPE_SUBTYPE: Pattern = Pattern.compile("$TOKEN/$TOKEN")

        /** One ";name=value" parameter: group 1 the name, group 2 a token value, group 3 a quoted one. */
        @JvmField
        val PARAMETER: Pattern = Pattern.compile(";\\s*(?:$TOKEN=(?:$TOKEN|$QUOTED))?")
    }
}
