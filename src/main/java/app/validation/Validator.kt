/*
 * Base for string checks, carrying whether subclasses should accept empty input.
 */
package app.validation

abstract class Validator(val isAllowEmpty: Boolean) {
    abstract fun validate(input: String): Boolean
}
