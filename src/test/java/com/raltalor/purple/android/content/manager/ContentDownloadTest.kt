/*
 * Writes two XAR packages into a temporary server directory, starts a CatalogServer over it and
 * points the content manager from AndroidContentManager.getInstance at it through a
 * RequestFactory. In the second package, scene-1.xml has bytes that do not match its checksum.
 * Tests add packages to the manager and then do one of two things. They either let startDownload
 * enqueue work and look it up in WorkManager, or run DownloadWorker.doWork() directly and read the
 * package state, file states and content directory. A server is started for each test and stopped
 * after it, while WorkManager is initialized only if it is not yet.
 */
package com.raltalor.purple.android.content.manager

import android.app.Application
import androidx.work.Configuration
import androidx.work.Data
import androidx.work.ListenableWorker
import androidx.work.WorkManager
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.impl.utils.futures.SettableFuture
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import com.raltalor.purple.android.content.FileState
import com.raltalor.purple.android.content.PackageInstallState
import com.raltalor.purple.android.content.manager.database.ContentPackage
import com.raltalor.purple.android.content.manager.database.DownloadFailureCause
import com.raltalor.purple.android.content.manager.database.PackageBundle
import com.raltalor.purple.android.content.manager.downloads.DownloadWorker
import content.storage.DefaultContentBundleProvider
import content.storage.PackageState
import content.storage.RequestFactory
import java.io.File
import java.util.UUID
import java.util.concurrent.Executors
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import okhttp3.HttpUrl.Companion.toHttpUrl
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.server.CatalogServer

/**
 * Packages served by the content server stand-in are added to the app's content manager, queued as
 * DownloadWorkers, downloaded into the app's storage and read back through the package's content directory.
 */
@RunWith(RobolectricTestRunner::class)
@org.robolectric.annotation.Config(application = android.app.Application::class)
class ContentDownloadTest {

    /**
     * A new folder for each test holds the served packages and the catalog file.
     */
    @get:Rule
    val tmp = TemporaryFolder()

    private lateinit var app: Application
    private lateinit var server: CatalogServer
    private lateinit var contentManager: AndroidContentManager

    @Before
    fun setUp() {
        app = RuntimeEnvironment.getApplication()
        // WorkManager can be initialized once per process. A second initialize throws
        // IllegalStateException, so the guard lets later tests reuse the first one.
        if (!WorkManager.isInitialized()) {
            WorkManager.initialize(app, Configuration.Builder().build())
        }
        val serverDir = tmp.newFolder("server")
        TestXarArchive.write(File(serverDir, "issue-1/content.pkar"), FILES)
        // TestXarArchive writes the named files with their bytes reversed. In issue-2, scene-1.xml
        // fails its checksum while pages.xml and TOC.xml stay intact.
        TestXarArchive.write(File(serverDir, "issue-2/content.pkar"), FILES, corrupt = setOf("scene-1.xml"))
        server = CatalogServer(tmp.newFile("catalog.json"), serverDir).start()
        contentManager = AndroidContentManager.getInstance(app)
        // Each bundle is fetched from baseUrl/content/contentId/path. For issue-1 with path
        // content.pkar that is baseUrl/content/issue-1/content.pkar, which is the file written
        // above.
        contentManager.setUrlProvider(object : RequestFactory {
            override fun createRequest(packageBundle: PackageBundle) =
                "${server.baseUrl}/content/${packageBundle.contentId}/${packageBundle.path}".toHttpUrl()
        })
        // The manager must be initialized before any test reads storages or adds packages.
        runBlocking(Dispatchers.IO) { contentManager.initialize() }
    }

    @After
    fun tearDown() {
        server.stop()
    }

    /**
     * Every package has version 1 and one bundle with id contentId-pkar at path content.pkar. The
     * tests expect the pages file installed under that bundle id, for example
     * pages-issue-1-pkar.xml.
     */
    private suspend fun add(contentId: String) {
        contentManager.addPackage(
            ContentPackage(contentId, 1, contentId, "", PackageInstallState.ADDED),
            listOf(PackageBundle("$contentId-pkar", "content.pkar", 0, contentId, 1))
        )
    }

