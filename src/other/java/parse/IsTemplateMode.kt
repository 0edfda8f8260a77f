/*
 * Tests whether a given non-null value is a TemplateMode, as a function object.
 */
package parse

private object IsTemplateMode : (Any) -> Boolean {
  override fun invoke(it: Any): Boolean {
    return it is TemplateMode
  }
}
