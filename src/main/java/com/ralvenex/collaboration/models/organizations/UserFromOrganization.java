package com.ralvenex.collaboration.models.organizations;

/**
 * One entry of an organization's JSON "Users" list. No caller reads its fields yet.
 */
public class UserFromOrganization {
}