    /** Runs the download worker of [contentId] as WorkManager would. */
    private fun runWorker(contentId: String): ListenableWorker.Result {
        // This one executor backs both the worker's background executor and its task executor.
        val executor = Executors.newSingleThreadExecutor()
        // Each call returns an already completed future, so the progress and foreground updaters
        // passed below finish at once.
        val done = { SettableFuture.create<Void>().apply { set(null) } }
        // The worker finds its package through the contentId input key. Run attempt and generation
        // are both 0, and there are no tags.
        val params = WorkerParameters(
            UUID.randomUUID(),
            Data.Builder().putString("contentId", contentId).build(),
            emptyList(),
            WorkerParameters.RuntimeExtras(),
            0,
            0,
            executor,
            Dispatchers.Default,
            WorkManagerTaskExecutor(executor),
            object : WorkerFactory() {
                // The factory makes no worker; the test builds DownloadWorker itself below.
                override fun createWorker(appContext: android.content.Context, workerClassName: String, workerParameters: WorkerParameters) = null
            },
            { _, _, _ -> done() },
            { _, _, _ -> done() }
        )
        // doWork() is called directly, so WorkManager applies no scheduling, retries or
        // constraints, and its Result is returned unchanged.
        return runBlocking(Dispatchers.IO) { DownloadWorker(app, params).doWork() }
    }

    @Test
    fun startDownloadQueuesDownloadWorker() = runBlocking(Dispatchers.IO) {
        add("issue-1")
        contentManager.startDownload("issue-1")

        val workManager = WorkManager.getInstance(app)
        // The work may not show up at once after startDownload. The lookup by unique name is
        // therefore repeated up to 100 times, 100 ms apart, which is about 10 seconds in all.
        var work = workManager.getWorkInfosForUniqueWork("issue-1").get()
        for (i in 0 until 100) {
            if (work.isNotEmpty()) break
            Thread.sleep(100)
            work = workManager.getWorkInfosForUniqueWork("issue-1").get()
        }
        // single() also requires exactly one work item under that unique name.
        assertTrue(work.single().tags.contains(DownloadWorker::class.java.name))
        assertTrue(work.single().tags.contains("ContentPackage=issue-1"))
    }

    @Test
    fun downloadWorkerInstallsPackageThatTheReaderOpens() = runBlocking(Dispatchers.IO) {
        add("issue-1")
        // A newly added package stays Added until its worker runs.
        assertEquals(PackageState.Added, contentManager.getPackageState("issue-1", 1))

        assertEquals(ListenableWorker.Result.success(), runWorker("issue-1"))

        assertEquals(PackageState.Complete, contentManager.getPackageState("issue-1", 1))
        val directory = contentManager.getContentDirectory("issue-1")
        // pages.xml is installed as pages-<bundle id>.xml, while scene-1.xml keeps its name.
        assertTrue(directory.fileNames().containsAll(listOf("pages-issue-1-pkar.xml", "scene-1.xml")))
        assertEquals(FILES["scene-1.xml"], directory.openStream("scene-1.xml").reader().readText())
        assertEquals(FILES["pages.xml"], File(directory.resolvePath("pages-issue-1-pkar.xml")).readText())
        assertFalse(directory.exists("missing.xml"))
        // Loading the directory parses pages.xml, whose only page is page-1.
        val bundle = DefaultContentBundleProvider().loadBundle(directory)
        assertEquals(listOf("page-1"), bundle.index.contents.map { it.id })
    }

