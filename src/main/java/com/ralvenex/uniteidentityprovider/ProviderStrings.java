package com.ralvenex.uniteidentityprovider;

/**
 * String ids this library's callers show. Same values as app.resources2.StringIds gives for
 * these names; not final, like StringIds.
 */
public abstract class ProviderStrings
{
    public static int csa_not_installed = 2131755111;
    public static int not_licensed = 2131755306;
}
