/*
 * Wraps TemplateUnit.name as a one-argument function value yielding the unit's String.
 */
package parse

private object NameOfTemplateUnit2 : (TemplateUnit) -> String {
  override fun invoke(v: TemplateUnit) = TemplateUnit.name(v)
}
