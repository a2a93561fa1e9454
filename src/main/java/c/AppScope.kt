package c

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

/** The receiver of the app's coroutine bodies. */
typealias AppScope = CoroutineScope

typealias CoroutineJob = Job
