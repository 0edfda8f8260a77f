/*
 * Tests whether a given non-null value is a TextKind, as a function object.
 */
package parse

private object IsTextKind : (Any) -> Boolean {
  override fun invoke(it: Any): Boolean {
    return it is TextKind
  }
}
