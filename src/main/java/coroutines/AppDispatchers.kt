package coroutines

typealias AppDispatchers = kotlinx.coroutines.Dispatchers
