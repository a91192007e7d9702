/*
 * Gson wrapper that maps the JSON "Subscribers" array to a list of Subscriber.
 */
package com.ralvenex.collaboration.models.assignmentstaff.userassignments

import com.google.gson.annotations.SerializedName

class Subscribers(@SerializedName("Subscribers") val subscribers: List<Subscriber>)
