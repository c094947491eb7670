/*
 * Decodes structured input by splitting the work between two sources. Field names and token-level
 * control come from reader, while primitive values and nested structures go to deserializer.
 * decodeElementIndex consumes one key per call and must run before that key's value is decoded,
 * because it leaves the reader positioned at the value.
 */
package serial.decoder

import serial.CompositeDecoder
import serial.Decoder
import serial.DecodingException
import serial.Descriptor
import serial.ValueDecoder

class DelegatingDecoder(private val reader: AnalyticsService, private val descriptor: Descriptor, private val deserializer: ValueDeserializer): Decoder, CompositeDecoder, ValueDecoder {
    override fun decodeString() = deserializer.decodeString()

    override fun skip() = reader.skip()

    override fun decodeInt() = deserializer.decodeInt()

    override fun decodeBoolean() = deserializer.decodeBoolean()

    /**
     * Returns null at a close token, at the end of input or at a bare null token, and returns -1
     * for a name that no element matches. Example: for the tokens name "a", null, name "b", one
     * call skips "a" together with its null and returns the index of "b".
     */
    override fun decodeElementIndex(): Int? {
        val value = when (reader.peek()) {
            CloseToken -> {
                val token = reader.next()
                if (token.javaClass != CloseToken::class.java) {
                    throw DecodingException("expected ${CloseToken::class}; found ${token::class}")
                }
                null
            }
            EofToken -> null
            NullToken -> {
                val token = reader.next()
                if (token.javaClass != NullToken::class.java) {
                    throw DecodingException("expected ${NullToken::class}; found ${token::class}")
                }
                null
            }
            else -> {
                val token = reader.next()
                if (token.javaClass != NameToken::class.java) {
                    throw DecodingException("expected ${NameToken::class}; found ${token::class}")
                }
                val label = (token as NameToken).name
                val element = descriptor.elements.firstOrNull { cj.d0_2.g(it) == label }
                // Ignored keys are skipped together with their value.
                if (FieldKey(label) in descriptor.ignoredKeys) {
                    // An ignored key takes priority even when an element matches it. Its value is
                    // skipped and the next key is read recursively.
                    reader.skip()
                    return decodeElementIndex()
                }
                element?.index ?: -1
            }
        }

        // A key directly followed by a null token is skipped.
        if (value != null && reader.peek() == NullToken) {
            val token = reader.next()
            if (token.javaClass != NullToken::class.java) {
                throw DecodingException("expected ${NullToken::class}; found ${token::class}")
            }
            return decodeElementIndex()
        }

        return value
    }

    override fun decodeLong() = deserializer.decodeLong()

    override fun beginStructure(descriptor: Descriptor) = deserializer.beginStructure(descriptor)
}
