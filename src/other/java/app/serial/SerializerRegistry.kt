package app.serial

import app.builtins.nullable
import app.cache.CacheFactory
import app.cache.SimpleCache
import app.modules.EmptyModule
import kotlin.reflect.KClass
import kotlin.reflect.u3ced

// Caches serializers by class and provides access to them.

/**
 * cached serializers
 */
private val cachedSerializers: SimpleCache<out Any> = CacheFactory.createCache { kClass ->
    getBuiltinSerializer(kClass)
}

/**
 * cached nullable serializers
 */
private val cachedNullableSerializers: SimpleCache<Any?> = CacheFactory.createCache { kClass ->
    getBuiltinSerializer(kClass)?.nullable()
}

/**
 * function for serializer factory
 */
private val serializerFactory =
    CacheFactory.createCacheWithArgs { klass: KClass<Any>, types: List<u3ced> ->
        val builtinSerializers = computeSerializers(EmptyModule.getModule(), types, true)!!
        // Fails with an exception if computeSerializers returns null; types must be non-empty
        // whenever the lambda reads types[0].
        createSerializerOrNull(klass, builtinSerializers) { types[0].鰵() }
    }

/**
 * function for nullable serializer factory
 */
private val nullableSerializerFactory =
    CacheFactory.createCacheWithArgs { klass: KClass<Any>, types: List<u3ced> ->
        val builtinSerializers = computeSerializers(EmptyModule.getModule(), types, true)!!
        // Nullable results are cached apart from plain ones, so each form is built once per klass
        // and types.
        val serializerOrNull = createSerializerOrNull(klass, builtinSerializers) { types[0].鰵() }
        serializerOrNull?.nullable()
    }

/**
 * finds or creates a serializer from the registry by [klass] and [isNullable]
 */
@Suppress("UNCHECKED_CAST")
fun findSerializer(klass: KClass<Any>, isNullable: Boolean): Serializer<Any?>? =
    if (!isNullable)
        /**
         * Unchecked cast; null means no builtin serializer exists for klass.
         */
        cachedSerializers[klass] as Serializer<Any?>?
    else
        cachedNullableSerializers[klass]

/**
 * creates a serializer from the registry by [klass], [isNullable] and [types]
 */
fun createSerializer(klass: KClass<Any>, types: List<u3ced>, isNullable: Boolean): Any =
    if (!isNullable)
        /**
         * Results are cached per klass and types pair.
         */
        serializerFactory.get(klass, types)
    else
        nullableSerializerFactory.get(klass, types)
