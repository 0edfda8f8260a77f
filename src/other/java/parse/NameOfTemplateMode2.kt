/*
 * Wraps TemplateMode.name as a one-argument function value yielding the mode's String.
 */
package parse

private object NameOfTemplateMode2 : (TemplateMode) -> String {
  override fun invoke(v: TemplateMode) = TemplateMode.name(v)
}
