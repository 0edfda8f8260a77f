/*
 * Empty input passes when allowed; otherwise predicate decides, without ever seeing the input.
 */
package app.validation

class ExpressionValidator(
    isAllowEmpty: Boolean,
    private val predicate: () -> Boolean
) : Validator(isAllowEmpty) {
    override fun validate(input: String): Boolean =
        (isAllowEmpty && input.isEmpty()) || predicate()
}
