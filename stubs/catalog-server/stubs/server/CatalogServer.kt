// Stand-in for the catalog server (the GraphQL catalog API at <baseUrl>/graphql and the files its content URLs point
// at): a JDK HttpServer on 127.0.0.1 on a free port. POST /graphql parses the operation the app sends, runs its
// selections (fragments, inline fragments, aliases, @include/@skip, variables and their defaults) against the catalog
// data file (app config, users, subscription codes, products, publications, contents, taxonomies, collections ...)
// and answers each connection through its filter, sort and paging arguments. GET /content/<path> serves the files
// under contentDir (ContentFiles); relative "/content/..." values of the data file are answered absolute.
package stubs.server

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.security.MessageDigest
import java.time.Instant
import java.time.LocalDate
import java.time.OffsetDateTime
import java.time.ZoneOffset
import java.util.Base64
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors

class CatalogServer(private val catalogFile: File, private val contentDir: File) {
    private var server: HttpServer? = null
    lateinit var baseUrl: String
        private set

    private val gson: Gson = GsonBuilder().serializeNulls().create()

    /** Access token and refresh token → user id, for the tokens this server has issued. */
    private val accessTokens = ConcurrentHashMap<String, String>()
    private val refreshTokens = ConcurrentHashMap<String, String>()

    fun start(): CatalogServer {
        val s = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        s.createContext("/graphql") { exchange -> handleGraphQL(exchange) }
        s.createContext("/content/", ContentFiles(contentDir))
        s.executor = Executors.newCachedThreadPool()
        s.start()
        server = s
        baseUrl = "http://127.0.0.1:${s.address.port}"
        return this
    }

    fun stop() {
        server?.stop(0)
    }

    private fun handleGraphQL(exchange: HttpExchange) {
        exchange.use {
            if (exchange.requestMethod != "POST") {
                exchange.sendResponseHeaders(405, -1)
                return
            }
            val request: Map<String, Any?> = gson.fromJson(
                exchange.requestBody.reader(Charsets.UTF_8).readText(),
                object : TypeToken<Map<String, Any?>>() {}.type
            )
            // Any failure, in parsing or in a single resolver, answers with data null and one
            // error that holds only a message. A GraphQL server instead leaves data out for a
            // document that fails to parse, otherwise nulls only the failing field, and gives each
            // error its path and locations.
            val response = try {
                val result = execute(
                    request["query"] as String,
                    request["operationName"] as String?,
                    (request["variables"] as Map<String, Any?>?) ?: emptyMap()
                )
                mapOf("data" to result)
            } catch (e: GraphQLError) {
                mapOf("data" to null, "errors" to listOf(mapOf("message" to e.message)))
            } catch (e: RuntimeException) {
                mapOf("data" to null, "errors" to listOf(mapOf("message" to e.toString())))
            }
            val bytes = gson.toJson(response).toByteArray(Charsets.UTF_8)
            exchange.responseHeaders.add("Content-Type", "application/json")
            exchange.sendResponseHeaders(200, bytes.size.toLong())
            exchange.responseBody.write(bytes)
        }
    }

    private class GraphQLError(message: String) : Exception(message)

    // ---- the document

    private class Field(
        val alias: String?,
        val name: String,
        val arguments: Map<String, Any?>,
        val directives: List<Pair<String, Map<String, Any?>>>,
        val selections: List<Any>?
    ) {
        val responseKey get() = alias ?: name
    }

    private class InlineFragment(
        val typeCondition: String?,
        val directives: List<Pair<String, Map<String, Any?>>>,
        val selections: List<Any>
    )

    private class FragmentSpread(val name: String, val directives: List<Pair<String, Map<String, Any?>>>)

    private class Variable(val name: String)

    private class EnumValue(val name: String)

    private class Operation(
        val type: String,
        val name: String?,
        val defaults: Map<String, Any?>,
        val selections: List<Any>
    )

    private class Fragment(val typeCondition: String, val selections: List<Any>)

    private class Parser(source: String) {
        /**
         * Commas never become tokens, as GraphQL ignores them. A block string in triple quotes is
         * not read as one string here, though. The removal of # comments also cuts # text out of
         * string literals, which GraphQL keeps.
         */
        private val tokens: List<String> = Regex(
            """"(?:\\.|[^"\\])*"|\.\.\.|[{}()\[\]:!=@$]|-?\d+(?:\.\d+)?(?:[eE][+-]?\d+)?|[_A-Za-z][_0-9A-Za-z]*"""
        ).findAll(source.replace(Regex("#[^\n]*"), "")).map { it.value }.toList()
        private var position = 0

