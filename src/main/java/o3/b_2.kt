package o3

import java.util.concurrent.Future

/** A future for a measurement call's answer. */
interface b_2 : Future<Any?>
