/*
 * Converts a UUID to and from 16 big-endian bytes, high 64 bits first; bytesToUuid reads only the
 * first 16 bytes and throws BufferUnderflowException on fewer.
 */
@file:JvmName("UuidConverter")

package app.util3

import java.nio.ByteBuffer
import java.util.UUID

fun bytesToUuid(bytes: ByteArray): UUID {
    val buffer = ByteBuffer.wrap(bytes)
    val mostSignificantBits = buffer.long
    val leastSignificantBits = buffer.long
    return UUID(mostSignificantBits, leastSignificantBits)
}

fun uuidToBytes(uuid: UUID): ByteArray {
    val buffer = ByteBuffer.wrap(ByteArray(16))
    buffer.putLong(uuid.mostSignificantBits)
    buffer.putLong(uuid.leastSignificantBits)
    return buffer.array()
}
