package com.raltalor.purple.android.commons.bundle.bean.model

/**
 * The beans of one bean file; the last bean is the file's result unless [entryBean] names another.
 */
class Beans {

    var entryBean: String? = null

    var beans: List<Bean> = emptyList()

    fun getBean(id: String): Bean? = beans.firstOrNull { it.id == id }

    fun getLastBean(): Bean = beans.last()
}
