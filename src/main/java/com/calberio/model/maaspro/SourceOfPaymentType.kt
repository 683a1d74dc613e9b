package com.calberio.model.maaspro

/** Whether a source of payment holds a balance (a company fund) or not (a bank card). */
enum class SourceOfPaymentType { BALANCE, NO_BALANCE }
