/*
 * Fills one table-of-contents row with a page label, section and title texts, and a thumbnail,
 * each shown or hidden by TocConfig flags and the TOC style. bind sets the texts at once and, when
 * a thumbnail URL is present, starts loadThumb. loadThumb finds a local density-specific file on
 * the IO dispatcher and hands it to Glide on the main thread. Every load is a child of one
 * SupervisorJob, so cancelThumbLoad can stop pending loads while the holder stays reusable.
 */
package com.raltalor.purple.android.presenter.storytelling.toc

import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.raltalor.purple.android.R
import app.toc.TocConfig
import com.bumptech.glide.Glide
import com.raltalor.purple.android.commons.bundle.ContentBundleUtils
import com.raltalor.purple.android.commons.bundle.NavigationNode
import com.raltalor.purple.android.commons.ktx.scopeWithDispatcher
import com.raltalor.purple.android.kiosk.purple.model.TocStyle
import content.storage.ContentDirectory
import app.util.ImageOptions
import mu.KLogging
import app.util.UrlChecks
import app.util.DensityFiles
import java.io.File
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class TocEntryViewHolder(
    view: View,
    private val contentProvider: ContentDirectory,
    private val tocConfiguration: TocConfig
) : RecyclerView.ViewHolder(view) {

    private val thumbnailView: ImageView = view.findViewById(R.id.toc_entry_thumbnail)
    private val sectionsView: TextView = view.findViewById(R.id.toc_entry_sections)
    private val titlesView: TextView = view.findViewById(R.id.toc_entry_titles)
    private val pageLabelView: TextView = view.findViewById(R.id.toc_entry_page_label)
    private val thumbnailContainer: View = view.findViewById(R.id.toc_entry_thumbnail_container)
    private val pageInfoContainer: View? = view.findViewById(R.id.toc_entry_page_info)

    /**
     * A failed child does not cancel this job, and cancelChildren leaves it active, so later binds
     * can still launch loads.
     */
    private val loadJob: CompletableJob = SupervisorJob()
    private val scope: CoroutineScope = loadJob.scopeWithDispatcher(Dispatchers.Main)

    private fun loadThumb(url: String) {
        scope.launch {
            try {
                // The URL's scheme is stripped, the path is resolved in the content directory, and
                // a null result means no matching density file was found.
                val densityVersionForFile = withContext(Dispatchers.IO) {
                    val path: String = UrlChecks.stripScheme(url)
                    val imageFilePath = contentProvider.resolvePath(path)
                    DensityFiles.findDensityVersion(thumbnailView.context, File(imageFilePath))
                }
                val imageUri = densityVersionForFile?.let { Uri.fromFile(it) }

                if (imageUri != null) {
                    Glide
                        .with(itemView)
                        .applyDefaultRequestOptions(ImageOptions.create())
                        .load(imageUri)
                        .into(thumbnailView)
                } else {
                    thumbnailView.setImageDrawable(null)
                }
            } catch (e: CancellationException) {
                //no action needed
            } catch (e: Exception) {
                // Other failures are logged and leave the thumbnail blank; cancellation is caught
                // first so cancelled loads are not logged.
                logger.error {
                    "Error loading thumbnail with url '$url': ${e.message}"
                }
                thumbnailView.setImageDrawable(null)
            }
        }
    }

    /**
     * Null or blank text sets the view to GONE, so it takes no space in the row.
     */
    private fun setTextOrHide(textView: TextView, value: String?) {
        if (value.isNullOrBlank()) {
            textView.visibility = View.GONE
        } else {
            textView.text = value
            textView.visibility = View.VISIBLE
        }
    }

    fun bind(content: NavigationNode) {
        // labels
        val showLabel: Boolean = tocConfiguration.showPageLabel
        if (showLabel) {
            // A blank label still leaves the view visible with empty text, unlike sections and
            // titles, which collapse.
            pageLabelView.text = content.pageLabel.let { if (it.isNullOrBlank()) "" else it }
            pageLabelView.visibility = View.VISIBLE
        } else {
            pageLabelView.visibility = View.GONE
        }

        // titles (only if toc configuration says so)
        val showSectionsAndTitles: Boolean = tocConfiguration.showTitleOrChapter
        if (showSectionsAndTitles) {
            setTextOrHide(sectionsView, ContentBundleUtils.getLocalizedText(content.sections))
            setTextOrHide(titlesView, ContentBundleUtils.getLocalizedText(content.titles))
        } else {
            sectionsView.visibility = View.GONE
            titlesView.visibility = View.GONE
        }

        // page info container (only for the large style with thumbnails)
        val showThumbnails: Boolean = tocConfiguration.showIcon
        val tocStyle: TocStyle = tocConfiguration.style
        // LARGE counts only when icons are enabled, so LARGE with showIcon false is handled like
        // the other styles.
        val isLargeStyle = tocStyle == TocStyle.LARGE && showThumbnails
        if (isLargeStyle) {
            // The container shows if at least one shown text is non-blank; for example, a shown
            // but blank label with titles hidden gives GONE.
            val isVisible: Boolean =
                (showLabel && !content.pageLabel.isNullOrBlank()) ||
                    (showSectionsAndTitles && !ContentBundleUtils.getLocalizedText(content.sections).isNullOrBlank()) ||
                    (showSectionsAndTitles && !ContentBundleUtils.getLocalizedText(content.titles).isNullOrBlank())

            // The view is nullable because the row layout may lack it; outside the large style its
            // visibility is left unchanged.
            pageInfoContainer?.visibility = if (isVisible) View.VISIBLE else View.GONE
        }

        // thumbnails
        val thumbUrl: String? = content.iconUrl
        // Cleared before the new load starts, so a reused holder does not show the previous
        // entry's image meanwhile.
        thumbnailView.setImageDrawable(null)
        if (showThumbnails && !thumbUrl.isNullOrBlank()) {
            thumbnailContainer.visibility = View.VISIBLE
            loadThumb(thumbUrl)
        } else {
            // With no URL, non-large styles keep an empty thumbnail slot visible, while large
            // style or disabled icons collapse it.
            thumbnailContainer.visibility = if (!isLargeStyle && showThumbnails) View.VISIBLE else View.GONE
        }
    }

    fun cancelThumbLoad() {
        loadJob.cancelChildren()
        thumbnailView.setImageDrawable(null)
    }

    protected fun finalize() {
        // Cancels the whole scope, loadJob included, when the holder is finalized.
        scope.cancel()
    }

    companion object : KLogging()
}
