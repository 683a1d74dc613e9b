/*
 * Stand-in for the barcode feature module's camera scanner (com.calberio.feature.barcode), which
 * can't be had here: the code is typed instead of scanned, and returned like a scan result.
 */
package com.calberio.feature.barcode

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.calberio.core.feature.recognizer.Recognizer

class BarcodeScanningActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val info = TextView(this).apply {
            text = intent.getStringExtra(Recognizer.BARCODE_TITLE) ?: intent.getStringExtra(Recognizer.INTENT_INFORMATION_FRAGMENT).orEmpty()
        }
        val code = EditText(this).apply { id = android.R.id.input }
        val ok = Button(this).apply {
            id = android.R.id.button1
            text = getString(android.R.string.ok)
            setOnClickListener {
                setResult(RESULT_OK, Intent().putExtra(Recognizer.ACTIVITY_RESULT_OBJECT, code.text.toString()))
                finish()
            }
        }
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(info)
            addView(code)
            addView(ok)
        })
    }
}
