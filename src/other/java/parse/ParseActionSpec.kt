/*
 * Passes a parse environment and JSON object straight to ActionSpec.parse, as a function value.
 */
package parse

import org.json.JSONObject

private object ParseActionSpec : (Parsing.ParseEnv, JSONObject) -> TemplateParser.ActionSpec {
  override fun invoke(env: Parsing.ParseEnv, it: JSONObject) = TemplateParser.ActionSpec.parse(env, it)
}
