/*
 * Maps a TemplateOrigin to its String from TemplateOrigin.name, as a function object.
 */
package parse

private object NameOfTemplateOrigin : (TemplateOrigin) -> String {
  override fun invoke(v: TemplateOrigin) = TemplateOrigin.name(v)
}
