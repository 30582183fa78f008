package com.renvenia.humanphysiology;

/**
 * Adapter for a navigation drawer menu; MainActivity only declares one.
 */
public class NavDrawerListAdapter {
}
