/*
 * Maps a TextKind to its String from TextKind.name, as a function object.
 */
package parse

private object NameOfTextKind : (TextKind) -> String {
  override fun invoke(v: TextKind) = TextKind.name(v)
}
