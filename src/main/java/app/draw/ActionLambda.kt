/*
 * Runs one of several small bodies chosen by receiver, casting param1 and param2 to whatever that
 * body needs. The bodies cover UI callbacks and coroutine launches, HTTP/2 listener notifications,
 * and kotlinx.serialization descriptors, cached serializers and JSON name tables. invoke is the
 * entry point. Receivers 0 to 5 and 12, and any receiver above 12 or below 0, go through perform
 * and yield Unit. Receivers 6 to 11 return a value built in the descriptor getter or inline.
 * Library members that are not public are reached through the reflective helpers at the end of the
 * class.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class, kotlinx.serialization.ExperimentalSerializationApi::class)

package app.draw

import androidx.compose.runtime.MutableState
import com.valtenix.android.whosnext.ui.home.HomeViewModel
import com.valtenix.android.whosnext.ui.setting.SettingViewModel
import app.content.ListItem
import app.sync.SettingItem
import app.home.TopBarBackCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SealedClassSerializer
import kotlinx.serialization.descriptors.PolymorphicKind
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.SerialKind
import kotlinx.serialization.descriptors.StructureKind
import kotlinx.serialization.descriptors.buildSerialDescriptor
import kotlinx.serialization.internal.CacheEntry
import kotlinx.serialization.internal.ClassValueCache
import kotlinx.serialization.internal.EnumDescriptor
import kotlinx.serialization.internal.EnumSerializer
import kotlinx.serialization.internal.ObjectSerializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonNames
import kotlinx.serialization.json.JsonNamingStrategy
import kotlinx.serialization.json.internal.namingStrategy
import okhttp3.internal.http2.ErrorCode
import okhttp3.internal.http2.Http2Connection
import okhttp3.internal.http2.Http2Stream
import okhttp3.internal.http2.Settings
import okhttp3.internal.platform.Platform
import java.io.IOException
import java.util.Locale
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

// Several small lambdas share this class; `receiver` selects which body runs.
class ActionLambda(val param1: Any?, val receiver: Int, val param2: Any?) :
    Lambda<Any?>(0), () -> Any? {

    /**
     * Receiver 6 builds a sealed descriptor named param1 and receiver 8 an enum descriptor. Every
     * other receiver, 9 included, gets an object descriptor named param1.
     */
    val descriptor: SerialDescriptor
        get() = when (receiver) {
            // The builder is an instance of the library's own descriptor lambda class, constructed
            // with param2 as its owner, so the elements it adds are those SealedClassSerializer
            // itself would add.
            6 -> buildSerialDescriptor(param1 as String, PolymorphicKind.SEALED, *arrayOf<SerialDescriptor>(), builder = libraryLambda("kotlinx.serialization.SealedClassSerializer\$descriptor\$2\$1", param2 as SealedClassSerializer<*>))

            8 -> {
                val serializer = param1 as EnumSerializer<*>
                // If the serializer already carries an overridden descriptor, that one is returned
                // as is and param2 is not read.
                var cached = libraryField(serializer, "overriddenDescriptor") as SerialDescriptor?
                if (cached == null) {
                    val serialName = param2 as String
                    val constants = libraryField(serializer, "values") as Array<Enum<*>>
                    // Otherwise a descriptor named param2 is sized to the constant count. For an
                    // enum with constants A and B it gets element A at index 0 and B at index 1.
                    val created = EnumDescriptor(serialName, constants.size)
                    cached = created
                    for (constant in constants) {
                        // false marks the element as not optional.
                        created.addElement(constant.name, false)
                    }
                }
                cached
            }

            else -> buildSerialDescriptor(param1 as String, StructureKind.OBJECT, *arrayOf<SerialDescriptor>(), builder = libraryLambda("kotlinx.serialization.internal.ObjectSerializer\$descriptor\$2\$1", param2 as ObjectSerializer<*>))
        }

    /**
     * Holds the bodies that only act and return nothing. invoke calls it for receivers 0 to 5, 12
     * and any receiver outside 0 to 12.
     */
    fun perform() {
        when (receiver) {
            // The callback is told false before the state is set to false, so it runs while the
            // state still holds its earlier value.
            0 -> {
                val callback = param1 as (Boolean) -> Unit
                val value = false
                callback.invoke(value)
                (param2 as MutableState<Boolean>).value = value
            }

            1 -> (param1 as (Any?) -> Unit).invoke(param2)

            // launch returns at once and the back coroutine runs later in the scope, so this body
            // does not wait for it.
            2 -> (param1 as CoroutineScope).launch { TopBarBackCoroutine(param2 as HomeViewModel)() }

            // Passes the item's id together with true.
            3 -> (param1 as (Long, Boolean) -> Unit).invoke((param2 as ListItem).id, true)

            4 -> (param1 as (Any?) -> Unit).invoke(param2)

            // The privacy setting event is logged before the callback runs, so it is recorded even
            // if the callback throws.
            5 -> {
                (param1 as SettingViewModel).analyticsService.logSettingEvent(SettingItem.setting_privacy)
                (param2 as () -> Unit).invoke()
            }

            12 -> {
                val connection = param1 as Http2Connection
                // The settings are read from the ref's element when this runs, not when the lambda
                // was built, so the latest value stored there is sent.
                connection.listener.onSettings(connection, (param2 as Ref.ObjectRef<*>).element as Settings)
            }

            else -> {
                // An IOException from onStream is logged at level 4 with the connection name, then
                // the stream is closed with PROTOCOL_ERROR. A second IOException from that close
                // is dropped, and other exception types pass through.
                try {
                    (param1 as Http2Connection).listener.onStream(param2 as Http2Stream)
                } catch (e: IOException) {
                    val message = "Http2Connection.Listener failure for " + (param1 as Http2Connection).connectionName
                    Platform.get().log(message, 4, e)
                    val stream = param2 as Http2Stream
                    try {
                        stream.close(ErrorCode.PROTOCOL_ERROR, e)
                    } catch (ignored: IOException) {
                    }
                }
            }
        }
    }

    /**
     * Returns Unit for the acting receivers, and a descriptor, cache entry, name map or name array
     * for 6 to 11.
     */
    override fun invoke(): Any {
        val unit = Unit
        return when (receiver) {

            0, 1, 2, 3, 4, 5, 12 -> {
                perform()
                unit
            }

            6 -> descriptor

            // param1's compute function is applied to param2. Its result, cast to a non-null
            // KSerializer, is wrapped in a new library CacheEntry through that class's only
            // constructor.
            7 -> libraryObject("kotlinx.serialization.internal.CacheEntry", (libraryField(param1, "compute") as (Any?) -> Any?).invoke(param2) as KSerializer<*>)

            // Receiver 9 has no case of its own in the getter, so it gets the object descriptor.
            8, 9 -> descriptor

            10 -> {
                // Maps every element name, including alternative JSON names, to its element index
                val target = param1 as SerialDescriptor
                val json = param2 as Json
                val nameToIndex = LinkedHashMap<Any?, Any?>()
                // Lowercase mode needs both decodeEnumsCaseInsensitive and an enum descriptor. For
                // enum element Red with JsonNames("crimson"), it maps both crimson and red to
                // index 0.
                val lowercase = json.configuration.decodeEnumsCaseInsensitive && target.kind == SerialKind.ENUM
                // The strategy may be null, and then only lowercase mode can add an element's own
                // name.
                val strategy = target.namingStrategy(json)
                val count = target.elementsCount
                for (index in 0 until count) {
                    val annotations = target.getElementAnnotations(index) as Iterable<*>
                    val jsonNames = ArrayList<Any?>()
                    for (annotation in annotations) {
                        if (annotation is JsonNames) {
                            jsonNames.add(annotation)
                        }
                    }
                    // Aliases are read only when exactly one JsonNames annotation is present.
                    // Elements with none or several add no aliases.
                    val single = (if (jsonNames.size == 1) jsonNames[0] else null) as JsonNames?
                    if (single != null) {
                        val names = single.names
                        if (names != null) {
                            for (alias in names) {
                                var name = alias
                                if (lowercase) {
                                    name = name.lowercase(Locale.ROOT)
                                }
                                // Each alias goes through the library's putOrThrow, which decides
                                // what happens when a name is already in the map.
                                putOrThrow(nameToIndex, target, name, index)
                            }
                        }
                    }
                    // The element's own name is added in lowercase mode, or translated when a naming
                    // strategy is configured.
                    val nameToPut = if (lowercase) target.getElementName(index).lowercase(Locale.ROOT) else if (strategy != null) strategy.serialNameForJson(target, index, target.getElementName(index)) else null
                    // With neither lowercase mode nor a strategy, the element's own name is left
                    // out and only its aliases are mapped.
                    if (nameToPut != null) {
                        putOrThrow(nameToIndex, target, nameToPut, index)
                    }
                }

                // An empty map is replaced by emptyMap(), so callers never receive this empty
                // instance.
                if (nameToIndex.isEmpty()) emptyMap<Any?, Any?>() else nameToIndex
            }

            // Builds one JSON name per element, in element order, by passing each declared name
            // through the strategy in param2.
            11 -> {
                val target = param1 as SerialDescriptor
                val count = target.elementsCount
                val names = arrayOfNulls<String>(count)
                // For a descriptor with no elements an empty array is returned and param2 is never
                // cast, so it may hold anything.
                if (count > 0) {
                    val strategy = param2 as JsonNamingStrategy
                    for (index in 0 until count) {
                        names[index] = strategy.serialNameForJson(target, index, target.getElementName(index))
                    }
                }
                names
            }

            else -> {
                // Receivers above 12 or below 0 reach the stream listener body in perform.
                perform()
                unit
            }
        }
    }

    // The library classes of cases 6 to 10 keep these members private to their package; they are
    // reached the way the library's own code reaches them.
    private fun libraryField(owner: Any?, name: String): Any? =
        owner!!.javaClass.getDeclaredField(name).apply { isAccessible = true }.get(owner)

    /**
     * Loads the class by name and calls its constructor. single throws unless the class declares
     * exactly one constructor.
     */
    private fun libraryObject(className: String, vararg args: Any?): Any =
        Class.forName(className).declaredConstructors.single().apply { isAccessible = true }.newInstance(*args)

    /**
     * The constructed object must itself be a builder function, or the cast fails.
     */
    private fun libraryLambda(className: String, owner: Any?): (kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder) -> Unit =
        libraryObject(className, owner) as (kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder) -> Unit

    /**
     * Calls the library's static putOrThrow with a null receiver. Anything it throws arrives
     * wrapped in an InvocationTargetException.
     */
    private fun putOrThrow(map: MutableMap<Any?, Any?>, target: SerialDescriptor, name: String, index: Int) {
        Class.forName("kotlinx.serialization.json.internal.JsonNamesMapKt")
            .getDeclaredMethod("buildDeserializationNamesMap\$putOrThrow", Map::class.java, SerialDescriptor::class.java, String::class.java, Int::class.javaPrimitiveType)
            .apply { isAccessible = true }.invoke(null, map, target, name, index)
    }
}
