/*
 * Each instance carries an index, and the index picks which typed configuration value get()
 * returns. The companion holds preset instances for indexes 0 to 14, plus static helpers. The
 * helpers filter HTTP protocol names and length-prefix them, read calendar-item style insets,
 * build file paths and line paths, and detect the Dalvik runtime. As a channel listener it answers
 * every call with a null success. wrapComponents rebuilds named component definitions with a new
 * factory.
 */
package app.core

import android.content.Context
import android.graphics.Path
import android.graphics.Rect
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.channel.ChannelMessageListener
import app.channel.ChannelMethodCall
import app.channel.MethodCallMessage
import app.components.ComponentDefinition
import app.directions.util.RouteUtils
import app.http.HttpProtocol
import app.io.DataBuffer
import app.io.FilePath
import app.map.route.DispatchTask
import app.material.Styleables
import app.pathutil.PathParser
import app.plugin.PluginResult
import app.preconditions.ArgumentChecks
import app.shape.AbsoluteCorner
import app.shape.ShapeModel
import com.google.android.gms.internal.measurement.D3_2
import com.google.android.gms.internal.measurement.E3_2
import com.google.android.gms.internal.measurement.F3_2
import com.google.android.gms.internal.measurement.J3
import com.google.android.gms.internal.measurement.L3_2
import com.google.android.gms.internal.measurement.S3_2
import com.google.android.gms.internal.measurement.T3_2
import com.google.android.gms.internal.measurement.U3_2
import com.google.android.gms.internal.measurement.V3
import com.google.android.gms.internal.measurement.W2
import com.google.android.gms.internal.measurement.W3_2
import com.google.android.gms.internal.measurement.X3
import com.google.android.gms.internal.measurement.Y2
import com.google.android.gms.internal.measurement.Z2_2
import com.google.android.gms.internal.measurement.a3_2
import com.google.android.gms.internal.measurement.b3
import com.google.android.gms.internal.measurement.f3_2
import com.google.android.gms.internal.measurement.g3_2
import com.google.android.gms.internal.measurement.h3_2
import com.google.android.gms.internal.measurement.o3_2
import com.google.android.gms.internal.measurement.p3_2
import com.google.android.gms.internal.measurement.q3_2
import com.google.firebase.components.ComponentRegistrar
import java.io.EOFException
import java.io.File

class ProtocolFlag(@JvmField val index: Int) : ValueSupplier, ChannelMessageListener {

    /**
     * The three views are not stored. This creates a flag with index 27, which get() serves from
     * its else branch.
     */
    constructor(textView: AppCompatTextView, layout: ConstraintLayout, imageView: AppCompatImageView) : this(27)

    /**
     * Indexes 0 through 13 each read one fixed holder. Any other index falls to the else branch
     * and skips the registry read, including 14 and the 24 and 27 created in this class. Each cast
     * must match the stored type, or ClassCastException is thrown.
     */
    override fun get(): Any? {
        // Reading the registry first makes sure every flag is initialized.
        return when (index) {
            0 -> {
                FlagRegistry.flags
                W2.p.get()
                Y2.j.b() as Long
            }
            1 -> {
                FlagRegistry.flags
                W2.p.get()
                Y2.k.b() as String?
            }
            2 -> {
                FlagRegistry.flags
                W2.p.get()
                Y2.Z.b() as Long
            }
            // Indexes 3, 7 and 9 narrow a Long with toInt(), which keeps only the low 32 bits.
            3 -> {
                FlagRegistry.flags
                W2.p.get()
                (Y2.w.b() as Long).toInt()
            }
            4 -> {
                FlagRegistry.flags
                W2.p.get()
                Y2.C.b() as Boolean
            }
            5 -> {
                FlagRegistry.flags
                o3_2.p.o.o as p3_2
                q3_2.a.b() as Boolean
            }
            6 -> {
                FlagRegistry.flags
                D3_2.p.o.o as E3_2
                F3_2.a.b() as Boolean
            }
            7 -> {
                FlagRegistry.flags
                Z2_2.p.o.o as a3_2
                (b3.a.b() as Long).toInt()
            }
            8 -> {
                FlagRegistry.flags
                S3_2.p.o.o as T3_2
                U3_2.a.b() as Boolean
            }
            9 -> {
                FlagRegistry.flags
                W2.p.get()
                (Y2.m0.b() as Long).toInt()
            }
            10 -> {
                FlagRegistry.flags
                J3.p.get()
                L3_2.g.b() as Boolean
            }
            11 -> {
                FlagRegistry.flags
                f3_2.p.o.o as g3_2
                h3_2.b.b() as Boolean
            }
            12 -> {
                FlagRegistry.flags
                J3.p.get()
                L3_2.d.b() as Boolean
            }
            13 -> {
                FlagRegistry.flags
                W2.p.get()
                Y2.a.b() as Long
            }
            else -> {
                V3.p.o.o as W3_2
                X3.a.b() as Boolean
            }
        }
    }

