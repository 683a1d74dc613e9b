package com.calberio.model.maaspro

/**
 * Defines all the possible values for the status of an expense.
 */
enum class ExpenseStatus{
    /**
     * Reordering these constants changes their ordinal values.
     */
    Pending,
    Failed,
    Committed,
    InsufficientBalance
}
