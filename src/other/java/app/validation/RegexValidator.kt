package app.validation

class RegexValidator(private val regex: Regex, isAllowEmpty: Boolean) : Validator(isAllowEmpty) {
    /**
     * Empty input skips the regex only when isAllowEmpty is set.
     */
    override fun validate(input: String): Boolean =
        (isAllowEmpty && input.isEmpty()) || regex.鰵(input)
}
