package com.raltalor.purple.android.commons.bundle.bean.model

/**
 * One `bean` element of a bean file: the class to create, its constructor arguments and properties, or a
 * reference to another bean.
 */
class Bean {

    var id: String? = null

    var beanClass: String? = null

    var referencedBeanId: String? = null

    var properties: List<Property>? = null

    var constructorArgs: List<ConstructorArg>? = null

    override fun toString() = "Bean(id=$id, beanClass=$beanClass, referencedBeanId=$referencedBeanId)"
}
