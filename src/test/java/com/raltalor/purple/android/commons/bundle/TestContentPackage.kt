/*
 * A ContentDirectory over a plain folder. The constructor writes the two-page PAGES and TOC bean
 * documents under names built from contentId, write adds or replaces further files, and the
 * overridden members resolve, list, test and open files relative to dir. The TOC refers to the
 * pages by bean id, so the two documents are meant to be read together. Tests may delete or
 * rewrite files after construction, and each member reads the folder as it stands when called.
 */
package com.raltalor.purple.android.commons.bundle

import content.storage.ContentDirectory
import java.io.File
import java.io.FileNotFoundException
import java.io.InputStream

/**
 * A small installed content package written by the reader tests: two pages described by the package's bean files
 * (pages-<id>.xml, TOC-<id>.xml), each page a scene document.
 */
class TestContentPackage(val dir: File, val contentId: String = "issue1") : ContentDirectory {

    /**
     * Runs on every construction: an existing folder is reused, and files of the same name are
     * overwritten.
     */
    init {
        dir.mkdirs()
        write("pages-$contentId.xml", PAGES)
        write("TOC-$contentId.xml", TOC)
    }

    /**
     * Making the parent folders lets a name hold subfolders; "a/b.xml" creates a first. Returns
     * the written File.
     */
    fun write(name: String, text: String) = File(dir, name).apply {
        parentFile?.mkdirs()
        writeText(text)
    }

    override val directory: File get() = dir

    /**
     * Builds the path without checking that the file exists.
     */
    override fun resolvePath(filename: String): String = File(dir, filename).path

    /**
     * A missing name, or one that names a directory, throws FileNotFoundException carrying the
     * requested name. The caller closes the buffered stream.
     */
    override fun openStream(filename: String): InputStream {
        val file = File(dir, filename)
        if (!file.isFile) throw FileNotFoundException(filename)
        return file.inputStream().buffered()
    }

    /**
     * Walks dir recursively and keeps regular files only, so dir itself and subfolders are
     * dropped. Paths are relative, such as "pages-issue1.xml", and use the platform separator; the
     * order follows the walk.
     */
    override fun fileNames(): List<String> = dir.walk().filter { it.isFile }.map { it.relativeTo(dir).path }.toList()

    /**
     * True only for a regular file, so a folder name gives false.
     */
    override fun exists(filename: String): Boolean = File(dir, filename).isFile

    companion object {
        /**
         * page-cover has pageIndex 0 and carries the sharing properties. page-story has pageIndex
         * 1, no sharing properties, and excludeFromPaging "false" given without a type. Properties
         * typed integer, url or boolean carry that type; the rest are plain strings.
         */
        val PAGES = """
            <beans>
              <bean class="PKArray">
                <property name="data">
                  <array>
                    <bean id="page-cover" class="PKPage">
                      <property name="alias" value="cover"/>
                      <property name="pageIndex" type="integer" value="0"/>
                      <property name="pageNumber" type="integer" value="1"/>
                      <property name="pageLabel" value="I"/>
                      <property name="title" value="Cover"/>
                      <property name="shortTitle" value="Front"/>
                      <property name="URL" type="url" value="scene-1.xml"/>
                      <property name="sharingEnabled" type="boolean" value="true"/>
                      <property name="sharingText" value="Read the cover"/>
                      <property name="sharingURL" type="url" value="https://example.org/cover"/>
                    </bean>
                    <bean id="page-story" class="PKPage">
                      <property name="alias" value="story"/>
                      <property name="pageIndex" type="integer" value="1"/>
                      <property name="pageNumber" type="integer" value="2"/>
                      <property name="pageLabel" value="II"/>
                      <property name="title" value="The story"/>
                      <property name="URL" type="url" value="scene-2.xml"/>
                      <property name="excludeFromPaging" value="false"/>
                    </bean>
                  </array>
                </property>
              </bean>
            </beans>
        """.trimIndent()

        /**
         * Besides its entries, the document holds a content-creator bean. The entries reach pages
         * through ref to the bean ids in PAGES, so the ids must match, and only the cover entry
         * has a section and a teaser.
         */
        val TOC = """
            <beans>
              <bean id="PKCONTENTCREATOR" class="PKContentCreator">
                <property name="name" value="Composer"/>
                <property name="version" type="integer" value="120"/>
              </bean>
              <bean class="PKArray">
                <property name="data">
                  <array>
                    <bean id="toc-cover" class="PKTOCEntry">
                      <property name="alias" value="cover"/>
                      <property name="page" ref="page-cover"/>
                      <property name="section" value="Start"/>
                      <property name="title" value="Cover"/>
                      <property name="teaser" value="Where it begins"/>
                    </bean>
                    <bean id="toc-story" class="PKTOCEntry">
                      <property name="alias" value="story"/>
                      <property name="page" ref="page-story"/>
                      <property name="title" value="The story"/>
                    </bean>
                  </array>
                </property>
              </bean>
            </beans>
        """.trimIndent()
    }
}
