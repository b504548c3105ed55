package app.model

/**
 * A content bundle of the legacy kiosk database (table content_bundles).
 */
class ContentBundle2(id: String, version: Int, url: String, contentLength: Long, val numberOfPages: Int) :
    IssueContent(id, version, url, contentLength)