        private fun peek(): String? = tokens.getOrNull(position)
        private fun next(): String = tokens.getOrNull(position++) ?: throw GraphQLError("Unexpected end of document")
        private fun expect(token: String) {
            val found = next()
            if (found != token) throw GraphQLError("Expected '$token' but found '$found'")
        }

        fun parseDocument(): Pair<List<Operation>, Map<String, Fragment>> {
            val operations = mutableListOf<Operation>()
            val fragments = mutableMapOf<String, Fragment>()
            while (peek() != null) {
                when (peek()) {
                    "fragment" -> {
                        next()
                        val name = next()
                        expect("on")
                        val type = next()
                        parseDirectives()
                        fragments[name] = Fragment(type, parseSelectionSet())
                    }
                    "{" -> operations += Operation("query", null, emptyMap(), parseSelectionSet())
                    else -> {
                        val type = next()
                        val name = if (peek() != "(" && peek() != "{" && peek() != "@") next() else null
                        val defaults = mutableMapOf<String, Any?>()
                        if (peek() == "(") {
                            next()
                            while (peek() != ")") {
                                expect("$")
                                val variable = next()
                                expect(":")
                                // The declared type is read and dropped, so variables are neither
                                // checked against it nor coerced. A missing required variable
                                // gives null, where GraphQL answers with a request error.
                                parseType()
                                if (peek() == "=") {
                                    next()
                                    defaults[variable] = parseValue()
                                }
                                parseDirectives()
                            }
                            next()
                        }
                        parseDirectives()
                        operations += Operation(type, name, defaults, parseSelectionSet())
                    }
                }
            }
            return operations to fragments
        }

        private fun parseType() {
            if (peek() == "[") {
                next()
                parseType()
                expect("]")
            } else {
                next()
            }
            if (peek() == "!") next()
        }

        private fun parseDirectives(): List<Pair<String, Map<String, Any?>>> {
            val directives = mutableListOf<Pair<String, Map<String, Any?>>>()
            while (peek() == "@") {
                next()
                directives += next() to parseArguments()
            }
            return directives
        }

        private fun parseArguments(): Map<String, Any?> {
            val arguments = linkedMapOf<String, Any?>()
            if (peek() == "(") {
                next()
                while (peek() != ")") {
                    val name = next()
                    expect(":")
                    arguments[name] = parseValue()
                }
                next()
            }
            return arguments
        }

        private fun parseSelectionSet(): List<Any> {
            expect("{")
            val selections = mutableListOf<Any>()
            while (peek() != "}") {
                if (peek() == "...") {
                    next()
                    if (peek() == "on" || peek() == "{" || peek() == "@") {
                        val type = if (peek() == "on") {
                            next()
                            next()
                        } else null
                        val directives = parseDirectives()
                        selections += InlineFragment(type, directives, parseSelectionSet())
                    } else {
                        selections += FragmentSpread(next(), parseDirectives())
                    }
                } else {
                    var name = next()
                    var alias: String? = null
                    if (peek() == ":") {
                        next()
                        alias = name
                        name = next()
                    }
                    val arguments = parseArguments()
                    val directives = parseDirectives()
                    val selectionSet = if (peek() == "{") parseSelectionSet() else null
                    selections += Field(alias, name, arguments, directives, selectionSet)
                }
            }
            next()
            return selections
        }

        private fun parseValue(): Any? {
            val token = next()
            return when {
                token == "$" -> Variable(next())
                token == "[" -> mutableListOf<Any?>().also { list ->
                    while (peek() != "]") list += parseValue()
                    next()
                }
                token == "{" -> linkedMapOf<String, Any?>().also { map ->
                    while (peek() != "}") {
                        val key = next()
                        expect(":")
                        map[key] = parseValue()
                    }
                    next()
                }
                token.startsWith("\"") -> gsonForStrings.fromJson(token, String::class.java)
                token == "true" -> true
                token == "false" -> false
                token == "null" -> null
                // Every number literal becomes a Double, so Int and Float arguments are not told
                // apart as GraphQL does; readers such as the paging code convert with toInt.
                token[0] == '-' || token[0].isDigit() -> token.toDouble()
                else -> EnumValue(token)
            }
        }

        companion object {
            private val gsonForStrings = Gson()
        }
    }

    // ---- execution

    private class Context(
        val data: Map<String, Any?>,
        val variables: Map<String, Any?>,
        val fragments: Map<String, Fragment>
    ) {
        var userId: String? = null
        var subscriptionCodes: List<String> = emptyList()
    }

