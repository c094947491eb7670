/*
 * Produces a value on demand: kinds 0 through 9 join a fixed prefix to the text via
 * MessageFormatter.concat, while any other kind yields a Compose mutable state holding the text.
 * Each invoke builds a fresh value.
 */
package app.diagnostics

import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.structuralEqualityPolicy
import app.grid.MessageFormatter

class MessageSupplier(
    val text: String,
    val kind: Int  // 0..9 pick a log message prefix; any other value wraps the text in a state holder
) : () -> Any? {
    /**
     * Any kind outside 0..9, negatives included, reaches the else branch, whose state treats
     * writing an equal string as no change.
     */
    override fun invoke(): Any? = when (kind) {
        0 -> MessageFormatter.concat("failed to write refreshed token back to disk at ", text)
        1 -> MessageFormatter.concat("String to sign:\n", text)
        2 -> MessageFormatter.concat("Calculated signature: ", text)
        3 -> MessageFormatter.concat("Chunk string to sign:\n", text)
        4 -> MessageFormatter.concat("Calculated chunk signature: ", text)
        5 -> MessageFormatter.concat("Chunk trailer string to sign:\n", text)
        6 -> MessageFormatter.concat("Calculated chunk signature: ", text)
        7 -> MessageFormatter.concat("dns query: domain=", text)
        8 -> MessageFormatter.concat("HttpRequest:\n", text)
        9 -> MessageFormatter.concat("HttpResponse:\n", text)
        else -> mutableStateOf(text, structuralEqualityPolicy())
    }
}
