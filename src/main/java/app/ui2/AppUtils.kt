/*
 * Groups unrelated static helpers in one object. They cover a two-button confirm popup, packing
 * two floats into a long, and editing or looking up a field descriptor's name trait. Others parse
 * delivery details from XML, draw paragraphs, open preferences and register a pipeline phase. The
 * rest set tooltips with a fallback below Android O, resolve a secure flag, and handle small
 * string and list tasks. None of the helpers reads or writes the two public fields.
 */
package app.ui2

import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import android.text.TextUtils
import android.view.View
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import com.google.android.gms.internal.ads.jr0
import com.google.android.gms.internal.measurement.k3_2
import app.diagnostics.QueryFormatter
import drawing.DrawStyle
import graphics.Brush
import graphics.Canvas
import graphics.Shadow
import model.CodeDeliveryDetails
import operation.SdkOperation
import operation.Transform
import pipeline.Order
import pipeline.Phase
import policy.SecureFlagPolicy
import pools.ObjectPool
import serde.FieldDescriptor
import serde.SerialKind
import style.TextDecoration
import text.MultiParagraph
import traits.NameTrait
import types.DeliveryMediumValues
import widget.DeliveryDetailsBuilder
import widget.TooltipHandler
import widget.TooltipSupport
import xml.LexerState
import xml.XmlDeserializer
import xml.XmlName

object AppUtils {

    /**
     * Null until some caller assigns it; nothing in this object reads it.
     */
    @JvmField
    var flag: Boolean? = null

    @JvmField
    val pool = ObjectPool(25)

    /**
     * Dismiss calls closePopup and Check again calls confirm; the popup does not hide itself.
     */
    @Composable
    @JvmStatic
    fun ConfirmPopup(closePopup: () -> Unit, confirm: () -> Unit) {
        Surface {
            Row {
                TextButton(onClick = closePopup) {
                    Text("Dismiss")
                }
                TextButton(onClick = confirm) {
                    Text("Check again")
                }
            }
        }
    }

    /**
     * Puts val1's raw bits in the high 32 bits and val2's in the low 32. Masking val2 stops sign
     * extension of a negative pattern from overwriting the high half: 1f and -1f give
     * 0x3F800000BF800000.
     */
    @JvmStatic
    fun packFloats(val1: Float, val2: Float): Long {
        val val1AsBits = java.lang.Float.floatToIntBits(val1).toLong()
        val val2AsBits = java.lang.Float.floatToIntBits(val2).toLong()
        return (val1AsBits shl 32) or (val2AsBits and 0xFFFFFFFF)
    }

    @JvmStatic
    fun replaceTrait(trait: FieldDescriptor, newTraitValue: String): FieldDescriptor {
        // Every existing NameTrait is dropped and exactly one new one is added; other traits are
        // kept, and equal ones collapse in the set.
        val newTraits = trait.traits.filterNot { it is NameTrait }
            .toMutableSet()
            .apply {
                add(NameTrait(newTraitValue))
            }

        return FieldDescriptor(trait.kind, newTraits)
    }

    /**
     * Throws IllegalArgumentException when no trait of exactly that class exists; if several
     * exist, the first one found wins.
     */
    @JvmStatic
    fun getTraitValue(trait: FieldDescriptor): String {
        // Matches the exact trait class, not subclasses.
        val nameTrait = trait.traits.find { it.javaClass == NameTrait::class.java } as NameTrait?
        return nameTrait?.name
            ?: throw IllegalArgumentException("Expected to find trait ${NameTrait::class} in $trait but was not present.")
    }

    @JvmStatic
    fun buildErrorMessage(message: String, lineNumber: Int?): String =
        StringBuilder()
            .append(message)
            .also { if (lineNumber != null) it.append(" on line $lineNumber.") }
            .append(
                " See https://docs.aws.amazon.com/cli/latest/userguide/cli-chap-configure.html for " +
                        "file format details."
            )
            .toString()

