package M2

/** The next step after a task's success: its result in, a task out. */
interface i_2 {
    fun a(obj: Any?): p_2
}
