/*
 * Returns true only when its argument is a TemplateUnit instance; anything else gives false.
 */
package parse

private object IsTemplateUnit2 : (Any) -> Boolean {
  override fun invoke(it: Any): Boolean {
    return it is TemplateUnit
  }
}
