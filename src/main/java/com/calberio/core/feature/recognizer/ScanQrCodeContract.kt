/*
 * Bridges the barcode scanning activity to the AndroidX activity result API. createIntent finds
 * the activity class from its name and copies the QrCodeData fields into extras. parseResult
 * returns the scanned string only when the result is RESULT_OK and carries an intent.
 */
package com.calberio.core.feature.recognizer

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import com.calberio.core.util.getActivityWithName

class ScanQrCodeContract : ActivityResultContract<QrCodeData, String?>() {

    override fun createIntent(context: Context, data: QrCodeData): Intent {
        val intent = Intent(context, getActivityWithName(Recognizer.QR_CODE_ACTIVITY))
        putExtraFrom(intent, data)
        return intent
    }

    override fun parseResult(resultCode: Int, result: Intent?): String? {
        return when {
            // A cancelled result and a missing intent both yield null, so callers cannot tell them
            // apart.
            resultCode == Activity.RESULT_OK && result != null -> {
                result.getStringExtra(Recognizer.ACTIVITY_RESULT_OBJECT)
            }
            else -> {
                null
            }
        }
    }

    private fun putExtraFrom(intent: Intent, data: QrCodeData) {
        when (data) {
            is QrCodeData.Default -> {
                // With a null fragment no extra is added.
                data.informationFragment?.let {
                    intent.putExtra(Recognizer.INTENT_INFORMATION_FRAGMENT, it)
                }
            }
            is QrCodeData.ValidTicket -> {
                intent.putExtra(Recognizer.BARCODE_TITLE, data.title)
                // Written even when null, so the key exists with a null value.
                intent.putExtra(Recognizer.BARCODE_SUB_TITLE, data.subTitle)
            }
        }
    }
}
