/*
 * Intercepts the WebView's resource requests and decides what each one is served. Content URIs are
 * read from the engine's content provider. A request for the bridge script file gets a generated
 * script bundle. HTML from http(s) GETs, local html files and content html files is rewritten by
 * injectScript. Other requests go to the registered RequestInterceptor list or return null so the
 * WebView loads them itself. onPageStarted resets scriptInjected and serving the bridge file sets
 * it; onPageFinished evaluates the per-element scripts only if it is still false. Navigation to
 * URLs the view does not load itself is turned into a TextInputAction.
 */
package com.raltalor.purple.storytellingengine.android.widget.webview;

import app.text.ContentProvider2;

import app.storytelling.util.UriUtils;

import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.common.io.Files;
import com.raltalor.purple.storytellingengine.android.ScriptIds;
import com.raltalor.purple.storytellingengine.android.widget.action.TextInputAction;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import kotlin.text.Charsets;
import kotlin.text.StringsKt;

import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import com.google.common.base.Preconditions;

class StorytellingWebClient extends WebViewClient {

    private static final Logger LOG = LoggerFactory.getLogger(StorytellingWebClient.class);

    /**
     * Owning view; its loaded flag is written here by showBlankPage and onPageFinished.
     */
    private final StorytellingWebView webView;

    // redirects are not followed automatically
    private final OkHttpClient httpClient = new OkHttpClient.Builder().followRedirects(false).followSslRedirects(false).build();

    /**
     * Content provider taken once from the engine resources at construction; every content-URI
     * request reads from it.
     */
    private final ContentProvider2 assetSource;

    private final RawScriptLoader scriptBridge;

    /**
     * True once the bridge file was served for the current page; cleared in onPageStarted.
     */
    private boolean scriptInjected;

    /**
     * The view's controller and engine resources must already be reachable here, because the
     * content provider is looked up immediately.
     */
    StorytellingWebClient(StorytellingWebView webView, RawScriptLoader bridge) {
        this.webView = webView;
        assetSource = webView.getController().getEngine().getResources().getContentProvider();
        scriptBridge = bridge;
    }

