package com.ralvenex.collaboration.models.organizations;

/**
 * One entry of an organization's JSON "DeviceAddresses" list. No caller reads its fields yet.
 */
public class DeviceAddressFromOrganization {
}
