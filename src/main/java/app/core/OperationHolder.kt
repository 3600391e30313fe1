/*
 * Wraps one operation object, held either as a ServiceHost or as a g0_2. Which methods work
 * depends on which form it holds. matchesVisibility needs a g0_2 and compares its view's
 * visibility with the state stored in its field a. finishOperation needs a ServiceHost and
 * completes its worker. Every ServiceEnvironment getter throws, so subclasses must override any
 * getter they use.
 */
package app.core

import android.content.Context
import android.view.View
import androidx.fragment.app.g0_2
import app.base.BaseProvider
import app.common.NullGuard
import app.services.ServiceRegistry
import app.text.StringHelper

abstract class OperationHolder : ServiceEnvironment {
    @JvmField
    val operation: Any

    constructor(operation: ServiceHost) {
        NullGuard.checkNotNull(operation)
        this.operation = operation
    }

    constructor(operation: g0_2) {
        this.operation = operation
    }

    /**
     * Maps the view to a state. No view gives 0, visible gives 2, gone gives 3, and invisible or
     * zero-alpha visible gives 4. Any other visibility value throws.
     */
    fun matchesVisibility(): Boolean {
        val fragmentOperation = this.operation as g0_2
        val view: View? = fragmentOperation.c.T_3
        var operationState: Int
        if (view != null) {
            // A visible view with zero alpha counts as invisible.
            operationState = 4
            if (view.getAlpha() != 0.0f || view.getVisibility() != 0) {
                val n = view.getVisibility()
                if (n == 0) {
                    operationState = 2
                } else if (n != 4) {
                    if (n != 8) {
                        throw IllegalArgumentException(StringHelper.append(n, "Unknown visibility "))
                    }
                    operationState = 3
                }
            }
        } else {
            operationState = 0
        }
        val n2 = fragmentOperation.a
        // The result is true when the two states are equal or neither is 2. For example, state 3
        // against a = 4 gives true, and state 2 against a = 4 gives false.
        return operationState == n2 || operationState != 2 && n2 != 2
    }

    override fun getSettings(): ServiceSettings {
        throw NullPointerException()
    }

    override fun getWorker(): ServiceWorker {
        throw NullPointerException()
    }

    override fun getRegistry(): ServiceRegistry {
        throw NullPointerException()
    }

    override fun getContext(): Context {
        throw NullPointerException()
    }

    override fun getProvider(): BaseProvider {
        throw NullPointerException()
    }

    fun finishOperation() {
        // Throws ClassCastException if this holder was built from a g0_2.
        val worker = (this.operation as ServiceHost).worker
        ServiceHost.checkInitialized(worker)
        worker.complete()
    }
}
