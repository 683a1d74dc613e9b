package com.calberio.core.util

/** The activity class of a feature module, named by its fully qualified class name. */
fun getActivityWithName(name: String): Class<*> = Class.forName(name)
