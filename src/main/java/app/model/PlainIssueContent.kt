package app.model

/**
 * An asset of the legacy kiosk database (table assets).
 */
class PlainIssueContent(id: String, version: Int, url: String, contentLength: Long) :
    IssueContent(id, version, url, contentLength)
