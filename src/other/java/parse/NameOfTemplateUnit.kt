/*
 * Maps a TemplateUnit to its String from TemplateUnit.name, as a function object.
 */
package parse

private object NameOfTemplateUnit : (TemplateUnit) -> String {
  override fun invoke(v: TemplateUnit) = TemplateUnit.name(v)
}
