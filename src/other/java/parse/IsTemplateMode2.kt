/*
 * Returns true only when its argument is a TemplateMode instance; anything else gives false.
 */
package parse

private object IsTemplateMode2 : (Any) -> Boolean {
  override fun invoke(it: Any): Boolean {
    return it is TemplateMode
  }
}
