/*
 * Wraps TemplateKind.name as a one-argument function value yielding the kind's String.
 */
package parse

private object NameOfTemplateKind2 : (TemplateKind) -> String {
  override fun invoke(v: TemplateKind) = TemplateKind.name(v)
}
