/*
 * Dagger factory that supplies a CoroutineScope by calling createScope on a CoroutineScopeFactory
 * module. It has no other dependencies. Each get() calls createScope again, so any sharing of
 * scopes comes from the module or an enclosing scope.
 */
package com.raltalor.purple.android;

import kotlinx.coroutines.CoroutineScope;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CoroutineScopeFactory2 implements Factory<CoroutineScope> {
    private final CoroutineScopeFactory module;

    public CoroutineScopeFactory2(CoroutineScopeFactory module) {
        this.module = module;
    }

    public static CoroutineScopeFactory2 create(CoroutineScopeFactory module) {
        return new CoroutineScopeFactory2(module);
    }

    public static CoroutineScope provideCoroutineScope(CoroutineScopeFactory module) {
        // A null scope from createScope raises NullPointerException.
        return Preconditions.checkNotNullFromProvides(module.createScope());
    }

    @Override
    public CoroutineScope get() {
        return provideCoroutineScope(module);
    }
}
