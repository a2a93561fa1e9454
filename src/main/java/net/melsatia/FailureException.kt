/*
 * An exception that takes a numeric code and an optional JSON error object as constructor
 * arguments.
 */
package net.melsatia

import com.google.gson.JsonObject

class FailureException(code: Int, errorInfo: JsonObject?) : Exception()
