/*
 * Lets callers set up an alert inside a lambda: alert creates the builder, applies the lambda and
 * returns it unshown, so show must come last. AppCompatAlertBuilder hands each setting to an
 * AlertDialog.Builder at once, except the custom view, which is added only in show.
 */
package com.`is`.android.sharedextensions

import android.content.Context
import android.content.DialogInterface
import android.view.View
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment

/**
 * Builds an alert dialog: title, message or custom view, up to two buttons.
 */
interface AlertBuilder<out D : DialogInterface> {
    val ctx: Context
    var title: CharSequence
    var message: CharSequence
    /**
     * On the builder below this is lateinit, so reading it before any assignment throws.
     */
    var customView: View
    var isCancelable: Boolean

    fun setTitleResource(@StringRes titleResource: Int)
    fun setMessageResource(@StringRes messageResource: Int)
    fun positiveButton(@StringRes buttonTextResource: Int, block: (DialogInterface) -> Unit)
    fun positiveButton(buttonText: String, block: (DialogInterface) -> Unit)
    fun negativeButton(@StringRes buttonTextResource: Int, block: (DialogInterface) -> Unit)
    fun onDismissed(handler: (DialogInterface) -> Unit)
    /** A list to pick from: a tap calls [onItemSelected] with its index and closes the dialog. */
    fun items(items: List<CharSequence>, onItemSelected: (DialogInterface, Int) -> Unit)
    fun show(): D
}

// Setter forms, for the callers that configure the builder as an object.
fun AlertBuilder<*>.setCustomView(view: View) {
    customView = view
}

fun AlertBuilder<*>.setCancelable(cancelable: Boolean) {
    isCancelable = cancelable
}

fun AlertBuilder<*>.setMessage(text: CharSequence?) {
    // A null text becomes an empty message, which is still passed on to the dialog builder.
    message = text ?: ""
}

fun Context.alert(action: AlertBuilder<DialogInterface>.() -> Unit): AlertBuilder<DialogInterface> =
    AppCompatAlertBuilder(this).apply(action)

/** Null when the fragment is not attached. */
fun Fragment.alert(action: AlertBuilder<DialogInterface>.() -> Unit): AlertBuilder<DialogInterface>? =
    context?.alert(action)

/**
 * Private: callers reach it only through alert, typed as AlertBuilder<DialogInterface>, which the
 * out variance of D allows.
 */
private class AppCompatAlertBuilder(override val ctx: Context) : AlertBuilder<AlertDialog> {
    private val builder = AlertDialog.Builder(ctx)

    // The getter returns the last value set; the "" default never reaches the builder unless
    // assigned.
    override var title: CharSequence = ""
        set(value) {
            field = value
            builder.setTitle(value)
        }
    override var message: CharSequence = ""
        set(value) {
            field = value
            builder.setMessage(value)
        }
    override lateinit var customView: View
    override var isCancelable: Boolean = true
        set(value) {
            field = value
            builder.setCancelable(value)
        }

    override fun setTitleResource(titleResource: Int) {
        title = ctx.getString(titleResource)
    }

    override fun setMessageResource(messageResource: Int) {
        message = ctx.getString(messageResource)
    }

    override fun positiveButton(buttonTextResource: Int, block: (DialogInterface) -> Unit) {
        positiveButton(ctx.getString(buttonTextResource), block)
    }

    override fun positiveButton(buttonText: String, block: (DialogInterface) -> Unit) {
        // The button index from the platform listener is dropped; block gets only the dialog.
        builder.setPositiveButton(buttonText) { dialog, _ -> block(dialog) }
    }

    override fun negativeButton(buttonTextResource: Int, block: (DialogInterface) -> Unit) {
        builder.setNegativeButton(buttonTextResource) { dialog, _ -> block(dialog) }
    }

    override fun onDismissed(handler: (DialogInterface) -> Unit) {
        builder.setOnDismissListener(handler)
    }

    override fun items(items: List<CharSequence>, onItemSelected: (DialogInterface, Int) -> Unit) {
        builder.setItems(items.toTypedArray()) { dialog, index -> onItemSelected(dialog, index) }
    }

    override fun show(): AlertDialog {
        // Checked at show time, so only the last view assigned is used and an unset one is
        // skipped.
        if (::customView.isInitialized) builder.setView(customView)
        // Each call builds and shows a new dialog from the same settings.
        return builder.show()
    }
}
