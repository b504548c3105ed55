/*
 * Translates each Variance constant one-to-one into the matching TypeVariance. The when is
 * exhaustive, so it must gain a branch if Variance gains a constant.
 */
package app.reflect.variance

import kotlin.reflect.jvm.internal.impl.types.Variance
import kotlin.reflect.jvm.internal.impl.types.model.TypeVariance

internal fun Variance.toTypeVariance(): TypeVariance =
  when (this) {
    Variance.INVARIANT ->
      TypeVariance.INV
    Variance.IN_VARIANCE ->
      TypeVariance.IN
    Variance.OUT_VARIANCE ->
      TypeVariance.OUT
  }
