/*
 * Maps a TemplateMode to its String from TemplateMode.name, as a function object.
 */
package parse

private object NameOfTemplateMode : (TemplateMode) -> String {
  override fun invoke(v: TemplateMode) = TemplateMode.name(v)
}
