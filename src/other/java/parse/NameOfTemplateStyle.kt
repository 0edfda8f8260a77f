/*
 * Maps a TemplateStyle to its String from TemplateStyle.name, as a function object.
 */
package parse

private object NameOfTemplateStyle : (TemplateStyle) -> String {
  override fun invoke(v: TemplateStyle) = TemplateStyle.name(v)
}