    /**
     * Only a failing main-frame load swaps the page for about:blank; failed sub-resources leave
     * the page as it is.
     */
    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        if (request.isForMainFrame()) {
            showBlankPage(view);
        }
    }

    /**
     * The legacy overload only delegates to super, so it never blanks the page.
     */
    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
    }

    /**
     * A response without headers is treated as having an empty map, so every served response ends
     * up with the no-store and CORS headers.
     */
    private void applyHeaders(WebResourceResponse response) {
        Map<String, String> headers = response.getResponseHeaders();
        if (headers == null) {
            headers = Collections.emptyMap();
        }
        headers = withNoCacheHeaders(headers);
        response.setResponseHeaders(headers);
    }

    /**
     * Copies into a HashMap because the incoming map may be immutable, such as
     * Collections.emptyMap. Keys match case-sensitively, so an existing lowercase "cache-control"
     * entry stays next to the added one.
     */
    private Map<String, String> withNoCacheHeaders(Map<String, String> headers) {
        Map<String, String> modifiedHeaders = new HashMap<>(headers);
        modifiedHeaders.put("Cache-Control", "no-store");
        modifiedHeaders.put("Access-Control-Allow-Origin", "*");
        return modifiedHeaders;
    }

    /**
     * An unknown or empty extension gets "application/octet-stream", so the response never has a
     * null mime type.
     */
    private String mimeTypeFor(String extension) {
        MimeTypeMap map = MimeTypeMap.getSingleton();
        String mimeType = map.getMimeTypeFromExtension(extension);
        if (mimeType != null) {
            return mimeType;
        }
        return "application/octet-stream";
    }

    /**
     * Clearing loaded marks the view as having no real page, the same state onPageFinished records
     * for about:blank.
     */
    private void showBlankPage(WebView view) {
        view.loadUrl("about:blank");
        webView.loaded = false;
    }

    /**
     * Returning null lets the WebView load the request on its own. Each branch that returns a
     * response passes it through applyHeaders first.
     */
    private WebResourceResponse resolveResponse(WebResourceRequest request) {
        final Uri uri = request.getUrl();
        String uriString = uri.toString();
        if (UriUtils.isContentUri(uri)) {
            // serve from the content source
            try {
                String filename = uri.getLastPathSegment();
                // The provider key is the URI path without leading slashes, and the authority is
                // ignored: a path of "/pages/a.html" gives the key "pages/a.html" and the
                // extension "html".
                String path = StringsKt.trimStart(uri.getPath(), '/');
                File file = new File(path);
                String mimeType = mimeTypeFor(kotlin.io.FilesKt.getExtension(file));
                InputStream stream;
                // The match is case-sensitive and by suffix, so "page.xhtml" is also rewritten
                // while "PAGE.HTML" is streamed unchanged.
                if (filename.endsWith("html") || filename.endsWith("htm")) {
                    // HTML is read fully into memory and its source stream closed here. The
                    // non-HTML stream below is handed to the WebView open.
                    try (InputStream resourceStream = assetSource.openStream(path)) {
                        String html = kotlin.io.TextStreamsKt.readText(new BufferedReader(new InputStreamReader(resourceStream, Charsets.UTF_8)));
                        String modifiedHtml = injectScript(html);
                        stream = new ByteArrayInputStream(modifiedHtml.getBytes(Charsets.UTF_8));
                    }
                } else {
                    stream = assetSource.openStream(path);
                }
                WebResourceResponse response = new WebResourceResponse(mimeType, null, stream);
                applyHeaders(response);
                return response;
            } catch (FileNotFoundException e) {
                // A missing resource becomes a real 404 with an empty body rather than a null,
                // which would let the WebView try to load the URL itself.
                WebResourceResponse response = new WebResourceResponse(
                        "text/plain",
                        null,
                        404,
                        "Not found",
                        null,
                        new ByteArrayInputStream("".getBytes(Charsets.UTF_8)));
                applyHeaders(response);
                return response;
            } catch (Exception e) {
                // Any other failure is logged and null is returned, leaving the request to the
                // WebView.
                LOG.warn("interceptRequest for uri {} failed: {}", uri, e.getMessage(), e);
                return null;
            }
        } else if (uriString.contains("scripts/purpleInterface.js") || uriString.contains("scripts/purpleInterface.min.js")) {
            // serve the javascript bridge
            scriptInjected = true;
            // The bundle is each visible element's script, one per line in list order, followed by
            // the interface script. Setting scriptInjected earlier stops onPageFinished from
            // evaluating the same scripts again.
            List<Integer> scriptIds = webView.getController().getEngine().getResources().getVisibleElementIds();
            StringBuilder sb = new StringBuilder();
            for (Integer scriptId : scriptIds) {
                sb.append(scriptBridge.getScript(scriptId));
                sb.append('\n');
            }
            sb.append(scriptBridge.getScript(ScriptIds.PURPLE_INTERFACE));
            ByteArrayInputStream stream = new ByteArrayInputStream(sb.toString().getBytes(Charsets.UTF_8));
            WebResourceResponse response = new WebResourceResponse("text/javascript", "UTF-8", stream);
            applyHeaders(response);
            return response;
        }

        try {
            String scheme = uri.getScheme();
            String filename = uri.getLastPathSegment();
            // Only GET requests are fetched here; other methods skip to the interceptors below.
            if (("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) && "GET".equalsIgnoreCase(request.getMethod())) {
                // serve from remote server
                Request okRequest = new Request.Builder()
                        .get()
                        .url(uriString)
                        .build();
                // try-with-resources closes the OkHttp response. Its body must be read inside this
                // block.
                try (Response okResponse = httpClient.newCall(okRequest).execute()) {
                    // Because the client does not follow redirects, a 3xx comes back here as a
                    // redirect response instead of the target page.
                    if (okResponse.isSuccessful() || okResponse.isRedirect()) {
                        ResponseBody body = okResponse.body();
                        if (body != null) {
                            MediaType mediaType = body.contentType();
                            // Only text/html bodies are handled. Any other type, and any failed
                            // status, falls through to the interceptors and then to null, so the
                            // WebView requests the URL again itself.
                            if (mediaType != null && "text".equalsIgnoreCase(mediaType.type()) && "html".equalsIgnoreCase(mediaType.subtype())) {
                                // Only an http-to-https redirect is handled. Other redirects fall
                                // through like non-HTML responses.
                                if (okResponse.isRedirect()) {
                                    String locationHeader = okResponse.header("Location");
                                    if (!TextUtils.isEmpty(locationHeader)) {
                                        HttpUrl redirectUrl = HttpUrl.parse(locationHeader);
                                        if ("http".equalsIgnoreCase(uri.getScheme()) &&
                                                "https".equalsIgnoreCase(redirectUrl.scheme())) {
                                            // let the webview itself navigate to the https target
                                            webView.post(() -> loadUrlInView(locationHeader));
                                            // at least respond with an empty page
                                            ByteArrayInputStream stream = new ByteArrayInputStream("".getBytes(Charsets.UTF_8));
                                            WebResourceResponse response = new WebResourceResponse("text/html", "UTF-8", stream);
                                            applyHeaders(response);
                                            return response;
                                        }
                                    }
                                } else {
                                    // Rebuilds the mime type without parameters, e.g. "text/html;
                                    // charset=ISO-8859-1" gives "text/html".
                                    String mimeType = String.format(Locale.ENGLISH, "%s/%s", mediaType.type(), mediaType.subtype());
                                    // A missing charset defaults to UTF-8. The rewritten HTML is
                                    // encoded back in the same charset, so the declared encoding
                                    // still matches the bytes.
                                    Charset encoding = mediaType.charset(Charsets.UTF_8);
                                    encoding = Preconditions.checkNotNull(encoding);
                                    String html = body.string();
                                    html = injectScript(html);
                                    ByteArrayInputStream htmlStream = new ByteArrayInputStream(html.getBytes(encoding));
                                    // convert okHttp headers to a map
                                    Headers headers = okResponse.headers();
                                    // OkHttp's Headers.get returns the last value of a name, so a
                                    // header sent more than once, such as two Set-Cookie lines,
                                    // keeps only its last value.
                                    Map<String, String> headerMap = new HashMap<>(headers.size());
                                    for (String name : headers.names()) {
                                        String value = headers.get(name);
                                        headerMap.put(name, value);
                                    }
                                    // WebResourceResponse rejects an empty reason phrase, and
                                    // HTTP/2 responses carry none, so "OK" is substituted.
                                    String reason = okResponse.message();
                                    if (TextUtils.isEmpty(reason)) {
                                        reason = "OK";
                                    }
                                    WebResourceResponse htmlResponse = new WebResourceResponse(
                                            mimeType,
                                            encoding.name(),
                                            okResponse.code(),
                                            reason,
                                            headerMap,
                                            htmlStream);
                                    applyHeaders(htmlResponse);
                                    return htmlResponse;
                                }
                            }
                        }
                    }
                }
            } else if ("file".equals(scheme) && (filename.endsWith("html") || filename.endsWith("htm"))) {
                // local file
                File file = new File(uri.getPath());
                // Local html files are always decoded as UTF-8, whatever their markup declares.
                String html = Files.asCharSource(file, Charsets.UTF_8).read();
                html = injectScript(html);
                ByteArrayInputStream stream = new ByteArrayInputStream(html.getBytes(Charsets.UTF_8));
                WebResourceResponse response = new WebResourceResponse("text/html", "UTF-8", stream);
                applyHeaders(response);
                return response;
            }
            // Interceptors are asked in list order and the first non-null response wins.
            for (RequestInterceptor interceptor : webView.getController().getEngine().getResources().getWebViewListeners()) {
                WebResourceResponse response = interceptor.intercept(request);
                if (response != null) {
                    applyHeaders(response);
                    return response;
                }
            }
        } catch (Exception e) {
            // Network or read errors are logged and the method ends with null.
            LOG.warn("Error intercepting request: {}", e.getMessage(), e);
        }
        return null;
    }

    /**
     * Runs through webView.post because shouldInterceptRequest is called off the UI thread, where
     * loadUrl must not be called.
     */
    private void loadUrlInView(String httpUrl) {
        webView.loadUrl(httpUrl);
    }

    /**
     * Inserts the interface script right after the first literal "<head>". Without one, it adds a
     * head right after the first "<html>", e.g. "<html><body>x</body></html>" becomes
     * "<html><head><script ...>…</script></head><body>x</body></html>". Tags with attributes or in
     * upper case are not matched, and the HTML is then returned unchanged.
     */
    String injectScript(String html) {
        String script = "<script type=\"application/javascript\">" + scriptBridge.getScript(ScriptIds.PURPLE_INTERFACE) + "</script>";
        int headIndex = html.indexOf("<head>");
        int htmlIndex = html.indexOf("<html>");
        StringBuilder htmlBuilder = new StringBuilder(html);
        if (headIndex != -1) {
            int insertIndex = headIndex + "<head>".length();
            html = htmlBuilder.insert(insertIndex, script).toString();
        } else if (htmlIndex != -1) {
            String jsTag = "<head>" + script + "</head>";
            int insertIndex = htmlIndex + "<html>".length();
            html = htmlBuilder.insert(insertIndex, jsTag).toString();
        }
        return html;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // Any URL except about:blank counts as a loaded page.
        webView.loaded = !"about:blank".equals(url);
        // Iterates over a copy, so a listener can remove itself during the callback; a HashSet
        // gives no defined order.
        for (StorytellingWebView.PageLoadListener listener : new HashSet<>(webView.getPageLoadListeners())) {
            listener.onPageLoaded();
        }
        // When the page never requested the bridge file, each visible element's script is
        // evaluated directly instead.
        if (!scriptInjected) {
            List<Integer> scriptIds = webView.getController().getEngine().getResources().getVisibleElementIds();
            for (Integer scriptId : scriptIds) {
                webView.evaluateScript(scriptBridge.getScript(scriptId));
            }
        }
        webView.fetchContentDimensions();
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        // Each new page starts without the bridge scripts, so onPageFinished decides afresh
        // whether to evaluate them.
        scriptInjected = false;
    }

    /**
     * An HTTP error status on the main frame blanks the page; super is not called.
     */
    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        if (request.isForMainFrame()) {
            showBlankPage(view);
        }
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        return resolveResponse(request);
    }

    /**
     * Content, http and file URLs load in the WebView. So does a URL that any interceptor claims
     * through shouldOverrideUrl. Any other URL becomes the text of a TextInputAction run by the
     * controller, and returning true keeps the WebView from navigating.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (UriUtils.isContentUrl(url)) {
            // let webview handle "stcontent:" links
            return false;
        }
        if (UriUtils.isHttpUrl(url)) {
            // let webview handle "http:" links
            return false;
        }
        if (UriUtils.isFileUrl(url)) {
            // let webview handle "file:" links
            return false;
        }
        boolean override = false;
        List<RequestInterceptor> interceptors = webView.getController().getEngine().getResources().getWebViewListeners();
        for (int i = 0, size = interceptors.size(); i < size; i++) {
            RequestInterceptor interceptor = interceptors.get(i);
            if (interceptor.shouldOverrideUrl(url)) {
                override = true;
                break;
            }
        }
        if (override) {
            // let webview load it
            return false;
        }
        // hand the URL over to an action
        TextInputAction textInputAction = new TextInputAction();
        textInputAction.setText(url);
        webView.getController().executeAction(textInputAction);
        // will not be loaded into webview
        return true;
    }

}
