/*
 * Stand-in for the Facebook SDK's Graph API response; the answer itself is the JSON object
 * handed to the callback.
 */
package com.facebook;

public class GraphResponse {
}
