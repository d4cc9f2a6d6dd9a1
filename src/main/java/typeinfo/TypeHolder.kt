package typeinfo

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/** Captures a generic type: `object : TypeHolder<List<X>>() {}.capturedType()`. */
abstract class TypeHolder<T> {
    fun capturedType(): Type = (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0]
}
