/*
 * Maps a TemplateVariant to its String from TemplateVariant.name, as a function object.
 */
package parse

private object NameOfTemplateVariant : (TemplateVariant) -> String {
  override fun invoke(v: TemplateVariant) = TemplateVariant.name(v)
}
