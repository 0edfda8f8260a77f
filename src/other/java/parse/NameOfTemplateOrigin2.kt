/*
 * Wraps TemplateOrigin.name as a one-argument function value yielding the origin's String.
 */
package parse

private object NameOfTemplateOrigin2 : (TemplateOrigin) -> String {
  override fun invoke(v: TemplateOrigin) = TemplateOrigin.name(v)
}
