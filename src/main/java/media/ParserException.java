/*
 * An IOException that records whether the content was malformed and an int data type. Static
 * factories fix both fields for each case, and getMessage appends both to the message text.
 */
package media;

import androidx.annotation.Nullable;

import java.io.IOException;

public class ParserException extends IOException {
	public static ParserException createForMalformedManifest(
			@Nullable String message, @Nullable Throwable cause) {
		return new ParserException(
				message, cause, /* contentIsMalformed= */ true, /* dataType= */ 4);
	}

	public static ParserException createForMalformedContainer(
			@Nullable String message, @Nullable Throwable cause) {
		return new ParserException(
				message,
				cause,
				/* contentIsMalformed= */ true,
				/* dataType= */ 1);
	}

	/**
	 * Unsupported input carries no cause and is not marked malformed, but it shares data type 1
	 * with the malformed-container factory.
	 */
	public static ParserException createForUnsupported(@Nullable String message) {
		return new ParserException(
				message,
				/* cause= */ null,
				/* contentIsMalformed= */ false,
				/* dataType= */ 1);
	}

	public final boolean contentIsMalformed;

	public final int dataType;

	public static ParserException createForMalformedDataOfUnknownType(
			@Nullable String message, @Nullable Throwable cause) {
		return new ParserException(
				message,
				cause,
				/* contentIsMalformed= */ true,
				/* dataType= */ 0);
	}

	/**
	 * This constructor is protected, so outside subclasses build instances through the factories.
	 */
	protected ParserException(
			@Nullable String message,
			@Nullable Throwable cause,
			boolean contentIsMalformed,
			int dataType) {
		super(message, cause);
		this.contentIsMalformed = contentIsMalformed;
		this.dataType = dataType;
	}

	@Override
	@Nullable
	public String getMessage() {
		// If no message was given, super.getMessage() is null, and the result starts with the text
		// null followed by the braces.
		return super.getMessage()
				+ "{contentIsMalformed="
				+ contentIsMalformed
				+ ", dataType="
				+ dataType
				+ "}";
	}
}
