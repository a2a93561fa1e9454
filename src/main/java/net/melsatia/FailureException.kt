package net.melsatia

import errors.ErrorInfo

/**
 * Carries no message or cause.
 */
class FailureException(code: Int, errorInfo: ErrorInfo) : Exception()
