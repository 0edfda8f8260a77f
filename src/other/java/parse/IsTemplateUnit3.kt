/*
 * A stateless predicate object: true exactly when the argument is a TemplateUnit.
 */
package parse

private object IsTemplateUnit3 : (Any) -> Boolean {
  override fun invoke(it: Any): Boolean {
    return it is TemplateUnit
  }
}
