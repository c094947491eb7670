// Part of the stand-in for the app's AppSync backend (see LocalAppSyncServer): reads a GraphQL
// request document into its operation and field tree, variables already substituted.
package app.backend

class GraphQlField(
    val alias: String?,
    val name: String,
    val args: Map<String, Any?>,
    val selections: List<GraphQlField>,
) {
    val responseKey: String get() = alias ?: name
}

class GraphQlOperation(val type: String, val name: String?, val fields: List<GraphQlField>)

class GraphQlSyntaxException(message: String) : Exception(message)

class GraphQlDocument private constructor(private val text: String, private val variables: Map<String, Any?>) {
    private var pos = 0

    companion object {
        fun parse(text: String, variables: Map<String, Any?>): GraphQlOperation =
            GraphQlDocument(text, variables).operation()
    }

    private fun operation(): GraphQlOperation {
        skipIgnored()
        var type = "query"
        var name: String? = null
        if (peek() != '{') {
            type = name()
            skipIgnored()
            if (peek().isNameStart()) name = name()
            skipIgnored()
            if (peek() == '(') skipVariableDefinitions()
            skipDirectives()
        }
        val fields = selectionSet()
        skipIgnored()
        // A GraphQL document may hold several operations chosen by operation name; this stub
        // rejects any text after the first operation.
        if (pos < text.length) throw GraphQlSyntaxException("Only one operation is served, found more at $pos")
        return GraphQlOperation(type, name, fields)
    }

    private fun selectionSet(): List<GraphQlField> {
        expect('{')
        val fields = ArrayList<GraphQlField>()
        while (true) {
            skipIgnored()
            if (peek() == '}') { pos++; return fields }
            // Fragment spreads and inline fragments are refused here, although GraphQL allows them
            // in any selection set.
            if (text.startsWith("...", pos)) throw GraphQlSyntaxException("Fragments are not served")
            fields.add(field())
        }
    }

    private fun field(): GraphQlField {
        var name = name()
        var alias: String? = null
        skipIgnored()
        if (peek() == ':') {
            pos++
            skipIgnored()
            alias = name
            name = name()
        }
        skipIgnored()
        val args = if (peek() == '(') arguments() else emptyMap()
        skipDirectives()
        skipIgnored()
        val selections = if (peek() == '{') selectionSet() else emptyList()
        return GraphQlField(alias, name, args, selections)
    }

    private fun arguments(): Map<String, Any?> {
        expect('(')
        val args = LinkedHashMap<String, Any?>()
        while (true) {
            skipIgnored()
            if (peek() == ')') { pos++; return args }
            val key = name()
            skipIgnored()
            expect(':')
            args[key] = value()
        }
    }

    private fun value(): Any? {
        skipIgnored()
        val c = peek()
        return when {
            c == '$' -> { pos++; variables[name()] }
            c == '"' -> string()
            c == '[' -> {
                pos++
                val list = ArrayList<Any?>()
                while (true) {
                    skipIgnored()
                    if (peek() == ']') { pos++; break }
                    list.add(value())
                }
                list
            }
            c == '{' -> {
                pos++
                val map = LinkedHashMap<String, Any?>()
                while (true) {
                    skipIgnored()
                    if (peek() == '}') { pos++; break }
                    val key = name()
                    skipIgnored()
                    expect(':')
                    map[key] = value()
                }
                map
            }
            c == '-' || c.isDigit() -> number()
            c.isNameStart() -> when (val word = name()) {
                "true" -> true
                "false" -> false
                "null" -> null
                else -> word
            }
            else -> throw GraphQlSyntaxException("Unexpected '$c' at $pos")
        }
    }

    private fun number(): Number {
        val start = pos
        if (peek() == '-') pos++
        while (pos < text.length && (text[pos].isDigit() || text[pos] in ".eE+-")) pos++
        val literal = text.substring(start, pos)
        return if (literal.any { it in ".eE" }) literal.toDouble() else literal.toLong()
    }

    private fun string(): String {
        expect('"')
        val out = StringBuilder()
        while (true) {
            if (pos >= text.length) throw GraphQlSyntaxException("Unterminated string")
            val c = text[pos++]
            when (c) {
                '"' -> return out.toString()
                '\\' -> {
                    when (val e = text[pos++]) {
                        'n' -> out.append('\n')
                        't' -> out.append('\t')
                        'r' -> out.append('\r')
                        'b' -> out.append('\b')
                        'f' -> out.append('\u000c')
                        'u' -> { out.append(text.substring(pos, pos + 4).toInt(16).toChar()); pos += 4 }
                        else -> out.append(e)
                    }
                }
                else -> out.append(c)
            }
        }
    }

    /**
     * Variable definitions are skipped entirely, so declared default values never apply; a
     * variable missing from the map reads as null.
     */
    private fun skipVariableDefinitions() {
        expect('(')
        var depth = 1
        while (depth > 0) {
            if (pos >= text.length) throw GraphQlSyntaxException("Unterminated variable definitions")
            when (text[pos]) {
                '(' -> depth++
                ')' -> depth--
                '"' -> { string(); continue }
            }
            pos++
        }
    }

    private fun skipDirectives() {
        skipIgnored()
        while (peek() == '@') {
            pos++
            name()
            skipIgnored()
            if (peek() == '(') arguments()
            skipIgnored()
        }
    }

    private fun name(): String {
        skipIgnored()
        val start = pos
        while (pos < text.length && (text[pos].isLetterOrDigit() || text[pos] == '_')) pos++
        if (start == pos) throw GraphQlSyntaxException("Name expected at $pos")
        return text.substring(start, pos)
    }

    private fun expect(c: Char) {
        skipIgnored()
        if (peek() != c) throw GraphQlSyntaxException("'$c' expected at $pos")
        pos++
    }

    private fun peek(): Char = if (pos < text.length) text[pos] else '\u0000'

    private fun skipIgnored() {
        while (pos < text.length) {
            val c = text[pos]
            if (c == '#') {
                while (pos < text.length && text[pos] != '\n') pos++
            } else if (c.isWhitespace() || c == ',' || c == '\uFEFF') {
                pos++
            } else {
                return
            }
        }
    }

    private fun Char.isNameStart() = this.isLetter() || this == '_'
}
