package app.coroutines.sentinel

abstract class ArrayHolder<out S: TypeBound<*>> {

    protected var items: Array<@UnsafeVariance S>? = null
        private set
}
