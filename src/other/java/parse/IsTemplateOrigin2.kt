/*
 * Returns true only when its argument is a TemplateOrigin instance; anything else gives false.
 */
package parse

private object IsTemplateOrigin2 : (Any) -> Boolean {
  override fun invoke(it: Any): Boolean {
    return it is TemplateOrigin
  }
}
