/*
 * Supplies the fixed message for calls missing valid parameters.
 */
package com.raltalor.purple.android.ui.web

private object RequiredArgumentMessage : () -> String {

    override fun invoke() = "No valid params provided"
}
