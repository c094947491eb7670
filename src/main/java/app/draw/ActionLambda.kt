package app.draw

import com.valtenix.android.whosnext.ui.home.HomeViewModel
import com.valtenix.android.whosnext.ui.setting.SettingViewModel
import com.google.android.gms.internal.ads.jr0
import com.google.android.gms.internal.ads.xw
import entry.EntryItem
import app.sync.SettingItem
import home.HomeLaunchCoroutine
import java.io.IOException
import java.util.Locale
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

// Several small lambdas share this class; `receiver` selects which body runs.
class ActionLambda(val param1: Any?, val receiver: Int, val param2: Any?) :
    Lambda<Any?>(0), () -> Any? {

    val descriptor: mj.g_2
        get() = when (receiver) {
            6 -> jr0.z(param1 as String, mj.c_2.b, arrayOf<mj.g_2>(), lj.f_2(param2 as lj.g_2, 1))

            // Receiver 8 builds an enum descriptor when serializer.d is null: one element per
            // constant, named by the constant's name in declaration order, so two constants give a
            // descriptor of size 2.
            8 -> {
                val serializer = param1 as oj.c0_2
                var cached = serializer.d as mj.g_2?
                if (cached == null) {
                    val serialName = param2 as String
                    val constants = serializer.c as Array<Enum<*>>
                    val created = oj.b0_2(serialName, constants.size)
                    cached = created
                    for (constant in constants) {
                        created.k(constant.name, false)
                    }
                }
                cached
            }

            else -> jr0.z(param1 as String, mj.o_2.d, arrayOf<mj.g_2>(), s8.q_2(22, param2 as oj.c0_2))
        }

    /**
     * Runs the bodies that return Unit. invoke() sends receivers 0 to 5, 12 and any value it does
     * not list here.
     */
    fun perform() {
        when (receiver) {
            // The callback receives false before the same false is written to the state holder, so
            // the callback sees the value first.
            0 -> {
                val callback = param1 as si.c_2
                val value = false
                callback.invoke(value)
                (param2 as m0.o1_2).setValue(value)
            }

            1 -> (param1 as si.c_2).invoke(param2)

            2 -> jr0.D0(param1 as cj.a0_2, null, null, HomeLaunchCoroutine(param2 as HomeViewModel, null), 3)

            3 -> (param1 as si.e_2).invoke((param2 as EntryItem).id, true)

            4 -> (param1 as si.c_2).invoke(param2)

            5 -> {
                (param1 as SettingViewModel).analyticsService.logSettingEvent(SettingItem.setting_privacy)
                (param2 as si.a_2).invoke()
            }

            12 -> {
                val connection = param1 as dk.s_2
                connection.I.a(connection, (param2 as Ref.ObjectRef<*>).element as dk.e0_2)
            }

            else -> {
                // A listener IOException is logged and the stream is closed with PROTOCOL_ERROR.
                // An IOException while closing is dropped so that nothing escapes perform().
                try {
                    (param1 as dk.s_2).I.c(param2 as dk.a0_2)
                } catch (e: IOException) {
                    val message = "Http2Connection.Listener failure for " + (param1 as dk.s_2).K
                    ek.l_2.i(4, message, e)
                    val stream = param2 as dk.a0_2
                    try {
                        stream.c(dk.c_2.PROTOCOL_ERROR, e)
                    } catch (ignored: IOException) {
                    }
                }
            }
        }
    }

    override fun invoke(): Any {
        val unit = fi.x_2.a
        return when (receiver) {

            0, 1, 2, 3, 4, 5, 12 -> {
                perform()
                unit
            }

            6 -> descriptor

            7 -> oj.k_2((param1 as oj.q_2).b.invoke(param2) as lj.b_2)

            8, 9 -> descriptor

            10 -> {
                // Maps every element name, including alternative JSON names, to its element index
                val target = param1 as mj.g_2
                val json = param2 as pj.b_2
                val nameToIndex = LinkedHashMap<Any?, Any?>()
                // Lowercasing uses Locale.ROOT so that matching does not change with the device
                // locale. It applies only when both conditions hold.
                val lowercase = json.a.m && target.c() == mj.m_2.a
                qj.n_2.d(target, json)
                val count = target.d()
                for (index in 0 until count) {
                    val annotations = target.h(index) as Iterable<*>
                    val jsonNames = ArrayList<Any?>()
                    for (annotation in annotations) {
                        if (annotation is pj.u_2) {
                            jsonNames.add(annotation)
                        }
                    }
                    // Aliases are read only when exactly one pj.u_2 annotation is present.
                    // Elements with none or several add no aliases.
                    val single = (if (jsonNames.size == 1) jsonNames[0] else null) as pj.u_2?
                    if (single != null) {
                        val names = single.names
                        if (names != null) {
                            for (alias in names) {
                                var name = alias
                                if (lowercase) {
                                    name = name.lowercase(Locale.ROOT)
                                }
                                qj.n_2.a(nameToIndex, target, name, index)
                            }
                        }
                    }
                    // The element's own name is added only in lowercase mode.
                    val lowered = if (lowercase) target.e(index).lowercase(Locale.ROOT) else null
                    if (lowered != null) {
                        qj.n_2.a(nameToIndex, target, lowered, index)
                    }
                }

                // An empty map is replaced by gi.u_2.H, so callers never receive this empty
                // instance.
                if (nameToIndex.isEmpty()) gi.u_2.H else nameToIndex
            }

            11 -> {
                val target = param1 as mj.g_2
                val count = target.d()
                val names = arrayOfNulls<String>(count)
                if (count > 0) {
                    target.e(0)
                    xw.w(param2)
                    throw NullPointerException()
                }
                names
            }

            else -> {
                perform()
                unit
            }
        }
    }
}
