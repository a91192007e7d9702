package com.ralvenex.unitecollaboratecommon.models.login;

/**
 * One entry of the v2/Integrations "Result" list. No caller reads its fields yet.
 */
public class Integration {
}
