/*
 * Tests whether a given non-null value is a TemplateVariant, as a function object.
 */
package parse

private object IsTemplateVariant : (Any) -> Boolean {
  override fun invoke(it: Any): Boolean {
    return it is TemplateVariant
  }
}
