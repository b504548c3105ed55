/*
 * Events a consent screen flow emits: a view to show, an error, or dismissal, acceptance or
 * rejection.
 */
package com.raltalor.purple.android.consent

import android.view.View

sealed class ConsentScreenEvent {
    data class ShowError(val exception: Throwable): ConsentScreenEvent()
    data class ShowView(val view: View): ConsentScreenEvent()
    object Dismissed: ConsentScreenEvent()
    object Accepted: ConsentScreenEvent()
    object Rejected: ConsentScreenEvent()
}
