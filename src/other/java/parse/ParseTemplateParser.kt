/*
 * Passes a parse environment and JSON object to TemplateParser.parse, as a function value.
 */
package parse

import org.json.JSONObject

private object ParseTemplateParser : (Parsing.ParseEnv, JSONObject) -> TemplateParser {
  override fun invoke(env: Parsing.ParseEnv, it: JSONObject) = TemplateParser.parse(env, it)
}
