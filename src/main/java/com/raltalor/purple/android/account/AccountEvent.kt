package com.raltalor.purple.android.account

/**
 * Represents the account events that can happen.
 */
sealed class AccountEvent {
    /**
     * The login event gets emitted when a login was executed successfully.
     */
    object LoginEvent : AccountEvent()

    /**
     * The logout event gets emitted when a logout was executed.
     */
    object LogoutEvent : AccountEvent()

    /**
     * The purchases assigned event gets emitted when purchases were assigned successfully.
     */
    object PurchasesAssignedEvent : AccountEvent()
}
