/*
 * Tests whether a given non-null value is a TemplateUnit, as a function object.
 */
package parse

private object IsTemplateUnit : (Any) -> Boolean {
  override fun invoke(it: Any): Boolean {
    return it is TemplateUnit
  }
}
