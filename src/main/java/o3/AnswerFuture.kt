package o3

import java.util.concurrent.Future

/** A future for a measurement call's answer. */
interface AnswerFuture : Future<Any?>
