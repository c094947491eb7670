package app.format

import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle

/** Formatters of the draw lists. */
object ItemFormatters {
    /** Short date and time in the device's locale and time zone, for the draws' dates (epoch ms). */
    fun defaultFormatter(): DateTimeFormatter =
        DateTimeFormatter.ofLocalizedDateTime(FormatStyle.SHORT).withZone(ZoneId.systemDefault())
}
