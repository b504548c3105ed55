package com.raltalor.purple.android.commons.bundle.bean.model

/**
 * A `constructor-arg` of a bean: a value of a type, a reference, a nested bean or an array of beans.
 */
class ConstructorArg {

    var type: String? = null

    var value: String? = null

    var ref: String? = null

    var bean: Bean? = null

    var array: List<Bean>? = null
}
