/*
 * Provides inline String-to-Regex shortcuts that pass the pattern and any single option or option
 * set straight to Regex's constructors.
 */
package unnamed

import kotlin.text.Regex
import kotlin.text.RegexOption

public inline fun String.toRegex(): Regex {
    return Regex(this)
}

public inline fun String.toRegex(options: Set<RegexOption>): Regex {
    return Regex(this, options)
}

public inline fun String.toRegex(option: RegexOption): Regex {
    return Regex(this, option)
}
