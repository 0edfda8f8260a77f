/*
 * Passes a parse environment and JSON object straight to ListSpec.parse, returning its ListSpec
 * result.
 */
package parse

import org.json.JSONObject

private object ParseListSpec : (Parsing.ParseEnv, JSONObject) -> TemplateParser.TextSpec.ListSpec {
  override fun invoke(env: Parsing.ParseEnv, it: JSONObject) = TemplateParser.TextSpec.ListSpec.parse(env, it)
}