    private fun execute(query: String, operationName: String?, variables: Map<String, Any?>): Map<String, Any?> {
        val (operations, fragments) = Parser(query).parseDocument()
        // With no operation name, the first operation runs even when the document holds several,
        // where GraphQL answers with an error. A subscription operation is answered once, from the
        // Query root, like a query.
        val operation = operations.firstOrNull { operationName == null || it.name == operationName }
            ?: throw GraphQLError("Unknown operation $operationName")
        val data: Map<String, Any?> = gson.fromJson(
            catalogFile.readText(),
            object : TypeToken<Map<String, Any?>>() {}.type
        )
        val context = Context(data, operation.defaults.mapValues { it.value } + variables, fragments)
        val root = mapOf("__typename" to if (operation.type == "mutation") "Mutation" else "Query")
        return executeSelections(root, operation.selections, context)
    }

    private fun value(raw: Any?, context: Context): Any? = when (raw) {
        is Variable -> context.variables[raw.name]
        is EnumValue -> raw.name
        is List<*> -> raw.map { value(it, context) }
        is Map<*, *> -> raw.entries.associate { it.key as String to value(it.value, context) }
        else -> raw
    }

    private fun included(directives: List<Pair<String, Map<String, Any?>>>, context: Context): Boolean =
        directives.all { (name, arguments) ->
            val condition = value(arguments["if"], context) == true
            when (name) {
                "include" -> condition
                "skip" -> !condition
                else -> true
            }
        }

    private fun typeName(obj: Map<String, Any?>): String = obj["__typename"] as String

    private fun appliesTo(typeCondition: String?, obj: Map<String, Any?>): Boolean {
        val type = typeName(obj)
        return typeCondition == null || typeCondition == type || abstractTypes[typeCondition]?.contains(type) == true
    }

    private fun collectFields(
        obj: Map<String, Any?>,
        selections: List<Any>,
        context: Context,
        into: LinkedHashMap<String, MutableList<Field>> = linkedMapOf()
    ): LinkedHashMap<String, MutableList<Field>> {
        for (selection in selections) {
            when (selection) {
                is Field -> if (included(selection.directives, context)) {
                    into.getOrPut(selection.responseKey) { mutableListOf() } += selection
                }
                is InlineFragment -> if (included(selection.directives, context) &&
                    appliesTo(selection.typeCondition, obj)
                ) {
                    collectFields(obj, selection.selections, context, into)
                }
                is FragmentSpread -> {
                    val fragment = context.fragments[selection.name]
                        ?: throw GraphQLError("Unknown fragment ${selection.name}")
                    if (included(selection.directives, context) && appliesTo(fragment.typeCondition, obj)) {
                        collectFields(obj, fragment.selections, context, into)
                    }
                }
            }
        }
        return into
    }

    private fun executeSelections(obj: Map<String, Any?>, selections: List<Any>, context: Context): Map<String, Any?> {
        val result = linkedMapOf<String, Any?>()
        for ((key, fields) in collectFields(obj, selections, context)) {
            // Fields merged under one response key take only the first one's arguments. GraphQL
            // rejects a document whose fields under one key differ in arguments, and this stub
            // does not check that.
            val field = fields.first()
            val arguments = field.arguments.mapValues { value(it.value, context) }
            val resolved = resolve(obj, field.name, arguments, context)
            val subSelections = fields.mapNotNull { it.selections }.flatten()
            result[key] = complete(resolved, if (field.selections == null) null else subSelections, context, field.name)
        }
        return result
    }

    private fun complete(value: Any?, selections: List<Any>?, context: Context, fieldName: String): Any? = when {
        value == null -> null
        value is List<*> -> value.map { complete(it, selections, context, fieldName) }
        selections != null && value is String -> complete(byId(value, context), selections, context, fieldName)
        selections != null -> {
            val obj = value as Map<String, Any?>
            executeSelections(
                if (obj.containsKey("__typename")) obj else obj + ("__typename" to typeOfField(fieldName)),
                selections,
                context
            )
        }
        value is String && value.startsWith("/content/") -> baseUrl + value
        value is Double && value == Math.floor(value) && !value.isInfinite() -> value.toLong()
        else -> value
    }

    /** The type of the objects of the data file that don't name theirs, from the field that holds them. */
    private fun typeOfField(fieldName: String): String = fieldTypes[fieldName]
        ?: fieldName.replaceFirstChar { it.uppercase() }.removeSuffix("s")

    // ---- resolvers

    private fun list(obj: Any?): List<Map<String, Any?>> = (obj as List<Map<String, Any?>>?) ?: emptyList()

