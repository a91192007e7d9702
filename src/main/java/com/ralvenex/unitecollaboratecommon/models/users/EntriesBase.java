/*
 * Declares an empty abstract type with no fields or methods.
 */
package com.ralvenex.unitecollaboratecommon.models.users;

public abstract class EntriesBase {
}
