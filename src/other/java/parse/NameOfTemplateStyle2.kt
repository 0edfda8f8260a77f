/*
 * Wraps TemplateStyle.name as a one-argument function value yielding the style's String.
 */
package parse

private object NameOfTemplateStyle2 : (TemplateStyle) -> String {
  override fun invoke(v: TemplateStyle) = TemplateStyle.name(v)
}