    /**
     * Matches each field index read from the XML against the three descriptors and skips unknown
     * ones; a field that never appears is left unset on the builder.
     */
    @JvmStatic
    fun parseAttributes(attrs: XmlDeserializer): CodeDeliveryDetails {
        val builder = DeliveryDetailsBuilder(12, 0)
        val key = FieldDescriptor(SerialKind.Text, 0, setOf(XmlName("AttributeName")))
        val channel = FieldDescriptor(SerialKind.Enum, 0, setOf(XmlName("DeliveryMedium")))
        val value = FieldDescriptor(SerialKind.Text, 0, setOf(XmlName("Destination")))
        val node = k3_2(22).apply {
            g(key)
            g(channel)
            g(value)
        }.let { QueryFormatter.deserializeStruct(it, attrs) }

        while (true) {
            // The loop ends when no further field is reported; a repeated field overwrites the
            // earlier value.
            val startedKey = node.findNextFieldIndex() ?: break

            when (startedKey) {
                key.index -> {
                    val attrName = node.deserializeString()
                    builder.attributeName = attrName
                }
                channel.index -> {
                    val deliveryMedium = DeliveryMediumValues.fromValue(node.deserializeString())
                    builder.deliveryMedium = deliveryMedium
                }
                value.index -> {
                    val destination = node.deserializeString()
                    builder.destination = destination
                }
                // Skip over unknown keys
                else -> node.skipValue()
            }
        }

        return CodeDeliveryDetails(builder)
    }

    @JvmStatic
    fun drawChildren(
        paragraph: MultiParagraph,
        canvas: Canvas,
        brush: Brush,
        alpha: Float,
        shadow: Shadow,
        decoration: TextDecoration,
        drawStyle: DrawStyle,
        blendMode: Int
    ) {
        // Paints each paragraph in order and moves the canvas down by its height, so the next one
        // starts below; afterwards the canvas stays translated by the total height.
        val infos = paragraph.paragraphInfos
        val size = infos.size
        for (index in 0 until size) {
            val info = infos[index]
            info.paragraph.paint(canvas, brush, alpha, shadow, decoration, drawStyle, blendMode)
            canvas.translate(0f, info.paragraph.height)
        }
    }

    @JvmStatic
    fun getAppPreferences(context: Context): SharedPreferences {
        // Uses the package name plus "_preferences" in private mode, the same file name as the
        // default shared preferences.
        return context
            .getSharedPreferences(
                context.packageName + "_preferences",
                Context.MODE_PRIVATE
            )
    }

    @JvmStatic
    fun addTransform(transform: Transform, op: SdkOperation) {
        // A new phase wrapping the transform is registered on the operation's mutate phase with
        // Order.After.
        val mirror = op.execution.mutate as Phase
        mirror.register(Phase(transform), Order.After)
    }

    @JvmStatic
    fun hasNoSpecialChars(string: String): Boolean {
        // Returns false at the first character the check flags, and true for an empty string.
        for (index in string.indices) {
            if (jr0.C0(string[index])) {
                return false
            }
        }
        return true
    }

    @JvmStatic
    fun replaceLast(append: LexerState, list: MutableList<LexerState>) {
        // On an empty list the new state is simply appended, so either way the list ends with it.
        if (list.isNotEmpty()) {
            list.removeAt(list.lastIndex)
        }
        list.add(append)
    }

    @JvmStatic
    fun View.setTooltipText(tooltipText: CharSequence?) {
        // From Android O the platform handles tooltips. Below that, a pending handler for this
        // view is cleared first. Empty text then hides an active tooltip and removes the
        // long-press and hover listeners, while non-empty text creates a new handler for the view.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            TooltipSupport.setTooltipText(this, tooltipText)
        } else {
            val pending = TooltipHandler.pendingHandler
            if (pending != null && pending.anchor === this) {
                TooltipHandler.setPendingHandler(null)
            }
            if (TextUtils.isEmpty(tooltipText)) {
                val active = TooltipHandler.activeHandler
                if (active != null && active.anchor === this) {
                    active.hide()
                }
                setOnLongClickListener(null)
                isLongClickable = false
                setOnHoverListener(null)
            } else {
                TooltipHandler(this, tooltipText)
            }
        }
    }

    @JvmStatic
    fun resolveSecureFlag(policy: SecureFlagPolicy, flag: Boolean): Boolean = when (policy) {
        SecureFlagPolicy.SecureOff -> false
        SecureFlagPolicy.SecureOn -> true
        SecureFlagPolicy.Inherit -> flag
    }

    @JvmStatic
    fun parseKeyValue(text: String): Pair<String, String> {
        // Splits at the first '=' only, so "a = b=c" gives key "a" and value "b=c"; text without
        // '=' has no second element and throws IndexOutOfBoundsException.
        val equalsPos = text.split('=', limit = 2)
        val key = equalsPos[0].trim().toString()
        val value = equalsPos[1].trim().toString()

        return Pair(key, value)
    }

    @JvmStatic
    fun substringBefore(string: String, str: String): String =
        string.split(str, limit = 2)[0]

    @JvmStatic
    fun <T> List<T>.last(): T {
        return this[size - 1]
    }
}
