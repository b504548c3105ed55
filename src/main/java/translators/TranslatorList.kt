/*
 * Wraps a list of TypeSubstitutor values under the public translators property.
 */
package translators

import kotlin.reflect.jvm.internal.impl.types.TypeSubstitutor

class TranslatorList(val translators: List<TypeSubstitutor>)