    private fun map(obj: Any?): Map<String, Any?>? = obj as Map<String, Any?>?

    private fun allObjects(context: Context): Sequence<Map<String, Any?>> =
        catalogCollections.asSequence().flatMap { list(context.data[it]).asSequence() }

    private fun byId(id: String, context: Context): Map<String, Any?>? = allObjects(context).firstOrNull { it["id"] == id }

    private fun resolve(obj: Map<String, Any?>, name: String, arguments: Map<String, Any?>, context: Context): Any? {
        if (name == "__typename") return typeName(obj)
        return when (typeName(obj)) {
            "Query" -> resolveQuery(name, arguments, context)
            "Mutation" -> resolveMutation(name, arguments, context)
            "Catalog" -> resolveCatalog(name, arguments, context)
            else -> resolveObject(obj, name, arguments, context)
        }
    }

    /**
     * Introspection fields such as __schema and __type reach the error below and fail the whole
     * request, whereas a GraphQL server answers them.
     */
    private fun resolveQuery(name: String, arguments: Map<String, Any?>, context: Context): Any? = when (name) {
        "appStatus" -> appStatus(map(arguments["appInfo"])!!, context)
        "catalog" -> {
            checkApp(map(arguments["appInfo"])!!, context)
            val authorization = map(arguments["authorization"])
            context.userId = (authorization?.get("accessToken") as String?)?.let { accessTokens[it] }
            context.subscriptionCodes = (authorization?.get("subscriptionCodes") as List<String>?)
                ?.filter { code -> subscriptionCode(code, context) != null } ?: emptyList()
            mapOf("__typename" to "Catalog")
        }
        else -> throw GraphQLError("Unknown query field $name")
    }

    private fun app(context: Context): Map<String, Any?> = map(context.data["app"])!!

    private fun checkApp(appInfo: Map<String, Any?>, context: Context) {
        val app = app(context)
        if (appInfo["appId"] != app["id"] || (app["apiKey"] != null && appInfo["apiKey"] != app["apiKey"])) {
            throw GraphQLError("Unknown app ${appInfo["appId"]}")
        }
    }

    /** AppAvailable, or AppUnavailable for an unknown app or when the app is switched off, or AppUpdateRequired for
     * a version below the app's minimum version. */
    private fun appStatus(appInfo: Map<String, Any?>, context: Context): Map<String, Any?> {
        val app = app(context)
        return when {
            appInfo["appId"] != app["id"] -> mapOf("__typename" to "AppUnavailable", "reason" to "Unknown app")
            app["unavailableReason"] != null ->
                mapOf("__typename" to "AppUnavailable", "reason" to app["unavailableReason"])
            compareVersions(appInfo["appVersion"] as String, (app["minVersion"] as String?) ?: "0") < 0 ->
                mapOf("__typename" to "AppUpdateRequired", "updateUrl" to app["updateUrl"])
            else -> mapOf("__typename" to "AppAvailable", "config" to app["config"])
        }
    }

    private fun compareVersions(a: String, b: String): Int {
        val left = a.split('.', '-').map { it.toIntOrNull() ?: 0 }
        val right = b.split('.', '-').map { it.toIntOrNull() ?: 0 }
        for (i in 0 until maxOf(left.size, right.size)) {
            val c = left.getOrElse(i) { 0 }.compareTo(right.getOrElse(i) { 0 })
            if (c != 0) return c
        }
        return 0
    }

