/*
 * Maps a TemplateValue to whatever TemplateValue.name returns, typed only as Any.
 */
package parse

private object NameOfTemplateValue : (TemplateValue) -> Any {
  override fun invoke(v: TemplateValue) = TemplateValue.name(v)
}
