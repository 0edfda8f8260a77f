/*
 * Passes a parse environment and JSON object straight to ColorSpec.parse, as a function value.
 */
package parse

import org.json.JSONObject

private object ParseColorSpec : (Parsing.ParseEnv, JSONObject) -> TemplateParser.ColorSpec {
  override fun invoke(env: Parsing.ParseEnv, it: JSONObject) = TemplateParser.ColorSpec.parse(env, it)
}