    private fun resolveCatalog(name: String, arguments: Map<String, Any?>, context: Context): Any? = when (name) {
        "contentSearchConnection" -> {
            val phrase = (arguments["searchPhrase"] as String).lowercase()
            val words = phrase.split(' ').filter { it.isNotBlank() }
            val fields = (arguments["searchFields"] as List<*>?)?.map { searchFieldKeys[it] ?: (it as String).lowercase() }
                ?: listOf("name", "description")
            fun found(text: String) =
                if (arguments["findAllWords"] == true) words.all { it in text.lowercase() } else words.any { it in text.lowercase() }
            // a hit names its content after its type (issue, post, bundle), an issue's hits on its pages ("pages" of
            // the data file, each with its "text"), a bundle's the hits of its posts
            val hits = list(context.data["contents"]).filter { content ->
                found(fields.joinToString(" ") { (content[it] as String?) ?: "" })
            }.map { content ->
                mapOf(
                    "__typename" to typeName(content) + "SearchResult",
                    "content" to content,
                    typeName(content).lowercase() to content,
                    "publicationDate" to content["publicationDate"],
                    "excerpt" to fields.mapNotNull { content[it] as String? }.firstOrNull { found(it) },
                    "pages" to list(content["pages"]).filter { found((it["text"] as String?) ?: "") }
                        .map { it + mapOf("index" to it["pageIndex"], "excerpt" to it["text"]) }
                )
            }
            val withPosts = hits.map { hit ->
                hit + ("posts" to hits.filter { (map(hit["content"])!!["contents"] as List<*>?)?.contains(map(it["content"])!!["id"]) == true })
            }
            connection(
                "CatalogSearchConnection", withPosts, map(arguments["contentFilter"])?.let { mapOf("content" to it) },
                arguments["sort"], arguments, context
            )
        }
        "lookupPathSegments" -> (arguments["pathSegments"] as List<*>).map { segment ->
            mapOf(
                "__typename" to "PathSegmentLookupResult",
                "identifier" to segment,
                "matches" to pathSegmentMatches(segment as String, context)
            )
        }
        "activePurchases" -> list(context.data["contents"]).flatMap { purchasedBy(it, context) }.distinct()
        else -> {
            val collection = name.removeSuffix("Connection")
            if (collection == name || collection !in catalogCollections) throw GraphQLError("Unknown catalog field $name")
            connection(
                "Catalog" + collection.replaceFirstChar { it.uppercase() } + "Connection",
                list(context.data[collection]), map(arguments["filter"]), arguments["sort"], arguments, context
            )
        }
    }

    private fun pathSegmentMatches(segment: String, context: Context): List<Map<String, Any?>> =
        list(context.data["taxonomies"]).filter { it["identifier"] == segment }
            .map { it + mapOf("__typename" to "TaxonomyMatch", "taxonomyType" to it["type"]) } +
            list(context.data["collections"]).filter { it["identifier"] == segment }
                .map { it + mapOf("__typename" to "CollectionMatch") } +
            list(context.data["contents"]).filter { it["alias"] == segment }
                .map { it + mapOf("__typename" to "ContentMatch", "contentType" to contentType(it)) } +
            list(context.data["redirects"]).filter { it["identifier"] == segment }
                .map { it + mapOf("__typename" to "RedirectMatch", "redirectType" to it["type"]) }

    private fun contentType(content: Map<String, Any?>) = typeName(content).uppercase()

    private fun resolveObject(obj: Map<String, Any?>, name: String, arguments: Map<String, Any?>, context: Context): Any? {
        val type = typeName(obj)
        val isContent = type in abstractTypes.getValue("Content")
        return when {
            name.endsWith("Connection") -> {
                val children = when {
                    obj.containsKey(name.removeSuffix("Connection")) -> list(obj[name.removeSuffix("Connection")])
                        .map { element -> resolveIds(element, context) }
                    type == "Publication" -> list(context.data["contents"]).filter { it["publicationId"] == obj["id"] }
                    else -> emptyList()
                }
                val connectionType = "Catalog" + (if (name == "elementsConnection") type else "") +
                    name.replaceFirstChar { it.uppercase() }.replace("UnlockableContents", "Contents")
                connection(
                    connectionType, children, map(arguments["filter"] ?: arguments["contentFilter"]), arguments["sort"],
                    arguments, context
                )
            }
            isContent && name == "publication" -> obj["publicationId"]?.let { byId(it as String, context) }
            isContent && name == "contentType" -> contentType(obj)
            isContent && name == "purchaseData" -> obj["purchaseData"] ?: mapOf(
                "__typename" to "ContentPurchaseData",
                "purchased" to isPurchased(obj, context),
                "purchasedBy" to purchasedBy(obj, context)
            )
            isContent && name == "purchased" -> isPurchased(obj, context)
            type == "Post" && name == "bundles" -> list(context.data["contents"])
                .filter { typeName(it) == "Bundle" && (it["contents"] as List<*>?)?.contains(obj["id"]) == true }
                .map { it + mapOf("__typename" to "BundleSummary") }
            type == "Post" && name == "bundleId" -> obj["bundleId"] ?: list(context.data["contents"])
                .firstOrNull { typeName(it) == "Bundle" && (it["contents"] as List<*>?)?.contains(obj["id"]) == true }
                ?.get("id")
            type == "Bundle" && name == "contents" -> (obj["contents"] as List<*>?)?.mapNotNull { id ->
                byId(id as String, context)?.let { it + mapOf("content" to it) }
            }
            name == "properties" && arguments["filter"] != null ->
                list(obj["properties"]).filter { matches(it, map(arguments["filter"])!!, context) }
            else -> obj[name]
        }
    }

