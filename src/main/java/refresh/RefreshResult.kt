/*
 * Combines one refresh's route states, but judges success by the primary route alone.
 */
package refresh

class RefreshResult(val primary: RefreshState, val alternatives: List<RefreshState>) {
    /**
     * A primary at status 4 counts as success even when every alternative is still at 2.
     */
    fun isSuccessful(): Boolean = primary.status == 4
}
