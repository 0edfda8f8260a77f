/*
 * Tests whether a given non-null value is a TemplateKind, as a function object.
 */
package parse

private object IsTemplateKind : (Any) -> Boolean {
  override fun invoke(it: Any): Boolean {
    return it is TemplateKind
  }
}