    /** A list element of the data file whose "content" is an id, with the content in its place. */
    private fun resolveIds(element: Map<String, Any?>, context: Context): Map<String, Any?> =
        (element["content"] as? String)?.let { element + mapOf("content" to byId(it, context)) } ?: element

    private fun subscriptionCode(code: String, context: Context): Map<String, Any?>? =
        list(context.data["subscriptionCodes"]).firstOrNull { it["code"] == code && it["valid"] != false }

    private fun user(context: Context): Map<String, Any?>? =
        context.userId?.let { id -> list(context.data["users"]).firstOrNull { it["id"] == id } }

    /** How the caller has access to [content]: bought with its account, entitled as a user, or by a valid code. */
    private fun purchasedBy(content: Map<String, Any?>, context: Context): List<String> {
        val options = mutableListOf<String>()
        val user = user(context)
        if (user != null) {
            if ((user["purchases"] as List<*>?)?.contains(content["id"]) == true) options += "ACCOUNT"
            val entitlements = user["entitlements"] as List<*>?
            if (entitlements != null && (content["id"] in entitlements || content["publicationId"] in entitlements)) {
                options += "ENTITLEMENT"
            }
        }
        if (context.subscriptionCodes.any { code ->
                (subscriptionCode(code, context)!!["publicationIds"] as List<*>?)?.contains(content["publicationId"]) == true
            }
        ) {
            options += "SUBSCRIPTION_CODE"
        }
        return options
    }

    private fun isPurchased(content: Map<String, Any?>, context: Context): Boolean =
        content["access"] == "FREE" || purchasedBy(content, context).isNotEmpty()

    // ---- connections: filter, sort, paging

    private fun connection(
        type: String,
        items: List<Map<String, Any?>>,
        filter: Map<String, Any?>?,
        sort: Any?,
        arguments: Map<String, Any?>,
        context: Context
    ): Map<String, Any?> {
        var selected = if (filter == null) items else items.filter { matches(it, filter, context) }
        (sort as List<*>?)?.let { comparators ->
            selected = selected.sortedWith { a, b ->
                comparators.asSequence().map { compareBy(a, b, map(it)!!, context) }.firstOrNull { it != 0 } ?: 0
            }
        }
        val start = (arguments["after"] as String?)?.let { decodeCursor(it) + 1 } ?: 0
        val pageSize = (arguments["first"] as Number?)?.toInt()
            ?: (context.data["pageSize"] as Number?)?.toInt() ?: 20
        val end = minOf(selected.size, start + pageSize)
        val page = if (start < end) (start until end).toList() else emptyList()
        return mapOf(
            "__typename" to type,
            "totalCount" to selected.size,
            "pageInfo" to mapOf(
                "__typename" to "PageInfo",
                "hasNextPage" to (end < selected.size),
                "endCursor" to page.lastOrNull()?.let { encodeCursor(it) }
            ),
            "edges" to page.map { index ->
                mapOf("__typename" to type + "Edge", "cursor" to encodeCursor(index), "node" to selected[index])
            }
        )
    }

    private fun encodeCursor(index: Int) = Base64.getEncoder().encodeToString("cursor:$index".toByteArray())

    private fun decodeCursor(cursor: String) =
        String(Base64.getDecoder().decode(cursor)).removePrefix("cursor:").toInt()

    private fun compareBy(a: Map<String, Any?>, b: Map<String, Any?>, comparator: Map<String, Any?>, context: Context): Int {
        val (key, order) = comparator.entries.first()
        val direction = map(order)!!
        val (left, right) = if (key == "property") {
            listOf(a, b).map { item ->
                list(item["properties"]).firstOrNull { it["key"] == direction["key"] }?.get("value")
            }
        } else {
            listOf(resolve(a, key, emptyMap(), context), resolve(b, key, emptyMap(), context))
        }
        val result = compareValues(left, right)
        return if (direction["direction"] == "DESC") -result else result
    }

    private fun compareValues(left: Any?, right: Any?): Int = when {
        left == null && right == null -> 0
        left == null -> -1
        right == null -> 1
        left is Number && right is Number -> left.toDouble().compareTo(right.toDouble())
        else -> {
            val l = instant(left.toString())
            val r = instant(right.toString())
            if (l != null && r != null) l.compareTo(r) else left.toString().compareTo(right.toString())
        }
    }

    private fun instant(text: String): Instant? =
        runCatching { OffsetDateTime.parse(text).toInstant() }.getOrNull()
            ?: runCatching { Instant.parse(text) }.getOrNull()
            ?: runCatching { LocalDate.parse(text).atStartOfDay().toInstant(ZoneOffset.UTC) }.getOrNull()