    companion object {
        @JvmField val FLAG_0 = ProtocolFlag(0)
        @JvmField val FLAG_1 = ProtocolFlag(1)
        @JvmField val FLAG_2 = ProtocolFlag(2)
        @JvmField val FLAG_3 = ProtocolFlag(3)
        @JvmField val FLAG_4 = ProtocolFlag(4)
        @JvmField val FLAG_5 = ProtocolFlag(5)
        @JvmField val FLAG_6 = ProtocolFlag(6)
        @JvmField val FLAG_7 = ProtocolFlag(7)
        @JvmField val FLAG_8 = ProtocolFlag(8)
        @JvmField val FLAG_9 = ProtocolFlag(9)
        @JvmField val FLAG_10 = ProtocolFlag(10)
        @JvmField val FLAG_11 = ProtocolFlag(11)
        @JvmField val FLAG_12 = ProtocolFlag(12)
        @JvmField val FLAG_13 = ProtocolFlag(13)
        @JvmField val FLAG_14 = ProtocolFlag(14)

        @JvmStatic
        fun filterProtocols(list: List<HttpProtocol>): ArrayList<String> {
            val arrayList = ArrayList<HttpProtocol>()
            val iterator = list.iterator()
            while (iterator.hasNext()) {
                val next = iterator.next()
                if (next !== HttpProtocol.HTTP_1_0) {
                    arrayList.add(next)
                }
            }
            val arrayList2 = ArrayList<String>(arrayList.size)
            val iterator2 = arrayList.iterator()
            while (iterator2.hasNext()) {
                arrayList2.add(iterator2.next().protocolName)
            }
            return arrayList2
        }

        // Each protocol name is written with a one-byte length prefix.
        @JvmStatic
        @Throws(EOFException::class)
        fun encodeProtocols(list: List<HttpProtocol>): ByteArray {
            val buffer = DataBuffer()
            for (str in filterProtocols(list)) {
                // The prefix is the character count, which equals the UTF-8 byte count only for
                // ASCII names.
                buffer.writeByte(str.length)
                buffer.writeUtf8(str)
            }
            // Reading buffer.size bytes drains everything written, so the result is all the
            // prefixed names joined together. A list that holds only HTTP_1_0 gives an empty
            // array.
            return buffer.readByteArray(buffer.size)
        }

        @JvmStatic
        fun createFromStyle(context: Context, style: Int): ProtocolFlag {
            ArgumentChecks.checkArgument("Cannot create a CalendarItemStyle with a styleResId of 0", style != 0)
            val array = context.obtainStyledAttributes(style, Styleables.calendarItem)
            val left = array.getDimensionPixelOffset(0, 0)
            val top = array.getDimensionPixelOffset(2, 0)
            val right = array.getDimensionPixelOffset(1, 0)
            val bottom = array.getDimensionPixelOffset(3, 0)
            val rect = Rect(left, top, right, bottom)
            RouteUtils.getColorStateList(context, array, 4)
            RouteUtils.getColorStateList(context, array, 9)
            RouteUtils.getColorStateList(context, array, 7)
            array.getDimensionPixelSize(8, 0)
            val resourceId = array.getResourceId(5, 0)
            val builder = ShapeModel.builder(context, resourceId, array.getResourceId(6, 0), AbsoluteCorner(0))
            builder.build()
            // The typed array is recycled before the inset checks. Those checks use only the rect
            // copied out earlier, so nothing reads the array after release.
            array.recycle()

            val flag = ProtocolFlag(24)
            ArgumentChecks.checkNonNegative(rect.left)
            ArgumentChecks.checkNonNegative(rect.top)
            ArgumentChecks.checkNonNegative(rect.right)
            ArgumentChecks.checkNonNegative(rect.bottom)
            return flag
        }

        @JvmStatic
        fun toPath(value: String, normalize: Boolean): FilePath {
            PathParser.separatorBytes
            val buffer = DataBuffer()
            buffer.writeUtf8(value)
            return PathParser.parse(buffer, normalize)
        }

        @JvmStatic
        fun fileToPath(file: File): FilePath {
            FilePath.separator
            val path = file.toString()
            return toPath(path, false)
        }

        @JvmStatic
        fun createLinePath(startX: Float, startY: Float, endX: Float, endY: Float): Path {
            val path = Path()
            path.moveTo(startX, startY)
            path.lineTo(endX, endY)
            return path
        }

        @JvmStatic
        fun isDalvik(): Boolean {
            // Because the literal is on the left, a missing java.vm.name property gives false
            // instead of throwing.
            return "Dalvik" == System.getProperty("java.vm.name")
        }
    }

    /**
     * Every call gets a null success, whatever its method or arguments. A result that is not a
     * PluginResult throws ClassCastException.
     */
    override fun onMethodCall(call: ChannelMethodCall, result: MethodCallMessage) {
        (result as PluginResult).success(null)
    }

    /**
     * Keeps the input order and size. A named component is copied with every field unchanged
     * except its factory, which becomes a DispatchTask built from the name and the original
     * component. Unnamed components are added as they are.
     */
    fun wrapComponents(registrar: ComponentRegistrar): List<ComponentDefinition> {
        val components = registrar.components as List<ComponentDefinition>
        val arrayList = ArrayList<ComponentDefinition>()
        for (component in components) {
            val name = component.name
            if (name != null) {
                val factory = DispatchTask(6, name, component)
                val constructedComponent = ComponentDefinition(
                    name,
                    component.providedInterfaces,
                    component.dependencies,
                    component.instantiation,
                    component.type,
                    factory,
                    component.publishedEvents,
                )
                arrayList.add(constructedComponent)
            } else {
                arrayList.add(component)
            }
        }
        return arrayList
    }
}
