/*
 * Tests whether a given non-null value is a TemplateOrigin, as a function object.
 */
package parse

private object IsTemplateOrigin : (Any) -> Boolean {
  override fun invoke(it: Any): Boolean {
    return it is TemplateOrigin
  }
}
