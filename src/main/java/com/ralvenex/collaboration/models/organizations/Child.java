package com.ralvenex.collaboration.models.organizations;

/**
 * One entry of an organization's JSON "Children" list. No caller reads its fields yet.
 */
public class Child {
}
