/*
 * Tests whether a given non-null value is a TemplateStyle, as a function object.
 */
package parse

private object IsTemplateStyle : (Any) -> Boolean {
  override fun invoke(it: Any): Boolean {
    return it is TemplateStyle
  }
}
