package com.calberio.model.core.data.action

/** An action run against one provider (brand) of the network. */
interface WithOperator {
    val brandId: String?
}
