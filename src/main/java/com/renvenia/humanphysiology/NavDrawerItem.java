package com.renvenia.humanphysiology;

/**
 * An entry of a navigation drawer menu; MainActivity only declares a list of them.
 */
public class NavDrawerItem {
}
