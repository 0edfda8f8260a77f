/*
 * A stateless function object returning TemplateUnit.name's String for the given unit.
 */
package parse

private object NameOfTemplateUnit3 : (TemplateUnit) -> String {
  override fun invoke(v: TemplateUnit) = TemplateUnit.name(v)
}
