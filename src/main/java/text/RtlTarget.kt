package text

/** A text-direction heuristic that ArrowHelper answers for. */
class RtlTarget
