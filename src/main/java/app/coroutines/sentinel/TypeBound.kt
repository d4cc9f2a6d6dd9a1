package app.coroutines.sentinel

/**
 * Covariant in F, so TypeBound<Sub> can stand where TypeBound<Super> is expected.
 */
abstract class TypeBound<out F> {
}
