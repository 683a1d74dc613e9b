package com.calberio.navigation.bottomsheet

/** A fragment of a bottom-sheet flow that can close the flow. */
interface CloseableFlowFragment
