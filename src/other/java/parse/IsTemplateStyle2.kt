/*
 * Returns true only when its argument is a TemplateStyle instance; anything else gives false.
 */
package parse

private object IsTemplateStyle2 : (Any) -> Boolean {
  override fun invoke(it: Any): Boolean {
    return it is TemplateStyle
  }
}
