package com.raltalor.purple.android

// The combined values are not used
internal class MainActivityOnCreateClosure4 : suspend (Boolean, Unit) -> Unit {
    /**
     * Returns at once, so each combined pair has no effect.
     */
    override suspend fun invoke(value: Boolean, unit: Unit) {
    }
}
