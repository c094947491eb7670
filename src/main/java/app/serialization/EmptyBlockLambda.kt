package app.serialization

import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder

/** Builder block that does nothing. */
internal val EmptyBlockLambda: ClassSerialDescriptorBuilder.() -> Unit = {}
