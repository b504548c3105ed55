package com.raltalor.purple.android.commons.bundle.bean.model

/**
 * A `property` of a bean: a value of a type, a reference, a nested bean, an array or a map of beans.
 */
class Property {

    var name: String? = null

    var type: String? = null

    var value: String? = null

    var ref: String? = null

    var bean: Bean? = null

    var array: List<Bean>? = null

    var map: Map<String, Bean>? = null

    override fun toString() = "Property(name=$name, type=$type, value=$value, ref=$ref)"
}
