/*
 * Stand-in for com.redmadrobot:input-mask-android (MaskedTextChangedListener), which Maven Central
 * does not serve. Only what the app calls: installOn(EditText, mask, ValueListener) and the
 * 3-argument ValueListener.onTextChanged(maskFilled, extractedValue, formattedValue).
 *
 * Mask syntax handled: characters inside [ ] are input slots ('0' digit, '9' optional digit,
 * 'A' letter, 'a' optional letter, '_' letter or digit, '-' optional letter or digit, and '…' any
 * number of further characters of the kind before it in the same block, or of any letter or
 * digit when it starts a block); { } holds fixed characters that are kept in the extracted value;
 * any other character is a fixed character shown only in the formatted text.
 */
package com.redmadrobot.inputmask

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

class MaskedTextChangedListener(
    private val format: String,
    private val field: EditText,
    private val valueListener: ValueListener?
) : TextWatcher {

    interface ValueListener {
        fun onTextChanged(maskFilled: Boolean, extractedValue: String, formattedValue: String)
    }

    private sealed class Slot {
        class Input(val accepts: (Char) -> Boolean, val optional: Boolean, val repeat: Boolean) : Slot()
        class Fixed(val char: Char, val extracted: Boolean) : Slot()
    }

    private val slots: List<Slot> = parse(format)
    private var editing = false

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

    override fun afterTextChanged(s: Editable?) {
        if (editing || s == null) return
        val (formatted, extracted, filled) = apply(s.toString())
        if (formatted != s.toString()) {
            editing = true
            s.replace(0, s.length, formatted)
            editing = false
        }
        valueListener?.onTextChanged(filled, extracted, formatted)
    }

    /** Formats [text] with the mask: returns the formatted text, the extracted value and whether every required slot is filled. */
    private fun apply(text: String): Triple<String, String, Boolean> {
        val formatted = StringBuilder()
        val extracted = StringBuilder()
        var i = 0
        var slot = 0
        while (slot < slots.size) {
            val current = slots[slot]
            when (current) {
                is Slot.Fixed -> {
                    if (i >= text.length) break
                    formatted.append(current.char)
                    if (current.extracted) extracted.append(current.char)
                    if (text[i] == current.char) i++
                    slot++
                }
                is Slot.Input -> {
                    // Skips what the slot does not accept (a typed separator, for example).
                    while (i < text.length && !current.accepts(text[i])) i++
                    if (i >= text.length) break
                    formatted.append(text[i])
                    extracted.append(text[i])
                    i++
                    if (!current.repeat) slot++
                }
            }
        }
        val filled = slots.drop(slot).all { it is Slot.Input && (it.optional || it.repeat) }
        return Triple(formatted.toString(), extracted.toString(), filled)
    }

    companion object {
        @JvmStatic
        fun installOn(editText: EditText, primaryFormat: String, valueListener: ValueListener?): MaskedTextChangedListener {
            val listener = MaskedTextChangedListener(primaryFormat, editText, valueListener)
            editText.addTextChangedListener(listener)
            return listener
        }

        private fun kind(c: Char): Pair<(Char) -> Boolean, Boolean>? = when (c) {
            '0' -> Pair({ ch: Char -> ch.isDigit() }, false)
            '9' -> Pair({ ch: Char -> ch.isDigit() }, true)
            'A' -> Pair({ ch: Char -> ch.isLetter() }, false)
            'a' -> Pair({ ch: Char -> ch.isLetter() }, true)
            '_' -> Pair({ ch: Char -> ch.isLetterOrDigit() }, false)
            '-' -> Pair({ ch: Char -> ch.isLetterOrDigit() }, true)
            else -> null
        }

        private fun parse(format: String): List<Slot> {
            val slots = mutableListOf<Slot>()
            var inInput = false
            var inFixed = false
            var blockStart = 0
            for (c in format) {
                when {
                    c == '[' -> { inInput = true; blockStart = slots.size }
                    c == ']' -> inInput = false
                    c == '{' -> inFixed = true
                    c == '}' -> inFixed = false
                    inInput && c == '\u2026' -> {
                        val previous = slots.getOrNull(slots.size - 1) as? Slot.Input
                        val accepts = if (slots.size > blockStart && previous != null) previous.accepts else { ch: Char -> ch.isLetterOrDigit() }
                        slots.add(Slot.Input(accepts, optional = true, repeat = true))
                    }
                    inInput -> kind(c)?.let { (accepts, optional) -> slots.add(Slot.Input(accepts, optional, repeat = false)) }
                    else -> slots.add(Slot.Fixed(c, extracted = inFixed))
                }
            }
            return slots
        }
    }
}
