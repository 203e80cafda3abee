/*
 * Carries one boolean flag, set at construction, as a ConfigurationOption with no members of its
 * own.
 */
package app.frozen

import options.ConfigurationOption

class FrozenObjectOption(private val returnFrozenObjects: Boolean) : ConfigurationOption {
}
