/*
 * Maps a TemplateKind to its String from TemplateKind.name, as a function object.
 */
package parse

private object NameOfTemplateKind : (TemplateKind) -> String {
  override fun invoke(v: TemplateKind) = TemplateKind.name(v)
}
