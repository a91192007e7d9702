package com.ralvenex.myco.supervision;

/**
 * Implemented by the client class named in the "com.ralvenex.myco.supervision.SUPERVISION_LISTENER"
 * meta-data; it needs a public no-argument constructor. No callbacks are defined yet.
 */
public interface SupervisionListener {
}
