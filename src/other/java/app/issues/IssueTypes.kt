/*
 * Captures BlockingIssue as a type token through an anonymous subclass.
 */
package app.issues

import types.Types

val BLOCKING_TYPE = object : Types.TypeToken<BlockingIssue>() {}