    /** Whether [item] passes [filter]: each key of the filter is a condition on the item's field of that name. */
    private fun matches(item: Map<String, Any?>, filter: Map<String, Any?>, context: Context): Boolean =
        filter.all { (key, condition) ->
            if (condition == null) return@all true
            when (key) {
                "AND" -> list(condition).all { matches(item, it, context) }
                "OR" -> list(condition).any { matches(item, it, context) }
                else -> {
                    val c = map(condition)!!
                    val field = resolve(item, key, emptyMap(), context)
                    val passes = when {
                        c.containsKey("key") && c["key"] is String -> list(field).any { property ->
                            property["key"] == c["key"] && matchesScalar(property["value"], c)
                        }
                        c.containsKey("content") || c.containsKey("size") -> matchesList(field as List<*>?, c, context)
                        field is Map<*, *> -> {
                            matches(field as Map<String, Any?>, c - "negated", context)
                        }
                        field is List<*> && field.firstOrNull() is Map<*, *> ->
                            list(field).any { matches(it, c - "negated", context) }
                        else -> matchesScalar(field, c - "negated")
                    }
                    passes != (c["negated"] == true)
                }
            }
        }

    private fun matchesList(values: List<*>?, condition: Map<String, Any?>, context: Context): Boolean {
        val items = values ?: emptyList<Any?>()
        val size = map(condition["size"])
        if (size != null && !matchesScalar(items.size, size)) return false
        val content = map(condition["content"]) ?: return true
        val valueCondition = map(content["value"])!!
        val hits = items.map { value ->
            if (value is Map<*, *>) {
                matchesScalar((value as Map<String, Any?>)["id"] ?: value["name"], valueCondition)
            } else {
                matchesScalar(value, valueCondition)
            }
        }
        return if (content["operation"] == "CONTAINS_ONLY") hits.isNotEmpty() && hits.all { it } else hits.any { it }
    }

    private fun matchesScalar(field: Any?, condition: Map<String, Any?>): Boolean {
        val passes = when {
            condition["values"] != null -> (condition["values"] as List<*>).any { compareValues(field, it) == 0 && field != null }
            condition.containsKey("value") -> {
                val expected = condition["value"]
                when (condition["operation"] ?: "EQUAL") {
                    "EQUAL" -> if (expected is Boolean || field is Boolean) field == expected else
                        field != null && compareValues(field, expected) == 0
                    "CONTAINS" -> field?.toString()?.contains(expected.toString(), ignoreCase = true) == true
                    "STARTS_WITH" -> field?.toString()?.startsWith(expected.toString()) == true
                    "REGEX" -> field != null && Regex(expected.toString()).containsMatchIn(field.toString())
                    "GREATER_THAN" -> field != null && compareValues(field, expected) > 0
                    "GREATER_THAN_OR_EQUAL" -> field != null && compareValues(field, expected) >= 0
                    "LESS_THAN" -> field != null && compareValues(field, expected) < 0
                    "LESS_THAN_OR_EQUAL" -> field != null && compareValues(field, expected) <= 0
                    else -> throw GraphQLError("Unknown operation ${condition["operation"]}")
                }
            }
            else -> true
        }
        return passes != (condition["negated"] == true)
    }

    // ---- mutations

    private fun resolveMutation(name: String, arguments: Map<String, Any?>, context: Context): Any? {
        checkApp(map(arguments["appInfo"])!!, context)
        val users = list(context.data["users"])
        return when (name) {
            "login" -> users.firstOrNull { it["username"] == arguments["username"] && it["password"] == arguments["password"] }
                ?.let { issueTokens(it) } ?: entitlementError("WRONG_PASSWORD_OR_USERNAME", "Wrong username or password")
            "loginWithExternalToken" -> users.firstOrNull { it["externalToken"] == arguments["externalToken"] }
                ?.let { issueTokens(it) } ?: entitlementError("AUTHENTICATION_ERROR", "Unknown external token")
            "refreshAccessToken" -> refreshTokens.remove(arguments["refreshToken"])
                ?.let { id -> users.first { it["id"] == id } }
                ?.let { issueTokens(it) } ?: entitlementError("AUTHENTICATION_ERROR", "Unknown refresh token")
            "verify" -> accessTokens[arguments["accessToken"]]
                ?.let { id -> users.first { it["id"] == id } }
                ?.let { userData(it, arguments["accessToken"] as String, null) }
                ?: entitlementError("AUTHENTICATION_ERROR", "Unknown access token")
            "logout" -> {
                (arguments["refreshToken"] as String?)?.let { refreshTokens.remove(it) }
                accessTokens.remove(arguments["accessToken"]) != null
            }
            "subscriptionCodes" -> mapOf(
                "__typename" to "SubscriptionCodesResult",
                "codes" to (arguments["codes"] as List<*>).map { code ->
                    mapOf("code" to code, "valid" to (subscriptionCode(code as String, context) != null))
                }
            )
            "assignLocalPurchases" -> {
                val valid = accessTokens.containsKey(arguments["accountAccessToken"])
                mapOf(
                    "success" to valid,
                    "errorCode" to if (valid) null else "INVALID_ACCOUNT_TOKEN",
                    "errorMessage" to if (valid) null else "Unknown account access token"
                )
            }
            "googlePlayReceipts" -> {
                val products = list(context.data["products"]).map { it["id"] }
                val receipts = list(arguments["receipts"]).map { receipt ->
                    mapOf(
                        "purchaseTokenHash" to sha256Hex(receipt["purchaseToken"] as String),
                        "success" to (receipt["productId"] in products)
                    )
                }
                mapOf("hasErrors" to receipts.any { it["success"] == false }, "receipts" to receipts)
            }
            else -> throw GraphQLError("Unknown mutation $name")
        }
    }

