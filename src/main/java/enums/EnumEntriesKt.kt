/*
 * Wraps an enum entries array in a read-only EnumEntriesList view.
 */
package enums

public fun <T : Enum<T>> enumEntries(entries: Array<T>): EnumEntries<T> = EnumEntriesList(entries)
