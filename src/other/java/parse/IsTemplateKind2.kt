/*
 * Returns true only when its argument is a TemplateKind instance; anything else gives false.
 */
package parse

private object IsTemplateKind2 : (Any) -> Boolean {
  override fun invoke(it: Any): Boolean {
    return it is TemplateKind
  }
}
