package app.serialization

/** Builder block that does nothing. */
internal val EmptyBlockLambda: DescriptorBuilder.() -> Unit = {}
