/*
 * Carries a failure's Throwable out of a comprehension block to resultComprehension.
 */
package com.calberio.core.utilities.result

class MonadicComprehensionError(val err: Throwable) : Exception()