    private fun issueTokens(user: Map<String, Any?>): Map<String, Any?> {
        val accessToken = UUID.randomUUID().toString()
        val refreshToken = UUID.randomUUID().toString()
        accessTokens[accessToken] = user["id"] as String
        refreshTokens[refreshToken] = user["id"] as String
        return userData(user, accessToken, refreshToken)
    }

    private fun userData(user: Map<String, Any?>, accessToken: String, refreshToken: String?) = mapOf(
        "__typename" to "EntitlementUserData",
        "accessToken" to accessToken,
        "refreshToken" to refreshToken,
        "roles" to (user["roles"] ?: emptyList<String>())
    )

    private fun entitlementError(code: String, message: String) =
        mapOf("__typename" to "EntitlementError", "code" to code, "message" to message)

    private fun sha256Hex(text: String) =
        MessageDigest.getInstance("SHA-256").digest(text.toByteArray()).joinToString("") { "%02x".format(it) }

    companion object {
        /** The lists of the catalog data file that hold the catalog's objects (each with an "id" and "__typename"). */
        private val catalogCollections = listOf(
            "publications", "contents", "taxonomies", "collections", "menus", "redirects", "appSettings",
            "subscriptions", "publicationProducts", "products"
        )

        /** The fields of the data file's contents that each search field searches. */
        private val searchFieldKeys = mapOf(
            "CONTENT" to "text", "CONTENT_NAME" to "name", "CONTENT_DESCRIPTION" to "description", "CUSTOM_TERMS" to "terms"
        )

        /** The object types of the fields whose name doesn't give their type. */
        private val fieldTypes = mapOf(
            "properties" to "Property",
            "resources" to "Resource",
            "previewResources" to "Resource",
            "config" to "AppConfig",
            "dynamicResources" to "AppDynamicResourcesInfo",
            "sharingConfig" to "AppSharingConfig",
            "tocSettings" to "TocSettings",
            "seoMetadata" to "SeoMetadata",
            "taxonomies" to "Taxonomy",
            "content" to "ContentBlock",
            "previewContentBlocks" to "ContentBlock",
            "purchaseData" to "ContentPurchaseData",
            "codes" to "SubscriptionCodeResult",
            "receipts" to "UploadedReceipt",
            "items" to "MenuItem",
            "elements" to "ContentElement",
            "pageInfo" to "PageInfo"
        )

        /** The schema's interfaces and unions, with the object types that belong to them. */
        private val abstractTypes = mapOf(
            "Content" to setOf("Issue", "Post", "Bundle"),
            "EntitlementResult" to setOf("EntitlementUserData", "EntitlementError"),
            "AppStatus" to setOf("AppAvailable", "AppUnavailable", "AppUpdateRequired"),
            "AppEntitlementConfig" to setOf("EntitlementConfig", "OAuthConfig"),
            "ContentSearchResult" to setOf("IssueSearchResult", "PostSearchResult", "BundleSearchResult"),
            "CollectionElement" to setOf("ContentElement"),
            "PathSegmentMatch" to setOf("TaxonomyMatch", "CollectionMatch", "ContentMatch", "RedirectMatch"),
            "Product" to setOf("PublicationProduct", "RepeatablePurchaseProduct", "ContentsCompletionProduct"),
            "PublicationProduct" to setOf("RepeatablePurchaseProduct", "ContentsCompletionProduct")
        )
    }
}
