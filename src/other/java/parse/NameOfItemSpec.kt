/*
 * Maps an ItemSpec to whatever ItemSpec.name returns, typed only as Any.
 */
package parse

private object NameOfItemSpec : (TemplateParser.TextSpec.ListSpec.ItemSpec) -> Any {
  override fun invoke(v: TemplateParser.TextSpec.ListSpec.ItemSpec) = TemplateParser.TextSpec.ListSpec.ItemSpec.name(v)
}
