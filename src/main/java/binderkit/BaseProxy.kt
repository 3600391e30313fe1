package binderkit

import android.os.IBinder
import android.os.Parcel

/** Calls a remote service through its binder, under the service's interface descriptor. */
open class BaseProxy(private val remote: IBinder, private val descriptor: String) {
    fun obtainParcel(): Parcel {
        val data = Parcel.obtain()
        data.writeInterfaceToken(descriptor)
        return data
    }

    /** Sends [data] as transaction [code] and recycles it; the caller recycles the reply. */
    fun transact(data: Parcel, code: Int): Parcel {
        val reply = Parcel.obtain()
        try {
            remote.transact(code, data, reply, 0)
            reply.readException()
        } catch (e: RuntimeException) {
            reply.recycle()
            throw e
        } finally {
            data.recycle()
        }
        return reply
    }
}