    @Test
    fun fileWithWrongChecksumIsNotInstalled() = runBlocking(Dispatchers.IO) {
        add("issue-2")

        // The result is not checked here; only the package and file states matter.
        runWorker("issue-2")

        val state = contentManager.getPackageState("issue-2", 1)
        // The message shows the actual state if it is not Incomplete.
        assertTrue("$state", state is PackageState.Incomplete)
        val files = contentManager.getPackageFiles("issue-2", 1).associate { it.path to it.state }
        assertEquals(FileState.COMPLETE, files["pages-issue-2-pkar.xml"])
        // scene-1.xml was stored reversed, so its SHA-1 does not match and the file never becomes
        // COMPLETE.
        assertNotEquals(FileState.COMPLETE, files["scene-1.xml"])
    }

    @Test
    fun packageMissingOnTheServerFailsIndexingAsNotFound() = runBlocking(Dispatchers.IO) {
        add("issue-3")

        // No issue-3 archive was written on the server, so fetching the bundle fails. The worker
        // asks for a retry, and the package records NOT_FOUND as its indexing failure.
        assertEquals(ListenableWorker.Result.retry(), runWorker("issue-3"))

        assertEquals(
            PackageState.IndexingFailed(DownloadFailureCause.NOT_FOUND),
            contentManager.getPackageState("issue-3", 1)
        )
    }

    @Test
    fun pausedAndRemovedPackages() = runBlocking(Dispatchers.IO) {
        add("issue-2")
        // Nothing has been started yet, so there is nothing to pause and the call returns false.
        assertFalse(contentManager.pauseDownload("issue-2"))
        // This run leaves issue-2 Incomplete because of its corrupt file. startDownload then
        // queues it again, and that queued download is what pauseDownload stops.
        runWorker("issue-2")
        contentManager.startDownload("issue-2")
        assertTrue(contentManager.pauseDownload("issue-2"))
        val paused = contentManager.getPackageState("issue-2", 1)
        assertTrue("$paused", paused is PackageState.Incomplete && paused.isPaused)

        add("issue-1")
        runWorker("issue-1")
        val storage = contentManager.getStorages().single()
        // Installed files live at contentDir/contentId/version/file, here issue-1/1/scene-1.xml.
        assertTrue(File(storage.contentDir, "issue-1/1/scene-1.xml").exists())
        assertTrue(contentManager.removePackage("issue-1"))
        assertNull(contentManager.getContentPackage("issue-1"))
        assertFalse(File(storage.contentDir, "issue-1").exists())
        // The package is already gone, so a second remove returns false.
        assertFalse(contentManager.removePackage("issue-1"))
    }

    @Test
    fun storagesAreIdentifiedByTheirInfoFile() = runBlocking(Dispatchers.IO) {
        val storage = contentManager.getStorages().single()
        // Each storage keeps an info.json in its content directory, and that file contains the
        // storage id.
        val info = File(storage.contentDir, "info.json").readText()
        assertTrue(info, info.contains(storage.id))
        assertTrue(contentManager.isStorageAvailable(storage))
    }

    private companion object {
        /**
         * Both served archives hold these files. linkedMapOf keeps insertion order, which sets
         * each file's offset in the archive heap. pages.xml lists the single page page-1 pointing
         * at scene-1.xml, and TOC.xml refers to page-1.
         */
        val FILES = linkedMapOf(
            "pages.xml" to """
                <beans><bean class="PKArray"><property name="data"><array>
                  <bean id="page-1" class="PKPage">
                    <property name="pageIndex" type="integer" value="0"/>
                    <property name="title" value="Cover"/>
                    <property name="URL" type="url" value="scene-1.xml"/>
                  </bean>
                </array></property></bean></beans>
            """.trimIndent(),
            "TOC.xml" to """
                <beans><bean id="PKCONTENTCREATOR" class="PKContentCreator"><property name="name" value="Composer"/></bean>
                <bean class="PKArray"><property name="data"><array>
                  <bean id="toc-1" class="PKTOCEntry">
                    <property name="page" ref="page-1"/>
                    <property name="title" value="Cover"/>
                  </bean>
                </array></property></bean></beans>
            """.trimIndent(),
            "scene-1.xml" to "<scene id=\"scene-1\"/>"
        )
    }
}
