package translators

import kotlin.reflect.jvm.internal.impl.types.W_2

class TranslatorList(val translators: List<W_2>)
