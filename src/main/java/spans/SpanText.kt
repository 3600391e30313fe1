package spans

/** A piece of text with the span it is drawn with. */
class SpanText(val span: Any, val text: CharSequence)
