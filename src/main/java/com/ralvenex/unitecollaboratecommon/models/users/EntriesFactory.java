/*
 * Declares an abstract class with no members of its own.
 */
package com.ralvenex.unitecollaboratecommon.models.users;

public abstract class EntriesFactory {
}
