/*
 * Passes a parse environment and JSON object straight to TextSpec.parse, as a function value.
 */
package parse

import org.json.JSONObject

private object ParseTextSpec : (Parsing.ParseEnv, JSONObject) -> TemplateParser.TextSpec {
  override fun invoke(env: Parsing.ParseEnv, it: JSONObject) = TemplateParser.TextSpec.parse(env, it)
}
