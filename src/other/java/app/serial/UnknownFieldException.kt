package app.serial

/**
 * Exception for an unknown field index.
 */
class UnknownFieldException : SerializationException {

    /**
     * The index form builds its message here, e.g. index 5 gives "An unknown field for index 5".
     */
    constructor(message: String) : super(message)

    /**
     * create an exception instance for [index]
     */
    constructor(index: Int) : this("An unknown field for index $index")
}
